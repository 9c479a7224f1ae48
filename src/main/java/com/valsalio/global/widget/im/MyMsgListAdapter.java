/*
 * Extends the chat message adapter so that photo and video rows register their image views in the
 * shared "page_main" transition registry while they are attached, and unregister them when
 * detached. Each entry is keyed by the message's temp key, parsed as a long. PageImageProvider
 * reads the same registry to find a view by that id.
 */
package com.valsalio.global.widget.im;

import androidx.annotation.NonNull;

import com.valsalio.global.widget.imagevideo.TransitionViewsRef;
import com.valsalio.imui.commons.ViewHolder;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.messages.BaseMessageViewHolder;
import com.valsalio.imui.messages.MsgListAdapter;
import com.valsalio.imui.messages.holder.PhotoViewHolder;
import com.valsalio.imui.messages.holder.VideoViewHolder;

import app.image2.AvatarLoader;

public class MyMsgListAdapter<MESSAGE extends IMessage> extends MsgListAdapter<IMessage> {

    public MyMsgListAdapter(String senderId, AvatarLoader imageLoader) {
        super(senderId, imageLoader);
    }

    public MyMsgListAdapter(String senderId, HoldersConfig holders, AvatarLoader imageLoader) {
        super(senderId, holders, imageLoader);
    }

	@Override
	public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
		if ((holder instanceof VideoViewHolder) || (holder instanceof PhotoViewHolder)) {
			// The row's tag must be an IMessage whose temp key parses as a long, otherwise
			// Long.parseLong throws.
			if (holder.itemView.getTag() instanceof IMessage) {
				IMessage message = (IMessage) holder.itemView.getTag();
				TransitionViewsRef.INSTANCE.getViews("page_main").put(Long.parseLong(message.getTempKey()), ((BaseMessageViewHolder)holder).getImageView());
			}
		}
	}

	@Override
	public void onViewDetachedFromWindow(ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		if ((holder instanceof VideoViewHolder) || (holder instanceof PhotoViewHolder)) {
			if (holder.itemView.getTag() instanceof IMessage) {
				IMessage message = (IMessage) holder.itemView.getTag();
				// Removing by the same parsed key stops the registry from holding views of rows
				// that are no longer on screen.
				TransitionViewsRef.INSTANCE.getViews("page_main").remove(Long.parseLong(message.getTempKey()));
			}
		}
	}
}
