/*
 * Gives each pinyin bean a one-letter index tag and sorts the list by tag and pinyin for an index
 * bar. sortList runs prepare, then assignTags, then the sort, because comparePinyin reads the tags
 * that assignTags sets. collectTags then reads those tags to gather the distinct letters in list
 * order.
 */
package app.contact.index;

import android.text.TextUtils;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.IndexBar.bean.BaseIndexPinyinBean;

import java.util.Collections;
import java.util.List;

public class PinyinIndexProcessor implements IndexDataProcessor {
    /**
     * Beans that do not need pinyin keep whatever tag they already had. Example: pinyin "zhang"
     * gives "Z", "3d" gives "#" because "3" fails the A-Z test, and blank pinyin gives "#".
     */
    public static void assignIndexTag(BaseIndexPinyinBean indexPinyinBean) {
        if (indexPinyinBean.isNeedToPinyin()) {
            String pinyin = indexPinyinBean.getBaseIndexPinyin();
            String tag;
            if (StringUtils.isBlank(pinyin)) {
                tag = "#";
            } else {
                tag = pinyin.substring(0, 1).toUpperCase();
            }
            if (tag.matches("[A-Z]")) {
                indexPinyinBean.setBaseIndexTag(tag);
            } else {
                indexPinyinBean.setBaseIndexTag("#");
            }
        }
    }

    /**
     * Beans that do not need pinyin sort before those that do and compare as equal among
     * themselves, so a stable sort keeps their relative order.
     */
    public static int comparePinyin(BaseIndexPinyinBean b1, BaseIndexPinyinBean b2) {
        if (!b1.isNeedToPinyin() || !b2.isNeedToPinyin()) {
            if (b1.isNeedToPinyin() == b2.isNeedToPinyin()) {
                return 0;
            }
            return b1.isNeedToPinyin() ? 1 : -1;
        }
        String tag1 = b1.getBaseIndexTag();
        String tag2 = b2.getBaseIndexTag();
        // Differing tags where neither is "#" fall through to the pinyin comparison below.
        if (!TextUtils.equals(tag1, tag2)) {
            // entries tagged "#" sort after the lettered ones
            if (TextUtils.equals(tag1, "#")) {
                return 1;
            }
            if (TextUtils.equals(tag2, "#")) {
                return -1;
            }
        }
        String py1 = b1.getBaseIndexPinyin();
        String py2 = b2.getBaseIndexPinyin();
        // Empty pinyin sorts after non-empty pinyin. The final compareTo is case-sensitive and
        // orders by UTF-16 code units.
        if (TextUtils.isEmpty(py1) && TextUtils.isEmpty(py2)) {
            return 0;
        }
        if (TextUtils.isEmpty(py1)) {
            return 1;
        }
        if (TextUtils.isEmpty(py2)) {
            return -1;
        }
        return py1.compareTo(py2);
    }

    @Override
    public IndexDataProcessor sortList(List<? extends BaseIndexPinyinBean> list) {
        if (list == null || list.isEmpty()) {
            return this;
        }
        prepare(list);
        assignTags(list);
        // Collections.sort is stable, so beans that compare as 0 keep their input order.
        Collections.sort(list, (a, b) -> comparePinyin(a, b));
        return this;
    }

    @Override
    public IndexDataProcessor assignTags(List<? extends BaseIndexPinyinBean> list) {
        if (list == null || list.isEmpty()) {
            return this;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            assignIndexTag(list.get(i));
        }
        return this;
    }

    @Override
    public IndexDataProcessor prepare(List<? extends BaseIndexPinyinBean> list) {
        if (list != null) {
            list.isEmpty();
        }
        return this;
    }

    @Override
    public IndexDataProcessor collectTags(List<? extends BaseIndexPinyinBean> list, List<String> out) {
        if (list == null || list.isEmpty()) {
            return this;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String tag = list.get(i).getBaseIndexTag();
            if (!out.contains(tag)) {
                out.add(tag);
            }
        }
        return this;
    }
}
