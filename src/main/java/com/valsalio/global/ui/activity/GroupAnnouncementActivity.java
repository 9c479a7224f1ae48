/*
 * Shows a group announcement and, when EditPermissions was passed, lets the user edit and publish
 * it. initIntentData reads the channel id, the permission flag and the current text; initView then
 * picks the starting edit state and hint. The top-bar listener toggles editing and publishes after
 * a confirm dialog, while the text watcher keeps the save control enabled only for non-blank text.
 * sendAnnouncement encodes the text and calls the update API. On success, it updates the cached
 * channel description, posts a ConversationDetailState and closes the screen.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.ContactPresenter2;
import com.valsalio.global.widget.GroupAnnouncementTopBarView;

import app.event.ConversationDetailState;

import ui.player.ProgressHudHelper;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import api.ApiClient;

import app.ui.contract.MvpView;

public class GroupAnnouncementActivity extends BaseMvpActivity<ContactPresenter2> implements MvpView {

    @BindView(R.id.topBar)
    GroupAnnouncementTopBarView topBar;
    @BindView(R.id.et_content)
    EditText mEtContent;
    public String channelId;
    /**
     * When false, the top bar is told that editing is not permitted, and the screen starts in view
     * state.
     */
    public boolean editPermission;
    @BindString(R.string.group_announcement_hint1)
    String group_announcement_hint1;
    @BindString(R.string.group_announcement_hint2)
    String group_announcement_hint2;
    public String announcement;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_announcement;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        channelId = getIntent().getStringExtra("ChannelId");
        editPermission = getIntent().getBooleanExtra("EditPermissions", false);
        announcement = getIntent().getStringExtra("GroupAnnouncement");
    }

    @Override
    public void initListener() {
        topBar.setListener(new GroupAnnouncementTopBarView.TopBarListener() {
            @Override
            public void onBack() {
                finishActivityWithAnim();
            }

            @Override
            public void onSave() {
                // Whitespace-only text is ignored without showing a dialog; the text watcher also
                // keeps save disabled in that case.
                String publishCheck = mEtContent.getText().toString().trim();
                if (publishCheck.isEmpty()) {
                    return;
                }
                // Cancel only closes the dialog; the confirm button runs onPublishConfirmed.
                DialogUtils.showConfirmDialog(
                        mContext,
                        null, getResources().getString(R.string.ok_notify), getResources().getString(R.string.cancel),
                        (dialog, which) -> dialog.dismiss()
                        , getResources().getString(R.string.ok1),
                        this::onPublishConfirmed, false);

            }

            // Sends the untrimmed text with the "[@*]" prefix. The end of edit state happens here,
            // before the server replies; the success toast waits for its reply.
            private void onPublishConfirmed(DialogInterface dialog, int which) {
                dialog.dismiss();
                sendAnnouncement(channelId, "[@*]" + mEtContent.getText().toString());
                topBar.setEditState(false);
            }

            @Override
            public void onEditToggle(boolean editing) {
                // The field's enabled state follows the toggle, and the keyboard opens only when
                // editing starts.
                mEtContent.setEnabled(editing);
                if (editing) {
                    KeyboardUtils.showSoftInput(mEtContent);
                }
                String check = mEtContent.getText().toString().trim();
                // The hint matters only when the field is blank: hint2 while editing, hint1
                // otherwise.
                if (TextUtils.isEmpty(check)) {
                    mEtContent.setHint(topBar.isEditing() ? group_announcement_hint2 : group_announcement_hint1);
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
                String edit = s.toString().trim();
                // Save is enabled exactly when the trimmed text is non-empty; for example, "  "
                // leaves it disabled.
                topBar.setEditDataReady(!edit.isEmpty());
            }
        });
    }

    @Override
    public void initView() {
        mEtContent.setText(announcement);
        // With permission and a blank or missing announcement, the screen opens straight into
        // editing with the keyboard. With existing text, it opens in view state.
        if (editPermission) {
            topBar.setEditPermissions(true);
            if (announcement == null || announcement.trim().isEmpty()) {
                topBar.setEditState(true);
                KeyboardUtils.showSoftInput(mEtContent);
            } else {
                topBar.setEditState(false);
            }
        } else {
            topBar.setEditPermissions(false);
            topBar.setEditState(false);
        }
        // The field's enabled state is read from the top bar after the state above is set, so the
        // two match.
        mEtContent.setEnabled(topBar.isEditing());
        String check = mEtContent.getText().toString().trim();
        // Applies the same blank-text hint rule as onEditToggle and also sets the save control's
        // initial state.
        if (TextUtils.isEmpty(check)) {
            mEtContent.setHint(topBar.isEditing() ? group_announcement_hint2 : group_announcement_hint1);
            topBar.setEditDataReady(false);
        } else {
            topBar.setEditDataReady(true);
        }
    }

    @Override
    public void loadData() {
    }

    public final void sendAnnouncement(String channelId, String ann) {
        // A progress HUD is shown for the whole request; both the fail and the result callbacks
        // dismiss it.
        final KProgressHUD hud = ProgressHudHelper.createAndShow(this);
        // The API receives the form encoded by AitTextUtil, while the local cache and the event
        // below get ann exactly as passed in.
        String encoded = AitTextUtil.buildAnnouncementText(ann, channelId);
        ApiClient.getService().updateAnnouncement(channelId, encoded)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<ChannelBean>() {
                    @Override
                    public void onFail(String msg) {
                        // On failure, only the HUD is closed after super.onFail, and the screen
                        // stays open.
                        super.onFail(msg);
                        hud.dismiss();
                    }

                    @Override
                    public void onResult(ChannelBean data) {
                        hud.dismiss();
                        // The cached channel is updated only if one exists for channelId;
                        // otherwise only the event carries the new text.
                        ChannelBeanDB db = LocalRepository.getInstance().getChannel(channelId);
                        if (db != null) {
                            db.setDescription(ann);
                            LocalRepository.getInstance().saveChannel(db);
                        }
                        // The event has muted set and carries the announcement text in its avatar
                        // field.
                        ConversationDetailState emitter = new ConversationDetailState(channelId);
                        emitter.muted = true;
                        emitter.avatar = ann;
                        EventBus.getInstance().post(emitter);
                        ToastUtils2.showSuccessToast(getString(R.string.published));
                        finishActivityWithAnim();
                    }
                });
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onSuccess(Object value) {
    }

    @Override
    public ContactPresenter2 createPresenter() {
        return new ContactPresenter2(this);
    }
}
