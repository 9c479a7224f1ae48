package search;

import com.valsalio.global.model.bean.search.ContactsSearchResult;
import com.valsalio.global.model.bean.search.GroupChatSearchResult;
import com.valsalio.global.model.bean.search.PrivateChatsSearchResult;

import androidx.annotation.NonNull;

/**
 * 搜索结果回调接口
 */
public interface SearchResultCallback {

    /**
     * 私聊结果回调
     *
     * @param result 私聊结果
     */
    void onPrivateChatsSearched(@NonNull PrivateChatsSearchResult result);

    /**
     * 联系人结果回调
     *
     * @param result 联系人结果
     */
    void onContactsSearched(@NonNull ContactsSearchResult result);

    /**
     * 群聊结果回调
     *
     * @param result 群聊结果
     */
    void onGroupChatsSearched(@NonNull GroupChatSearchResult result);
}
