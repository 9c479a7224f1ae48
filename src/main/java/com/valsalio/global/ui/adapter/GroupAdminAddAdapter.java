/*
 * Lists group members as candidates for the admin role. Each row shows an avatar and a name,
 * highlighted from a search result when there is one. A check box is set from the admin or
 * candidate state, and an optional secondary line is prefixed with a label for the field that
 * matched. Existing admins and see-through candidates are dimmed to 30% and made unclickable.
 * Other candidates forward root and message taps to the OnCandidateClickListener set by the host.
 */
package com.valsalio.global.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.GroupAdminCandidates;
import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.search.GroupParticipantSearchResult;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ResourceHelper;
import com.valsalio.global.utils.UrlUtils;

import highlight.LightTextFormatter;

import java.util.List;

/**
 * Description :群成员
 */
public class GroupAdminAddAdapter extends BaseQuickAdapter<GroupAdminCandidates, BaseViewHolder> {

    /**
     * Null until setListener is called; taps are dropped while it is null.
     */
    public OnCandidateClickListener listener;
    public GroupAdminAddAdapter(@Nullable List<GroupAdminCandidates> data) {
        super(R.layout.item_add_group_admin, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupAdminCandidates item) {
        ParticipantChannel participantChannel = item.getExtraData();
        RoundedImageView rivAvatar = holder.getView(R.id.riv_avatar);
        GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(ParticipantChannel.getAvatarImg(participantChannel)), rivAvatar, R.drawable.icon_default_avatar);
        // A search result's main info is formatted with its highlight range; otherwise the
        // channel's display name is shown plain.
        if (item.getSearchResult() != null) {
            holder.setText(R.id.tv_name, LightTextFormatter.format(mContext, item.getSearchResult().getMainInfo()));
        } else {
            holder.setText(R.id.tv_name, ConversationUtils.getChannelShownName(participantChannel));
        }

        CheckBox checkBox = holder.getView(R.id.cb_add);

        // The admin and candidate flags each set the box, and when both hold, the candidate state
        // is applied last and wins.
        if (item.isAdmin()) {
            checkBox.setChecked(item.isAdminChecked());
        }

        if (item.isCandidates()) {
            checkBox.setChecked(item.isCandidatesChecked());
        }

        View rootView = holder.getView(R.id.root);
        View messageView = holder.getView(R.id.fl_msg);
        // Admin rows are dimmed, and neither the row nor its message area is clickable.
        if (item.isAdmin()) {
            rootView.setAlpha(0.3f);
            rootView.setClickable(false);
            messageView.setClickable(false);
        }

        // The candidate's lucency flag chooses between 30% and full opacity. For a see-through
        // candidate the method returns here, so the minor-info view is not updated on this bind.
        if (item.isCandidates()) {
            rootView.setAlpha(item.isCandidatesLucency() ? 0.3f : 1f);
            if (item.isCandidatesLucency()) {
                rootView.setClickable(false);
                messageView.setClickable(false);
                return;
            } else {
                // Both handlers pass rootView, not the tapped view, as the view given to the
                // listener.
                rootView.setOnClickListener(clickedView -> dispatchRootClick(rootView, item, clickedView));
                messageView.setOnClickListener(clickedView -> dispatchMessageClick(rootView, item, clickedView));
            }
        }

        // The minor-info view is hidden when there is no search result or the formatted text is
        // empty.
        SpannableString minorInfo = buildMinorInfoText(mContext, item.getSearchResult());
        if (minorInfo != null && !TextUtils.isEmpty(minorInfo.toString())) {
            holder.setVisible(R.id.tv_minor_info, true);
            holder.setText(R.id.tv_minor_info, minorInfo);
        } else {
            holder.setVisible(R.id.tv_minor_info, false);
        }
    }

    /**
     * Builds the secondary line of a search hit by prefixing a label for the matched field and
     * shifting the highlight to match. Match types 2 and 22 use the nickname label, 3 the id label
     * and 4 the phone label. Any other type returns the minor info formatted unchanged, and a null
     * search result returns null.
     */
    public final SpannableString buildMinorInfoText(Context context, GroupParticipantSearchResult searchResult) {
        if (searchResult == null) return null;

        String minorInfoHead = "";
        int matchType = searchResult.getMinorInfoMatchType();
        switch (matchType) {
            case 2:
                minorInfoHead = ResourceHelper.getInstance().getString2(R.string.search_minor_info_head_nick_name);
                break;

            case 22:
                minorInfoHead = ResourceHelper.getInstance().getString2(R.string.search_minor_info_head_nick_name);
                break;

            case 3:
                minorInfoHead = ResourceHelper.getInstance().getString2(R.string.search_minor_info_head_id);
                break;

            case 4:
                minorInfoHead = ResourceHelper.getInstance().getString2(R.string.search_minor_info_head_phone);
                break;
        }

        LightText srcText;
        if (TextUtils.isEmpty(minorInfoHead)) {
            return LightTextFormatter.format(context, searchResult.getMinorInfo());
        } else {
            srcText = searchResult.getMinorInfo();
            String dstText = minorInfoHead + srcText.getText();
            // Prefixing moves the highlighted range right by the label length. With a 4-character
            // label and source text "abcdef" highlighted from 1 to 3, the result is the label plus
            // "abcdef", highlighted from 5 to 7.
            int dstStart = srcText.getStart() + minorInfoHead.length();
            int dstEnd = srcText.getEnd() + minorInfoHead.length();

            LightText dstLightText = new LightText(dstText, dstStart, dstEnd);
            return LightTextFormatter.format(context, dstLightText);
        }
    }

    /**
     * Passes the row view and item to the listener, and does nothing while no listener is set.
     */
    public final void dispatchRootClick(View clickedView, GroupAdminCandidates item, View view) {
        if (listener != null) {
            listener.onRootClick(clickedView, item);
        }
    }

    /**
     * Same as the root dispatch, but calls onMessageClick for taps on the message area.
     */
    public final void dispatchMessageClick(View clickedView, GroupAdminCandidates item, View view) {
        if (listener != null) {
            listener.onMessageClick(clickedView, item);
        }
    }


    public void setListener(OnCandidateClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for taps on a candidate row (onRootClick) or on its message area (onMessageClick).
     */
    public interface OnCandidateClickListener {
        void onRootClick(View view, GroupAdminCandidates candidate);

        void onMessageClick(View view, GroupAdminCandidates candidate);
    }
}
