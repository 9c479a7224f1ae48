/*
 * Shows a confirmation card for forwarding one saved collection item, or a single entry taken from
 * a saved chat record, to a chosen conversation. initViews reads the arguments and loads the item
 * from the local repository, falling back to the message held by VoicePlayer; initListeners fills
 * the preview by item type and builds the recipient avatar grid; initData wires the two buttons
 * and an EventBus listener. Sending builds a MyMessage in one of four ways: a chat record becomes
 * JSON, added text goes as plain text, media is first copied or downloaded into the target
 * channel's cache, and anything else goes as text. Detail previews open as child fragments in
 * fl_container_fl, and the last one opened is kept in mBaseMvpFragment so a "close_fragment" event
 * can remove it.
 */
package com.valsalio.global.ui.fragment.collection;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.FileTypeUtil;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.CollectionManager;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.manager.StorageTransferManager;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.bean.CollectionDetailBean;
import com.valsalio.global.model.bean.CollectionMessageBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.holder.VoicePlayer;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.imui.commons.models.CollectChatBean;
import com.valsalio.imui.commons.models.MLocation;
import com.valsalio.imui.view.RoundImageView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ui.player.ProgressHudHelper;
import schedulers.RxSchedulers;
import transfer.TransferCallback;

/**
 * 转发收藏Fragment
 */
public class CollectionForwardFragment extends BaseMvpFragment {
    @BindView(R.id.button_neg)
    Button buttonNeg;
    @BindView(R.id.button_pos)
    Button button_pos;
    @BindView(R.id.tv_tiles)
    TextView tvTiles;
    @BindView(R.id.rv_heads)
    RecyclerView rvHeads;

    @BindView(R.id.ll_forward_image)
    FrameLayout llForwardImage;
    @BindView(R.id.iv_item_image)
    ImageView ivItemImage;
    @BindView(R.id.ll_forward_content)
    LinearLayout llForwardContent;
    @BindView(R.id.iv_file_type_icon)
    ImageView ivFileTypeIcon;
    @BindView(R.id.tv_data_type)
    TextView tvDataType;
    @BindView(R.id.iv_play_icon)
    ImageView ivPlayIcon;

    /**
     * Comes from the "collection_select" argument. It is embedded as the collect id of forwarded
     * chat records and used to look up the local video path.
     */
    public String collectionId;
    /**
     * Recipient list. initViews puts at most the one conversation from the arguments into it. Its
     * size picks the title, the count on the send button and the grid column count.
     */
    public List<BCConversation> conversations;
    /**
     * Target of every send: its channel id becomes the message channel. onSendClick dereferences
     * it without a check, so it must be set before the send button is pressed.
     */
    public BCConversation conversation;
    /**
     * Item being forwarded. For anything that is not a chat record, get(0) of its details is
     * treated as the one detail to show and send.
     */
    public CollectItemBean collectItem;

