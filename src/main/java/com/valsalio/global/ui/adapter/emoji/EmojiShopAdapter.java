/*
 * Fills each package row from its EmojiPackageBean. On every bind it asks EmojiManager whether the
 * package id is already among the user's packages and shows the added or add label to match. The
 * cover loads through Glide tied to the cover view.
 */
package com.valsalio.global.ui.adapter.emoji;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.emoji.EmojiPackageBean;
import com.valsalio.global.module.chat.widget.emoji.EmojiManager;

import java.util.List;

/**
 * The sticker shop's rows: a package's cover, name and sticker count, and whether it is among the
 * user's packages already. The whole row is the click target (it opens the package).
 */
public class EmojiShopAdapter extends BaseQuickAdapter<EmojiPackageBean, BaseViewHolder> {

    public EmojiShopAdapter(@Nullable List<EmojiPackageBean> data) {
        super(R.layout.item_emoji_shop, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, EmojiPackageBean item) {
        ImageView cover = holder.getView(R.id.iv_emoji_cover);
        Glide.with(cover).load(item.getCoverPic()).into(cover);
        holder.setText(R.id.tv_emoji_name, item.getName());
        // The count string is formatted with the package's quantity as its argument.
        holder.setText(R.id.tv_emoji_num, cover.getContext().getString(R.string.emoji_package_count, item.getQuantity()));
        // The label changes only when the row is rebound, so adding a package needs a list refresh
        // before it shows.
        holder.setTextRes(R.id.tv_emoji_state, EmojiManager.getInstance().hasPackage(item.getId()) ? R.string.added : R.string.add);
        holder.addOnClickListener(R.id.item_root);
    }
}
