package com.cyrinor.component.rating.orm.internal;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.user.User;

import java.util.Date;

/**
 * Approval data: approver, time, comment and status. Each one is a separate attribute that can be
 * set or cleared on its own, so nothing here ties them together.
 */
public interface ReviewApproval extends ExtensibleObject
{

   /**
    * Gets the user that has approved this review.
    * The returned value is only set, if this review is approved.
    * @return Returns the approving user,
    * or <code>null</code> if this review has not been approved so far.
    */
   public abstract User getApprover();

   /**
    * Sets the user that has approved this review or <code>null</code>
    * if the review is not approved.
    * @param parValue The approving user, or <code>null</code>
    * if not approved.
    */
   public void setApprover(User parValue);

   /**
    * Checks if the review is approved.
    * @return Returns <code>true</code> if this review is not approved.
    */
   public abstract boolean getApproverNull();

   /**
    * Resets the flag to unapproved by removing the
    * entry for the approver.
    */
   public void setApproverNull(boolean parFlag);

   /**
    * Gets the time of approval of this review.
    * The returned value is only set, if this review is approved.
    * @return Date Returns the approval time of this review,
    * or <code>null</code> if this review has not been approved so far.
    */
   public abstract Date getApprovalTime();

   /**
    * Sets the time of approval of this review
    * or <code>null</code> if the review is not approved.
    * @param parValue The approving time, or <code>null</code>
    * if not approved.
    */
   public void setApprovalTime(Date parValue);

   /**
    * Checks if the review is approved.
    * @return Returns <code>true</code> if this review is not approved.
    */
   public abstract boolean getApprovalTimeNull();

   /**
    * Resets the flag to unapproved by removing the
    * entry for the approval time.
    */
   public void setApprovalTimeNull(boolean parFlag);

   /**
    * Gets the comment that the approving user has given for this review.
    * The returned value is only set, if this review is approved and if
    * an approval comment was given.
    * @return Returns the approval comment.
    */
   public abstract String getApprovalComment();

   /**
    * Sets a comment for the approval or <code>null</code>
    * if no comment was given.
    * @param parValue The approval comment, or <code>null</code>
    * if no comment was given.
    */
   public void setApprovalComment(String parValue);

   /**
    * Checks if the review is approved.
    * @return Returns <code>true</code> if this review is not approved.
    */
   public abstract boolean getApprovalCommentNull();

   /**
    * Resets the flag to unapproved by removing the
    * entry for the approval comment.
    */
   public void setApprovalCommentNull(boolean parFlag);

   /**
    * Gets the approval status of this review.
    * The returned value stores an <code>int</code> status code.
    * @return Returns the approval status.
    */
   public abstract int getApprovalStatus();

   /**
    * Sets a review approval.
    * @param parValue The status value of the approval.
    */
   public void setApprovalStatus(int parValue);

   /**
    * Checks if the review is approved.
    * @return Returns <code>true</code> if this review is not approved.
    */
   public abstract boolean getApprovalStatusNull();

   /**
    * Resets the flag to unapproved by removing
    * the entry for the approval status.
    */
   public void setApprovalStatusNull(boolean parFlag);
}
