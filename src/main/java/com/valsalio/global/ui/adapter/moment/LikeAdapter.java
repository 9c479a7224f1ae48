/*
 * Shows the likes of my moments in the row RemarkAdapter builds. After the parent binds a
 * RemarkLikeBean, the contents text is replaced by the like icon on a white background when the
 * item has a user, and is left as the parent drew it otherwise.
 */
package com.valsalio.global.ui.adapter.moment;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.moment.RemarkLikeBean;

import java.util.List;

/**
 * The likes of my moments: the same row as a remark, with the like icon where a remark shows its
 * text (a loaded like has a user; the blank placeholders keep the grey bars).
 */
public class LikeAdapter extends RemarkAdapter {
    public LikeAdapter(@Nullable List<RemarkLikeBean> data) {
        super(data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RemarkLikeBean item) {
        super.convert(helper, item);
        TextView contents = helper.getView(R.id.tv_item_contents);
        // A like with a user loses its text and background, and the icon is drawn at the start
        // side, on the left in left-to-right layouts.
        if (item.getUser() != null) {
            contents.setText("");
            contents.setBackgroundResource(R.color.white);
            contents.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_moment_like_check, 0, 0, 0);
        } else {
            // Rows are recycled, so a placeholder bound into a view that showed a loaded like must
            // have the icon cleared here.
            contents.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
