/*
 * Uses BaseMultiItemQuickAdapter item types: each SudokuPicBean's type selects the plus layout or
 * the media layout registered in the constructor. Plus cells report onAddClick. Media cells show
 * either a voice placeholder or the loaded picture, add the play overlay for video, and report
 * delete and preview clicks with their adapter position to the single OnPicActionListener.
 */
package com.valsalio.global.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.SudokuPicBean;
import com.valsalio.global.utils.GlideUtils;

import java.util.List;

/**
 * 九宫格图片: a plus cell opens the picker; a media cell shows the picture (with a play mark for
 * video), a delete mark, and previews on tap.
 */
public class SudokuPicAdapter extends BaseMultiItemQuickAdapter<SudokuPicBean, BaseViewHolder> {

    public interface OnPicActionListener {
        void onAddClick();

        void onDeleteClick(int position);

        void onPreviewClick(int position);
    }

    public OnPicActionListener onPicActionListener;

    public SudokuPicAdapter(List<SudokuPicBean> data) {
        super(data);
        // Uses the same add and picture layouts as FeedbackPicAdapter, so the ids read in convert
        // match.
        addItemType(SudokuPicBean.TYPE_PLUS, R.layout.item_feedback_add);
        addItemType(SudokuPicBean.TYPE_IMAGE, R.layout.item_feedback_bg);
    }

    public void setOnPicActionListener(OnPicActionListener listener) {
        this.onPicActionListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SudokuPicBean bean) {
        if (bean.getItemType() == SudokuPicBean.TYPE_PLUS) {
            holder.itemView.setOnClickListener(v -> {
                if (onPicActionListener != null) onPicActionListener.onAddClick();
            });
            return;
        }
        ImageView ivPic = holder.getView(R.id.riv_select_pic);
        // Voice items get a fixed preview image instead of loading their URL.
        if (bean.isVoice()) {
            ivPic.setImageResource(R.drawable.icon_moment_voice_preview);
        } else {
            GlideUtils.loadImage(getContext(), bean.getUrl(), ivPic, R.mipmap.group_inner_no_data_icon_default_media);
        }
        holder.setGone(R.id.ll_player, !bean.isVideo());
        holder.getView(R.id.ivDelete).setOnClickListener(v -> {
            // The position is read at click time, so delete and preview act on the row's current
            // index; -1 during a removal is skipped.
            int position = holder.getBindingAdapterPosition();
            if (onPicActionListener != null && position >= 0) onPicActionListener.onDeleteClick(position);
        });
        ivPic.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onPicActionListener != null && position >= 0) onPicActionListener.onPreviewClick(position);
        });
    }
}
