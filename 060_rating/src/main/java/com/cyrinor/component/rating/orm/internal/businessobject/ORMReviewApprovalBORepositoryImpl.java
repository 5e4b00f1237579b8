package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.rating.capi.ReviewApprovalBO;
import com.cyrinor.component.rating.capi.ReviewApprovalBORepository;
import com.cyrinor.component.rating.capi.ReviewBO;
import com.cyrinor.component.rating.orm.internal.RatingCommentPO;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOFactory;
import com.cyrinor.component.rating.orm.internal.RatingCommentPOKey;
import com.cyrinor.component.rating.orm.internal.ReviewApproval;

/**
 * ORMReviewApprovalBORepositoryImpl extends {@link AbstractBusinessObjectExtension} and implements
 * {@link ReviewApprovalBORepository} to provide ReviewApproval persistence-related functionality.
 */
public class ORMReviewApprovalBORepositoryImpl extends AbstractBusinessObjectExtension<ReviewBO> implements
                ReviewApprovalBORepository
{

    /**
     * Constructor of {@link ORMReviewApprovalBORepositoryImpl}.
     *
     * @param extensionID The extension ID of this on-demand extension instance.
     * @param extendedObject The extended instance.
     */
    public ORMReviewApprovalBORepositoryImpl(String extensionID, ReviewBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * Deletes the {@link ReviewApprovalBO} that belongs the extended {@link ReviewBO}.
     */
    @Override
    public void deleteReviewApprovalBO()
    {
        // Deletes the approval record, which shares its primary key with the review row.
        getReviewApprovalBO().delete();
    }

    /**
     * Returns the repository ID of the extension.
     *
     * @return the repository id.
     */
    @Override
    public String getRepositoryID()
    {
        // The repository ID is the ID of the extended review, not a separate identifier.
        return getExtendedObject().getID();
    }

    /**
     * Returns the {@link ReviewApprovalBO} of the extended Review business object.
     *
     * @return the extended {@link ReviewApprovalBO}.
     */
    @Override
    public ReviewApprovalBO getReviewApprovalBO()
    {
        // Looked up on every call instead of being cached in a field.
        RatingCommentPOFactory factory = (RatingCommentPOFactory)NamingMgr.getInstance().lookupFactory(RatingCommentPO.class);
        // The approval row has the review's own ID as its key, so one review has at most one
        // approval.
        ReviewApproval reviewApproval = factory.getObjectByPrimaryKey(new RatingCommentPOKey(getExtendedObject().getID()));
        // Wraps the row without a null check; if no row exists, the BO is built around null.
        return new ORMReviewApprovalBOImpl(reviewApproval, getContext());
    }
}
