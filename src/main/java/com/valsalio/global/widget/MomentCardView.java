/*
 * Renders one moment feed item. bind() fills the header, text, image grid, a single video and a
 * voice clip from a MomentCardViewBean, or shows a loading placeholder when the bean is
 * pre-loading. Construction runs init(), which inflates the layout, binds the views, wires clicks
 * to onClick, builds a player listener and records the guideline offset that bind later restores.
 * A voice clip with an http path is downloaded to a per-moment folder through a TaskManager, whose
 * events arrive in onDownloadChanged; attaching and detaching restart or stop that download and
 * register or unregister the player listener. Taps go to a MomentCardListener, and
 * MomentVideoCallback drives inline video through the static accessors.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import download.RetryPolicy;
import download.TaskStatus;

import com.blankj.utilcode.util.SpanUtils;
import com.valsalio.global.R;
import com.valsalio.framework.base.adpter.listener.SimpleClickListener;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.EmojiTextHelper;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.AspectRatioFrameLayout;
import com.blankj.utilcode.util.SizeUtils;
import com.valsalio.framework.view.emoji.EmojiTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.manager.AudioPlayManager;
import com.valsalio.global.manager.VideoController;
import com.valsalio.global.model.bean.moment.MomentAttachmentVoListBean;
import com.valsalio.global.model.bean.moment.MomentCardViewBean;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.imui.commons.models.MLocation;
import com.valsalio.imui.rxdownload4.manager.BasicTaskLimitation;
import com.valsalio.imui.rxdownload4.manager.RxDownloadManagerKt;
import com.valsalio.imui.rxdownload4.manager.TaskManager;
import com.valsalio.imui.rxdownload4.manager.DownloadPaused;
import com.valsalio.imui.rxdownload4.manager.*;
import com.valsalio.imui.rxdownload4.downloader.DownloaderFactory;
import com.valsalio.imui.rxdownload4.task.DownloadTask;
import com.valsalio.imui.rxdownload4.recorder.RoomRecorder;
import com.valsalio.imui.rxdownload4.storage.SimpleStorage;

import app.player.PlaybackItem;

import naming.FileNameRule;

import app.debug.Logger;

import request.RequestInterceptor;

import storagerule.StorageRule;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import kotlin.Unit;

import text.BalloonPopup;

import app.theme.DarkModeUtils;

public class MomentCardView extends FrameLayout implements View.OnClickListener {

    public RoundedImageView ivAvatar;
    public TextView tvName;
    public TextView tvTime;
    public ImageView ivMore;
    /**
     * tvText is the collapsible text used in compact mode, with a clickable "more" link. stvText
     * always holds the full text, is shown in detail mode and anchors the tooltip.
     */
    public EmojiTextView tvText, stvText;
    public LinearLayout llMediaContainer;
    public FrameLayout flVideoContainer;
    public ImageView ivVideo;
    public ImageView ivPlayer;
    public AspectRatioFrameLayout videoView;
    public ProgressBar videoProgress;
    public MomentVoiceView momentVoiceView;
    public LinearLayout llLoading;
    public LinearLayout llLocationBar;
    public TextView tvLocation;
    public TextView tvDistance;
    public Guideline beginGuideline, endGuideline;
    public Group group;
    public TextView tvDate;
    public TextView tvLikeCount;
    public TextView tvCommentCount;
    public View normalRootView;
    public View loadingRootView;
    public MomentCardListener eventListener;
    /**
     * Read from the view's attributes in init. When it is false, initGuidelines puts 30dp margins
     * on both guidelines.
     */
    public boolean splitView;
    /**
     * Starts from the attribute value, and every bind that gets past the pre-loading check
     * overwrites it with the bean's like state.
     */
    public boolean checkedLike;
    /**
     * Set by bind when the bean shows a video; it is read only to log on detach.
     */
    public boolean hasVideo;
    public BalloonPopup tooltip;
    /**
     * Stays -1 until the first bind of a real bean. While it is -1, the player listener ignores
     * every event.
     */
    public int momentId = -1;
    /**
     * Non-null while a voice download is pending. onDownloadChanged clears it on success, and
     * attach and detach start or stop it while it is set.
     */
    public TaskManager taskManager;
    /**
     * Follows the shared audio player; registered while the card is attached to a window.
     */
    public AudioPlayManager.PlayerListener playerListener;

    /**
     * Runs init() without attributes, so the views are bound before bind() is called.
     */
    public MomentCardView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Does nothing when no tooltip has been shown yet.
     */
    public void dismissTooltip() {
        if (tooltip != null) tooltip.dismiss();
    }

    /**
     * Plays whatever media info setupVoice or onDownloadChanged last gave the voice view.
     */
    public final void playVoice() {
        momentVoiceView.play();
    }

    /**
     * Shared by the grid, single-image and video taps. The event is dropped when no listener is
     * set.
     */
    public final void dispatchImageClick(ImageView imageView, MomentAttachmentVoListBean listBean, boolean isVideo) {
        if (eventListener != null)
            eventListener.onImageClick(imageView, listBean, isVideo);
    }

    /**
     * isCompact picks the list time and the collapsible tvText over the detail time and the full
     * stvText. isLastItem swaps the header for a large date layout.
     */
    public void bind(MomentCardViewBean cardViewBean, boolean isCompact, boolean isLastItem) {
        // Stops any inline video first, because a recycled card may be the one hosting the current
        // player.
        VideoController.getInstance().stopPlay();
        // A pre-loading bean returns before momentId and every other view is set, so the old
        // contents stay behind the hidden normal root.
        if (cardViewBean.isPreLoading()) {
            loadingRootView.setVisibility(VISIBLE);
            normalRootView.setVisibility(GONE);
            return;
        }
        momentId = cardViewBean.getMomentId();
        // The last-item branch shows the date layout; the other branch restores the regular
        // header and the guideline, so a recycled card does not keep the date layout.
        if (isLastItem) {
            ivMore.setVisibility(GONE);
            group.setVisibility(GONE);
            tvDate.setVisibility(VISIBLE);
            beginGuideline.setGuidelineBegin(AppContext.dp2px(80));
            // Builds two lines: the day in 24sp, then a space, the moon date and the month label
            // in 11sp.
            SpanUtils.with(tvDate)
                    .append(cardViewBean.getDayDate())
                    .setFontSize(24, true)
                    .appendLine()
                    .append(" ")
                    .append(cardViewBean.getMoonDate()).setFontSize(11, true)
                    .append(getContext().getString(com.valsalio.framework.R.string.picker_month)).setFontSize(11, true)
                    .create();
        } else {
            ivMore.setVisibility(VISIBLE);
            group.setVisibility(VISIBLE);
            tvDate.setVisibility(GONE);
            beginGuideline.setGuidelineBegin(defaultGuideBegin);
        }
        loadingRootView.setVisibility(GONE);
        normalRootView.setVisibility(VISIBLE);
        GlideUtils.loadImage(getContext(), UrlUtils.toFullUrl(cardViewBean.getAvatar()), ivAvatar, R.drawable.user_default_head);
        tvName.setText(cardViewBean.getName());
        if (isCompact) {
            tvTime.setText(cardViewBean.getListDisplayTime());
        } else {
            tvTime.setText(cardViewBean.getDetailDispalyTime());
        }
        boolean isExpand = cardViewBean.isExpand();
        // Collapses to 5 lines unless the bean is marked expanded. "[@More]" is the marker that
        // ellipsize appends and that setExpandableText swaps for the clickable text.
        setExpandableText(getContext(), tvText, 5, cardViewBean.getText(), "[@More]", R.color.c_5F9FD3, isExpand);
        // stvText always receives the text; only the visibility lines below depend on the mode.
        stvText.setText(cardViewBean.getText());
        if (isCompact) {
            tvText.setVisibility(TextUtils.isEmpty(cardViewBean.getText()) ? GONE : VISIBLE);
            stvText.setVisibility(GONE);
        } else {
            tvText.setVisibility(GONE);
            stvText.setVisibility(TextUtils.isEmpty(cardViewBean.getText()) ? GONE : VISIBLE);
        }

        // Passing null still clears the image rows left over from the previous binding.
        if (cardViewBean.showImage()) {
            setImageList(cardViewBean.getImageList());
        } else {
            setImageList(null);
        }
        // Resets the video view to its idle look: placeholder thumbnail, play icon shown, surface
        // and spinner hidden. The callback stored on the bean is what onVideoClick later calls to
        // start playback on this card.
        if (cardViewBean.showVideo()) {
            ivVideo.setImageDrawable(getResources().getDrawable(R.drawable.bg_2_circle));
            ivVideo.setVisibility(VISIBLE);
            ivPlayer.setVisibility(VISIBLE);
            videoProgress.setVisibility(GONE);
            videoView.setVisibility(GONE);
            hasVideo = true;
            setVideo(cardViewBean);
            cardViewBean.setCallBack(new MomentVideoCallback(this,cardViewBean));
        } else {
            hasVideo = false;
            setVideo(null);
        }

        if (cardViewBean.showVoice()) {
            momentVoiceView.setVisibility(VISIBLE);
            setupVoice(cardViewBean);
        } else {
            momentVoiceView.setVisibility(GONE);
            llLoading.setVisibility(GONE);
        }
        // The assignment inside the condition also stores the like state in checkedLike.
        if (checkedLike = cardViewBean.isCheckedLike()) {
            tvLikeCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_moment_like_check, 0, 0, 0);
        } else {
            tvLikeCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_moment_like_uncheck, 0, 0, 0);
        }
        // The moment id is kept on the like view, which is passed to onLikeClick.
        tvLikeCount.setTag(cardViewBean.getMomentId());
        String likeCount = cardViewBean.getDisplayLikeCount();
        // A blank count shows the plain label instead of a number.
        tvLikeCount.setText(!StringUtils.isNotBlank(likeCount) ? getContext().getResources().getString(R.string.prise) : likeCount);
        String commentCount = cardViewBean.getDisplayCommentCount();
        tvCommentCount.setText(!StringUtils.isNotBlank(commentCount) ? getContext().getResources().getString(R.string.comment) : commentCount);
    }

    /**
     * Returns one of three results. Empty text hides the view. Expanded text is shown in full.
     * Otherwise the text is cut by ellipsize to maxLines at screen width minus 20dp on each side.
     * If the cut result ends with endText, that marker is replaced with the localized "more"
     * string, coloured with colorId, whose tap calls the listener's onExpandClick.
     */
    public void setExpandableText(Context context, TextView textView, int maxLines, String text, String endText, int colorId, boolean isExpand) {
        if (TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(GONE);
            return;
        }
        textView.setVisibility(VISIBLE);

        if (isExpand) {
            textView.setText(text);
            return;
        }
        String more = ellipsize(endText, textView, text, AppContext.getScreenWidth() - AppContext.dp2px(20) * 2, maxLines);

        // LinkMovementMethod is needed for the ClickableSpan to receive taps. The transparent
        // highlight stops the pressed link from being tinted.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // ellipsize returns the text unchanged when it fits, so in the usual case only a cut text
        // ends with the marker and gets the link.
        if (more.endsWith(endText)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(more);
            String moreTxt = getContext().getString(R.string.friend_setting_more);
            SpannableString ss = new SpannableString(moreTxt);

            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), 0, moreTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (getEventListener(MomentCardView.this) != null)
                        getEventListener(MomentCardView.this).onExpandClick();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, 0, moreTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 对 SpannableStringBuilder 操作
            ssb.replace(more.length() - endText.length(), more.length(), ss);
            textView.setText(ssb);
        } else {
            textView.setText(more);
        }

    }

    /**
     * Handles three cases. A path not starting with http is played as given. An http path whose
     * cached file exists and is non-empty plays from the cache. Otherwise the loading row is shown
     * and a download starts. Each case tags the voice view with the path so onDownloadChanged can
     * tell whether the card was rebound. A blank path changes nothing.
     */
    public final void setupVoice(MomentCardViewBean cardViewBean) {
        String url = cardViewBean.getVoice().getPath();
        if (StringUtils.isNotBlank(url)) {
            // This is reached only with a non-blank path, so the branch is taken for any path that
            // does not start with http.
            if (!StringUtils.isNotBlank(url) || !url.startsWith("http")) {
                momentVoiceView.setTag(url);
                PlaybackItem playbackItem = new PlaybackItem(cardViewBean.getMomentId() + "", "", url);
                momentVoiceView.setMediaInfo(playbackItem);
                momentVoiceView.setVoiceUI(url);
                momentVoiceView.setVisibility(VISIBLE);
                llLoading.setVisibility(GONE);
                return;
            }
            File file = new File(StorageDirs.getSoundDir() + "/moment/" + cardViewBean.getMomentId() + "/" + UrlUtils.getFileName(url));
            if (!file.exists() || file.length() <= 0) {
                // Clears and stops the view so it does not keep a previous clip while the loading
                // row is shown.
                momentVoiceView.setMediaInfo(null);
                momentVoiceView.stop(true);
                momentVoiceView.setVisibility(GONE);
                llLoading.setVisibility(VISIBLE);
                momentVoiceView.setTag(url);
                // Kept in the field so onAttachedToWindow, onDetachedFromWindow and the completion
                // handler can reach this task.
                taskManager = RxDownloadManagerKt.manager(new DownloadTask(
                        url,
                        file.getName(),
                        file.getName(),
                        file.getParent(), ""
                ), RetryPolicy.getDefault(), 3, 5242880L, DownloaderFactory.INSTANCE, RequestInterceptor.INSTANCE, SimpleStorage.INSTANCE, FileNameRule.INSTANCE, StorageRule.INSTANCE, DefaultTaskConfig.INSTANCE, new RoomRecorder(), BasicTaskLimitation.Companion.of(1));
                // File.length() is 0 for a missing file as well, so this runs for both a missing
                // and an empty file.
                if (file.length() == 0)
                    RxDownloadManagerKt.delete(taskManager);
                // Every status change goes to onDownloadChanged, with the target file, path and
                // bean captured here.
                RxDownloadManagerKt.subscribe(taskManager, (status, task) -> onDownloadChanged(file, url, cardViewBean, status, task));
                // A start failure is only printed. The loading row stays visible, and the next
                // attach calls start again while taskManager is set.
                try {
                    RxDownloadManagerKt.start(taskManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                momentVoiceView.setTag(url);
                PlaybackItem playbackItem = new PlaybackItem(cardViewBean.getMomentId() + "", "", file.getAbsolutePath());
                momentVoiceView.setMediaInfo(playbackItem);
                momentVoiceView.setVoiceUI(file.getAbsolutePath());
                momentVoiceView.setVisibility(VISIBLE);
                llLoading.setVisibility(GONE);
            }
        }

    }

    /**
     * Follows the audio player again and restarts a pending voice download when a recycled or
     * reattached card comes back on screen.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AudioPlayManager.getInstance().addListener(playerListener);
        if (taskManager != null) {
            RxDownloadManagerKt.start(taskManager);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns before any case when no listener is set, so even the voice view's play is
        // skipped.
        if (eventListener == null) return;
        switch (v.getId()) {
            case R.id.tvText:
            case R.id.normal_root_view:
                eventListener.onContentClick();
                break;
            case R.id.ivAvatar:
                eventListener.onAvatarClick();
                break;
            case R.id.ivMore:
                eventListener.onMoreClick();
                break;
            case R.id.llLocationBar:
                // The location comes from the bar's tag; with no tag the tap does nothing.
                MLocation location = (MLocation) llLocationBar.getTag();
                if (location != null) {
                    eventListener.onLocationClick(location);
                }
                break;
            case R.id.momentVoiceView:
                playVoice();
                break;
            case R.id.tvCommentCount:
                eventListener.onCommentClick();
                break;
            case R.id.tvLikeCount:
                eventListener.onLikeClick(v, tvLikeCount);
                break;
        }
    }

    /**
     * Stops following the audio player and stops the pending download when the card leaves the
     * window; onAttachedToWindow starts both again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AudioPlayManager.getInstance().removeListener(playerListener);
        if (hasVideo)
            Logger.log("关闭 视频播放");
        if (taskManager != null) {
            RxDownloadManagerKt.stop(taskManager);
        }
    }

    /**
     * 跟着传入的最多行数，将过多的省略
     */
    public final String ellipsize(String endString, TextView view, String content,
                             int width, int maxline) {

        // The layout is measured from the view's current text, so the full content is set first.
        // setExpandableText replaces it afterwards.
        view.setText(content);
        StaticLayout layout = EmojiTextHelper.buildLayoutForView(view, width);

        int lineCount = EmojiTextHelper.getVisibleLineCount(layout, view, width);
        if (lineCount > maxline) {
            int lastLineIndex = maxline - 1;
            int end = layout.getLineEnd(lastLineIndex);
            int line8Start = layout.getLineStart(lastLineIndex);
            CharSequence txtIn1to7 = view.getText().subSequence(0, line8Start);
            CharSequence txtIn8 = view.getText().subSequence(line8Start, end);

            int lineWidth = (int) layout.getLineWidth(lastLineIndex);
            String cx;
            // When the last kept line plus 20dp would not fit, 3 tenths of its characters are
            // dropped, using integer steps. For 25 characters, 25/10*3 = 6 are dropped, which
            // keeps 19. If a '[' then sits past a third of the line (25/3 = 8), for example at
            // index 10, the cut moves back to just before it.
            if ((lineWidth + AppContext.dp2pxInt(20)) > width) {
                String tmpCx = txtIn8.subSequence(0, txtIn8.length() - txtIn8.length() / 10 * 3).toString();
                int lastIndex = tmpCx.lastIndexOf("[");
                if (lastIndex > 0 && (txtIn8.length() / 3) < lastIndex) {
                    tmpCx = tmpCx.substring(0, lastIndex);
                    cx = tmpCx + "..." + endString;
                } else {
                    cx = tmpCx + "..." + endString;
                }
            } else {
                cx = txtIn8 + "..." + endString;
            }
            String s = txtIn1to7.toString() + cx.toString();
            return s;
        } else {
            // Text within maxline lines comes back unchanged, without the marker.
            return content;
        }
    }

    /**
     * Must run after the layout is inflated. The more icon is picked once, from the dark-mode
     * state at this moment.
     */
    public final void bindViews() {
        normalRootView = findViewById(R.id.normal_root_view);
        loadingRootView = findViewById(R.id.loading_root_view);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        tvTime = findViewById(R.id.tvTime);
        ivMore = findViewById(R.id.ivMore);
        ivMore.setImageResource(DarkModeUtils.INSTANCE.isDarkMode() ? R.mipmap.icon_menu_more : R.drawable.icon_profile_more);
        tvText = findViewById(R.id.tvText);
        stvText = findViewById(R.id.stvText);
        llMediaContainer = findViewById(R.id.llMediaContainer);
        flVideoContainer = findViewById(R.id.flVideoContainer);
        ivVideo = findViewById(R.id.ivVideo);
        videoView = findViewById(R.id.moment_videoView);
        videoProgress = findViewById(R.id.video_progress);
        ivPlayer = findViewById(R.id.iv_player);
        momentVoiceView = findViewById(R.id.momentVoiceView);
        llLoading = findViewById(R.id.ll_loading);
        llLocationBar = findViewById(R.id.llLocationBar);
        tvLocation = findViewById(R.id.tvLocation);
        tvDistance = findViewById(R.id.tvDistance);
        beginGuideline = findViewById(R.id.begin_guideline);
        endGuideline = findViewById(R.id.end_guideline);
        group = findViewById(R.id.group);
        tvDate = findViewById(R.id.tv_date);
        tvLikeCount = findViewById(R.id.tvLikeCount);
        tvCommentCount = findViewById(R.id.tvCommentCount);
    }

    /**
     * Order matters: the layout is inflated before views are looked up, and the listeners and
     * guidelines need the bound views.
     */
    public final void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MomentCardView, defStyleAttr, 0);
        // Attributes are read by index from the MomentCardView styleable: index 1 is splitView and
        // index 0 is checkedLike.
        splitView = typedArray.getBoolean(1, false);
        checkedLike = typedArray.getBoolean(0, false);
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.layout_moment_card_view, this);
        bindViews();
        setupListeners();
        initGuidelines();
    }

    /**
     * The initializer runs before the constructor calls init, so initGuidelines overwrites this -1
     * during construction.
     */
    private int defaultGuideBegin = -1;

    // 设置分割界面相关
    public final void initGuidelines() {
        // The value captured below includes the 30dp override, so bind restores 30dp on non-split
        // cards after a last-item layout.
        if (!splitView) {
            beginGuideline.setGuidelineBegin(AppContext.dp2px(30));
            endGuideline.setGuidelineEnd(AppContext.dp2px(30));
        }
        defaultGuideBegin = ((ConstraintLayout.LayoutParams) beginGuideline.getLayoutParams()).guideBegin;
    }

    public void setEventListener(MomentCardListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * One image gets its own row, sized from its aspect ratio. Two or more are laid out in rows of
     * square cells.
     */
    public void setImageList(final List<MomentAttachmentVoListBean> mediaList) {
        llMediaContainer.removeAllViews();
        // Null or empty input stops after the old rows are removed, and the container's visibility
        // is left as it was.
        if (null == mediaList || mediaList.isEmpty()) return;
        llMediaContainer.setVisibility(VISIBLE);
        int size = mediaList.size();
        if (size == 1) {
            LinearLayout ll_image_ = createImageRow();
            llMediaContainer.addView(ll_image_);
            RoundedImageView image = new RoundedImageView(getContext());
            image.setCornerRadius(AppContext.dp2px(2));
            image.setOnClickListener(v -> onSingleImageClick(mediaList, v));
            ll_image_.addView(image);
            loadSingleImage(mediaList.get(0), image);
        } else {
            // Horizontal space taken by the two guideline offsets, which is subtracted from the
            // screen width.
            int sum = ((ConstraintLayout.LayoutParams) beginGuideline.getLayoutParams()).guideBegin +
                    ((ConstraintLayout.LayoutParams) endGuideline.getLayoutParams()).guideEnd;
            int imageSize;
            // 每行图片数
            int offset = 3;
            // Two images share one row with one 2dp gap; more images use three columns with two
            // gaps. For example, with a 1080px screen, 120px of guides and a 2dp gap of 6px, two
            // images get (1080 - 120 - 6) / 2 = 477px.
            if (size == 2) {
                imageSize = (AppContext.getScreenWidth() - sum - SizeUtils.dp2px(2)) / 2;
            } else {
                imageSize = (AppContext.getScreenWidth() - sum - SizeUtils.dp2px(2) * 2) / 3;
            }
            /*4张图每行2张*/
            if (size == 4) {
                offset = 2;
            }

            LinearLayout ll_image;
            for (int i = 0; i < size; i++) {
                // With offset 3, image 4 lands in row floor(4/3) = 1. With offset 2, image 3 lands
                // in row 1.
                int line = (int) Math.floor(i / (float) offset);
                ll_image = (LinearLayout) llMediaContainer.getChildAt(line);
                // Rows are filled in order, so a missing child means this row has not been created
                // yet.
                if (ll_image == null) {
                    ll_image = createImageRow();
                    llMediaContainer.addView(ll_image, line);
                }

                MomentAttachmentVoListBean bean = mediaList.get(i);
                ImageView image = createImageView(imageSize, imageSize, bean);
                image.setOnClickListener(v -> onGridImageClick(bean, v));
                ll_image.addView(image);
            }
        }
    }

    /**
     * Null or a blank video path hides the video block. Otherwise the container and the player
     * surface get the same click handler, are both sized by calcMediaSize with a 240dp limit, and
     * the thumbnail is loaded from the video path. VideoPlayerCallback.release calls this again to
     * reset the card.
     */
    public void setVideo(MomentCardViewBean cardViewBean) {
        if (null == cardViewBean) {
            flVideoContainer.setVisibility(GONE);
            return;
        }
        final MomentAttachmentVoListBean mediaListBean = cardViewBean.getVideo();
        if (mediaListBean == null || StringUtils.isBlank(mediaListBean.getPath())) {
            flVideoContainer.setVisibility(GONE);
        } else {
            final View.OnClickListener onClickListener = view -> onVideoClick(cardViewBean, mediaListBean, view);
            flVideoContainer.setOnClickListener(onClickListener);
            videoView.setOnClickListener(onClickListener);
            flVideoContainer.setVisibility(VISIBLE);
            Pair<Integer, Integer> integerPair = calcMediaSize(AppContext.dp2px(240), mediaListBean.getWidth(), mediaListBean.getHeight());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(integerPair.first, integerPair.second);
            ivVideo.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(integerPair.first, integerPair.second);
            videoView.setLayoutParams(videoParams);
            ivVideo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadImage(getContext(), mediaListBean.getPath(), ivVideo, R.drawable.bg_2_circle);
        }
    }

    /**
     * Builds the tooltip on stvText, anchored to the given view. Each call replaces the field that
     * dismissTooltip closes.
     */
    public void showTooltip(View anchor) {
        tooltip = new BalloonPopup.Builder(stvText)
                .setBackgroundColor(getResources().getColor(R.color.c_332865FF))
                .setTextSize(14)
                .setTextColor(getResources().getColor(R.color.c_2865FF))
                .setCancelable(true)
                .setAnchorView(anchor)
                .show();

    }

    /**
     * The card itself handles all taps through onClick. The player listener is only built here and
     * is registered in onAttachedToWindow.
     */
    public final void setupListeners() {
        ivAvatar.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        momentVoiceView.setOnClickListener(this);
        llLocationBar.setOnClickListener(this);
        tvLikeCount.setOnClickListener(this);
        tvCommentCount.setOnClickListener(this);
        normalRootView.setOnClickListener(this);
        tvText.setOnClickListener(this);
        playerListener = new AudioPlayManager.PlayerListener() {
            @Override
            public void onProgress(PlaybackItem playbackItem, int progress) {
                // Only events whose item path equals this card's moment id are applied.
                if (momentId != -1 && playbackItem != null && playbackItem.getPath().equals(String.valueOf(momentId))) {
                    // Progress is rounded to two decimals, for example 1234/5000 = 0.2468 gives
                    // 25, which becomes 0.25. A zero total is skipped, since the float division
                    // would be infinite or NaN.
                    if (playbackItem.getProgress() <= 0) return;
                    BigDecimal bigDecimal = new BigDecimal((float) progress / playbackItem.getProgress());
                    int logValue = (int) (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100);
                    Logger.debug("MomentVoiceManager:onPositionChanged", progress + ":" + playbackItem.getProgress());
                    Logger.debug("MomentVoiceManager:onPositionChanged", "Progress:" + logValue);
                    getVoiceView(MomentCardView.this).setProgress(logValue / 100f);
                }
            }

            @Override
            public void onPlaybackEnded(PlaybackItem playbackItem) {
                // Resets the voice view's progress when this card's clip ends.
                if (momentId != -1 && playbackItem != null && playbackItem.getPath().equals(String.valueOf(momentId))) {
                    getVoiceView(MomentCardView.this).setProgress(0f);
                }
            }
        };
    }


    /**
     * Only a completed download changes the UI; every other status is just logged. The Unit return
     * matches the subscribe callback, and every branch returns null.
     */
    public final Unit onDownloadChanged(File file, String path, MomentCardViewBean bean, DownloadStatus status, DownloadTask task) {
        TaskStatus taskStatus = status.getTaskStatus();
        long downloadSize = taskStatus.getDownloadSize();
        long totalSize = taskStatus.getTotalSize();

        if (status instanceof DownloadRunning || status instanceof DownloadProgressing) {
            Logger.info(SimpleClickListener.TAG, "Progress：" + downloadSize +
                    "/" +
                    "TotalSize：" + totalSize);
            return null;
        }

        if (status instanceof DownloadPaused) {
            Logger.info(SimpleClickListener.TAG, "加载暂停");
            return null;
        }

        if (status instanceof DownloadQueued) {
            Logger.info(SimpleClickListener.TAG, "加载列队中 等待中");
            return null;
        }

        if (status instanceof DownloadCompleted) {
            // Success requires a known total equal to the bytes received and a non-empty file; a
            // completion that fails this check leaves the loading row showing.
            if (totalSize != 0 && totalSize == downloadSize && file.length() > 0) {
                Logger.info(SimpleClickListener.TAG, "加载成功");
                // Cleared so that a later attach does not start the finished task again.
                taskManager = null;
                if (StringUtils.isNotBlank(path)) {
                    // If the card was rebound to another clip in the meantime, the tag no longer
                    // matches and the finished file is not shown here.
                    if (path.equals(momentVoiceView.getTag())) {
                        PlaybackItem playbackItem = new PlaybackItem(bean.getMomentId() + "", "", file.getAbsolutePath());
                        momentVoiceView.setMediaInfo(playbackItem);
                        momentVoiceView.setVoiceUI(file.getAbsolutePath());
                        momentVoiceView.setVisibility(VISIBLE);
                        llLoading.setVisibility(GONE);
                    }
                }
            }
            return null;
        }

        if (status instanceof DownloadFailed) {
            Logger.info(SimpleClickListener.TAG, "加载失败");
            return null;
        }

        if (status instanceof DownloadDeleted) {
            Logger.info(SimpleClickListener.TAG, "加载删除");
            return null;
        }
        return null;
    }

    public final void onSingleImageClick(List<MomentAttachmentVoListBean> mediaList, View v) {
        dispatchImageClick((ImageView) v, mediaList.get(0), false);
    }

    public final void onGridImageClick(MomentAttachmentVoListBean bean, View v) {
        dispatchImageClick((ImageView) v, bean, false);
    }

    /**
     * Playback starts only when this bean is not already the current video; the tap is then
     * forwarded as a video click on the thumbnail.
     */
    public final void onVideoClick(MomentCardViewBean cardViewBean, MomentAttachmentVoListBean mediaListBean, View v) {
        if (!VideoController.getInstance().isCurrentVideo(cardViewBean)) {
            cardViewBean.getCallBack().onStart();
        }
        dispatchImageClick(ivVideo, mediaListBean, true);
    }

    public final void loadSingleImage(MomentAttachmentVoListBean mediaListBean, ImageView imageCard) {
        Pair<Integer, Integer> integerPair = calcMediaSize(AppContext.dp2px(240), mediaListBean.getWidth(), mediaListBean.getHeight());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(integerPair.first, integerPair.second);
        imageCard.setLayoutParams(layoutParams);
        imageCard.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.loadImage(getContext(), mediaListBean.getPath(), imageCard, R.drawable.bg_2_circle);
    }

    /**
     * Fits a media box into dMax, with half of dMax as the short side. For dMax 480: 1920x1080
     * gives (426, 240); 4000x1000 gives a width of 960, capped to (480, 240); 1080x1920 gives
     * (240, 426), whose height is capped at 240*16/9. A 0x0 size produces NaN, which casts to a
     * height of 0.
     */
    public final Pair<Integer, Integer> calcMediaSize(int dMax, int mWidth, int mHeight) {
        double wVal;
        double hVal;
        double dVal = dMax / 2f;
        if (mWidth > mHeight) {
            wVal = mWidth * dVal / mHeight;
            hVal = dVal;
            if (wVal > dMax) wVal = dMax;
        } else {
            wVal = dVal;
            hVal = mHeight * dVal / mWidth;
            double maxVal = dVal * 16 / 9;
            if (hVal > maxVal) hVal = maxVal;
        }
        return new Pair<>((int) wVal, (int) hVal);
    }

    /**
     * SHOW_DIVIDER_MIDDLE places the divider drawable only between cells, never at the row's ends.
     */
    public final LinearLayout createImageRow() {
        LinearLayout ll_image_ = new LinearLayout(getContext());
        ll_image_.setOrientation(LinearLayout.HORIZONTAL);
        ll_image_.setDividerDrawable(getResources().getDrawable(R.drawable.moment_card_image_v_divider));
        ll_image_.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        return ll_image_;
    }

    /**
     * offset is used as the height; setImageList passes imageSize for both values, which makes
     * square cells.
     */
    public final ImageView createImageView(int imageSize, int offset, MomentAttachmentVoListBean bean) {
        RoundedImageView imageView = new RoundedImageView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imageSize, offset);
        imageView.setLayoutParams(params);
        imageView.setCornerRadius(AppContext.dp2px(2));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.loadImage(getContext(), bean.getPath(), imageView, R.drawable.bg_2_circle);
        return imageView;
    }

    /**
     * Every constructor runs init with the given attributes, so the views are ready before bind.
     */
    public MomentCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MomentCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Static accessors used by MomentVideoCallback, VideoPlayerCallback and this card's inner
     * callbacks to reach its fields.
     */
    public static int getMomentId(MomentCardView momentCardView) {
        return momentCardView.momentId;
    }

    public static MomentVoiceView getVoiceView(MomentCardView momentCardView) {
        return momentCardView.momentVoiceView;
    }

    public static AspectRatioFrameLayout getVideoView(MomentCardView momentCardView) {
        return momentCardView.videoView;
    }

    public static ImageView getPlayIcon(MomentCardView momentCardView) {
        return momentCardView.ivPlayer;
    }

    public static ProgressBar getVideoProgress(MomentCardView momentCardView) {
        return momentCardView.videoProgress;
    }

    public static ImageView getVideoThumb(MomentCardView momentCardView) {
        return momentCardView.ivVideo;
    }

    public static MomentCardListener getEventListener(MomentCardView momentCardView) {
        return momentCardView.eventListener;
    }

    /**
     * Callbacks carry no moment id; onLikeClick gets the like view, whose tag bind sets to the
     * moment id.
     */
    public interface MomentCardListener {
        /**
         * 更多按钮点击
         */
        void onMoreClick();

        /**
         * 内容点击
         */
        void onContentClick();

        /**
         * 评论点击
         */
        void onCommentClick();

        /**
         * 展开全文
         */
        void onExpandClick();

        /**
         * 定位点击
         */
        void onLocationClick(MLocation location);

        /**
         * 图片/视频点击
         */
        void onImageClick(ImageView imageView, MomentAttachmentVoListBean mediaListBean, boolean isVideo);

        /**
         * 点赞点击
         */
        void onLikeClick(View view, TextView likeCount);

        void onAvatarClick();
    }

    /**
     * A no-op implementation, so a caller can subclass it and override only the events it needs.
     */
    public static class EmptyMomentCardListener implements MomentCardListener {

        @Override
        public void onMoreClick() {
        }

        @Override
        public void onContentClick() {
        }

        @Override
        public void onCommentClick() {
        }

        @Override
        public void onExpandClick() {
        }

        @Override
        public void onLocationClick(MLocation location) {
        }

        @Override
        public void onImageClick(ImageView imageView, MomentAttachmentVoListBean mediaListBean, boolean isVideo) {

        }

        @Override
        public void onLikeClick(View view, TextView commentCount) {

        }

        @Override
        public void onAvatarClick() {
        }
    }
}
