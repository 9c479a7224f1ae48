/*
 * Binds one collected chat item into a detail row: sender name, time, an optional quoted-reply or
 * forwarded-from header, and a body chosen by the item view type (text, picture, video, voice,
 * file or location). bindData drives everything, and every text body passes through
 * resolveMessageContent and then replaceAitMentions. Voice items go through loadVoice, which finds
 * the audio on disk, in the chat cache or by download and then hands a local path to
 * loadWaveformAsync. That method reads the duration and bytes on an io thread, and applyWaveform
 * updates the views on the main thread. voiceDuration is the state shared between applyWaveform
 * and setWaveformWidth.
 */
package com.valsalio.global.ui.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.model.AitGroupUser;
import com.valsalio.framework.model.AitInfo;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.FileSizeUtils;
import com.valsalio.framework.utils.FileTypeUtil;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.global.R;
import com.valsalio.global.manager.CollectionManager;
import com.valsalio.global.manager.StorageTransferManager;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.CollectionDetailBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.imui.commons.models.AltInfo;
import com.valsalio.imui.commons.models.MLocation;
import com.valsalio.imui.view.SeekBarWaveformView;

import app.debug.Logger;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import transfer.TransferCallback;

/**
 * 收藏详情页面ViewHolder
 * 支持显示：纯文本、图片、视频、语音、文件、位置
 */
public class CollectionDetailViewHolder extends BaseViewHolder {

    /**
     * Taken from the item view; used for resources, string lookups and Glide, and checked in
     * applyWaveform so a finishing BaseActivity gets no late view update.
     */
    public final Context context;
    /**
     * Voice length in whole seconds, written by applyWaveform from the background result (already
     * capped at 60) and read by setWaveformWidth; starts at 0 on a new holder.
     */
    public int voiceDuration;
    /**
     * Set by loadVoice to the most recent download it started; stays null when the audio was found
     * locally or in the chat cache.
     */
    public StorageDownloadFileOperation<?> downloadOperation = null;

    public CollectionDetailViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    /**
     * 获取文本消息内容
     */
    public final String resolveMessageContent(String message, String channelId) {
        // Blank message or blank channel id both yield an empty string, never null, so callers can
        // pass the result straight to setText or replace.
        String message1;
        if (StringUtils.isNotBlank(message) && StringUtils.isNotBlank(channelId)) {
            // Only content flagged by StringCheckUtil.needsDecode is run through
            // AitTextUtil.decode with the channel id; anything else is returned unchanged.
            boolean isMulti = StringCheckUtil.needsDecode(message);
            if (isMulti) {
                message1 = AitTextUtil.decode(message, channelId);
            } else {
                message1 = message;
            }
        } else {
            message1 = "";
        }
        return message1;
    }

