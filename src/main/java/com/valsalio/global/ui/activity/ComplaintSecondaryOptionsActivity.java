/*
 * Reads the chosen complaint reason and its sub-reasons from the launching intent, then shows
 * either a clickable list of sub-reasons or one description with a next button. Both paths end in
 * openNext, which picks the next screen and forwards the reason type, channel and source kind,
 * plus the reported user or their id. A String subscription on the app event bus closes this
 * screen when a later step reports a committed complaint or a blacklisting, so the whole chain of
 * complaint screens unwinds.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.ComplaintChildTypeBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.ui.adapter.ComplaintOptionAdapter;
import com.valsalio.global.widget.TopBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Second complaint step: the sub-reasons of the chosen reason (list B), or, for a reason without
 * sub-reasons, its description with a next button (A). A sub-reason that allows blocking goes on to
 * ComplaintThirdlyOptionsActivity; any other goes straight to ComplaintCommitActivity.
 */
public class ComplaintSecondaryOptionsActivity extends BaseMvpActivity {

    @BindView(R.id.topBar)
    TopBarView topBar;
    @BindView(R.id.ll_show_a)
    LinearLayout llShowA;
    @BindView(R.id.tv_complaint_type_five)
    TextView tvComplaintTypeFive;
    @BindView(R.id.rv_show_b)
    RecyclerView rvShowB;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Copied once from the intent in initData; openNext reads these fields later when the user
     * picks an option.
     */
    public int type;
    public String typeDesc;
    public String subTitle;
    public String channel;
    public MUserInfo user;
    /**
     * Stays -1 when the intent gives no source kind; only TYPE_BY_USER enables the blocking branch
     * and the target id in openNext.
     */
    public int typeBy = -1;
    /**
     * Never null after initData, so showOptions and the next button can call isEmpty without a
     * null test.
     */
    public List<ComplaintChildTypeBean> childTypes;
    public ComplaintOptionAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.active_complaint_secondary_options;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        type = getIntent().getIntExtra(ComplaintActivity.COMPLAINT_TYPE, 0);
        typeDesc = getIntent().getStringExtra(ComplaintActivity.COMPLAINT_TYPE_DESC);
        subTitle = getIntent().getStringExtra(ComplaintActivity.COMPLAINT_SUBTITLE);
        channel = getIntent().getStringExtra(ComplaintActivity.COMPLAINT_CHANNEL);
        user = (MUserInfo) getIntent().getSerializableExtra(ComplaintActivity.COMPLAINT_USER);
        typeBy = getIntent().getIntExtra(ComplaintActivity.COMPLAINT_TYPE_BY, -1);
        List<ComplaintChildTypeBean> list =
                (List<ComplaintChildTypeBean>) getIntent().getSerializableExtra(ComplaintActivity.COMPLAINT_TYPE_LIST);
        childTypes = list == null ? new ArrayList<>() : list;
        // Must run after every field is read, since it uses typeDesc, subTitle and childTypes.
        showOptions();
    }

    public void showOptions() {
        topBar.getTv_title().setText(typeDesc);
        // The list needs both a non-blank subtitle and at least one sub-reason; a subtitle with an
        // empty list, or sub-reasons without a subtitle, still shows the description page.
        boolean hasList = StringUtils.isNotBlank(subTitle) && !childTypes.isEmpty();
        llShowA.setVisibility(hasList ? View.GONE : View.VISIBLE);
        tvNext.setVisibility(hasList ? View.GONE : View.VISIBLE);
        rvShowB.setVisibility(hasList ? View.VISIBLE : View.GONE);
        // With a blank subtitle the description falls back to the reason's own name.
        tvComplaintTypeFive.setText(StringUtils.isNotBlank(subTitle) ? subTitle : typeDesc);
        if (hasList) {
            adapter = new ComplaintOptionAdapter(childTypes);
            rvShowB.setLayoutManager(new LinearLayoutManager(this));
            rvShowB.setAdapter(adapter);
            // Only clicks on the row's ll_feedback_cause_item view count; the position indexes
            // childTypes directly because the adapter was built on that same list.
            adapter.setOnItemChildClickListener((a, view, position) -> {
                if (view.getId() == R.id.ll_feedback_cause_item) {
                    openNext(childTypes.get(position));
                }
            });
        }
    }

    @Override
    public void initListener() {
        topBar.getIv_back().setOnClickListener(v -> finishActivityWithAnim());
        // On the description page the first sub-reason is sent when one exists, otherwise null,
        // which openNext turns into subtype 0.
        tvNext.setOnClickListener(v -> openNext(childTypes.isEmpty() ? null : childTypes.get(0)));
        addDisposable(EventBus.getInstance().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Either constant closes this screen, whichever later step posted it.
                    if (ComplaintActivity.COMPLAINT_COMMIT_OK.equals(event)
                            || ComplaintThirdlyOptionsActivity.ADD_BLACK_LIST_ACTION.equals(event)) {
                        finish();
                    }
                }));
    }

    public void openNext(ComplaintChildTypeBean child) {
        Intent intent = new Intent();
        // All four tests must hold: a complaint about a channel, a missing user or a sub-reason
        // that does not allow blocking always goes straight to the commit page.
        if (typeBy == ComplaintActivity.TYPE_BY_USER && user != null && child != null && child.isCanAddToBlack()) {
            intent.setClass(this, ComplaintThirdlyOptionsActivity.class);
            intent.putExtra("complaint_type_item", child);
            intent.putExtra(ComplaintActivity.COMPLAINT_USER, user);
        } else {
            intent.setClass(this, ComplaintCommitActivity.class);
            // 0 marks that no sub-reason was chosen.
            intent.putExtra(ComplaintActivity.COMPLAINT_SUBTYPE, child == null ? 0 : child.getSubType());
            if (typeBy == ComplaintActivity.TYPE_BY_USER && user != null) {
                intent.putExtra(ComplaintActivity.COMPLAINT_TARGET_ID, user.getId());
            }
        }
        // These extras go to both next screens.
        intent.putExtra(ComplaintActivity.COMPLAINT_TYPE, type);
        intent.putExtra(ComplaintActivity.COMPLAINT_CHANNEL, channel);
        intent.putExtra(ComplaintActivity.COMPLAINT_TYPE_BY, typeBy);
        startActivityWithAnim(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
