package com.cyrinor.component.rating.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

import java.util.Date;

/**
 * The approval of a review: approver, time, comment and status (written from its callers).
 */
public interface ReviewApprovalBO extends BusinessObject
{
    /**
     * Null before anyone approves or rejects the review, and after the approver's profile is
     * deleted.
     */
    String getApproverName();

    Date getApprovalTime();

    String getApprovalComment();

    void setApprovalComment(String approvalComment);

    ReviewApprovalStatus getStatus();

    void approve(String approverID);

    /**
     * When the approver is null, the previous approver stays recorded.
     */
    void reject(String approverID);

    void delete();
}
