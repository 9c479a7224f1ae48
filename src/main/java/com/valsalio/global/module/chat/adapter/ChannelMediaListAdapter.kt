/*
 * Shows a channel's media messages as a grid of square thumbnails grouped under section headers.
 * Header rows get only their name, while every media cell is resized to itemSize and filled
 * through Glide. Each cell uses the message's Base64 thumbnail as a placeholder. When the URL is
 * remote, the cell prefers a non-empty downloaded file and otherwise loads the URL itself.
 * isMultiSelect is a public var read on every bind, so changing it shows or hides the selection
 * boxes only in cells bound afterwards.
 */
package com.valsalio.global.module.chat.adapter

import android.graphics.Bitmap
import android.view.View
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valsalio.code.extensions.viewBinding
import com.valsalio.framework.utils.ImageUtils2
import com.valsalio.global.R
import com.valsalio.global.databinding.ItemChannelMediaHeaderBinding
import com.valsalio.global.databinding.ItemChannelMediaImageBinding
import com.valsalio.global.model.section.ChannelDataSection

class ChannelMediaListAdapter(var isMultiSelect: Boolean) :
    BaseSectionQuickAdapter<ChannelDataSection, BaseViewHolder>(
        R.layout.item_channel_media_header, R.layout.item_channel_media_image
    ) {

    /**
     * Cells are a quarter of the value from com.blankj.utilcode.util.ScreenUtils.getScreenWidth() after taking away com.blankj.utilcode.util.SizeUtils.dp2px(1f); with 1080 and 3
     * that is (1080 - 3) / 4 = 269, integer division dropping the rest.
     */
    private val itemSize = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.SizeUtils.dp2px(1f)) / 4

    /**
     * Used for images and for downloaded video files: decodes to exactly itemSize by itemSize and
     * crops the centre, so a 269 px cell holds a 269 px bitmap rather than a full-size one.
     */
    private val thumbOptions = RequestOptions()
        .override(itemSize, itemSize)
        .centerCrop()

    /**
     * Used when a video loads from its URL: frame() takes microseconds, so 1000000 asks Glide for
     * the frame one second in. Unlike thumbOptions, it sets no override size.
     */
    private val cacheOptions = RequestOptions()
        .frame(1000000L)
        .centerCrop()

    /**
     * Header rows show only the section name; no sizing is applied to them.
     */
    override fun convertHeader(helper: BaseViewHolder, item: ChannelDataSection) {
        val binding = helper.viewBinding(ItemChannelMediaHeaderBinding::bind)
        binding.tvHeaderName.text = item.headerName()
    }

    override fun convert(holder: BaseViewHolder, item: ChannelDataSection) {
        val itemView = holder.itemView
        val layoutParams = itemView.layoutParams
        // Forces the cell to an itemSize square on every bind, because recycled views keep
        // whatever layout params they had before.
        layoutParams.width = itemSize
        layoutParams.height = itemSize
        itemView.layoutParams = layoutParams
        //图片或视频消息
        val message = item.message()
        // The embedded Base64 thumbnail is decoded on each bind and used as the placeholder for
        // every load path below.
        val bitmap: Bitmap? = ImageUtils2.decodeBase64(message?.thumbnail)
        val url = item.url()
        val binding = holder.viewBinding(ItemChannelMediaImageBinding::bind)
        //多选模式
        binding.selectBox.isSelected = item.isSelected();
        binding.selectBox.visibility = if (isMultiSelect) View.VISIBLE else View.GONE
        binding.iconPlay.visibility = if (item.isVideo()) View.VISIBLE else View.GONE

        if (item.isImage()) {
            // Only http-prefixed URLs are checked for a local copy; any other value goes to Glide
            // unchanged.
            if (url.isNotBlank() && url.startsWith("http")) {
                //本地
                val imageFile = item.imageFile()
                // A zero-length file counts as not downloaded, and the remote URL is used instead.
                if (imageFile.exists() && imageFile.length() > 0) {
                    Glide.with(context).asBitmap()
                        .load(imageFile.absolutePath)
                        .placeholder(ImageUtils.bitmap2Drawable(bitmap))
                        .apply(thumbOptions)
                        .into(binding.mediaThumbnail)
                } else {
                    Glide.with(context).asBitmap()
                        .load(url)
                        .placeholder(ImageUtils.bitmap2Drawable(bitmap))
                        .apply(thumbOptions)
                        .into(binding.mediaThumbnail)
                }
            } else {
                Glide.with(context).asBitmap()
                    .load(url)
                    .placeholder(ImageUtils.bitmap2Drawable(bitmap))
                    .apply(thumbOptions)
                    .into(binding.mediaThumbnail)
            }
        } else if (item.isVideo()) {
            //视频优先加载本地文件
            if (url.isNotBlank() && url.startsWith("http")) {
                val videoDownFile = item.videoFile()
                // Same rule as for images: a downloaded video counts only when it exists and is
                // non-empty, and Glide then takes the frame from the local file with thumbOptions.
                if (videoDownFile.exists() && videoDownFile.length() > 0) {
                    Glide.with(context).load(videoDownFile.absolutePath)
                        .placeholder(ImageUtils.bitmap2Drawable(bitmap))
                        .apply(thumbOptions)
                        .into(binding.mediaThumbnail)
                } else {
                    // With no usable local file, the frame comes from the URL at the one-second
                    // point set in cacheOptions.
                    Glide.with(context).load(url).apply(cacheOptions)
                        .placeholder(ImageUtils.bitmap2Drawable(bitmap))
                        .into(binding.mediaThumbnail)
                }
            } else {
                Glide.with(context).load(url).apply(cacheOptions)
                    .placeholder(ImageUtils.bitmap2Drawable(bitmap))
                    .into(binding.mediaThumbnail)
            }
        }
    }

}
