/*
 * Shows one user's moments as a paged list of cards grouped under year header rows, topped by an
 * avatar, name and profile text. The presenter's loadMomentHomepage serves the first load and
 * refresh (page 0) and load-more (page worked out from the card count). Results come back through
 * onHomepageLoaded, which replaces or appends to the sections list shared with the adapter,
 * depending on loadingMore. The pull-down header and the NestedScrollView both move the parallax
 * image and restyle the toolbar through the shared parallaxOffset and scrollOffset fields. After
 * loads, when list scrolling goes idle, and on resume, updateVideoPlayback starts at most one
 * video card and stops the others in range.
 */
package com.valsalio.global.ui.activity.moment;

import android.animation.ArgbEvaluator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionMenuView;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.MenuItemDialog;
import com.valsalio.framework.utils.StatusBarUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.refreshHeader.DefaultHeader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.VideoController;
import com.valsalio.global.model.bean.ComplaintTypeBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.moment.MomentAttachmentVoListBean;
import com.valsalio.global.model.bean.moment.MomentCardViewBean;
import com.valsalio.global.model.bean.moment.MomentDetailBean;
import com.valsalio.global.model.bean.moment.MomentHomepageBean;
import com.valsalio.global.model.bean.moment.MomentListBean;
import com.valsalio.global.model.bean.moment.OnMomentVideoCallBack;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.section.MomentCardSection;
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity;
import com.valsalio.global.presenter.MomentUserPresenter;
import com.valsalio.global.ui.activity.NewFriendInfoActivity;
import com.valsalio.global.ui.adapter.moment.MomentListAdapter;
import com.valsalio.global.utils.DialogHelper;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.RecycleViewDivider;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.imui.commons.models.MLocation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.debug.Logger;

import app.event.IndexState;
import app.event.LoadState;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

/**
 * <p>描述：用户动态</p>
 *
 */
public class MomentUserPageActivity extends BaseMvpActivity<MomentUserPresenter> implements MvpView<MomentHomepageBean> {

    /**
     * Intent extra key under which the caller puts the id of the user whose moments are shown;
     * initExtra reads it.
     */
    public static final String EXTRA_USER_ID = "userId";

    /**
     * Passed unchanged to every homepage request and to the toolbar report action.
     */
    public String userId;

    /**
     * True when the viewed user is the signed-in user; userInfo then comes from the session and is
     * never replaced by server data.
     */
    public boolean isSelf;
    /**
     * Drives the header name and avatar and the avatar click. It stays null until initExtra (own
     * page) or a homepage result that carries a user, and until then refreshUserInfo and
     * openUserInfo do nothing.
     */
    public MUserInfo userInfo;

    /**
     * Latest page from the server; onHomepageLoaded reads its total and its content list from
     * here.
     */
    public MomentListBean summaryPage;
    /**
     * The same list instance is handed to the adapter in initViews, so it must be changed in place
     * and followed by notifyDataSetChanged, never reassigned. It holds year header rows mixed with
     * card rows.
     */
    public List<MomentCardSection> sections;
    public MomentListAdapter adapter;
    /**
     * Footer shown when there are no moments; added on an empty result or when removals leave no
     * rows, and removed after any non-empty load.
     */
    public View emptyView;
    /**
     * Set only by loadMoreMoments just before a request and cleared after each result is applied,
     * so onHomepageLoaded appends instead of replacing.
     */
    public boolean loadingMore = false;
    /**
     * parallaxOffset is half the pull-down header offset and scrollOffset the clamped scroll
     * distance (0 to the 250dp threshold). The parallax translation is always parallaxOffset minus
     * scrollOffset, so each handler uses the other's latest value.
     */
    public int parallaxOffset = 0, scrollOffset = 0;

