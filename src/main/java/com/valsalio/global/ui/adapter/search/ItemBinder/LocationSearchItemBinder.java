/*
 * Binds one location search hit to a row: remote avatar, highlighted main and secondary text, and
 * a formatted send time. Taps run the base handling and then go to an optional listener set
 * through setListener.
 */
package com.valsalio.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.search.LocationSearchResult;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.TimeFormatUtils;
import com.valsalio.global.utils.UrlUtils;

import highlight.LightTextFormatter;

public class LocationSearchItemBinder extends BaseItemBinder<LocationSearchResult, BaseViewHolder> {
    /**
     * Notified from onClick; null leaves taps with only the base handling.
     */
    public LocationSearchClickListener listener;
    @Override
    public void convert(@NonNull BaseViewHolder helper, LocationSearchResult data) {
        // The application context is passed to Glide and to the text formatter here.
        Context context = helper.itemView.getContext().getApplicationContext();
        ImageView avatarView = helper.getView(R.id.rv_head);
        GlideUtils.loadImage(context, UrlUtils.toFullUrl(data.getAvatarUrl()), avatarView, R.drawable.icon_default_avatar);
        helper.setText(R.id.tv_main_name, LightTextFormatter.format(context, data.getMainInfo()));
        SpannableString minorInfo = LightTextFormatter.format(context, data.getMinorInfo());
        helper.setText(R.id.tv_minor_info, minorInfo);
        // An empty formatted secondary line is hidden rather than left as a blank gap.
        helper.setGone(R.id.tv_minor_info, TextUtils.isEmpty(minorInfo.toString()));

        long timeInfo = data.getSendAtLong();
        // A send time of 0 is treated as no time: the view gets a single space instead of a
        // formatted value.
        if (timeInfo == 0) {
            helper.setText(R.id.tv_time, " ");
        }else {
            // Any non-zero value goes through TimeFormatUtils.formatChatTime and is shown as its
            // string form.
            helper.setText(R.id.tv_time, String.valueOf(TimeFormatUtils.formatChatTime(timeInfo)));
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, LocationSearchResult data, int position) {
        super.onClick(helper, view, data, position);
        if (listener != null){
            listener.onItemSelected(data);
        }
    }

    public void setListener(LocationSearchClickListener singleChatClickListener){
        this.listener = singleChatClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the layout that includes the time view written in convert.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comprehensive_search_individual_content, parent, false));
    }

    public interface LocationSearchClickListener{
        void onItemSelected(LocationSearchResult singleChatSearchResult);
    }
}
