/*
 * Shows feedback types in a RecyclerView with a header row. When a type's row is tapped, the
 * choice goes to the hosting FeedbackActivity and is posted on the EventBus. The presenter loads
 * the types and delivers them to showFeedbackTypes, which refills the list the adapter already
 * holds. feedbackBeans must exist before initListeners builds the adapter around it, and initData
 * can attach its listener only after that adapter exists.
 */
package com.valsalio.global.ui.fragment.feedback;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.model.bean.FeedbackBean;
import com.valsalio.global.presenter.FeedbackTypePresenter;
import com.valsalio.global.ui.activity.FeedbackActivity;
import com.valsalio.global.ui.adapter.FeedbackTypeAdapter;

import app.event.FeedbackHolder;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class FeedbackTypeFragment extends BaseMvpFragment<FeedbackTypePresenter> implements MvpView<List<FeedbackBean>> {


   @BindView(R.id.rv_type_list)
     RecyclerView rvTypeList;
    public FeedbackTypeAdapter adapter;
    public View headerView;
    public List<FeedbackBean> feedbackBeans;
    /**
     * Cast from getActivity() in initViews, so the host must be a FeedbackActivity or the cast
     * throws ClassCastException.
     */
    public FeedbackActivity feedbackActivity;




    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_type;
    }

    @Override
    public void initViews() {
        feedbackActivity=(FeedbackActivity)getActivity();
        presenter.loadFeedbackTypes();
        feedbackBeans= new ArrayList<>();

    }

    @Override
    public void initData() {

        // Only clicks on the ll_feedback_cause_item child act; the host switches to step 1 with
        // type CAUSE_HAS, then stores and posts the bean at index i. A null host makes the tap do
        // nothing.
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            if (view.getId()==R.id.ll_feedback_cause_item){
                if (feedbackActivity !=null){
                    feedbackActivity.showStep(1);
                    feedbackActivity.setFeedbackType(FeedbackActivity.FeedbackType.CAUSE_HAS);
                    feedbackActivity.setSelectedFeedback( feedbackBeans.get(i));
                    FeedbackHolder holder = new FeedbackHolder();
                    holder.feedback= feedbackBeans.get(i);
                    EventBus.getInstance().post(holder);

                }
            }
        });

    }

    @Override
    public void initListeners() {
        // Inflating with a null parent means the header root's XML layout parameters are not
        // applied.
        headerView = getLayoutInflater().inflate(R.layout.item_feedback_type_header, null);

        adapter = new FeedbackTypeAdapter(feedbackBeans);
        adapter.addHeaderView(headerView);
        rvTypeList.setLayoutManager(new LinearLayoutManager((getContext())));
        rvTypeList.setAdapter(adapter);

    }

    @Override
    public void initObservers() {

    }

    @Override
    public void setStatusBarPadding() {

    }

    @Override
    public void showFeedbackTypes(List<FeedbackBean> result) {
        if (result != null && !result.isEmpty()) {
            // Cleared and refilled in place, not replaced, because the adapter was built on this
            // same instance; a null or empty result keeps the current entries.
            feedbackBeans.clear();
            feedbackBeans.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public FeedbackTypePresenter createPresenter() {
        return new FeedbackTypePresenter(this);
    }

    @Override
    public void showError(String errMsg) {

    }
}
