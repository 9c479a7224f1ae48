/*
 * Composes and publishes a moment: trimmed text with a live character counter, one kind of
 * attachment (an image grid, a single video cover or a voice clip) and a show-location flag.
 * picBeanSource is the shared model. Each add, delete, reorder or clear is followed by
 * refreshMediaViews, which picks the visible preview and calls updatePostButton, which in turn
 * recomputes the type bar. Media comes in through the album picker, the camera screen or intent
 * extras, and a permission check runs before the picker or camera opens. initExtra must build
 * picBeanSource before initViews wraps its display list in picAdapter, and initListeners relies on
 * that adapter. submitMoment checks sizes and video length, fills NewMoment, hands it to
 * MomentPublisher and closes the screen.
 */
package com.valsalio.global.ui.activity.moment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.crash.TaskExecutor;

import com.ben.android.gifvideo.AnimatedDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.valsalio.code.widget.dialog.BaseDialogFragment;
import com.valsalio.code.widget.dialog.DialogViewHolder;
import com.valsalio.code.widget.dialog.EasyDialogFragment;
import com.valsalio.code.widget.dialog.ViewConvertListener;
import com.valsalio.framework.base.BaseApplication;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.KeyboardUtils2;
import com.valsalio.framework.utils.PermissionUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.view.emoji.EmojiEditText;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.AudioPlayManager;
import com.valsalio.global.manager.GpsManager;
import com.valsalio.global.manager.MomentPublisher;
import com.valsalio.global.model.bean.SudokuPicBean;
import com.valsalio.global.model.bean.SudokuPicBeanSource;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.moment.NewMoment;
import com.valsalio.global.module.common.activity.CameraVideoActivity;
import com.valsalio.global.ui.activity.dsbridge.JsBridge;
import com.valsalio.global.ui.adapter.SudokuPicAdapter;
import com.valsalio.global.utils.AnalysisEvent;
import com.valsalio.global.widget.MomentCreateTypeBar;
import com.valsalio.global.widget.MomentItemTouchHelper;
import com.valsalio.global.widget.MomentVoiceView;
import com.valsalio.global.widget.TopBarView;
import com.valsalio.global.widget.imagevideo.ChatVideoController;
import com.valsalio.global.widget.imagevideo.ImageViewerOptions;
import com.valsalio.global.widget.imagevideo.ViewerHelper;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.player.PlaybackItem;

import com.tbruyelle.rxpermissions2.RxPermissions;

import engine.GlideImageEngine;

import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import app.album.Matisse;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import activityresult.ActivityResultCallback;
import activityresult.ActivityResultHelper;

import permission.PermissionPageUtils;

import app.ui.contract.MvpView;

import callback.BooleanCallback;

/**
* 创建动态
*/
public class CreateMomentActivity extends BaseMvpActivity implements MvpView {

    public static final String HAS_SELECT_DATA_KEY = "has_select_data";
    public static final String CURRENT_POSITION_KEY = "current_position";
    /**
     * Request code for every album-picker launch through ActivityResultHelper; all three picker
     * variants share it.
     */
    public static final int REQUEST_CODE_PICK = 1001;
    public static final int REQUEST_CODE_CAPTURE = 1030;
    @BindView(R.id.etMomentText)
    EmojiEditText emojiEditText;
    @BindView(R.id.momentVoiceView)
    MomentVoiceView momentVoiceView;
    @BindView(R.id.tvContentCountLimit)
    TextView tvContentCountLimit;
    @BindView(R.id.rl_bottom)
    LinearLayout mRlBottom;
    /**
     * Maximum trimmed text length. Past it, updateContentCount colours the count differently and
     * updatePostButton disables posting, even when media is attached.
     */
    public int contentLimit = 2000;
    /**
     * Only this flag reaches NewMoment.showLocation; submitMoment sends the coordinates and place
     * name empty.
     */
    public boolean showLocation = false;
    public boolean pendingFlag = false;
    /**
     * Built once in initExtra and filled in place by submitMoment just before publishing.
     */
    public NewMoment newMoment;
    /**
     * Caller tag from the "from" extra. When it equals JsBridge's simple class name,
     * MomentActivity opens after posting; "shared_label" makes cancelling the location dialog
     * close this screen.
     */
    public String fromSource;
    /**
     * Paths from the intent. initMediaSource treats type 1 as images and 2 as videos; -1 (extra
     * missing) or any other value seeds nothing.
     */
    public List<String> attachmentInfos;
    public int attachmentInfosType;
    @BindView(R.id.btn_post)
    AppCompatButton btnPost;
    @BindView(R.id.topBar)
    TopBarView topBar;
    @BindView(R.id.rvPics)
    RecyclerView rvPics;
    public SudokuPicAdapter picAdapter;
    @BindView(R.id.ivLocationCross)
    ImageView ivLocationCross;
    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    @BindView(R.id.llLocationBar)
    View llLocationBar;
    /**
     * Drag-to-reorder for the image grid, attached to rvPics in initViews. Each move is applied to
     * both the display list and the data list, so the previews and the serials sent by
     * submitMoment follow the order the user sees.
     */
    public MomentItemTouchHelper itemTouchHelper = new MomentItemTouchHelper(
            new MomentItemTouchHelper.Callback() {
                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView,
                                      @NonNull RecyclerView.ViewHolder viewHolder,
                                      @NonNull RecyclerView.ViewHolder target) {
                    // Adapter positions of the dragged cell and of the cell it is over.
                    int fromPosition = viewHolder.getBindingAdapterPosition();
                    int toPosition = target.getBindingAdapterPosition();
                    // 展示数据与原始数据同步交换
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(picBeanSource.getDisplayData(), i, i + 1);
                            Collections.swap(picBeanSource.getData(), i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(picBeanSource.getDisplayData(), i, i - 1);
                            Collections.swap(picBeanSource.getData(), i, i - 1);
                        }
                    }
                    // Animates only the moved cell; the full rebind waits until clearView.
                    picAdapter.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }

