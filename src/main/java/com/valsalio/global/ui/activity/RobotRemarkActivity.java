/*
 * Shows a robot's remark in a scrollable text box that becomes editable only with the intent's
 * edit permission and when the top bar is in edit mode. The top bar drives the state: entering
 * edit mode makes the box focusable and focuses it after a delay, leaving edit mode locks the box,
 * and an empty box shows a hint that depends on the mode. Saving sends the text to the presenter
 * and returns to view mode. An update event flagged remarkUpdated closes the page.
 */
package com.valsalio.global.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.presenter.RobotPresenter;
import com.valsalio.global.widget.GroupAnnouncementTopBarView;

import app.event.RobotUpdateEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.ui.contract.MvpView;

public class RobotRemarkActivity extends BaseMvpActivity<RobotPresenter> implements MvpView {

    @BindView(R.id.topBar)
    GroupAnnouncementTopBarView topBar;
    @BindString(R.string.robot_remark_hint1)
     String group_announcement_hint1;
    @BindString(R.string.robot_remark_hint2)
     String group_announcement_hint2;
    @BindView(R.id.et_content)
    EditText mEtContent;

    public boolean editPermissions;
    public String robotId;
    public String remark;

    @Override
    public int getLayoutId() {
        return R.layout.activity_robot_remark;
    }

    @Override
    public void readIntent() {
        robotId = getIntent().getStringExtra("RobotId");
        // Without this extra the page is read-only. A missing remark reads as null, which
        // initViews treats like a blank one.
        editPermissions = getIntent().getBooleanExtra("EditPermissions", false);
        remark = getIntent().getStringExtra("RobotRemark");
    }

    @Override
    public void bindListeners() {
        topBar.setListener(new GroupAnnouncementTopBarView.TopBarListener() {
            @Override
            public void onBackClick() {
                finishActivityWithAnim();
            }

            @Override
            public void onEditStateChanged(boolean editing) {
                mEtContent.setFocusable(editing);
                mEtContent.setFocusableInTouchMode(editing);
                if (editing) {
                    // Focus and the keyboard come 200 ms later through delayedFocus, which first
                    // checks that the box is still bound.
                    mEtContent.postDelayed(this::delayedFocus, 200);
                }
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    // The hint is read from topBar.isEditing() rather than from the editing
                    // argument, so it reflects the bar's own state.
                    mEtContent.setHint(topBar.isEditing() ? group_announcement_hint2 : group_announcement_hint1);
                }
            }

            @Override
            public void onSaveClick() {
                String val = mEtContent.getText().toString().trim();
                // Blank text is ignored, but the untrimmed text is what gets sent, so leading and
                // trailing whitespace is kept.
                if (val.isEmpty()) {
                    return;
                }
                requestSave(getRobotId(RobotRemarkActivity.this), mEtContent.getText().toString());
                topBar.setEditState(false);
            }

            // Focuses the input with the cursor at the end and opens the keyboard
            public final void delayedFocus() {
                // The view field is nulled on unbind, so a delayed call that arrives after that
                // does nothing.
                if (mEtContent != null) {
                    mEtContent.requestFocus();
                    mEtContent.setSelection(mEtContent.getText().length());
                    openKeyboard(mEtContent);
                }
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                topBar.setEditDataReady(!s.toString().trim().isEmpty());
            }

        });
        Disposable disposable = EventBus.getInstance().toObservable(RobotUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRobotEvent);
        addDisposable(disposable);
    }

    @Override
    public void initViews() {
        mEtContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mEtContent.setText(remark);
        // Three cases: no permission, or permission with existing text, starts in view mode, while
        // permission with a null or blank remark starts editing and focuses the box.
        if (editPermissions) {
            topBar.setEditPermissions(true);
            if (remark == null || remark.trim().isEmpty()) {
                // Nothing written yet: start in edit mode
                topBar.setEditState(true);
                mEtContent.postDelayed(this::focusEditText, 200);
            } else {
                topBar.setEditState(false);
            }
        } else {
            topBar.setEditPermissions(false);
            topBar.setEditState(false);
        }
        // Focusability follows the bar's resulting state, the same way it does in
        // onEditStateChanged.
        if (topBar.isEditing()) {
            mEtContent.setFocusable(true);
            mEtContent.setFocusableInTouchMode(true);
        } else {
            mEtContent.setFocusable(false);
            mEtContent.setFocusableInTouchMode(false);
        }
        String content = mEtContent.getText().toString().trim();
        // Save readiness is set here from the loaded text. For example, a remark of only spaces
        // shows a hint and is not ready to save.
        if (TextUtils.isEmpty(content)) {
            mEtContent.setHint(topBar.isEditing() ? group_announcement_hint2 : group_announcement_hint1);
            topBar.setEditDataReady(false);
        } else {
            topBar.setEditDataReady(true);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResult(Object result) {

    }

    @Override
    public void showMessage(String message) {

    }

    public final void onRobotEvent(RobotUpdateEvent event) throws Exception {
        if (event.remarkUpdated) {
            finish();
        }
    }

    @Override
    public RobotPresenter createPresenter() {
        return new RobotPresenter(this);
    }

    private void focusEditText() {
        if (mEtContent != null) {
            mEtContent.requestFocus();
            // The cursor goes to the start here, unlike delayedFocus, which moves it to the end.
            // This path runs only for an empty or blank remark.
            mEtContent.setSelection(0);
            openKeyboard(mEtContent);
        }
    }

    private static String getRobotId(RobotRemarkActivity activity) {
        return activity.robotId;
    }

    public final void requestSave(String robotId, String remark) {
        presenter.updateRobotRemark(robotId, remark);
    }

}
