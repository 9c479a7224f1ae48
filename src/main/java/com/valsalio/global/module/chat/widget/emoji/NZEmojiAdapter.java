/*
 * Binds BaseEmoji items into item_nz_emoji rows for a BaseQuickAdapter. For each item it sizes the
 * image view by emoji type, loads the small image, and for shop emoji also downloads the thumbnail
 * into Glide's disk cache. It then passes the emoji to the custom image view.
 */
package com.valsalio.global.module.chat.widget.emoji;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.framework.view.emoji.emoji.BaseEmoji;
import com.valsalio.framework.view.emoji.emoji.NzEmojiType;
import com.valsalio.framework.view.emoji.ios.IMeEmoji;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.emoji.ShopEmoji;
import com.valsalio.global.utils.GlideUtils;

import java.util.List;

public class NZEmojiAdapter extends BaseQuickAdapter<BaseEmoji, BaseViewHolder> {
    public NZEmojiAdapter(@Nullable List<BaseEmoji> data) {
        super(R.layout.item_nz_emoji, data);
        // Registering the image view for click and long-click events lets the adapter's item-child
        // listeners receive taps on it.
        addChildClickViewIds(R.id.nz_item_emoji);
        addChildLongClickViewIds(R.id.nz_item_emoji);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseEmoji emoji) {
        NZEmojiImageView mEmoji = helper.getView(R.id.nz_item_emoji);
        // Only Emoji_Nz items get 28dp. Every other type gets 72dp, which dp2px turns into about
        // 216 px at a screen density of 3.0.
        if (emoji.getType() != NzEmojiType.Emoji_Nz.getValue()) {
            ViewGroup.LayoutParams params = mEmoji.getLayoutParams();
            params.height = SizeUtils.dp2px(72.0F);
            params.width = SizeUtils.dp2px(72.0F);
            mEmoji.setLayoutParams(params);

        } else {
            ViewGroup.LayoutParams params = mEmoji.getLayoutParams();
            params.height = SizeUtils.dp2px(28.0F);
            params.width = SizeUtils.dp2px(28.0F);
            mEmoji.setLayoutParams(params);
        }
        GlideUtils.loadUrlWithListener(getContext(),emoji.getSmallImagePath(),mEmoji);
        // downloadOnly with the DATA strategy stores the fetched thumbnail on disk without showing
        // it, so a later load of that URL can be served from the cache.
        if (emoji instanceof ShopEmoji){
            Glide.with(getContext())
                    .downloadOnly()
                    .load(((ShopEmoji) emoji).getThumbnail())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .preload();
        }
        // The second argument is false only for IMeEmoji instances and true for every other emoji.
        mEmoji.setEmoji(emoji, !(emoji instanceof IMeEmoji));
    }
}
