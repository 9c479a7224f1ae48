/*
 * Drives a two-type list for picking a group chat to forward to. Type 0 rows show a contact's
 * name, avatar and an optional check box, and type 1 is a header holding a search box. Text typed
 * in the header is handed to the host activity's presenter through searchContacts. The
 * showCheckBox flag and keyword are shared by every row and read at each bind. setShowCheckBox
 * rebinds all rows itself, while setKeyword does not, so new highlighting appears only after the
 * caller refreshes the list.
 */
package com.valsalio.global.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.ui.activity.ForwardCreateChatActivity;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;

import ui.player.SpanHighlighter;

/**
 * 选择群组
 */
public class ForwardCreateChatAdapter extends BaseMultiItemQuickAdapter<ContentBean, BaseViewHolder> {

    /**
     * Read in every type 0 bind; change it through setShowCheckBox so the visible rows are
     * redrawn.
     */
    public boolean showCheckBox = false;
    /**
     * Term highlighted in row names; null or empty shows names plain.
     */
    public String keyword;

    public ForwardCreateChatAdapter(@Nullable List<ContentBean> data) {
        super(data);
        addItemType(0, R.layout.item_create_forward_chat);/*item 条目*/
        addItemType(1, R.layout.layout_select_recent_chat_head);/*group Tag*/
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ContentBean item) {
        switch (holder.getItemViewType()) {
            case 0:
                View view = holder.getView(R.id.item_divider);
                TextView tvName = holder.getView(R.id.tv_name);

                // The item at the last index gets a full-width divider, and every other row's
                // divider is inset by 60dp.
                if (mData.indexOf(item) == mData.size() - 1) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                    lp.leftMargin = 0;
                    view.setLayoutParams(lp);
                } else {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                    lp.leftMargin = AppContext.dp2px(60F);
                    view.setLayoutParams(lp);
                }

                if (TextUtils.isEmpty(keyword)) {
                    tvName.setText(item.getTargetUserName());
                } else {
                    tvName.setText(SpanHighlighter.highlight(mContext.getResources().getColor(R.color.c_2865FF), item.getTargetUserName(), keyword));
                }

                RoundedImageView headImg = holder.getView(R.id.riv_avatar);
                // Falls back to an empty URL when the target user or its photo id is null, with
                // the default avatar drawable passed as the fallback image.
                String avatar = item.getTargetUser()!=null&&item.getTargetUser().getPhotoFileId()!=null?UrlUtils.toFullUrl(item.getTargetUser().getPhotoFileId()):"";
                GlideUtils.loadImage(mContext, avatar, headImg, R.drawable.icon_default_avatar);

                CheckBox checkBox = holder.getView(R.id.cb_add);
                // Check state is set from the item on every bind, so a recycled row shows this
                // item's state; taps on the sml_item row reach the host through the child-click
                // callback.
                checkBox.setChecked(item.isChecked());
                holder.addOnClickListener(R.id.sml_item);

                if (showCheckBox) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                break;
            case 1:
                 // The header reuses a shared layout: it sets the group-chat title, hides the
                 // recent label and sets the divider's left margin to zero.
                 holder.setTextRes(R.id.tv_setting_title,R.string.select_group_chat);

                EditText searchText = holder.getView(R.id.et_search_text);
                ImageView clearButton = holder.getView(R.id.iv_clear);

                holder.getView(R.id.tv_recent).setVisibility(View.GONE);
                View head_diver = holder.getView(R.id.head_diver);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) head_diver.getLayoutParams();
                lp.leftMargin = AppContext.dp2px(0F);
                head_diver.setLayoutParams(lp);


                // Each change to the search text toggles the clear button. Only when the adapter's
                // context is a ForwardCreateChatActivity does it run that activity presenter's
                // contact search with the whole current text, empty text included.
                searchText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String content = s.toString();
                        clearButton.setVisibility(StringUtils.isNotBlank(content) ? View.VISIBLE : View.GONE);
                        Context hostContext = getHostContext(ForwardCreateChatAdapter.this);
                        if (hostContext instanceof ForwardCreateChatActivity) {
                            ((ForwardCreateChatActivity) getHostActivityContext(ForwardCreateChatAdapter.this)).presenter.searchContacts(content);
                        }
                    }
                });

                // Setting the text to an empty string fires the watcher above, which hides the
                // button and searches with empty text.
                clearButton.setOnClickListener(v -> clearText(searchText, v));
                // Cancel and choose-group taps go to the host through the child-click callback.
                holder.addOnClickListener(R.id.tv_cancels, R.id.ll_choose_group);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the adapter's context, which the watcher checks against ForwardCreateChatActivity
     * before any cast.
     */
    public static Context getHostContext(ForwardCreateChatAdapter forwardCreateChatAdapter) {
        return forwardCreateChatAdapter.mContext;
    }

    /**
     * Returns the same context as getHostContext; the watcher casts it to the activity only after
     * that check passes.
     */
    public static Context getHostActivityContext(ForwardCreateChatAdapter forwardCreateChatAdapter) {
        return forwardCreateChatAdapter.mContext;
    }

    public static void clearText(EditText searchText, View view) {
        searchText.setText("");
    }

    /**
     * Stores the flag and rebinds every row so each check box shows or hides at once.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    /**
     * Only stores the term; rows pick it up on their next bind.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
