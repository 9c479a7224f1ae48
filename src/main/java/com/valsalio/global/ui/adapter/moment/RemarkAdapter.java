/*
 * Binds each RemarkLikeBean to one row showing the author's avatar and name, the remark text, a
 * relative date, a preview of the moment it refers to, and an optional header tag. convert first
 * resolves the user from the local database, then fills each view in turn. Wherever a value is
 * missing, the view gets a placeholder drawable background so the row shows a blank block rather
 * than empty space. The preview area is chosen by the moment summary's type, and taps on the row
 * container reach the base adapter's child-click mechanism.
 */
package com.valsalio.global.ui.adapter.moment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.moment.RemarkLikeBean;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.TimeFormatUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;

public class RemarkAdapter extends BaseQuickAdapter<RemarkLikeBean, BaseViewHolder> {
    /**
     * Every item uses the same row layout, and the list is handed to the base adapter as given.
     */
    public RemarkAdapter(@Nullable List<RemarkLikeBean> data) {
        super(R.layout.item_layout_remark_like, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RemarkLikeBean item) {

        RoundedImageView imageView = helper.getView(R.id.riv_header);
        MUserInfo userBean = item.getUser();
        if (userBean != null) {
            // When a locally stored record exists for the user's id, it replaces the user carried
            // in the item, converted back to MUserInfo; otherwise the item's own user is kept.
            MUserInfoDB dbUser = LocalRepository.getInstance().getUserInfoDb(userBean.getId());
            if (dbUser != null) {
                userBean = ModelConverter.toMUserInfo(dbUser);
            }
        }
        // The null check repeats after the lookup because the item may carry no user at all; then
        // the avatar, the name and the name background all fall back to the placeholder drawable.
        if (userBean != null) {
            GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(userBean.getPhotoFileId()), imageView, R.drawable.icon_default_avatar);
            helper.setText(R.id.tv_item_name, userBean.getDisplayName(""));
            // The white background is set explicitly because a recycled row may still carry the
            // placeholder background from an earlier item.
            helper.setBackgroundRes(R.id.tv_item_name, R.color.white);
        } else {
            GlideUtils.loadImage(mContext, "", imageView, R.drawable.bg_2_circle_ebedf0);
            helper.setText(R.id.tv_item_name, "");
            helper.setBackgroundRes(R.id.tv_item_name, R.drawable.bg_2_circle_ebedf0);
        }
        if (StringUtils.isNotBlank(item.getContent())) {
            helper.setText(R.id.tv_item_contents, item.getContent());
            helper.setBackgroundRes(R.id.tv_item_contents, R.color.white);
        } else {
            helper.setText(R.id.tv_item_contents, "");
            helper.setBackgroundRes(R.id.tv_item_contents, R.drawable.bg_2_circle_ebedf0);
        }
        // A creation time of 0 counts as no date, so the field is cleared and given the
        // placeholder background instead of formatting that value.
        if (item.getCreatedAtLong() == 0L) {
            helper.setText(R.id.tv_date, "");
            helper.setBackgroundRes(R.id.tv_date, R.drawable.bg_2_circle_ebedf0);
        } else {
            helper.setText(R.id.tv_date, TimeFormatUtils.formatRelativeTime(item.getCreatedAtLong()));
            helper.setBackgroundRes(R.id.tv_date, R.color.white);
        }
        //添加右侧展示item的type
        if (item.getMomentSummaryVo() != null) {
            //设置 式样
            helper.setBackgroundRes(R.id.fl_item_image_container,R.color.white);
            // The summary type picks the preview: 1 uses the summary text, 2 and 3 load the first
            // attachment's path into the image view and differ only in the flag passed for the
            // play icon, and 4 shows a fixed drawable instead of any attachment.
            int type = item.getMomentSummaryVo().getType();
            switch (type) {
                case 1: {
                    // The image container and the text view always get opposite setGone flags, so
                    // one preview form replaces the other for this row.
                    helper.setGone(R.id.fl_item_image_container, false);
                    helper.setGone(R.id.tv_remark_text, true);
                    if (StringUtils.isNotBlank(item.getMomentSummaryVo().getContent())) {
                        helper.setText(R.id.tv_remark_text, item.getMomentSummaryVo().getContent());
                    }
                    break;
                }
                case 2: {
                    helper.setGone(R.id.fl_item_image_container, true);
                    helper.setGone(R.id.tv_remark_text, false);
                    helper.setGone(R.id.iv_play_icon, false);
                    RoundedImageView image = helper.getView(R.id.iv_image_item);
                    // Only the first attachment is used, and a null or empty list leaves the image
                    // view as it was.
                    if (item.getMomentSummaryVo().getMomentAttachmentVoList() != null && !item.getMomentSummaryVo().getMomentAttachmentVoList().isEmpty()) {
                        GlideUtils.loadUrlWithListener(mContext,item.getMomentSummaryVo().getMomentAttachmentVoList().get(0).getPath(),image);
                    }
                    break;
                }
                case 3: {
                    helper.setGone(R.id.fl_item_image_container, true);
                    helper.setGone(R.id.tv_remark_text, false);
                    helper.setGone(R.id.iv_play_icon, true);
                    RoundedImageView image = helper.getView(R.id.iv_image_item);
                    if (item.getMomentSummaryVo().getMomentAttachmentVoList() != null && !item.getMomentSummaryVo().getMomentAttachmentVoList().isEmpty()) {
                        GlideUtils.loadUrlWithListener(mContext, item.getMomentSummaryVo().getMomentAttachmentVoList().get(0).getPath(), image);
                    }
                    break;
                }
                case 4: {
                    helper.setGone(R.id.fl_item_image_container, true);
                    helper.setGone(R.id.tv_remark_text, false);
                    helper.setGone(R.id.iv_play_icon, false);
                    RoundedImageView image = helper.getView(R.id.iv_image_item);
                    image.setImageResource(R.drawable.icon_moments_voice);
                    break;
                }
            }
        } else {
            //设置 式样
            helper.setGone(R.id.fl_item_image_container, true);
            // Without a summary, the row takes the image-style layout and uses the placeholder
            // drawable as both the image and the container background.
            helper.setGone(R.id.tv_remark_text, false);
            helper.setGone(R.id.iv_play_icon, false);
            helper.setImageResource(R.id.iv_image_item,R.drawable.bg_2_circle_ebedf0);
            helper.setBackgroundRes(R.id.fl_item_image_container,R.drawable.bg_2_circle_ebedf0);
        }
        // The header tag view is toggled for every row, so a recycled row does not keep a tag
        // belonging to another item.
        if (StringUtils.isNotBlank(item.getHeaderTag())) {
            helper.setGone(R.id.tv_item_type, true);
            helper.setText(R.id.tv_item_type, item.getHeaderTag());
        } else {
            helper.setGone(R.id.tv_item_type, false);
        }
        // Registers ll_item with the base adapter as a clickable child; the click goes to whoever
        // listens for child clicks on this adapter, since this class holds no listener of its own.
        helper.addOnClickListener(R.id.ll_item);
    }
}
