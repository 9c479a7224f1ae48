/*
 * Shows a feed of moment cards under a toolbar that starts transparent, with pull-to-refresh,
 * paged loading, likes, detail screens, sharing, ignoring, deleting and complaints, plus an unread
 * badge and a publish status bar. User gestures turn into MomentPresenter requests. Results come
 * back through callbacks such as onMomentListLoaded, onUnreadCountLoaded and
 * onMomentDetailUpdated, which edit the shared momentSections list that the adapter draws. Event
 * bus subscriptions drive the publish bar, badge reloads and card removal. The refresh header, the
 * scroll view and the video-play logic share the offset fields and the toolbar menu items, so
 * those views and items must exist before the listeners fire.
 */
package com.valsalio.global.ui.activity.moment;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.valsalio.code.widget.dialog.BaseDialogFragment;
import com.valsalio.code.widget.dialog.DialogViewHolder;
import com.valsalio.code.widget.dialog.EasyDialogFragment;
import com.valsalio.code.widget.dialog.ViewConvertListener;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.MenuItemDialog;
import com.valsalio.framework.utils.StatusBarUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.refreshHeader.DefaultHeader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.AudioPlayManager;
import com.valsalio.global.manager.MomentPublisher;
import com.valsalio.global.manager.VideoController;
import com.valsalio.global.model.bean.ComplaintTypeBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.moment.MomentAttachmentVoListBean;
import com.valsalio.global.model.bean.moment.MomentCardViewBean;
import com.valsalio.global.model.bean.moment.MomentDetailBean;
import com.valsalio.global.model.bean.moment.MomentListBean;
import com.valsalio.global.model.bean.moment.MomentUnreadBean;
import com.valsalio.global.model.bean.moment.OnMomentVideoCallBack;
import com.valsalio.global.model.section.MomentCardSection;
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity;
import com.valsalio.global.presenter.MomentPresenter;
import com.valsalio.global.ui.adapter.moment.MomentListAdapter;
import com.valsalio.global.utils.AnalysisEvent;
import com.valsalio.global.utils.DialogHelper;
import com.valsalio.global.utils.RecycleViewDivider;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.MomentPostStateBar;
import com.valsalio.imui.commons.models.MLocation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.event.ConversationFlags;
import app.event.IndexState;
import app.event.LoadState;

import app.debug.Logger;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import viewutil.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import activityresult.ActivityResultCallback;
import activityresult.ActivityResultHelper;

import app.ui.contract.MvpView;

/**
 * Setup runs through the base class hooks, and their order matters. momentSections must exist
 * before initView gives it to the adapter, and initListener attaches a listener to momentAdapter,
 * so it needs initView to have run first.
 */
public class MomentActivity extends BaseMvpActivity<MomentPresenter> implements MvpView {

