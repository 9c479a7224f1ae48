/*
 * Fills each nearby-user row with an avatar, a nickname with a gender icon, and a rounded-up
 * distance, and registers row clicks.
 */
package com.valsalio.global.ui.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.UserLocationBean;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;

public class NearbyListAdapter extends BaseQuickAdapter<UserLocationBean, BaseViewHolder> {
    public NearbyListAdapter(@Nullable List<UserLocationBean> data) {
        super(R.layout.item_nearby_layout, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UserLocationBean item) {
        RoundedImageView riv_avatar = helper.getView(R.id.riv_avatar);
        // Stays empty when there is no user or the photo id is blank. The default avatar drawable
        // is passed to the image load either way.
        String fullPhotoFileId = "";
        if (item.getUser() != null && StringUtils.isNotBlank(item.getUser().getPhotoFileId())) {
            fullPhotoFileId = UrlUtils.toFullUrl(item.getUser().getPhotoFileId());
        }
        GlideUtils.loadImage(mContext, fullPhotoFileId, riv_avatar, R.drawable.icon_default_avatar);
        if (item.getUser() != null) {
            TextView tvTitle =  helper.getView(R.id.tv_name);
            tvTitle.setText(item.getUser().getNickname());
            if(StringUtils.isNotBlank(item.getUser().getGender())){
                // Only the exact value "M" gets the male icon. Any other non-blank value gets the
                // female icon.
                if("M".equals(item.getUser().getGender())){
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_gender_male, 0);
                }else{
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_gender_female, 0);
                }
            }else{
                // A blank gender clears the trailing drawable, so a recycled row does not keep the
                // previous user's icon.
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvTitle.setCompoundDrawables(null,null,null,null);
            }
        }
        // Distances are rounded up. For example, 250.4 becomes "251m" and 1500 becomes 1.5, which
        // rounds up to "2km". A value of 999.5 is still below 1000, so it shows as "1000m".
        if(item.getDigit() < 1000){
            helper.setText(R.id.tv_distance, (int)Math.ceil(item.getDigit()) + "m");
        }else{
            helper.setText(R.id.tv_distance, (int)Math.ceil(item.getDigit()/1000.0) + "km");
        }

        // The click is registered on ll_item, so the host's child-click listener receives row
        // taps.
        helper.addOnClickListener(R.id.ll_item);
    }
}
