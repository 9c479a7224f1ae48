/*
 * Binds a contact search result with an avatar, a main name line and an optional second line. When
 * the item carries a search keyword, both lines are built from the item's LightText parts with the
 * matched range drawn in the highlight colour. The second line gets a prefix chosen by which field
 * matched. The second line is hidden when it has no text, so rows without a secondary match take
 * up a single line.
 */
package com.valsalio.global.ui.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.ResourceHelper;
import ui.player.SpanHighlighter;

import java.util.List;

public class SearchContactAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
    public SearchContactAdapter(@Nullable List<ContentBean> data) {
        super(R.layout.item_create_group_chat, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ContentBean item) {
        ImageView checkBox = helper.getView(R.id.cb_add);
        RoundedImageView roundedImageView = helper.getView(R.id.riv_avatar);
        // The shared layout has a selection box for group creation, which search results never
        // show.
        checkBox.setVisibility(View.GONE);
        String fullPhotoFileId = "";
        if(item.getTargetUser() != null && item.getTargetUser().getPhotoFileId() != null) {
            fullPhotoFileId = UrlUtils.toFullUrl(item.getTargetUser().getPhotoFileId());
        }
        GlideUtils.loadImage(mContext, fullPhotoFileId, roundedImageView, R.drawable.icon_default_avatar);
        TextView mainNameView = helper.getView(R.id.tv_main_name);
        TextView minorInfoView = helper.getView(R.id.tv_minor_info);
        // Without a keyword, the row shows the plain target user name and the second line is
        // hidden.
        if (TextUtils.isEmpty(item.getKeyWord())){
            mainNameView.setVisibility(View.VISIBLE);
            minorInfoView.setVisibility(View.GONE);
            mainNameView.setText(item.getTargetUserName());
            minorInfoView.setText("");
        }else {
            mainNameView.setVisibility(View.VISIBLE);
            minorInfoView.setVisibility(View.VISIBLE);
            mainNameView.setText(buildMainInfoText(item));
            minorInfoView.setText(buildMinorInfoText(item));
            // The visibility is decided from the text that was actually set, so a null or empty
            // minorInfo collapses the line even in keyword mode.
            if (TextUtils.isEmpty(minorInfoView.getText().toString())) {
                minorInfoView.setVisibility(View.GONE);
            } else {
                minorInfoView.setVisibility(View.VISIBLE);
            }
        }
        helper.addOnClickListener(R.id.sml_item);
    }


    /**
     * Returns the main line. It is empty when mainInfo is null, highlighted from start to end when
     * isLightWorkable holds, and plain text otherwise.
     */
    private SpannableString buildMainInfoText(ContentBean item) {
        LightText mainText = item.mainInfo;
        if (mainText == null) {
            return new SpannableString("");
        }
        if (mainText.isLightWorkable()) {
            return SpanHighlighter.highlight(mContext.getResources().getColor(R.color.c_2865FF),
                    mainText.getText(), mainText.getStart(), mainText.getEnd());
        } else {
            return new SpannableString(mainText.getText());
        }
    }

    private SpannableString buildMinorInfoText(ContentBean item) {
        LightText minorText = item.minorInfo;
        if (minorText == null) {
            return new SpannableString("");
        }
        // The highlight offsets are only used when isLightWorkable holds. Otherwise the text is
        // returned plain, with no prefix.
        if (minorText.isLightWorkable()) {
            String headTip = "";
            // Prefix depends on which field the keyword matched
            switch (item.minorInfoMatchType) {
                // Match type 3 uses the ID prefix and 4 uses the phone prefix. Both 2 and 22 use
                // the nickname prefix. Any other value adds no prefix.
                case 3:
                    headTip = ResourceHelper.getInstance().getString(R.string.search_minor_info_head_id);
                    break;
                case 4:
                    headTip = ResourceHelper.getInstance().getString(R.string.search_minor_info_head_phone);
                    break;
                case 2:
                    headTip = ResourceHelper.getInstance().getString(R.string.search_minor_info_head_nick_name);
                    break;
                case 22:
                    headTip = ResourceHelper.getInstance().getString(R.string.search_minor_info_head_nick_name);
                    break;
                default:
                    break;
            }
            String minorInfoText = headTip + minorText.getText();
            // The match offsets are relative to the unprefixed text, so they are shifted by the
            // prefix length. With a 4-character prefix and a match at 2 to 5, the highlight covers
            // 6 to 9 in the joined string.
            int highStart = headTip.length() + minorText.getStart();
            int hightEnd = headTip.length() + minorText.getEnd();
            return SpanHighlighter.highlight(mContext.getResources().getColor(R.color.c_2865FF),
                    minorInfoText, highStart, hightEnd);
        } else {
            return new SpannableString(minorText.getText());
        }
    }
}
