/*
 * Shows the results of a search inside one group chat as a mixed list of head items and chat
 * content items, each rendered by the binder registered for its class. Only the content binder is
 * wired for clicks, and it forwards each tapped GroupInnerChatContent through dispatchContentClick
 * to the adapter's GroupContentListener.
 */
package com.valsalio.global.ui.adapter.search;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.valsalio.global.model.bean.search.GroupInnerChatContent;
import com.valsalio.global.model.bean.search.GroupInnerChatHead;
import com.valsalio.global.ui.adapter.search.ItemBinder.GroupChatHeadBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.GroupInnerChatContentBinder;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class GroupInnerSearchAdapter extends BaseBinderAdapter {
    public GroupInnerSearchAdapter(@Nullable List<Object> data) {
        super(data);
        GroupChatHeadBinder groupChatHeadBinder = new GroupChatHeadBinder();
        GroupInnerChatContentBinder groupInnerChatContentBinder = new GroupInnerChatContentBinder();
        addItemBinder(GroupInnerChatHead.class, groupChatHeadBinder);
        addItemBinder(GroupInnerChatContent.class, groupInnerChatContentBinder);
        // The listener field is read when a click happens, not when this lambda is created, so
        // setListener may be called at any time after construction.
        groupInnerChatContentBinder.setListener(content -> dispatchContentClick(content));
    }

    /**
     * Dropped silently when no listener has been set yet.
     */
    public final void dispatchContentClick(GroupInnerChatContent content) {
        if (listener != null) {
            listener.onContentClick(content);
        }
    }

    public GroupContentListener listener;

    public void setListener(GroupContentListener listener) {
        this.listener = listener;
    }

    /**
     * Defined as a class with an empty method, so a caller overrides only the callback it needs.
     */
    public static class GroupContentListener {
        public void onContentClick(GroupInnerChatContent item) {
        }
    }
}
