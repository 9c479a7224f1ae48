/*
 * Binds an official robot search hit: loads the avatar, shows the highlighted name with a 16dp
 * certification icon at its end, and always hides the secondary line. Taps are forwarded to an
 * optional listener after the base click handling.
 */
package com.valsalio.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.search.OfficialRobotSearchResult;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import highlight.LightTextFormatter;

public class OfficialRobotSearchItemBinder extends BaseItemBinder<OfficialRobotSearchResult, BaseViewHolder> {

    /**
     * Notified from onClick; while null, taps do only the base handling.
     */
    public OfficialRobotClickListener listener;

    @Override
    public void convert(@NonNull BaseViewHolder helper, OfficialRobotSearchResult data) {
        Context context = helper.itemView.getContext().getApplicationContext();
        ImageView avatarView = helper.getView(R.id.rv_head);
        // Avatar and name are read directly from the result's public fields.
        GlideUtils.loadImage(context, UrlUtils.toFullUrl(data.avatar), avatarView, R.drawable.icon_default_avatar);
        SpannableString format = LightTextFormatter.format(context, data.mainInfo);
        TextView viewById = helper.getView(R.id.tv_main_name);
        helper.setText(R.id.tv_main_name, format);
        // setCompoundDrawables draws the drawable at its current bounds, so the bounds are set to
        // a 16dp square in pixels first.
        Drawable check = context.getResources().getDrawable(R.drawable.icon_chats_certification);
        check.setBounds(0,0,com.valsalio.framework.utils.AppContext.dpToPx(16), com.valsalio.framework.utils.AppContext.dpToPx(16));
        // The icon sits in the end slot, after the name text.
        viewById.setCompoundDrawables(null,null,check,null);
        // Robot rows never show a secondary line, whatever the result contains.
        helper.setGone(R.id.tv_minor_info, true);
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, OfficialRobotSearchResult data, int position) {
        super.onClick(helper, view, data, position);
        if (listener != null){
            listener.onItemSelected(data);
        }
    }

    public void setListener(OfficialRobotClickListener singleChatClickListener){
        this.listener = singleChatClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shares the general search-content layout used by the member and private chat binders.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comprehensive_search_content, parent, false));
    }

    public interface OfficialRobotClickListener{
        void onItemSelected(OfficialRobotSearchResult singleChatSearchResult);
    }
}
