/*
 * Binds the contact picker used when creating a group chat. Type 1 is a header with a choose-group
 * entry, and type 0 is a selectable contact row. Without a search keyword a row shows only the
 * user name. With a keyword, buildMainInfo and buildMinorInfo turn the bean's LightText values
 * into highlighted spans, and the minor line gets a label chosen by minorInfoMatchType. Lucent
 * rows are drawn checked at 30% alpha whatever their checked flag.
 */
package com.valsalio.global.ui.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.valsalio.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import ui.player.SpanHighlighter;

import java.util.List;

//此类用于 创建群聊界面中的适配器

public class CreateGroupChatAdapter extends BaseMultiItemQuickAdapter<ContentBean, BaseViewHolder> {


    public CreateGroupChatAdapter(@Nullable List<ContentBean> data) {
        super(data);
        addItemType(0, R.layout.item_create_group_chat);
        addItemType(1, R.layout.layout_group_chat_head);
    }


    // 该方法用于将绑定到适配器的数据设置到项视图的视图
    @Override
    public void convert(@NonNull BaseViewHolder holder, ContentBean item) {
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 1:
                holder.addOnClickListener(R.id.ll_choose_group);

                break;
            case 0:

                TextView tv_main_info = holder.getView(R.id.tv_main_name);
                TextView tv_minor_info = holder.getView(R.id.tv_minor_info);

                // Without a keyword the name is shown alone, and the minor line is cleared so a
                // recycled row shows no leftover text.
                if (TextUtils.isEmpty(item.getKeyWord())) {
                    tv_main_info.setVisibility(View.VISIBLE);
                    tv_minor_info.setVisibility(View.GONE);
                    tv_main_info.setText(item.getTargetUserName());
                    tv_minor_info.setText("");
                } else {
                    tv_main_info.setVisibility(View.VISIBLE);
                    tv_minor_info.setVisibility(View.VISIBLE);
                    tv_main_info.setText(buildMainInfo(item));
                    tv_minor_info.setText(buildMinorInfo(item));
                    // 处理tvMinorInfo 是否显示
                    if (TextUtils.isEmpty(tv_minor_info.getText().toString())) {
                        tv_minor_info.setVisibility(View.GONE);
                    } else {
                        tv_minor_info.setVisibility(View.VISIBLE);
                    }
                }

                String photoUrl = item.getTargetUser() != null && item.getTargetUser().getPhotoFileId() != null ? UrlUtils.toFullUrl(item.getTargetUser().getPhotoFileId()) : "";
                RoundedImageView roundedImageView = holder.getView(R.id.riv_avatar);
                GlideUtils.loadImage(mContext, photoUrl, roundedImageView, R.drawable.icon_default_avatar);

                MaterialCheckBox cbAdd = holder.getView(R.id.cb_add);
                // The tag keeps the bean's own checked value as a Boolean even for lucent rows,
                // whose box is then forced on below.
                cbAdd.setTag(item.isChecked());
                cbAdd.setChecked(item.isChecked());

                 // 半透明的条目显示为选中状态
                if (item.isLucency()) {
                    cbAdd.setChecked(true);
                }
                 // 半透明的条目降低透明度显示
                holder.getView(R.id.sml_item).setAlpha(item.isLucency() ? 0.3f : 1f);
                holder.addOnClickListener(R.id.sml_item);
                break;
        }
    }

    /**
     * Returns an empty span when there is no main info. When highlighting is workable, the range
     * from getStart to getEnd is colored; otherwise the plain text is returned.
     */
    public final SpannableString buildMainInfo(ContentBean contentBean) {
        LightText mainInfo = contentBean.mainInfo;
        if (mainInfo == null) {
            return new SpannableString("");
        }
        if (mainInfo.isLightWorkable()) {
            return SpanHighlighter.highlightRange(mContext.getResources().getColor(R.color.c_2865FF), mainInfo.getText(), mainInfo.getStart(), mainInfo.getEnd());
        }
        return new SpannableString(mainInfo.getText());
    }

    /**
     * Adds a label chosen by match type before the text: 2 and 22 both use the nickname label, 4
     * the phone label and 3 the id label, and any other type gets no label. The highlight range is
     * shifted by the label's length, so a 4-character label with range 1 to 3 becomes 5 to 7 in
     * the combined string.
     */
    public final SpannableString buildMinorInfo(ContentBean contentBean) {
        LightText minor_info = contentBean.minorInfo;
        if (minor_info == null) {
            return new SpannableString("");
        }
        if (minor_info.isLightWorkable()) {
            String title = "";
            switch(contentBean.minorInfoMatchType){
                case 22:
                    title = mContext.getString(R.string.search_minor_info_head_nick_name);
                    break;
                case 4:
                    title = mContext.getString(R.string.search_minor_info_head_phone);
                    break;
                case 2:
                    title = mContext.getString(R.string.search_minor_info_head_nick_name);
                    break;
                case 3:
                    title = mContext.getString(R.string.search_minor_info_head_id);
                    break;
                default:
                    break;
            }

            String info = title + minor_info.getText();
            int start = title.length() + minor_info.getStart();
            int end = title.length() + minor_info.getEnd();
            return SpanHighlighter.highlightRange(mContext.getResources().getColor(R.color.c_2865FF), info , start , end);
        }
        // When highlighting is not workable, the text is returned without a label.
        return new SpannableString(minor_info.getText());
    }
}