    /**
     * Values accepted by setViewState. They are final with constant initializers, so they can
     * serve as switch case labels even though they are not static.
     */
    public final int STATE_EMPTY_POST_HINT = 0;
    public final int STATE_OPEN_LOCATION_HINT = 1;
    public final int STATE_EMPTY_POST_HINT_ALT = 2;
    public final int STATE_CONTENT = 3;
    public  static final String momentExtraKey = "moment";
    /**
     * Intent extra key under which startMomentDetail passes whether the detail screen was opened
     * from the comment button.
     */
    public static String commentExtraKey = "comment";
    @BindView(R.id.toolbar)
    MaterialToolbar toolbar;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.header)
    DefaultHeader header;
    @BindView(R.id.rvMomentCard)
    RecyclerView rvMomentCard;
    @BindView(R.id.hintOpenLocationPage)
    View      hintOpenLocationPage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.hintPostMomentPage)
    View hintPostMomentPage;
    @BindView(R.id.tvHintOpenLocation)
    TextView tvHintOpenLocation;
    @BindView(R.id.tvPostMomentHint)
    TextView tvPostMomentHint;
    @BindView(R.id.tvGoToSetting)
    View tvGoToSetting;
    @BindView(R.id.ivPostMoment)
    ImageView ivPostMoment;
    @BindView(R.id.postStateBar)
    MomentPostStateBar postStateBar;
    @BindView(R.id.parallax)
    ImageView parallax;

    /**
     * The one list the adapter displays. Every add, clear or removal on it is followed by
     * notifyDataSetChanged so the RecyclerView shows the change.
     */
    public List<MomentCardSection> momentSections;
    public MomentListAdapter momentAdapter;

    /**
     * Created on the first updateUnreadBadge call and reused after that.
     */
    public BadgeDrawable unreadBadge;
    /**
     * Kept so the scroll listener can retint them. The back item is set in initView and the other
     * two in onCreateOptionsMenu; until then they are null, and the scroll listener calls setIcon
     * on all three.
     */
    public MenuItem backMenuItem;
    public MenuItem messageMenuItem;
    public MenuItem postMenuItem;
    /**
     * Page number of the last loaded page. It is reset to 0 on a fresh load and taken from the
     * response's page number when a page is appended; onLoadMore asks for currentPage + 1.
     */
    public int currentPage = 0;
    /**
     * True from a load-more request until its response or error. onMomentListLoaded reads it to
     * choose between appending and replacing.
     */
    public boolean loadingMore = false;

    /**
     * The two parts of the header image's translation. The refresh header sets the first and the
     * scroll view sets the second. Both listeners apply parallaxOffset - scrollOffset, so neither
     * one wipes out the other's part.
     */
    public int parallaxOffset = 0;
    public int scrollOffset = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment;
    }

    @Override
    public void initExtra() {
        AnalysisEvent.postSimpleEvent("enter_moment_page");

        // Created here so it already exists when initView builds the adapter around it.
        momentSections = new ArrayList<>();
    }

    @Override
    public void initListener() {
        postStateBar.setEventListener(new MomentPostStateBar.OnPostStateListener() {
            @Override
            public void onRetry() {
                // Retry asks the publisher for the location again. Cancel releases the publisher
                // and hides the bar.
                MomentPublisher.getInstance().requestLocation();
            }

            @Override
            public void onCancel() {
                MomentPublisher.getInstance().release();
                postStateBar.setVisibility(View.GONE);
            }
        });

        smartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                if (parallax != null && toolbar != null) {
                    // The image moves at half the drag distance while the toolbar fades out.
                    // Example: a drag offset of 200 px at percent 0.4 with no scroll gives
                    // parallaxOffset 100, a translation of 100 and a toolbar alpha of 0.6.
                    // Over-drag past percent 1 clamps the alpha to 0.
                    parallaxOffset = offset / 2;
                    parallax.setTranslationY(parallaxOffset - scrollOffset);
                    toolbar.setAlpha(1.0F - Math.min(percent, 1.0F));
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                AnalysisEvent.postSimpleEvent("moment_loadMore");
                // The last card's moment id is the cursor, sent with the next page number and a
                // page size of 20. When the list is empty, or the last card has no content bean,
                // no request is made, and finishLoadMore stops the footer spinner.
                if(momentSections.size()>0){
                    MomentCardViewBean bean=momentSections.get(momentSections.size()-1).t;
                    if(bean.getContentBean()!=null ){
                        int id=bean.getMomentId();
                        // Set before the request so that the response is appended and not treated
                        // as a fresh list.
                        loadingMore = true;
                        mPresenter.loadNearbyMoments(0,0,id,currentPage+1,20);
                    }else {
                        smartRefreshLayout.finishLoadMore();
                    }
                }else {
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                AnalysisEvent.postSimpleEvent("moement_refresh");
                // Requests page 0 with no cursor. loadingMore is not touched, and while it is
                // false the response replaces the whole list.
                mPresenter.loadNearbyMoments(0.0, 0.0, 0, 0, 20);
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // lastScroll is the previous scroll Y. threshold is 250 dp in pixels, the distance
            // over which the toolbar fades in. toolbarColor is colorPrimary with its alpha byte
            // cleared so a computed alpha can be OR'd in.
            public int lastScroll = 0;
            public final int threshold = DisplayUtils.dpToPx(250);
            public final int toolbarColor = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary) & 0x00ffffff;
            public final ArgbEvaluator evaluator = new ArgbEvaluator();

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Updates only run while the previous position was below the threshold. Past it,
                // the toolbar stays fully colored until the scroll comes back under. scrollY is
                // clamped, so jumping past the threshold in one event still applies the final
                // state.
                if (lastScroll < threshold) {
                    float factor = scrollOffset * 1.0f / threshold;
                    // Blends from white toward #333333 by factor. Example: a factor of 0.5 gives a
                    // grey halfway between the two.
                    int   color  = (int) evaluator.evaluate(factor, Color.WHITE, Color.parseColor("#333333"));
                    scrollY = Math.min(threshold, scrollY);
                    scrollOffset = Math.min(scrollY, threshold);

                    // Example: a threshold of 750 px (250 dp at density 3) and a scrollOffset of
                    // 375 give 255*375/750 = 127. That value is shifted into the top byte as the
                    // alpha over the primary color's RGB.
                    toolbar.setBackgroundColor(((255 * scrollOffset / threshold) << 24) | toolbarColor);
                    parallax.setTranslationY(parallaxOffset - scrollOffset);
                    tvTitle.setTextColor(color);

                    Drawable origin = ContextCompat.getDrawable(mContext, R.mipmap.icon_toolbar_back_white);
                    if (origin != null) {
                        // A new drawable from the constant state, wrapped and mutated, so the tint
                        // changes only this copy and not the cached resource that other users of
                        // the same image share.
                        Drawable drawable = origin.getConstantState().newDrawable();
                        drawable = DrawableCompat.wrap(drawable).mutate();
                        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color));
                        backMenuItem.setIcon(drawable);
                    }
                    origin = ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_message);
                    if (origin != null) {
                        Drawable drawable = origin.getConstantState().newDrawable();
                        drawable = DrawableCompat.wrap(drawable).mutate();
                        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color));
                        messageMenuItem.setIcon(drawable);
                    }
                    origin = ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_post);
                    if (origin != null) {
                        Drawable drawable = origin.getConstantState().newDrawable();
                        drawable = DrawableCompat.wrap(drawable).mutate();
                        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color));
                        postMenuItem.setIcon(drawable);
                    }
                }

                // Holds the clamped value when the block above ran, and the raw value otherwise.
                lastScroll = scrollY;

                // Status bar icons stay light at the top, over the header image, and turn dark
                // once the toolbar is fully colored; positions in between leave them unchanged.
                // Inside the block scrollY is clamped, so any scroll that crosses the threshold
                // from below hits this equality.
                if (scrollY == 0) {
                    StatusBarUtils.setDarkFont(mActivity, false);
                } else if (scrollY == threshold) {
                    StatusBarUtils.setDarkFont(mActivity, true);
                }
            }
        });
        momentAdapter.setListener(new MomentListAdapter.MomentActionListener() {
             @Override
            public void onTextClick(View view, TextView textView, MomentCardViewBean bean) {
                // Toggles the like: the presenter gets the unlike or like request based on the
                // card's current like state.
                if (bean.isCheckedLike()) {
                    mPresenter.unlikeMoment(view,textView,bean);
                } else {
                    mPresenter.likeMoment(view,textView,bean);
                }
            }

            @Override
            public void onImageClick(ImageView imageView, MomentAttachmentVoListBean attachment) {

            }

            @Override
            public void onAvatarClick(MomentCardViewBean bean) {
                // Avatar, comment and share clicks all open the detail screen. Only the comment
                // click asks it to start at the comments.
                startMomentDetail(bean, false);
            }

            @Override
            public void onCommentClick(MomentCardViewBean bean) {
                startMomentDetail(bean, true);
            }

            @Override
            public void onPraiseClick(MomentCardViewBean bean) {
                // Opens the page of the moment's author.
                Intent intent = new Intent(mContext, MomentUserPageActivity.class);
                intent.putExtra("userId", bean.getContentBean().getUserId());
                startActivityWithAnim(intent);
                AnalysisEvent.postSimpleEvent("moment_userInfo");
            }

            @Override
            public void onShareClick(MomentCardViewBean bean) {
                startMomentDetail(bean, false);
            }

            @Override
            public void onMoreClick(MomentCardViewBean bean) {
                final int momentId = bean.getMomentId();
                // The author of the moment gets a bottom sheet with delete as its only action.
                // Everyone else gets the share, ignore and report menu.
                if (UserSessionManager.getCurrentUserId().equals(bean.getContentBean().getUserId())) {
                    EasyDialogFragment.newInstance(R.layout.dialog_chat_bottom)
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                public void convertView(DialogViewHolder holder, final BaseDialogFragment dialog) {
                                    holder.setText(R.id.tv_title, R.string.discover_delete_dynamic);
                                    holder.setText(R.id.btn_ok, R.string.delete);
                                    holder.setTextColor(R.id.btn_ok, ContextCompat.getColor(mContext, R.color.c_F3404C));
                                    holder.setOnClickListener(R.id.btn_ok, v -> {
                                        // The sheet is dismissed before the confirmation dialog is
                                        // shown, so the two are not open at the same time.
                                        dialog.dismiss();
                                        showDeleteDialog(momentId);
                                    });
                                    holder.setOnClickListener(R.id.btn_cancel, v -> dialog.dismiss());
                                }
                            })
                            .setShowBottom(true)
                            .show(getSupportFragmentManager());
                } else {
                    // Entry ids 0, 1 and 2 match both their list positions and the switch cases
                    // below, so a change to one has to be made to the others too.
                    MenuItemDialog.MenuItemEntry shareItem = new MenuItemDialog.MenuItemEntry(0, getString(R.string.shared_moment), R.drawable.icon_resport_moment);
                    MenuItemDialog.MenuItemEntry ignoreItem = new MenuItemDialog.MenuItemEntry(1, getString(R.string.moment_card_more_menue1), R.drawable.icon_moment_more_dialog_item_ignore);
                    MenuItemDialog.MenuItemEntry reportItem = new MenuItemDialog.MenuItemEntry(2, getString(R.string.complaint_friend), R.drawable.icon_moment_more_dialog_item_report);
                    List<MenuItemDialog.MenuItemEntry> entryList = new ArrayList<>();
                    entryList.add(shareItem);
                    entryList.add(ignoreItem);
                    entryList.add(reportItem);

                    DialogHelper.showMenuDialog(mContext,
                            entryList,
                            getString(R.string.cancel),
                            which -> {
                                switch (which) {
                                    case 0://分享
                                    {
                                        // Sharing turns the moment's content into JSON as the body
                                        // of a chat message of type MOMENT_SHARED, then opens the
                                        // picker of recent chats to forward it.
                                        MyMessage myMessage = new MyMessage();
                                        myMessage.setMessage(JSONUtil.toJson(bean.getContentBean()));
                                        myMessage.setType(ChatType.MOMENT_SHARED.getValue());
                                        SelectRecentChatForwardActivity.Companion.startForwardMessage(mContext, myMessage);
                                        break;
                                    }
                                    case 1: {
                                        showIgnoreConfirm(momentId);
                                    }
                                    break;
                                    case 2: {
                                        // Report starts the complaint flow. deleteMomentFromBean
                                        // only asks the presenter for complaint types, and
                                        // showComplaintTypes then offers the choices.
                                        deleteMomentFromBean(bean);
                                    }
                                    break;
                                }
                            },
                            DialogInterface::dismiss);
                }
            }

            @Override
            public void onLocationClick(MomentCardViewBean bean, MLocation location) {
            }
        });
        // State 1 shows the bar in state 0, with a voice preview when hasError is set and
        // otherwise an image preview from message. State 2 with refreshing set marks the bar with
        // state 2 and auto-refreshes the feed after one second. State 2 without it marks the bar
        // with state 1. Other states are ignored.
        addDisposable(EventBus.getInstance().toObservable(LoadState.class)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(loadState -> {
                                  switch (loadState.state) {
                                      case 1: {
                                          postStateBar.setVisibility(View.VISIBLE);
                                          postStateBar.setState(0);
                                          if (loadState.hasError) {
                                              postStateBar.setVoicePreview();
                                          } else {
                                              postStateBar.setPreviewImage(loadState.message);
                                          }
                                      }
                                      break;
                                      case 2: {
                                          if (loadState.refreshing) {
                                              AnalysisEvent.postSimpleEvent("moment_publish_successful");
                                              postStateBar.setState(2);
                                              new Handler().postDelayed(new PublishSuccessRunnable(), 1000);
                                          } else {
                                              postStateBar.setState(1);
                                          }
                                      }
                                      break;
                                  }
                              }));
        addDisposable(EventBus.getInstance().toObservable(ConversationFlags.class)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(flags -> {
                                  // The unread count is reloaded when any of the four flags is
                                  // set. When a flag from each pair is set, the reload is
                                  // requested twice.
                                  if (flags.pinned || flags.selected) {
                                      mPresenter.loadUnreadMoments();
                                  }
                                  if (flags.locked || flags.hidden) {
                                      mPresenter.loadUnreadMoments();
                                  }
                              }));

        // Videos start only once the list comes to rest, not during drags or flings.
        rvMomentCard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleVideos();
                }
            }
        });

        addDisposable(EventBus.getInstance().toObservable(IndexState.class)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(indexState -> {
                                                    // Removes the card whose moment id equals the
                                                    // event's index. An id that is not in the list
                                                    // changes nothing.
                                                    if (indexState.checked) {
                                                        MomentCardViewBean sec = findMomentById(indexState.index);
                                                         if (sec != null) {
                                                                    momentSections.removeIf(s -> s.t == sec);
                                                                 momentAdapter.notifyDataSetChanged();
                                                            }
                                                         }
                                                        }));
    }

    /** The count of new comments and likes on my moments, on the toolbar's message button. */
    private void updateUnreadBadge(int count) {
        // The badge is attached to the toolbar's message item only once. Later calls change just
        // the number, and a count of 0 hides the badge rather than showing zero.
        if (unreadBadge == null) {
            unreadBadge = BadgeDrawable.create(this);
            BadgeUtils.attachBadgeDrawable(unreadBadge, toolbar, R.id.action_message);
        }
        unreadBadge.setNumber(count);
        unreadBadge.setVisible(count > 0);
    }

    @Override
    public void initView() {
        StatusBarUtils.fitToolbar(this, toolbar);
        StatusBarUtils.fitRefreshHeader(this, header);
        // The toolbar starts transparent, with a white title and light status bar icons over the
        // header image; the scroll listener fades the colors in later.
        StatusBarUtils.setDarkFont(this, false);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setText(R.string.discover_friend_dynamic);
        toolbar.setBackgroundColor(0x00000000);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The back button lives in a separate ActionMenuView inside the toolbar, so its clicks go
        // through onBackMenuClicked and not through onOptionsItemSelected.
        ActionMenuView menuView = toolbar.findViewById(R.id.actionMenuView);
        menuView.setOnMenuItemClickListener(item -> onBackMenuClicked(item));
        getMenuInflater().inflate(R.menu.menu_toolbar_left, menuView.getMenu());
        backMenuItem = menuView.getMenu().findItem(R.id.action_back);
        backMenuItem.setIcon(R.mipmap.icon_toolbar_back_white);

        MUserInfo userInfo = UserSessionManager.getUserInfo();
        if (userInfo != null) {
            setAvatarPath(userInfo.getAvatarFilePath());
        }

        // Creates the badge early, in its hidden state.
        updateUnreadBadge(0);

        // Draws a divider below each card except the last one.
        RecycleViewDivider div = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.moment_list_divider);
        div.setDrawTop(false);
        div.setDrawBottom(true);
        div.setDrawLast(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        // The adapter is given momentSections, so this needs initExtra to have created the list
        // first.
        momentAdapter = new MomentListAdapter(momentSections,false);
        rvMomentCard.setLayoutManager(layoutManager);
        rvMomentCard.addItemDecoration(div);
        rvMomentCard.setAdapter(momentAdapter);
    }

    public final void deleteMomentFromBean(MomentCardViewBean bean) {
        // Requests complaint types for this card. The presenter answers through showComplaintTypes
        // with the same bean.
        mPresenter.loadComplaintTypes(bean);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Loads the unread count and the first page (latitude and longitude 0, cursor 0, page 0,
        // size 20), then resumes any pending publish.
        mPresenter.loadUnreadMoments();//加载未读消息
        mPresenter.loadNearbyMoments(0, 0, 0, 0, 20);
        MomentPublisher.getInstance().resumePublish();
    }

    @Override
    public MomentPresenter createPresenter() {
        return new MomentPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rvMomentCard != null) {
            // After a 300 ms delay, restarts a visible video when the screen comes back, unless
            // the activity is finishing.
            rvMomentCard.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 确保Activity仍然活跃
                    if (mActivity != null && !mActivity.isFinishing()) {
                        playVisibleVideos();
                    }
                }
            }, 300);
        }
    }

    public final boolean onBackMenuClicked(MenuItem item) {
        // Handles only the back item and returns false for any other item.
        if (item.getItemId() == R.id.action_back) {
            onBackPressed();
            return true;
        }
        return false;
    }

    public void onMomentListLoaded(int requestPage, MomentListBean data) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

        // The empty hint appears only when the first page reports zero elements in total. An empty
        // later page falls through and appends nothing.
        if (requestPage == 0 && data.getTotalElements() == 0) {
            setViewState(STATE_EMPTY_POST_HINT_ALT);
        } else {
            setViewState(STATE_CONTENT);
            int                     currentPageNum  = data.getNumber();
            List<MomentDetailBean>  momentInfoBeans = data.getContent();
            List<MomentCardSection> momentSecs      = new ArrayList<>();
            for (int i = 0; i < momentInfoBeans.size(); i++) {
                momentSecs.add(new MomentCardSection(new MomentCardViewBean(momentInfoBeans.get(i))));
            }
            // Replace or append is decided by loadingMore, not by requestPage. A fresh load resets
            // the page, replaces the list and passes the first card's id to hideMoment.
            if (!loadingMore) {
                currentPage = 0;
                momentSections.clear();
                momentSections.addAll(momentSecs);
                if(!momentSecs.isEmpty()) {
                    MomentCardViewBean momentCardView = momentSecs.get(0).t;
                    mPresenter.hideMoment(momentCardView.getMomentId());
                }
            } else {
                currentPage = currentPageNum;
                momentSections.addAll(momentSecs);
            }
            momentAdapter.notifyDataSetChanged();
            // A fresh list scrolls back to the top. An appended page keeps the position, and the
            // flag is cleared only after its items are added.
            if (!loadingMore) {
                rvMomentCard.scrollToPosition(0);
            } else {
                loadingMore = false;
            }
            // Waits 300 ms after the data change before picking a video to play, and skips it if
            // the activity is finishing.
            rvMomentCard.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 确保Activity仍然活跃
                    if (mActivity != null && !mActivity.isFinishing()) {
                        playVisibleVideos();
                    }
                }
            }, 300);
        }
    }

    public void clearUnreadBadge(String tag) {
        // The tag is not used. Setting the count to 0 hides the badge.
        updateUnreadBadge(0);
    }

    @Override
    public void onResult(Object data) {

    }

    public void onUnreadCountLoaded(MomentUnreadBean data) {
        // Comment and like counts are added together. Example: 3 comments and 2 likes show a badge
        // of 5.
        updateUnreadBadge(data.commentUnreadCount + data.thumbUnreadCount);
    }

    public final void showIgnoreConfirm(final int momentId) {
        // Cancel only closes the dialog. Confirm goes through ignoreMomentConfirmed, which sends
        // the request and then closes the dialog.
        DialogUtils.showDialog(mActivity, "", getString(R.string.moment_ignore_des), getString(R.string.cancel),
                      (dialog, which) -> {
                          dialog.dismiss();
                      }, getString(R.string.moment_ignore), (dialog, which) -> {
                                ignoreMomentConfirmed(momentId, dialog, which);
                            }, false);
    }

    public void removeMomentById(int momentId) {
        // Removes by identity of the bean found, so when two cards share an id only the first
        // match goes. An unknown id changes nothing.
        MomentCardViewBean found = findMomentById(momentId);
        if (found == null) {
            return;
        }
        momentSections.removeIf(s -> s.t == found);
        momentAdapter.notifyDataSetChanged();
    }

    public final void ignoreMomentConfirmed(int mid, DialogInterface dialog, int which) {
        mPresenter.deleteComment(mid);
        dialog.dismiss();
    }

    @Override
    public void showMessage(String msg) {

    }

    public final void setAvatarPath(String path) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared selection state and releases the shared video controller when the
        // screen is destroyed.
        MomentSelectionManager.getInstance().clearSelections();
        VideoController.getInstance().release();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the audio player whenever the screen stops.
        AudioPlayManager.getInstance().releasePlayer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_moment, menu);
        // The items are kept for the scroll listener's tinting, and the post item is forced
        // visible.
        messageMenuItem = menu.findItem(R.id.action_message);
        postMenuItem = menu.findItem(R.id.action_post);
        postMenuItem.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The message item opens the list of comments and likes. The post item opens the same
        // creation screen as the post button.
        if (item.getItemId() == R.id.action_message) {
            startActivityWithAnim(new Intent(this, MomentRemarkAndLikeActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_post) {
            openCreateMoment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.ivPostMoment)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivPostMoment){
            openCreateMoment();
        }
    }

    public final void openCreateMoment() {
        Intent intent = new Intent();
        intent.setClass(mContext, CreateMomentActivity.class);
        // Opens the creation screen with the vertical transition and logs the event.
        startActivityWithVerticalAnim(intent);
        AnalysisEvent.postSimpleEvent("moment_newMoment");
    }

    public void removeMomentByPosition(int position) {
        MomentCardViewBean found = findMomentById(position);
        if (found == null) {
            return;
        }
        momentSections.removeIf(s -> s.t == found);
        momentAdapter.notifyDataSetChanged();
    }

    public MomentCardViewBean findMomentById(int id) {
        // Linear scan that returns the first card with a matching moment id, or null when there is
        // none. Callers check for null.
        if (momentSections.isEmpty()) {
            return null;
        }
        for (MomentCardSection sec : momentSections) {
            if (sec.t.getMomentId() == id) {
                return sec.t;
            }
        }
        return null;
    }

    public final void startMomentDetail(MomentCardViewBean bean, boolean isTapComment) {
        // Ignores rapid repeat taps, so only one detail screen opens.
        if (isFastDoubleClick()) return;
        Intent intent = new Intent();
        intent.setClass(mContext, MomentDetailActivity.class);
        intent.putExtra(commentExtraKey, isTapComment);
        intent.putExtra("MomentDetailBean", bean.getContentBean());
        final int momentId = bean.getMomentId();
        // On RESULT_OK the moment is reloaded by its id as a string, and the answer arrives in
        // onMomentDetailUpdated. A cancel does nothing.
        ActivityResultHelper.startForResult(mActivity, 0, intent, new ActivityResultCallback() {
            @Override
            public void onActivityResult(Integer resultCode, Intent result) {
                if (resultCode == Activity.RESULT_OK) {
                    BasePresenter presenter = mPresenter;
                    if (presenter != null) {
                        ((MomentPresenter) presenter).loadMomentDetail("" + momentId);
                    }
                }
            }

            @Override
            public void onCanceled(Intent result) {
            }
        });
    }


    public void onMomentDetailUpdated(final MomentDetailBean bean) {
        // Copies the comment count, likes and own-like flag into the existing card in place, then
        // redraws. Other fields and other cards are left as they are, and an id that is not in the
        // list is ignored.
        MomentCardViewBean found = findMomentById(bean.getId());
        if (found != null) {
            found.getContentBean().setCommentCount(bean.getCommentCount());
            found.getContentBean().setThumbs(bean.getThumbs());
            found.getContentBean().setThumb(bean.isThumb());
            momentAdapter.notifyDataSetChanged();
        }
    }
    public final void showDeleteDialog(int momentId) {
        // Cancel closes the dialog. Confirm sends the delete request and then closes it.
        DialogUtils.showDialog(mActivity, "", getString(R.string.moment_delete_tips), getString(R.string.cancel),
                      (dialog, which) -> dismissDeleteDialog(dialog, which), getString(R.string.moment_dialog_item_delete),
                      (dialog, which) -> deleteMomentConfirmed(momentId, dialog, which), false);

    }

    public final void submitComplaint(final MomentCardViewBean bean, final ComplaintTypeBean complaintTypeBean) {
        // Sends the moment id as a string together with the author's user id and the chosen
        // complaint type.
        mPresenter.submitComplaint(String.valueOf(bean.getMomentId()),bean.getContentBean().getUserId(),complaintTypeBean);
    }

    public static void dismissDeleteDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public final void deleteMomentConfirmed(int momentId, DialogInterface dialog, int which) {
       mPresenter.deleteMoment(momentId);
        dialog.dismiss();
    }

    public void onLoadError(String errorMsg) {
        ToastUtils2.show(errorMsg);
        // Clears the paging flag and stops both indicators, then shows the hint page without the
        // post button. This also happens when a load-more page fails, so the list is hidden.
        if (loadingMore) {
            loadingMore = false;
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        setViewState(STATE_EMPTY_POST_HINT);
    }

    private class PublishSuccessRunnable implements Runnable {
        @Override
        public void run() {
             // Triggers the refresh listener, which reloads page 0, so the feed reloads after a
             // successful publish. It is posted through a Handler created on the main thread,
             // since the LoadState subscription observes there.
             smartRefreshLayout.autoRefresh();
        }
    }

    public void showComplaintTypes(final MomentCardViewBean bean, final List<ComplaintTypeBean> complaintTypes) {
        // A null or empty list of types shows no dialog and gives no message.
        if (complaintTypes != null && !complaintTypes.isEmpty()) {
            DialogHelper.showComplaintTypeDialog(mContext, complaintTypes, complaintTypeBean -> submitComplaint(bean, complaintTypeBean));
        }
    }

    public void onComplaintSubmitted() {
        ToastUtils2.show(getString(R.string.complaint_success));
    }

    public final void setViewState(int state) {
        // Each state sets the location hint page, the post hint page and the refresh layout.
        // STATE_OPEN_LOCATION_HINT is the only state that shows the location page.
        switch (state) {
            case STATE_CONTENT: {//动态加载成功
                hintOpenLocationPage.setVisibility(View.INVISIBLE);
                hintPostMomentPage.setVisibility(View.INVISIBLE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                break;
            }
            case STATE_OPEN_LOCATION_HINT: {//提示打开定位
                hintOpenLocationPage.setVisibility(View.VISIBLE);
                hintPostMomentPage.setVisibility(View.INVISIBLE);
                smartRefreshLayout.setVisibility(View.INVISIBLE);
                break;
            }
            // The two empty-hint states differ only in their text and in whether the post button
            // is visible: this one shows it.
            case STATE_EMPTY_POST_HINT_ALT: {//提示发布朋友圈
                hintOpenLocationPage.setVisibility(View.INVISIBLE);
                smartRefreshLayout.setVisibility(View.INVISIBLE);
                hintPostMomentPage.setVisibility(View.VISIBLE);
                tvPostMomentHint.setText(R.string.hint_try_post_moment);
                ivPostMoment.setVisibility(View.VISIBLE);
                break;
            }
            // Shown after a load error. It uses different text and hides the post button.
            case STATE_EMPTY_POST_HINT: {
                hintOpenLocationPage.setVisibility(View.INVISIBLE);
                smartRefreshLayout.setVisibility(View.INVISIBLE);
                hintPostMomentPage.setVisibility(View.VISIBLE);
                tvPostMomentHint.setText(R.string.hint_try_post_moment2);
                ivPostMoment.setVisibility(View.INVISIBLE);
                break;
            }
            // Any unknown value hides all three views.
            default: {
                hintOpenLocationPage.setVisibility(View.INVISIBLE);
                hintPostMomentPage.setVisibility(View.INVISIBLE);
                smartRefreshLayout.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    public final void playVisibleVideosPlaceholder() {
    
    }
    
    /**
     * 在可见项中找出第一个完全处于可视区域内的视频并开始播放
     */
    private void playVisibleVideos() {
        try {
            RecyclerView.LayoutManager layoutManager = rvMomentCard.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // With no laid-out rows both positions are -1, so data.get(-1) throws. The catch
                // below then ends the pass and nothing plays.
                int                 firstVisibleItem    = linearLayoutManager.findFirstVisibleItemPosition();
                int                 lastVisibleItem     = linearLayoutManager.findLastVisibleItemPosition();
                List<MomentCardViewBean> videoSubs            = new ArrayList<>();
                List<MomentCardSection> data                = momentAdapter.getData();

                // 收集可见区域内的视频项
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    // Collects only the cards that show a video, in screen order.
                    final MomentCardViewBean viewBean= data.get(i).t;
                    if (viewBean.showVideo()) {
                        videoSubs.add(viewBean);
                    }
                }

                // 找出完全位于可视区域内的视频
                MomentCardViewBean playable = null;
                for (MomentCardViewBean videoSub : videoSubs) {
                    // The collected list has lost the positions, so each card's adapter position
                    // is found by scanning forward from the first visible row by object identity.
                    int indexOfContent = firstVisibleItem;
                    while (data.get(indexOfContent).t != videoSub) indexOfContent++;
                    //从子列表中找到视频缩略图ImageView
                    RoundedImageView ivVideo  = linearLayoutManager
                            .findViewByPosition(indexOfContent)
                            .findViewById(R.id.ivVideo);
                    int[] topLoc = new int[2];
                    //顶部需低于toolbar，底部需在屏幕内
                    ivVideo.getLocationOnScreen(topLoc);
                    // Toolbar height is 56 dp plus the value from BarUtils.getStatusBarHeight(), the same amount added
                    // to the screen height below.
                    int toolbarHeight = AppContext.dp2px(56) + BarUtils.getStatusBarHeight();//toolbar高度
                    // Example: at density 3 with a 72 px status bar, toolbarHeight is 168 + 72 =
                    // 240. A thumbnail whose top is at 300 and height 600 ends at 900, and it is
                    // chosen if 900 is below the screen height plus 72.
                    if (topLoc[1] > toolbarHeight) {
                        int videoBottom = (topLoc[1] + ivVideo.getMeasuredHeight());
                        if (videoBottom < (AppContext.getScreenHeight() + BarUtils.getStatusBarHeight())) {
                            playable = videoSub;
                            break;
                        }
                    }
                }

                // Only the callback of the chosen card is started. Other videos in the visible
                // list receive no call here.
                if (playable != null) {
                    Logger.debug("屏幕内没有视频可以播放 暂停所有播放");
                    for (MomentCardViewBean mVideoSub : videoSubs) {
                        OnMomentVideoCallBack callBack   = mVideoSub.getCallBack();
                        if (playable.getMomentId()==mVideoSub.getMomentId() && callBack != null) {
                            callBack.onStart();//开始播放
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the pass, such as a missing row view, ends it without crashing the
            // screen.
            e.printStackTrace();
        }
    }
}
