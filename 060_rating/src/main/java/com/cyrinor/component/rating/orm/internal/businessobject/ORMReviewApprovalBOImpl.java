/*
 * Wraps a persistent ReviewApproval as a ReviewApprovalBO. Reads and writes go straight to the
 * delegate obtained through getPersistentObject. approve and reject both go through one private
 * method that records the approver, status code and current time. The status is stored as a code
 * and turned back into a ReviewApprovalStatus on each read. delete removes the business object
 * first, then the rating-comment record stored under the same ID.
 */
package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.DataSheet;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.rating.capi.ReviewApprovalBO;
import com.cyrinor.component.rating.capi.ReviewApprovalStatus;
import com.cyrinor.component.rating.orm.internal.RatingCommentPO;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOFactory;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOKey;
import com.cyrinor.component.rating.orm.internal.ReviewApproval;

import java.util.Date;

/**
 * ORMReviewApprovalBOImpl is an {@link AbstractExtensibleObjectBO} and implements the {@link ReviewApprovalBO} interface.
 */
public class ORMReviewApprovalBOImpl extends AbstractExtensibleObjectBO<ReviewApproval> implements ReviewApprovalBO
{
    /**
     * The factory is resolved once per instance and is used only by delete.
     */
    private final RatingCommentPOFactory factory = (RatingCommentPOFactory)NamingMgr.getInstance().lookupFactory(
                    RatingCommentPO.class);

    /**
     * Constructor of {@link ORMReviewApprovalBOImpl}.
     *
     * @param reviewApproval ReviewApproval
     * @param context BusinessObjectContext.
     */
    public ORMReviewApprovalBOImpl(ReviewApproval reviewApproval, BusinessObjectContext context)
    {
        super(reviewApproval, context);
    }

    /**
     * Deletes the {@link ReviewApproval} delegate.
     */
    @Override
    public void delete()
    {
        super.delete();
        // This runs after the superclass delete. The key is built from getID(), so the record
        // removed is the one that shares this approval's ID.
        factory.remove(new RatingCommentPOKey(getID()));
    }

    /**
     * Returns the persistent delegate.
     *
     * @return the {@link ReviewApproval}.
     */
    private ReviewApproval getReviewApproval()
    {
        return (ReviewApproval)this.getPersistentObject();
    }

    /**
     * @see com.cyrinor.component.rating.capi.ReviewApprovalBO#getApproverName()
     */
    @Override
    public String getApproverName()
    {
        // Null is returned if no approver is set or the approver has no profile. Otherwise the
        // first and last names from the profile's data sheet are joined by one space; for example,
        // "Ann" and "Lee" give "Ann Lee".
        Profile profile = null;
        User approver = getReviewApproval().getApprover();
        if(approver != null)
        {
            profile = approver.getProfile();
        }

        if(profile == null)
        {
            return null;
        }

        DataSheet dataSheet = profile.getDataSheet();
        return dataSheet.getFirstName() + " " + dataSheet.getLastName();
    }

    /**
     * @see com.cyrinor.component.rating.capi.ReviewApprovalBO#getApprovalTime()
     */
    @Override
    public Date getApprovalTime()
    {
        return getReviewApproval().getApprovalTime();
    }

    /**
     * @see com.cyrinor.component.rating.capi.ReviewApprovalBO#getApprovalComment()
     */
    @Override
    public String getApprovalComment()
    {
        return getReviewApproval().getApprovalComment();
    }

    /**
     * @see com.cyrinor.component.rating.capi.ReviewApprovalBO#setApprovalComment(java.lang.String)
     */
    @Override
    public void setApprovalComment(String approvalComment)
    {
        getReviewApproval().setApprovalComment(approvalComment);
    }

    /**
     * @see com.cyrinor.component.rating.capi.ReviewApprovalBO#getStatus()
     */
    @Override
    public ReviewApprovalStatus getStatus()
    {
        // Only the numeric code is persisted, so the enum value returned depends on
        // getByStatusCode resolving that code.
        return ReviewApprovalStatus.getByStatusCode(getReviewApproval().getApprovalStatus());
    }

    /**
     * @see com.cyrinor.component.rating.capi.ReviewApprovalBO#approve(java.lang.String)
     */
    @Override
    public void approve(String approverID)
    {
        setApprovalStatus(approverID, ReviewApprovalStatus.APPROVED);
    }

    /**
     * @see com.cyrinor.component.rating.capi.ReviewApprovalBO#reject(java.lang.String)
     */
    @Override
    public void reject(String approverID)
    {
        setApprovalStatus(approverID, ReviewApprovalStatus.REJECTED);
    }

    /**
     * Sets the {@link ReviewApproval} approver.
     *
     * @param approverID String.
     * @param status ReviewApprovalStatus.
     */
    private void setApprovalStatus(String approverID, ReviewApprovalStatus status)
    {
        // With a null approverID, any earlier approver stays in place while the status and time
        // are still overwritten.
        if(approverID != null)
        {
            getReviewApproval().setApprover(new User(approverID));
        }
        getReviewApproval().setApprovalStatus(status.getStatusCode());
        // The time is taken when this call runs, so a later approve or reject replaces both the
        // status and the time.
        getReviewApproval().setApprovalTime(new Date());
    }
}
