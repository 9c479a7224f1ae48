/*
 * Binds a mixed list of moment-detail rows. Comment beans go to a comment binder and thumb beans
 * go to a thumb binder. Each binder's click callbacks are routed to a single outer listener.
 */
package com.valsalio.global.ui.adapter;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.valsalio.global.model.bean.moment.MomentCommentVoListBean;
import com.valsalio.global.model.bean.moment.MomentThumbVoListBean;

import binder.CommentItemBinder;
import binder.ThumbItemBinder;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MomentDetailAdapter2 extends BaseBinderAdapter {
    public MomentDetailAdapter2(@Nullable List<Object> data) {
        super(data);
        // Each binder is tied to a bean class, and rows are dispatched by the runtime class of
        // each data item.
        CommentItemBinder commentItemBinder = new CommentItemBinder();
        ThumbItemBinder thumbItemBinder = new ThumbItemBinder();
        addItemBinder(MomentCommentVoListBean.class, commentItemBinder);
        addItemBinder(MomentThumbVoListBean.class, thumbItemBinder);
        // The listener is read when the click happens, not when the adapter is built, so
        // setListener can be called after construction. Clicks before any listener is set are
        // ignored.
        commentItemBinder.setListener(new CommentItemBinder.CommentItemListener() {
            @Override
            public void onUserClick(String item) {
                if (listener != null) {
                    listener.onUserClick(item);
                }
            }

            @Override
            public void onCommentClick(MomentCommentVoListBean item) {
                if (listener != null) {
                    listener.onCommentClick(item);
                }
            }

            @Override
            public void onCommentLongClick(MomentCommentVoListBean item) {
                if (listener != null) {
                    listener.onCommentLongClick(item);
                }
            }
        });
        thumbItemBinder.setListener(new ThumbItemBinder.ThumbItemListener() {
            @Override
            public void onThumbClick(String item) {
                if (listener != null) {
                    listener.onThumbClick(item);
                }
            }
        });
    }


    /**
     * Holds the listener set through setListener and is read on every click. It is null until set.
     */
    public MomentDetailCommentListener listener;

    public void setListener(MomentDetailCommentListener listener) {
        this.listener = listener;
    }

    /**
     * It is a class with empty methods rather than an interface, so callers override only the
     * callbacks they need.
     */
    public static class MomentDetailCommentListener {

        public void onUserClick(String item){

        }

        public void onCommentClick(MomentCommentVoListBean item){

        }

        public void onThumbClick(String item){

        }

        public void onCommentLongClick(MomentCommentVoListBean item){

        }

    }

}
