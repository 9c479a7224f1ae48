/*
 * Loads the cached nickname as the starting text, caps input at NAME_LIMIT characters, and keeps
 * the counter, the clear icon and the save action in step with every edit through updateState. A
 * save sends the trimmed name to the server. On success the cached user gets the new name through
 * both of its setters, is stored again and is posted on the EventBus, and then the screen closes.
 * On failure the save action is re-evaluated and the message is shown. The pending request is kept
 * so it can be disposed when the activity is destroyed.
 */
package com.valsalio.global.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import api.UserApi;
import app.event.ArchiveEvent;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.TopBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import net.ellazo.ResultObserver;

/**
 * Edits my nickname (opened from the profile screen). The save button in the top bar is enabled
 * while the trimmed name is non-empty and differs from the current one; a saved name updates the
 * cached user and is announced with an ArchiveEvent so the profile and the me tab redraw.
 */
public class SetNameActivity extends BaseMvpActivity<BasePresenter> {
    /** Longest nickname accepted, in characters. */
    public static final int NAME_LIMIT = 20;

    TopBarView topBar;
    EditText etSearch;
    ImageView ivClear;
    TextView tvNameLimit;
    TextView tvTips;

    /**
     * The name that edits are compared against; it stays empty when there is no cached user or
     * nickname, so any non-blank text then enables saving.
     */
    private String originalName = "";
    /**
     * The save request in flight, set in onSubscribe and disposed in onActivityDestroy so a late
     * answer is not delivered to a destroyed screen.
     */
    private Disposable request;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_name;
    }

    @Override
    public void initView() {
        MUserInfo userInfo = UserSessionManager.getUserInfo();
        if (userInfo != null && userInfo.getNickName() != null) {
            originalName = userInfo.getNickName();
        }
        // The top bar carries the screen's title and its save action.
        if (topBar.getTv_title().getText().length() == 0) {
            topBar.getTv_title().setText(R.string.nick);
        }
        if (topBar.getTv_right().getText().length() == 0) {
            topBar.getTv_right().setText(R.string.done);
        }
        topBar.getTv_right().setVisibility(View.VISIBLE);
        // The filter is set before setText because TextView applies input filters to setText too,
        // so a longer cached name is cut to its first NAME_LIMIT characters, e.g. 25 characters
        // become 20.
        etSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NAME_LIMIT)});
        etSearch.setText(originalName);
        // Puts the caret at the end so typing continues the current name.
        etSearch.setSelection(etSearch.getText().length());
        // Sets the counter, clear icon and save state for the initial text; the watcher that does
        // this on later edits is added in setListeners.
        updateState(etSearch.getText());
    }

    @Override
    public void setListeners() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateState(s);
            }
        });
        // Clearing goes through setText, so the watcher hides the icon and disables saving.
        ivClear.setOnClickListener(v -> etSearch.setText(""));
        topBar.getTv_right().setOnClickListener(this::onSaveClicked);
    }

    private void updateState(CharSequence text) {
        String name = text == null ? "" : text.toString().trim();
        // The counter counts the raw text, spaces included: "  Bob " shows 6/20 while the name
        // compared below is "Bob".
        tvNameLimit.setText(text == null ? "0/" + NAME_LIMIT : text.length() + "/" + NAME_LIMIT);
        ivClear.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        // Enabled only for a non-blank name that differs from originalName; adding a trailing
        // space to the current name leaves it disabled because the trimmed value is unchanged.
        topBar.getTv_right().setEnabled(!name.isEmpty() && !name.equals(originalName));
    }

    private void onSaveClicked(View view) {
        String name = etSearch.getText().toString().trim();
        // The empty check repeats the button rule; isFastDoubleClick drops a second tap that lands
        // before the button is disabled.
        if (name.isEmpty() || isFastDoubleClick()) {
            return;
        }
        // Kept disabled while the request runs; onError re-enables it through updateState, while
        // onSuccess finishes the screen instead.
        topBar.getTv_right().setEnabled(false);
        UserApi.getInstance().editNickName(name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<MUserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        request = d;
                    }

                    @Override
                    public void onSuccess(MUserInfo info) {
                        // The cached user is preferred so its other fields are kept; the server's
                        // answer is used only when nothing is cached.
                        MUserInfo userInfo = UserSessionManager.getUserInfo();
                        if (userInfo == null) {
                            userInfo = info;
                        }
                        userInfo.setNickName(name);
                        // The getters read "nickname" first: both spellings carry the new name.
                        userInfo.setNickname(name);
                        UserSessionManager.saveUserInfo(userInfo);
                        // Posted after the session is saved, with the updated user as its payload.
                        EventBus.getInstance().post(new ArchiveEvent(userInfo));
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        // Re-enables saving if the current text still qualifies.
                        updateState(etSearch.getText());
                        ToastUtils2.show(message);
                    }
                });
    }

    @Override
    public void onActivityDestroy() {
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
    }
}
