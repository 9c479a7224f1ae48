/*
 * Binds one private chat search hit: a rounded avatar, the highlighted name with a lock-style icon
 * at its start, and a secondary line that may carry a label prefix. buildMinorInfo chooses the
 * prefix from the match type and moves the highlight range to follow it. Taps run the base
 * handling and then reach an optional listener.
 */
package com.valsalio.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.search.PrivateChatsSearchResult;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ResourceHelper;
import com.valsalio.global.utils.UrlUtils;

import highlight.LightTextFormatter;

public class PrivateChatsSearchItemBinder extends BaseItemBinder<PrivateChatsSearchResult, BaseViewHolder> {

    /**
     * Notified from onClick; null means taps do only the base handling.
     */
    public PrivateChatsClickListener listener;

    @Override
    public void convert(@NonNull BaseViewHolder helper, PrivateChatsSearchResult data) {
        Context context = helper.itemView.getContext().getApplicationContext();
        RoundedImageView avatarView = helper.getView(R.id.rv_head);
        // A 23dp corner radius, converted to pixels, is applied before the image loads.
        avatarView.setCornerRadius(com.valsalio.framework.utils.AppContext.dpToPx(23));
        GlideUtils.loadImage(context, UrlUtils.toFullUrl(data.getAvatarUrl()), avatarView, R.drawable.icon_default_avatar);
        helper.setText(R.id.tv_main_name, LightTextFormatter.format(context, data.getMainInfo()));
        SpannableString minorInfo = buildMinorInfo(context, data);
        helper.setText(R.id.tv_minor_info, minorInfo);
        // Hides the secondary line when nothing is left after formatting.
        helper.setGone(R.id.tv_minor_info, TextUtils.isEmpty(minorInfo.toString()));
        // The secret icon is placed in the start slot of the main name, so it appears before the
        // text.
        Drawable secret = AppCompatResources.getDrawable(context, R.drawable.icon_chats_secret);
        secret.setBounds(0,0,com.valsalio.framework.utils.AppContext.dpToPx(16), com.valsalio.framework.utils.AppContext.dpToPx(16));
        ((TextView)helper.getView(R.id.tv_main_name)).setCompoundDrawablesWithIntrinsicBounds(secret, null, null, null);
    }

    /**
     * Match types 2 and 22 both get the nick-name label, 3 the id label and 4 the phone label;
     * every other type gets none.
     */
    private SpannableString buildMinorInfo(Context context, PrivateChatsSearchResult data) {
        String prefix;
        switch (data.getMinorInfoMatchType()){
            case 2:
                prefix = ResourceHelper.getInstance().getString(R.string.search_minor_info_head_nick_name);
                break;
            case 3:
                prefix = ResourceHelper.getInstance().getString(R.string.search_minor_info_head_id);
                break;
            case 4:
                prefix = ResourceHelper.getInstance().getString(R.string.search_minor_info_head_phone);
                break;
            case 22:
                prefix = ResourceHelper.getInstance().getString(R.string.search_minor_info_head_nick_name);
                break;
            default:
                prefix = "";
                break;
        }
        // With no prefix the minor info is formatted as it is, range unchanged.
        if (TextUtils.isEmpty(prefix)){
            return LightTextFormatter.format(context, data.getMinorInfo());
        }else {
            LightText minorInfo = data.getMinorInfo();
            // Start and end both move by the prefix length: a highlight from 0 to 4 under a
            // 5-character prefix becomes 5 to 9.
            LightText newLightText = new LightText(prefix + minorInfo.getText(), minorInfo.getStart() + prefix.length(), minorInfo.getEnd() + prefix.length());
            return LightTextFormatter.format(context, newLightText);
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, PrivateChatsSearchResult data, int position) {
        super.onClick(helper, view, data, position);
        if (listener != null){
            listener.onItemSelected(data);
        }
    }

    public void setListener(PrivateChatsClickListener singleChatClickListener){
        this.listener = singleChatClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same content layout as the group member binder, so both bind the same view ids.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comprehensive_search_content, parent, false));
    }

    public interface PrivateChatsClickListener{
        void onItemSelected(PrivateChatsSearchResult singleChatSearchResult);
    }
}
