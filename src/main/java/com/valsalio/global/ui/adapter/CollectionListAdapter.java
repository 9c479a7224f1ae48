/*
 * Binds each saved collection entry to one of nine row layouts and fills it from the entry's
 * detail list. The constructor maps the view-type numbers 1 to 9 onto four layouts, and convert
 * switches on the same numbers, so types that share a layout hide or show the views they don't
 * use. Single entries read only the detail at position 0. Picture and video groups load their
 * media into the one image view and show up to two other details as text rows, and type 9 shows
 * the first two details. Every visible text goes through resolveMessageText, then
 * replaceAitMentions, then setHighlightedText, so mention placeholders are swapped for names
 * before the search key is highlighted.
 */
package com.valsalio.global.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valsalio.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.model.AitGroupUser;
import com.valsalio.framework.model.AitInfo;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.DateUtils;
import com.valsalio.framework.utils.FileSizeUtils;
import com.valsalio.framework.utils.FileTypeUtil;
import com.valsalio.framework.utils.ImageUtils2;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.emoji.EmojiTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.manager.CollectionManager;
import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.bean.CollectionDetailBean;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.imui.commons.models.MLocation;

import ui.player.SpanHighlighter;

import java.io.File;
import java.util.List;

/**
 * 收藏条目列表适配器
 *
 * <p>根据条目类型展示不同样式，并支持关键字高亮
 */

public class CollectionListAdapter extends BaseMultiItemQuickAdapter<CollectItemBean, BaseViewHolder> {

    /**
     * Several view types share a layout: 1, 3 and 5 use the single-item layout; 2, 4, 7 and 8 use
     * the image layout; 6 uses the file layout; 9 uses the multi layout. Because of this sharing,
     * convert must toggle views per type, for example hiding the icon container for plain text or
     * showing the play icon for video.
     */
    public CollectionListAdapter(List<CollectItemBean> data) {
        super(data);

        //单条数据
        addItemType(1, R.layout.item_collect_list_single_item);
        addItemType(2, R.layout.item_collect_list_image_item);
        addItemType(3, R.layout.item_collect_list_single_item);
        addItemType(4, R.layout.item_collect_list_image_item);
        addItemType(5, R.layout.item_collect_list_single_item);
        addItemType(6, R.layout.item_collect_list_file_item);

        //多条数据
        addItemType(7, R.layout.item_collect_list_image_item);
        addItemType(8, R.layout.item_collect_list_image_item);
        addItemType(9, R.layout.item_collect_list_multi_item);
    }

    /**
     * 解析消息文本
     *
     * @param message 收藏详情消息内容
     * @param channelId 频道ID
     * @return 可直接用于展示的消息文本，内容或频道为空时返回空串
     */
    private String resolveMessageText(String message, String channelId){
        // Starts from the raw message so a valid-looking message with a channel is formatted, and
        // an invalid one is returned unchanged.
        String resolveTextMsg = message;
        // Both the message and the channel id must be non-blank. If the channel id is blank, even
        // a non-empty message comes back as an empty string, and callers then build image paths
        // and URLs from that empty string.
        if (StringUtils.isNotBlank(message) && StringUtils.isNotBlank(channelId)){
            // Only messages that pass StringCheckUtil.isValid go through AitTextUtil.formatAitText
            // with the channel id; other non-blank messages pass through as they are.
            if (StringCheckUtil.isValid(message)){
                resolveTextMsg = AitTextUtil.formatAitText(message, channelId);
            }
        } else {
            // Covers both a blank message and a blank channel id. For example, message "hello"
            // with a blank channel id gives "".
            resolveTextMsg = "";
        }
        return resolveTextMsg;
    }