    @BindView(R.id.toolbar)
    MaterialToolbar toolbar;
    @BindView(R.id.header)
    DefaultHeader header;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rvComment)
    RecyclerView mRvComment;
    @BindView(R.id.ivAvatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_profiles)
    TextView mTvProfiles;
    @BindView(R.id.ivListPostMoment)
    ImageView ivListPostMoment;
    @BindView(R.id.parallax)
    ImageView parallax;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;


    /**
     * backItem is assigned in initViews and moreItem in onCreateOptionsMenu; the scroll listener
     * re-tints both.
     */
    public MenuItem backItem;
    public MenuItem moreItem;

    /**
     * Used as a set of years that already have a header row (values are empty strings). It is kept
     * across load-more pages, so a year that carries over from the previous page gets no second
     * header, and cleared on refresh.
     */
    public final SimpleArrayMap<String, String> yearHeaders = new SimpleArrayMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_user;
    }

    @Override
    public void initExtra() {
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        // A missing extra leaves userId null, and equals(null) is false, so such a page is treated
        // as another user's.
        isSelf = UserSessionManager.getCurrentUserId().equals(userId);
        if (isSelf) {
            userInfo = UserSessionManager.getUserInfo();
        }
        // Created here because initViews passes this list to the adapter, so initExtra has to run
        // first.
        sections = new ArrayList<>();
    }

    /**
     * Pull-to-refresh goes to refreshMoments and load-more to loadMoreMoments; the multi listener
     * only reacts to header movement.
     */
    @Override
    public void setListeners() {
        /**
         * 下拉刷新
         */
        mSmartRefreshLayout.setOnRefreshListener(this::refreshMoments);

        mSmartRefreshLayout.setOnLoadMoreListener(this::loadMoreMoments);

        mSmartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                if (parallax == null || toolbar == null) {
                    return;
                }
                // Example: pulling the header down 200px moves the image down 100px, less the
                // current scroll. The toolbar fades out as percent goes from 0 to 1 and stays
                // hidden past 1.
                parallaxOffset = (offset / 2);
                parallax.setTranslationY(parallaxOffset - scrollOffset);
                toolbar.setAlpha(1.0f - Math.min(percent, 1.0f));
            }

        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Scroll value from the previous event. The restyling block runs only while it was
            // below the threshold, so restyling stops while the view stays scrolled past 250dp.
            public int lastScrollY = 0;
            public final int threshold = SizeUtils.dp2px(250.0F);
            // Primary color with its alpha byte masked off, leaving only RGB so an alpha worked
            // out from the scroll distance can be ORed in.
            public final int toolbarColor = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary) & 0x00ffffff;
            public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (lastScrollY < threshold) {
                    // This uses scrollOffset before it is updated below, that is the previous
                    // event's distance. Example: at half the threshold, scale is 0.5 and the color
                    // lies halfway between white and #333333.
                    float scale = scrollOffset * 1.0f / threshold;
                    int argbColor = (int) argbEvaluator.evaluate(scale, Color.WHITE, Color.parseColor("#333333"));

                    scrollY = Math.min(threshold, scrollY);
                    scrollOffset = Math.min(scrollY, threshold);

                    tvTitle.setTextColor(argbColor);
                    // The alpha byte is 255 * scrollOffset / threshold shifted into the top byte:
                    // 0 (transparent) at the top, 127 at half the threshold, 255 at the threshold.
                    toolbar.setBackgroundColor(((255 * scrollOffset / threshold) << 24) | toolbarColor);

                    parallax.setTranslationY(parallaxOffset - scrollOffset);

                    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_toolbar_back_white);
                    if (drawable != null) {
                        // A fresh drawable from the constant state, mutated, so the tint does not
                        // change the shared resource drawable used elsewhere.
                        drawable = DrawableCompat.wrap(drawable.getConstantState().newDrawable()).mutate();
                        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(argbColor));
                        backItem.setIcon(drawable);
                    }

                    Drawable iconMore = ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_more);
                    if (iconMore != null) {
                        iconMore = DrawableCompat.wrap(iconMore.getConstantState().newDrawable()).mutate();
                        DrawableCompat.setTintList(iconMore, ColorStateList.valueOf(argbColor));
                        moreItem.setIcon(iconMore);
                    }

                }

                lastScrollY = scrollY;

                // Light mode is switched off only at scroll 0 and on only when scrollY equals the
                // threshold, which the clamp above produces for any overshoot. Positions in
                // between keep the last mode.
                if (scrollY == 0) {
                    StatusBarUtils.setLightMode(mActivity, false);
                } else if (scrollY == threshold) {
                    StatusBarUtils.setLightMode(mActivity, true);
                }
            }
        });


        // The adapter is created in initViews, so this needs initViews to have run first.
        adapter.setListener(new MomentListAdapter.MomentActionListener() {
            @Override
            public void onCommentClick(MomentCardViewBean bean) {
                Intent intent = new Intent();
                intent.setClass(mContext, MomentDetailActivity.class);
                intent.putExtra("MomentDetailBean", bean.getContentBean());   //回传动态详情值
                startActivityWithAnim(intent);
            }

            @Override
            public void onPraiseClick(MomentCardViewBean bean) {
                //跳转用户详情
                Intent intent = new Intent(mActivity, NewFriendInfoActivity.class);
                intent.putExtra("intentFrom", "moment");
                MUserInfo user = bean.getContentBean().getUser();
                // The profile opens only for users flagged isFindByMoment. A local database record
                // for the same id, if present, is sent instead of the user embedded in the moment.
                if (user.isFindByMoment()) {
                    if (StringUtils.isNotEmpty(bean.getContentBean().getUserId())) {
                        MUserInfoDB userInfoDB = LocalRepository.getInstance().getUserInfoDb(bean.getContentBean().getUserId());
                        if (userInfoDB != null) {
                            user = ModelConverter.toMUserInfo(userInfoDB);
                        }
                    }
                    intent.putExtra("UserInfo", user);
                    startActivityWithAnim(intent);
                }

            }

            @Override
            public void onShareClick(MomentCardViewBean bean) {
                Intent intent = new Intent();
                intent.setClass(mContext, MomentDetailActivity.class);
                intent.putExtra("MomentDetailBean", bean.getContentBean());   //回传动态详情值
                startActivityWithAnim(intent);
            }


            @Override
            public void onMoreClick(MomentCardViewBean bean) {

                List<MenuItemDialog.MenuItemEntry> list = new ArrayList<>();
                // Own moments offer share (0) and delete (3); other users' moments offer share (0)
                // and report (2). These numbers match the switch cases below.
                if (UserSessionManager.getCurrentUserId().equals(bean.getContentBean().getUserId())) {
                    MenuItemDialog.MenuItemEntry menuItemShare = new MenuItemDialog.MenuItemEntry(0, getString(R.string.shared_moment), R.drawable.icon_resport_moment);
                    MenuItemDialog.MenuItemEntry menuItemDelete = new MenuItemDialog.MenuItemEntry(3, "<font size=\"10\" color=\"red\">" + getString(R.string.delete_moment) + "</font>", R.drawable.icon_resport);
                    list.add(menuItemShare);
                    list.add(menuItemDelete);
                } else {
                    MenuItemDialog.MenuItemEntry menuItemShare = new MenuItemDialog.MenuItemEntry(0, getString(R.string.shared_moment), R.drawable.icon_resport_moment);
                    MenuItemDialog.MenuItemEntry menuItemReport = new MenuItemDialog.MenuItemEntry(2, getString(R.string.complaint_friend), R.drawable.icon_moment_more_dialog_item_report);
                    list.add(menuItemShare);
                    list.add(menuItemReport);
                }


                DialogHelper.showMenuDialog(mContext, list, getString(R.string.cancel), index -> {
                    switch (index) {
                        case 0:
                            // Share serializes the whole moment to JSON inside a MOMENT_SHARED
                            // message and opens the recent-chat picker to forward it.
                            MyMessage msg = new MyMessage();
                            msg.setMessage(JSONUtil.toJson(bean.getContentBean()));
                            msg.setType(ChatType.MOMENT_SHARED.getValue());
                            SelectRecentChatForwardActivity.Companion.startForwardMessage(mContext, msg);
                            break;
                        case 1:
                            showIgnoreDialog(bean);
                            break;
                        case 2:
                            // Reporting first asks the presenter for the complaint types;
                            // showComplaintTypes then shows them.
                            reportMoment(String.valueOf(bean.getMomentId()), bean.getContentBean().getUserId());
                            break;
                        case 3:
                            showDeleteDialog(bean);
                            break;
                    }
                }, DialogInterface::dismiss);
            }

            @Override
            public void onLocationClick(MomentCardViewBean bean, MLocation location) {

            }

            @Override
            public void onTextClick(View v, TextView tv, MomentCardViewBean bean) {
                // Like toggles on the card's current liked state. The presenter also gets the
                // clicked view and text view.
                if (bean.isCheckedLike()) {
                    mPresenter.cancelThumbUp(v, tv, bean);
                } else {
                    mPresenter.thumbUp(v, tv, bean);
                }

            }

            @Override
            public void onImageClick(ImageView imageView, MomentAttachmentVoListBean mMomentAttachmentVoListBean) {

            }


            @Override
            public void onAvatarClick(MomentCardViewBean bean) {
                //跳转动态详情
                Intent intent = new Intent();
                intent.setClass(mContext, MomentDetailActivity.class);
                MomentDetailBean mMomentDetailBean = bean.getContentBean();
                intent.putExtra("MomentDetailBean", mMomentDetailBean);//回传动态详情值
                startActivityWithAnim(intent);
            }
        });

        //发动态
        ivListPostMoment.setOnClickListener(this::openCreateMoment);

        //刷新事件处理
        addDisposable(EventBus.getInstance().toObservable(LoadState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshEvent));

        addDisposable(EventBus.getInstance().toObservable(IndexState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMomentEvent));

        mRvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateVideoPlayback();
                }
            }
        });
    }

    /**
     * Counts card rows only, skipping year headers, so the paging in loadMoreMoments is not thrown
     * off by headers. Example: 2 headers plus 20 cards make 22 rows but a count of 20.
     */
    private int countMomentCards() {
        int count = 0;
        for (MomentCardSection section : sections) {
            if (!section.isHeader) {
                count++;
            }
        }
        return count;
    }

    /**
     * Refresh always asks for page 0 with 20 items. Clearing loadingMore makes the result replace
     * the list.
     */
    public final void refreshMoments(RefreshLayout refreshLayout) {
        loadingMore = false;
        mPresenter.loadMomentHomepage(userId, 0, 20);
    }

    public final void loadMoreMoments(RefreshLayout refreshLayout) {
        if (sections != null) {
            int size = countMomentCards();
            // A page holds 20 moments, year headers not counted: a remainder means the last page was short,
            // so loading stops. Otherwise page size / 20 is requested, and loadingMore tells
            // onHomepageLoaded to append rather than replace.
            if (size % 20 > 0) {
                loadingMore = false;
                mSmartRefreshLayout.finishLoadMore();
            } else {
                loadingMore = true;
                // Example: after one full page the count is 20, so page 1 is requested; after two
                // full pages (40), page 2.
                mPresenter.loadMomentHomepage(userId, size / 20, 20);
            }
        }
    }

    /**
     * 改变项目状态消息处理
     */
    public final void onMomentEvent(IndexState state) throws Exception {
        // Acts only on events with checked false and expanded true. index is read as a moment id,
        // and the detail is reloaded only if that moment is in the current list.
        if (state.checked || !state.expanded) return;
        int momentId = state.index;
        MomentCardViewBean bean = findMomentCard(momentId);
        if (bean != null) {
            mPresenter.loadMomentDetail(String.valueOf(momentId));
        }
    }

    public final void onRefreshEvent(LoadState state) throws Exception {
        // Only a state of 2 with refreshing set triggers this. autoRefresh shows the header and
        // fires the refresh listener, which goes to refreshMoments.
        if (state.state == 2 && state.refreshing) {
            //刷新列表
            SmartRefreshLayout layout = mSmartRefreshLayout;
            if (layout != null) {
                layout.autoRefresh();
            }
        }

    }

    public void setupAvatarClick() {
        // The small avatar view opens the viewed user's profile.
        mIvAvatar.setOnClickListener(this::openUserInfo);
    }

    public final void openUserInfo(View view) {
        if (userInfo != null) {
            Intent intent = new Intent(mActivity, NewFriendInfoActivity.class);
            intent.putExtra("intentFrom", "moment");
            MUserInfo userInfo = this.userInfo;
            // The local userInfo shadows the field, so a database record only replaces what is
            // sent, not the page's own userInfo. As with card clicks, the profile opens only for
            // users flagged isFindByMoment.
            if (userInfo.isFindByMoment()) {
                if (StringUtils.isNotEmpty(this.userInfo.getId())) {
                    MUserInfoDB userInfoDB = LocalRepository.getInstance().getUserInfoDb(this.userInfo.getId());
                    if (userInfoDB != null) {
                        userInfo = ModelConverter.toMUserInfo(userInfoDB);
                    }
                }
                intent.putExtra("UserInfo", userInfo);
                startActivityWithAnim(intent);
            }
        }
    }

    public final void showIgnoreDialog(MomentCardViewBean bean) {
        // Cancel only dismisses. Confirm asks the presenter to hide the moment, then dismisses.
        DialogUtils.showDialog(mActivity, "", getString(R.string.moment_ignore_des), getString(R.string.cancel), MomentUserPageActivity::dismissCancelDialog, getString(R.string.moment_ignore), (di, which) -> confirmIgnoreMoment(bean, di, which), false);
    }

    public final void showDeleteDialog(MomentCardViewBean bean) {
        DialogUtils.showDialog(mActivity, "", getString(R.string.moment_delete_tips), getString(R.string.cancel), MomentUserPageActivity::dismissDialog, getString(R.string.moment_dialog_item_delete), (di, which) -> confirmDeleteMoment(bean, di, which), false);
    }

    /**
     * Static with the (dialog, which) shape so it can be passed as a method reference where a
     * dialog click listener is expected.
     */
    public static void dismissDialog(DialogInterface di, int i) {
        di.dismiss();
    }

    public static void dismissCancelDialog(DialogInterface di, int which) {
        di.dismiss();
    }

    public final void confirmDeleteMoment(MomentCardViewBean bean, DialogInterface di, int which) {
        // The presenter request is issued before the dialog is dismissed.
        mPresenter.deleteMoment(bean);
        di.dismiss();
    }

    /**
     * 不再看对方的动态
     */
    public final void confirmIgnoreMoment(MomentCardViewBean bean, DialogInterface dialog, int which) {
        mPresenter.hideMoment(bean);
        dialog.dismiss();
    }

    @Override
    public void initViews() {
        // Insets the toolbar and refresh header for the status bar. The page starts with a
        // transparent toolbar, white title and white back icon, which the scroll listener later
        // fades.
        StatusBarUtils.fitToolbar(this, toolbar);
        StatusBarUtils.fitHeader(this, header);
        StatusBarUtils.setLightMode(this, false);


        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setText(R.string.discover_personal_dynamic);
        toolbar.setBackgroundColor(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The back button lives in its own ActionMenuView with its own menu, so its clicks go
        // through onBackItemSelected, not onOptionsItemSelected.
        ActionMenuView actionMenuView = (ActionMenuView) toolbar.findViewById(R.id.actionMenuView);
        actionMenuView.setOnMenuItemClickListener(this::onBackItemSelected);
        getMenuInflater().inflate(R.menu.menu_toolbar_left, actionMenuView.getMenu());
        backItem = actionMenuView.getMenu().findItem(R.id.action_back);
        backItem.setIcon(R.mipmap.icon_toolbar_back_white);

        // Dividers are drawn after the last row but not before the first row or after the header.
        RecycleViewDivider divider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.moment_list_divider);
        divider.setShowFirstDivider(false);
        divider.setShowLastDivider(true);
        divider.setShowHeaderDivider(false);

        // Gets the same sections list, which is why that list is only ever changed in place.
        adapter = new MomentListAdapter(sections, true);

        // Nested scrolling is off on the list; the scroll effects come from the NestedScrollView
        // listener instead.
        mRvComment.setNestedScrollingEnabled(false);
        mRvComment.setLayoutManager(new LinearLayoutManager(mContext));
        mRvComment.addItemDecoration(divider);
        mRvComment.setHasFixedSize(true);
        mRvComment.setAdapter(adapter);

        // Inflated without a parent, because it is only ever attached as an adapter footer.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_my_moment, null);

        setupAvatarClick();
        // On the user's own page this shows session data at once; for others it does nothing until
        // a load supplies userInfo.
        refreshUserInfo();
    }

    private boolean onBackItemSelected(MenuItem item) {
        // Consumes the click only for the back item; other items return false.
        if (item.getItemId() == R.id.action_back) {
            onBackPressed();
            return true;
        }

        return false;
    }

    @Override
    public void loadData() {
        // The first load uses the same request as a refresh: page 0, 20 items.
        mPresenter.loadMomentHomepage(userId, 0, 20);
    }

    @Override
    public MomentUserPresenter createPresenter() {
        return new MomentUserPresenter(this);
    }

    @Override
    public void showError(String errorMsg) {
        // Stops the refresh indicator and shows the server's message as a toast.
        mSmartRefreshLayout.finishRefresh();
        ToastUtils2.show(errorMsg);
    }

    @Override
    public void onHomepageLoaded(MomentHomepageBean bean) {
        // Both indicators are stopped, since this method handles refresh and load-more results
        // alike.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        // The profile text line is hidden when the response has no user or an empty profile.
        String profiles = bean.getUser() != null ? bean.getUser().getProfiles() : null;
        if (TextUtils.isEmpty(profiles)) {
            mTvProfiles.setVisibility(View.GONE);
        } else {
            mTvProfiles.setVisibility(View.VISIBLE);
            mTvProfiles.setText(profiles);
        }

        //处理用户信息
        if (!isSelf) {
            // On another user's page the header takes the user from the server response, but only
            // when the response has one.
            if (bean.getUser() != null) {
                userInfo = bean.getUser();
            }
        }

        refreshUserInfo();

        //noinspection ConstantConditions
        summaryPage = bean.getMomentSummaryVoPage();

        // A total of zero removes every row and shows the empty footer. The early return leaves
        // loadingMore and yearHeaders as they were.
        if (summaryPage.getTotalElements() == 0) {
            sections.clear();
            adapter.addFooterView(emptyView);
            adapter.notifyDataSetChanged();
            return;
        }

        List<MomentDetailBean> content = summaryPage.getContent();
        List<MomentCardSection> temp = new ArrayList<>();

        // 刷新时重新生成年份分组
        if (!loadingMore) {
            // Refresh forgets known years so each year's first card gets a header again.
            yearHeaders.clear();
        }

        for (MomentDetailBean momentDetailBean : content) {
            // Year key from the creation time in milliseconds, formatted by TimeUtils.
            String year = TimeUtils.millis2String(momentDetailBean.getCreatedAtLong(), "yyyy");

            if (yearHeaders.containsKey(year)) {
                temp.add(new MomentCardSection(new MomentCardViewBean(momentDetailBean)));
                continue;
            }

            // The first card of an unseen year adds a header row before it. Example: cards from
            // years X, X, Y give rows [header X, card, card, header Y, card].
            yearHeaders.put(year, "");
            temp.add(new MomentCardSection(true, year));
            temp.add(new MomentCardSection(new MomentCardViewBean(momentDetailBean)));
        }

        if (!loadingMore) {
            sections.clear();
            // Rows are built in temp first, so a refresh swaps the whole list in one step and
            // load-more appends the page.
            sections.addAll(temp);
        } else {
            sections.addAll(temp);
        }

        // Reset so the next result counts as a refresh unless loadMoreMoments sets the flag again.
        loadingMore = false;
        adapter.removeFooterView(emptyView);
        adapter.notifyDataSetChanged();

        // The delay gives the list time to lay out the new rows before video positions are
        // measured.
        mRvComment.postDelayed(this::updateVideoPlayback, 300);
    }

    /**
     * Picks at most one video card to play. It collects video cards from one row above the first
     * visible position to one row past the last, checks their containers' screen positions, then
     * starts the chosen card and stops the rest, or stops all. Exceptions are caught and printed,
     * so scroll and resume callbacks never see them.
     */
    private void updateVideoPlayback() {
        try {
            RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            // Takes in one row above the first visible position, unless that position is already
            // 0.
            if (first > 0) {
                first = first - 1;
            }
            int last = linearLayoutManager.findLastVisibleItemPosition();
            int next = last + 1;


            List<MomentCardViewBean> videoList = new ArrayList<>();
            List<MomentCardSection> sList = adapter.getData();
            int size = sList.size();
            // Goes one row past the last visible position only when that row exists. Example: size
            // 10 with last visible 7 ends at 8; with last visible 9 it stays at 9.
            if (size > next) {
                last = next;
            }
            for (int i = first; i <= last; i++) {
                MomentCardSection m = sList.get(i);
                if (m.isHeader) {
                    continue;
                }
                MomentCardViewBean bean = m.t;
                if (bean.showVideo()) {
                    videoList.add(bean);
                }
            }

            MomentCardViewBean playView = null;

            for (MomentCardViewBean bean : videoList) {
                // Adapter positions are ahead of the data index by the adapter's header count, so the
                // view is looked up at that offset. If that view is not laid out, the search stops.
                int dataIndex = 0;
                while (sList.get(dataIndex).t != bean) dataIndex++;
                int index = dataIndex + adapter.getHeaderLayoutCount();
                View childView = linearLayoutManager.findViewByPosition(index);
                if (childView == null) {
                    break;
                }
                View videoContainer = childView.findViewById(R.id.flVideoContainer);
                int[] intArray = new int[2];
                videoContainer.getLocationOnScreen(intArray);

                // A video counts as playable only when its top lies below the toolbar area (the
                // value from BarUtils.getStatusBarHeight() plus 56dp) and its bottom lies above the screen bottom. The
                // first card that passes is the one played.
                int topHeight = BarUtils.getStatusBarHeight() + AppContext.dp2px(56.0F);
                // Containers whose top is at or above the toolbar area are skipped.
                if (intArray[1] <= topHeight) {
                    continue;
                }

                int videoHeight = videoContainer.getMeasuredHeight();
                int bottomHeight = BarUtils.getStatusBarHeight() + AppContext.getScreenHeight();
                // Containers whose bottom reaches the status bar height plus the screen height are
                // skipped, leaving only fully shown videos.
                if (intArray[1] + videoHeight >= bottomHeight) {
                    continue;
                }
                playView = bean;
                break;
            }

            if (playView != null) {
                Logger.debug("屏幕内没有视频可以播放 暂停所有播放");
                //播放视频 重置其他状态
                for (MomentCardViewBean bean : videoList) {
                    OnMomentVideoCallBack callBack = bean.getCallBack();
                    // Matched by moment id: the chosen card gets onStart and each other video card
                    // in range gets onStop. Cards without a callback are skipped.
                    if (playView.getMomentId() == bean.getMomentId()) {
                        if (callBack != null) {
                            callBack.onStart();
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onStop();
                        }
                    }
                }
            } else {
                Logger.debug("屏幕内没有视频可以播放 暂停所有播放");
                //停止所有视频播放
                for (MomentCardViewBean bean : videoList) {
                    OnMomentVideoCallBack callBack = bean.getCallBack();
                    if (callBack != null) {
                        callBack.onStop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshVideoIfVisible() {
        // Guards the delayed call posted from onResume, which can run after the activity has
        // started finishing.
        if (this.mActivity == null || mActivity.isFinishing()) {
            return;
        }
        updateVideoPlayback();
    }

    public final void reportMoment(String momentId, String userId) {
        mPresenter.loadComplaintTypes(momentId, userId);
    }

    ///////////////////////////////////////
    ////////        动态创建         ////////
    ///////////////////////////////////////

    private void openCreateMoment(View view) {
        // The create-moment screen opens with the vertical transition, unlike the detail and
        // profile screens.
        Intent intent = new Intent();
        intent.setClass(mContext, CreateMomentActivity.class);
        startActivityWithVerticalAnim(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_moment, menu);
        // Kept so the scroll listener can tint its icon along with the back item.
        moreItem = menu.findItem(R.id.action_more);
        moreItem.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared video controller once this page is destroyed.
        VideoController.getInstance().release();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_report) {
            // The toolbar report passes "0" as the moment id along with the page's userId, then
            // follows the same complaint-type flow as a card report.
            reportMoment("0", userId);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRvComment != null) {
            // Waits the same 300ms as after a load before checking which video to play again.
            mRvComment.postDelayed(this::refreshVideoIfVisible, 300);
        }
    }

    public void showComplaintTypes(String momentId, String userId, final List<ComplaintTypeBean> complaintTypeBeans) {
        // No dialog is shown when the server returns no complaint types.
        if (complaintTypeBeans == null || complaintTypeBeans.isEmpty()) {
            return;
        }

        DialogHelper.showComplaintDialog(this.mContext, complaintTypeBeans, typeBean -> {
            // The chosen type is submitted with the same moment and user ids that requested the
            // list.
            submitComplaint(momentId, userId, typeBean);
        });
    }

    public final void submitComplaint(String momentId, String userId, ComplaintTypeBean typeBean) {
        mPresenter.submitMomentComplaint(momentId, userId, typeBean);
    }

    public void onComplaintSuccess() {
        ToastUtils2.show(getString(R.string.complaint_success));
    }

    public final void refreshUserInfo() {
        if (userInfo != null) {
            // The name is shown with an empty-string argument to getDisplayName. The avatar file
            // id is turned into a full URL, with the default avatar as placeholder.
            tvName.setText(userInfo.getDisplayName(""));
            GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(userInfo.getPhotoFileId()), mIvAvatar, R.drawable.icon_default_avatar);
        }
    }

    public void onCommentCountChanged(MomentDetailBean bean) {
        // Finds the card by moment id and copies in the new comment count. It does nothing if that
        // moment is not in the list.
        MomentCardViewBean cardViewBean = findMomentCard(bean.getId());
        if (cardViewBean != null) {
            //noinspection ConstantConditions
            cardViewBean.getContentBean().setCommentCount(bean.getCommentCount());
            adapter.notifyDataSetChanged();
        }
    }

    public void dropMomentCard(MomentCardViewBean bean) {
        if (bean == null) {
            return;
        }

        // Removes only rows holding this exact bean instance. Header rows have no card and stay,
        // so the empty footer appears only when no rows at all are left.
        sections.removeIf(s -> s.t == bean);
        if (sections.size() == 0) {
            adapter.addFooterView(emptyView);
        }
        adapter.notifyDataSetChanged();
    }

    public void removeMomentCard(MomentCardViewBean bean) {
        if (bean == null) {
            return;
        }

        // Same removal as dropMomentCard: matching is by instance, and the footer is added only
        // when no rows remain.
        sections.removeIf(s -> s.t == bean);
        if (sections.size() == 0) {
            adapter.addFooterView(emptyView);
        }
        adapter.notifyDataSetChanged();
    }

    public MomentCardViewBean findMomentCard(int momentId) {
        // Linear scan of card rows, skipping headers. It returns the first card with the given
        // moment id, or null when none matches or the list is empty.
        if (this.sections.isEmpty()) {
            return null;
        }

        for (MomentCardSection section : this.sections) {
            if (section.isHeader) {
                continue;
            }
            if (section.t.getMomentId() == momentId) {
                return section.t;
            }
        }

        return null;
    }
}
