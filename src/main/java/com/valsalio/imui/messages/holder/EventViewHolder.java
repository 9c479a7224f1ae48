/*
 * Renders one chat event row, such as a recall, a private-chat invitation, a distance notice, a
 * screenshot, a self-destruct setting, a group notice or a robot change, by choosing text from the
 * message's type and style. setMessage resets the row's views and then picks a branch. Several
 * branches set a plain string, while the rest pass through buildGroupEventText, which, for group
 * notices, fills a string resource with bracketed user ids and swaps each id it can match for a
 * clickable name span. Robot add and remove events take the same route in buildRobotEventText,
 * using a robot parsed from the message JSON. Wording depends on the isSender flag set at
 * construction, the current account id, and the adapter's group, admin and channel state.
 */
package com.valsalio.imui.messages.holder;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.valsalio.framework.model.GroupUser;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.framework.utils.AccountManager;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.GameDetail;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.IUser;
import com.valsalio.imui.commons.models.RobotMessageBean;
import com.valsalio.imui.messages.BaseMessageViewHolder;
import com.valsalio.imui.messages.MsgListAdapter;
import com.valsalio.imui.messages.MessageStyle;

import ait.MapImageUtils;
import clickspan.UserClickSpan;

import java.util.ArrayList;
import java.util.List;

import chat.span.AitMovementMethod;
import chat.span.AitRange;

/**
 * View holder for one event row. The inherited isSender flag chooses between first-person and
 * other-party wording in the recall and self-destruct texts.
 */