    /**
     * 加载语音消息
     */
    public final void loadVoice(View v, CollectionDetailBean message, SeekBarWaveformView waveformView, TextView voiceLengthView, String filePath) {
        // The voice box stays disabled until a playable local file exists; with a blank filePath
        // nothing else runs and it stays disabled.
        v.setEnabled(false);
        if (StringUtils.isNotBlank(filePath)) {
            // A path that does not start with "http" is taken as a local file and used as is, with
            // no cache lookup or download.
            if (!StringUtils.isNotBlank(filePath) || !filePath.startsWith("http")) {
                v.setEnabled(true);
                loadWaveformAsync(filePath, waveformView, voiceLengthView);
            } else {
                // Remote audio is mapped to a per-collection local path; if a non-empty file is
                // already there, the download is skipped.
                String localPath = CollectionManager.getAudioPath(message.getCollectionId(), filePath);
                File file = new File(localPath);
                if (file.exists() && file.length() > 0) {
                    v.setEnabled(true);
                    loadWaveformAsync(localPath, waveformView, voiceLengthView);
                } else {
                    // While downloading, the waveform and length are hidden and the loading
                    // indicator shown; a result or an error restores them.
                    LinearLayout ll_loading = v.findViewById(R.id.ll_loading);
                    ll_loading.setVisibility(View.VISIBLE);
                    SeekBarWaveformView aurora_iv_msgitem_voice_anim = v.findViewById(R.id.aurora_iv_msgitem_voice_anim);
                    TextView aurora_tv_voice_length = v.findViewById(R.id.aurora_tv_voice_length);
                    aurora_iv_msgitem_voice_anim.setVisibility(View.GONE);
                    aurora_tv_voice_length.setVisibility(View.GONE);
                    // The chat cache is keyed by the local id built as tempKey followed by userId;
                    // if that message exists and its cached audio file is non-empty, it is copied
                    // to localPath instead of downloading.
                    MyMessageDB cacheMessage = LocalRepository.getInstance().getMessageByLocalId(message.getTempKey() + message.getUserId());
                    if (cacheMessage != null) {
                        String path = ChatManger.getAudioCachePath(cacheMessage.getChannelId(), cacheMessage.getMessage());
                        File cachedFile = new File(path);
                        if (cachedFile.exists() && cachedFile.length() > 0) {
                            try {
                                // On a copy failure the exception is printed and control falls
                                // through to the network download below, with the loading
                                // indicator still showing.
                                FileUtils.copyFile(path, localPath);
                                v.setEnabled(true);
                                loadWaveformAsync(localPath, waveformView, voiceLengthView);
                                return;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A bare message carrying only type and channel id is enough for
                    // getMessageFilePath to build the remote key from the sender id and the URL's
                    // file name.
                    MyMessage hasNotDecodeMessage = new MyMessage();
                    hasNotDecodeMessage.setType(message.getType());
                    hasNotDecodeMessage.setChannelId(message.getChannelId());
                    String path = StorageTransferManager.getInstance().getMessageFilePath(hasNotDecodeMessage, message.getUserId(), UrlUtils.getFileName(filePath));
                    StorageTransferManager storageTransferManager = StorageTransferManager.getInstance();
                    // A one-element array lets the anonymous callback read the operation that
                    // downloadFile returns, since a local variable captured by the callback must
                    // be effectively final.
                    final StorageDownloadFileOperation<?>[] operation = new StorageDownloadFileOperation<?>[1];
                    TransferCallback<StorageDownloadFileResult> callback = new TransferCallback<StorageDownloadFileResult>(){

                        @Override
                        public void onResult(StorageDownloadFileResult result) {
                            // The callback cancels only the operation started by this call; it is
                            // skipped if the result arrives before downloadFile returns.
                            if (operation[0] != null) {
                                operation[0].cancel();
                            }
                            // After a successful download the waveform is loaded from localPath,
                            // the same file object that was handed to downloadFile as the target.
                            v.setEnabled(true);
                            ll_loading.setVisibility(View.GONE);
                            aurora_iv_msgitem_voice_anim.setVisibility(View.VISIBLE);
                            aurora_tv_voice_length.setVisibility(View.VISIBLE);
                            loadWaveformAsync(localPath, waveformView, voiceLengthView);
                        }

                        @Override
                        public void onError(StorageException storageException) {
                            // On error the loading indicator is hidden and the waveform views are
                            // shown again, but the box is not re-enabled.
                            ll_loading.setVisibility(View.GONE);
                            aurora_iv_msgitem_voice_anim.setVisibility(View.VISIBLE);
                            aurora_tv_voice_length.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onProgress(long total, long progress, int progressPercentage) {
                        }
                    };
                    // The returned operation is kept both for the callback and in the
                    // downloadOperation field.
                    operation[0] = storageTransferManager.downloadFile(path, file, callback);
                    downloadOperation = operation[0];
                }
            }
        }
    }



    /**
     * MediaPlayer reports the length in milliseconds; a null or empty path, or any failure in
     * setDataSource or prepare, gives 0.
     */
    public long getAudioDuration(String audioPath){
        if (audioPath==null || audioPath.isEmpty())return 0;
        MediaPlayer mp = new MediaPlayer();
        long mediaPlayerDuration = 0;
        try {
            mp.setDataSource(audioPath);
            mp.prepare();
            mediaPlayerDuration =mp.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The player is stopped, reset and released whether or not preparation succeeded; an
        // IllegalStateException during this cleanup is printed, not thrown.
        try {
            mp.stop();
            mp.reset();
            mp.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        Logger.debug("dd"," mediaPlayerDuration---"+mediaPlayerDuration);
        return mediaPlayerDuration;
    }

    /**
     * 生成声波数据（后台线程执行）
     */
    public final void generateWaveformData(String filePath, SingleEmitter<Map<String, Object>> emitter) throws Exception {
        Map<String, Object> result = new HashMap<>();
        // Ten seconds is the default used only when filePath is blank.
        int duration = 10;
        if (StringUtils.isNotBlank(filePath) ) {
            // The cast applies to the long before the division, so the length is truncated to
            // whole seconds and then 1 is added: 4500 ms gives 4 + 1 = 5, and 0 ms (a failed
            // probe) gives 1.
            duration = (int) getAudioDuration(filePath) / 1000 + 1;
        }
        // Lengths are capped at 60 seconds: 65000 ms gives 66, stored as 60.
        result.put("duration", duration > 60 ? 60 : duration);
        // The raw file bytes are what SeekBarWaveformView draws; the whole file is read into
        // memory on the io thread.
        result.put("byteArray", FileUtils.readFileBytes(new File(filePath)));
        emitter.onSuccess(result);
    }

    /**
     * 更新声波UI（主线程执行）
     */
    public final void applyWaveform(SeekBarWaveformView waveformView, TextView voiceLengthView, Map<String, Object> result) throws Exception {
        // The result arrives asynchronously, so a finishing activity is skipped to avoid touching
        // views that are being torn down.
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }
        voiceDuration = (int) result.get("duration");
        waveformView.setWaveform((byte[]) result.get("byteArray"));
        // The label is the seconds count followed by the localized second symbol, for example 5
        // followed by that symbol.
        String voiceCount = voiceDuration + context.getString(com.valsalio.imui.R.string.aurora_symbol_second);
        // Width depends on voiceDuration, so it must be set after voiceDuration is assigned above.
        setWaveformWidth(waveformView);
        voiceLengthView.setText(voiceCount);
        // Progress is reset to the start, since the same holder may have shown another voice item
        // before.
        waveformView.setProgress(0);
    }

    /**
     * 替换@消息中的用户ID为名称
     */
    public final String replaceAitMentions(String message, CollectionDetailBean itemMessage) {
        // Blank text or a missing bean returns the input unchanged, which may be null.
        if (!StringUtils.isNotBlank(message) || itemMessage == null) {
            return message;
        }
        AitInfo aitInfo = itemMessage.getAitInfo();
        if (aitInfo == null || aitInfo.getAitMembers() == null || aitInfo.getAitMembers().size() <= 0) {
            return message;
        }

        List<AitGroupUser> aites = aitInfo.getAitMembers();
        String updateText = message;
        // Both the square-bracket and the parenthesis form of a mention are replaced, each padded
        // with spaces: with id 42 and name Ann, "hi [@42]" becomes "hi  @Ann " (two spaces before
        // the @).
        for (AitGroupUser u : aites) {
            String id = u.getUserId();
            String name = u.getUserName();
            updateText = updateText.replace("[@" + id + "]", " @" + name + " ")
                    .replace("(@" + id + ")", " @" + name + " ");
        }
        return updateText;
    }

    /**
     * 异步加载声波
     */
    @SuppressLint("CheckResult")
    public final void loadWaveformAsync(String filePath, SeekBarWaveformView waveformView, TextView voiceLengthView) {
        // File reading and duration probing run on the io scheduler and the view update on the
        // main thread; errors are only printed.
        Single.create((SingleOnSubscribe<Map<String, Object>>) emitter -> generateWaveformData(filePath, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> applyWaveform(waveformView, voiceLengthView, result), Throwable::printStackTrace);
    }

    /**
     * 根据语音时长设置声波宽度
     */
    public final int setWaveformWidth(SeekBarWaveformView laoSeekBarWaveform) {
        // Each second is 3 dp wide, clamped between 10 and 60 seconds: 5 s gives 30 dp, 25 s gives
        // 75 dp and 90 s gives 180 dp.
        ViewGroup.LayoutParams layoutParams = laoSeekBarWaveform.getLayoutParams();
        int width;
        if (voiceDuration < 10) {
            width = AppContext.dpToPx(3) * 10;
        } else if (voiceDuration > 60) {
            width = AppContext.dpToPx(3) * 60;
        } else {
            width = AppContext.dpToPx(3) * voiceDuration;
        }
        // Only the width field of the existing LayoutParams is changed; the returned width is the
        // same value in pixels.
        layoutParams.width = width;
        return width;
    }
    
    @Override
    public void bindData(int position, Object dataBean) {
        CollectionDetailBean collection = (CollectionDetailBean) dataBean;

        // 用户名
        if (StringUtils.isNotBlank(collection.getUserName())) {
            setText(R.id.tv_name, collection.getUserName());
        }

        // 日期
        Date messageDate = new Date(collection.getCreatedAtLong());
        // "hh" is the 12-hour clock with no AM/PM marker, so 14:05 on 3 March shows as "03-03
        // 02:05".
        String dateStr = new SimpleDateFormat("MM-dd hh:mm", Locale.US).format(messageDate);
        setText(R.id.tv_date, dateStr);


        // A holder can be bound again for another item, so the reply header and forward label are
        // hidden first and shown only for styles 2 and 3.
        View replyContainer = getView(R.id.ll_reply_container);
        if (replyContainer != null) {
            replyContainer.setVisibility(View.GONE);
        }
        View forwardLabel = getView(R.id.tv_forward);
        if (forwardLabel != null) {
            forwardLabel.setVisibility(View.GONE);
        }
        // Style 2 shows a quoted reply whose details come from the altInfo JSON; without that
        // JSON, or if it fails to parse, the container is shown with nothing filled in.
        if (collection.getStyle() == 2){
            setVisible(R.id.ll_reply_container, true);
            if (StringUtils.isNotBlank(collection.getAltInfo())){
               AltInfo altInfo = (AltInfo) JSONUtil.fromJsonType(collection.getAltInfo(), new TypeToken<AltInfo>(){}.getType());
               if (altInfo != null){
                   if (altInfo.getUser() != null && StringUtils.isNotBlank(altInfo.getUser().getNickname()))
                       setText(R.id.tv_reply_name, altInfo.getUser().getNickname());
                   Drawable drawable;
                   // These reply type codes differ from the item view types used in the body
                   // switch below: here 7 is voice, 6 video, 4 picture, 5 location and 9 file,
                   // while 1 is text; any other code leaves the reply message untouched.
                   switch (altInfo.getType()){
                       case 1:
                           // Text replies are decoded and have mentions replaced using this
                           // collection's own mention list, not the quoted message's.
                           setText(R.id.tv_reply_message, replaceAitMentions(resolveMessageContent(altInfo.getMessage(), altInfo.getChannelId()), collection));
                           break;
                       case 9:
                           EmojiTextView tv_reply_message = getView(R.id.tv_reply_message);
                           // Every non-text reply puts a 12x12 dp type icon to the left of the
                           // text; setBounds is required because setCompoundDrawables draws with
                           // the bounds as given.
                           drawable = context.getResources().getDrawable(R.drawable.icon_type_file);
                           drawable.setBounds(0, 0, AppContext.dpToPx(12), AppContext.dpToPx(12));
                           tv_reply_message.setCompoundDrawables(drawable, null, null, null);
                           tv_reply_message.setText(resolveMessageContent(altInfo.getMessage(), altInfo.getChannelId()));
                           break;
                       case 7:
                           EmojiTextView tv_reply_message1 = getView(R.id.tv_reply_message);

                           drawable = context.getResources().getDrawable(R.drawable.icon_type_voice);
                           drawable.setBounds(0, 0, AppContext.dpToPx(12), AppContext.dpToPx(12));
                           tv_reply_message1.setCompoundDrawables(drawable, null, null, null);
                           tv_reply_message1.setText( context.getString(R.string.chat_msg_voice));
                           break;
                       case 6:
                           EmojiTextView tv_reply_message2 = getView(R.id.tv_reply_message);
                           drawable = context.getResources().getDrawable(R.drawable.icon_type_video);
                           drawable.setBounds(0, 0, AppContext.dpToPx(12), AppContext.dpToPx(12));
                           tv_reply_message2.setCompoundDrawables(drawable, null, null, null);
                           tv_reply_message2.setText(context.getString(R.string.chat_msg_video));
                           break;
                       case 4:
                           EmojiTextView tv_reply_message4 = getView(R.id.tv_reply_message);

                           drawable = context.getResources().getDrawable(R.drawable.icon_type_picture);
                           drawable.setBounds(0, 0, AppContext.dpToPx(12), AppContext.dpToPx(12));
                           tv_reply_message4.setCompoundDrawables(drawable, null, null, null);
                           tv_reply_message4.setText(context.getString(R.string.chat_msg_pic));
                           break;
                       case 5:
                           EmojiTextView tv_reply_message3 = getView(R.id.tv_reply_message);
                           drawable = context.getResources().getDrawable(R.drawable.icon_type_location);
                           drawable.setBounds(0, 0, AppContext.dpToPx(12), AppContext.dpToPx(12));
                           tv_reply_message3.setCompoundDrawables(drawable, null, null, null);
                           tv_reply_message3.setText(context.getString(R.string.chat_msg_location));
                           break;
                   }
               }
            }
        } else if (collection.getStyle() == 3){
            // Style 3 is a forward: the label is made visible and takes its text from the locally
            // stored profile of the forwarded user, only when that profile has a nickname.
            setVisible(R.id.tv_forward, true);
            MUserInfo userInfo = null;
            if (StringUtils.isNotBlank(collection.getForwardedUserId())) {
                userInfo =  ModelConverter.toMUserInfo(LocalRepository.getInstance().getUserInfoDb(collection.getForwardedUserId()));
            }
            if (userInfo != null && StringUtils.isNotBlank(userInfo.getNickName())) {
                setText(R.id.tv_forward, context.getString(R.string.forward_from) + userInfo.getNickName());
            }
        }

        // The body is chosen by view type: 1 text, 2 picture, 3 voice, 4 video, 5 location, 6
        // file; any other type shows only the header.
        switch (getItemViewType()) {
            case 1:
                String message = resolveMessageContent(collection.getMessage(), collection.getChannelId());
                setText(R.id.tv_text, replaceAitMentions(message, collection));
                break;
            case 5:
                if (StringUtils.isNotBlank(collection.getMessage())) {
                    String content = resolveMessageContent(collection.getMessage(), collection.getChannelId());
                    // The decoded message is parsed as JSON into an MLocation; the click listener
                    // is registered even when parsing gives nothing.
                    MLocation mLocation = JSONUtil.fromJson(content, MLocation.class);
                    if (mLocation != null) {
                        setText(R.id.tv_location_name, mLocation.getAddress());
                    }
                }
                addOnClickListener(R.id.ll_location);
                break;
            case 2:
                ImageView iv_pic = getView(R.id.iv_pic);
                // The bean is stored on the image view, where a click handler can read it back
                // with getTag.
                iv_pic.setTag(collection);
                String url = resolveMessageContent(collection.getMessage(), collection.getChannelId());
                // The decoded message is used directly as the image URL, loaded with
                // 4-pixel-radius rounded corners and a light gray placeholder.
                GlideUtils.loadRoundedWithPlaceholder(context, url, iv_pic, 4, R.color.C_F0F0F0);
                addOnClickListener(R.id.iv_pic);
                if (StringUtils.isNotBlank(collection.getAddedMessage())) {
                    setVisible(R.id.tv_add_text, true);
                    setText(R.id.tv_add_text, resolveMessageContent(collection.getAddedMessage(), collection.getChannelId()));
                }
                break;
            case 4:
                ImageView iv_pic1 = getView(R.id.iv_pic);
                iv_pic1.setTag(collection);
                // Video rows reuse the picture layout; the play icon marks them, and the decoded
                // message is used as the thumbnail source.
                setVisible(R.id.iv_play_icon, true);
                if (StringUtils.isNotBlank(collection.getMessage())) {
                    String videoUrl = resolveMessageContent(collection.getMessage(), collection.getChannelId());
                    GlideUtils.loadRoundedWithPlaceholder(context, videoUrl, iv_pic1, 4, R.color.C_F0F0F0);
                }
                addOnClickListener(R.id.iv_pic);
                if (StringUtils.isNotBlank(collection.getAddedMessage())) {
                    setVisible(R.id.tv_add_text, true);
                    setText(R.id.tv_add_text, resolveMessageContent(collection.getAddedMessage(), collection.getChannelId()));
                }
                break;
            case 3: // 语音
                // 语音消息 - 使用声波显示
                SeekBarWaveformView aurora_iv_msgitem_voice_anim = getView(R.id.aurora_iv_msgitem_voice_anim);
                TextView aurora_tv_voice_length = getView(R.id.aurora_tv_voice_length);

                // 设置声波颜色
                aurora_iv_msgitem_voice_anim.setInnerColor(context.getResources().getColor(R.color.c_4d000000));
                aurora_iv_msgitem_voice_anim.setOuterColor(context.getResources().getColor(com.valsalio.imui.R.color.aurora_msg_date_text_color));

                // 获取语音文件路径
                String voiceUrl = resolveMessageContent(collection.getMessage(), collection.getChannelId());

                // 加载语音
                loadVoice(getView(R.id.ll_voice_box), collection, aurora_iv_msgitem_voice_anim, aurora_tv_voice_length, voiceUrl);

                // 设置声波容器宽度
                ViewGroup.LayoutParams layoutParams = aurora_iv_msgitem_voice_anim.getLayoutParams();
                // The placeholder is the 10-second minimum width with an empty waveform, matching
                // setWaveformWidth's lower bound.
                layoutParams.width = AppContext.dpToPx(3) * 10;
                aurora_iv_msgitem_voice_anim.setWaveform(new byte[0]);
                aurora_iv_msgitem_voice_anim.setLayoutParams(layoutParams);
                break;
            case 6:
                String fileName = collection.getFileName();
                int iconRes;
                // FileTypeUtil codes 1 to 8 map to excel, ppt, word, txt, pdf, picture, music and
                // video icons; any other code, including unknown extensions, gets the generic
                // icon.
                switch (FileTypeUtil.getFileType(fileName)) {
                    case 1:
                        iconRes = R.mipmap.chat_file_excel;
                        break;
                    case 2:
                        iconRes = R.mipmap.chat_file_ppt;
                        break;
                    case 3:
                        iconRes = R.mipmap.chat_file_word;
                        break;
                    case 4:
                        iconRes = R.mipmap.chat_file_txt;
                        break;
                    case 5:
                        iconRes = R.mipmap.chat_file_pdf;
                        break;
                    case 6:
                        iconRes = R.mipmap.chat_file_pic;
                        break;
                    case 7:
                        iconRes = R.mipmap.chat_file_music;
                        break;
                    case 8:
                        iconRes = R.mipmap.chat_file_voideo;
                        break;
                    default:
                        iconRes = R.mipmap.chat_file_unknown;
                        break;
                }
                setImageResource(R.id.iv_file_icon, iconRes);
                TextView tv_file_name = getView(R.id.tv_file_name);
                tv_file_name.setText(fileName);
                // The byte count from the bean is turned into readable text by FileSizeUtils, and
                // tapping the whole file box is reported as a click.
                setText(R.id.tv_file_size, FileSizeUtils.formatFileSize(collection.getFileSize()));
                addOnClickListener(R.id.ll_file_box);
                break;
            default:
                break;
        }
    }
}