    /**
     * Runs for every bound row. The name, date and click wiring are shared by all types, then the
     * switch fills the parts that differ by type.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, CollectItemBean item) {

        // 根据条目类型绑定不同的数据和样式
        String keyName = StringUtils.isNotBlank(item.getSourceRemark()) ? item.getSourceRemark()
                : StringUtils.isNotBlank(item.getSourceName()) ? item.getSourceName() : "";
        // The name line prefers the source remark, then the source name, then an empty string, and
        // highlights the search key in whichever wins.
        setHighlightedText((TextView) helper.getView(R.id.tv_item_name), keyName, item.getKey());
        // The creation time is passed as a long and shown as a relative date string.
        helper.setText(R.id.tv_item_date, DateUtils.formatRelativeDateTime(item.getCreatedAtLong()));
        // Both click and long click are registered on the same container, so the adapter's
        // child-click and child-long-click callbacks receive this id for every row type.
        helper.addOnClickListener(R.id.ll_container);
        helper.addOnLongClickListener(R.id.ll_container);

        // The view type decides the layout, so each case may touch only the view ids its layout
        // contains.
        switch (helper.getItemViewType()) {
            case 1:
                // Type 1 is plain text in the single-item layout, so the icon row that types 3 and
                // 5 use is hidden.
                helper.setVisible(R.id.ll_container_icon, false);
                EmojiTextView tvSingleText = helper.getView(R.id.tv_single_text);
                // Caps the text width at the screen width minus 52dp. For a 1080-pixel screen
                // where 52dp converts to 156 pixels, the cap is 924 pixels.
                tvSingleText.setMaxWidth(AppContext.getScreenWidth() - AppContext.dpToPx(52));
                // Guards a null list and a null first element only; the list still has to hold at
                // least one detail for get(0) to succeed.
                if (item.getCollectDetails() != null && item.getCollectDetails().get(0) != null){
                    CollectionDetailBean bean = item.getCollectDetails().get(0);
                    // The message is resolved first and mention placeholders are replaced second,
                    // so the highlighter sees the final display text.
                    String message = resolveMessageText(bean.getMessage(), bean.getChannelId());
                    setHighlightedText(tvSingleText, replaceAitMentions(message, item.getCollectDetails().get(0)), item.getKey());
                }
                break;
            case 2:
                // Type 2 is a single picture in the shared image layout: the text block and play
                // overlay used by other image-layout types are hidden.
                helper.setVisible(R.id.ll_image_message_container, false);
                helper.setVisible(R.id.iv_play_icon, false);

                RoundedImageView ivImage = helper.getView(R.id.iv_image);
                if (item.getCollectDetails() != null && item.getCollectDetails().get(0) != null){
                    CollectionDetailBean bean = item.getCollectDetails().get(0);
                    String message = resolveMessageText(bean.getMessage(), bean.getChannelId());
                    // CollectionManager derives a local path from the entry id and the resolved
                    // message. Loading then falls back in three steps: the local file if it exists
                    // and is non-empty, else the base64 thumbnail, else the message itself used as
                    // the image URL.
                    String path = CollectionManager.getImagePath(item.getId(), message);
                    File file = new File(path);
                    // A zero-length file counts as missing, so an empty file does not block the
                    // thumbnail fallback.
                    if (file.exists() && file.length() > 0){
                        GlideUtils.loadUrlWithListener(mContext, path, ivImage);
                    } else if (StringUtils.isNotBlank(bean.getThumbnail())){
                        Bitmap bitmap = ImageUtils2.decodeBase64(bean.getThumbnail());
                        // If the thumbnail fails to decode, the image view is left as it is.
                        if (bitmap != null){
                            ivImage.setImageBitmap(bitmap);
                        }
                    } else {
                        // Reached only when there is no usable local file and no thumbnail; the
                        // resolved message is handed to Glide as the source.
                        GlideUtils.loadUrlWithListener(mContext, message, ivImage);
                    }
                }
                break;
            case 3:
                // Type 3 is voice: the single-text view is hidden and the icon row shows a music
                // icon with the voice label instead of any message content.
                helper.setVisible(R.id.tv_single_text, false);
                helper.setImageResource(R.id.iv_item_type_icon, R.drawable.type_search_music);
                helper.setText(R.id.tv_item_title, mContext.getString(R.string.chat_msg_voice));

                LinearLayout llContainerA = helper.getView(R.id.ll_container_icon);
                // Passing false lets the container's parent intercept touch events again, so
                // gestures on the row are not held by the child.
                llContainerA.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case 4:
                helper.setVisible(R.id.ll_image_message_container, false);
                // Type 4 is a single video, so unlike type 2 the play overlay is shown over the
                // image.
                helper.setVisible(R.id.iv_play_icon, true);

                RoundedImageView ivImageVideo = helper.getView(R.id.iv_image);
                String videoPath = "";
                if (item.getCollectDetails() != null && item.getCollectDetails().get(0) != null){
                    CollectionDetailBean bean = item.getCollectDetails().get(0);
                    String message = resolveMessageText(bean.getMessage(), bean.getChannelId());
                    videoPath = CollectionManager.getVideoPath(item.getId(), message);
                    File file = new File(videoPath);
                    // The thumbnail is decoded before the file check because it is used in two
                    // places: as the placeholder drawable when the local video exists, and as the
                    // image itself when it does not.
                    Bitmap bitmap = ImageUtils2.decodeBase64(bean.getThumbnail());
                    if (file.exists() && file.length() > 0){
                        // When the local video file exists, Glide loads from the resolved message
                        // with the decoded thumbnail as the drawable it is given, not from the
                        // local path as the picture case does.
                        GlideUtils.loadImageWithDrawable(mContext, message, ivImageVideo, ImageUtils2.bitmapToDrawable(bitmap, mContext));
                    } else if (StringUtils.isNotBlank(bean.getThumbnail())){
                        if (bitmap != null){
                            ivImageVideo.setImageBitmap(bitmap);
                        }
                    } else {
                        GlideUtils.loadUrlWithListener(mContext, message, ivImageVideo);
                    }
                }
                break;
            case 5:
                // Type 5 is location: the single-text view is hidden and the title in the icon row
                // shows the place name.
                helper.setVisible(R.id.tv_single_text, false);
                TextView tvItemTitle = helper.getView(R.id.tv_item_title);
                LinearLayout llContainer = helper.getView(R.id.ll_container_icon);
                helper.setImageResource(R.id.iv_item_type_icon, R.drawable.type_search_location);
                if (item.getCollectDetails() != null && item.getCollectDetails().get(0) != null){
                    CollectionDetailBean bean = item.getCollectDetails().get(0);
                    String message = resolveMessageText(bean.getMessage(), bean.getChannelId());
                    // The resolved message is parsed as JSON into MLocation. If parsing yields
                    // null, the title is not set in this call.
                    MLocation latLng = JSONUtil.fromJson(message, MLocation.class);
                    if (latLng != null){
                        // A named location shows its highlighted name; an unnamed one falls back
                        // to the generic location label.
                        if (StringUtils.isNotBlank(latLng.getName())){
                            setHighlightedText(tvItemTitle, latLng.getName(), item.getKey());
                        } else {
                            tvItemTitle.setText(mContext.getString(R.string.chat_msg_location));
                        }
                    }
                }
                // Same touch-interception release as the voice row, applied to this row's icon
                // container.
                llContainer.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case 6:
                // Type 6 reads the first detail without a null check, so a file entry must hold at
                // least one non-null detail.
                String fileName = item.getCollectDetails().get(0).getFileName();
                // FileTypeUtil maps the file name to a code from 1 to 8, which picks the icon. Any
                // other code, including an unrecognised extension, keeps the unknown-file icon set
                // just below.
                int type = FileTypeUtil.getFileType(fileName);
                int drawableRes = R.mipmap.chat_file_unknown;
                switch (type){
                    case 1:
                        drawableRes = R.mipmap.chat_file_excel;
                        break;
                    case 2:
                        drawableRes = R.mipmap.chat_file_ppt;
                        break;
                    case 3:
                        drawableRes = R.mipmap.chat_file_word;
                        break;
                    case 4:
                        drawableRes = R.mipmap.chat_file_txt;
                        break;
                    case 5:
                        drawableRes = R.mipmap.chat_file_pdf;
                        break;
                    case 6:
                        drawableRes = R.mipmap.chat_file_pic;
                        break;
                    case 7:
                        drawableRes = R.mipmap.chat_file_music;
                        break;
                    case 8:
                        drawableRes = R.mipmap.chat_file_voideo;
                        break;
                    default:
                        drawableRes = R.mipmap.chat_file_unknown;
                        break;
                }
                // The icon is set only after the switch has settled on a resource, so the default
                // branch and the initial value give the same result.
                helper.setImageResource(R.id.iv_file_icon, drawableRes);
                TextView tvItemFileTitle = helper.getView(R.id.tv_item_file_title);
                setHighlightedText(tvItemFileTitle, fileName, item.getKey());
                // The size comes from the first detail and is formatted into a readable string by
                // FileSizeUtils.
                helper.setText(R.id.tv_item_file_size, FileSizeUtils.formatFileSize(item.getCollectDetails().get(0).getFileSize()));
                helper.addOnClickListener(R.id.ll_container);
                break;
            case 7:
                // Type 7 is a picture group, so the play overlay is hidden; the image view shows a
                // picture from the group.
                helper.setVisible(R.id.iv_play_icon, false);
                RoundedImageView ivPicture = helper.getView(R.id.iv_image);

                // Every detail of type 4 is loaded into the same image view, so the last picture
                // in the list wins. pictureIndex keeps the position of that last picture and stays 0 if
                // there is none.
                int pictureIndex = 0;
                for (CollectionDetailBean detail : item.getCollectDetails()){
                    if (detail.getType() == 4){
                        pictureIndex = item.getCollectDetails().indexOf(detail);
                        String message = resolveMessageText(detail.getMessage(), detail.getChannelId());
                        String path = CollectionManager.getImagePath(item.getId(), message);
                        File file = new File(path);
                        if (file.exists() && file.length() > 0){
                            GlideUtils.loadUrlWithListener(mContext, path, ivPicture);
                        } else if (StringUtils.isNotBlank(detail.getThumbnail())){
                            Bitmap bitmap = ImageUtils2.decodeBase64(detail.getThumbnail());
                            if (bitmap != null){
                                ivPicture.setImageBitmap(bitmap);
                            }
                        } else {
                            GlideUtils.loadUrlWithListener(mContext, message, ivPicture);
                        }
                    }
                }

                // Picks the detail shown in the first text row. If the picture is not at position
                // 0, the row shows position 0. If the picture is at position 0, it shows position
                // 1. For example, a picture at 2 gives firstRowIndex = 0, and a picture at 0 gives firstRowIndex
                // = 1.
                int firstRowIndex = 0;
                if (pictureIndex != 0){
                    firstRowIndex = 0;
                } else {
                    firstRowIndex = pictureIndex + 1;
                }

                // Needs at least two details whenever the picture sits at position 0, because
                // firstRowIndex is then 1.
                CollectionDetailBean firstRowDetail = item.getCollectDetails().get(firstRowIndex);
                // The first text row is prefixed with the sender's user name and a colon, for
                // example "Ann:".
                String name = firstRowDetail.getUserName() + ":";

                TextView tvItemNameA = helper.getView(R.id.tv_item_image_name);
                setHighlightedText(tvItemNameA, name, item.getKey());
                EmojiTextView tvItemTitleA = helper.getView(R.id.tv_item_title);

                // Inside a group, detail types use their own codes: 1 text, 4 picture, 5 location,
                // 6 video, 7 voice, 9 file. Any other type leaves the title view as it is.
                switch (firstRowDetail.getType()){
                    case 1:
                        // Text details go through the same resolve, mention replacement and
                        // highlight steps as single text rows, and a blank result leaves the title
                        // untouched.
                        String message = resolveMessageText(firstRowDetail.getMessage(), firstRowDetail.getChannelId());
                        if (StringUtils.isNotBlank(message)){
                            setHighlightedText(tvItemTitleA, replaceAitMentions(message, firstRowDetail), item.getKey());
                        }
                        break;
                    case 4:
                        Drawable drawableImage = mContext.getResources().getDrawable(R.drawable.icon_type_picture);

                        // setCompoundDrawables draws with the bounds already set on the drawable,
                        // so each icon is given a 16dp square first; without bounds it would not
                        // show.
                        drawableImage.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                        tvItemTitleA.setCompoundDrawables(drawableImage, null, null, null);
                        tvItemTitleA.setText(mContext.getString(R.string.chat_msg_pic));
                        break;
                    case 7:
                        Drawable drawableVoice = mContext.getResources().getDrawable(R.drawable.icon_type_voice);

                        drawableVoice.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                        tvItemTitleA.setCompoundDrawables(drawableVoice, null, null, null);
                        tvItemTitleA.setText(mContext.getString(R.string.chat_msg_voice));
                        break;
                    case 9:
                        Drawable drawableFile = mContext.getResources().getDrawable(R.drawable.icon_type_file);

                        drawableFile.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                        tvItemTitleA.setCompoundDrawables(drawableFile, null, null, null);
                        if (StringUtils.isNotBlank(firstRowDetail.getFileName())){
                            // The plain setText is followed by the highlighted version of the same
                            // name, which replaces it.
                            tvItemTitleA.setText(firstRowDetail.getFileName());
                            setHighlightedText(tvItemTitleA, firstRowDetail.getFileName(), item.getKey());
                        }
                        break;
                    case 5:
                        Drawable drawableLocation = mContext.getResources().getDrawable(R.drawable.icon_type_location);

                        drawableLocation.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                        tvItemTitleA.setCompoundDrawables(drawableLocation, null, null, null);
                        tvItemTitleA.setText(mContext.getString(R.string.chat_msg_location));
                        break;
                    case 6:
                        Drawable drawableVideo = mContext.getResources().getDrawable(R.drawable.icon_type_video);

                        drawableVideo.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                        tvItemTitleA.setCompoundDrawables(drawableVideo, null, null, null);
                        tvItemTitleA.setText(mContext.getString(R.string.chat_msg_video));
                        break;
                }

                // The second text row appears only when there are at least three details. With
                // three details, index ends at 1 or 2, so the lookup stays within the list.
                if (item.getCollectDetails().size() > 2){
                    helper.setVisible(R.id.tv_item_image_name2, true);
                    helper.setVisible(R.id.tv_item_title2, true);

                    // Worked example: a picture at 1 gives firstRowIndex = 0, so index = 1, which
                    // collides with the picture and is bumped to 2. A picture at 0 gives firstRowIndex =
                    // 1, so index = 2. A picture at 3 gives firstRowIndex = 0, so index = 1.
                    int index = firstRowIndex + 1;//复用上面取的位置,如果图片位置在第一个,则取下一位显示文本
                    if (index == pictureIndex){
                        index = firstRowIndex + 2;
                    }
                    // The detail at index is never the picture at pictureIndex, because index is
                    // moved past it when they match.
                    CollectionDetailBean bean = item.getCollectDetails().get(index);
                    String name2 = bean.getUserName() + ":";

                    TextView tvItemNameB = helper.getView(R.id.tv_item_image_name2);
                    setHighlightedText(tvItemNameB, name2, item.getKey());
                    EmojiTextView tvItemTitleB = helper.getView(R.id.tv_item_title2);

                    // Same detail-type table as the first row, written into the second-row views.
                    switch (bean.getType()){
                        case 1:
                            String message2 = resolveMessageText(bean.getMessage(), bean.getChannelId());
                            if (StringUtils.isNotBlank(message2)){
                                setHighlightedText(tvItemTitleB, replaceAitMentions(message2, bean), item.getKey());
                            }
                            break;
                        case 4:
                            Drawable drawableImage2 = mContext.getResources().getDrawable(R.drawable.icon_type_picture);

                            drawableImage2.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                            tvItemTitleB.setCompoundDrawables(drawableImage2, null, null, null);
                            tvItemTitleB.setText(mContext.getString(R.string.chat_msg_pic));
                            break;
                        case 7:
                            Drawable drawableVoice = mContext.getResources().getDrawable(R.drawable.icon_type_voice);

                            drawableVoice.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                            tvItemTitleB.setCompoundDrawables(drawableVoice, null, null, null);
                            tvItemTitleB.setText(mContext.getString(R.string.chat_msg_voice));
                            break;
                        case 9:
                            Drawable drawableFile = mContext.getResources().getDrawable(R.drawable.icon_type_file);

                            drawableFile.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                            tvItemTitleB.setCompoundDrawables(drawableFile, null, null, null);
                            if (StringUtils.isNotBlank(bean.getFileName())){
                                tvItemTitleB.setText(bean.getFileName());
                                setHighlightedText(tvItemTitleB, bean.getFileName(), item.getKey());
                            }
                            break;
                        case 5:
                            Drawable drawableLocation = mContext.getResources().getDrawable(R.drawable.icon_type_location);

                            drawableLocation.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                            tvItemTitleB.setCompoundDrawables(drawableLocation, null, null, null);
                            tvItemTitleB.setText(mContext.getString(R.string.chat_msg_location));
                            break;
                        case 6:
                            Drawable drawableVideo = mContext.getResources().getDrawable(R.drawable.icon_type_video);

                            drawableVideo.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                            tvItemTitleB.setCompoundDrawables(drawableVideo, null, null, null);
                            tvItemTitleB.setText(mContext.getString(R.string.chat_msg_video));
                            break;
                    }
                }

                helper.addOnClickListener(R.id.ll_container);
                break;

            case 8:
                // Type 8 is a video group, so the play overlay is shown over the image.
                helper.setVisible(R.id.iv_play_icon, true);
                RoundedImageView ivVideo = helper.getView(R.id.iv_image);

                // Same scheme as the picture group, keyed on video details (type 6). Every video
                // is loaded into the image view, and videoIndex ends at the last one's position, or 0
                // if there is none.
                int videoIndex = 0;
                // Each type 6 detail runs through the same local file, thumbnail, then message
                // fallback as pictures, but uses CollectionManager.getVideoPath for the path.
                for (CollectionDetailBean detail : item.getCollectDetails()){
                    if (detail.getType() == 6){
                        videoIndex = item.getCollectDetails().indexOf(detail);
                        String message = resolveMessageText(detail.getMessage(), detail.getChannelId());
                        String path = CollectionManager.getVideoPath(item.getId(), message);
                        File file = new File(path);
                        if (file.exists() && file.length() > 0){
                            GlideUtils.loadUrlWithListener(mContext, path, ivVideo);
                        } else if (StringUtils.isNotBlank(detail.getThumbnail())){
                            Bitmap bitmap = ImageUtils2.decodeBase64(detail.getThumbnail());
                            if (bitmap != null){
                                ivVideo.setImageBitmap(bitmap);
                            }
                        } else {
                            GlideUtils.loadUrlWithListener(mContext, message, ivVideo);
                        }
                    }
                }

                // A video at any position other than 0 puts detail 0 in the first row. A video at
                // 0, or no video at all, puts detail 1 there. For example, videoIndex 2 gives 0,
                // and videoIndex 0 gives 1.
                int videoFirstRowIndex = 0;
                if (videoIndex != 0){
                    videoFirstRowIndex = 0;
                } else {
                    videoFirstRowIndex = videoIndex + 1;
                }

                // When videoFirstRowIndex is 1, the group needs at least two details for this
                // lookup.
                CollectionDetailBean videoFirstRowDetail = item.getCollectDetails().get(videoFirstRowIndex);
                String name3 = videoFirstRowDetail.getUserName() + ":";

                TextView tvItemNameA2 = helper.getView(R.id.tv_item_image_name);
                setHighlightedText(tvItemNameA2, name3, item.getKey());
                EmojiTextView tvItemTitleA2 = helper.getView(R.id.tv_item_title);

                // Uses the same detail-type table as the picture group's first row.
                switch (videoFirstRowDetail.getType()){
                    case 1:
                        String message = resolveMessageText(videoFirstRowDetail.getMessage(), videoFirstRowDetail.getChannelId());
                        if (StringUtils.isNotBlank(message)){
                            setHighlightedText(tvItemTitleA2, replaceAitMentions(message, videoFirstRowDetail), item.getKey());
                        }
                        break;
                    case 4:
                        Drawable drawableImage = mContext.getResources().getDrawable(R.drawable.icon_type_picture);

                        drawableImage.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                        tvItemTitleA2.setCompoundDrawables(drawableImage, null, null, null);
                        tvItemTitleA2.setText(mContext.getString(R.string.chat_msg_pic));
                        break;
                    case 7:
                        Drawable drawableVoice = mContext.getResources().getDrawable(R.drawable.icon_type_voice);

                        drawableVoice.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                        tvItemTitleA2.setCompoundDrawables(drawableVoice, null, null, null);
                        tvItemTitleA2.setText(mContext.getString(R.string.chat_msg_voice));
                        break;
                    case 9:
                        Drawable drawableFile = mContext.getResources().getDrawable(R.drawable.icon_type_file);

                        drawableFile.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                        tvItemTitleA2.setCompoundDrawables(drawableFile, null, null, null);
                        if (StringUtils.isNotBlank(videoFirstRowDetail.getFileName())){
                            tvItemTitleA2.setText(videoFirstRowDetail.getFileName());
                            setHighlightedText(tvItemTitleA2, videoFirstRowDetail.getFileName(), item.getKey());
                        }
                        break;
                    case 5:
                        Drawable drawableLocation = mContext.getResources().getDrawable(R.drawable.icon_type_location);

                        drawableLocation.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                        tvItemTitleA2.setCompoundDrawables(drawableLocation, null, null, null);
                        tvItemTitleA2.setText(mContext.getString(R.string.chat_msg_location));
                        break;
                    case 6:
                        Drawable drawableVideo = mContext.getResources().getDrawable(R.drawable.icon_type_video);

                        drawableVideo.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                        tvItemTitleA2.setCompoundDrawables(drawableVideo, null, null, null);
                        tvItemTitleA2.setText(mContext.getString(R.string.chat_msg_video));
                        break;
                }

                // As with pictures, the second row needs at least three details, and the adjusted
                // index is then at most 2.
                if (item.getCollectDetails().size() > 2){
                    helper.setVisible(R.id.tv_item_image_name2, true);
                    helper.setVisible(R.id.tv_item_title2, true);

                    // Worked example: a video at 1 gives videoFirstRowIndex = 0, so index 1 is bumped to 2. A
                    // video at 0 gives videoFirstRowIndex = 1, so index = 2.
                    int index = videoFirstRowIndex + 1;//复用上面取的位置,如果视频位置在第一个,则取下一位显示文本
                    if (index == videoIndex){
                        index = videoFirstRowIndex + 2;
                    }
                    // The chosen detail skips the video position, so the video is not also
                    // described as text.
                    CollectionDetailBean bean = item.getCollectDetails().get(index);
                    String name2 = bean.getUserName() + ":";

                    TextView tvItemNameB = helper.getView(R.id.tv_item_image_name2);
                    setHighlightedText(tvItemNameB, name2, item.getKey());
                    EmojiTextView tvItemTitleB = helper.getView(R.id.tv_item_title2);

                    // Same detail-type table, written into the second-row views of the video
                    // group.
                    switch (bean.getType()){
                        case 1:
                            String message2 = resolveMessageText(bean.getMessage(), bean.getChannelId());
                            if (StringUtils.isNotBlank(message2)){
                                setHighlightedText(tvItemTitleB, replaceAitMentions(message2, bean), item.getKey());
                            }
                            break;
                        case 4:
                            Drawable drawableImage2 = mContext.getResources().getDrawable(R.drawable.icon_type_picture);

                            drawableImage2.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                            tvItemTitleB.setCompoundDrawables(drawableImage2, null, null, null);
                            tvItemTitleB.setText(mContext.getString(R.string.chat_msg_pic));
                            break;
                        case 7:
                            Drawable drawableVoice = mContext.getResources().getDrawable(R.drawable.icon_type_voice);

                            drawableVoice.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                            tvItemTitleB.setCompoundDrawables(drawableVoice, null, null, null);
                            tvItemTitleB.setText(mContext.getString(R.string.chat_msg_voice));
                            break;
                        case 9:
                            Drawable drawableFile = mContext.getResources().getDrawable(R.drawable.icon_type_file);

                            drawableFile.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                            tvItemTitleB.setCompoundDrawables(drawableFile, null, null, null);
                            if (StringUtils.isNotBlank(bean.getFileName())){
                                tvItemTitleB.setText(bean.getFileName());
                                setHighlightedText(tvItemTitleB, bean.getFileName(), item.getKey());
                            }
                            break;
                        case 5:
                            Drawable drawableLocation = mContext.getResources().getDrawable(R.drawable.icon_type_location);

                            drawableLocation.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                            tvItemTitleB.setCompoundDrawables(drawableLocation, null, null, null);
                            tvItemTitleB.setText(mContext.getString(R.string.chat_msg_location));
                            break;
                        case 6:
                            Drawable drawableVideo = mContext.getResources().getDrawable(R.drawable.icon_type_video);

                            drawableVideo.setBounds(0, 0, AppContext.dpToPx(16), AppContext.dpToPx(16));
                            tvItemTitleB.setCompoundDrawables(drawableVideo, null, null, null);
                            tvItemTitleB.setText(mContext.getString(R.string.chat_msg_video));
                            break;
                    }
                }

                helper.addOnClickListener(R.id.ll_container);
                break;
            case 9:
                // Type 9 shows the first two details as rows A and B. It reads positions 0 and 1
                // without null checks, so it needs at least two non-null details.
                CollectionDetailBean firstDetail = item.getCollectDetails().get(0);
                String name4 = firstDetail.getUserName() + ":";

                TextView tvItemNameA3 = helper.getView(R.id.tv_item_name_a);
                setHighlightedText(tvItemNameA3, name4, item.getKey());
                // The multi layout handles only text 1, voice 7, file 9 and location 5 here. Other
                // detail types leave row A's icon and title as they are.
                switch (firstDetail.getType()){
                    case 1:
                        // A text row hides its icon so the message starts at the row's edge; every
                        // other handled type shows one.
                        helper.setVisible(R.id.iv_item_icon_a, false);
                        String message = resolveMessageText(firstDetail.getMessage(), firstDetail.getChannelId());
                        if (StringUtils.isNotBlank(message)){
                            EmojiTextView tvItemTitleA3 = helper.getView(R.id.tv_item_title_a);
                            setHighlightedText(tvItemTitleA3, replaceAitMentions(message, firstDetail), item.getKey());
                        }
                        break;
                    case 7:
                        helper.setImageResource(R.id.iv_item_icon_a, R.drawable.type_search_music);
                        helper.setVisible(R.id.iv_item_icon_a, true);
                        helper.setText(R.id.tv_item_title_a, mContext.getString(R.string.chat_msg_voice));
                        break;
                    case 9:
                        helper.setImageResource(R.id.iv_item_icon_a, R.drawable.type_search_file);
                        helper.setVisible(R.id.iv_item_icon_a, true);
                        String firstFileName = firstDetail.getFileName();
                        if (StringUtils.isNotBlank(firstFileName)){
                            EmojiTextView tvItemTitleA4 = helper.getView(R.id.tv_item_title_a);
                            setHighlightedText(tvItemTitleA4, firstFileName, item.getKey());
                        }
                        break;
                    case 5:
                        helper.setVisible(R.id.iv_item_icon_a, true);
                        helper.setImageResource(R.id.iv_item_icon_a, R.drawable.type_search_location);
                        // Location details are parsed from the resolved message the same way as
                        // the single location row, falling back to the generic label when the name
                        // is blank.
                        String message2 = resolveMessageText(firstDetail.getMessage(), firstDetail.getChannelId());
                        MLocation latLng = JSONUtil.fromJson(message2, MLocation.class);
                        if (latLng != null){
                            EmojiTextView tvItemTitleA5 = helper.getView(R.id.tv_item_title_a);
                            if (StringUtils.isNotBlank(latLng.getName())){
                                setHighlightedText(tvItemTitleA5, latLng.getName(), item.getKey());
                            } else {
                                tvItemTitleA5.setText(mContext.getString(R.string.chat_msg_location));
                            }
                        }
                        break;
                }

                // Row B repeats row A's logic for the detail at position 1, writing into the _b
                // view ids.
                CollectionDetailBean secondDetail = item.getCollectDetails().get(1);
                String name5 = secondDetail.getUserName() + ":";

                TextView tvItemNameB2 = helper.getView(R.id.tv_item_name_b);
                setHighlightedText(tvItemNameB2, name5, item.getKey());
                // Same four handled types as row A; any other type leaves row B's icon and title
                // untouched.
                switch (secondDetail.getType()){
                    case 1:
                        helper.setVisible(R.id.iv_item_icon_b, false);
                        String message4 = resolveMessageText(secondDetail.getMessage(), secondDetail.getChannelId());
                        if (StringUtils.isNotBlank(message4)){
                            EmojiTextView tvItemTitleB2 = helper.getView(R.id.tv_item_title_b);
                            setHighlightedText(tvItemTitleB2, replaceAitMentions(message4, secondDetail), item.getKey());
                        }
                        break;
                    case 7:
                        helper.setImageResource(R.id.iv_item_icon_b, R.drawable.type_search_music);
                        helper.setVisible(R.id.iv_item_icon_b, true);
                        helper.setText(R.id.tv_item_title_b, mContext.getString(R.string.chat_msg_voice));
                        break;
                    case 9:
                        helper.setImageResource(R.id.iv_item_icon_b, R.drawable.type_search_file);
                        helper.setVisible(R.id.iv_item_icon_b, true);
                        String secondFileName = secondDetail.getFileName();
                        if (StringUtils.isNotBlank(secondFileName)){
                            EmojiTextView tvItemTitleB3 = helper.getView(R.id.tv_item_title_b);
                            setHighlightedText(tvItemTitleB3, secondFileName, item.getKey());
                        }
                        break;
                    case 5:
                        helper.setVisible(R.id.iv_item_icon_b, true);
                        helper.setImageResource(R.id.iv_item_icon_b, R.drawable.type_search_location);
                        String message3 = resolveMessageText(secondDetail.getMessage(), secondDetail.getChannelId());
                        MLocation latLng = JSONUtil.fromJson(message3, MLocation.class);
                        if (latLng != null){
                            EmojiTextView tvItemTitleB4 = helper.getView(R.id.tv_item_title_b);
                            if (StringUtils.isNotBlank(latLng.getName())){
                                setHighlightedText(tvItemTitleB4, latLng.getName(), item.getKey());
                            } else {
                                tvItemTitleB4.setText(mContext.getString(R.string.chat_msg_location));
                            }
                        }
                        break;
                }

                helper.addOnClickListener(R.id.ll_container);
                break;
            default:
                break;
        }
    }

    /**
     * 解析消息文本中的@用户别名占位符,转为UI展示名称
     *
     * @param text 原始消息文本(可能包含[@userId]占位符)
     * @param bean 收藏条目详情
     * @return 替换后的文本
     */
    public final String replaceAitMentions(String text, CollectionDetailBean bean) {
        // Blank text or a null detail is returned unchanged, so null in gives null out.
        if (!StringUtils.isNotBlank(text) || bean == null) {
            return text;
        }

        // Without mention info or with an empty member list, the text is returned as it is.
        AitInfo aitInfo = bean.getAitInfo();
        if (aitInfo != null && aitInfo.getAitMembers() != null && aitInfo.getAitMembers().size() > 0) {
            // Each member replaces both placeholder forms, and the name is padded with a space on
            // each side. For example, "hi [@42]" with member 42 named Ann becomes "hi  @Ann ".
            for (AitGroupUser aitUser : aitInfo.getAitMembers()) {
                String userId = aitUser.getUserId();
                String userName = aitUser.getUserName();
                // 兼容[@userId]和(@userId)两种格式
                text = text.replace("[@" + userId + "]", " @" + userName + " ")
                        .replace("(@" + userId + ")", " @" + userName + " ");
            }
        }

        // Members are applied in list order, and each replace covers every occurrence of that
        // member's placeholders.
        return text;
    }

    /**
     * 设置文本并高亮关键字
     *
     * @param textView 目标TextView
     * @param content 文本内容
     * @param key 搜索关键字
     */
    public final void setHighlightedText(TextView textView, String content, String key) {
        // Highlighting happens only for a non-blank key; otherwise the content is set as plain
        // text.
        if (StringUtils.isNotBlank(key)) {
            int color = mContext.getResources().getColor(R.color.c_2865FF);
            // The highlight color is read from the app's color resource on each call, and
            // SpanHighlighter returns styled text that marks the key inside the content.
            textView.setText(SpanHighlighter.highlight(color, content, key));
        } else {
            // A blank key still replaces the view's text, so rows with no search key show the
            // content unstyled.
            textView.setText(content);
        }
    }
}
