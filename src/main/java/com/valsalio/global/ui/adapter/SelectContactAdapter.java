/*
 * Binds contact-picker rows (view type 0) and a search header (view type 1). Contact rows can show
 * the last chat time and a badge for recently added contacts.
 */
package com.valsalio.global.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valsalio.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.utils.DateUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.TimeFormatUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.Date;
import java.util.List;

public class SelectContactAdapter extends BaseMultiItemQuickAdapter<ContentBean, BaseViewHolder> {
    /**
     * Filled in by SelectContactAdapter_ViewBinding.
     */
    @BindView(R.id.ll_add_friend)
    LinearLayout mLlAddFriend;

    /**
     * Read on every bind. Callers flip it before rows are bound to show or hide the time block.
     */
    public boolean showLastChatTime = false;

    public SelectContactAdapter(@Nullable List<ContentBean> data) {
        super(data);
        addItemType(0, R.layout.item_contact);
        addItemType(1, R.layout.item_search_head);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ContentBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.addOnClickListener(R.id.ll_search);
                break;
            case 0:
                helper.setText(R.id.tv_name, item.getTargetUserName());
                RoundedImageView roundedImageView = helper.getView(R.id.riv_avatar);
                String fullPhotoFileId = "";
                if(item.getTargetUser() != null && item.getTargetUser().getPhotoFileId() != null) {
                    fullPhotoFileId = UrlUtils.toFullUrl(item.getTargetUser().getPhotoFileId());
                }
                GlideUtils.loadImage(mContext, fullPhotoFileId, roundedImageView, R.drawable.icon_default_avatar);
                if (showLastChatTime){
                    helper.getView(R.id.ll_show_time).setVisibility(View.VISIBLE);
                    // With a null last-chat value, the row shows the empty_text string instead of
                    // a formatted time.
                    helper.setText(R.id.tv_time, String.valueOf(item.getLastChatAt() != null ?
                                    TimeFormatUtils.formatFullTimestamp(item.getLastChatAtLong()) :
                                    mContext.getString(R.string.empty_text)));
                }else {
                    helper.getView(R.id.ll_show_time).setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.ll_item);

                //新添加的好友显示标识
                Date date = new Date(item.getCreatedAtLong());
                // The badge appears only when notification is on, the creation time is non-zero
                // and the date falls within seven days of now. A contact created three days ago
                // with notification on shows the badge. A zero timestamp never shows it, even
                // though a Date is still built from it.
                if(item.isContactNotify() && item.getCreatedAtLong() != 0 && DateUtils.isWithinSevenDays(date, new Date())){
                    helper.setVisible(R.id.iv_new_contact, true);
                }else{
                    helper.setVisible(R.id.iv_new_contact, false);
                }
        }
    }

}
