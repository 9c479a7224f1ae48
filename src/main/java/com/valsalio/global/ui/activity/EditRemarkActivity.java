/*
 * Screen for adding, changing or clearing the remark on a contact. The user passed in the intent
 * supplies the starting remark. A text watcher compares each edit with that starting value to
 * enable the top bar's right button and to note whether the remark is being cleared. Tapping that
 * button sends the trimmed text through the presenter. saveRemark writes the result into the
 * in-memory user, the local user record and the user database, posts a UserInfoState event and
 * closes the screen.
 */
package com.valsalio.global.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.ChatContactDto;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.EditRemarkPresenter;
import com.valsalio.global.utils.InputFormatter;
import com.valsalio.global.utils.TextLimiter;
import com.valsalio.global.widget.TopBarView;

import java.lang.reflect.Type;

import bc.UserDbManager;

import app.event.UserInfoState;

import app.ui.contract.MvpView;

public class EditRemarkActivity extends BaseMvpActivity<EditRemarkPresenter> implements MvpView {
    @BindView(R.id.topBar)
    TopBarView topBar;
    @BindView(R.id.et_edit_input)
    EditText etEditInput;

    /**
     * 用户信息
     */
    public MUserInfo userInfo;

    /**
     * Remark shown when the screen opened; it stays empty when the user has none, which the
     * watcher treats as the add case.
     */
    public String originalRemark = "";

    /**
     * Set by the watcher when an existing remark is edited down to blank text; saveRemark reads it
     * to choose between clearing and revising, then resets it.
     */
    public boolean remarkCleared = false;

    /**
     * Built with 20 and passed to InputFormatter.applyLimit on every edit of the input field.
     */
    public final TextLimiter textFilter = new TextLimiter(20);

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_remark;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        userInfo = (MUserInfo) getIntent().getSerializableExtra("UserInfo");
    }

    @Override
    public void setListeners() {
        etEditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watched value is the first element of applyLimit's result, not the raw
                // editable text.
                String inputWrittenValue = (String) InputFormatter.applyLimit(s.toString(), textFilter, etEditInput).first;

                // Example: with starting remark "Tom" and text "", the second branch runs, marks
                // the remark cleared and enables saving. With starting remark "" and text "  ",
                // the text is blank, so the last branch keeps saving disabled. remarkCleared is
                // only recomputed in the second branch.
                if (StringUtils.isBlank(originalRemark) && StringUtils.isNotBlank(inputWrittenValue)) {
                    // 添加
                    topBar.getTv_right().setEnabled(true);
                } else if (StringUtils.isNotBlank(originalRemark) && !originalRemark.equals(inputWrittenValue)) {
                    // 修改
                    remarkCleared = StringUtils.isBlank(inputWrittenValue);
                    topBar.getTv_right().setEnabled(true);
                } else {
                    // 无变化
                    topBar.getTv_right().setEnabled(false);
                }
            }
        });

        topBar.getTv_right().setOnClickListener(this::onSaveClicked);
    }

    private void onSaveClicked(View view) {
        // An empty channel id is sent when the contact or its channel is missing.
        String channelId = "";
        if (userInfo.getChatContactDto() != null && userInfo.getChatContactDto().getChatChannelDto() != null) {
            channelId = userInfo.getChatContactDto().getChatChannelDto().getId();
        }
        // Only sends the update through the presenter; local storage is changed by saveRemark.
        mPresenter.updateRemark(channelId, userInfo.getId(), etEditInput.getText().toString().trim());
    }

    @Override
    public void initView() {
        topBar.getTv_right().setEnabled(false);

        if (userInfo != null) {
            if (userInfo.hasRemark()) {
                // originalRemark is set before setText, so if the watcher fires on setText it
                // compares against this remark rather than an empty one and does not take the add
                // branch.
                originalRemark = userInfo.getChatContactDto().getTargetUserName();
                etEditInput.setText(userInfo.getChatContactDto().getTargetUserName());
            } else {
                etEditInput.setHint(getString(R.string.set_remark));
            }
        }
    }

    public void saveRemark() {
        MUserInfoDB userDb = LocalRepository.getInstance().getUserInfoDb(userInfo.getId());
        if (userInfo.getChatContactDto() != null) {
            userInfo.getChatContactDto().setTargetUserName(etEditInput.getText().toString());
        } else {
            // When the user has no contact, one is rebuilt from the stored JSON, or created empty
            // when there is no record or parsing gives null.
            ChatContactDto stored = userDb == null ? null : JSONUtil.fromJson(userDb.getChatContactDto(), ChatContactDto.class);
            userInfo.setChatContactDto(stored != null ? stored : new ChatContactDto());
        }
        // Written for both branches above, so the contact always carries the untrimmed field text.
        userInfo.getChatContactDto().setTargetUserName(
            etEditInput.getText().toString());
        if (remarkCleared) {
            userInfo.getChatContactDto().setReviseFlag(false);

            if (userDb != null && StringUtils.isNotBlank(userDb.getChatContactDto())) {
                // The anonymous TypeToken subclass yields the ChatContactDto type as a runtime
                // Type for JSON parsing.
                Type type = new TypeToken<ChatContactDto>() {
                }.getType();
                ChatContactDto contact = (ChatContactDto) JSONUtil.fromJsonType(userDb.getChatContactDto(), type);
                if (contact != null) {
                    contact.setTargetUserName(etEditInput.getText().toString());
                    contact.setReviseFlag(false);
                    userDb.setChatContactDto(JSONUtil.toJson(contact));
                    LocalRepository.getInstance().saveUser(userDb);
                }
            }

            remarkCleared = false;
            userInfo.setRemark("");
        } else {
            userInfo.getChatContactDto().setReviseFlag(true);

            if (userDb != null && StringUtils.isNotBlank(userDb.getChatContactDto())) {
                Type type = new TypeToken<ChatContactDto>() {
                }.getType();
                ChatContactDto contact = (ChatContactDto) JSONUtil.fromJsonType(userDb.getChatContactDto(), type);
                if (contact != null) {
                    contact.setTargetUserName(etEditInput.getText().toString());
                    contact.setReviseFlag(true);
                    userDb.setChatContactDto(JSONUtil.toJson(contact));
                    LocalRepository.getInstance().saveUser(userDb);
                }
            }

            userInfo.setRemark(etEditInput.getText().toString());
        }

        // The updated user is saved to the user database and wrapped in a UserInfoState with
        // selected set to true, which is posted before the screen finishes.
        UserDbManager.getInstance().saveUserInfo(userInfo);
        UserInfoState userInfoState = new UserInfoState(userInfo);
        userInfoState.selected = true;
        EventBus.getDefault().post(userInfoState);
        finishActivityWithAnim();
    }

    @Override
    public EditRemarkPresenter createPresenter() {
        return new EditRemarkPresenter(this);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onDataReceived(Object data) {

    }
}
