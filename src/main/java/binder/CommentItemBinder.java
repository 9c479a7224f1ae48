/*
 * Binds one comment row of a multi-type list adapter. convert fills the avatar, display name,
 * text, relative time, like count and like icon from the comment bean. It then wires the row
 * click, the long press and the avatar click to the optional listener given through setListener.
 * Each handler reads the listener when the click happens, not when the row binds, so a listener
 * set after the rows are shown still receives clicks.
 */
package binder;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.moment.MomentCommentVoListBean;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.TimeFormatUtils;
import com.valsalio.global.utils.UrlUtils;

/** A comment in the moment detail list: avatar, name, text, time and its like count. */
public class CommentItemBinder extends QuickItemBinder<MomentCommentVoListBean> {

    public interface CommentItemListener {
        /** The commenter's avatar or name; the user id. */
        void onUserClick(String item);

        /** The comment: reply to it. */
        void onCommentClick(MomentCommentVoListBean item);

        /** Long press: the comment's menu. */
        void onCommentLongClick(MomentCommentVoListBean item);
    }

    /**
     * May stay null; every click handler checks it, and clicks are then ignored.
     */
    private CommentItemListener listener;

    public void setListener(CommentItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_moment_comment;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MomentCommentVoListBean data) {
        // A comment without a user still binds: the avatar gets an empty URL along with the
        // default avatar drawable, and the name is blank.
        MUserInfo user = data.getUser();
        ImageView avatar = holder.getView(R.id.item_comment_avatar);
        GlideUtils.loadImage(getContext(), user == null ? "" : UrlUtils.toFullUrl(user.getPhotoFileId()), avatar, R.drawable.icon_default_avatar);
        holder.setText(R.id.comment_username, user == null ? "" : user.getDisplayName());
        holder.setText(R.id.comment_content, data.getContent());
        holder.setText(R.id.comment_time, TimeFormatUtils.formatRelativeTime(data.getCreatedAtLong()));
        // A count of zero or less shows no number rather than "0"; for example, 3 likes shows "3".
        holder.setText(R.id.tv_praise_num, data.getThumbs() > 0 ? String.valueOf(data.getThumbs()) : "");
        holder.setImageResource(R.id.iv_praise, data.isCommented() ? R.drawable.icon_moment_like_check : R.drawable.icon_moment_like_uncheck);
        // The avatar click is wired only when a user exists, because the reported id comes from
        // that user.
        if (user != null) {
            avatar.setOnClickListener(v -> {
                if (listener != null) listener.onUserClick(user.getId());
            });
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onCommentClick(data);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) listener.onCommentLongClick(data);
            // Returning true consumes the long press, so the plain click is not also delivered.
            return true;
        });
    }
}
