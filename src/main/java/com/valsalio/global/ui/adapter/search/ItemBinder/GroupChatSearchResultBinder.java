/*
 * Binds one group chat search hit into the shared item_comprehensive_search_content row: an
 * optional selection checkbox, a rounded avatar, a highlighted name and a labeled, highlighted
 * minor line. convert rebinds the checkbox first, then sets a 15 dp corner radius, loads the
 * avatar through ConversationUtils and sets the text. buildMinorInfo prefixes the minor line with
 * a label chosen by its match type and shifts the highlight to match. Taps reach the optional
 * listener through onClick.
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
import com.valsalio.global.model.bean.search.GroupChatSearchResult;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.ResourceHelper;
import highlight.LightTextFormatter;
import androidx.annotation.NonNull;

import java.util.List;

public class GroupChatSearchResultBinder extends BaseItemBinder<GroupChatSearchResult, BaseViewHolder> {
    public OnResultClickListener listener;

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupChatSearchResult data) {
        final View itemView = holder.itemView;
        Context context = itemView.getContext().getApplicationContext();

        // The checkbox is rebound on every call from the result's isHasCheckBox and isCheckBox
        // flags, so recycled rows follow the current item.
        bindCheckBox(holder, data);
        RoundedImageView rv_head = holder.getView(R.id.rv_head);
        // The radius is 15 dp converted to pixels, where ContactsSearchResultBinder uses 23 dp on
        // the same view.
        rv_head.setCornerRadius(AppContext.dp2px(15.0F));

        List<String> avatarUrlList = data.getAvatarUrlList();
        // The avatar comes from the chat id together with the URL list, through ConversationUtils
        // instead of a single image load.
        ConversationUtils.loadAvatar(context, data.getChatChanelId(), avatarUrlList, rv_head);

        holder.setText(R.id.tv_main_name, LightTextFormatter.format(context, data.getMainInfo()));
        SpannableString minorInfo = buildMinorInfo(context, data);
        holder.setText(R.id.tv_minor_info, minorInfo);
        holder.setGone(R.id.tv_minor_info, TextUtils.isEmpty(minorInfo.toString()));
    }

    // Prefixes the minor info with a label for the matched field and shifts the highlight range accordingly
    private SpannableString buildMinorInfo(Context context, GroupChatSearchResult data) {
        String head = "";
        // Match type 1 takes the group_id label and 2 takes the group_member label, each followed
        // by a full-width colon; any other value leaves head empty.
        switch (data.getMinorInfoMatchType()) {
            case 1:
                head = ResourceHelper.getInstance().getString2(R.string.group_id) + "：";
                break;
            case 2:
                head = ResourceHelper.getInstance().getString2(R.string.group_member) + "：";
                break;
        }

        // Because the colon is appended, head is non-empty whenever type 1 or 2 matched, so only
        // other match types take this unlabeled path.
        if (TextUtils.isEmpty(head)) {
            return LightTextFormatter.format(context, data.getMinorInfo());
        }

        LightText minorInfo = data.getMinorInfo();
        String text = head + minorInfo.getText();
        // The highlight shifts by the whole label including its colon; for example, a 9-character
        // label before "4821" highlighted from 0 to 4 gives a 13-character text highlighted from 9
        // to 13.
        int start = head.length() + minorInfo.getStart();
        int end = head.length() + minorInfo.getEnd();
        return LightTextFormatter.format(context, new LightText(text, start, end));
    }

    @Override
    public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, GroupChatSearchResult data, int position) {
        super.onClick(holder, view, data, position);
        if (listener != null) {
            listener.onItemClick(data);
        }
    }

    private void bindCheckBox(BaseViewHolder holder, BaseSearchResult data) {
        CheckBox cb_add = holder.getView(R.id.cb_add);
        // Visibility is set in both branches so a reused row never shows a stale checkbox; the
        // checked state is only written when the box is shown.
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
        void onItemClick(GroupChatSearchResult item);
    }
}