    /**
     * Most recently added child detail fragment. Each show method overwrites it, and
     * onFragmentSwitch removes whichever one it holds.
     */
    public BaseMvpFragment mBaseMvpFragment;

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; all work is done directly in this fragment.
        return null;
    }

    private static void onCancelClick(View view) {
        // Reports cancel to the collection forward listener. When no listener is registered, the
        // click does nothing.
        if (CollectionManager.getInstance().getCollectionForwardListener() != null) {
            CollectionManager.getInstance().getCollectionForwardListener().onCancel();
        }
    }

    private void onSendClick(View view) {
        int type;
        // Chat records always go out as a single COLLECTION message, whatever types their details
        // have. Other items take the type of their first detail.
        if (collectItem.isChatRecord()) {
            type = ChatType.COLLECTION.getValue();
        } else {
            type = collectItem.getCollectDetails().get(0).getType();
        }

        MUserInfo currentUserInfo = UserSessionManager.getUserInfo();
        MyMessage currentMessage = new MyMessage();
        //自己发送的消息
        currentMessage.setOriginal(false);
        currentMessage.setUser(currentUserInfo);
        currentMessage.setUserId(UserSessionManager.getCurrentUserId());
        // The message is addressed to the target conversation's channel, not to the channel the
        // collected content came from.
        currentMessage.setChannelId(conversation.getChannelId());//发送到频道
        currentMessage.setCreatedAt(new Timestamp(System.currentTimeMillis()));
        currentMessage.setTempKeyByNetTime();
        if (type == ChatType.COLLECTION.getValue()) {
            // Only details with a non-blank message are touched. Mentions are resolved, the
            // message is copied into the decrypted field, and the nickname is taken from the
            // detail's user, which must be non-null here. Details with a blank message pass
            // through unchanged.
            for (CollectionDetailBean item : collectItem.getCollectDetails()) {
                if (StringUtils.isNotBlank(item.getMessage())) {
                    CollectionManager.resolveMentions(item);
                    item.setDecryptMsg(item.getMessage());
                    item.setNickName(item.getUser().getNickname());
                }
            }
            CollectionMessageBean chatBean = new CollectionMessageBean();
            String chatText;
            // Type 2 marks a group chat record and gets a fixed title. Any other record is titled
            // from the and_chat string with the current user's nickname and the source name.
            if (collectItem.getType() == 2) {
                chatText = "群组的聊天记录";
            } else {
                chatText = getString(R.string.and_chat, currentUserInfo.getNickname(), collectItem.getSourceName());
            }
            chatBean.setTitle(chatText);
            // The whole detail list, the title and the collection id are serialized together into
            // the message text, so the receiver gets the record inline.
            chatBean.setMessage(collectItem.getCollectDetails());
            chatBean.setCollectId(collectionId);
            currentMessage.setMessage(JSONUtil.toJson(chatBean));
            currentMessage.setType(ChatType.COLLECTION.getValue());
            sendMessage(currentMessage);
        } else {
            // Outside chat records, only the first detail is forwarded.
            CollectionDetailBean collectionDetailBean = collectItem.getCollectDetails().get(0);
            if (StringUtils.isNotBlank(collectionDetailBean.getAddedMessage())) {//添加了消息
                // Added text takes priority: it is sent as a general text message and any media in
                // the detail is not sent.
                currentMessage.setType(ChatType.GENERAL_CHAT.getValue());
                currentMessage.setMessage(collectionDetailBean.getAddedMessage());
                sendMessage(currentMessage);
            } else {
                // Media is not re-sent by reference. The file is copied under a fresh random name
                // into the target channel's cache, and the message content is that local copy
                // path.
                if (type == ChatType.IMAGE_CHAT.getValue() || type == ChatType.VIDEO_CHAT.getValue() || type == ChatType.FILE_CHAT.getValue() || type == ChatType.AUDIO_CHAT.getValue()) {
                    //带图片的发送新的消息
                    String newFileName = UUID.randomUUID().toString() + ".jpg";
                    //本地缓存文件地址
                    String localUrl = CollectionManager.getPathByType(collectionDetailBean.getCollectionId(), collectionDetailBean.getMessage(), type);
                    //新的文件存储路径
                    String copyNewPath = ChatManger.getCachePathByType(conversation.getChannelId(), newFileName, type);
                    // Remote storage key built from the type, the source channel, the source user
                    // and the file name taken from the original message URL. It is used only when
                    // no non-empty local cached copy exists.
                    String filePath = StorageTransferManager.getInstance().getChatFilePath(type, collectionDetailBean.getChannelId(), collectionDetailBean.getUserId());
                    filePath += "/" + UrlUtils.getFileName(collectionDetailBean.getMessage());
                    currentMessage.setMessage(copyNewPath);
                    currentMessage.setType(type);
                    currentMessage.setFileName(collectionDetailBean.getFileName());
                    currentMessage.setFileSize(collectionDetailBean.getFileSize());
                    currentMessage.setFileWidth(collectionDetailBean.getFileWidth());
                    currentMessage.setFileHeight(collectionDetailBean.getFileHeight());
                    currentMessage.setLocalMediaId(newFileName);
                    // The message is sent only once a non-empty copy exists at copyNewPath; see
                    // downloadAndSend.
                    downloadAndSend(currentMessage, filePath, localUrl, copyNewPath);
                } else {
                    currentMessage.setType(type);
                    // Text and other non-media types are sent as the detail's message with its
                    // at-mentions replaced.
                    currentMessage.setMessage(CollectionManager.replaceAtMentions(collectionDetailBean.getMessage(), collectionDetailBean));
                    sendMessage(currentMessage);
                }
            }
        }

    }

    private void onFragmentSwitch(String type) throws Exception {
        // Every String posted on the EventBus arrives here, but only "close_fragment" acts. It
        // removes the last detail fragment that was added.
        if ("close_fragment".equals(type)) {
            getChildFragmentManager().beginTransaction().remove(mBaseMvpFragment).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ios_card_forward;
    }

    @Override
    public void initObservers() {

    }

    @Override
    public void initViews() {
        // A fresh list is created on each initViews call, so recipients never accumulate across
        // view creations.
        conversations = new ArrayList<>();
        // The arguments bundle must be present. "collection_detail_id" may be blank, which asks
        // for the whole collection item.
        Bundle bundle = getArguments();
        collectionId = bundle.getString("collection_select");
        String id = bundle.getString("collection_detail_id");
        BCConversation tempConversation = (BCConversation) bundle.getSerializable("BC_LIST");
        conversation = tempConversation;
        if (conversation != null) {
            conversations.add(conversation);
        }
        //复制转发，
        collectItem = loadCollectItem(collectionId, id);
        if (collectItem == null) {

            if (VoicePlayer.getInstance().currentMessage != null) {
                CollectChatBean collectChatBean = JSONUtil.fromJson(VoicePlayer.getInstance().currentMessage.getMessage(), CollectChatBean.class);
                if (collectChatBean != null) {

                    // Round-trips the record's message list through JSON so its entries become
                    // CollectionDetailBean objects.
                    String json = JSONUtil.toJson(collectChatBean.getMessage());
                    List<CollectionDetailBean> collectionDetailBeans = JSONUtil.fromJsonByType(json, new TypeToken<List<CollectionDetailBean>>() {
                    }.getType());

                    CollectionDetailBean currentItem = null;
                    if (collectionDetailBeans != null) {
                        for (CollectionDetailBean item : collectionDetailBeans) {
                            // The first detail whose id matches wins. Each entry's id must be
                            // non-null for this comparison.
                            if (item.getId().equals(id)) {
                                currentItem = item;
                                break;
                            }
                        }
                    }

                    if (currentItem != null) {
                        // The message is rewritten by formatAitText using the detail's channel
                        // before it is shown or sent.
                        currentItem.setMessage(ChatManger.getInstance().formatAitText(currentItem.getMessage(), currentItem.getChannelId()));
                        collectItem = new CollectItemBean();
                        List<CollectionDetailBean> details = new ArrayList<>();
                        details.add(currentItem);
                        collectItem.setId(collectionId);
                        // Marked as not a chat record, so sending uses the detail's own type
                        // rather than building a record. Only the one matching detail is kept.
                        collectItem.setChatRecord(false);
                        collectItem.setSourceName(collectChatBean.getTitle());
                        collectItem.setCollectDetails(details);
                    }
                }
            }

        }

    }

    @Override
    public void initData() {
        // Events are observed on the main thread because the handler commits fragment
        // transactions. The subscription is tracked through addDisposable.
        addDisposable(EventBus.getInstance().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFragmentSwitch)
        );
        // Cancel is a static method reference, so it touches no fragment state. Send uses this
        // fragment's fields.
        buttonNeg.setOnClickListener(CollectionForwardFragment::onCancelClick);
        button_pos.setOnClickListener(this::onSendClick);
    }

    @Override
    public void initListeners() {
        if (collectItem != null) {
            // Chat records show the record icon and a title in place of a content preview.
            if (collectItem.isChatRecord()) {//聊天记录显示
                ivFileTypeIcon.setVisibility(View.VISIBLE);
                llForwardContent.setVisibility(View.VISIBLE);
                llForwardImage.setVisibility(View.GONE);
                ivFileTypeIcon.setImageResource(R.drawable.icon_chats_record);
                if (collectItem.getType() == 2) {//群组聊天记录
                    tvDataType.setText(R.string.group_chat_records);
                } else {
                    // Mirrors the title used when the record is sent: current user's nickname plus
                    // the source name.
                    String name = UserSessionManager.getUserInfo().getNickName();
                    String from = collectItem.getSourceName();
                    String chatTitle = String.format(getString(R.string.and_chat), name, from);
                    tvDataType.setText(chatTitle);
                }
            } else {
                // Switches on itemType codes (1 text, 2 image, 4 video, 6 file, 5 location). These
                // differ from the detail type codes mapped in loadCollectItem. Code 3 (voice) and
                // any other value match no case and leave the layout as it is.
                int type = collectItem.getItemType();
                switch (type) {
                    case 1://文本
                        ivFileTypeIcon.setVisibility(View.GONE);
                        if (collectItem != null) {
                            // Mentions are replaced once, and the same string is both shown and
                            // handed to the text detail fragment.
                            String textStr = CollectionManager.replaceAtMentions(collectItem.getCollectDetails().get(0).getMessage(), collectItem.getCollectDetails().get(0));
                            setFileNameText(tvDataType, textStr);
                            tvDataType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_detail_page, 0);
                            tvDataType.setOnClickListener(v -> showTextFragment(textStr, v));
                        }
                        break;
                    case 2:// 图片
                        llForwardContent.setVisibility(View.GONE);
                        llForwardImage.setVisibility(View.VISIBLE);
                        ivPlayIcon.setVisibility(View.GONE);
                        // The preview is loaded from the detail's message with a grey error
                        // colour. Tapping it opens the image detail fragment.
                        GlideUtils.loadRoundedWithError(context, collectItem.getCollectDetails().get(0).getMessage(), ivItemImage, 0, R.color.c_ADAFB3);
                        ivItemImage.setOnClickListener(v -> showImageFragment(v));
                        break;
                    case 4://视频
                        llForwardContent.setVisibility(View.GONE);
                        llForwardImage.setVisibility(View.VISIBLE);
                        // Same preview as an image, plus the play overlay; tapping it goes through
                        // the video download check.
                        ivPlayIcon.setVisibility(View.VISIBLE);
                        GlideUtils.loadRoundedWithError(context, collectItem.getCollectDetails().get(0).getMessage(), ivItemImage, 0, R.color.c_ADAFB3);
                        ivItemImage.setOnClickListener(v -> onVideoItemClick(v));
                        break;
                    case 6://文件
                        ivFileTypeIcon.setVisibility(View.VISIBLE);
                        ivFileTypeIcon.setImageResource(R.drawable.icon_type_file);
                        CollectionDetailBean collectionDetailBean = collectItem.getCollectDetails().get(0);
                        String name = collectionDetailBean.getFileName();
                        setFileNameText(tvDataType, name);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to 20dp by 20dp first; the text and location cases use the
                        // intrinsic-bounds variant instead.
                        Drawable rightDrawable = getResources().getDrawable(R.mipmap.icon_detail_page);
                        rightDrawable.setBounds(0, 0, AppContext.dp2px(20.0F), AppContext.dp2px(20.0F));
                        tvDataType.setCompoundDrawables(null, null, rightDrawable, null);
                        // The detail is captured here so the click handler decides by the file
                        // name between the video viewer and the file fragment.
                        tvDataType.setOnClickListener(v -> onFileItemClick(collectionDetailBean, v));
                        break;
                    case 5:// 位置分享
                        ivFileTypeIcon.setVisibility(View.VISIBLE);
                        ivFileTypeIcon.setImageResource(R.drawable.icon_type_location);
                        // The location detail's message holds the location as JSON. Its name is
                        // used as the label; text that is no location leaves the label empty.
                        MLocation location = JSONUtil.fromJson(collectItem.getCollectDetails().get(0).getMessage(), MLocation.class);
                        setFileNameText(tvDataType, location == null ? "" : location.getName());
                        tvDataType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_detail_page, 0);
                        tvDataType.setOnClickListener(v -> showLocationFragment(v));
                        break;

                }
            }
        }

        // With no recipient the title, button and grid keep their layout defaults.
        if (!conversations.isEmpty()) {
            // With several recipients the button shows the count; for three that is the send
            // string followed by "(3)".
            if (conversations.size() > 1) {
                tvTiles.setText(com.valsalio.framework.R.string.send_to_other);
                String sendStr = getString(R.string.send);
                button_pos.setText(sendStr + "(" + conversations.size() + ")");
            } else {
                tvTiles.setText(com.valsalio.framework.R.string.send_to);
            }
            HeadsAdapter headsAdapter = new HeadsAdapter(conversations);
            GridLayoutManager layoutManager;
            // One recipient gets a single column with a name and a large avatar. More get five
            // columns of small avatars, matching the two branches in HeadsAdapter.convert.
            if (conversations.size() == 1) {
                layoutManager = new GridLayoutManager(context, 1);
            } else {
                layoutManager = new GridLayoutManager(context, 5);
            }
            rvHeads.setLayoutManager(layoutManager);
            rvHeads.setAdapter(headsAdapter);
        }
    }


    /**
     * 视频点击事件
     *
     * @param v
     */
    public final void onVideoItemClick(View v) {
        // A blank local path does nothing. File.length() returns 0 for a missing file as well as
        // an empty one, so both cases trigger a re-download.
        CollectionDetailBean detailBean = collectItem.getCollectDetails().get(0);
        String url = CollectionManager.getVideoPath(collectionId, detailBean.getMessage());
        if (StringUtils.isNotBlank(url)) {
            if (new File(url).length() <= 0) {
                //需要重新下载地址
                String fileLink = "chatFile/channels/" + detailBean.getChannelId() + "/users/" + detailBean.getUserId() + "/video/" + UrlUtils.getFileName(detailBean.getMessage());
                CollectionDetailBean currentItem = collectItem.getCollectDetails().get(0);
                // The download lands at a randomly named cache path and is then copied to
                // cacheUrl. The player opens only when downloadFile reports true.
                String cacheUrl = CollectionManager.getVideoPath(currentItem.getCollectionId(), currentItem.getMessage());
                String pathUrl = ChatManger.getVideoCachePath(currentItem.getCollectionId(), UUID.randomUUID().toString() + ".jpg");
                downloadFile(fileLink, cacheUrl, pathUrl, success -> {
                    showVideoFragment(success);
                });
            } else {
                if (StringUtils.isNotBlank(url)) {
                    // The viewer receives the collection id and the original message value, not
                    // the resolved local path.
                    ForwardVideoFragment forwardVideoFragment = new ForwardVideoFragment();
                    mBaseMvpFragment = forwardVideoFragment;
                    Bundle bundle = new Bundle();
                    bundle.putString("COLLECTION_ID", collectItem.getId());
                    bundle.putString("VIDEO_URL", collectItem.getCollectDetails().get(0).getMessage());
                    forwardVideoFragment.setArguments(bundle);
                    getChildFragmentManager()
                            .beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .add(R.id.fl_container_fl, forwardVideoFragment)
                            .commit();
                }
            }
        }

    }

    public final void showVideoFragment(boolean success) {
        // On a false result nothing opens. downloadFile has already shown a failure toast when the
        // downloaded file was empty.
        if (success) {
            ForwardVideoFragment videoFragment = new ForwardVideoFragment();
            mBaseMvpFragment = videoFragment;
            Bundle bundle = new Bundle();
            bundle.putString("COLLECTION_ID", collectItem.getId());
            bundle.putString("VIDEO_URL", collectItem.getCollectDetails().get(0).getMessage());
            videoFragment.setArguments(bundle);
            getChildFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(R.id.fl_container_fl, videoFragment)
                    .commit();
        }

    }

    public final void showVideoFragmentAfterDownload(boolean success) {
        // Same behaviour as showVideoFragment; the file-click path reports its download result
        // here.
        if (success) {
            ForwardVideoFragment forwardVideoFragment = new ForwardVideoFragment();
            mBaseMvpFragment = forwardVideoFragment;
            Bundle bundle = new Bundle();
            bundle.putString("COLLECTION_ID", collectItem.getId());
            bundle.putString("VIDEO_URL", collectItem.getCollectDetails().get(0).getMessage());
            forwardVideoFragment.setArguments(bundle);
            getChildFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(R.id.fl_container_fl, forwardVideoFragment)
                    .commit();
        }
    }

    /**
     * 文件点击事件
     */
    public final void onFileItemClick(CollectionDetailBean bean, View v) {
        String fileName = bean.getFileName();
        //根据文件名判断类型
        int fileType = FileTypeUtil.getFileType(fileName);
        // When FileTypeUtil returns 8, the file opens in the video viewer through the same
        // download-if-missing check as onVideoItemClick. Any other file type opens
        // ForwardFileFragment.
        if (fileType == 8) {
            CollectionDetailBean detailBean = collectItem.getCollectDetails().get(0);
            String url = CollectionManager.getVideoPath(collectionId, detailBean.getMessage());
            if (StringUtils.isNotBlank(url)) {
                if (new File(url).length() <= 0) {
                    //需要重新下载地址
                    String fileLink = "chatFile/channels/" + detailBean.getChannelId() + "/users/" + detailBean.getUserId() + "/file/" + UrlUtils.getFileName(detailBean.getMessage());
                    CollectionDetailBean currentItem = collectItem.getCollectDetails().get(0);
                    String cacheUrl = CollectionManager.getVideoPath(currentItem.getCollectionId(), currentItem.getMessage());
                    String pathUrl = ChatManger.getVideoCachePath(currentItem.getCollectionId(), UUID.randomUUID().toString() + ".jpg");
                    downloadFile(fileLink, cacheUrl, pathUrl, success -> {
                        showVideoFragmentAfterDownload(success);
                    });
                } else {
                    if (StringUtils.isNotBlank(url)) {
                        ForwardVideoFragment forwardVideoFragment = new ForwardVideoFragment();
                        mBaseMvpFragment = forwardVideoFragment;
                        Bundle bundle = new Bundle();
                        bundle.putString("COLLECTION_ID", collectItem.getId());
                        bundle.putString("VIDEO_URL", collectItem.getCollectDetails().get(0).getMessage());
                        forwardVideoFragment.setArguments(bundle);
                        getChildFragmentManager()
                                .beginTransaction()
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .add(R.id.fl_container_fl, forwardVideoFragment)
                                .commit();
                    }
                }
            }


        } else {
            // The fragment is built from the clicked detail bean and added over the card like the
            // other detail views.
            ForwardFileFragment fileFragment = ForwardFileFragment.newInstance(bean);
            mBaseMvpFragment = fileFragment;
            getChildFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(R.id.fl_container_fl, fileFragment)
                    .commit();
        }
    }

    /**
     * 显示位置详情　Fragment　
     */
    public final void showLocationFragment(View view) {
        ForwardLocationFragment textDetailFragment = new ForwardLocationFragment();
        mBaseMvpFragment = textDetailFragment;
        Bundle bundle = new Bundle();
        // The raw message, the location JSON, is passed as is; the label shown on the card was
        // parsed from it separately.
        bundle.putString("LOCATION_STR", collectItem.getCollectDetails().get(0).getMessage());
        textDetailFragment.setArguments(bundle);
        getChildFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.fl_container_fl, textDetailFragment)
                .commit();
    }

    /**
     * 显示图片详情Fragment，
     */
    private void showImageFragment(View view) {
        ForwardImageFragment imageFragment = new ForwardImageFragment();
        mBaseMvpFragment = imageFragment;
        Bundle bundle = new Bundle();
        // The image viewer gets the detail's message as its URL argument.
        bundle.putString("IMAGE_URL", collectItem.getCollectDetails().get(0).getMessage());
        imageFragment.setArguments(bundle);
        getChildFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.fl_container_fl, imageFragment)
                .commit();
    }

    public final void showTextFragment(String text, View v) {
        ForwardTextFragment textDetailFragment = new ForwardTextFragment();
        mBaseMvpFragment = textDetailFragment;
        Bundle bundle = new Bundle();
        // Receives the already mention-replaced text from initListeners.
        bundle.putString("TEXT_CONTEXT", text);
        textDetailFragment.setArguments(bundle);
        getChildFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.fl_container_fl, textDetailFragment)
                .commit();

    }

    public static void copyFileAsync(String newPath, String copyOldPath, SingleEmitter e) throws Exception {
        // Copies the first path to the second. Any exception thrown by the copy goes to
        // Single.create and becomes an error signal. Success is emitted whether or not data was
        // written, so callers check the destination's length.
        com.blankj.utilcode.util.FileUtils.copy(newPath, copyOldPath);
        String result = "";//避免非空产生的异常处理
        // RxJava 2 rejects null values in onSuccess, so an empty string stands in as the result.
        e.onSuccess(result);
    }

    public final void sendMessage(MyMessage currentMessage) {
        // The sent toast is shown before the message is handed on, so it does not reflect
        // delivery.
        ToastUtils2.show(context.getString(R.string.sended));
        currentMessage.setNeedPlay(true);
        // The status code 999 and the needPlay flag are set on every message sent from here.
        currentMessage.setStatus(999);
        currentMessage.setUserId(UserSessionManager.getCurrentUserId());//设置服务器获得的userId
        // The message is passed to the STOMP manager's handler first and then to ChatManger for
        // sending.
        StompWebSocketManger.getInstance().handleMessage(currentMessage);
        ChatManger.getInstance().sendMessage(currentMessage);
        // After sending, the forward listener is told to confirm, and an open ChatActivity, if one
        // exists, is finished by its simple class name.
        if (CollectionManager.getInstance().getCollectionForwardListener() != null) {
            CollectionManager.getInstance().getCollectionForwardListener().onConfirm();
        }
        for (Activity activity : AppContext.getInstance().activities) {
            if (activity instanceof ChatActivity) {
                AppContext.getInstance().finishActivity(ChatActivity.class.getSimpleName());
                break;
            }
        }
    }

    /**
     * 文件下载
     *
     * @param link
     */
    public final void downloadAndSend(final MyMessage currentMessage, String link, String downPath, String newPath) {
        // The HUD is shown on entry and dismissed in each result branch. downPath is the
        // collection cache copy and newPath the target channel copy.
        KProgressHUD hud = ProgressHudHelper.createAndShow(activity);
        File localFile = new File(downPath);
        // A non-empty cached copy skips the network: it is copied to newPath on an IO thread and
        // sent on the main thread.
        if (localFile.exists() && localFile.length() > 0) {
            addDisposable(Single.create(e -> copyFileAsync(downPath, newPath, e))
                    .compose(RxSchedulers::singleIoToMain)
                    .subscribe(o -> {
                        hud.dismiss();
                        // A copy that produced an empty file shows the failure toast instead of
                        // sending.
                        if (new File(newPath).length() > 0) {
                            //应发送消息
                            sendMessage(currentMessage);
                        } else {
                            ToastUtils2.show(context.getString(R.string.chat_msg_failed));
                        }

                    }, throwable -> {
                        ToastUtils2.show(context.getString(R.string.chat_msg_failed));
                        hud.dismiss();
                        throwable.printStackTrace();
                    }));
        } else {
            // With no usable cache, the file is downloaded straight to newPath. A non-empty result
            // is copied back to downPath to fill the collection cache, and the message is sent
            // after that copy.
            StorageTransferManager.getInstance().downloadFile(link, new File(newPath), new TransferCallback<StorageDownloadFileResult>() {
                @Override
                public void onProgress(long current, long total, int percent) {

                }

                @Override
                public void onResult(StorageDownloadFileResult o) {
                    hud.dismiss();
                    if (new File(newPath).length() > 0) {
                        Disposable disposable = Single.create(e -> copyFileAsync(newPath, downPath, e)).
                                compose(RxSchedulers::singleIoToMain).
                                subscribe(o2 -> {
                                    //应发送消息
                                    sendMessage(currentMessage);
                                }, Throwable::printStackTrace);
                        addDisposable(disposable);
                    } else {
                        ToastUtils2.show(context.getString(R.string.chat_msg_failed));
                    }
                }

                @Override
                public void onError(StorageException e) {
                    // A storage error only dismisses the HUD; no toast is shown and nothing is
                    // sent.
                    hud.dismiss();
                }
            });
        }


    }

    public final void setFileNameText(TextView textView, String text) {
        tvDataType.setText(text);
        // Ellipsizing is posted so it runs after layout, when the line count and width are known.
        tvDataType.post(() -> ellipsizeFileName(text));
    }

    public final void ellipsizeFileName(String fileName) {
        // Single-line text is left in full. Multi-line text is allowed a budget of two line
        // widths.
        if (tvDataType.getLineCount() > 1) {
            float fileNameWidth = tvDataType.getPaint().measureText(fileName);
            // Example: a 100px wide view gives a 200px budget for the name.
            float textViewWidth = tvDataType.getWidth() * 2;
            if (textViewWidth >= fileNameWidth) {
                tvDataType.setText(fileName);
            } else {
                int dotIndex = fileName.lastIndexOf(".");
                if (dotIndex == -1) {
                    tvDataType.setText(fileName);
                } else {
                    // Up to three characters before the dot stay in the visible tail. For
                    // "report_final.pdf" the dot is at 12, so name is "report_fi" and back is
                    // "..nal.pdf".
                    int dotPlace = Math.min(3, dotIndex);
                    String name = fileName.substring(0, dotIndex - dotPlace);
                    String back = ".." + fileName.substring(dotIndex - dotPlace, fileName.length());
                    float nameWidth = tvDataType.getPaint().measureText(name);
                    float backWidth = tvDataType.getPaint().measureText(back);
                    // If the kept tail alone is wider than the budget, the full name is shown.
                    if (backWidth > textViewWidth) {
                        tvDataType.setText(fileName);
                    } else {
                        // Characters are trimmed from the end of the head until head width plus a
                        // quarter of the tail width fits in the budget minus the tail. With a
                        // 200px budget and a 40px tail, the head must fall to 150px or less. An
                        // empty head ends the loop.
                        while (name.length() > 0 && nameWidth + backWidth / 4f > textViewWidth - backWidth) {
                            name = name.substring(0, name.length() - 1);
                            nameWidth = tvDataType.getPaint().measureText(name);
                        }
                        tvDataType.setText(name + back);
                    }
                }
            }
        } else {
            tvDataType.setText(fileName);
        }
    }

    /**
     * Downloads url into newPath, copies the result to path, then reports through the callback.
     * True comes only after both steps succeed.
     */
    public final void downloadFile(String url, String path, String newPath, ResultCallback callback) {
        KProgressHUD hud = ProgressHudHelper.createAndShow(activity);
        StorageTransferManager.getInstance().downloadFile(url, new File(newPath), new TransferCallback<StorageDownloadFileResult>() {
            @Override
            public void onProgress(long current, long total, int percent) {

            }

            @Override
            public void onResult(StorageDownloadFileResult o) {
                hud.dismiss();
                // An empty download shows the failure toast and reports false.
                if (new File(newPath).length() > 0) {
                    Disposable disposable = Single.create(e -> copyFile(newPath, path, e)).
                            compose(RxSchedulers::singleIoToMain).
                            subscribe(o2 -> {
                                callback.onResult2(true);
                            }, Throwable::printStackTrace);
                    addDisposable(disposable);
                } else {
                    ToastUtils2.show(context.getString(R.string.chat_msg_failed));
                    callback.onResult2(false);
                }
            }

            @Override
            public void onError(StorageException e) {
                hud.dismiss();
                // A storage error dismisses the HUD and reports false without a toast.
                callback.onResult2(false);
            }
        });
    }

    private static void copyFile(String newPath, String copyOldPath, SingleEmitter e) throws Exception {
        // Same contract as copyFileAsync, but the copy is done by the framework FileUtils.
        FileUtils.copyFile(newPath, copyOldPath);
        String result = "";//避免非空产生的异常处理
        e.onSuccess(result);
    }

    /**
     * 文件下载回调
     */
    public interface ResultCallback {
        /**
         * Called on the main thread: after the copy finishes, or directly when the download is
         * empty or fails.
         */
        void onResult2(boolean success);
    }

    public final CollectItemBean loadCollectItem(String collectId, String collectDetailId) {
        CollectItemBean item = null;
        // A collection id with no detail id loads the whole item as stored, which may be a chat
        // record. A blank collection id returns null.
        if (StringUtils.isNotBlank(collectId) && StringUtils.isBlank(collectDetailId)) {
            //查询collectId 是否存在
            item = ModelConverter.toCollectItemBean(LocalRepository.getInstance().getCollectItemDb(collectId));
        } else if (StringUtils.isNotBlank(collectId) && StringUtils.isNotBlank(collectDetailId)) {
            item = ModelConverter.toCollectItemBean(LocalRepository.getInstance().getCollectItemDb(collectId));
            // A detail is keyed by its id followed by the collection id, so detail "d1" in
            // collection "c9" is looked up as "d1c9".
            CollectionDetailBean detailBean = LocalRepository.getInstance().getCollectionDetail(collectDetailId + collectId);
            if (detailBean != null && item != null) {
                // Maps detail type codes to the itemType codes used by initListeners: 1 to 1, 4 to
                // 2, 6 to 4, 9 to 6, 5 to 5 and 7 to 3. Any other detail type leaves itemType
                // unchanged.
                switch (detailBean.getType()) {
                    case 1://文本
                        item.setItemType(1);
                        break;
                    case 4:// 图片
                        item.setItemType(2);
                        break;
                    case 6://视频
                        item.setItemType(4);
                        break;
                    case 9://文件
                        item.setItemType(6);
                        break;
                    case 5:// 位置分享
                        item.setItemType(5);
                        break;
                    case 7:// 语音
                        item.setItemType(3);
                        break;
                }

            }
            if (item != null && detailBean != null) {
                // The item's detail list is replaced by the single detail, so get(0) elsewhere
                // always means the chosen detail. If no detail was found, null is returned
                // instead.
                item.getCollectDetails().clear();
                item.getCollectDetails().add(detailBean);
                // The trimmed item is forwarded as a single entry, never as a chat record.
                item.setChatRecord(false);
            } else {
                item = null;
            }
        }

        return item;
    }

    /**
     * Builds the avatar cells for the recipient grid, using the layout item_heads_layout.
     */
    public class HeadsAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {
        public HeadsAdapter(@Nullable List<BCConversation> data) {
            super(R.layout.item_heads_layout, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BCConversation item) {
            RoundImageView headImage = helper.getView(R.id.riv_avatar);
            TextView titleText = helper.getView(R.id.tv_name);
            // A single recipient gets its name and a default-size avatar; several get avatars
            // only, resized to 38dp.
            if (getData().size() == 1) {
                // Type 2 conversations are group chats: the title comes from the conversation,
                // then from joined member names, then from the group_list string.
                if (item.getType() == 2) {//为群聊
                    List<ParticipantChannelDB> list = LocalRepository.getInstance().getChannelParticipants(item.getChannelId());
                    String title = null;
                    //有标题信息　直接显示
                    if (StringUtils.isNotBlank(item.getTitle())) {
                        titleText.setText(item.getTitle());
                    } else {
                        title = ConversationUtils.joinMemberNames(list);
                        titleText.setText(StringUtils.isNotBlank(title) ? title : mContext.getString(R.string.group_list));
                    }
                    //设置封面信息
                    String headUrl = item.getChannel().getThumbnailId();
                    // A composite of member avatars is drawn only when the channel has no
                    // thumbnail and there are participants. Otherwise the thumbnail URL is loaded
                    // with the group default image.
                    if (StringUtils.isBlank(headUrl) && list != null && list.size() > 0) {
                        List<String> members = ConversationUtils.getMemberAvatarIds(list);
                        ConversationUtils.loadGroupAvatar(mContext, members, headImage, 24);
                    } else {
                        //有封面
                        headUrl = UrlUtils.toFullUrl(headUrl);
                        GlideUtils.loadImage(mContext, headUrl, headImage, R.drawable.icon_group_default);
                    }
                } else {
                    String username = item.getTitle();
                    // Private chats fall back to the visitor string when the title is blank, and
                    // load the public user's photo with the default avatar.
                    titleText.setText(StringUtils.isNotBlank(username) ? username : mContext.getString(R.string.visitor));//默认给一个游客
                    String url = item.getPublicUser().getPhotoFileId();
                    url = UrlUtils.toFullUrl(url);
                    GlideUtils.loadImage(mContext, url, headImage, R.drawable.icon_default_avatar);
                }
            } else {
                titleText.setVisibility(View.GONE);
                //设置头像宽高
                ViewGroup.LayoutParams params = headImage.getLayoutParams();
                // Group composites in this branch are built at 38, matching these resized bounds.
                params.width = AppContext.dp2px(38.0F);
                params.height = AppContext.dp2px(38.0F);
                headImage.setLayoutParams(params);
                String headUrl;
                if (item.getType() == 2) {//为群聊
                    List<ParticipantChannelDB> list = LocalRepository.getInstance().getChannelParticipants(item.getChannelId());
                    //设置封面信息
                    headUrl = item.getChannel().getThumbnailId();
                    if (StringUtils.isBlank(headUrl) && list != null && list.size() > 0) {
                        List<String> members = ConversationUtils.getMemberAvatarIds(list);
                        ConversationUtils.loadGroupAvatar(mContext, members, headImage, 38);
                    } else {
                        //有封面
                        headUrl = UrlUtils.toFullUrl(headUrl);
                        GlideUtils.loadImage(mContext, headUrl, headImage, R.drawable.icon_group_default);
                    }
                } else {
                    //为单聊
                    headUrl = item.getPublicUser().getPhotoFileId();
                    headUrl = UrlUtils.toFullUrl(headUrl);

                    GlideUtils.loadImage(mContext, headUrl, headImage, R.drawable.icon_default_avatar);
                }

            }
        }
    }

}
