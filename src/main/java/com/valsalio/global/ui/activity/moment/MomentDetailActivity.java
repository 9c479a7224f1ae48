/*
 * Shows one moment as a RecyclerView: a MomentCardView header followed by either its comments or
 * its likers, depending on the selected tab. The moment comes from the intent, and the presenter
 * then fetches it again by id. Every fetch lands in showMomentDetail, which replaces detail and
 * redraws the card, counts and rows. User actions call the presenter, which answers through the
 * public callbacks below. Each change marks RESULT_OK and reloads the moment rather than editing
 * the local copy.
 */
package com.valsalio.global.ui.activity.moment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valsalio.framework.utils.MenuItemDialog;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.ComplaintTypeBean;
import com.valsalio.global.model.bean.moment.MomentCardViewBean;
import com.valsalio.global.model.bean.moment.MomentCommentVoListBean;
import com.valsalio.global.model.bean.moment.MomentDetailBean;
import com.valsalio.global.presenter.MomentDetailPresenter;
import com.valsalio.global.ui.adapter.MomentDetailAdapter2;
import com.valsalio.global.utils.DialogHelper;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.MomentCardView;
import com.valsalio.global.widget.MomentDetailIndicatorBar;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

/**
 * One moment with its comments and likes (a tab each). Extras: "MomentDetailBean" (the moment as the
 * list holds it) and "comment" (open with the comment box focused), or "Moment_id" / "comment_id"
 * (from the comments and likes lists). Liking, commenting, replying to and deleting a comment are
 * done here; any change sets RESULT_OK so the feed reloads the moment.
 */
public class MomentDetailActivity extends BaseMvpActivity<MomentDetailPresenter> implements MvpView<MomentDetailBean> {

    /**
     * Tab indices as reported by indicatorBar's listener. showRows treats every value other than
     * TAB_LIKES as the comments tab.
     */
    private static final int TAB_COMMENTS = 0;
    private static final int TAB_LIKES = 1;

    /**
     * Null until the intent supplies a bean or the first load succeeds. Like, menu and row display
     * all do nothing while it is null.
     */
    public MomentDetailBean detail;
    /**
     * Taken from detail's id when the intent carries a bean, otherwise from the "Moment_id" extra.
     * If both are absent it stays null, and initData never loads.
     */
    public String momentId;
    /** The comment being replied to, or null for a comment on the moment. */
    public MomentCommentVoListBean replyTo;
    public int tab = TAB_COMMENTS;

