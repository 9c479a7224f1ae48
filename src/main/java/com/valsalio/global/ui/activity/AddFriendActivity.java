/*
 * Looks up another user from one typed keyword and opens the match in the profile screen. Typing
 * only toggles views: once the trimmed text is non-blank, the clear icon and the search row appear
 * and the row mirrors the text, and any earlier not-found panel is hidden. A search starts from
 * the keyboard's search action or from a tap on that row. It makes one server call with
 * SEARCH_OTHERS and then either opens the first user found or shows the not-found panel.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.NewContactBean;

import api.UserApi;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * Finds a user by phone number, ID or email: the typed text is offered as a search row, and the
 * user found opens in the profile screen, where they can be added.
 */
public class AddFriendActivity extends BaseMvpActivity<BasePresenter> {

    /** searchType of /api/user/user/list-by-keyword for another user's phone, ID or email. */
    private static final int SEARCH_OTHERS = 37;

    public LinearLayout linearLayout;
    public RoundLinearLayout clSearch;
    public ImageView mIvClear;
    public ImageView ivSearch;
    public EditText etSearch;
    public RecyclerView rvChatList;
    public LinearLayout llNotSearch;
    public TextView tvNotUser;
    public TextView tvName;
    public TextView tvShowSearch;
    public LinearLayout llSearchBtn;
    public TextView tvCancel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    /**
     * Hides everything except the input, which is the same state afterTextChanged gives for blank
     * text, because the watcher does not run until the first edit.
     */
    @Override
    public void initView() {
        rvChatList.setVisibility(View.GONE);
        llNotSearch.setVisibility(View.GONE);
        llSearchBtn.setVisibility(View.GONE);
        mIvClear.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a text of only spaces count as blank, so "  " hides the clear
                // icon and the search row just as an empty box does.
                String text = s.toString().trim();
                boolean blank = StringUtils.isBlank(text);
                mIvClear.setVisibility(blank ? View.GONE : View.VISIBLE);
                llSearchBtn.setVisibility(blank ? View.GONE : View.VISIBLE);
                // Any edit hides the not-found panel, so the panel only ever describes the keyword
                // that was actually searched.
                llNotSearch.setVisibility(View.GONE);
                tvShowSearch.setText(text);
            }
        });
        // Returning true for the search action consumes it. Any other action returns false and
        // keeps the keyboard's default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        llSearchBtn.setOnClickListener(v -> search());
        // Clearing the text fires afterTextChanged with blank text, which hides the clear icon and
        // the search row again.
        mIvClear.setOnClickListener(v -> etSearch.setText(""));
        tvCancel.setOnClickListener(v -> finish());
    }

    public void search() {
        String text = etSearch.getText().toString().trim();
        // Blank input sends no request, so the search action on an empty box does nothing.
        if (StringUtils.isBlank(text)) {
            return;
        }
        // Sends the trimmed keyword with SEARCH_OTHERS. The result can carry a separate user for
        // each kind of match.
        UserApi.getInstance().searchContacts(text, SEARCH_OTHERS)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<NewContactBean>() {
                    @Override
                    public void onSuccess(NewContactBean found) {
                        // Picks the first non-null match in the order phone, ID, email. For
                        // example, if only the email user is filled, that user opens; if all three
                        // are null, the not-found panel is shown.
                        MUserInfo user = found.getPhoneUser() != null ? found.getPhoneUser()
                                : found.getBcIdUser() != null ? found.getBcIdUser() : found.getEmailUser();
                        if (user == null) {
                            showNotFound();
                            return;
                        }
                        llNotSearch.setVisibility(View.GONE);
                        Intent intent = new Intent(AddFriendActivity.this, NewFriendInfoActivity.class);
                        // Tags the profile screen with this screen's simple name as its origin,
                        // alongside the user that was found.
                        intent.putExtra(NewFriendInfoActivity.EXTRA_INTENT_FROM, "AddFriendActivity");
                        intent.putExtra(NewFriendInfoActivity.EXTRA_USER_INFO, user);
                        startActivityWithAnim(intent);
                    }

                    @Override
                    public void onFailure(String msg) {
                        showNotFound();
                    }
                });
    }

    /**
     * Also hides the search row, so the panel takes its place until an edit makes afterTextChanged
     * show the row again.
     */
    private void showNotFound() {
        llSearchBtn.setVisibility(View.GONE);
        llNotSearch.setVisibility(View.VISIBLE);
    }
}
