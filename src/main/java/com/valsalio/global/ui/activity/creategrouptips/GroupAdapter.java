/*
 * Builds each row of a conversation list: the avatar, the title, the last-message time and a
 * one-line preview of the cached latest message. convert sets up every row and calls
 * bindConversation, which loads group members once, draws the avatar and name, and then calls
 * bindTime and bindMessage. bindMessage decides the preview from the message's recall or send
 * status, its type and style, any draft and any @-mentions, and hands group event messages to
 * buildGroupEventText. For self-destructing messages it starts a CountDownTimer per row, stored in
 * countDownTimers, that refreshes the list when it expires; cancelTimers stops them.
 */
package com.valsalio.global.ui.activity.creategrouptips;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.model.AitGroupUser;
import com.valsalio.framework.utils.AccountManager;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.emoji.EmojiTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.view.swipeMenu.SwipeMenuLayout;
import com.valsalio.global.R;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.manager.GroupChatHandler;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.group.GroupGameEventBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.OperatorBean;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.TimeFormatUtils;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.IUser;
import com.valsalio.imui.commons.models.MassageSendCallBack;
import com.valsalio.imui.commons.models.RobotMessageBean;

import app.event.ListPosition;

import app.debug.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * List adapter over BCConversation rows that inflates item_conversation_list for each row and
 * binds it through convert.
 */
public class GroupAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder>  {

  /**
   * Live destruct timers keyed by the adapter position of the row that started them; bindMessage
   * fills it and cancelTimers walks it.
   */
  public SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();


  /**
   * Passes the row layout and the initial list, which may be null, to the base adapter.
   */
  public GroupAdapter(@Nullable List<BCConversation> data) {
    super(R.layout.item_conversation_list, data);
  }

  /**
   * Stops every destruct timer started by bindMessage; calling it keeps expired timers from
   * refreshing the list after its screen is gone.
   */
  public void cancelTimers() {
    if(countDownTimers == null){
      return;
    }

    // The keys are positions rather than indices, so the loop goes by index and reads each key
    // with keyAt before fetching its timer.
    int size = countDownTimers.size();
    for (int i = 0; i < size; i++) {
      int key = countDownTimers.keyAt(i);
      CountDownTimer remove = countDownTimers.get(key);
      if(remove != null){
        remove.cancel();
      }
    }
  }

  /**
   * Called by the base adapter for each visible row, including recycled holders, so every view
   * state set in the bind methods must be set again here.
   */
  @Override
  public void convert(@NonNull BaseViewHolder helper, BCConversation bean) {
    SwipeMenuLayout swip = helper.getView(R.id.sml_item);
    // Rows in this list cannot be swiped open, even though the layout supports swipe menus.
    swip.setSwipeEnable(false);
    bindConversation(helper, bean);
    // Clicks on the ll_add_friend view go to the adapter's child click listener rather than being
    // handled here.
    helper.addOnClickListener(R.id.ll_add_friend);
  }


