/*
 * Form that creates a robot in a group chat. readIntent keeps the channel id and starts with the
 * default robot name. The name row opens RobotNameEditActivity, whose result comes back as a
 * RobotUpdateEvent on the EventBus. The add button stays inactive until the terms checkbox is
 * ticked. add() calls ChannelApi.createRobot with the channel, the name, null as the third
 * argument and the signature flag, and stores the returned robot in LocalRepository. It then posts
 * an "added" RobotUpdateEvent, opens RobotSettingActivity with the robot, and finishes.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.widget.LoadingBtn;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;

import app.config.UrlConstants;
import app.event.RobotUpdateEvent;
import channel.ChannelApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * Adds a robot to a group (extras "ChannelId", "GroupName"): its name (picked on the name screen,
 * which hands it back by RobotUpdateEvent), whether its webhook calls must be signed, and the
 * service terms to accept. The new robot's settings open next, with its keys.
 */
public class RobotAddActivity extends BaseMvpActivity<BasePresenter> {

    public RoundedImageView rivAvatar;
    public ImageView ivEditAvatar;
    public SettingList slRobotName;
    public SettingList slGroupName;
    public SettingSwitch ssSignature;
    public View rlSelected;
    public CheckBox ivSelectedIcon;
    public TextView tvServiceAgreement;
    public LoadingBtn btnAdd;

    private String channelId;
    private String robotName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_robot;
    }

    @Override
    public void readIntent() {
        channelId = getIntent().getStringExtra("ChannelId");
        // A default name means a robot can be created without ever visiting the name screen.
        robotName = getString(R.string.group_robot_default_name);
    }

    @Override
    public void initViews() {
        slRobotName.setTitleText(getString(R.string.group_robot_name));
        slRobotName.getTvDes().setText(robotName);
        slGroupName.setTitleText(getString(R.string.group_robot_group));
        String groupName = getIntent().getStringExtra("GroupName");
        // A missing group name extra shows as an empty description.
        slGroupName.getTvDes().setText(groupName == null ? "" : groupName);
        // The logo is chosen on the robot's settings once it exists.
        ivEditAvatar.setVisibility(View.GONE);
        // The terms always start unaccepted, so every new robot needs the box ticked again.
        ivSelectedIcon.setChecked(false);
        btnAdd.setActivate(false);
    }

    @Override
    public void initListeners() {
        slRobotName.setOnClickListener(v -> startActivityWithAnim(
                new Intent(this, RobotNameEditActivity.class).putExtra("DisplayName", robotName)));
        // The row flips the checkbox itself and then matches the button to the new state.
        rlSelected.setOnClickListener(v -> {
            ivSelectedIcon.setChecked(!ivSelectedIcon.isChecked());
            btnAdd.setActivate(ivSelectedIcon.isChecked());
        });
        // A tap on the checkbox toggles it by itself, so only the button has to follow.
        ivSelectedIcon.setOnClickListener(v -> btnAdd.setActivate(ivSelectedIcon.isChecked()));
        // The switch is flipped by hand on every click; add() reads its state when the request is
        // built.
        ssSignature.setOnClickListener(v -> ssSignature.setChecked(!ssSignature.isChecked()));
        // Opens ROBOT_SERVICE_URL, passing the link's own visible text along with it.
        tvServiceAgreement.setOnClickListener(v -> IntentLauncher.openWebPage(this,
                tvServiceAgreement.getText().toString(), UrlConstants.ROBOT_SERVICE_URL));
        btnAdd.setListener(this::add);
        // The name screen, opened without a robot id, hands the new name back here.
        addDisposable(EventBus.getInstance().toObservable(RobotUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Events without a name change, or with an empty new name, leave the current
                    // name untouched.
                    if (event.nameChanged && !TextUtils.isEmpty(event.newName)) {
                        robotName = event.newName;
                        slRobotName.getTvDes().setText(robotName);
                    }
                }));
    }

    private void add() {
        // Stops a second request while one is in flight, and any add before the terms are
        // accepted.
        if (btnAdd.isLoading() || !ivSelectedIcon.isChecked()) {
            return;
        }
        btnAdd.setLoading(true);
        // The robot is stored in LocalRepository inside the chain, before onSuccess runs, so
        // screens that read it by id find it there.
        ChannelApi.getInstance().createRobot(channelId, robotName, null, ssSignature.isChecked())
                .doOnNext(robot -> LocalRepository.getInstance().saveRobot(robot))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<RobotBean>() {
                    @Override
                    public void onSuccess(RobotBean robot) {
                        btnAdd.setLoading(false);
                        // Screens that listen for RobotUpdateEvent learn that a robot was added.
                        RobotUpdateEvent added = new RobotUpdateEvent();
                        added.added = true;
                        EventBus.getInstance().post(added);
                        startActivityWithAnim(new Intent(RobotAddActivity.this, RobotSettingActivity.class)
                                .putExtra("RobotBean", robot));
                        // The form closes, so going back from the settings screen does not return
                        // to it.
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Loading is cleared so the user can try again after the error message.
                        btnAdd.setLoading(false);
                        ToastUtils2.show(message);
                    }
                });
    }
}
