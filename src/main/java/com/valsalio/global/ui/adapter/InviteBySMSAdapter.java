/*
 * Binds an invite list of phone contacts (type 0) under a header (type 1). Contact rows highlight
 * the name with the item's keyword and the phone number with its phone keyword, and show the
 * avatar. A check box appears only while showCheckBox is set. The header is reused to offer email
 * invitation and a share entry; its taps, like a contact row's, reach the host through the base
 * adapter's child-click callback.
 */
package com.valsalio.global.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.valsalio.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.utils.GlideUtils;

import java.util.List;

import ui.player.SpanHighlighter;

public class InviteBySMSAdapter extends BaseMultiItemQuickAdapter<ContentBean, BaseViewHolder> {

    public boolean showCheckBox = false;

    public InviteBySMSAdapter(@androidx.annotation.Nullable List<ContentBean> data) {
        super(data);
        addItemType(0, R.layout.item_invite_by_sms);/*item 条目*/
        addItemType(1, R.layout.layout_group_chat_head);/*group Tag*/
    }

    @Override
    public void convert(@androidx.annotation.NonNull BaseViewHolder holder, ContentBean item) {
        switch (holder.getItemViewType()) {
            case 0:
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvPhone = holder.getView(R.id.tv_user_phone);
                // A blank name shows the empty_text string instead, without highlighting.
                if (StringUtils.isNotBlank(item.getTargetUserName())) {
                    tvName.setText(SpanHighlighter.highlight(mContext.getResources().getColor(R.color.c_2865FF), item.getTargetUserName(), item.getKeyWord()));
                } else {
                    tvName.setText(mContext.getResources().getString(R.string.empty_text));
                }
                // The target user must be non-null, since its phone and photo id are read without
                // a check.
                tvPhone.setText(SpanHighlighter.highlight(mContext.getResources().getColor(R.color.c_2865FF), item.getTargetUser().getPhone(), item.getKeyPhone()));
                RoundedImageView headImg = holder.getView(R.id.riv_avatar);

                // The photo id is passed to GlideUtils unchanged, with the default avatar as the
                // fallback image.
                GlideUtils.loadImage(mContext, item.getTargetUser().getPhotoFileId(), headImg, R.drawable.icon_default_avatar);

                MaterialCheckBox addPhoneBtn = holder.getView(R.id.cb_add);
                addPhoneBtn.setChecked(item.isChecked());
                // Taps on the ll_add_friend row reach the host through the child-click callback;
                // the check box mirrors the item's checked flag on every bind.
                holder.addOnClickListener(R.id.ll_add_friend);

                if(showCheckBox){
                    addPhoneBtn.setVisibility(View.VISIBLE);
                }else {
                    addPhoneBtn.setVisibility(View.GONE);
                }
                break;
            case 1:
                // The header divider is inset by 50dp, and the title becomes the invite-by-email
                // text with the mail icon on its left. The share row is made visible, and both the
                // title and the share row are registered as child-click targets.
                View view = holder.getView(R.id.line);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.leftMargin = AppContext.dp2px(50f);
                view.setLayoutParams(lp);
                TextView shareFriendView = holder.getView(R.id.tv_setting_title) ;
                shareFriendView.setText(mContext.getResources().getText(R.string.invite_by_email));
                shareFriendView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_invite_mail,0,0,0);
                holder.addOnClickListener(R.id.tv_setting_title);

                View shareFriend = holder.getView(R.id.ll_share_facebook) ;
                shareFriend.setVisibility(View.VISIBLE);
                holder.addOnClickListener(R.id.ll_share_facebook);

                break;
            default:
                break;
        }
    }

    /**
     * Stores the flag and rebinds all rows so every check box updates at once.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }
}