  /**
   * Replaces the conversation preview with readable text for a group event message, built from its
   * type and style and from the operator, the invited users and the sender. It is called last in
   * the group branch of bindMessage, so any text it sets wins there. Types or styles without a
   * branch leave the earlier preview in place, except where a case still sets the empty
   * inviterName.
   */
  public final void buildGroupEventText(BCConversation conversation, MyMessageDB dximMessage) {
    // Messages that GroupChatHandler deems not visible leave the preview untouched.
    if (!GroupChatHandler.isVisibleMessageDb(dximMessage))
      return;
    boolean isAdmin = ConversationUtils.isAdmin(dximMessage.getChannelId(), UserSessionManager.getCurrentUserId());
    MyMessage dximMessageModel = ModelConverter.toMyMessage(dximMessage);
    OperatorBean operator = dximMessageModel.getOperators();
    // The operator name defaults to a fixed string resource and is only replaced by a quoted
    // display name when the operator is someone other than the current user.
    String operaName = mContext.getString(2131953372);
    if(operator != null){
      if(!UserSessionManager.getCurrentUserId().equals(operator.getUserId())){
        operaName = "\"" + operator.getUser().getDisplayName(dximMessage.getChannelId()) + "\"";
      }
    }
    List<IUser> invitedUsers = dximMessageModel.getInvitedUsers();

    // Joins invited users' quoted names with "、". For example, invited users A and B give
    // "\"A\"、\"B\"". When the only invited user is the current user, the fixed resource is used
    // instead. Only the first name is checked against the current user; names after it are always
    // quoted.
    String operatorTo = "";
    if (invitedUsers != null) {
      for (IUser groupUser : invitedUsers) {
        if(StringUtils.isNotBlank(operatorTo)){
          operatorTo += "、\"" + groupUser.getDisplayName(dximMessage.getChannelId())+"\"";
          continue;
        }
        if(UserSessionManager.getCurrentUserId().equals(groupUser.getId()) && invitedUsers.size() == 1){
          operatorTo = mContext.getString(2131953372);
        }else{
          operatorTo = "\"" + groupUser.getDisplayName(dximMessage.getChannelId())+"\"";
        }
      }
    }

    // createName follows the same rule for the message sender: the fixed resource for the current
    // user or for a missing sender, otherwise the sender's quoted display name in this channel.
    MyMessage myMessage = ModelConverter.toMyMessage(dximMessage);
    String createName = AppContext.getContext().getString(2131953372);
    if(myMessage.getFromUser() != null){
      if(UserSessionManager.getCurrentUserId().equals(myMessage.getFromUser().getId())){
        createName = mContext.getString(2131953372);
      }else{
        createName = "\""+ myMessage.getFromUser().getDisplayName(dximMessage.getChannelId()) +"\"";
      }
    }


    String inviterName = "";
    // The outer switch is on the message type and the inner branches are on the style. Each branch
    // sets conversation's message directly, so this call has the last word on the preview text
    // for the event types it handles.
    switch (dximMessage.getType()) {
      case 11:
        conversation.setMessage(createName + mContext.getString(2131952059));
        break;
      case 12:
        // For styles 20 and 21, admins see the sender's name in the placeholder and other members
        // see a fixed resource instead.
        if (myMessage.getStyle() == 20) {
          if (isAdmin) {
            inviterName = mContext.getString(2131952440, createName);
          } else {
            inviterName = mContext.getString(2131952440, AppContext.getContext().getString(2131952333));
          }
        } else if (myMessage.getStyle() == 21) {
          if (isAdmin) {
            inviterName = mContext.getString(2131953224, createName);
          } else {
            inviterName = mContext.getString(2131953224, AppContext.getContext().getString(2131952333));
          }
        } else if (myMessage.getStyle() == 22) {
          // Style 22 puts the sender name and the raw message text in the format when a sender
          // exists, and otherwise only the message text.
          if (myMessage.getFromUser() != null) {
            inviterName = String.format(Locale.US, mContext.getString(2131952628), createName, dximMessage.getMessage());
          } else {
            inviterName = String.format(Locale.US, mContext.getString(2131952439), myMessage.getText());
          }
        } else if (myMessage.getStyle() == 24) {
          if (myMessage.getFromUser() != null) {
            // This self check uses AccountManager's user id rather than UserSessionManager's.
            String modifyName = AccountManager.getInstance().getUserId().equals(myMessage.getFromUser().getId())
                    ? AppContext.getContext().getString(2131953381) : createName;
            inviterName = AppContext.getContext().getString(2131951821, modifyName);
          }
        } else if (myMessage.getStyle() == 88) {
          // Styles 88 and 89 only need the invited-user list.
          inviterName = mContext.getString(2131953353, operatorTo);
        } else if (myMessage.getStyle() == 89) {
          inviterName = mContext.getString(2131953359, operatorTo);
        }
        // A style not listed here leaves inviterName empty, so the preview becomes blank.
        conversation.setMessage(inviterName);
        break;
      case 13:
        if (myMessage.getStyle() == 26) {
          inviterName = String.format(Locale.US, mContext.getString(2131952465), operatorTo, operaName);
        } else if (myMessage.getStyle() == 81) {
          // When the only invited user is the current user, the fixed resource replaces the joined
          // names.
          String modifyWho = invitedUsers != null && invitedUsers.size() == 1
                  && invitedUsers.get(0).getId().equals(AccountManager.getInstance().getUserId())
                  ? mContext.getString(2131953372) : operatorTo;
          inviterName = mContext.getString(2131953363, modifyWho);
        } else if (myMessage.getStyle() == 80) {
          inviterName = String.format(Locale.US, mContext.getString(2131953364), operatorTo);
        } else if (myMessage.getStyle() == 25) {
          // Picks the plural or the single format by how many users were invited; a null list
          // takes the single format.
          if (invitedUsers != null && invitedUsers.size() > 1) {
            inviterName = String.format(Locale.US, mContext.getString(2131952481), operaName, operatorTo);
          } else {
            inviterName = String.format(Locale.US, mContext.getString(2131952480), operaName, operatorTo);
          }
        }
        conversation.setMessage(inviterName);
        break;
      case 14:
      case 15:
        // Types 14 and 15 read the style straight from the stored message; other styles leave the
        // preview unchanged.
        if (dximMessage.getStyle() == 27) {
          conversation.setMessage(operaName + mContext.getString(R.string.leaf_group));
        } else if (dximMessage.getStyle() == 28) {
          // With an operator present, the order of arguments depends on whether the first invited
          // user is the current user; with no operator it always uses the first format.
          if(operator != null){
            if(invitedUsers != null && invitedUsers.size() > 0
                    && UserSessionManager.getCurrentUserId().equals(invitedUsers.get(0).getId())){
              conversation.setMessage(mContext.getString(2131953366, operatorTo, operaName));
            }else{
              conversation.setMessage(mContext.getString(2131953358, operaName, operatorTo));
            }
          } else {
            conversation.setMessage(mContext.getString(2131953366, operatorTo, operaName));
          }
        }
        break;
      case 16:
        conversation.setMessage(mContext.getString(R.string.add_group));
        break;
      case 17:
        // For styles 29, 85 and 90, admins get a generic apply-to-join text, while other members
        // see who asked; style 29 also includes how many users were invited.
        if (myMessage.getStyle() == 29) {
          if(ConversationUtils.isAdmin(myMessage.getChannelId(), UserSessionManager.getCurrentUserId())){
            conversation.setMessage(mContext.getString(R.string.apply_join_group));
          }else{
            conversation.setMessage(String.format(Locale.US, mContext.getString(R.string.want_invite_friend_group_chat), operaName, invitedUsers.size()));
          }
        } else if (myMessage.getStyle() == 30) {
          conversation.setMessage(mContext.getString(2131953356, operatorTo));
        }else if(myMessage.getStyle() == 50){
          // Style 50 passes the invited count as a string argument, not as a number.
          conversation.setMessage(AppContext.getContext().getString(2131953362, operaName, String.valueOf(invitedUsers.size())));
        }else if(myMessage.getStyle() == 85){
          if(ConversationUtils.isAdmin(myMessage.getChannelId(), UserSessionManager.getCurrentUserId())){
            conversation.setMessage(mContext.getString(R.string.apply_join_group));
          }else{
            conversation.setMessage(mContext.getString(com.valsalio.imui.R.string.who_apply_to_join_group_chat_confirm, operatorTo));
          }
        }else if(myMessage.getStyle() == 86){
          conversation.setMessage(mContext.getString(2131953356, operatorTo));
        }else if(myMessage.getStyle() == 87){
          conversation.setMessage(AppContext.getContext().getString(2131953357, operatorTo));
        }else if(myMessage.getStyle() == 90){
          if(ConversationUtils.isAdmin(myMessage.getChannelId(), UserSessionManager.getCurrentUserId())){
            conversation.setMessage(mContext.getString(R.string.apply_join_group));
          }else{
            conversation.setMessage(mContext.getString(com.valsalio.imui.R.string.who_apply_to_join_group_chat_confirm, operatorTo));
          }
        }else if(myMessage.getStyle() == 91){
          conversation.setMessage(mContext.getString(2131953356, operatorTo));
        }else if(myMessage.getStyle() == 92){
          conversation.setMessage(AppContext.getContext().getString(2131953357, operatorTo));
        }
        break;
      case 18:
        conversation.setMessage(String.format(Locale.US, mContext.getString(2131952464), operaName));
        break;
      case 19:
        // Types 19 and 20 share styles 38 and 39: style 38 names the sender and style 39 uses a
        // fixed text.
        if (myMessage.getStyle() == 38) {
          inviterName = mContext.getString(2131953110, createName);
        } else if (myMessage.getStyle() == 39) {
          inviterName = mContext.getString(R.string.video_call_end);
        }
        conversation.setMessage(inviterName);
        break;
      case 20:
        if (myMessage.getStyle() == 38) {
          inviterName = mContext.getString(2131953111, createName);
        } else if (myMessage.getStyle() == 39) {
          inviterName = mContext.getString(2131953333);
        }
        conversation.setMessage(inviterName);
        break;
      case 60:
        // Styles 40 and 41 pick a self or other text by comparing the sender with the current
        // user; 42 and 43 name the invited users.
        if (myMessage.getStyle() == 40) {
          if(UserSessionManager.getCurrentUserId().equals(myMessage.getFromUser().getId())){
            inviterName = mContext.getString(2131953376);
          }else{
            inviterName = mContext.getString(2131952841);
          }
        } else if (myMessage.getStyle() == 41) {
          if(AccountManager.getInstance().getUserId().equals(myMessage.getFromUser().getId())){
            inviterName = mContext.getString(2131953377);
          }else{
            inviterName = mContext.getString(2131952842);
          }
        } else if (myMessage.getStyle() == 42) {
          inviterName = mContext.getString(2131953143, operatorTo);
        } else if (myMessage.getStyle() == 43) {
          inviterName = mContext.getString(2131953144, operatorTo);
        }
        conversation.setMessage(inviterName);
        break;
      case 62: {
        // Type 62 formats the sender's display name into the resource.
        IUser fromUser = myMessage.getFromUser();
        conversation.setMessage(String.format(mContext.getString(2131953142), fromUser.getDisplayName(dximMessage.getChannelId())));
        break;
      }
      case 63:
      case 64:
        // Robot add or remove events are formatted by buildRobotText.
        conversation.setMessage(buildRobotText(dximMessage));
        break;
      case 81: {
        IUser invite = myMessage.getInvite();
        IUser fromUser = myMessage.getFromUser();
        // A game event needs an inviting user, a sender and non-blank JSON text; otherwise the
        // preview is left as it was.
        if(invite != null && fromUser != null && StringUtils.isNotBlank(myMessage.getText())){
          GroupGameEventBean gameEventBean = JSONUtil.fromJson(myMessage.getText(), GroupGameEventBean.class);
          if (gameEventBean != null) {
            String type = gameEventBean.getType();
            // Game type "1", "2" or "3" selects the game's name; any other value leaves
            // inviterName empty in the formatted text.
            switch (type) {
              case "1":
                inviterName = mContext.getString(R.string.fg_game);
                break;
              case "2":
                inviterName = mContext.getString(R.string.dice_game);
                break;
              case "3":
                inviterName = mContext.getString(R.string.coin_game);
                break;
              default:
                break;
            }
          }
          // Each of the sender and the invited user becomes the fixed resource when it is the
          // current user and their display name otherwise, giving four combinations of the same
          // format.
          String selfId = AccountManager.getInstance().getUserId();
          String gameText;
          //A开了B开  A=》自己  B=》自己
          if(selfId.equals(fromUser.getId())){
            if(selfId.equals(invite.getId())){
              gameText = String.format(mContext.getString(2131952490), mContext.getString(2131953372), mContext.getString(2131953372), inviterName);
            }else{
              String displayName = invite.getDisplayName(dximMessage.getChannelId());
              gameText = String.format(mContext.getString(2131952490), mContext.getString(2131953372), displayName, inviterName);
            }
          }else{
            //A开了B开  B=》自己
            if(selfId.equals(invite.getId())){
              String displayName = fromUser.getDisplayName(dximMessage.getChannelId());
              gameText = String.format(mContext.getString(2131952490), displayName, mContext.getString(2131953372), inviterName);
            }else{
              //A开了B开  两人都不是自己
              String displayName = invite.getDisplayName(dximMessage.getChannelId());
              String senderName = fromUser.getDisplayName(dximMessage.getChannelId());
              gameText = String.format(mContext.getString(2131952490), senderName, displayName, inviterName);
            }

          }
          conversation.setMessage(gameText);
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * Preview for type 42 messages in group rows: style 37 embeds the translated destruct time,
   * style 34 uses a fixed text, and any other style yields an empty string.
   */
  public final String buildReadText(MyMessageDB dximMessage) {
    String text = "";
    if (37 == dximMessage.getStyle()) {
      text = mContext.getString(2131952355, translateDestructTime(dximMessage.getMessage()));
    } else if (34 == dximMessage.getStyle()) {
      text = mContext.getString(2131952347);
    }
    return text;
  }

  @SuppressLint("StringFormatMatches")
  public final String buildPrivateEventText(MyMessageDB dximMessage) {
    String you = mContext.getString(R.string.other);
    if (UserSessionManager.getCurrentUserId().equals(dximMessage.getUserId())) {
      you = mContext.getString(2131953372);
    }
    String text = "";
    if (37 == dximMessage.getStyle()) {
      // Here both arguments go to getString, which fills the placeholders, and String.format then
      // runs on the finished text; the other styles format the raw resource with the arguments.
      text = String.format(Locale.US, mContext.getString(2131952616, you, translateDestructTime(dximMessage.getMessage())));
    } else if (35 == dximMessage.getStyle()) {
      text = String.format(Locale.US, mContext.getString(2131951947), you, translateDestructTime(dximMessage.getMessage()));
    } else if (36 == dximMessage.getStyle()) {
      text = String.format(Locale.US, mContext.getString(2131952611), you, translateDestructTime(dximMessage.getMessage()));
    } else if (33 == dximMessage.getStyle()) {
      text = String.format(Locale.US, mContext.getString(2131953170), you, translateDestructTime(dximMessage.getMessage()));
    } else if (34 == dximMessage.getStyle()) {
      text = String.format(Locale.US, mContext.getString(2131951951), you, translateDestructTime(dximMessage.getMessage()));
    }
    return text;
  }

  /**
   * Builds the robot add (type 63) or remove (type 64) text, choosing a self or other format by
   * whether the sender is the current user. Any other type returns an empty string.
   */
  public final String buildRobotText(MyMessageDB dximMessage) {
    String text = "";
    MyMessage myMessage = ModelConverter.toMyMessage(dximMessage);
    IUser fromUser = myMessage.getFromUser();
    boolean isMySelf = false;
    if(fromUser != null && AccountManager.getInstance().getUserId().equals(fromUser.getId())){
      isMySelf = true;
    }
    // The robot name comes from the message JSON; if parsing yields null, the name stays empty in
    // the formatted text.
    RobotMessageBean robotMessageBean = JSONUtil.fromJson(myMessage.getMessage(), RobotMessageBean.class);
    String robotName = "";
    if(robotMessageBean != null){
      robotName = robotMessageBean.getRobotName();
    }
    if(myMessage.getType() == 63){
      if (isMySelf) {
        text = mContext.getString(2131953375, robotName);
      } else {
        text = mContext.getString(2131952332, robotName);
      }
    }else if(myMessage.getType() == 64){
      if (isMySelf) {
        text = mContext.getString(2131953389, robotName);
      } else {
        text = mContext.getString(2131952402, robotName);
      }
    }
    return text;
  }

  /**
   * Group channels (type 2) always use the channel thumbnail. Other channels use the
   * conversation's image id. Failing that, they use a JSON object with the public user's photo
   * background ("PBG") and nickname ("NN"), which is turned into an avatar URL in the same way as
   * an image id; a user without a photo background gets the default avatar.
   */
  public final void loadAvatar(@NonNull BaseViewHolder helper, BCConversation bean, List<ParticipantChannelDB> memberAvatars) {
    // imageId stays empty when nothing applies, and an empty id still goes through toFullUrl to
    // the image loader, which shows the default drawable.
    RoundedImageView ivAvatar = helper.getView(R.id.riv_avatar);
    String imageId = "";

    if (bean.getChannel() != null) {
      if(bean.getChannel().getType() == 2){
        imageId = bean.getChannel().getThumbnailId();
      }else {
        if (StringUtils.isNotBlank(bean.getImageId())) {
          imageId = bean.getImageId();
        } else if (bean.getPublicUser() != null && StringUtils.isNotBlank(bean.getPublicUser().getPhotoBackground())) {
          // Example: a photo background "bg1" with the nickname "Ann" becomes
          // {"PBG":"bg1","NN":"Ann"} as the image id.
          Map<String, String> headimgInfo = new HashMap<>();
          headimgInfo.put("PBG", bean.getPublicUser().getPhotoBackground());
          if (bean.getPublicUser() != null) {
            headimgInfo.put("NN", bean.getPublicUser().getNickName());
          } else {
            headimgInfo.put("NN", "");
          }
          imageId = JSONUtil.toJson(headimgInfo);
        }
      }

    }


    // Groups fall back to the group icon and every other row to the single-user avatar.
    int devRecouse = bean.getChannel() != null && bean.getChannel().getType() == 2 ? R.drawable.icon_group_default : R.drawable.icon_default_avatar;
    if (bean.getChannel() != null && bean.getChannel().getType() == 2) {
      // A group with no thumbnail but with known members gets a 48-unit composite of member
      // avatars instead of a single image.
      if (StringUtils.isBlank(imageId) && memberAvatars != null && memberAvatars.size() > 0) {
        List<String> avatarIds = ConversationUtils.getMemberAvatarIds(memberAvatars);
        ConversationUtils.loadGroupAvatar(mContext, avatarIds, ivAvatar, 48);
      } else {
        GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(imageId), ivAvatar, devRecouse);
      }
    } else if (bean.getChannel() != null) {
      GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(imageId), ivAvatar, devRecouse);
    } else {
      GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(imageId), ivAvatar, devRecouse);
    }
  }

  /**
   * Binds one row. Group members are fetched only for group channels (type 2) and are reused both
   * for the composite avatar and for the fallback name. The call order leaves the message preview
   * last.
   */
  public final void bindConversation(com.valsalio.framework.base.adpter.BaseViewHolder helper, BCConversation bean) {
    List<ParticipantChannelDB> memberAvatars = null;
    if (bean.getChannel() != null && bean.getChannel().getType() == 2) {
      memberAvatars = LocalRepository.getInstance().getChannelParticipantsLimited(bean.getChannelId());
    }
    loadAvatar(helper, bean, memberAvatars);


    // setCompoundDrawables draws with the drawable's own bounds, so the 16dp square must be set
    // before the drawable is attached.
    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_chats_secret);
    drawable.setBounds(0, 0, AppContext.dp2px(16f), AppContext.dp2px(16f));
    // the secret-chat icon is only shown for channel type 5
    if(bean.getChannel() != null && bean.getChannel().getType() != 5){
      drawable = null;
    }
    TextView tv_name = helper.getView(R.id.tv_name);
    // A group's name falls back in order through the remark name, the title, the joined member
    // names and a fixed group-list string.
    if (bean.getChannel() != null && bean.getChannel().getType() == 2) {
      if(! StringUtils.isEmpty(BCConversation.getRemarkName(bean))){
        tv_name.setText(BCConversation.getRemarkName(bean));
      }else if(StringUtils.isNotBlank(bean.getTitle())) {
        tv_name.setText(bean.getTitle());
      }else{
        String s = ConversationUtils.joinMemberNames(memberAvatars);
        if (! StringUtils.isNotBlank(s)) {
          s = mContext.getString(R.string.group_list);
        }
        tv_name.setText(s);
      }
    } else {
      String nickName = "";
      if (StringUtils.isNotBlank(bean.getTitle())) {
        nickName = bean.getTitle();
      }
      tv_name.setText(nickName);
    }
    // Setting the drawable, or null, on every bind clears an icon left behind by a recycled row.
    tv_name.setCompoundDrawables(drawable, null, null, null);

    bindTime(helper, bean);
    bindMessage(helper, bean);
  }

