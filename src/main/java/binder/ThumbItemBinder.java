/*
 * Binds one like row of the moment detail list: the avatar, the display name and the relative like
 * time come from the like bean. A row click reports the liker's user id to the optional listener,
 * and the listener is read at click time. Rows without a user still render, but their clicks do
 * nothing.
 */
package binder;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.moment.MomentThumbVoListBean;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.TimeFormatUtils;
import com.valsalio.global.utils.UrlUtils;

/** A user who liked the moment, in the moment detail list. */
public class ThumbItemBinder extends QuickItemBinder<MomentThumbVoListBean> {

    public interface ThumbItemListener {
        /** The user id of the row. */
        void onThumbClick(String item);
    }

    private ThumbItemListener listener;

    public void setListener(ThumbItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_moment_like;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MomentThumbVoListBean data) {
        MUserInfo user = data.getUser();
        ImageView avatar = holder.getView(R.id.avatar);
        GlideUtils.loadImage(getContext(), user == null ? "" : UrlUtils.toFullUrl(user.getPhotoFileId()), avatar, R.drawable.icon_default_avatar);
        holder.setText(R.id.user_name, user == null ? "" : user.getDisplayName());
        // A creation time of 0 counts as unknown and leaves the time blank instead of formatting
        // the epoch.
        holder.setText(R.id.user_extra, data.getCreatedAtLong() == 0 ? "" : TimeFormatUtils.formatRelativeTime(data.getCreatedAtLong()));
        holder.itemView.setOnClickListener(v -> {
            // Both checks run at click time; with no listener or no user the click is dropped.
            if (listener != null && user != null) listener.onThumbClick(user.getId());
        });
    }
}
