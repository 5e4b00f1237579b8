package com.cyrinor.component.rating.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * The approval of a review, an extension of the review (written from its callers).
 */
public interface ReviewApprovalBORepository extends BusinessObjectRepository
{
    /**
     * The approval of the extended review; for a new review its status reads as NEW.
     */
    ReviewApprovalBO getReviewApprovalBO();

    void deleteReviewApprovalBO();
}
