/*
 * Lets a user configure and start a group game for a chat conversation, then hands the created
 * game back to the calling screen. The caller's intent supplies the game type and the
 * conversation. applyGameType fills the titles and time options for types 1, 2 and 3 and seeds the
 * default topic text. The click handlers keep diceCount and duration in step with the highlighted
 * option. onStartClick sends these through GroupGameSettingPresenter, whose success callback
 * onGameCreated packs them into a JSON result and closes the screen.
 */
package com.valsalio.global.ui.activity.groupgame;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.GroupGameBean;
import com.valsalio.global.model.bean.group.CreateGroupGameBean;
import com.valsalio.global.model.bean.im.BCConversation;

import app.ui.contract.MvpView;

/**
 * @desc：群游戏设置页
 */
public class GroupGameSettingActivity extends BaseMvpActivity<GroupGameSettingPresenter> implements MvpView<CreateGroupGameBean> {

    public int gameType;//游戏类型
    public static String TYPE_LABEL = "group_game_type_label"; //数据传递Key值
    @BindView(R.id.iv_cancels)
    ImageView ivCancels;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_dice)
    LinearLayout llDice;
    @BindView(R.id.ll_dice_one)
    LinearLayout llDiceOne;
    @BindView(R.id.ll_dice_two)
    LinearLayout llDiceTwo;
    @BindView(R.id.ll_dice_three)
    LinearLayout llDiceThree;
    @BindView(R.id.tv_dice_title)
    TextView tvDiceTitle;
    @BindView(R.id.tv_dice_title_two)
    TextView tvDiceTitleTwo;
    @BindView(R.id.tv_dice_title_three)
    TextView tvDiceTitleThree;
    @BindView(R.id.tv_setting_time)
    TextView tvSettingTime;
    @BindView(R.id.tv_game_time_a)
    TextView tvGameTimeA;
    @BindView(R.id.tv_game_time_b)
    TextView tvGameTimeB;
    @BindView(R.id.tv_game_time_c)
    TextView tvGameTimeC;
    @BindView(R.id.et_game_tips)
    EditText etGameTips;
    @BindView(R.id.bt_start)
    Button btStart;
    public BCConversation  conversation;// 群聊对话
    /**
     * The default of 3 here and 120 on the next line match the third dice option and the third
     * time option that applyGameType preselects, so a user who never taps an option sends what is
     * highlighted; change the defaults and the preselection together.
     */
    public int diceCount=3; //骰子数量
    public int duration = 120; //下注时长
    /**
     * Null until applyGameType sets it to the default topic string for types 1 to 3; onStartClick
     * replaces it only with non-blank input, so an unknown type with an empty box sends null.
     */
    public String tips;//主题描述

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_game_setting;
    }

    @Override
    public void readIntentExtras() {
        // A missing type extra falls back to 1; if the conversation extra under BC_NEED is absent,
        // the start button does nothing and no result is ever set.
        gameType = getIntent().getIntExtra(TYPE_LABEL, 1);
        conversation = (BCConversation) getIntent().getSerializableExtra("BC_NEED");
    }

    @Override
    public void initListeners() {
        ivCancels.setOnClickListener(this::onCloseClick);
        llDiceOne.setOnClickListener(this::onDiceOneClick);
        llDiceTwo.setOnClickListener(this::onDiceTwoClick);
        llDiceThree.setOnClickListener(this::onDiceThreeClick);
        tvGameTimeA.setOnClickListener(this::onTimeAClick);
        tvGameTimeB.setOnClickListener(this::onTimeBClick);
        tvGameTimeC.setOnClickListener(this::onTimeCClick);
        btStart.setOnClickListener(this::onStartClick);
    }

    @Override
    public void initView() {
        // Depends on gameType having been read by readIntentExtras; otherwise it is still 0 and no
        // branch of applyGameType matches.
        applyGameType(gameType);
    }


    //选择一个骰子
    private void onDiceOneClick(View view) {
        setDiceSelected(true, false, false);
        diceCount =1;
    }

    //选择两个骰子
    private void onDiceTwoClick(View view) {
        setDiceSelected(false, true, false);
        diceCount =2;
    }

    //选择三个骰子
    private void onDiceThreeClick(View view) {
        setDiceSelected(false, false, true);
        diceCount=3;
    }

    /**
     * Each caller passes true for exactly one row, so the selected states act as a radio group;
     * the caller then sets diceCount to the matching number.
     */
    public final void setDiceSelected(boolean diceOne, boolean diceTwo, boolean diceThree) {
        llDiceOne.setSelected(diceOne);
        llDiceTwo.setSelected(diceTwo);
        llDiceThree.setSelected(diceThree);
    }


    //设置30s倒计时
    private void onTimeAClick(View view) {
        setTimeSelected(true, false, false);
        duration=30;
    }

    //设置60s倒计时
    private void onTimeBClick(View view) {
        setTimeSelected(false, true, false);
        duration=60;
    }

    //设置120s倒计时
    private void onTimeCClick(View view) {
        setTimeSelected(false, false, true);
       duration=120;
    }

    //设置游戏等待时间
    public final void setTimeSelected(boolean a, boolean b, boolean c) {
        tvGameTimeA.setSelected(a);
        tvGameTimeB.setSelected(b);
        tvGameTimeC.setSelected(c);
    }


    //关闭界面
    private void onCloseClick(View view) {
        finish();
    }

    //点击开始创建游戏当前群
    private void onStartClick(View view) {
        // Blank or whitespace-only input keeps the default topic set by applyGameType instead of
        // sending an empty description.
        if (StringUtils.isNotBlank(etGameTips.getText().toString())) {
            tips = etGameTips.getText().toString();
        }
        if (conversation!=null){
            // Only the dice game (type 2) sends the chosen count, and every other type sends "0";
            // for example, a dice game with 60s and two dice picked calls createGame(tips, 60,
            // channelId, "2", "2").
            if (2==gameType){
                presenter.createGame(tips, duration, conversation.getChannelId(), String.valueOf(diceCount),String.valueOf(gameType));
            }else {
                presenter.createGame(tips, duration, conversation.getChannelId(), String.valueOf(0),String.valueOf(gameType));
            }
        }
    }



    @Override
    public GroupGameSettingPresenter createPresenter() {
        return new GroupGameSettingPresenter(this);
    }

    //当前选择游戏类型
    public final void applyGameType(int type) {
        // The branches differ in title, and type 2 also shows and labels the dice row and
        // preselects three dice; every branch preselects the 120s option, sets the topic hint and
        // stores the same string as the default tips. Any other type leaves the views and tips
        // untouched.
        if (type == 1) {
            tvTitle.setText(getString(R.string.fg_game));
            tvSettingTime.setText(getString(R.string.game_duration));
            //固定设置游戏等待时间
            tvGameTimeA.setText("30s");
            tvGameTimeB.setText("60s");
            tvGameTimeC.setText("120s");
            setTimeSelected(false,false,true);
            etGameTips.setHint(getString(com.valsalio.framework.R.string.group_game_title));
            tips = getString(com.valsalio.framework.R.string.group_game_title);
        } else if (type == 2) {
            tvTitle.setText(getString(R.string.dice));
            tvSettingTime.setText(getString(R.string.game_duration));
            llDice.setVisibility(View.VISIBLE);
            //设置骰子数量
            tvDiceTitle.setText("1");
            tvDiceTitleTwo.setText("2");
            tvDiceTitleThree.setText("3");
            setDiceSelected(false,false,true);
            tvGameTimeA.setText("30s");
            tvGameTimeB.setText("60s");
            tvGameTimeC.setText("120s");
            setTimeSelected(false,false,true);
            etGameTips.setHint(getString(com.valsalio.framework.R.string.group_game_title));
            tips = getString(com.valsalio.framework.R.string.group_game_title);
        } else if (type == 3) {
            tvTitle.setText(getString(R.string.coin_game));
            tvSettingTime.setText(getString(R.string.game_duration));
            tvGameTimeA.setText("30s");
            tvGameTimeB.setText("60s");
            tvGameTimeC.setText("120s");
            setTimeSelected(false,false,true);
            etGameTips.setHint(getString(com.valsalio.framework.R.string.group_game_title));
            tips = getString(com.valsalio.framework.R.string.group_game_title);
        }
    }

    @Override
    public void onError(String result) {

    }

    @Override
    public void onGameCreated(CreateGroupGameBean data) {
        GroupGameBean groupGame = new GroupGameBean();
        groupGame.setType(gameType);
        // Count is set only for the dice game, mirroring the count sent by onStartClick.
        if (gameType == 2) {
            groupGame.setCount(diceCount);
        }
        groupGame.setDuration(duration);
        groupGame.setDesc(tips);
        // A null response still produces a result, just without a game id.
        if (data != null) {
            groupGame.setGameId(data.getId());
        }
        if (conversation!=null){
            Intent intent = new Intent();
            // Returned to the caller as RESULT_OK, with the bean passed through JSONUtil.p and
            // stored under the GROUP_GAME_JSON key.
            intent.putExtra("GROUP_GAME_JSON", JSONUtil.p(groupGame));
            setResult(RESULT_OK, intent);
            finishActivityWithAnim();
        }
    }
}
