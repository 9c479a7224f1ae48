/*
 * Exposes inviter, invite description, status and invitee list as public fields without accessors.
 */
package com.valsalio.global.model.bean;

import java.util.List;

public class InviteQueryResponse {
    public ParticipantListDto inviter;
    public String inviteDesc;
    public int status;
    public List<MUserInfo> invitee;
}