    private RecyclerView rvComment;
    private SmartRefreshLayout refreshLayout;
    private MomentDetailIndicatorBar indicatorBar;
    private EditText etMessage;
    private MomentCardView cardView;
    private View likeView;
    private MomentDetailAdapter2 adapter;
    /**
     * The adapter is built on this exact list. showRows refills it in place and calls
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private final List<Object> rows = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_detail;
    }

    @Override
    public MomentDetailPresenter createPresenter() {
        return new MomentDetailPresenter(this);
    }

    @Override
    public void readIntent() {
        Intent intent = getIntent();
        detail = (MomentDetailBean) intent.getSerializableExtra("MomentDetailBean");
        // A bean in the intent wins over the "Moment_id" extra.
        momentId = detail != null ? String.valueOf(detail.getId()) : intent.getStringExtra("Moment_id");
    }

    @Override
    public void initViews() {
        rvComment = findViewById(R.id.rvComment);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        indicatorBar = findViewById(R.id.indicator_bar);
        etMessage = findViewById(R.id.et_sendmessage);
        likeView = findViewById(R.id.iv_prise);
        // The card is created in code and added as the adapter's header, so it scrolls with the
        // comments. Because it lives inside the RecyclerView, it needs RecyclerView.LayoutParams.
        cardView = new MomentCardView(this, null);
        cardView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        adapter = new MomentDetailAdapter2(rows);
        adapter.addHeaderView(cardView);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setAdapter(adapter);
        // All comments and likes arrive with the moment detail, so there is nothing to page in.
        refreshLayout.setEnableLoadMore(false);
        if (getIntent().getBooleanExtra(MomentActivity.commentExtraKey, false)) {
            etMessage.requestFocus();
        }
    }

    @Override
    public void initListeners() {
        findViewById(R.id.fl_goback).setOnClickListener(v -> finish());
        findViewById(R.id.fl_prise).setOnClickListener(v -> toggleLike());
        findViewById(R.id.fl_right).setOnClickListener(v -> showMoreMenu());
        findViewById(R.id.tv_send).setOnClickListener(v -> sendComment());
        refreshLayout.setOnRefreshListener(layout -> mPresenter.loadMomentDetail(momentId));
        // Switching tabs only redraws from the cached detail; no request is made.
        indicatorBar.setListener(position -> {
            tab = position;
            showRows();
        });
        adapter.setListener(new MomentDetailAdapter2.MomentDetailCommentListener() {
            @Override
            public void onCommentClick(MomentCommentVoListBean item) {
                // Keeps the tapped comment as the reply target until a comment is sent or the
                // card's comment button resets it. The hint reads the reply label followed by the
                // author's name, or nothing when the comment has no user.
                replyTo = item;
                String name = item.getUser() == null ? "" : item.getUser().getDisplayName();
                etMessage.setHint(getString(R.string.reply) + " " + name);
                etMessage.requestFocus();
            }

            @Override
            public void onCommentLongClick(MomentCommentVoListBean item) {
                showCommentMenu(item);
            }
        });
        cardView.setEventListener(new MomentCardView.EmptyMomentCardListener() {
            @Override
            public void onLikeClick(View view, TextView likeCount) {
                toggleLike();
            }

            @Override
            public void onCommentClick() {
                // Commenting from the card targets the moment itself, so any pending reply target
                // is dropped.
                replyTo = null;
                etMessage.setHint("");
                etMessage.requestFocus();
            }

            @Override
            public void onMoreClick() {
                showMoreMenu();
            }
        });
    }

    @Override
    public void initData() {
        // The bean passed in is shown at once and then refreshed from the server. Without a bean,
        // the screen stays empty until the load answers.
        if (detail != null) {
            showMomentDetail(detail);
        }
        if (momentId != null) {
            mPresenter.loadMomentDetail(momentId);
        }
    }

    private boolean isMine() {
        return detail != null && UserSessionManager.getCurrentUserId().equals(detail.getUserId());
    }

    private void toggleLike() {
        if (detail == null) {
            return;
        }
        // Whether this likes or unlikes follows detail.isThumb(). The presenter reports back
        // through onRefreshRequested, which flips that flag and reloads.
        MomentCardViewBean bean = new MomentCardViewBean(detail);
        if (detail.isThumb()) {
            mPresenter.unlikeMoment(likeView, bean);
        } else {
            mPresenter.likeMoment(likeView, bean);
        }
    }

    private void sendComment() {
        // Blank or whitespace-only text is ignored. A comment on the moment sends "" as the parent
        // id, and a reply sends the replied-to comment's id.
        String text = etMessage.getText().toString().trim();
        if (text.isEmpty() || momentId == null) {
            return;
        }
        mPresenter.addComment(momentId, replyTo == null ? "" : String.valueOf(replyTo.getId()), text);
    }

    private void showMoreMenu() {
        if (detail == null) {
            return;
        }
        List<MenuItemDialog.MenuItemEntry> entries = new ArrayList<>();
        // The entry ids chosen here, 3 for delete and 2 for complaint, are the values the dialog
        // callback compares against. An owner therefore never sees the complaint entry.
        if (isMine()) {
            entries.add(new MenuItemDialog.MenuItemEntry(3, getString(R.string.delete_moment), R.drawable.icon_resport));
        } else {
            entries.add(new MenuItemDialog.MenuItemEntry(2, getString(R.string.complaint_friend), R.drawable.icon_moment_more_dialog_item_report));
        }
        DialogHelper.showMenuDialog(this, entries, getString(R.string.cancel), which -> {
            if (which == 3) {
                mPresenter.deleteMoment(momentId);
            } else if (which == 2) {
                mPresenter.loadComplaintTypes(detail);
            }
        });
    }

    private void showCommentMenu(MomentCommentVoListBean item) {
        // The delete menu opens only for the comment's author or the moment's owner. It has a
        // single entry, so any selection deletes the comment.
        boolean mineComment = item.getUser() != null && UserSessionManager.getCurrentUserId().equals(item.getUser().getId());
        if (!mineComment && !isMine()) {
            return;
        }
        List<MenuItemDialog.MenuItemEntry> entries = new ArrayList<>();
        entries.add(new MenuItemDialog.MenuItemEntry(0, getString(R.string.delete), 0));
        DialogHelper.showMenuDialog(this, entries, getString(R.string.cancel), which -> mPresenter.deleteReply(item.getId()));
    }

    // ---- presenter callbacks

    public void showMomentDetail(MomentDetailBean bean) {
        // The refresh spinner is stopped first, because this is also the answer to a
        // pull-to-refresh. momentId is taken from the returned bean, so later requests use the
        // server's id.
        refreshLayout.finishRefresh();
        detail = bean;
        momentId = String.valueOf(bean.getId());
        cardView.bind(new MomentCardViewBean(bean), false, true);
        likeView.setSelected(bean.isThumb());
        indicatorBar.setCommentNum(String.valueOf(bean.getCommentCount()));
        indicatorBar.setLikeNum(String.valueOf(bean.getThumbs()));
        showRows();
    }

    private void showRows() {
        rows.clear();
        if (detail != null) {
            if (tab == TAB_LIKES) {
                if (detail.getMomentThumbVoList() != null) rows.addAll(detail.getMomentThumbVoList());
            } else if (detail.getMomentCommentVoList() != null) {
                rows.addAll(detail.getMomentCommentVoList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed load with no detail ever shown is treated as a deleted moment. The screen shows
     * both messages and closes. When a detail is already on screen, only the error is shown.
     */
    public void showLoadError(String message) {
        refreshLayout.finishRefresh();
        ToastUtils2.show(message);
        if (detail == null) {
            ToastUtils2.show(getString(R.string.moment_has_delete));
            finish();
        }
    }

