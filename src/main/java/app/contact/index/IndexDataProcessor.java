/*
 * Declares the steps for tagging, sorting and collecting the index letters of pinyin beans. Each
 * returns an IndexDataProcessor, so calls chain.
 */
package app.contact.index;

import com.valsalio.framework.view.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IndexDataProcessor {
    IndexDataProcessor assignTags(List<? extends BaseIndexPinyinBean> list);

    IndexDataProcessor collectTags(List<? extends BaseIndexPinyinBean> list, List<String> tags);

    IndexDataProcessor prepare(List<? extends BaseIndexPinyinBean> list);

    IndexDataProcessor sortList(List<? extends BaseIndexPinyinBean> list);
}
