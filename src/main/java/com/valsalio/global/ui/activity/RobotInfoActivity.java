/*
 * Read-only card for one robot passed as the "RobotBean" extra. show() fills in the name, the
 * remark (hidden when empty) and the logo. Every RobotUpdateEvent on the EventBus is handled in
 * one of two ways. A removal closes the card. Any other event re-reads the robot by id from
 * LocalRepository and redraws, and if the robot is not stored the copy in hand is kept. The
 * setting row passes that current copy on to RobotSettingActivity.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.base.EventBus;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.dbmodel.robot.RobotBeanDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.widget.SingleInfoItemView;

import app.event.RobotUpdateEvent;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;

/**
 * A group robot's card (extras "RobotBean", "GroupName"): logo, name, remark and group; the setting
 * row opens its settings. A change made there shows here; a removal closes the card.
 */
public class RobotInfoActivity extends BaseMvpActivity<BasePresenter> {

    public RoundedImageView rivAvatar;
    public TextView tvName;
    public TextView tvRemark;
    public SingleInfoItemView itemGroupName;
    public SingleInfoItemView itemSetting;

    private RobotBean robot;

    @Override
    public int getLayoutId() {
        return R.layout.activity_robot_info;
    }

    @Override
    public void readIntent() {
        robot = (RobotBean) getIntent().getSerializableExtra("RobotBean");
        if (robot == null) {
            // finish() does not stop initViews and initListeners from running, so show(), the
            // click handler and the event handler each check for null.
            finish();
        }
    }

    @Override
    public void initViews() {
        String groupName = getIntent().getStringExtra("GroupName");
        itemGroupName.setItemName(getString(R.string.group_robot_group));
        itemGroupName.setItemInfo(groupName == null ? "" : groupName);
        itemGroupName.setSkipVisible(false);
        itemSetting.setItemName(getString(R.string.group_robot_setting));
        show();
    }

    @Override
    public void initListeners() {
        itemSetting.setOnClickListener(v -> {
            if (robot != null) {
                startActivityWithAnim(new Intent(this, RobotSettingActivity.class).putExtra("RobotBean", robot));
            }
        });
        addDisposable(EventBus.getInstance().toObservable(RobotUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRobotEvent));
    }

    private void onRobotEvent(RobotUpdateEvent event) {
        if (robot == null) {
            return;
        }
        // Any event with robotRemoved closes the card; its robot is not compared with this one.
        if (event.robotRemoved) {
            finish();
            return;
        }
        String id = robot.getId();
        // Reads the stored robot off the main thread through RxSchedulers.applySingle; an error is
        // only printed, and the card keeps its old data.
        addDisposable(Single.fromCallable(() -> {
            RobotBeanDB saved = LocalRepository.getInstance().getRobot(id);
            // Without a stored record the copy in hand is kept and simply drawn again.
            return saved == null ? robot : ModelConverter.toRobotBean(saved);
        }).compose(RxSchedulers::applySingle).subscribe(saved -> {
            robot = saved;
            show();
        }, Throwable::printStackTrace));
    }

    private void show() {
        if (robot == null) {
            return;
        }
        tvName.setText(robot.getRobotName());
        tvRemark.setText(robot.getRobotRemark());
        // The remark row takes no space when the remark is null or empty.
        tvRemark.setVisibility(TextUtils.isEmpty(robot.getRobotRemark()) ? View.GONE : View.VISIBLE);
        GlideUtils.loadImage(this, robot.getRobotLogo(), rivAvatar, R.drawable.icon_default_avatar);
    }
}
