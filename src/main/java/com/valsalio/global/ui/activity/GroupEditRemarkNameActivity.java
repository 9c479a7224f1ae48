/*
 * Lets the user edit a private remark name for one group and save it on the server. initView fills
 * the field from the extras, and the top bar's right text calls save, which sends the trimmed text
 * with the channel id. Only a successful reply returns the text to the caller and closes the
 * screen. A failure leaves the screen open and shows the message as a toast.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.widget.TopBarView;

import java.util.Map;

import api.ApiClient;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * A remark name for a group that only I see (extras ChannelId and RemarkName): saved on the
 * server and returned as "RemarkName".
 */
public class GroupEditRemarkNameActivity extends BaseMvpActivity<BasePresenter> {

    public TopBarView topBar;
    public EditText et_remark;

    /**
     * Read once in initView from the "ChannelId" extra and sent unchanged by save; it is null when
     * the extra is absent.
     */
    public String channelId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_edit_remark_name;
    }

    @Override
    public void initView() {
        channelId = getIntent().getStringExtra("ChannelId");
        String remark = getIntent().getStringExtra("RemarkName");
        et_remark.setText(remark);
        // setText takes a null remark, but the cursor position needs a length; e.g. a remark
        // "Team" puts the cursor at 4, after the text.
        if (remark != null) {
            et_remark.setSelection(remark.length());
        }
    }

    @Override
    public void initListener() {
        topBar.getTv_right().setOnClickListener(v -> save());
    }

    public void save() {
        // Trimmed but not checked for blank, so an all-space entry is sent as an empty remark.
        String remark = et_remark.getText().toString().trim();
        ApiClient.getInstance().modifyGroupNameNotes(channelId, remark)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map reply) {
                        // The trimmed text captured before the call is what the caller gets back,
                        // not the field's text at reply time.
                        setResult(RESULT_OK, new Intent().putExtra("RemarkName", remark));
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils2.show(msg);
                    }
                });
    }
}