  /**
   * Fills the preview line, its leading status icon, the read-receipt icon and the group sender
   * label from the cached latest message of the channel. It also starts or replaces the destruct
   * timer for this row.
   */
  public final void bindMessage(@NonNull BaseViewHolder helper, BCConversation bean) {
    ImageView iv_logo = helper.getView(R.id.iv_logo);
    TextView tv_sender = helper.getView(R.id.tv_msg_sender);
    TextView tv_msg_sender2 = helper.getView(R.id.tv_msg_sender2);
    ImageView sendStatus = helper.getView(R.id.send_status_view);
    // Everything optional is hidden first because holders are reused, and the later branches
    // switch on only what applies.
    tv_sender.setVisibility(View.GONE);
    tv_msg_sender2.setVisibility(View.GONE);
    sendStatus.setVisibility(View.GONE);
    iv_logo.setVisibility(View.VISIBLE);
    // With no cached message, the preview stays empty unless there is a draft.
    MyMessageDB cachedMessage = ChatManger.getInstance().getCachedMessage(bean.getChannelId());
    String message = "";
    if (cachedMessage != null) {
      // Status 0 marks a recalled message: the current user sees their own recall text, while
      // group members see the sender's name, or a generic "others", before the recall suffix.
      if (cachedMessage.getStatus() == 0) {
        if (UserSessionManager.getCurrentUserId().equals(cachedMessage.getUserId())) {
          bean.setMessage(this.mContext.getResources().getString(R.string.recall_message));
        } else {
          if (bean.getChannel() != null && bean.getChannel().getType() == 2) {
            MyMessage dximMessage = ModelConverter.toMyMessage(cachedMessage);
            if (dximMessage.getFromUser() != null) {
              bean.setMessage(dximMessage.getFromUser().getDisplayName(dximMessage.getChannelId()) + this.mContext.getResources().getString(R.string.other_recall_message));
            } else {
              bean.setMessage(this.mContext.getString(R.string.others) + this.mContext.getResources().getString(R.string.other_recall_message));
            }
          } else {
            bean.setMessage(this.mContext.getResources().getString(R.string.other) + this.mContext.getResources().getString(R.string.other_recall_message));
          }
        }
      } else {
        bean.setMessage(cachedMessage.getMessage());
        bean.setMessageType(cachedMessage.getType());
      }
      // Group conversations (bean type 2) patch types 42 and 41 first and then let
      // buildGroupEventText override the preview for event messages.
      if (bean.getType() == 2) {
        if (cachedMessage.getType() == 42) {
          bean.setMessage(buildReadText(cachedMessage));
        }else if(cachedMessage.getType() == 41){
          String currentUserId = UserSessionManager.getCurrentUserId();
          if(currentUserId.equals(cachedMessage.getUserId())){
            bean.setMessage(this.mContext.getString(2131953028, this.mContext.getString(2131953372)));
          }else{
            bean.setMessage(this.mContext.getString(2131953028, this.mContext.getString(2131952816)));
          }
        }
        buildGroupEventText(bean, cachedMessage);
      } else if (cachedMessage.getType() == 42) {
        bean.setMessage(buildPrivateEventText(cachedMessage));
      } else if (cachedMessage.getType() == 41) {
        String currentUserId = UserSessionManager.getCurrentUserId();
        if(currentUserId.equals(cachedMessage.getUserId())){
          bean.setMessage(this.mContext.getString(2131953028, this.mContext.getString(2131953372)));
        }else{
          bean.setMessage(this.mContext.getString(2131953028, this.mContext.getString(2131952816)));
        }
      } else if (cachedMessage.getType() == 51) {
        if (UserSessionManager.getCurrentUserId().equals(cachedMessage.getUserId())) {
          bean.setMessage(this.mContext.getString(R.string.you_create_privacy_chat));
        } else {
          bean.setMessage(this.mContext.getString(R.string.opposite_invite_you_privacy_chat));
        }
      } else if (cachedMessage.getType() == 61) {
        // The distance text is in metres, rounded up. For example, 250.3 gives "251m" and 1500
        // gives ceil(1.5) = "2km".
        if (cachedMessage.getStyle() == 61){
          String distance = cachedMessage.getMessage();
          double v = Double.parseDouble(distance);
          if(v < 1000){
            int i = (int) Math.ceil(v);
            String limitDistance = i + "m";
            bean.setMessage(this.mContext.getString(2131952713, limitDistance));
          }else{
            int i = (int) Math.ceil(v/1000);
            String limitDistance = i + "km";
            bean.setMessage(this.mContext.getString(2131952713, limitDistance));
          }

        }
      }
      else if(cachedMessage.getType() == 70){
        // The name comes from the locally stored user profile when there is one, else from the
        // name saved on the message.
        MUserInfo userInfo = ModelConverter.toMUserInfo(LocalRepository.getInstance().getUserInfoDb(cachedMessage.getUserId()));
        String s = this.mContext.getString(2131952038);
        if(userInfo != null){
          message = String.format(s, userInfo.getDisplayName(cachedMessage.getChannelId()));
        } else {
          message = String.format(s, cachedMessage.getUserName());
        }
        bean.setMessage(message);
      }
      // The status decides the icon and the text: 0 recalled, -1 failed, 999 sending, and anything
      // else is treated as delivered.
      if (cachedMessage.getStatus() == 0) {
        //重回和发送中消息显示对应状态
        iv_logo.setVisibility(View.GONE);
        message = bean.getMessage();
      } else if (cachedMessage.getStatus() == -1) {
        iv_logo.setImageResource(R.mipmap.icon_chats_failed);
        // Types 2, 3 and 41 hide the failed icon and keep their own text; other failed messages
        // show a generic failure text.
        if(cachedMessage.getType() == 2 || cachedMessage.getType() == 3 || cachedMessage.getType() == 41){
          iv_logo.setVisibility(View.GONE);
        }
        if(cachedMessage.getType() == 41  || cachedMessage.getType() == 2 || cachedMessage.getType() == 3){
          message = bean.getMessage();
        } else {
          message = this.mContext.getResources().getString(R.string.chat_msg_failed);
        }
      } else if (cachedMessage.getStatus() == 999) {
        iv_logo.setImageResource(R.mipmap.icon_chats_sending);
        if(cachedMessage.getType() == 2 || cachedMessage.getType() == 3 || cachedMessage.getType() == 41){
          iv_logo.setVisibility(View.GONE);
        }

        // Sending messages show a type label while the sending icon stays visible. The type comes
        // from bean.getMessageType, which this method sets only for non-recalled messages.
        int types = bean.getMessageType();
        switch (types) {
          case 1:
            message = bean.getMessage();
            break;
          case 2:
            message = this.mContext.getResources().getString(R.string.chat_msg_vcalls);
            break;
          case 3:
            message = this.mContext.getResources().getString(R.string.chat_msg_calls);
            break;
          case 4:
            message = this.mContext.getResources().getString(R.string.chat_msg_pic);
            break;
          case 5:
            message = this.mContext.getResources().getString(R.string.chat_msg_location);
            break;
          case 6:
            message = this.mContext.getResources().getString(R.string.chat_msg_video);
            break;
          case 7:
            message = this.mContext.getResources().getString(R.string.chat_msg_voice);
            break;
          case 8:
            message = this.mContext.getResources().getString(R.string.chat_msg_stickers);
            break;
          case 9:
            message = this.mContext.getResources().getString(R.string.chat_msg_file);
            break;
          case 10:
            message = this.mContext.getResources().getString(R.string.chat_msg_card);
            break;
          case 28:
            message = this.mContext.getResources().getString(com.valsalio.imui.R.string.group_card);
            break;
          case 30:
            message = this.mContext.getResources().getString(R.string.chat_msg_record);
            break;
          // Types 65 and 66 store JSON and show its "title" entry; a blank string or a parse that
          // gives no map leaves the preview empty.
          case 65:
          case 66:
            iv_logo.setVisibility(View.GONE);
            message = "";
            String json = bean.getMessage();
            if(StringUtils.isNotBlank(json)){
              Map<String, String> o = (Map<String, String>)JSONUtil
                      .fromJsonWithType(json, new TypeToken<Map<String, String>>(){}.getType());
              if(o != null){
                message = o.get("title");
              }
            }
            break;
          case 67:
            message = this.mContext.getResources().getString(R.string.shunjian);
            break;
          default:
            message = bean.getMessage();
            break;
        }
      } else {
        // Delivered messages swap the leading icon for one showing the type. Plain text (type 1)
        // and unknown types hide the icon and show the raw text.
        int types = bean.getMessageType();
        switch (types) {
          case 1:
            iv_logo.setVisibility(View.GONE);
            message = bean.getMessage();
            break;
          case 2:
            iv_logo.setImageDrawable(iv_logo.getResources().getDrawable(R.drawable.icon_type_vcalls));
            message = this.mContext.getResources().getString(R.string.chat_msg_vcalls);
            break;
          case 3:
            iv_logo.setImageDrawable(iv_logo.getResources().getDrawable(R.drawable.icon_type_calls));
            message = this.mContext.getResources().getString(R.string.chat_msg_calls);
            break;
          case 4:
            iv_logo.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.icon_type_picture));
            message = this.mContext.getResources().getString(R.string.chat_msg_pic);
            break;
          case 5:
            iv_logo.setImageDrawable(iv_logo.getResources().getDrawable(R.drawable.icon_chats_list_location));
            message = this.mContext.getResources().getString(R.string.chat_msg_location);
            break;
          case 6:
            iv_logo.setImageDrawable(iv_logo.getResources().getDrawable(R.drawable.icon_type_video));
            message = this.mContext.getResources().getString(R.string.chat_msg_video);
            break;
          case 7:
            iv_logo.setImageDrawable(iv_logo.getResources().getDrawable(R.drawable.icon_type_voice));
            message = this.mContext.getResources().getString(R.string.chat_msg_voice);
            break;
          case 8:
            iv_logo.setImageDrawable(iv_logo.getResources().getDrawable(R.drawable.icon_type_emoji));
            message = this.mContext.getResources().getString(R.string.chat_msg_stickers);
            break;
          case 9:
            iv_logo.setImageDrawable(iv_logo.getResources().getDrawable(R.drawable.icon_type_file));
            message = this.mContext.getResources().getString(R.string.chat_msg_file);
            break;
          case 10:
            iv_logo.setImageDrawable(iv_logo.getResources().getDrawable(R.drawable.icon_chats_list_card));
            message = this.mContext.getResources().getString(R.string.chat_msg_card);
            break;
          case 28:
            iv_logo.setImageDrawable(iv_logo.getResources().getDrawable(R.drawable.icon_chats_list_card));
            message = this.mContext.getResources().getString(com.valsalio.imui.R.string.group_card);
            break;
          case 30:
            iv_logo.setImageDrawable(iv_logo.getResources().getDrawable(R.drawable.icon_chats_record));
            message = this.mContext.getResources().getString(R.string.chat_msg_record);
            break;
          case 65:
          case 66:
            iv_logo.setVisibility(View.GONE);
            message = "";
            String json = bean.getMessage();
            if(StringUtils.isNotBlank(json)){
              Map<String, String> o = (Map<String, String>)JSONUtil
                      .fromJsonWithType(json, new TypeToken<Map<String, String>>(){}.getType());
              if(o != null){
                message = o.get("title");
              }
            }
            break;
          case 67:
            iv_logo.setImageDrawable(iv_logo.getResources().getDrawable(R.drawable.icon_chats_moment));
            message = this.mContext.getResources().getString(R.string.shunjian);
            break;
          default:
            iv_logo.setVisibility(View.GONE);
            message = bean.getMessage();
            break;
        }
      }
    } else {
      message = "";
    }
    // A draft outranks everything above: it replaces the preview and shows the draft icon.
    if (!TextUtils.isEmpty(bean.getDraftText())) {
      iv_logo.setVisibility(View.VISIBLE);
      iv_logo.setImageDrawable(iv_logo.getResources().getDrawable(R.drawable.icon_chats_draft));
      message = bean.getDraftText();
    } else if (cachedMessage != null) {
      if (bean.getChannel() != null) {
        // Read receipts are shown only in channel types 1 and 5, for the current user's own
        // messages with status 10, and never for event or call messages.
        if (bean.getChannel().getType() == 1 || bean.getChannel().getType() == 5) {
          if (cachedMessage.getUserId().equals(UserSessionManager.getCurrentUserId())) {
            if (cachedMessage.getStatus() == 10 && !MyMessage.isEventMessage(cachedMessage.getType())){
              if (cachedMessage.getType() != ChatType.CALL_CHAT_VIDEO.getValue() && cachedMessage.getType() != ChatType.CALL_CHAT_VOICE.getValue()){
                // Read messages (read == 1) get one icon; every other state gets the second.
                if (cachedMessage.getRead() == 1) {
                  sendStatus.setImageResource(2131231403);
                } else if (cachedMessage.getMsgReceived()) {
                  sendStatus.setImageResource(2131231404);
                } else {
                  sendStatus.setImageResource(2131231404);
                }
                sendStatus.setVisibility(View.VISIBLE);
                // The callback attached to the message updates the same icon later when a receipt
                // or a read arrives, but only while it is still shown.
                MyMessage myMessage = ModelConverter.toMyMessage(cachedMessage);
                myMessage.setCallBack(new MassageSendCallBack() {
                  @Override
                  public void onProgress(int progress) {
                  }

                  @Override
                  public void onError(IMessage message) {
                  }

                  @Override public void onSuccess() {
                  }

                  @Override
                  public void onReceived(String msgId) {
                    if (sendStatus.getVisibility() == View.VISIBLE) {
                      sendStatus.setImageResource(2131231404);
                    }
                  }

                  @Override
                  public void onRead(String msgId) {
                    if (sendStatus.getVisibility() == View.VISIBLE) {
                      sendStatus.setImageResource(2131231403);
                    }
                  }
                });
                bean.setCurrentSendMessage(myMessage);
              }
            }
          }
        }
        // Self-destructing messages in secret or group channels count down to the read time (their
        // deadline), or to the creation time plus the destruct time if the message was never read.
        if ((bean.getChannel().getType() == 5 || bean.getChannel().getType() == 2) && cachedMessage.getStatus() == 10 && cachedMessage.getDestruct() == 1) {
          // Example: a 30-second destruct, never read, created at T, bound at T+10000 ms gives a
          // deadline of T+30000 and destructTime 20000 ms.
          long destructMillis = cachedMessage.getDestructSeconds() * 1000L;
          long serverTime = cachedMessage.getCreatedAt();
          long msgReadTime = cachedMessage.getMsgReadTime();
          long currentTime = System.currentTimeMillis();
          long times = msgReadTime != 0 ? msgReadTime : serverTime + destructMillis;// ms
          long destructTime = times - currentTime;

          // The holder keeps its last timer, so a recycled row cancels the old countdown before
          // starting a new one.
          CountDownTimer countDownTimer = helper.countDownTimer;
          if (countDownTimer != null) {
            countDownTimer.cancel();
          }
            // Only a positive remaining time below the fixed upper bound starts a timer; a zero
            // remaining time does nothing.
            if (destructTime < 4611686018427387903L && destructTime > 0) {
              helper.countDownTimer = new CountDownTimer(destructTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                  // On expiry the cached message and unread count are reloaded, listeners get a
                  // ListPosition event and the whole list is rebound.
                  ChatManger.getInstance().cacheMessageDb(bean.getChannelId());
                  ChatManger.getInstance().cacheUnreadCount(bean.getChannelId());
                  EventBus.getDefault().post(new ListPosition());
                  notifyDataSetChanged();
                }
              }.start();
              // The entry is keyed by position, so rebinding the same position replaces the
              // earlier timer in the map.
              countDownTimers.put(helper.getBindingAdapterPosition(), helper.countDownTimer);
            } else if ((destructTime < 0)) {
              // A deadline already passed reloads the cache and rebinds after 500 ms instead of
              // counting down.
              Logger.log("destructTime", "setMaxTimeAndMsgTime：" + destructTime);
              new Handler().postDelayed(() -> refreshConversation(bean), 500);
            }
        }
      }
    }

    if (cachedMessage != null) {
      // For text messages with @-mentions, each mentioned user's name is swapped for their local
      // display name in this channel before the list goes to the EmojiTextView.
      if (cachedMessage.getType() == 1 && StringUtils.isNotBlank(cachedMessage.getAitInfo())) {
        View tv_message = helper.getView(R.id.tv_message);
        MyMessage dximMessage = ModelConverter.toMyMessage(cachedMessage);
        if(tv_message instanceof EmojiTextView){
          if(dximMessage.getAitInfo() != null && dximMessage.getAitInfo().getAitMembers() != null){
            List<AitGroupUser> aitMembers = dximMessage.getAitInfo().getAitMembers();
            for (AitGroupUser aitGroupUser : aitMembers) {
              MUserInfoDB userInfoDb = LocalRepository.getInstance().getUserInfoDb(aitGroupUser.getUserId());
              if(userInfoDb != null){
                MUserInfo mUserInfo = ModelConverter.toMUserInfo(userInfoDb);
                aitGroupUser.setUserName(mUserInfo.getDisplayName(cachedMessage.getChannelId()));
              }
            }
            ((EmojiTextView)tv_message).setAltUses(aitMembers);
          }
        }

      }
    }

    // With no cached message and no draft, the row shows no icon and no text.
    if (cachedMessage == null && StringUtils.isBlank(bean.getDraftText())) {
      iv_logo.setVisibility(View.GONE);
      message = "";
    }
    // @-mention markers in the preview are rewritten for this channel by AitTextUtil.
    if (StringUtils.isNotBlank(message) && StringCheckUtil.containsAit(message)) {
      message = AitTextUtil.replaceAitText(message, bean.getChannelId());
    }
    if (cachedMessage != null) {
      // A type and style pair that ChatManger does not accept shows a fixed fallback text and
      // returns early, so no sender label is shown for it.
      boolean validTypeStyle = ChatManger.getInstance().isValidTypeStyle(cachedMessage.getType(), cachedMessage.getStyle());
      if (!validTypeStyle) {
        helper.setText(R.id.tv_message, mContext.getString(2131952068));
        return;
      }
      helper.setText(R.id.tv_message, message);
    } else {
      helper.setText(R.id.tv_message, message);
    }


    // In groups, content messages from other members that were not recalled get the sender's name
    // shown in front of the preview.
    if (bean.getType() == 2) {
      if (cachedMessage != null && !UserSessionManager.getCurrentUserId().equals(cachedMessage.getUserId())) {
        if (cachedMessage.getType() == 1 || cachedMessage.getType() == 4
                || cachedMessage.getType() == 5 || cachedMessage.getType() == 6
                || cachedMessage.getType() == 7 || cachedMessage.getType() == 8
                || cachedMessage.getType() == 9 || cachedMessage.getType() == 10
                || cachedMessage.getType() == 28 || cachedMessage.getType() == 30
                || cachedMessage.getType() == 80
                || cachedMessage.getType() == ChatType.MOMENT_SHARED.getValue()) {
          if(StringUtils.isNotBlank(cachedMessage.getUserId()) && cachedMessage.getStatus() != 0){
            String displayNameByIds = ConversationUtils.getDisplayNameByIds(cachedMessage.getChannelId(), cachedMessage.getUserId());
            tv_sender.setText(displayNameByIds);
            tv_sender.setVisibility(View.VISIBLE);
            tv_msg_sender2.setVisibility(View.VISIBLE);
          }
        }
      }
    }
  }

  /**
   * A send time of 0 shows a single space, which keeps the time view in place and blank.
   */
  public final void bindTime(@NonNull BaseViewHolder helper, BCConversation bean) {
    if (bean.getSendAtLong() == 0) {
      helper.setText(R.id.tv_time, " ");
      return;
    }
    helper.setText(R.id.tv_time, String.valueOf(TimeFormatUtils.formatChatTime(bean.getSendAtLong())));
  }


  /**
   * Reloads the channel's cached message and rebinds every row; it is used when a destruct
   * deadline has already passed.
   */
  public final void refreshConversation(BCConversation conversation) {
    ChatManger.getInstance().cacheMessageDb(conversation.getChannelId());
    notifyDataSetChanged();
  }


  /**
   * Maps the fixed destruct-time labels sent with a message to localized string resources and
   * returns any other value unchanged. The argument must be non-null, because a switch on a String
   * dereferences it.
   */
  public final String translateDestructTime(String destructTime) {
    String times = destructTime;
    switch (destructTime) {
      case "5\u79d2":
        times = mContext.getString(R.string.five_sec);
        break;
      case "10\u79d2":
        times = mContext.getString(R.string.ten_sec);
        break;
      case "30\u79d2":
        times = mContext.getString(R.string.thirty_sec);
        break;
      case "1\u5206\u949f":
        times = mContext.getString(R.string.one_min);
        break;
      case "5\u5206\u949f":
        times = mContext.getString(R.string.five_min);
        break;
      case "30\u5206\u949f":
        times = mContext.getString(R.string.thirty_min);
        break;
      case "1\u5c0f\u65f6":
        times = mContext.getString(R.string.one_hr);
        break;
      case "6\u5c0f\u65f6":
        times = mContext.getString(R.string.six_hr);
        break;
      case "12\u5c0f\u65f6":
        times = mContext.getString(R.string.twelve_hr);
        break;
      case "24\u5c0f\u65f6":
        times = mContext.getString(R.string.one_day);
        break;
      case "7\u5929":
        times = mContext.getString(R.string.seven_day);
        break;
      default:
        break;
    }
    return times;
  }

}
