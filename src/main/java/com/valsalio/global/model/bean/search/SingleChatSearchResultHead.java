/*
 * Holds the header of a group of single-chat search results: a list of avatar URLs and a header
 * text, both set once in the constructor and only read afterwards.
 */
package com.valsalio.global.model.bean.search;

import java.util.List;

public class SingleChatSearchResultHead
{
  
  private List<String> avatarUrlList;
  private String headText;
  
  public SingleChatSearchResultHead(List<String> avatarUrlList, String headText)
  {
    super();
    // The caller's list is kept as given, so later changes the caller makes to it show through the
    // getter.
    this.avatarUrlList = avatarUrlList;
    this.headText = headText;
  }
  
  public List<String> getAvatarUrlList()
  {
    return avatarUrlList;
  }
  
  public String getHeadText()
  {
    return headText;
  }
}