public class EventViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    /**
     * Main text line. It is hidden only for type 51, where privateDesLayout is shown instead, and
     * it receives the spannable text built by the group and robot helpers.
     */
    public final TextView eventText;
    /**
     * Hidden on each bind. It is shown with reedit text for the sender's own recalled type 1
     * message, and with goto_ok text for type 17 styles 29, 85 and 90. A tap goes to
     * notifyItemClick.
     */
    public final TextView editButton;
    public final TextView privateDesText;
    /**
     * Container for privateDesText. It is made visible only for type 51 messages.
     */
    public final ConstraintLayout privateDesLayout;

    /**
     * All views are looked up once here. isSender is stored on the inherited field, so a holder
     * built for one side keeps that wording for every message bound to it.
     */
    public EventViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        dateView = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        privateDesLayout = itemView.findViewById(R.id.ll_private_des);
        privateDesText = itemView.findViewById(R.id.tv_private_des);
        eventText = itemView.findViewById(R.id.aurora_tv_msgitem_event);
        editButton = itemView.findViewById(R.id.aurora_tv_edit);
    }

    /**
     * Passes only the message on. The clicked view is not forwarded. Nothing happens when no
     * listener is set. Because of the cast, the listener must implement
     * MsgListAdapter.OnEventClickListener.
     */
    private void notifyItemClick(IMessage message, View view) {
        if (headerClickListener != null) {
            ((MsgListAdapter.OnEventClickListener) headerClickListener).onEventClick(message);
        }
    }

    // 消息自动消失事件
    public final String buildMissedTimeText(MESSAGE message, String text) {
        // result starts as the raw text, so any style other than 37, 35, 36, 33 and 34 returns the
        // text unchanged.
        String result = "" + text;
        // tip is the party word placed into each template. It reads "you" when this holder shows
        // the sender's side and "opposite" otherwise.
        String tip = context.getString(R.string.opposite);
        if (isSender) {
            tip = context.getString(R.string.you);
        }
        // Styles 37, 35, 36 and 33 each fill a different template with the party word and the
        // localized time. For example, style 37 with "5分钟" gives message_miss_time filled with tip
        // and the five_min resource. Style 34 uses no time.
        if (37 == message.getStyle()) {
            result = context.getString(R.string.message_miss_time, tip, translateTimeLabel(text));
        } else if (35 == message.getStyle()) {
            result = context.getString(R.string.click_message_miss_time, tip, translateTimeLabel(text));
        } else if (36 == message.getStyle()) {
            result = context.getString(R.string.message_auto_miss, tip, translateTimeLabel(text));
        } else if (33 == message.getStyle()) {
            result = context.getString(R.string.start_message_miss, tip, translateTimeLabel(text));
        } else if (34 == message.getStyle()) {
            result = context.getString(R.string.close_bfr, tip);
        }
        return result;
    }

    /**
     * Group counterpart of buildMissedTimeText, with no party word. Only styles 37 and 34 change
     * the text; every other style returns the raw text.
     */
    public final String buildGroupDestructText(MESSAGE message, String text) {
        String result = "" + text;
        if (37 == message.getStyle()) {
            result = context.getString(R.string.group_destruct_event, translateTimeLabel(text));
        } else if (34 == message.getStyle()) {
            result = context.getString(R.string.group_close_destruct_event);
        }
        return result;
    }

    /**
     * 时间标签本地化
     */
    public final String translateTimeLabel(String time) {
        // Matches the label exactly. A label not listed here is returned as given. Some labels map
        // to a single resource, while others join a number with a unit resource.
        switch (time) {
            case "1分钟":
                time = context.getResources().getString(R.string.one_min);
                break;

            case "5分钟":
                time = context.getResources().getString(R.string.five_min);
                break;

            case "10分钟":
                // For example, "10分钟" becomes the string "10" followed by the min resource,
                // because int plus String concatenates.
                time = 10 + context.getString(R.string.min);
                break;

            case "20分钟":
                time = 20 + context.getString(R.string.min);
                break;
            case "30分钟":
                time = context.getResources().getString(R.string.thirty_min);
                break;
            case "1小时":
                time = context.getResources().getString(R.string.one_hr);
                break;
            case "6小时":
                time = context.getResources().getString(R.string.six_hr);
                break;
            case "12小时":
                time = context.getResources().getString(R.string.twelve_hr);
                break;
            case "24小时":
                time = context.getResources().getString(R.string.one_day);
                break;
            case "3天":
                // Day labels follow the same pattern: "3天" becomes "3" followed by the day_a
                // resource.
                time = 3 + context.getString(R.string.day_a);
                break;

            case "7天":
                time = 7 + context.getString(R.string.day_a);
                break;

            case "30天":
                time = 30 + context.getString(R.string.day_a);
                break;

            // Second labels use fixed resources, except "20秒", which joins "20" with the sec
            // resource.
            case "5秒":
                time = context.getResources().getString(R.string.five_sec);
                break;
            case "10秒":
                time = context.getResources().getString(R.string.ten_sec);
                break;
            case "30秒":
                time = context.getResources().getString(R.string.thirty_sec);
                break;
            case "20秒":
                time = 20 + context.getString(R.string.sec);
                break;
            default:
                break;
        }
        return time;
    }

    @Override
    public void applyStyle(MessageStyle style) {
        // The base style is applied first so the max width set below is not overwritten by it.
        super.applyStyle(style);
        // The width is the screen width minus 120dp converted to pixels. For example, a 1080 px
        // screen where 120dp is 360 px gives a max width of 720 px.
        int maxWidth = AppContext.getScreenWidth() - AppContext.dpToPx(120.0F);
        eventText.setMaxWidth(maxWidth);
    }

    @Override
    public void setMessage(MESSAGE message) {
        super.setMessage(message);

        // Later branches only switch views on and set the edit button text. Resetting visibility,
        // color and the hidden edit button here keeps the last message's state from showing on
        // this one.
        eventText.setVisibility(View.VISIBLE);
        eventText.setTextColor(ContextCompat.getColor(context, com.valsalio.framework.R.color.c_acacac));
        eventText.setMovementMethod(AitMovementMethod.getInstance());
        editButton.setVisibility(View.GONE);
        privateDesLayout.setVisibility(View.GONE);
        // The listener is replaced on each bind, so a tap reports the message bound now rather
        // than an earlier one.
        editButton.setOnClickListener(view -> notifyItemClick(message, view));

        // Fallback text, kept by any branch that does not assign its own text.
        String displayText = context.getString(R.string.current_not_support_type);
        //撤回消息
        if (!message.isEventMsg(message.getType()) && message.getStatus() == 0) {
            // This branch handles a non-event message whose status is 0. The sender sees their own
            // recall wording.
            if (isSender) {
                displayText = context.getString(R.string.you_recall_message);
                // Only type 1 messages get the reedit button. Other recalled types show just the
                // text.
                if (message.getType() == 1) {
                    editButton.setText(context.getString(R.string.reedit));
                    editButton.setVisibility(View.VISIBLE);
                }
            } else {
                //群聊 显示XX recall a message
                if (adapter.isGroupChat() && message.getFromUser() != null) {
                    // In a group, the recaller's display name for this channel leads the line. The
                    // text switches to the darker color, and the recall suffix is appended to the
                    // name.
                    displayText = message.getFromUser().getDisplayName(adapter.getChannelId());
                    eventText.setTextColor(ContextCompat.getColor(context, com.valsalio.framework.R.color.c_333333));
                    displayText += context.getString(R.string.recall_message_o);
                } else {
                    //显示  recalled the message
                    displayText = context.getString(R.string.opposite_recall_messge);
                }
            }
        }

        //私聊邀请加入群聊/创建私聊/intoPrivacyChat
        else if (message.getType() == 51) {
            // Type 51 replaces the event line with the private description box. eventText is still
            // set at the end, but it stays hidden.
            privateDesLayout.setVisibility(View.VISIBLE);
            eventText.setVisibility(View.GONE);
            if (isSender) {
                privateDesText.setText(context.getString(R.string.you_create_privay_chat));
            } else {
                privateDesText.setText(context.getString(R.string.opposite_invite_you_into_chat));
            }
        }

        //nearby_event
        else if (message.getType() == 61) {
            // Only style 61 builds the distance text. Other styles keep the unsupported fallback.
            // The text is read as a distance in meters.
            if (message.getStyle() == 61) {
                double d = Double.parseDouble(message.getText());
                if (d < 1000) {
                    // Distances under 1000 are rounded up in meters. For example, 999.2 becomes
                    // 1000, giving "1000m".
                    int distance = (int) Math.ceil(d);
                    displayText = context.getString(R.string.nearby_event, distance + "m");
                } else {
                    // Larger distances are rounded up in kilometers. For example, 1234.5 gives
                    // ceil(1.2345) = 2, so the text is "2km", and exactly 1000 gives "1km".
                    int distance = (int) Math.ceil(d / 1000);
                    displayText = context.getString(R.string.nearby_event, distance + "km");
                }
            }
        }
        //contact has new register
        else if (message.getType() == 70) {
            // The template is filled with the sender's display name for the adapter's channel.
            IUser friend = message.getFromUser();
            displayText = String.format(context.getString(R.string.contact_new_register), friend.getDisplayName(adapter.getChannelId()));
        } else {
            // Type 42 sets displayText here and then continues into the type 41 check below. Since
            // 42 is neither 41 nor -1, its text ends up passed to buildGroupEventText as the
            // fallback.
            if (message.getType() == 42) {
                String text;
                // Text that passes the check goes through the mention conversion. A null result
                // falls back to the raw text, so displayText is never set from null here.
                if (StringCheckUtil.check(message.getText())) {
                    text = AitTextUtil.convert(message.getText(), message.getChannelId());
                    if (text == null) {
                        text = message.getText();
                    }
                } else {
                    text = message.getText();
                }
                // Group chats use the group wording without a party word. One-to-one chats use the
                // version that names "you" or "opposite".
                if (adapter.isGroupChat()) {
                    displayText = buildGroupDestructText(message, text);
                } else {
                    displayText = buildMissedTimeText(message, text);
                }
            }
            //截图
            if (message.getType() == 41) {
                // The screenshot owner is decided by comparing the current account id with the
                // sender id, not by isSender.
                if (AccountManager.getInstance().getUserId().equals(message.getFromUser().getId())) {
                    displayText = context.getString(R.string.screenshoted, context.getString(R.string.you));
                } else {
                    displayText = context.getString(R.string.screenshoted, context.getString(R.string.opposite));
                }
            } else {
                //出现各种群聊事件 &  错误消息
                if (message.getType() != -1) {
                    // Every type not handled above, other than 41 and -1, ends here. setMessage
                    // returns early so the spannable text is not overwritten by the plain setText
                    // at the end.
                    SpannableStringBuilder ssb = buildGroupEventText(message, displayText);
                    eventText.setText(ssb);
                    return;
                } else {
                    // Type -1 shows the blacklist text. The style check assigns the same resource
                    // again.
                    displayText = context.getString(com.valsalio.framework.R.string.you_is_blacklist);
                    if (message.getStyle() == -1) {
                        displayText = context.getString(com.valsalio.framework.R.string.you_is_blacklist);
                    }
                }
            }
        }
        // Reached by the recall, 51, 61, 70, 41 and -1 branches, which all set plain text.
        eventText.setText(displayText);
    }

    /**
     * Returns false when there is no inviter or the inviter id is empty. Style 30 of type 17 uses
     * this to choose its template.
     */
    public final boolean hasInviteId(MESSAGE message) {
        IUser inviter = message.getInvite();
        if (inviter == null) {
            return false;
        }
        return !TextUtils.isEmpty(inviter.getId());
    }

    public final SpannableStringBuilder buildGroupEventText(MESSAGE msg, String displayText) {
        // Starts as a builder over the fallback text. Non-notice messages return this builder
        // unchanged.
        SpannableStringBuilder ssb = new SpannableStringBuilder(displayText);
        // Messages that are not group notices come back as a plain builder over displayText, with no id
        // replacement.
        if (isGroupNoticeMessage(msg)) {
            // Stays empty unless a type 81 message with a known game type fills it.
            String gameTypeStr = "";
            IUser inviter = msg.getInvite();
            List<IUser> tmpInvitedList = msg.getInvitedUsers();
            String invitedName = "";
            // Invited ids are joined into bracketed tokens with "、" between them. For example, ids
            // a, b and c give "[a]、[b]、[c]", which the span pass later turns into names.
            if (tmpInvitedList != null) {
                for (IUser tmpInvitedUser : tmpInvitedList) {
                    if (StringUtils.isNotBlank(invitedName)) {
                        invitedName = invitedName + "、[" + tmpInvitedUser.getId() + "]";
                    } else {
                        // The first entry becomes "you" only when the list has exactly one user
                        // and that user is the current account. If the current account is first in
                        // a two-user list, the result is "[me]、[b]" with the current account's own
                        // id in brackets.
                        if (AccountManager.getInstance().getUserId().equals(tmpInvitedUser.getId()) && tmpInvitedList.size() == 1) {
                            invitedName = context.getString(R.string.you);
                        } else {
                            invitedName = "[" + tmpInvitedUser.getId() + "]";
                        }
                    }
                }
            }
            // Label for the inviter. It defaults to "you" when the message has no inviter, and it
            // is a bracketed id when the inviter is someone else.
            String inviterStr = context.getString(R.string.you);
            if (inviter != null) {
                if (AccountManager.getInstance().getUserId().equals(inviter.getId())) {
                    inviterStr = context.getString(R.string.you);
                } else {
                    inviterStr = "[" + inviter.getId() + "]";
                }
            }

            // Label for the sender, built the same way: "you" when the sender is absent or is the
            // current account, and a bracketed id otherwise.
            String binviterStr = context.getString(R.string.you);
            if (msg.getFromUser() != null) {
                if (AccountManager.getInstance().getUserId().equals(msg.getFromUser().getId())) {
                    binviterStr = context.getString(R.string.you);
                } else {
                    binviterStr = "[" + msg.getFromUser().getId() + "]";
                }
            }
            // Types not listed here leave displayText as passed in, which is the "not supported" text from
            // setMessage, though it still runs through the span pass.
            switch (msg.getType()) {
                case 11:
                    displayText = binviterStr + context.getString(R.string.create_group_chat1) ;
                    break;
                case 12:
                    // For styles 20 and 21, admins see the sender label in the template, while
                    // other members see the generic group_admin word.
                    if (msg.getStyle() == 20) {
                        if (adapter.isAdmin()) {
                            displayText = context.getString(R.string.host_recover_default_way, binviterStr);
                        } else {
                            displayText = context.getString(R.string.host_recover_default_way
                                    , context.getString(R.string.group_admin));
                        }
                    }
                    if (msg.getStyle() == 21) {
                        if (adapter.isAdmin()) {
                            displayText = context.getString(R.string.tips_host_use_invite, binviterStr);
                        } else {
                            displayText = context.getString(R.string.tips_host_use_invite
                                    , context.getString(R.string.group_admin));
                        }
                    }
                    // Style 22 puts the new group name from the message text into the template. A
                    // missing sender switches to the host_mod_group_name template.
                    if (msg.getStyle() == 22) {
                        if (msg.getFromUser() != null) {
                            displayText = context.getString(R.string.mod_group_name, binviterStr, msg.getText());
                        } else {
                            displayText = context.getString(R.string.host_mod_group_name, msg.getText());
                        }
                    }

                    // Style 24 names the new host. It uses "you_have" when the current account is
                    // the sender, and nothing changes when there is no sender.
                    if (msg.getStyle() == 24) {
                        if (msg.getFromUser() != null) {
                            String transferStr = "[" + msg.getFromUser().getId() + "]";
                            if (AccountManager.getInstance().getUserId().equals(msg.getFromUser().getId())) {
                                transferStr = context.getString(R.string.you_have);
                            }
                            displayText = context.getString(R.string.become_new_host, transferStr);
                        }
                    }
                    // Styles 88 and 89 name the joined invited list, so several ids can appear in
                    // one line.
                    if (msg.getStyle() == 88) {
                        displayText = context.getString(R.string.who_added_as_a_group_administrator, invitedName);
                    }
                    if (msg.getStyle() == 89) {
                        displayText = context.getString(R.string.who_have_been_removed_admin_permissions, invitedName);
                    }
                    break;
                case 13:
                    // Style 25 picks a plural template when more than one user was invited, and a
                    // singular one otherwise.
                    if (msg.getStyle() == 25) {
                        if (tmpInvitedList != null && tmpInvitedList.size() > 1) {
                            displayText = context.getString(R.string.invite_these_into_group, inviterStr, invitedName);
                        } else {
                            // An inviter with an empty id produces "[]" from the label code above.
                            // That label is turned back into "you" before it is used.
                            if (inviterStr == null || inviterStr.equals("[]")) {
                                inviterStr = context.getString(R.string.you);
                            }
                            displayText = context.getString(R.string.invite_some_into_group, inviterStr, invitedName);
                        }
                    }
                    // For this template the invited names come first and the inviter second.
                    if (msg.getStyle() == 26) {
                        displayText = context.getString(R.string.into_group_by_scan_qr
                                , invitedName, inviterStr);
                    }
                    if (msg.getStyle() == 44) {
                        displayText = context.getString(R.string.group_refuse_to_join, invitedName);
                    }
                    if (msg.getStyle() == 80) {
                        if (tmpInvitedList != null && tmpInvitedList.size() == 1 && tmpInvitedList.get(0).getId().equals(AccountManager.getInstance().getUserId())) {
                            invitedName = context.getString(R.string.you);
                        }
                        displayText = context.getString(R.string.who_join_group_by_search_group_num, invitedName);
                    }
                    if (msg.getStyle() == 81) {
                        if (tmpInvitedList != null && tmpInvitedList.size() == 1 && tmpInvitedList.get(0).getId().equals(AccountManager.getInstance().getUserId())) {
                            invitedName = context.getString(R.string.you);
                        }
                        displayText = context.getString(R.string.who_join_group_by_group_url, invitedName);
                    }
                    break;
                case 14:
                case 15:
                    // Types 14 and 15 share these branches. Style 27 simply appends the leave text
                    // to the inviter label.
                    if (msg.getStyle() == 27) {
                        displayText = inviterStr + context.getString(R.string.leaf_group_chat);
                    }
                    // Style 28 with an inviter and several removed users appends the joined ids
                    // after the template. If the single removed user is the current account,
                    // will_remove_group is used. Without an inviter, will_remove_group is used
                    // with the "you" default as inviterStr.
                    if (msg.getStyle() == 28) {
                        if (inviter != null) {
                            if (tmpInvitedList != null && tmpInvitedList.size() > 1) {
                                displayText = context.getString(R.string.you_remove_other_from_group, inviterStr) + invitedName;
                            } else {
                                if (tmpInvitedList != null && tmpInvitedList.size() > 0 && AccountManager.getInstance().getUserId().equals(tmpInvitedList.get(0).getId())) {
                                    displayText = context.getString(R.string.will_remove_group, invitedName, inviterStr);
                                } else {
                                    displayText = context.getString(R.string.who_by_who_remove_group, inviterStr, invitedName);
                                }
                            }
                        } else {
                            displayText = context.getString(R.string.will_remove_group, invitedName, inviterStr);
                        }
                    }
                    break;
                case 16:
                    displayText = context.getString(R.string.join_group);
                    break;
                case 17:
                    // Styles 29, 85 and 90 show the edit button with goto_ok text, so a tap
                    // reaches notifyItemClick. Styles 29, 30 and 50 put the invited count into the
                    // text.
                    if (msg.getStyle() == 29) {
                        displayText = context.getString(R.string.who_invite_some_group_chat, inviterStr, String.valueOf(tmpInvitedList.size()));
                        editButton.setText(R.string.goto_ok);
                        editButton.setVisibility(View.VISIBLE);
                    }
                    if (msg.getStyle() == 30) {
                        // With a known inviter id, the text counts the invited users. Otherwise it
                        // reads as a confirmed join request naming them.
                        if (hasInviteId(msg)) {
                            displayText = context.getString(R.string.who_invite_some_group_chat_pluse, inviterStr, String.valueOf(tmpInvitedList.size()));
                        } else {
                            displayText = context.getString(R.string.who_apply_to_join_group_chat_confirmed, invitedName);
                        }
                    }
                    if (msg.getStyle() == 50) {
                        displayText = context.getString(R.string.who_invite_some_group_chat_pluse_refused, inviterStr, String.valueOf(tmpInvitedList.size()));
                    }

                    if (msg.getStyle() == 85) {
                        displayText = context.getString(R.string.who_apply_to_join_group_chat, invitedName);
                        editButton.setText(R.string.goto_ok);
                        editButton.setVisibility(View.VISIBLE);
                    }
                    if (msg.getStyle() == 86) {
                        displayText = context.getString(R.string.who_apply_to_join_group_chat_confirmed, invitedName);
                    }
                    if (msg.getStyle() == 87) {
                        displayText = context.getString(R.string.who_apply_to_join_group_chat_confirmed_refused, invitedName);
                    }
                    if (msg.getStyle() == 90) {
                        displayText = context.getString(R.string.who_apply_to_join_group_chat, invitedName);
                        editButton.setText(R.string.goto_ok);
                        editButton.setVisibility(View.VISIBLE);
                    }
                    if (msg.getStyle() == 91) {
                        displayText = context.getString(R.string.who_apply_to_join_group_chat_confirmed, invitedName);
                    }
                    if (msg.getStyle() == 92) {
                        displayText = context.getString(R.string.who_apply_to_join_group_chat_confirmed_refused, invitedName);
                    }
                    break;
                case 18:
                    displayText = context.getString(R.string.into_group_by_qr, inviterStr);
                    break;
                case 60:
                    // Styles 40 and 41 decide between own and owner wording by the sender id.
                    // Styles 42 and 43 name the joined invited list.
                    if (msg.getStyle() == 40) {
                        if (AccountManager.getInstance().getUserId().equals(msg.getFromUser().getId())) {
                            displayText = context.getString(R.string.you_all_forbid);
                        } else {
                            displayText = context.getString(R.string.owner_all_forbid);
                        }
                    }
                    if (msg.getStyle() == 41) {
                        if (AccountManager.getInstance().getUserId().equals(msg.getFromUser().getId())) {
                            displayText = context.getString(R.string.you_all_unforbid);
                        } else {
                            displayText = context.getString(R.string.owner_all_unforbid);
                        }
                    }

                    if (msg.getStyle() == 42) {
                        displayText = context.getString(R.string.someone_forbided, invitedName);
                    }

                    if (msg.getStyle() == 43) {
                        displayText = context.getString(R.string.someone_unforbided, invitedName);
                    }
                    break;
                case 81:
                    // The game text is only built when the inviter, sender and JSON text are all
                    // present. Otherwise displayText keeps the caller's fallback text. An unknown game
                    // type leaves the type label empty.
                    if (inviter != null && msg.getFromUser() != null && StringUtils.isNotBlank(msg.getText())) {
                        // The game detail is parsed from the message text. A null result or an
                        // unlisted type leaves gameTypeStr empty, and the join text is still
                        // built.
                        GameDetail gameDetail = JSONUtil.fromJson(msg.getText(), GameDetail.class);
                        if (gameDetail != null) {
                            switch (gameDetail.getType()) {
                                case "1":
                                    gameTypeStr = context.getString(R.string.fg_m);
                                    break;
                                case "2":
                                    gameTypeStr = context.getString(R.string.dice_m);
                                    break;
                                case "3":
                                    gameTypeStr = context.getString(R.string.coin_m);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // There are four cases, depending on whether the current account is the
                        // sender and whether it is the inviter. The "you" resource replaces
                        // whichever bracketed label belongs to the current account.
                        if (AccountManager.getInstance().getUserId().equals(msg.getFromUser().getId())) {
                            if (AccountManager.getInstance().getUserId().equals(inviter.getId())) {
                                displayText = context.getString(R.string.join_group_game, context.getString(R.string.you), context.getString(R.string.you), gameTypeStr);
                            } else {
                                displayText = context.getString(R.string.join_group_game, context.getString(R.string.you), inviterStr, gameTypeStr);
                            }
                        } else {
                            if (AccountManager.getInstance().getUserId().equals(inviter.getId())) {
                                displayText = context.getString(R.string.join_group_game, binviterStr, context.getString(R.string.you), gameTypeStr);
                            } else {
                                displayText = context.getString(R.string.join_group_game, binviterStr, inviterStr, gameTypeStr);
                            }
                        }
                    }
                    break;
                case 19:
                    // Types 19 and 20 mirror each other for video and voice. Style 38 names the
                    // sender starting the call, and style 39 shows a fixed end text.
                    if (msg.getStyle() == 38) {
                        displayText = context.getString(R.string.setup_video_call, binviterStr);
                    }
                    if (msg.getStyle() == 39) {
                        displayText =  context.getString(R.string.video_call_end);
                    }
                    break;
                case 20:
                    if (msg.getStyle() == 38) {
                        displayText = context.getString(R.string.setup_voice_call, binviterStr);
                    }
                    if (msg.getStyle() == 39) {
                        displayText = context.getString(R.string.voice_call_end);
                    }
                    break;
                case 63:
                case 64:
                // Robot events return the robot helper's builder directly and skip the user span
                // pass below.
                return buildRobotEventText(msg ,displayText);
                case 62:
                    IUser fromUser = msg.getFromUser();
                    // The template is filled with the sender's display name for this channel, so
                    // no bracketed id is left to replace.
                    displayText = String.format(context.getString(R.string.someone_disband_group), fromUser.getDisplayName(adapter.getChannelId()));
                    break;
            }

            // The builder is rebuilt from the final text so the span pass works on the chosen
            // template, not on the fallback.
            ssb = new SpannableStringBuilder(displayText);
            // Candidates are searched in this order: invited users, then the inviter, then the
            // sender. If an id appears twice, the first entry supplies the display name.
            List<Object> tmpUserList = new ArrayList<>();
            if (tmpInvitedList != null) {
                tmpUserList.addAll(tmpInvitedList);
            }
            if (inviter != null) {
                tmpUserList.add(inviter);
            }
            // getFromUser() is added only when present, because the match loop below casts every
            // entry and calls getId() on it.
            if (msg.getFromUser() != null) {
                tmpUserList.add(msg.getFromUser());
            }

            // skipped counts unmatched tokens still left in the builder. For "[a] invited [x] and
            // [b]" where x matches nobody, a is replaced at index 0, x raises skipped to 1, and b
            // is then found at index 1 of the builder's remaining tokens.
            List<AitRange> ranges = MapImageUtils.findAitRanges(displayText);
            int skipped = 0;
            for (int i = 0; i < ranges.size(); i++) {
                AitRange range = ranges.get(i);
                // Because this text is compared with a bare id while tokens were written as [id],
                // each range covers only the part inside the brackets.
                String aitString = displayText.subSequence(range.start, range.end).toString();
                GroupUser aitMember = null;
                for (Object user : tmpUserList) {
                    // A blank token matches nobody, and the loop stops at the first candidate with
                    // an equal id.
                    if (StringUtils.isNotBlank(aitString) && aitString.equals(((IUser) user).getId())) {
                        aitMember = new GroupUser(((IUser) user).getId(), ((IUser) user).getDisplayName(adapter.getChannelId()));
                        break;
                    }
                }
                if (aitMember != null) {
                    // 用可点击的用户名替换第一个 [id]
                    String userName = aitMember.getUserName();
                    // Each pass finds the bracketed ids left in the builder, not the range matched
                    // in displayText. Earlier matched ids have already been replaced by plain names and
                    // unmatched ones stay, so the one after those kept lines up with the current
                    // range. Replacements run in order because of this.
                    AitRange firstRange = (AitRange) MapImageUtils.findSpanAitRanges(ssb).get(skipped);
                    SpannableString userSpan = new SpannableString(userName);
                    userSpan.setSpan(new UserClickSpan(this, aitMember), 0, userName.length(), 33);
                    // Widening the range by one on each side also removes the brackets. For
                    // example, in "[ab] left" a range of 1 to 3 becomes replace(0, 4, name), which
                    // leaves the name followed by " left".
                    ssb.replace(firstRange.start - 1, firstRange.end + 1, userSpan);
                } else {
                    skipped++;
                }
            }
        }
        return ssb;
    }

    public final SpannableStringBuilder buildRobotEventText(MESSAGE msg, String displayText) {
        // If the robot JSON cannot be parsed, this builder over the passed text is returned
        // without spans.
        SpannableStringBuilder ssb = new SpannableStringBuilder(displayText);
        String robotMessage = msg.getMessage();
        // The robot data is read from getMessage(), not from the text field used by the other
        // helpers.
        RobotMessageBean robotMessageBean = JSONUtil.fromJson(robotMessage, RobotMessageBean.class);
        if (robotMessageBean == null){
            return ssb;
        }
        IUser inviter = msg.getFromUser();
        // With no sender, isMySelf is false, so the group wording is used.
        boolean isMySelf = inviter == null ? false : AccountManager.getInstance().getUserId().equals(inviter.getId());
        if (msg.getType() == 63){
            // The robot id is written as a bracketed token so the pass below can replace it with
            // the robot name. Types other than 63 and 64 keep the passed text.
            String robotInfo = "[" + robotMessageBean.getId()+ "]";
            displayText = isMySelf ? context.getString(R.string.you_add_robot_event, robotInfo):
            context.getString(R.string.group_add_robot_event, robotInfo);
        }else if (msg.getType() == 64){
            String robotInfo = "[" + robotMessageBean.getId()+ "]";
            displayText = isMySelf ? context.getString(R.string.you_remove_robot_event, robotInfo):
            context.getString(R.string.group_remove_robot_event, robotInfo);
        }
        ssb = new SpannableStringBuilder(displayText);
        List<Object> tmpUserList = new ArrayList<>();
        // The parsed robot is the only candidate, so bracketed user ids in the template stay as
        // they are and are counted as skipped.
        tmpUserList.add(robotMessageBean);

        List<AitRange> ranges = MapImageUtils.findAitRanges(displayText);
        int skipped = 0;
        for (int i = 0; i < ranges.size(); i++) {
            AitRange range = ranges.get(i);
            String aitString = displayText.subSequence(range.start, range.end).toString();
            GroupUser aitMember = null;
            for (Object user : tmpUserList) {
                // The match is by robot id. The span shows getRobotName() instead of a user
                // display name.
                if (StringUtils.isNotBlank(aitString) && aitString.equals(((RobotMessageBean) user).getId())) {
                    aitMember = new GroupUser(((RobotMessageBean) user).getId(), ((RobotMessageBean) user).getRobotName());
                    // This flag marks the span's member as a robot for the UserClickSpan that
                    // receives it.
                    aitMember.setIoRobot(true);
                    break;
                }
            }
            if (aitMember != null) {
                // 用可点击的机器人名替换第一个 [id]
                String userName = aitMember.getUserName();
                // The same skipped indexing as in buildGroupEventText finds the next token still
                // left in the builder.
                AitRange firstRange = (AitRange) MapImageUtils.findSpanAitRanges(ssb).get(skipped);
                SpannableString userSpan = new SpannableString(userName);
                userSpan.setSpan(new UserClickSpan(this, aitMember), 0, userName.length(), 33);
                // The brackets are removed together with the id, so only the clickable robot name
                // remains.
                ssb.replace(firstRange.start - 1, firstRange.end + 1, userSpan);
            } else {
                skipped++;
            }
        }
        return ssb;
    }
}
