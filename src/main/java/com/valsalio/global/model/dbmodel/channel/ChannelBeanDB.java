/*
 * Holds one channel record as private fields with plain getters and setters. None of the accessors
 * validates, parses or converts its value. The timestamps createdAtLong and updatedAt are Strings
 * despite the Long in one name, so parsing them is left to readers. Ints default to 0 and Strings
 * to null until they are set.
 */
package com.valsalio.global.model.dbmodel.channel;

public class ChannelBeanDB
{
  
  private String address;
  private int admin;
  private String description;
  private int destruct;
  private int destructType;
  private int inviteAudit;
  private int disableSendMsg;
  private int findByGroupNum;
  private String groupNum;
  private int hidePersonalInfo;
  private String id;
  private String name;
  private String namePinyin;
  private int needClick;
  private String ownerId;
  /**
   * participant is a String and participantCount is a separate int. Nothing in this class derives
   * one from the other or keeps them in step.
   */
  private String participant;
  private int participantCount;
  private int status;
  private String subtitle;
  private int subtype;
  private String thumbnailId;
  private int type;
  
  /**
   * Stored as a String, not a long, so ordering by this value compares text unless callers parse
   * it.
   */
  private String createdAtLong;
  private String updatedAt;
  
  private String createdBy;
  
  /**
   * Assigns all 25 fields in the same order as they are declared. Many neighbouring parameters are
   * ints, such as destruct, destructType, inviteAudit, disableSendMsg and findByGroupNum. Passing
   * them in the wrong position compiles without error and stores the values in the wrong fields,
   * so callers must keep this exact order.
   */
  public ChannelBeanDB(String address, int admin, String description,
      int destruct, int destructType, int inviteAudit, int disableSendMsg,
      int findByGroupNum, String groupNum, int hidePersonalInfo, String id,
      String name, String namePinyin, int needClick, String ownerId,
      String participant, int participantCount, int status, String subtitle,
      int subtype, String thumbnailId, int type, String createdAtLong,
      String updatedAt, String createdBy)
  {
    this.address = address;
    this.admin = admin;
    this.description = description;
    this.destruct = destruct;
    this.destructType = destructType;
    this.inviteAudit = inviteAudit;
    this.disableSendMsg = disableSendMsg;
    this.findByGroupNum = findByGroupNum;
    this.groupNum = groupNum;
    this.hidePersonalInfo = hidePersonalInfo;
    this.id = id;
    this.name = name;
    this.namePinyin = namePinyin;
    this.needClick = needClick;
    this.ownerId = ownerId;
    this.participant = participant;
    this.participantCount = participantCount;
    this.status = status;
    this.subtitle = subtitle;
    this.subtype = subtype;
    this.thumbnailId = thumbnailId;
    this.type = type;
    this.createdAtLong = createdAtLong;
    this.updatedAt = updatedAt;
    this.createdBy = createdBy;
  }
  
  /**
   * Creates an empty record to be filled through the setters. Every int starts at 0 and every
   * String at null.
   */
  public ChannelBeanDB()
  {
  }
  
  public String getAddress()
  {
    return address;
  }
  
  public int getAdmin()
  {
    return admin;
  }
  
  /**
   * Returns the raw String, null if it was never set. Callers that need a number must parse it and
   * handle a failed parse.
   */
  public String getCreatedAtLong()
  {
    return createdAtLong;
  }
  
  public String getCreatedBy()
  {
    return createdBy;
  }
  
  public String getDescription()
  {
    return description;
  }
  
  public int getDestruct()
  {
    return destruct;
  }
  
  public int getDestructType()
  {
    return destructType;
  }
  
  public int getDisableSendMsg()
  {
    return disableSendMsg;
  }
  
  public int getFindByGroupNum()
  {
    return findByGroupNum;
  }
  
  public String getGroupNum()
  {
    return groupNum;
  }
  
  public int getHidePersonalInfo()
  {
    return hidePersonalInfo;
  }
  
  public String getId()
  {
    return id;
  }
  
  public int getInviteAudit()
  {
    return inviteAudit;
  }
  
  public String getName()
  {
    return name;
  }
  
  public String getNamePinyin()
  {
    return namePinyin;
  }
  
  public int getNeedClick()
  {
    return needClick;
  }
  
  public String getOwnerId()
  {
    return ownerId;
  }
  
  public String getParticipant()
  {
    return participant;
  }
  
  public int getParticipantCount()
  {
    return participantCount;
  }
  
  public int getStatus()
  {
    return status;
  }
  
  public String getSubtitle()
  {
    return subtitle;
  }
  
  public int getSubtype()
  {
    return subtype;
  }
  
  public String getThumbnailId()
  {
    return thumbnailId;
  }
  
  /**
   * Returns the raw int type code. No mapping to an enum is done here.
   */
  public int getType()
  {
    return type;
  }
  
  public String getUpdatedAt()
  {
    return updatedAt;
  }
  
  public void setAddress(String address)
  {
    this.address = address;
  }
  
  public void setAdmin(int admin)
  {
    this.admin = admin;
  }
  
  /**
   * Takes any String, including null or non-numeric text, because no check is made.
   */
  public void setCreatedAtLong(String createdAtLong)
  {
    this.createdAtLong = createdAtLong;
  }
  
  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }
  
  public void setDestruct(int destruct)
  {
    this.destruct = destruct;
  }
  
  public void setDestructType(int destructType)
  {
    this.destructType = destructType;
  }
  
  public void setDisableSendMsg(int disableSendMsg)
  {
    this.disableSendMsg = disableSendMsg;
  }
  
  /**
   * Flag-like fields such as this one take any int, not only 0 or 1.
   */
  public void setFindByGroupNum(int findByGroupNum)
  {
    this.findByGroupNum = findByGroupNum;
  }
  
  public void setGroupNum(String groupNum)
  {
    this.groupNum = groupNum;
  }
  
  public void setHidePersonalInfo(int hidePersonalInfo)
  {
    this.hidePersonalInfo = hidePersonalInfo;
  }
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public void setInviteAudit(int inviteAudit)
  {
    this.inviteAudit = inviteAudit;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setNamePinyin(String namePinyin)
  {
    this.namePinyin = namePinyin;
  }
  
  public void setNeedClick(int needClick)
  {
    this.needClick = needClick;
  }
  
  public void setOwnerId(String ownerId)
  {
    this.ownerId = ownerId;
  }
  
  public void setParticipant(String participant)
  {
    this.participant = participant;
  }
  
  public void setParticipantCount(int participantCount)
  {
    this.participantCount = participantCount;
  }
  
  public void setStatus(int status)
  {
    this.status = status;
  }
  
  public void setSubtitle(String subtitle)
  {
    this.subtitle = subtitle;
  }
  
  public void setSubtype(int subtype)
  {
    this.subtype = subtype;
  }
  
  public void setThumbnailId(String thumbnailId)
  {
    this.thumbnailId = thumbnailId;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  
  public void setUpdatedAt(String updatedAt)
  {
    this.updatedAt = updatedAt;
  }
}
