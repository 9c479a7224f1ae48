/*
 * Default-valued row contract: implementations override only what their list uses, and the
 * defaults give no section header (false flag, empty tag), no pinyin sorting, and a null target,
 * pinyin index, avatar and UUID.
 */
package adapter;

import com.valsalio.framework.base.adpter.entity.MultiItemEntity;
import com.valsalio.framework.view.IndexBar.suspension.ISuspensionInterface;

/**
 * A row of the app's lists: its row type for the multi-type adapters and, for the indexed lists, its
 * section title and the name the index sorts by. Rows outside an indexed list keep the defaults: no
 * section title and no pinyin index.
 */
public interface ListItem extends MultiItemEntity, ISuspensionInterface {

    @Override
    default boolean isShowSuspension() {
        return false;
    }

    @Override
    default String getSuspensionTag() {
        return "";
    }

    default String getTarget() {
        return null;
    }

    /**
     * Defaults to false, matching the null default of getBaseIndexPinyin.
     */
    default boolean isNeedToPinyin() {
        return false;
    }

    default String getBaseIndexPinyin() {
        return null;
    }

    default String getItemAvatar() {
        return null;
    }

    default String getItemUUID() {
        return null;
    }
}
