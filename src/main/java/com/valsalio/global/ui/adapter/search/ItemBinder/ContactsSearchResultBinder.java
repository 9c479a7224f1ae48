/*
 * Binds one contact search hit into the shared item_comprehensive_search_content row: an optional
 * selection checkbox, a rounded avatar, a highlighted name and a labeled, highlighted minor line.
 * convert runs bindCheckBox first, then loads the avatar and sets the text. buildMinorInfo picks a
 * label from the result's minor match type and shifts the highlight range so it still falls on the
 * matched characters after the label. Taps go through onClick to the optional listener.
 */
package com.valsalio.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.framework.utils.AppContext;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.search.BaseSearchResult;
import com.valsalio.global.model.bean.search.ContactsSearchResult;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ResourceHelper;
import com.valsalio.global.utils.UrlUtils;
import highlight.LightTextFormatter;
import androidx.annotation.NonNull;

public class ContactsSearchResultBinder extends BaseItemBinder<ContactsSearchResult, BaseViewHolder> {
    public OnResultClickListener listener;

    @Override
    public void convert(@NonNull BaseViewHolder holder, ContactsSearchResult data) {
        final View itemView = holder.itemView;
        Context context = itemView.getContext().getApplicationContext();
        // The checkbox follows the result's isHasCheckBox and isCheckBox flags and is rebound on
        // each call, so recycled rows reflect the current item.
        bindCheckBox(holder, data);

        RoundedImageView rv_head = holder.getView(R.id.rv_head);
        // The radius is 23 dp converted to pixels; GroupChatSearchResultBinder sets 15 dp on the
        // same view of the same layout.
        rv_head.setCornerRadius(AppContext.dp2px(23.0F));
        // The stored avatar path is expanded with UrlUtils.toFullUrl before loading, and
        // icon_default_avatar is passed as the fallback image.
        GlideUtils.loadImage(context, UrlUtils.toFullUrl(data.getAvatarUrl()), rv_head, R.drawable.icon_default_avatar);
        holder.setText(R.id.tv_main_name, LightTextFormatter.format(context, data.getMainInfo()));
        SpannableString minorInfo = buildMinorInfo(context, data);
        holder.setText(R.id.tv_minor_info, minorInfo);
        holder.setGone(R.id.tv_minor_info, TextUtils.isEmpty(minorInfo.toString()));
    }

    // Prefixes the minor info with a label for the matched field and shifts the highlight range accordingly
    private SpannableString buildMinorInfo(Context context, ContactsSearchResult data) {
        String head = "";
        // Only match types 2, 22, 3 and 4 get a label, and 2 and 22 share the nickname label; any
        // other value leaves head empty.
        switch (data.getMinorInfoMatchType()) {
            case 2:
            case 22:
                head = ResourceHelper.getInstance().getString2(R.string.search_minor_info_head_nick_name);
                break;
            case 3:
                head = ResourceHelper.getInstance().getString2(R.string.search_minor_info_head_id);
                break;
            case 4:
                head = ResourceHelper.getInstance().getString2(R.string.search_minor_info_head_phone);
                break;
        }

        // With no label, the LightText is formatted unchanged with its own start and end.
        if (TextUtils.isEmpty(head)) {
            return LightTextFormatter.format(context, data.getMinorInfo());
        }

        LightText minorInfo = data.getMinorInfo();
        String text = head + minorInfo.getText();
        // Both offsets move right by the label length; for example, a 4-character label before
        // "abc123" highlighted from 3 to 6 gives a 10-character text highlighted from 7 to 10,
        // still covering "123".
        int start = head.length() + minorInfo.getStart();
        int end = head.length() + minorInfo.getEnd();
        return LightTextFormatter.format(context, new LightText(text, start, end));
    }

    @Override
    public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, ContactsSearchResult data, int position) {
        super.onClick(holder, view, data, position);
        if (listener != null) {
            listener.onItemClick(data);
        }
    }

    public final void bindCheckBox(BaseViewHolder holder, BaseSearchResult data) {
        CheckBox cb_add = holder.getView(R.id.cb_add);
        // Both branches set the visibility, so a recycled row never keeps the previous item's
        // checkbox; when the box is hidden, its checked state is left as it was.
        if (data.isHasCheckBox) {
            cb_add.setVisibility(View.VISIBLE);
            cb_add.setChecked(data.isCheckBox);
        } else {
            cb_add.setVisibility(View.GONE);
        }
    }

    public void setListener(OnResultClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comprehensive_search_content, parent, false));
    }

    public interface OnResultClickListener {
        void onItemClick(ContactsSearchResult item);
    }
}
