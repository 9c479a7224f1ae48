/*
 * Shows a confirmation card for forwarding one saved collection item to conversations. initViews
 * reads the recipient and the collection key from the arguments and loads the item from
 * LocalRepository. initListeners then fills the card and builds the avatar grid with HeadsAdapter,
 * using the fields initViews set. The number of recipients picks the title, the count on the send
 * button, the grid columns and the avatar layout. For type 1 items the file name is shown and,
 * after layout, shortened to two lines with its extension kept.
 */
package com.valsalio.global.ui.fragment.collection;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.bean.CollectionDetailBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.imui.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ForwardFragment extends BaseMvpFragment {

    @BindView(R.id.tv_tiles)
    TextView tvTiles;
    @BindView(R.id.tv_data_type)
    TextView tvDataType;
    @BindView(R.id.rv_heads)
    RecyclerView rvHeads;
    @BindView(R.id.button_pos)
    Button button_pos;
    @BindView(R.id.iv_file_type_icon)
    ImageView ivFileTypeIcon;
    /**
     * Saved item looked up from collectionSelect; null when the key is blank.
     */
    public CollectItemBean collectItem;
    public String collectionSelect;
    public BCConversation singleConversation;
    /**
     * Filled in initViews with at most the one conversation taken from the arguments.
     */
    public List<BCConversation> conversations;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ios_card_forward;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The BC_LIST argument holds a single serialized conversation, which is wrapped into a
            // one-element list.
            singleConversation = (BCConversation) arguments.getSerializable("BC_LIST");
            if (singleConversation != null) {
                conversations = new ArrayList<>();
                conversations.add(singleConversation);
            }
            collectionSelect = arguments.getString("collection_select");
            // initListeners reads collectItem, so this lookup has to happen here first.
            collectItem = findCollectItem(collectionSelect);
        } else {
            // Without arguments the list is empty, so initListeners leaves the title and avatar
            // grid untouched.
            conversations = new ArrayList<>();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // Only non-chat-record items of type 1 get the file name row; other items leave tvDataType
        // as laid out.
        if (collectItem != null && !collectItem.isChatRecord()) {
            if (collectItem.getItemType() == 1) {
                ivFileTypeIcon.setVisibility(View.GONE);
                CollectItemBean tempItem = collectItem;
                if (tempItem != null) {
                    // Takes the message of the first detail as the file name, so a type 1 item
                    // needs at least one detail.
                    String message = ((CollectionDetailBean) tempItem.getCollectDetails().get(0)).getMessage();
                    showFileName(tvDataType, message);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to 20dp square first; without them the icon would have no size.
                    Drawable resourceId = getResources().getDrawable(R.mipmap.icon_detail_page);
                    resourceId.setBounds(0, 0, AppContext.dp2px(20.0F), AppContext.dp2px(20.0F));
                    tvDataType.setCompoundDrawables(null, null, resourceId, null);
                }
            }
        }
        if (!conversations.isEmpty()) {

            // Several recipients: the send button shows the count, e.g. three conversations give
            // the send string followed by (3).
            if (conversations.size() > 1) {
                tvTiles.setText(com.valsalio.framework.R.string.send_to_other);
                String send = getString(R.string.send);
                button_pos.setText(send + "(" + conversations.size() + ")");
            } else {
                tvTiles.setText(com.valsalio.framework.R.string.send_to);
            }

            HeadsAdapter headsAdapter = new HeadsAdapter(conversations);
            // One recipient gets a single column for the large avatar with its name; several get
            // five columns of small avatars.
            GridLayoutManager gridLayoutManager = conversations.size() == 1 ?
                    new GridLayoutManager(getContext(), 1) :
                    new GridLayoutManager(getContext(), 5);
            rvHeads.setLayoutManager(gridLayoutManager);
            rvHeads.setAdapter(headsAdapter);
        }
    }

    @Override
    public void initObservers() {

    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter; the data is read straight from LocalRepository.
        return null;
    }

    /**
     * Returns null for a blank key; otherwise reads the stored row for the key and converts it to
     * a CollectItemBean.
     */
    public final CollectItemBean findCollectItem(String collectionSelect) {
        CollectItemBean collectItemBean = null;

        if (StringUtils.isNotBlank(collectionSelect)) {
            collectItemBean = ModelConverter.toCollectItemBean(LocalRepository.getInstance().getCollectItemDb(collectionSelect));
        }
        return collectItemBean;
    }

    private void showFileName(TextView textView, String message) {
        // The full name is set first so the TextView can lay it out; the post runs the shortening
        // after layout, when line count and width are known.
        tvDataType.setText(message);

        tvDataType.post(() -> {
            ellipsizeFileName(message);
        });
    }

    /**
     * Shortens message to two lines of tvDataType while keeping the tail around the extension; the
     * full text is kept if it fits, has no dot, or its tail alone is wider than two lines.
     */
    public final void ellipsizeFileName(String message) {
        if (tvDataType.getLineCount() > 1) {
            float measureText = tvDataType.getPaint().measureText(message);
            float dataTypeWidth = tvDataType.getWidth() * 2;
            if (dataTypeWidth >= measureText) {
                tvDataType.setText(message);
            } else {
                int i = message.lastIndexOf(".");
                if (i == -1) {
                    tvDataType.setText(message);
                } else {
                    // Keeps up to the last three characters before the dot with the extension.
                    int end = Math.max(i - 3, 0);
                    // Example: for quarterly_report_final.pdf the dot is at index 22 and end is
                    // 19, so the head is quarterly_report_fi and the tail becomes ..nal.pdf.
                    String s = message.substring(0, end);
                    String s2 = message.substring(end, message.length());
                    s2 = ".." + s2;
                    float waitMeasureText = tvDataType.getPaint().measureText(s);
                    float fileTypeWidth = tvDataType.getPaint().measureText(s2);
                    if (fileTypeWidth > dataTypeWidth) {
                        tvDataType.setText(message);
                    } else {
                        while (true) {
                            // Trims until head width + tail width/4 ≤ budget − tail width; e.g. a
                            // 600px budget and an 80px tail cut the head to at most 500px. An
                            // empty head also ends the loop, leaving only the tail.
                            if (s.length() > 0 && waitMeasureText + fileTypeWidth / 4 > dataTypeWidth - fileTypeWidth) {
                                s = s.substring(0, s.length() - 1);
                                waitMeasureText = tvDataType.getPaint().measureText(s);
                            } else {
                                break;
                            }
                        }
                        tvDataType.setText(s + s2);
                    }
                }
            }
        } else {
            tvDataType.setText(message);
        }
    }


    /**
     * Renders each recipient with item_heads_layout; the list size decides between a named large
     * avatar and a bare 38dp avatar.
     */
    public class HeadsAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {

        public HeadsAdapter(@Nullable List<BCConversation> data) {
            super(R.layout.item_heads_layout, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BCConversation item) {
            RoundImageView avatarImageView = helper.getView(R.id.riv_avatar);
            TextView tvName = helper.getView(R.id.tv_name);
            if (getData().size() == 1) {
                int type = item.getType();
                // Type 2 conversations are backed by a channel, so the name and avatar come from
                // the channel and its locally stored participants.
                if (type == 2) {
                    String channelId = item.getChannelId();
                    // 这里要注意处理头像逻辑:
                    List<ParticipantChannelDB> channelParticipants = LocalRepository.getInstance().getChannelParticipants(channelId);
                    // The name falls back from the title to the joined participant names, then to
                    // the group_list string when both are blank.
                    if (StringUtils.isNotBlank(item.getTitle())) {
                        tvName.setText(item.getTitle());
                    } else {

                        String groupName = ConversationUtils.joinMemberNames(channelParticipants);
                        groupName = StringUtils.isNotBlank(groupName) ? groupName : mContext.getString(R.string.group_list);
                        tvName.setText(groupName);
                    }
                    String thumbnailId = item.getChannel().getThumbnailId();
                    // A composite avatar from member avatar ids is built only when the channel has
                    // no thumbnail and has participants; otherwise the thumbnail URL is loaded
                    // with the group placeholder.
                    if (StringUtils.isBlank(thumbnailId) && channelParticipants != null && channelParticipants.size() > 0) {
                        int avatarSize = 24;
                        ConversationUtils.loadGroupAvatar(mContext, ConversationUtils.getMemberAvatarIds(channelParticipants), avatarImageView, avatarSize);
                    } else {
                        // 默认头像:
                        GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(thumbnailId),
                                avatarImageView, R.drawable.icon_group_default);
                    }
                } else {
                    // Other types use the title, or the visitor string when it is blank, and the
                    // conversation image with the default avatar placeholder.
                    tvName.setText(StringUtils.isNotBlank(item.getTitle()) ? item.getTitle() : mContext.getString(R.string.visitor));
                    String faceUrl = item.getImageId();
                    GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(faceUrl), avatarImageView, R.drawable.icon_default_avatar);
                }
            } else {
                // Several recipients: the name is hidden and the avatar forced to 38dp square so
                // it fits a five-column row.
                tvName.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = avatarImageView.getLayoutParams();
                layoutParams.width = AppContext.dp2px(38.0F);
                layoutParams.height = AppContext.dp2px(38.0F);
                avatarImageView.setLayoutParams(layoutParams);
                int type = item.getType();
                if (type == 2) {
                    String channelId = item.getChannelId();
                    // 这里要注意处理头像逻辑:
                    List<ParticipantChannelDB> channelParticipants = LocalRepository.getInstance().getChannelParticipants(channelId);
                    String thumbnailId = item.getChannel().getThumbnailId();
                    if (StringUtils.isBlank(thumbnailId) && channelParticipants != null && channelParticipants.size() > 0) {
                        // Composite size 38 matches the 38dp view set above; the single-recipient
                        // layout uses 24.
                        int avatarSize = 38;
                        ConversationUtils.loadGroupAvatar(mContext, ConversationUtils.getMemberAvatarIds(channelParticipants), avatarImageView, avatarSize);
                    } else {
                        // 默认头像:
                        GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(thumbnailId),
                                avatarImageView, R.drawable.icon_group_default);
                    }
                } else {
                    String faceUrl = item.getImageId();
                    GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(faceUrl), avatarImageView, R.drawable.icon_default_avatar);
                }
            }
        }
    }
}
