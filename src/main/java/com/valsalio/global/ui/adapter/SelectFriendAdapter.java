/*
 * Binds each ContentBean to an item_at_layout row for choosing a user: the name, an optional
 * "@username" line, an avatar loaded by URL, and a tappable ll_item area.
 */
package com.valsalio.global.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;

public class SelectFriendAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    public SelectFriendAdapter(@Nullable List<ContentBean> data) {
        super(R.layout.item_at_layout, data);
    }

    @Override
    public void convert(@androidx.annotation.NonNull BaseViewHolder helper, ContentBean item) {

        TextView tvBcid = helper.getView(R.id.tv_bcid);
        helper.setText(R.id.tv_name, item.getTargetUserName());
        RoundedImageView isvAvatar = helper.getView(R.id.riv_avatar);
        //text状态
        if (item.getTargetUser() != null && StringUtils.isNotBlank(item.getTargetUser().getUsername())) {
            // The handle is shown only when the target user exists and has a non-blank username.
            // The else branch hides it, so a reused row does not keep an earlier handle.
            tvBcid.setVisibility(View.VISIBLE);
            tvBcid.setText("@" + item.getTargetUser().getUsername());
        }else {
            tvBcid.setVisibility(View.GONE);
        }
          // The URL stays empty when there is no target user or photo id. The empty string is
          // still passed on, with icon_default_avatar as the drawable argument.
          String url="";
        if (item.getTargetUser()!=null&&item.getTargetUser().getPhotoFileId()!=null){
              url = UrlUtils.toFullUrl(item.getTargetUser().getPhotoFileId());
          }

        GlideUtils.loadImage(mContext, url, isvAvatar, R.drawable.icon_default_avatar);

        // Registers ll_item for the adapter's child-click handling.
        helper.addOnClickListener(R.id.ll_item);


    }
}