    /** After a like or unlike: reload the counts and likers. */
    public void onRefreshRequested(boolean liked) {
        // The local isThumb is set before the reload returns. A second tap in the meantime
        // therefore goes the opposite way.
        setResult(Activity.RESULT_OK);
        if (detail != null) {
            detail.setThumb(liked);
        }
        mPresenter.loadMomentDetail(momentId);
    }

    /**
     * Redraws every row rather than only the given comment.
     */
    public void refreshCommentItem(MomentCommentVoListBean comment) {
        adapter.notifyDataSetChanged();
    }

    public void onCommentAdded(MomentCommentVoListBean comment) {
        setResult(Activity.RESULT_OK);
        // Clearing the input, hint and replyTo makes the next comment go to the moment. The reload
        // then brings in the new comment and the updated count.
        etMessage.setText("");
        etMessage.setHint("");
        replyTo = null;
        mPresenter.loadMomentDetail(momentId);
    }

    /** A comment was deleted (deleteComment reports it here). */
    public void onMomentDeleted(int commentId) {
        // Handled exactly like onCommentDeleted: the result is marked and the moment is reloaded.
        onCommentDeleted(commentId);
    }

    public void onCommentDeleted(int commentId) {
        setResult(Activity.RESULT_OK);
        mPresenter.loadMomentDetail(momentId);
    }

    /** My moment was deleted. */
    public void onMomentIgnored(String id) {
        // Closes with RESULT_OK so the caller refreshes its list.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void showComplaintTypes(MomentDetailBean bean, List<ComplaintTypeBean> types) {
        // With no complaint types, no dialog is shown. The report uses the moment id and owner id
        // from the bean passed in, not from the current detail.
        if (types == null || types.isEmpty()) {
            return;
        }
        DialogHelper.showComplaintDialog(this, types,
                type -> mPresenter.reportMoment(String.valueOf(bean.getId()), bean.getUserId(), type));
    }

    public void showComplaintSuccess() {
        ToastUtils2.show(getString(R.string.complaint_success));
    }
}
