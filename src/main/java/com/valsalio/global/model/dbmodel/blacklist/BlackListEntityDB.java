/*
 * Holds one blocked-contact record as private fields with plain getters and setters. None of the
 * accessors validates or converts its value. Each setter overwrites its field, and each getter
 * returns the stored value as is. Ints and the long default to 0 and strings to null until they
 * are set.
 */
package com.valsalio.global.model.dbmodel.blacklist;

public class BlackListEntityDB
{
  
  private String id;
  private String nickname;
  private String username;
  private String contactNumber;
  private String targetUserName;
  private String phone;
  private String phoneCode;
  private String title;
  private String gender;
  private String photoFileId;
  private String photoBackground;
  /**
   * phoneHidden and showPhone are separate ints. Nothing here keeps them consistent with each
   * other.
   */
  private int phoneHidden;
  private int status;
  private String targetUserNamePinyin;
  private int reviseFlag;
  private String firstName;
  private String lastName;
  private String userNamePinyin;
  private int showPhone;
  /**
   * The chat channel is stored as a String, not as an object, so any structure inside it is left
   * to the caller.
   */
  private String chatChannelDto;
  /**
   * The block time is a long held as given, with no unit conversion in this class.
   */
  private long blockTimeLong;
  
  /**
   * Assigns all 21 fields from positional parameters. Their order differs from the field
   * declaration order: contactNumber comes first, id fourth, then phoneHidden and showPhone
   * together before photoFileId. Callers must pass arguments in this parameter order. Adjacent
   * String parameters, and the int parameters such as phoneHidden, showPhone, reviseFlag and
   * status, accept swapped arguments without a compile error.
   */
  public BlackListEntityDB(String contactNumber, String firstName,
      String gender, String id, String lastName, String nickname, String phone,
      String phoneCode, int phoneHidden, int showPhone, String photoFileId,
      String photoBackground, int reviseFlag, int status,
      String targetUserName, String targetUserNamePinyin, String title,
      String userNamePinyin, String username, String chatChannelDto,
      long blockTimeLong)
  {
    this.contactNumber = contactNumber;
    this.firstName = firstName;
    this.gender = gender;
    this.id = id;
    this.lastName = lastName;
    this.nickname = nickname;
    this.phone = phone;
    this.phoneCode = phoneCode;
    this.phoneHidden = phoneHidden;
    this.showPhone = showPhone;
    this.photoFileId = photoFileId;
    this.photoBackground = photoBackground;
    this.reviseFlag = reviseFlag;
    this.status = status;
    this.targetUserName = targetUserName;
    this.targetUserNamePinyin = targetUserNamePinyin;
    this.title = title;
    this.userNamePinyin = userNamePinyin;
    this.username = username;
    this.chatChannelDto = chatChannelDto;
    this.blockTimeLong = blockTimeLong;
  }
  
  /**
   * Creates an empty record to be filled through the setters. Until they are set, every field
   * keeps its Java default (null, 0 or 0L).
   */
  public BlackListEntityDB()
  {
  }
  
  /**
   * Returns the stored block time unchanged, 0 if it was never set.
   */
  public long getBlockTimeLong()
  {
    return blockTimeLong;
  }
  
  public String getChatChannelDto()
  {
    return chatChannelDto;
  }
  
  public String getContactNumber()
  {
    return contactNumber;
  }
  
  public String getFirstName()
  {
    return firstName;
  }
  
  public String getGender()
  {
    return gender;
  }
  
  public String getId()
  {
    return id;
  }
  
  public String getLastName()
  {
    return lastName;
  }
  
  public String getNickname()
  {
    return nickname;
  }
  
  public String getPhone()
  {
    return phone;
  }
  
  public String getPhoneCode()
  {
    return phoneCode;
  }
  
  public int getPhoneHidden()
  {
    return phoneHidden;
  }
  
  public String getPhotoBackground()
  {
    return photoBackground;
  }
  
  public String getPhotoFileId()
  {
    return photoFileId;
  }
  
  public int getReviseFlag()
  {
    return reviseFlag;
  }
  
  public int getShowPhone()
  {
    return showPhone;
  }
  
  public int getStatus()
  {
    return status;
  }
  
  public String getTargetUserName()
  {
    return targetUserName;
  }
  
  public String getTargetUserNamePinyin()
  {
    return targetUserNamePinyin;
  }
  
  public String getTitle()
  {
    return title;
  }
  
  public String getUserNamePinyin()
  {
    return userNamePinyin;
  }
  
  public String getUsername()
  {
    return username;
  }
  
  /**
   * Accepts any long, including 0 or negative values.
   */
  public void setBlockTimeLong(long blockTimeLong)
  {
    this.blockTimeLong = blockTimeLong;
  }
  
  public void setChatChannelDto(String chatChannelDto)
  {
    this.chatChannelDto = chatChannelDto;
  }
  
  public void setContactNumber(String contactNumber)
  {
    this.contactNumber = contactNumber;
  }
  
  public void setFirstName(String firstName)
  {
    this.firstName = firstName;
  }
  
  public void setGender(String gender)
  {
    this.gender = gender;
  }
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public void setLastName(String lastName)
  {
    this.lastName = lastName;
  }
  
  public void setNickname(String nickname)
  {
    this.nickname = nickname;
  }
  
  public void setPhone(String phone)
  {
    this.phone = phone;
  }
  
  public void setPhoneCode(String phoneCode)
  {
    this.phoneCode = phoneCode;
  }
  
  public void setPhoneHidden(int phoneHidden)
  {
    this.phoneHidden = phoneHidden;
  }
  
  public void setPhotoBackground(String photoBackground)
  {
    this.photoBackground = photoBackground;
  }
  
  public void setPhotoFileId(String photoFileId)
  {
    this.photoFileId = photoFileId;
  }
  
  public void setReviseFlag(int reviseFlag)
  {
    this.reviseFlag = reviseFlag;
  }
  
  public void setShowPhone(int showPhone)
  {
    this.showPhone = showPhone;
  }
  
  public void setStatus(int status)
  {
    this.status = status;
  }
  
  public void setTargetUserName(String targetUserName)
  {
    this.targetUserName = targetUserName;
  }
  
  public void setTargetUserNamePinyin(String targetUserNamePinyin)
  {
    this.targetUserNamePinyin = targetUserNamePinyin;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public void setUserNamePinyin(String userNamePinyin)
  {
    this.userNamePinyin = userNamePinyin;
  }
  
  public void setUsername(String username)
  {
    this.username = username;
  }
}