                @Override
                @SuppressLint("MissingPermission")
                public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder,
                                              int actionState) {
                    // Any action state other than 0, such as a drag being picked up, gives a 70 ms
                    // vibration.
                    if (actionState != 0) {
                        ((Vibrator) CreateMomentActivity.this.getSystemService("vibrator")).vibrate(70L);
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                }

                @Override
                public void clearView(@NonNull RecyclerView recyclerView,
                                      @NonNull RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    // Clears any background left on the dropped cell (colour 0 is fully
                    // transparent). It then rebinds every cell so that content tied to a position
                    // matches the new order.
                    viewHolder.itemView.setBackgroundColor(0);
                    picAdapter.notifyDataSetChanged();
                }

                @Override
                public int getMovableItemCount(int position) {
                    // Returns the same value for every position: the number of images, whatever
                    // other cells the grid shows.
                    return picBeanSource.getImageCount();
                }

                @Override
                public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                            @NonNull RecyclerView.ViewHolder viewHolder) {
                    // A grid gets drag flags 15 and a linear list 3. Any other layout manager gets
                    // 0 and cannot drag. Swipe flags are 0 in every case.
                    return MomentItemTouchHelper.Callback.makeMovementFlags(
                            recyclerView.getLayoutManager() instanceof GridLayoutManager ? 15
                                    : recyclerView.getLayoutManager() instanceof LinearLayoutManager ? 3 : 0,
                            0);
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    return super.isLongPressDragEnabled();
                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    return true;
                }
            });
    /**
     * Holds all attachments. The adapter shows getDisplayData, while submitMoment, previewMedia
     * and the video and voice previews read getData.
     */
    public SudokuPicBeanSource picBeanSource;
    @BindView(R.id.flVideo)
    View flVideo;
    @BindView(R.id.ivDeleteVideo)
    ImageView ivDeleteVideo;
    @BindView(R.id.videoContainer)
    FrameLayout videoContainer;
    @BindView(R.id.momentCreateTypeBar)
    MomentCreateTypeBar momentCreateTypeBar;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.llVoice)
    LinearLayout llVoice;

    @BindView(R.id.ivDeleteVoice)
    ImageView ivDeleteVoice;

    /**
     * Drives the voice view's progress bar. It is registered in initListeners and removed in
     * onDestroy, so the singleton manager stops calling back into this activity once it is
     * destroyed.
     */
    public final AudioPlayManager.PlayerListener playerListener = new AudioPlayManager.PlayerListener() {
        @Override
        public void onProgress(PlaybackItem item, int progress) {
            // Both values become seconds and the view gets their ratio: 1500 of 6000 gives 1.5 /
            // 6.0 = 0.25.
            float current = progress / 1000f;
            float total = item.getProgress() / 1000f;
            if (momentVoiceView != null) {
                momentVoiceView.setProgress(current / total);
            }
        }

        @Override
        public void onPlaybackEnded(PlaybackItem item) {
            // Rewinds the bar to the start once playback ends.
            if (momentVoiceView != null) {
                momentVoiceView.setProgress(0);
            }
        }
    };

    /**
     * Request code for the system location settings screen opened by checkLocationPermission.
     */
    public int locationRequestCode = 887;
    /**
     * Holds the RxPermissions helper, not a presenter. It is created in initExtra and used for the
     * camera and microphone request.
     */
    public RxPermissions presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_moment;
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public BasePresenter createPresenter() {
        // The base presenter hook stays null; RxPermissions is built in initData instead.
        return null;
    }

    /**
     * Always answers true and answers at once, so a back press always goes on to checkExitConfirm.
     */
    public void requestBackConfirm(BooleanCallback callback) {
        callback.onResult(true);
    }

    @SuppressLint("CheckResult")
    public final void requestCaptureMedia() {
        // Capture mode handed to CameraVideoActivity: -1 when nothing is attached yet, 1 while
        // images still fit, 0 when only video room remains. If neither type has room the value
        // stays 1, and with exclusivity off it is always 1.
        int captureType = 1;
        if (picBeanSource.isMediaTypeExclusive()) {
            if (picBeanSource.isDataEmpty()) {
                captureType = -1;
            } else {
                int imgCount = picBeanSource.maxImageAddable();
                int videoCount = picBeanSource.maxVideoAddable();
                if (imgCount > 0) {
                    captureType = 1;
                } else if (videoCount > 0) {
                    captureType = 0;
                }
            }
        } else {
            captureType = 1;
        }
        // Copied to a final local because the lambda below captures it.
        final int finalCaptureType = captureType;
        // RxPermissions emits true only when both camera and microphone are granted. The camera
        // screen's result goes to CaptureResultCallback under request code 101. On refusal, a
        // dialog offers openPermissionSettings or a plain dismiss.
        presenter.request(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(aBoolean -> {
            if (aBoolean) {
                Intent i = new Intent(mActivity, CameraVideoActivity.class);
                i.putExtra("CAPTURE_TYPE", finalCaptureType);
                ActivityResultHelper.startForResult(mActivity, 101, i,
                        new CaptureResultCallback(this)
                );
            } else {
                DialogUtils.showConfirmDialog(this,
                        getResources().getString(2131952768),
                        getString(R.string.go_setting_permission),
                        getString(R.string.cancel), (dialog, which) -> dismissDialog(dialog, which),
                        getString(R.string.open),
                        (dialog, which) -> openPermissionSettings(this, dialog, which),
                        false);
            }
        });
    }

    @Override
    public void initExtra() {
        // Created here because createPresenter supplies nothing, and it must exist before any
        // capture request runs.
        presenter = new RxPermissions(this);
        newMoment = new NewMoment();
        // parseIntent must run first, because initMediaSource reads the attachment type and paths
        // that it stores.
        parseIntent();
        initMediaSource();
    }

    public final void parseIntent() {
        this.fromSource = getIntent().getStringExtra("from");
        this.attachmentInfos = getIntent().getStringArrayListExtra("AttachmentInfos");
        this.attachmentInfosType = getIntent().getIntExtra("AttachmentInfosType", -1);
    }

    /**
     * Seeds picBeanSource from the intent: type 1 turns each path into an image bean, type 2 into
     * a video bean. These beans get no file size or MIME type, unlike the beans added from the
     * picker. Exclusivity is switched on first, which lets refreshMediaViews and submitMoment
     * judge the whole selection by its kind.
     */
    public final void initMediaSource() {
        picBeanSource = new SudokuPicBeanSource();
        picBeanSource.initMediaTypeExclusive(true); // 三类互斥
        if (attachmentInfosType == 1) {
            if (attachmentInfos != null && !attachmentInfos.isEmpty()) {
                for (String attachmentInfo : attachmentInfos) {
                    picBeanSource.addSudokuPicBean(SudokuPicBean.createImage(attachmentInfo));
                }
            }
        } else if (attachmentInfosType == 2) {
            if (attachmentInfos != null && !attachmentInfos.isEmpty()) {
                for (String attachmentInfo : attachmentInfos) {
                    picBeanSource.addSudokuPicBean(SudokuPicBean.createVIDEO(attachmentInfo));
                }
            }
        }
    }

    @Override
    public void initListeners() {
        // Grid callbacks. The add cell checks storage permission and then offers camera or album.
        // Delete removes by display position and refreshes every preview.
        picAdapter.setOnPicActionListener(new SudokuPicAdapter.OnPicActionListener() {
            @Override
            public void onAddClick() {
                checkStoragePermissionAndPick();
                AnalysisEvent.postSimpleEvent("moment_addAttachs");
            }

            @Override
            public void onDeleteClick(int position) {
                AnalysisEvent.postSimpleEvent("moment_deleteAttach");
                picBeanSource.removeDisplayData(position);
                refreshMediaViews();
            }

            @Override
            public void onPreviewClick(int position) {
                previewMedia(position);
            }
        });
        // The full-screen viewer opened by previewMedia can delete an item. The message text there
        // is the bean URL, so removal goes by path. The work is posted to the main executor so the
        // view updates run on the main thread, whatever thread reports the delete.
        ChatVideoController.getInstance().setDeleteListener(new ChatVideoController.DeleteListener() {
            @Override
            public void onDelete(MyMessage message) {
                TaskExecutor.getInstance().getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        String path = message.getMessage();
                        picBeanSource.removeDisplayData(path);
                        refreshMediaViews();
                    }
                });

            }
        });
        // Type bar: album goes to the media permission check and camera to the capture request.
        // Voice only hides the keyboard, and only when nothing is attached.
        momentCreateTypeBar.setEventListener(new MomentCreateTypeBar.TypeBarEventListener() {
            @Override
            public void onAlbumClick() {
                checkMediaPermissionThenPick();
            }

            @Override
            public void onVoiceClick() {
                if (picBeanSource.isDataEmpty()) {
                    KeyboardUtils2.hideKeyboard(emojiEditText, CreateMomentActivity.this);
                }
            }

            @Override
            public void onCameraClick() {
                onCaptureClick();
            }
        });
        // Paired with removeListener in onDestroy.
        AudioPlayManager.getInstance().addListener(playerListener);
        // Adds the text watcher, keyboard detection and editor touch handling; it needs the bound
        // views.
        setupDefaults();
        // The top-bar back arrow goes straight to checkExitConfirm and skips requestBackConfirm.
        topBar.getIv_back().setOnClickListener(v -> {
            checkExitConfirm();
        });
    }

    /**
     * Runs on every global layout pass. The gap between the root view's height and the bottom of
     * the visible frame is taken as the keyboard height, and 200 px or more counts as shown. For
     * example, a root of 2400 and a visible bottom of 1500 give 900, so the keyboard counts as
     * shown.
     */
    public final void updateKeyboardState(View decorView) {
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        int rootHeight = decorView.getRootView().getHeight();
        int offset = rootHeight - r.bottom;
        // Only a change of the keyboard state resizes the editor: resizing lays the window out
        // again, which calls this once more.
        if (keyboardShown != null && keyboardShown == offset >= 200) {
            return;
        }
        keyboardShown = offset >= 200;
        if (offset < 200) {
            adjustEditorHeight(false);
        } else {
            adjustEditorHeight(true);
        }
    }

    /**
     * Last keyboard state seen. It is null until the first layout, so the first pass always
     * applies a height.
     */
    private Boolean keyboardShown;

    private void initPlaceholder() {

    }

    @Override
    public void initViews() {
        // The adapter gets picBeanSource's display list, which the drag callback swaps before
        // notifying this adapter. picBeanSource must already exist, which initExtra ensures.
        picAdapter = new SudokuPicAdapter(picBeanSource.getDisplayData());
        // Three columns, so the nine-image maximum counted in updateTypeBarState fills a 3x3 grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                BaseApplication.getInstance(), 3);
        rvPics.setLayoutManager(gridLayoutManager);
        rvPics.setAdapter(picAdapter);
        itemTouchHelper.attachToRecyclerView(rvPics);
        // Sets the first visibility and post-button state, including for any attachments seeded
        // from the intent.
        refreshMediaViews();
        setupAfterLayout();
        // Starts with location off, which also resets the location label to its default text.
        setLocationEnabled(false);
        mObjects.add(mRlBottom);
    }

    public final void setupAfterLayout() {

    }

    public final void setupDefaults() {
        this.emojiEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so leading and trailing spaces never count toward the
                // limit and never enable posting on their own.
                String content = s.toString().trim();
                updateContentCount(content);
                updatePostButton();
            }
        });
        View decorView = getWindow().getDecorView();
        // Fires on every layout pass, including the resize when the keyboard opens or closes;
        // updateKeyboardState ignores passes where the state has not changed.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> updateKeyboardState(decorView));
        // onEmojiTouch returns false, so the touch is not consumed and the edit text still handles
        // it normally.
        this.emojiEditText.setOnTouchListener((v, event) -> onEmojiTouch(v, event));
    }

    /**
     * Opens the full-screen viewer over every attachment that has a URL. Each message id is the
     * bean's index in getData as a string. The message text is the URL, which the viewer's delete
     * callback later uses for removal.
     */
    public final void previewMedia(int position) {
        List<SudokuPicBean> sudokuPicBeans = this.picBeanSource.getData();
        MyMessage curMsg = new MyMessage();
        List<MyMessage> msgs = new ArrayList<>();
        for (int i = 0; i < sudokuPicBeans.size(); i++) {
            SudokuPicBean bean = sudokuPicBeans.get(i);
            MyMessage tmpMsg = new MyMessage();
            tmpMsg.setLoadNet(true);
            // Beans with a blank URL are left out. If the tapped bean is one of them, curMsg stays
            // the empty message created above.
            if (!StringUtils.isBlank(bean.getUrl())) {
                tmpMsg.setMessage(bean.getUrl());
                ChatType type = bean.isVideo() ? ChatType.VIDEO_CHAT : ChatType.IMAGE_CHAT;
                tmpMsg.setType(type.getValue());
                tmpMsg.setId(String.valueOf(i));
                msgs.add(tmpMsg);
                if (position == i) {
                    curMsg = tmpMsg;
                }
            }
        }

        ImageViewerOptions vo = new ImageViewerOptions();
        // The viewer opens with the media prepared, playing once, with sound.
        vo.setPrepared(true);
        vo.setLooping(false);
        vo.setMuted(false);
        ViewerHelper.Companion.build(mActivity, curMsg, msgs, vo).show();

    }

    /**
     * Returns the duration the native decoder reports, in the unit submitMoment divides by 1000 to
     * get seconds. Any exception along the way gives 0, which then passes the duration check.
     */
    public final long getVideoDuration(String path) {
        try {
            String localPath = path;
            // A content URI is not a file path the decoder can open, so its bytes are first copied
            // to a uniquely named file in the temp dir. If the copy fails, the method still goes
            // on with that path.
            if (localPath.startsWith("content://")) {
                String tmpPath = StorageDirs.getTempDir() + "/" + UUID.randomUUID().toString();
                try {
                    FileUtils.copyUriToFile(Uri.parse(localPath), tmpPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                localPath = tmpPath;
            }
            File file = new File(localPath);
            file.exists();
            int[] resultSize = new int[5];
            int decodeTime = 0;
            // 通过反射创建解码器读取视频信息，下标4为时长
            Method createDecoderFromJNI = AnimatedDrawable.class.getDeclaredMethod(
                    "createDecoder", String.class, int[].class, int.class, long.class,
                    Object.class);
            createDecoderFromJNI.setAccessible(true);
            // Called statically, with a null receiver, using the absolute path, the five-slot
            // output array, 0, the file length and null. The decoder fills resultSize as a side
            // effect.
            Long decoder = (Long) createDecoderFromJNI.invoke(null, file.getAbsolutePath(),
                    resultSize, 0, file.length(), null);
            // A non-zero handle is released at once; only the values written into resultSize are
            // kept.
            if (decoder != 0) {
                Method destroyDecoder = AnimatedDrawable.class.getDeclaredMethod("destroyDecoder",
                        long.class);
                destroyDecoder.setAccessible(true);
                destroyDecoder.invoke(null, decoder);
            }
            // Read whether or not a handle came back. The array starts zeroed, so a slot the
            // decoder never wrote gives 0.
            decodeTime = resultSize[4];
            return decodeTime;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    @Override
    public void onBackPressed() {
        requestBackConfirm(
                this::onBackDecision);
    }

    public static boolean onEmojiTouch(View v, MotionEvent event) {
        return false;
    }

    public final void onCaptureClick() {
        requestCaptureMedia();
    }

    /**
     * Leaves without asking only when there is no attachment and the trimmed text is empty.
     * Otherwise it asks for confirmation, and confirming discards the draft through onConfirmExit.
     */
    public void checkExitConfirm() {
        if (picBeanSource.getData().isEmpty()) {
            if (emojiEditText.getText().toString().trim().isEmpty()) {
                finishActivityWithVerticalAnim();
                return;
            }
        }
        DialogUtils.showConfirmDialog(this, "",
                getString(R.string.cancel_create_moment_dialog_message),
                getString(R.string.cancel), (dialog, which) -> dismissCancelDialog(dialog, which),
                getString(R.string.cancel_create_moment_dialog_posstr),
                (dialog, which) -> onConfirmExit(dialog, which),
                true);
    }

    /**
     * Album path. It opens the picker at once when PermissionUtils reports the permissions held;
     * otherwise it requests them with request code 1. On denial, a dialog's open button sends the
     * user to a settings page chosen by brand, as in openPermissionSettings.
     */
    public void checkMediaPermissionThenPick() {
        if (PermissionUtils.checkPermissions(this, true)) {
            pickMedia();
        } else {
            PermissionUtils.requestPermissions(
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted(int requestCode, List<String> permissions,
                                              boolean allGranted) {
                            pickMedia();
                        }

                        @Override
                        public void onDenied(int requestCode, List<String> permissions,
                                             boolean allDenied) {
                            DialogUtils.showConfirmDialog(
                                    CreateMomentActivity.this,
                                    getResources().getString(
                                            R.string.no_permission_storage),
                                    getString(R.string.go_setting_permission),
                                    getString(R.string.cancel),
                                    (dialog, which) -> dialog.dismiss(),
                                    getString(R.string.open),
                                    (dialog, which) -> {
                                        // The brand is lowercased before each comparison, so any
                                        // capitalisation of Build.BRAND matches.
                                        String brand = Build.BRAND;
                                        if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
                                            PermissionPageUtils.openXiaomiSettings(CreateMomentActivity.this);
                                        } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
                                            PermissionPageUtils.openMeizuSettings(CreateMomentActivity.this);
                                        } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
                                            PermissionPageUtils.openHuaweiSettings(CreateMomentActivity.this);
                                        } else {
                                            CreateMomentActivity.this.startActivity(PermissionPageUtils.getSettingsIntent(CreateMomentActivity.this));
                                        }
                                        dialog.dismiss();
                                    },
                                    false);

                        }
                    }, 1);
        }
    }

    /**
     * Picks the picker from what picBeanSource can still take. When empty, it opens one mixed
     * picker with a cap for each type. Otherwise it offers images while an image slot remains,
     * else openImagePicker with the video allowance. With exclusivity off nothing opens.
     */
    public final void pickMedia() {
        if (picBeanSource.isMediaTypeExclusive()) {
            if (picBeanSource.isDataEmpty()) {
                int maxImages = picBeanSource.maxImageAddable();
                int maxVideo = picBeanSource.maxVideoAddable();
                openMixedMatisse(maxImages, maxVideo);
            } else {
                int imgCount = picBeanSource.maxImageAddable();
                int videoCount = picBeanSource.maxVideoAddable();
                if (imgCount > 0) {
                    openImageMatisse(imgCount);
                    return;
                }
                if (videoCount > 0) {
                    openImagePicker(videoCount);
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super so the audio manager keeps no reference to this activity.
        AudioPlayManager.getInstance().removeListener(playerListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the player whenever the screen stops being visible, so the voice clip does not
        // keep playing behind other screens.
        AudioPlayManager.getInstance().releasePlayer();
    }

    /**
     * Image-only picker capped at maxImages. The builder chain sets up the picker, then
     * MatisseActivity is launched through ActivityResultHelper so the result reaches the callback
     * below.
     */
    public final void openImageMatisse(int maxImages) {
        Matisse.fromActivity(this.mActivity)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.valsalio.global.fileProvider"))
                .autoHideToolbarOnSingleTap(true)
                .showPreview(true)
                .maxSelectable(maxImages)
                .gridExpectedSize(AppContext.dp(120f))
                .thumbnailScale(0.8f)
                .showSingleMediaType(false)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideImageEngine());
        SelectionSpec.getInstance().forMoment = true;
        Intent it = new Intent(mActivity,
                MatisseActivity.class);
        ActivityResultHelper.startForResult(mActivity, REQUEST_CODE_PICK, it,
                new ActivityResultCallback() {
                    @Override
                    public void onLaunch(
                            Intent intent) {

                    }

                    @Override
                    public void onActivityResult(Integer integer,
                                                 Intent intent) {
                        // Cancelled picks are ignored. A missing intent becomes a null list, which
                        // addMatisseItems also ignores.
                        if (integer != Activity.RESULT_OK) {
                            return;
                        }
                        List<Item> selectedDatas =
                                intent == null ? null :
                                        Matisse.obtainItemResult(intent);
                        addMatisseItems(selectedDatas);
                    }
                });
    }

    /**
     * Called by pickMedia when nothing is attached. It offers every media type, with separate caps
     * for images and videos.
     */
    public final void openMixedMatisse(int maxImages, int maxVideo) {
        Matisse.fromActivity(this.mActivity)
                .choose(MimeType.ofAll(), true)
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.valsalio.global.fileProvider"))
                .autoHideToolbarOnSingleTap(true)
                .showPreview(true)
                .maxSelectablePerMediaType(maxImages, maxVideo)
                .gridExpectedSize(AppContext.dp(120f))
                .thumbnailScale(0.8f)
                .showSingleMediaType(false)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideImageEngine());
        SelectionSpec.getInstance().forMoment = true;
        Intent it = new Intent(mActivity,
                MatisseActivity.class);
        ActivityResultHelper.startForResult(mActivity, REQUEST_CODE_PICK, it,
                new ActivityResultCallback() {
                    @Override
                    public void onLaunch(
                            Intent intent) {

                    }

                    @Override
                    public void onActivityResult(Integer integer,
                                                 Intent intent) {
                        if (integer != Activity.RESULT_OK) {
                            return;
                        }
                        List<Item> selectedDatas =
                                intent == null ? null :
                                        Matisse.obtainItemResult(intent);
                        addMatisseItems(selectedDatas);
                    }
                });
    }

    /**
     * Called by pickMedia when no image slot remains but video slots do. It builds an image-only
     * picker capped by the count passed in.
     */
    public final void openImagePicker(int maxVideos) {
        Matisse.fromActivity(this.mActivity)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.valsalio.global.fileProvider"))
                .autoHideToolbarOnSingleTap(true)
                .showPreview(true)
                .maxSelectable(maxVideos)
                .gridExpectedSize(AppContext.dp(120f))
                .thumbnailScale(0.8f)
                .showSingleMediaType(false)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideImageEngine());
        SelectionSpec.getInstance().forMoment = true;
        Intent it = new Intent(mActivity,
                MatisseActivity.class);
        ActivityResultHelper.startForResult(mActivity, REQUEST_CODE_PICK, it,
                new ActivityResultCallback() {
                    @Override
                    public void onLaunch(
                            Intent intent) {

                    }

                    @Override
                    public void onActivityResult(Integer integer,
                                                 Intent intent) {
                        if (integer != Activity.RESULT_OK) {
                            return;
                        }
                        List<Item> selectedDatas =
                                intent == null ? null :
                                        Matisse.obtainItemResult(intent);
                        addMatisseItems(selectedDatas);
                    }
                });
    }

    /**
     * Appends picked items in order, each with size and MIME type. After the first video is added
     * the loop stops, so one pick adds at most one video and drops anything listed after it. For
     * example, [image, video, image] adds the first image and the video. One refresh at the end
     * updates all views.
     */
    public final void addMatisseItems(List<Item> selectedDatas) {
        if (selectedDatas == null || selectedDatas.isEmpty()) {
            return;
        }
        for (Item item : selectedDatas) {
            String path = item.uri.toString();
            if (!item.isVideo()) {
                SudokuPicBean sudokuPicBean = SudokuPicBean.createImage(path);
                sudokuPicBean.setFileSize(item.size);
                sudokuPicBean.setMimeType(item.mimeType);
                picBeanSource.addSudokuPicBean(sudokuPicBean);
            } else {
                SudokuPicBean sudokuPicBean = SudokuPicBean.createVIDEO(path);
                sudokuPicBean.setFileSize(item.size);
                sudokuPicBean.setMimeType(item.mimeType);
                picBeanSource.addSudokuPicBean(sudokuPicBean);
                break;
            }
        }
        refreshMediaViews();
    }

    /**
     * Adds one item by type code: 1 image, 2 video, 3 voice. Any other code adds nothing but still
     * refreshes. No MIME type is set here.
     */
    public final void addMediaItem(int type, String path, long fileSize) {
        if (type == 1) {
            SudokuPicBean sudokuPicBean = SudokuPicBean.createImage(path);
            sudokuPicBean.setFileSize(fileSize);
            picBeanSource.addSudokuPicBean(sudokuPicBean);
        }
        if (type == 2) {
            SudokuPicBean sudokuPicBean = SudokuPicBean.createVIDEO(path);
            sudokuPicBean.setFileSize(fileSize);
            picBeanSource.addSudokuPicBean(sudokuPicBean);
        }
        if (type == 3) {
            SudokuPicBean sudokuPicBean = SudokuPicBean.createVoice(path);
            sudokuPicBean.setFileSize(fileSize);
            picBeanSource.addSudokuPicBean(sudokuPicBean);
        }
        refreshMediaViews();
    }

    /**
     * Shows one preview area for what is attached, checked in this order: empty, video, images,
     * voice. The empty case keeps the grid visible, and the grid adapter reports the add click.
     * Each branch rebinds the adapter and refreshes the post button.
     */
    public final void refreshMediaViews() {
        if (picBeanSource.isDataEmpty()) {
            rvPics.setVisibility(View.VISIBLE);
            flVideo.setVisibility(View.GONE);
            llVoice.setVisibility(View.GONE);
            picAdapter.notifyDataSetChanged();
            updatePostButton();
            return;
        }
        if (picBeanSource.hasVideo()) {
            flVideo.setVisibility(View.VISIBLE);
            rvPics.setVisibility(View.GONE);
            llVoice.setVisibility(View.GONE);
            // Video and voice previews read only the first item in getData.
            SudokuPicBean bean = picBeanSource.getData().get(0);
            String path = bean.getUrl();
            showVideoCover(path);
            picAdapter.notifyDataSetChanged();
            updatePostButton();
            return;
        }
        if (picBeanSource.hasImage()) {
            rvPics.setVisibility(View.VISIBLE);
            flVideo.setVisibility(View.GONE);
            llVoice.setVisibility(View.GONE);
            picAdapter.notifyDataSetChanged();
            updatePostButton();
            return;
        }
        if (picBeanSource.hasVoice()) {
            rvPics.setVisibility(View.GONE);
            flVideo.setVisibility(View.GONE);
            llVoice.setVisibility(View.VISIBLE);
            SudokuPicBean bean = picBeanSource.getData().get(0);
            String path = bean.getUrl();
            showVoicePreview(path);
            picAdapter.notifyDataSetChanged();
            updatePostButton();
            return;
        }
        // Reached only when the source is not empty yet reports none of the three kinds; the
        // button state is still refreshed.
        updatePostButton();
    }

    /**
     * Returns the cover's (width, height) in pixels, cut down to int. Landscape example with
     * maxPixelSize 1000 and a 1920x1080 bitmap: height is 500, width is 1920*500/1080 = 888.9,
     * under the 1000 cap, so the result is (888, 500).
     */
    public final Pair<Integer, Integer> calculatePreviewSize(int maxPixelSize, int w, int h) {
        // 短边取一半宽度，长边按比例缩放并限制上限
        double halfScreenWidth = maxPixelSize / 2.0f;
        double width;
        double height;
        if (w > h) {
            height = halfScreenWidth;
            width = w * height / h;
            if (width > maxPixelSize) {
                width = maxPixelSize;
            }
        } else {
            // Portrait or square: width is half of maxPixelSize and height follows the ratio, up
            // to 16:9 of that width. With 1080x2400 and maxPixelSize 1000, width is 500 and 1111.1
            // is capped to 888.9, giving (500, 888). A square gives (500, 500).
            width = halfScreenWidth;
            height = h * width / w;
            if (height > halfScreenWidth * 16.0 / 9.0) {
                height = halfScreenWidth * 16.0 / 9.0;
            }
        }
        return new Pair<>((int) width, (int) height);
    }

    /**
     * Entry for the grid's add cell. With permissions held it offers camera or album; a denial
     * only shows a toast, unlike the album path's settings dialog.
     */
    public final void checkStoragePermissionAndPick() {
        if (PermissionUtils.checkPermissions(this, true)) {
            showPhotoChoiceDialog();
        } else {
            PermissionUtils.requestPermissions(new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted(int requestCode, List<String> permissions, boolean allGranted) {
                    showPhotoChoiceDialog();
                }

                @Override
                public void onDenied(int requestCode, List<String> permissions, boolean allDenied) {
                    ToastUtils2
                            .showToast(getString(R.string.no_permission_storage));
                }
            }, 1);
        }
    }

    /**
     * Ignored while finishing or before the views are bound. Enabling switches the icon and shows
     * the cross that turns it off again. Disabling also resets the label to its default text. Only
     * the flag is kept for submitMoment.
     */
    public void setLocationEnabled(boolean enabled) {
        if (isFinishing()) {
            return;
        }
        if (tvLocation == null) {
            return;
        }
        this.showLocation = enabled;
        if (enabled) {
            ivLocation.setImageResource(R.drawable.icon_moment_location);
            ivLocationCross.setVisibility(View.VISIBLE);
        } else {
            ivLocation.setImageResource(R.drawable.icon_moment_location_gray);
            tvLocation.setText(R.string.show_current_location);
            ivLocationCross.setVisibility(View.GONE);
        }
    }

    /**
     * Choice dialog built on the shared avatar layout, with the avatar button hidden. Camera goes
     * to onCaptureClick and album to checkMediaPermissionThenPick, each after the dialog is
     * dismissed; a touch outside cancels it.
     */
    public final void showPhotoChoiceDialog() {
        EasyDialogFragment.create(R.layout.dialog_common_avatar)
                .setViewConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(DialogViewHolder holder,
                                            BaseDialogFragment dialogFragment) {
                        holder.setText(R.id.tv_group_avatar, R.string.choice);
                        holder.setVisible(R.id.tv_group_avatar, true);
                        holder.setGone(R.id.btn_take_avatar, true);
                        holder.setOnClickListener(R.id.btn_take_camera, (View v) -> {
                            onTakeCamera(dialogFragment, v);
                        });
                        holder.setOnClickListener(R.id.btn_take_album, (View v) -> {
                            onTakeAlbum(dialogFragment, v);
                        });
                        holder.setOnClickListener(R.id.btn_cancel, (View v) -> {
                            onCancel(dialogFragment, v);
                        });
                    }

                    private void onTakeCamera(
                            BaseDialogFragment dialogFragment,
                            View v) {
                        dialogFragment.dismiss();
                        onCaptureClick();
                    }

                    private void onTakeAlbum(
                            BaseDialogFragment dialogFragment,
                            View v) {
                        dialogFragment.dismiss();
                        checkMediaPermissionThenPick();
                    }

                    private static void onCancel(
                            BaseDialogFragment dialogFragment,
                            View v) {
                        dialogFragment.dismiss();
                    }
                })
                .setOutsideCancelable(true)
                .show(getSupportFragmentManager());
    }

    public static void dismissCancelDialog(DialogInterface dialog, int w) {
        dialog.dismiss();
    }

    public static void dismissDialog(DialogInterface dialog, int w) {
        dialog.dismiss();
    }

    @Override
    public void onError(String error) {

    }

    /**
     * Writes "count/limit" with each part coloured separately. At 1520 of 2000 both parts use
     * c_ADAFB3. At 2005, the "2005" part switches to c_FF6058 while "/2000" keeps c_ADAFB3. The
     * count is the length of the already trimmed text passed in.
     */
    public void updateContentCount(String message) {
        String before = "" + message.length();
        String after = "/" + contentLimit;
        SpannableString ss = new SpannableString(before + after);
        int beforeLen = before.length();
        int afterLen = after.length();
        int len = beforeLen + afterLen;
        if (message.length() > contentLimit) {
            ss.setSpan(new ForegroundColorSpan(
                    getResources().getColor(R.color.c_FF6058)), 0, beforeLen,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(
                    getResources().getColor(R.color.c_ADAFB3)), beforeLen, len,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(
                    getResources().getColor(R.color.c_ADAFB3)), 0, beforeLen,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(
                    getResources().getColor(R.color.c_ADAFB3)), beforeLen, len,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContentCountLimit.setText(ss);
    }

    /**
     * Opens a permission page specific to the brand for a few makers, matched on the lowercased
     * Build.BRAND; every other device gets the generic settings intent. The dialog is dismissed
     * afterwards.
     */
    public static void openPermissionSettings(Activity act, DialogInterface dialog,
                                              int which) {
        String brand = Build.BRAND;
        if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
            PermissionPageUtils.openXiaomiSettings(act);
        } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
            PermissionPageUtils.openMeizuSettings(act);
        } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
            PermissionPageUtils.openHuaweiSettings(act);
        } else {
            act.startActivity(PermissionPageUtils.getSettingsIntent(act));
        }
        dialog.dismiss();
    }

    /**
     * Stops the editor growing under the keyboard. When it is shown, the room left is screen
     * height minus keyboard, bottom bar and a 40 dp top allowance, e.g. 2400 - 900 - 150 - 120 (40
     * dp at 3x) = 1230, applied only if the editor is measured taller. When hidden, the pixel cap
     * is lifted, then setMaxLines(12) replaces it, since a TextView keeps only one maximum.
     */
    public final void adjustEditorHeight(boolean isVisible) {
        if (isVisible) {
            // 1. 获取键盘高度
            int imeHeight = KeyboardUtils2.getKeyboardHeight(emojiEditText);
            // 2. 获取底部的高度
            int bottomHeight = mRlBottom.getMeasuredHeight();
            // 3. 获取标题和间隙的高度
            int topHeight = AppContext.dp2px(40.0f);
            // 4. 计算EditText最大高度
            int maxEditorHeight = AppContext.getScreenHeight() - imeHeight - bottomHeight - topHeight;
            // 5. 直接设置EditText的MaxHeight
            if (maxEditorHeight < emojiEditText.getMeasuredHeight()) {
                emojiEditText.setMaxHeight(maxEditorHeight);
            }
        } else {
            // 1. 恢复EditText的MaxHeight
            emojiEditText.setMaxHeight(-1);
            emojiEditText.setMaxLines(12);
        }
    }

    /**
     * Resets the bar, then greys entries by what is attached. Voice or video greys everything; 1
     * to 8 images grey only voice; 9 images grey album, camera and voice. With nothing attached
     * every entry stays active.
     */
    public final void updateTypeBarState() {
        momentCreateTypeBar.setAllGray(false);
        if (picBeanSource.hasVoice()) {
            momentCreateTypeBar.setAllGray(true);
            return;
        }
        if (picBeanSource.hasVideo()) {
            momentCreateTypeBar.setAllGray(true);
            return;
        }
        if (picBeanSource.getImageCount() > 0 && picBeanSource.getImageCount() < 9) {
            momentCreateTypeBar.setVoiceGray(true);
            return;
        }
        if (picBeanSource.getImageCount() == 9) {
            momentCreateTypeBar.setAlbumGray(true);
            momentCreateTypeBar.setCameraGray(true);
            momentCreateTypeBar.setVoiceGray(true);
            return;
        }
    }

    /**
     * Runs on every text change and every media refresh, and recomputes the type bar first.
     * Non-blank text decides on its own and allows posting only up to contentLimit, so 2001
     * characters disable the button even with images attached. Blank text allows posting only when
     * media is attached.
     */
    public void updatePostButton() {
        updateTypeBarState();
        if (emojiEditText.getText() != null) {
            if (!emojiEditText.getText().toString().trim().isEmpty()) {
                btnPost.setEnabled(emojiEditText.getText().toString().trim().length() <= contentLimit);
                return;
            }
        }
        if (!picBeanSource.isDataEmpty()) {
            btnPost.setEnabled(true);
            return;
        }
        btnPost.setEnabled(false);
    }

    @OnClick({R.id.btn_post, R.id.momentVoiceView, R.id.videoContainer,
            R.id.ivDeleteVideo, R.id.ivLocation, R.id.ivLocationCross, R.id.tvLocation,
            R.id.ivDeleteVoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Playback is released and the bar rewound before the voice clip is cleared, so the
            // removed clip does not keep playing.
            case R.id.ivDeleteVoice:
                AudioPlayManager.getInstance().releasePlayer();
                momentVoiceView.setProgress(0);
                picBeanSource.clear();
                refreshMediaViews();
                break;
            case R.id.btn_post:
                AnalysisEvent.postSimpleEvent("moment_push");
                submitMoment();
                break;
            case R.id.ivDeleteVideo:
                // clear empties the whole source, not only the video.
                picBeanSource.clear();
                refreshMediaViews();
                break;
            case R.id.videoContainer:
                // The video cover always previews index 0.
                previewMedia(0);
                break;
            case R.id.tvLocation:
            case R.id.ivLocation:
                // Tapping the label or icon only turns the flag on; no position is looked up here.
                AnalysisEvent.postSimpleEvent("moment_showLocation");
                setLocationEnabled(true);
                break;
            case R.id.ivLocationCross:
                setLocationEnabled(false);
                break;
            case R.id.momentVoiceView:
                momentVoiceView.togglePlayback();
                break;
        }
    }

    /**
     * Checks, builds and publishes. The first item over a limit shows a toast and returns before
     * newMoment is touched or anything is published.
     */
    public void submitMoment() {
        for (SudokuPicBean sudokuPicBean : picBeanSource.getData()) {
            if (sudokuPicBean.isVideo()) {
                long fileSize = sudokuPicBean.getFileSize();
                // Whole megabytes, rounded down: 100.9 MB counts as 100 and passes, and only from
                // 101 MB does a file exceed the 100 limit.
                long mb = fileSize / 1024 / 1024;
                long limitTotalSize = 100;
                if (mb > limitTotalSize) {
                    ToastUtils2.showToast(getString(R.string.tips_limit_video_size));
                    return;
                }
                // Duration is compared in whole seconds against 120. A failed read gives 0 and
                // passes.
                long videoDuration = getVideoDuration(sudokuPicBean.getUrl());
                long seconds = videoDuration / 1000;
                if (seconds > 2 * 60) {
                    ToastUtils2.showToast(getString(R.string.tips_limit_video_duration));
                    return;
                }
            } else if (sudokuPicBean.isImage()) {
                long fileSize = sudokuPicBean.getFileSize();
                // Same rounding down: a 15.9 MB image counts as 15 and passes the 15 MB limit.
                long mb = fileSize / 1024 / 1024;
                long limit = 15;
                if (mb > limit) {
                    ToastUtils2.showToast(getString(R.string.tips_limit_pic_size));
                    return;
                }
            }
        }
        // Stored trimmed, the same text the counter and post button measured.
        newMoment.content = (emojiEditText.getText() != null) ?
                emojiEditText.getText().toString().trim() : "";
        newMoment.attachmentInfos = new ArrayList<>();
        // Type codes: 1 text only, 2 images, 3 video, 4 voice. The first item in getData decides
        // the type for the whole list.
        if (!picBeanSource.hasImage() && !picBeanSource.hasVideo()
                && !picBeanSource.hasVoice()) {
            newMoment.type = 1;
        } else {
            List<SudokuPicBean> displayData = picBeanSource.getData();
            SudokuPicBean media = displayData.get(0);
            if (media.isVideo()) {
                // Width and height go out as 0 for every kind of attachment; video and voice
                // attachments all get serial 0.
                for (int i = 0; i < displayData.size(); i++) {
                    SudokuPicBean picBean = displayData.get(i);
                    NewMoment.AttachmentInfo attInfo = new NewMoment.AttachmentInfo();
                    attInfo.width = 0;
                    attInfo.height = 0;
                    attInfo.serial = 0;
                    attInfo.path = picBean.getUrl();
                    attInfo.mimeType = picBean.getMimeType();
                    attInfo.suffix = picBean.getSuffix();
                    newMoment.attachmentInfos.add(attInfo);
                }
                newMoment.type = 3;
            } else {
                if (media.isImage()) {
                    for (int i = 0; i < displayData.size(); i++) {
                        SudokuPicBean picBean = displayData.get(i);
                        NewMoment.AttachmentInfo attInfo = new NewMoment.AttachmentInfo();
                        attInfo.width = 0;
                        attInfo.height = 0;
                        // Serial is the index in getData, which the drag handler keeps in display
                        // order, so serials follow the order the user arranged.
                        attInfo.serial = i;
                        attInfo.path = picBean.getUrl();
                        attInfo.mimeType = picBean.getMimeType();
                        attInfo.suffix = picBean.getSuffix();
                        newMoment.attachmentInfos.add(attInfo);
                    }
                    newMoment.type = 2;
                } else if (media.isVoice()) {
                    for (int i = 0; i < displayData.size(); i++) {
                        SudokuPicBean picBean = displayData.get(i);
                        NewMoment.AttachmentInfo attInfo = new NewMoment.AttachmentInfo();
                        attInfo.width = 0;
                        attInfo.height = 0;
                        attInfo.serial = 0;
                        attInfo.path = picBean.getUrl();
                        attInfo.mimeType = picBean.getMimeType();
                        attInfo.suffix = picBean.getSuffix();
                        newMoment.attachmentInfos.add(attInfo);
                    }
                    newMoment.type = 4;
                } else {
                    newMoment.type = 1;
                }
            }
        }
        // Coordinates and place name are always sent blank; only the showLocation flag carries
        // location intent.
        newMoment.latitude = "";
        newMoment.longitude = "";
        newMoment.location = "";
        newMoment.showLocation = showLocation;
        newMoment.comments = true;
        newMoment.visible = true;
        // Publishing is handed to the MomentPublisher singleton, and the activity closes right
        // after without waiting for a result.
        MomentPublisher.getInstance().startPublish(newMoment);
        // Callers tagged with JsBridge's simple class name are sent on to MomentActivity; every
        // other caller just returns to where it was.
        if (JsBridge.class.getSimpleName().equals(fromSource)) {
            mActivity.startActivityWithAnim(new Intent(mActivity, MomentActivity.class));
            this.finishActivityWithVerticalAnim();
        } else {
            this.finishActivityWithVerticalAnim();
        }
    }

    /**
     * Loads a bitmap for the video path through Glide, with a placeholder and rounded corners. The
     * container's content is then replaced by a new ImageView sized by calculatePreviewSize and
     * cropped to fill it.
     */
    public final void showVideoCover(String path) {
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                          @Nullable Transition<? super Bitmap> transition) {
                // The preview bound is the screen width less 15 dp on each side, e.g. 1080 px at
                // 3x gives 1080 - 90 = 990.
                int maxPixelSize = AppContext.getScreenWidth() - 2 * AppContext.dp2px(15.0f);
                Pair<Integer, Integer> size = calculatePreviewSize(maxPixelSize, resource.getWidth(),
                        resource.getHeight());

                ImageView imageView = new ImageView(BaseApplication.getInstance());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        size.first, size.second);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(resource);
                // Removing old children first keeps exactly one cover after each refresh.
                videoContainer.removeAllViews();
                videoContainer.addView(imageView);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // When Glide clears the load, the cover shows the placeholder instead, so the view
                // stops using the released bitmap.
                View view = videoContainer.getChildAt(0);
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(placeholder);
                }
            }
        };
        RequestBuilder glideRequest =
                Glide.with(this).asBitmap()
                        .load(path)
                        .placeholder(R.drawable.bg_radius_2_gry);
        // Corners are rounded by 2 px through a bitmap transform.
        glideRequest
                .apply(RequestOptions.bitmapTransform(
                        new RoundedCorners(2)))
                .into(target);
    }

    /**
     * Gives the clip path to the voice view. Tapping the view toggles playback, and playerListener
     * moves its progress bar.
     */
    public final void showVoicePreview(String path) {
        PlaybackItem item = new PlaybackItem("create", "", path);
        momentVoiceView.setMediaInfo(item);
        momentVoiceView.setVoiceUI(path);
    }

    /**
     * Receives requestBackConfirm's answer; false would leave the screen open.
     */
    public final void onBackDecision(boolean b) {
        if (b) {
            checkExitConfirm();
        }
    }

    /**
     * Acts only when system location services are off. It offers the location settings screen
     * under locationRequestCode, or a cancel that may also close this screen.
     */
    public final void checkLocationPermission() {
        if (!GpsManager.isLocationEnabled(CreateMomentActivity.this)) {
            DialogUtils.showConfirmDialog(CreateMomentActivity.this,
                    AppContext.getContext().getResources()
                            .getString(R.string.need_permission_location),
                    getString(R.string.tips_set_location),
                    getString(R.string.cancel),
                    (dialog, w) -> onSharedLabelDismiss(dialog, w),
                    getString(R.string.open),
                    (dialog, w) -> {
                        startActivityForResult(new Intent(
                                "android.settings.LOCATION_SOURCE_SETTINGS"),
                                locationRequestCode);
                        dialog.dismiss();
                    },
                    false);
        }
    }

    @Override
    public void onSuccess(Object response) {

    }

    /**
     * Discards the draft: the screen finishes without publishing.
     */
    public final void onConfirmExit(DialogInterface dialog, int a) {
        finishActivityWithVerticalAnim();
    }

    /**
     * Cancel handler for the location dialog. Callers tagged "shared_label" also leave this
     * screen; for others only the dialog closes.
     */
    public final void onSharedLabelDismiss(DialogInterface dialog, int a) {
        dialog.dismiss();
        if (fromSource != null && fromSource.equals("shared_label")) {
            this.finish();
        }
    }

}
