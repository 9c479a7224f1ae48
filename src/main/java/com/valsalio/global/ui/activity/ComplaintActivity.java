/*
 * Lists complaint reasons for reporting either a user or a channel, chosen by the
 * COMPLAINT_TYPE_BY extra. readIntentExtras reads the user, channel and kind, and initView builds
 * the adapter that initListener then uses, so initView must run first. loadData asks the presenter
 * for the types that match the kind, and onSuccess fills the list. Tapping a reason opens either a
 * secondary options screen or the commit screen, and two String event subscriptions close this
 * screen when a blacklist entry is added or a complaint is committed.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.DialogUtil2;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.ComplaintChildTypeBean;
import com.valsalio.global.model.bean.ComplaintTypeBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.presenter.ComplaintPresenter;
import com.valsalio.global.ui.adapter.ComplaintTypesAdapter;
import com.valsalio.global.widget.TopBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class ComplaintActivity extends BaseMvpActivity<ComplaintPresenter> implements MvpView<List<ComplaintTypeBean>> {

    /**
     * These keys are shared with ComplaintSecondaryOptionsActivity and ComplaintCommitActivity;
     * COMPLAINT_COMMIT_OK is also the event string that finishOnCommitOk matches.
     */
    public static final String COMPLAINT_TARGET_ID = "complaint_target_id";
    public static final String COMPLAINT_CHANNEL = "complaint_channel";
    public static final String COMPLAINT_USER = "complaint_user";
    public static final String COMPLAINT_TYPE = "complaint_type";
    public static final String COMPLAINT_SUBTYPE = "complaint_subtype";
    public static final String COMPLAINT_TYPE_DESC = "complaint_type_desc";
    public static final String COMPLAINT_SUBTITLE = "complaint_subtitle";
    public static final String COMPLAINT_TYPE_LIST = "complaint_type_list";
    public static final String COMPLAINT_COMMIT_OK = "complaint_commit_ok";
    public static final String COMPLAINT_TYPE_BY = "complaint_type_by";
    /**
     * The only two values acted on; any other kind, such as the default -1, loads nothing and
     * leaves the header title unset.
     */
    public static final int TYPE_BY_USER = 1;
    public static final int TYPE_BY_CHANNEL = 2;
    @BindView(R.id.topBar)
    TopBarView topBarView;
    @BindView(R.id.rv_complaint_list)
    RecyclerView rvComplaintList;

    public View headerView;
    public ComplaintTypesAdapter adapter;
    /**
     * The adapter's backing list; a clicked position is used directly as an index into it.
     */
    public List<ComplaintTypeBean> complaintTypes;
    public MUserInfo userInfo;
    public String channel;
    public int complaintTypeBy = -1;

    @Override
    public int getLayoutId() {
        return R.layout.active_complaint;
    }

    /** Before initView, which builds the list and its header from these. */
    @Override
    public void readIntentExtras() {
        complaintTypes = new ArrayList<>();

        userInfo = (MUserInfo) getIntent().getSerializableExtra(COMPLAINT_USER);
        channel = getIntent().getStringExtra(COMPLAINT_CHANNEL);
        // A missing extra yields -1, which matches neither TYPE_BY value.
        complaintTypeBy = getIntent().getIntExtra(COMPLAINT_TYPE_BY, -1);
    }

    @Override
    public void initListener() {
        topBarView.getFl_right().setOnClickListener(
                (view) -> {
                    showNoticeDialog(view);
                }
        );

        adapter.setOnItemChildClickListener(
                (adapter, view, position) -> {
                    openComplaintOption(adapter, view, position);
                }
        );

        // Both subscriptions receive every String posted to the bus, and each finishes the screen
        // only for its own event value.
        addDisposable(
                EventBus.getInstance()
                        .toObservable(String.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (event) -> {
                                    finishOnBlackListAdded(event);
                                }
                        )
        );

        addDisposable(
                EventBus.getInstance()
                        .toObservable(String.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (event) -> {
                                    finishOnCommitOk(event);
                                }
                        )
        );
    }

    @Override
    public void initView() {
        headerView = getLayoutInflater().inflate(R.layout.item_feedback_type_header, null);
        TextView tvListTitle = headerView.findViewById(R.id.tv_list_title);
        // A title is set only for the two known kinds; both kinds use the same string.
        if (complaintTypeBy == TYPE_BY_USER) {
            tvListTitle.setText(R.string.tips_complaint_cause);
        } else if (complaintTypeBy == TYPE_BY_CHANNEL) {
            tvListTitle.setText(R.string.tips_complaint_cause);
        }
        adapter = new ComplaintTypesAdapter(complaintTypes);
        // The header is added as soon as the adapter exists, before the adapter is attached to the
        // RecyclerView.
        adapter.addHeaderView(headerView);
        rvComplaintList.setLayoutManager(new LinearLayoutManager(this));
        rvComplaintList.setAdapter(adapter);

        // The right top-bar button, with the notice icon, opens the notice dialog registered in
        // initListener.
        topBarView.getFl_right().setVisibility(View.VISIBLE);
        topBarView.getIv_more().setImageResource(R.drawable.icon_me_report_notice);
    }

    @Override
    public void loadData() {
        super.loadData();
        // User complaints use the presenter's fallback loader and channel complaints use
        // loadComplaintTypes.
        if (complaintTypeBy == TYPE_BY_USER) {
            mPresenter.loadComplaintTypesFallback();
        } else if (complaintTypeBy == TYPE_BY_CHANNEL) {
            mPresenter.loadComplaintTypes();
        }
    }

    public final void finishOnBlackListAdded(String event) throws Exception {
        if ("complaint_add_black_list".equals(event)) {
            finish();
        }
    }

    public final void finishOnCommitOk(String event) throws Exception {
        if (COMPLAINT_COMMIT_OK.equals(event)) {
            finish();
        }
    }

    private void showNoticeDialog(View view) {
        // Shows the notice with an empty negative label and no negative handler, so only the
        // positive button, which dismisses the dialog, has an action.
        DialogUtil2.createDialog(
                this,
                getResources().getString(R.string.complaint_notice_dialog_title),
                getResources().getString(R.string.complaint_notice_dialog_content),
                "",
                null,
                getResources().getString(R.string.complaint_notice_dialog_posstr),
                (dialogInterface, i) -> dismissDialog(dialogInterface, i),
                false
        );
    }

    public static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void openComplaintOption(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_feedback_cause_item) {
            // A type with a subtitle has its own list of secondary options
            if (StringUtils.isNotBlank(complaintTypes.get(position).getSubTitle())) {
                Intent intent = new Intent();
                intent.setClass(this, ComplaintSecondaryOptionsActivity.class);
                intent.putExtra(COMPLAINT_TYPE, complaintTypes.get(position).getType());
                intent.putExtra(COMPLAINT_TYPE_DESC, complaintTypes.get(position).getDesc());
                intent.putExtra(COMPLAINT_SUBTITLE, complaintTypes.get(position).getSubTitle());
                intent.putExtra(COMPLAINT_CHANNEL, channel);
                intent.putExtra(COMPLAINT_TYPE_LIST, (Serializable) complaintTypes.get(position).getSubTypes());
                // The user is attached only for user complaints; the channel and kind are always
                // passed on.
                if (complaintTypeBy == TYPE_BY_USER) {
                    intent.putExtra(COMPLAINT_USER, userInfo);
                }
                intent.putExtra(COMPLAINT_TYPE_BY, complaintTypeBy);
                startActivityWithAnim(intent);
            } else {
                Intent intent = new Intent();
                // For a user complaint, type 5 still goes to the secondary options screen even
                // though its subtitle is blank, and it always carries the user.
                if (complaintTypeBy == TYPE_BY_USER && complaintTypes.get(position).getType() == 5) {
                    intent.setClass(this, ComplaintSecondaryOptionsActivity.class);
                    intent.putExtra(COMPLAINT_TYPE, complaintTypes.get(position).getType());
                    intent.putExtra(COMPLAINT_TYPE_DESC, complaintTypes.get(position).getDesc());
                    intent.putExtra(COMPLAINT_SUBTITLE, complaintTypes.get(position).getSubTitle());
                    intent.putExtra(COMPLAINT_CHANNEL, channel);
                    intent.putExtra(COMPLAINT_TYPE_LIST, (Serializable) complaintTypes.get(position).getSubTypes());
                    intent.putExtra(COMPLAINT_TYPE_BY, complaintTypeBy);
                    intent.putExtra(COMPLAINT_USER, userInfo);
                } else {
                    // Every other reason goes straight to the commit screen with its first
                    // subtype, so its sub-type list must be non-empty. For example, subtypes [A,
                    // B] send A.
                    intent.setClass(this, ComplaintCommitActivity.class);
                    intent.putExtra(COMPLAINT_TYPE, complaintTypes.get(position).getType());
                    intent.putExtra(COMPLAINT_SUBTYPE,
                            ((ComplaintChildTypeBean) complaintTypes.get(position).getSubTypes().get(0)).getSubType());
                    intent.putExtra(COMPLAINT_CHANNEL, channel);
                    if (complaintTypeBy == TYPE_BY_USER) {
                        // The user's id is sent as the complaint target only for user complaints.
                        intent.putExtra(COMPLAINT_TARGET_ID, userInfo.getId());
                    }
                    intent.putExtra(COMPLAINT_TYPE_BY, complaintTypeBy);
                }
                startActivityWithAnim(intent);
            }
        }
    }

    @Override
    public void onSuccess(List<ComplaintTypeBean> complaintTypes) {
        // An empty result keeps whatever types are already displayed, while a non-empty one
        // replaces them.
        if (!complaintTypes.isEmpty()) {
            this.complaintTypes.clear();
            this.complaintTypes.addAll(complaintTypes);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public ComplaintPresenter createPresenter() {
        return new ComplaintPresenter(this);
    }
}
