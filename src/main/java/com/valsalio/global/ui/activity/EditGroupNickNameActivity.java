/*
 * Edits the current user's nickname in one group, given the channel id and the current nickname in
 * the intent. Save sends the trimmed text to the server. Only on success does it update the stored
 * member row, return the name as the result and close; a failure shows the server message and
 * keeps the screen open for another try.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.ParticipantRepository;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.TopBarView;

import java.util.Collections;
import java.util.Map;

import api.ApiClient;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * My nickname in a group (extras ChannelId and NickName): saved on the server and on my stored
 * member row, and returned as "NickName".
 */
public class EditGroupNickNameActivity extends BaseMvpActivity<BasePresenter> {

    public TopBarView topBar;
    public EditText mEtNickName;

    /**
     * Kept from the intent so save can address the same group.
     */
    public String channelId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_group_nickname;
    }

    @Override
    public void initView() {
        channelId = getIntent().getStringExtra("ChannelId");
        String nickName = getIntent().getStringExtra("NickName");
        mEtNickName.setText(nickName);
        // Puts the cursor after the existing name; a missing name skips this, since length cannot
        // be read from null.
        if (nickName != null) {
            mEtNickName.setSelection(nickName.length());
        }
    }

    @Override
    public void initListener() {
        topBar.getTv_right().setOnClickListener(v -> save());
    }

    public void save() {
        // Trimmed before sending, and an empty result is still sent rather than refused.
        String nickName = mEtNickName.getText().toString().trim();
        ApiClient.getInstance().editGroupNickname(channelId, nickName)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map reply) {
                        // My own row is found by channel and the current user id; when no row is
                        // stored, only the server and the returned result change.
                        ParticipantChannelDB self = LocalRepository.getInstance()
                                .getParticipantChannel(channelId, UserSessionManager.getCurrentUserId());
                        if (self != null) {
                            self.setUserName(nickName);
                            // An empty name sets the flag to 0.
                            self.setReviseFlag(nickName.isEmpty() ? 0 : 1); // the name shows as my group nickname
                            ParticipantRepository.getInstance().saveParticipants(Collections.singletonList(self));
                        }
                        // The caller receives the same trimmed name that was sent to the server.
                        setResult(RESULT_OK, new Intent().putExtra("NickName", nickName));
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils2.show(msg);
                    }
                });
    }
}
