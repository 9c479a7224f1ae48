package adapter;

import com.valsalio.framework.base.adpter.entity.MultiItemEntity;

/**
 * A row of the app's multi-type lists (contacts, members, favourites …): its row type picks the
 * layout in a {@link com.valsalio.framework.base.adpter.BaseMultiItemQuickAdapter}.
 */
public interface ListItem extends MultiItemEntity {
}
