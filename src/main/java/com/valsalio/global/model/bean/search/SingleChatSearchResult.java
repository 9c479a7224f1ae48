/*
 * Builds one search hit for a message found in a chat, and holds the display values a results list
 * reads back through getters. The constructor reads the conversation and the message once and
 * copies out the sender's avatar, the sender's display name, the message's channel and local ids
 * and its creation time. createMinorInfo picks the text to show and the range of the keyword
 * inside it, so later reads never touch the message again. The item type depends only on the
 * channel type.
 */
package com.valsalio.global.model.bean.search;

import android.text.TextUtils;

import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MyMessage;

public class SingleChatSearchResult extends BaseSearchResult
{
  private int comprehensiveSearchItemType;
  
  private String chatChanelId;
  private String localMessageId;
  
  private LightText mainInfo;
  private LightText minorInfo;
  
  private String avatarUrl;
  private long sendAt;
  
  private String keyword;
  
  public SingleChatSearchResult(String keyword, BCConversation conversation,
      MyMessage msg)
  {
    super();
    // Channel type 1 gives item type 3; every other channel type gives 4.
    comprehensiveSearchItemType = (conversation.getChannel().getType() == 1) ? 3 : 4;
    this.keyword = keyword;
    avatarUrl = msg.getFromUser().getAvatarFilePath();
    
    // The sender name is resolved for this message's channel. The range 0..0 marks no highlighted
    // part.
    mainInfo = new LightText(msg.getFromUser().getDisplayName(msg.getChannelId()), 0, 0);
    
    minorInfo = createMinorInfo(keyword, msg);
    
    // bcConversation is inherited from BaseSearchResult and is set here, not in super().
    this.bcConversation = conversation;
    
    this.chatChanelId = conversation.getChannelId();
    this.localMessageId = msg.getLocalId();
    
    sendAt = msg.getCreatedAt().getTime();
  }
  
  /**
   * create the highlight text info
   */
  private LightText createMinorInfo(String keyword, MyMessage msg)
  {
    String text = msg.getDisplayText();
    String addByText = msg.getAddedMessage();
    
    if (!TextUtils.isEmpty(text))
    {
      int start = text.indexOf(keyword);
      if (start > -1)
      {
        return new LightText(text, start, start + keyword.length());
      }
    }
    else
    {
      // Normalized to "" so the fallback below always has a non-null string to return.
      text = "";
    }
    
    if (!TextUtils.isEmpty(addByText))
    {
      // When the display text is empty, the added text becomes the fallback even if it does not
      // contain the keyword.
      if (TextUtils.isEmpty(text))
      {
        text = addByText;
      }
      int start = addByText.indexOf(keyword);
      if (start > -1)
      {
        return new LightText(addByText, start, start + keyword.length());
      }
    }
    return new LightText(text, 0, 0);
  }
  
  public String getAvatarUrl()
  {
    return avatarUrl;
  }
  
  public String getChatChanelId()
  {
    return chatChanelId;
  }
  
  public String getLocalMessageId()
  {
    return localMessageId;
  }
  
  public LightText getMainInfo()
  {
    return mainInfo;
  }
  
  public LightText getMinorInfo()
  {
    return minorInfo;
  }
  
  public long getSendAtLong()
  {
    return sendAt;
  }
}
