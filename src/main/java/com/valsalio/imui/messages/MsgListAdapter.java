/*
 * Keeps the chat's messages, newest first, each wrapped with a selection tick, and turns them into
 * rows. getItemViewType looks up the row config by message type and by whether the sender id is
 * ours, then caches it in byViewType. onCreateViewHolder reads that cache back and builds the
 * holder by reflection. onBindViewHolder gives each BaseMessageViewHolder the adapter's shared
 * settings, listeners and style. Selection state lives on the wrappers, and the on/off flag lives
 * both in the style and in ChatSettings. setMessages and updateMessage carry ticks over by local
 * id, so a rebuild does not drop what the user picked.
 */
package com.valsalio.imui.messages;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.imui.R;
import com.valsalio.imui.commons.ViewHolder;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.IUser;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.image2.AvatarLoader;

/**
 * The chat's message list: newest message first (the list is laid out reversed), one row layout
 * and holder per message kind and direction (see {@link HoldersConfig}). Rows report taps to the
 * listeners set here; selection mode lets the user tick messages.
 */
public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder> {

    /** Row callbacks the adapter drives besides binding. */
    public interface MessageViewHolderCallback {
        void applyStyle(MessageStyle style);

        /** The row leaves the screen: stop any countdown it runs. */
        default void stopCountdown() {
        }
    }

    /** May take a tap on a voice message before it plays (e.g. during a call); true = taken. */
    public interface VoicePlayInterceptor {
        boolean intercept(IMessage message);
    }

    // ---- listener roles; each field of a row has one role type that also answers to the other names rows use ----

    public interface OnMsgClickListener<M extends IMessage> {
        void onMessageClick(M message);

        /**
         * By default an action on a message counts as a plain click, so implementors need only
         * onMessageClick.
         */
        default void onMessageAction(M message) {
            onMessageClick(message);
        }
    }

    public interface OnEventClickListener<M extends IMessage> {
        default void onEventClick(M message) {
        }
    }

    /** Taps inside a row: the message, a reply preview, a link, a phone number, an @mention, a sender header. */
    public interface MessageActionListener<M extends IMessage> extends OnMsgClickListener<M>, OnEventClickListener<M> {
        default void onReplyMessageClick(M message) {
        }

        default void onUrlClick(String url) {
        }

        default void onPhoneClick(String phone) {
        }

        default void onAitUserClick(String userName) {
        }

        default void onHeaderClick(String userId, boolean isRobot) {
        }

        /** A GIF sticker played its loops to the end and now shows its last frame. */
        default void onGifFinished(M message) {
        }
    }

    public interface OnAvatarClickListener<M extends IMessage> {
        void onAvatarClick(M message);
    }

    public interface AvatarClickListener<M extends IMessage> extends OnAvatarClickListener<M> {
    }

    public interface OnAvatarLongClickListener<M extends IMessage> {
        void onLongClick(M message);
    }

    /** A long press on the sender's avatar (in groups: mention that member). */
    public interface MessageLongClickListener<M extends IMessage> extends OnAvatarLongClickListener<M> {
        /**
         * Both the message and avatar long-press entries fall through to the single
         * onLongClick(message), so one method covers both unless one is overridden.
         */
        default void onMessageLongClick(M message) {
            onLongClick(message);
        }

        default void onAvatarLongClick(M message) {
            onLongClick(message);
        }
    }

    public interface OnMsgLongClickListener<M extends IMessage> {
        void onLongClick(View view, M message);
    }

    /** A long press on a message's content (opens the message menu). */
    public interface LongClickListener<M extends IMessage> extends OnMsgLongClickListener<M> {
        /**
         * Defaults to onLongClick(view, message), so a lambda over that one method is enough.
         */
        default void onMessageLongClick(View view, M message) {
            onLongClick(view, message);
        }
    }

    public interface OnMsgResendListener<M extends IMessage> {
        void onResend(M message);
    }

    public interface OnResendListener<M extends IMessage> extends OnMsgResendListener<M> {
    }

    /** The failed mark of a message was tapped: send it again. */
    public interface ResendListener<M extends IMessage> extends OnResendListener<M> {
        /**
         * Defaults to onResend, so a single-method implementation handles resend taps.
         */
        default void onMessageResend(M message) {
            onResend(message);
        }
    }

    /** A message in the list with its selection state. */
    public static class MessageWrapper<M> {
        private final M message;
        /**
         * Starts false, so a newly wrapped message is never ticked until toggleSelection or a
         * carried-over tick sets it.
         */
        private boolean selected;

        public MessageWrapper(M message) {
            this.message = message;
        }

        public M getMessage() {
            return message;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Which layout and holder show a message kind (IMessage.getType()), for my messages and for
     * others'. Kinds without an entry are shown as events (centred notices).
     */
    public static class HoldersConfig {
        /**
         * Two tables keyed by message type: send holds configs whose isSender() is true, receive
         * the others.
         */
        private final SparseArray<ViewHolderConfig> send = new SparseArray<>();
        private final SparseArray<ViewHolderConfig> receive = new SparseArray<>();
        /**
         * Fallback for every kind with no entry in the matching table; stays null until setEvent
         * is called.
         */
        private ViewHolderConfig event;

        public HoldersConfig() {
        }

        /**
         * The config's own isSender() chooses the table, so one type needs two calls, one per
         * direction. Registering the same type and direction again replaces the earlier config.
         */
        public void register(int messageType, ViewHolderConfig config) {
            (config.isSender() ? send : receive).put(messageType, config);
        }

        public void setEvent(ViewHolderConfig config) {
            this.event = config;
        }

        public ViewHolderConfig find(int messageType, boolean mine) {
            // An unknown type, or a known type in only one direction, yields the event config.
            // That may be null if no event config was set.
            ViewHolderConfig c = (mine ? send : receive).get(messageType);
            return c != null ? c : event;
        }
    }

    /**
     * Returned only when find gives null, meaning there is neither a kind entry nor an event
     * config.
     */
    private static final int EVENT_VIEW_TYPE = 0;

    private final String senderId;
    private final HoldersConfig holders;
    private final AvatarLoader imageLoader;
    private final List<MessageWrapper> items = new ArrayList<>();
    /**
     * Kept past row recycling, so clear() is what cancels them all.
     */
    private final HashMap<Integer, CountDownTimer> countDownTimers = new HashMap<>();
    /**
     * Filled by getItemViewType and read by onCreateViewHolder, which RecyclerView calls only
     * after asking the view type of the position it is creating.
     */
    private final SparseArray<ViewHolderConfig> byViewType = new SparseArray<>();
    private MessageStyle style;
    /**
     * Null until setStyle runs; binding then falls back to the row view's own context.
     */
    private Context context;
    private String channelId;
    private boolean groupChat;
    private boolean admin;
    /**
     * Both flags start true and are only read by rows at bind time. Changing them does not rebind,
     * so shown rows update when next bound.
     */
    private boolean statusVisible = true;
    private boolean progressEnabled = true;

    private MessageActionListener<MESSAGE> messageActionListener;
    private AvatarClickListener<MESSAGE> avatarClickListener;
    private MessageLongClickListener<MESSAGE> avatarLongClickListener;
    private LongClickListener<MESSAGE> longClickListener;
    private ResendListener<MESSAGE> resendListener;
    private OnSelectionChangeListener selectionChangeListener;
    private VoicePlayInterceptor voicePlayInterceptor;

    /** Told how many messages are ticked whenever selection changes. */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(int count);
    }

    public MsgListAdapter(String senderId, AvatarLoader imageLoader) {
        this(senderId, defaultHolders(), imageLoader);
    }

    public MsgListAdapter(String senderId, HoldersConfig holders, AvatarLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    /**
     * The layouts and holders of every message kind this app shows. Holders are found by name, so
     * a kind whose holder is not built falls back to the event row.
     */
    @SuppressWarnings("rawtypes")
    public static HoldersConfig defaultHolders() {
        HoldersConfig h = new HoldersConfig();
        // Each call maps one IMessage.getType() value to its send and receive layouts and the
        // holder class that binds both.
        add(h, 1, R.layout.item_msg_txt_send, R.layout.item_msg_txt_receive, "com.valsalio.imui.messages.holder.TxtViewHolder");
        add(h, 2, R.layout.item_msg_call_video_send, R.layout.item_msg_call_video_receive, "com.valsalio.imui.messages.holder.CallVideoViewHolder");
        add(h, 3, R.layout.item_msg_call_voice_send, R.layout.item_msg_call_voice_receive, "com.valsalio.imui.messages.holder.CallVoiceViewHolder");
        add(h, 4, R.layout.item_msg_photo_send, R.layout.item_msg_photo_receive, "com.valsalio.imui.messages.holder.PhotoViewHolder");
        add(h, 5, R.layout.item_msg_location_send, R.layout.item_msg_location_receive, "com.valsalio.imui.messages.holder.LocationViewHolder");
        add(h, 6, R.layout.item_msg_video_send, R.layout.item_msg_video_receive, "com.valsalio.imui.messages.holder.VideoViewHolder");
        add(h, 7, R.layout.item_msg_voice_send, R.layout.item_msg_voice_receive, "com.valsalio.imui.messages.holder.VoiceViewHolder");
        add(h, 8, R.layout.item_msg_gif_send, R.layout.item_msg_gif_receive, "com.valsalio.imui.messages.holder.GifViewHolder");
        add(h, 9, R.layout.item_msg_file_send, R.layout.item_msg_file_receive, "com.valsalio.imui.messages.holder.FileViewHolder");
        add(h, 10, R.layout.item_msg_card_send, R.layout.item_msg_card_receive, "com.valsalio.imui.messages.holder.CardViewHolder");
        add(h, 28, R.layout.item_msg_group_card_send, R.layout.item_msg_group_card_receive, "com.valsalio.imui.messages.holder.GroupCardViewHolder");
        add(h, 30, R.layout.item_msg_collect_chat_send, R.layout.item_msg_collect_chat_receive, "com.valsalio.imui.messages.holder.CollectChatViewHolder");
        add(h, 67, R.layout.item_msg_moment_send, R.layout.item_msg_moment_receive, "com.valsalio.imui.messages.MomentMessageViewHolder");
        add(h, 80, R.layout.item_msg_group_game_send, R.layout.item_msg_group_game_receive, "com.valsalio.imui.messages.GroupGameViewHolder");
        // Looked up the same way as the kinds. Without it the config has no event fallback and
        // find returns null for unregistered kinds.
        Class holder = holderClass("com.valsalio.imui.messages.holder.EventViewHolder");
        if (holder != null) {
            h.setEvent(new ViewHolderConfig(-1, R.layout.item_msg_event, false, holder));
        }
        return h;
    }

    /** The holder class of that name; null when this build does not have it. */
    @SuppressWarnings("rawtypes")
    private static Class holderClass(String name) {
        try {
            // Class.forName initialises the class. A missing class surfaces here as
            // ClassNotFoundException, not later during inflation.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void add(HoldersConfig h, int type, int sendLayout, int receiveLayout, String holderName) {
        // When the class is missing, neither direction is registered, so the kind goes to the
        // event row in both directions.
        Class holder = holderClass(holderName);
        if (holder == null) {
            return;
        }
        // The same holder class serves both directions; only the layout and the sender flag differ
        // between the two configs.
        h.register(type, new ViewHolderConfig(type, sendLayout, true, holder));
        h.register(type, new ViewHolderConfig(type, receiveLayout, false, holder));
    }

    // ---- settings the rows read ----

    public void setStyle(Context context, MessageStyle style) {
        this.context = context;
        this.style = style;
        // Every row rebinds so that applyStyle runs again with the new style.
        notifyDataSetChanged();
    }

    public MessageStyle getStyle() {
        return style;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isGroupChat() {
        return groupChat;
    }

    public void setGroupChat(boolean groupChat) {
        this.groupChat = groupChat;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isStatusVisible() {
        return statusVisible;
    }

    public void setStatusVisible(boolean statusVisible) {
        this.statusVisible = statusVisible;
    }

    public boolean isProgressEnabled() {
        return progressEnabled;
    }

    public void setProgressEnabled(boolean progressEnabled) {
        this.progressEnabled = progressEnabled;
    }

    /** Self-destruct timers of the rows, by the hash of their count-down view. */
    public HashMap<Integer, CountDownTimer> getCountDownTimers() {
        return countDownTimers;
    }

    public void setOnMsgClickListener(MessageActionListener<MESSAGE> listener) {
        this.messageActionListener = listener;
    }

    public void setOnAvatarClickListener(AvatarClickListener<MESSAGE> listener) {
        this.avatarClickListener = listener;
    }

    public void setOnAvatarLongClickListener(MessageLongClickListener<MESSAGE> listener) {
        this.avatarLongClickListener = listener;
    }

    public void setOnMsgLongClickListener(LongClickListener<MESSAGE> listener) {
        this.longClickListener = listener;
    }

    public void setMsgResendListener(ResendListener<MESSAGE> listener) {
        this.resendListener = listener;
    }

    public VoicePlayInterceptor getVoicePlayInterceptor() {
        return voicePlayInterceptor;
    }

    public void setVoicePlayInterceptor(VoicePlayInterceptor interceptor) {
        this.voicePlayInterceptor = interceptor;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    // ---- rows ----

    private boolean isMine(IMessage message) {
        IUser from = message.getFromUser();
        // A message with no sender, or an adapter built with a null senderId, counts as received
        // and uses the receive layout.
        return from != null && senderId != null && senderId.equals(from.getId());
    }

    @Override
    public int getItemViewType(int position) {
        IMessage message = (IMessage) items.get(position).getMessage();
        // Example: a type 4 message from senderId finds the send photo config; the same type from
        // anyone else finds the receive config.
        ViewHolderConfig config = holders.find(message.getType(), isMine(message));
        if (config == null) {
            return EVENT_VIEW_TYPE;
        }
        // The config's getId() is both the view type and, in onCreateViewHolder, the layout that
        // is inflated, so send and receive rows of one kind never share recycled holders.
        int viewType = config.getId();
        byViewType.put(viewType, config);
        return viewType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolderConfig config = byViewType.get(viewType);
        if (config == null) {
            // -1 is never registered in the receive table, so this always yields the event config.
            config = holders.find(-1, false);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(config.getId(), parent, false);
        try {
            // Every holder class must have a public (View, boolean) constructor; the boolean
            // receives the config's sender flag.
            Constructor<?> c = config.getViewHolderClass().getConstructor(View.class, boolean.class);
            return (ViewHolder) c.newInstance(view, config.isSender());
        } catch (ReflectiveOperationException e) {
            // A reflective failure is fatal here because a holder can't be returned without an
            // instance.
            throw new IllegalStateException("Cannot create " + config.getViewHolderClass().getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageWrapper wrapper = items.get(position);
        MESSAGE message = (MESSAGE) wrapper.getMessage();
        if (holder instanceof BaseMessageViewHolder) {
            // The shared fields are set again on every bind because a recycled holder may have
            // last been bound by another adapter or under other listeners.
            BaseMessageViewHolder<MESSAGE> row = (BaseMessageViewHolder<MESSAGE>) holder;
            row.context = context != null ? context : holder.itemView.getContext();
            row.adapter = this;
            row.messageController = imageLoader;
            // The rows get the adapter's live list, not a copy, so they see insertions and
            // removals made later.
            row.messageList = items;
            row.headerClickListener = messageActionListener;
            row.avatarClickListener = avatarClickListener;
            row.avatarLongClickListener = avatarLongClickListener;
            row.contentLongClickListener = longClickListener;
            row.resendListener = resendListener;
            row.checked = wrapper.isSelected();
            // The position is read when the tap happens, not captured now, because inserts at the
            // start shift rows after binding. A row that is no longer bound reports -1, which
            // toggleSelection ignores.
            row.itemClickListener = v -> toggleSelection(holder.getBindingAdapterPosition());
            if (style == null) {
                // Created lazily from the first bound row's context and then shared by all rows,
                // so one MessageStyle instance carries the selection flag.
                style = new MessageStyle(row.context);
            }
            row.applyStyle(style);
        }
        MessageStore.getInstance().put(message);
        // The tag lets code that only holds the view get the message back.
        holder.itemView.setTag(message);
        holder.setMessage(message);
        // setMessage runs first, so bindData can already rely on the holder knowing its message.
        holder.bindData(position, message);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof MessageViewHolderCallback) {
            ((MessageViewHolderCallback) holder).stopCountdown();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    // ---- selection ----

    /** Turns selection mode on or off; leaving it clears every tick. */
    public void setSelectionMode(boolean on) {
        if (style != null) {
            style.setSelectionMode(on);
        }
        // The static flag is set even when no style exists yet, so rows that read ChatSettings see
        // the mode immediately.
        com.valsalio.imui.messages.holder.ChatSettings.setSelectionMode(on);
        if (!on) {
            // Leaving the mode clears every tick, so getSelectedMessages is empty and the listener
            // below is told 0.
            for (MessageWrapper w : items) {
                w.setSelected(false);
            }
        }
        // A full rebind is needed because every row redraws its tick state and its click
        // behaviour.
        notifyDataSetChanged();
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(getSelectedMessages().size());
        }
    }

    public boolean isSelectionMode() {
        // Reads the style's flag, not ChatSettings, so before the first bind or setStyle this is
        // false and taps are ignored.
        return style != null && style.isSelectionMode();
    }

    public void toggleSelection(int position) {
        // Also drops -1 and stale positions, for example a tap arriving after the row was removed.
        if (!isSelectionMode() || position < 0 || position >= items.size()) {
            return;
        }
        MessageWrapper w = items.get(position);
        w.setSelected(!w.isSelected());
        notifyItemChanged(position);
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(getSelectedMessages().size());
        }
    }

    /** The ticked messages, oldest first. */
    @SuppressWarnings("unchecked")
    public List<MESSAGE> getSelectedMessages() {
        List<MESSAGE> out = new ArrayList<>();
        // Walks from the end because the list is newest first. Example: items [C, B, A] with C and
        // A ticked gives [A, C].
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).isSelected()) {
                out.add((MESSAGE) items.get(i).getMessage());
            }
        }
        return out;
    }

    // ---- content ----

    public List<MessageWrapper> getMessageWrappers() {
        // Returns the adapter's own list, so changes made through it bypass the notify calls.
        return items;
    }

    /** The messages, newest first. */
    @SuppressWarnings("unchecked")
    public List<MESSAGE> getMessageList() {
        List<MESSAGE> out = new ArrayList<>(items.size());
        for (MessageWrapper w : items) {
            out.add((MESSAGE) w.getMessage());
        }
        return out;
    }

    /** Adds a new message at the bottom of the chat (the start of this list). */
    public void addToStart(MESSAGE message) {
        items.add(0, new MessageWrapper<>(message));
        // Row 1, the previous newest message, is also rebound so it is compared against its new
        // neighbour.
        notifyItemInserted(0);
        if (items.size() > 1) {
            notifyItemChanged(1);
        }
    }

    /** Adds older messages (given newest first) at the top of the chat. */
    public void addToEnd(List<MESSAGE> older) {
        if (older == null || older.isEmpty()) {
            return;
        }
        // Example: with 20 rows and 10 older messages, they land at 20 to 29 and row 19 rebinds
        // against its new neighbour.
        int start = items.size();
        for (MESSAGE m : older) {
            items.add(new MessageWrapper<>(m));
        }
        notifyItemRangeInserted(start, older.size());
        if (start > 0) {
            notifyItemChanged(start - 1);
        }
    }

    /**
     * Replaces the whole list (messages newest first). A ticked message that is listed again keeps its tick, as in
     * updateMessage: the chat rebuilds its list on every load and arriving message, while the user may be selecting.
     */
    public void setMessages(List<MESSAGE> messages) {
        // Ticks are remembered by local id, because the new list holds new wrappers and possibly
        // new message objects.
        java.util.Set<String> ticked = new java.util.HashSet<>();
        for (MessageWrapper w : items) {
            if (w.isSelected()) {
                ticked.add(((IMessage) w.getMessage()).getMsgLocalId());
            }
        }
        items.clear();
        // A null list simply leaves the adapter empty. If several messages share a ticked local
        // id, all of them come back ticked.
        if (messages != null) {
            for (MESSAGE m : messages) {
                MessageWrapper<MESSAGE> w = new MessageWrapper<>(m);
                w.setSelected(ticked.contains(m.getMsgLocalId()));
                items.add(w);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        // Timers are cancelled before the map is emptied; otherwise they would keep running with
        // no way to reach them.
        for (CountDownTimer t : countDownTimers.values()) {
            t.cancel();
        }
        countDownTimers.clear();
        items.clear();
        notifyDataSetChanged();
    }

    /** Position of the message with this local id, -1 when it is not in the list. */
    public int indexOf(String msgLocalId) {
        for (int i = 0; i < items.size(); i++) {
            IMessage m = (IMessage) items.get(i).getMessage();
            // TextUtils.equals treats two nulls as equal, so a null id matches the first message
            // whose local id is null.
            if (TextUtils.equals(m.getMsgLocalId(), msgLocalId)) {
                return i;
            }
        }
        return -1;
    }

    /** Position of the message with this server id, -1 when it is not in the list. */
    public int indexOfMsgId(String msgId) {
        for (int i = 0; i < items.size(); i++) {
            IMessage m = (IMessage) items.get(i).getMessage();
            // A null msgId never matches, so it always returns -1.
            if (msgId != null && msgId.equals(m.getMsgId())) {
                return i;
            }
        }
        return -1;
    }

    /** Puts a changed message in place of the one with the same local id, or adds it when new. */
    public void updateMessage(MESSAGE message) {
        int i = indexOf(message.getMsgLocalId());
        if (i < 0) {
            // A local id not yet in the list is treated as a new message and shown at the bottom
            // of the chat.
            addToStart(message);
            return;
        }
        // A fresh wrapper takes the old one's tick, so an edited message stays selected.
        MessageWrapper<MESSAGE> w = new MessageWrapper<>(message);
        w.setSelected(items.get(i).isSelected());
        items.set(i, w);
        notifyItemChanged(i);
    }

    /** Removes the message with this local id. */
    public void deleteMessage(String msgLocalId) {
        int i = indexOf(msgLocalId);
        if (i >= 0) {
            removeAt(i);
        }
    }

    public void removeMessage(IMessage message) {
        if (message != null) {
            deleteMessage(message.getMsgLocalId());
        }
    }

    private void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // The row below now compares its date with a different neighbour.
        if (position < items.size()) {
            notifyItemChanged(position);
        }
    }

    // ---- members the chat fragments call ----

    private RecyclerView attachedList;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so addMessage and scrollToMessage can scroll the list; it is null whenever no
        // RecyclerView holds this adapter.
        attachedList = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared only if it is the same list, so detaching from an older RecyclerView does not
        // drop the current one.
        if (attachedList == recyclerView) {
            attachedList = null;
        }
    }

    /** The shown messages, newest first. */
    public List<MESSAGE> getMessages() {
        return getMessageList();
    }

    /** Adds a new message at the bottom of the chat. */
    public void addMessage(MESSAGE message) {
        addToStart(message);
    }

    /** Adds a new message at the bottom of the chat and, if asked, scrolls the list to it. */
    public void addMessage(MESSAGE message, boolean scroll) {
        addToStart(message);
        // Position 0 is the newest row, and the list is laid out reversed, so this shows the
        // bottom of the chat.
        if (scroll && attachedList != null) {
            attachedList.scrollToPosition(0);
        }
    }

    /** Admins get the admin actions on every row. */
    public void setAdminMode(boolean admin) {
        setAdmin(admin);
        notifyDataSetChanged();
    }

    /** Scrolls the list to the message with this server id (or local id), if it is shown. */
    public void scrollToMessage(String msgId) {
        // The server id is tried first, then the same string as a local id, which covers messages
        // not yet given a server id.
        int position = indexOfMsgId(msgId);
        if (position < 0) {
            position = indexOf(msgId);
        }
        if (position >= 0 && attachedList != null) {
            attachedList.scrollToPosition(position);
        }
    }
}
