/*
 * Keeps the picked media in the list the caller passes in and shows one extra add cell after them
 * while that list holds fewer than maxCount entries. The add cell and each picture's delete mark
 * report to the OnPicClickListener. pick opens the album with the current picks preselected,
 * replaces the whole list with the album's result, refreshes the grid and then calls onPicked.
 */
package com.valsalio.global.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.utils.GlideUtils;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

import activityresult.ActivityResultCallback;
import activityresult.ActivityResultHelper;
import app.album.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.ui.MatisseActivity;
import engine.GlideImageEngine;

/**
 * Picked pictures and videos of a feedback or complaint, followed by an add cell while fewer than
 * maxCount are picked.
 */
public class FeedbackPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: a position inside items is TYPE_PIC, and the one position after them is
     * TYPE_ADD.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_PIC = 1;

    public interface OnPicClickListener {
        void onAddClick();

        void onDeleteClick(int position);

        void onPicked();
    }

    /**
     * The same list object the caller passed in. pick clears and refills it in place, so the
     * caller's reference sees the new picks.
     */
    public final List<Item> items;
    public final int maxCount;
    public OnPicClickListener listener;

    public FeedbackPicAdapter(List<Item> items, int maxCount) {
        this.items = items;
        this.maxCount = maxCount;
    }

    public void setOnPicClickListener(OnPicClickListener listener) {
        this.listener = listener;
    }

    /** Opens the album with the current picks selected; the picks come back in place of them. */
    public void pick(Activity activity, int requestCode) {
        Matisse.fromActivity(activity)
                .choose(MimeType.ofAll(), false)
                .countable(true)
                .capture(false)
                .showPreview(true)
                .maxSelectable(maxCount)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideImageEngine());
        Intent intent = new Intent(activity, MatisseActivity.class);
        // The current picks go in as the preselection, copied into a new ArrayList because
        // putParcelableArrayListExtra takes an ArrayList.
        intent.putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_ITEM, new ArrayList<>(items));
        ActivityResultHelper.startForResult(activity, requestCode, intent, new ActivityResultCallback() {
            @Override
            public void onActivityResult(Integer resultCode, Intent data) {
                // A cancelled album or a missing result intent leaves items unchanged and skips
                // onPicked.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    items.clear();
                    items.addAll(Matisse.obtainItemResult(data));
                    notifyDataSetChanged();
                    if (listener != null) listener.onPicked();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With maxCount 9, 3 picks give 4 cells (3 pictures plus the add cell) and 9 picks give 9
        // cells with no add cell; maxCount 0 with no picks gives 0 cells.
        return items.size() < maxCount ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is always at index items.size(), just past the last picture.
        return position < items.size() ? TYPE_PIC : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.item_feedback_add : R.layout.item_feedback_bg;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add cell has no picture data to bind and only needs its click listener.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onAddClick();
            });
            return;
        }
        Item item = items.get(position);
        ImageView ivPic = holder.itemView.findViewById(R.id.riv_select_pic);
        GlideUtils.loadImage(holder.itemView.getContext(), item.uri.toString(), ivPic,
                R.mipmap.group_inner_no_data_icon_default_media);
        holder.itemView.findViewById(R.id.ll_player).setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.ivDelete).setOnClickListener(v -> {
            // The position is read at click time, not captured at bind, so it stays correct after
            // inserts or removals; -1 (NO_POSITION), returned while the row is being removed, is
            // ignored.
            int pos = holder.getBindingAdapterPosition();
            if (listener != null && pos >= 0) listener.onDeleteClick(pos);
        });
    }
}
