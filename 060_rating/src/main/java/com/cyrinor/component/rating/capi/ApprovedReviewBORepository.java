package com.cyrinor.component.rating.capi;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Collection;

/**
 * Repository of the reviews of a repository filtered by their approval status (written from its callers).
 */
public interface ApprovedReviewBORepository
{
    /**
     * Returns the reviews whose approval status is any of the given ones, whatever their main
     * locale.
     */
    Collection<ReviewBO> getReviewBOsByApprovalStatus(Collection<ReviewApprovalStatus> statuses);

    /**
     * Same as above, limited to the reviews of the given locale.
     */
    Collection<ReviewBO> getReviewBOsByApprovalStatus(Collection<ReviewApprovalStatus> statuses, LocaleInformation locale);
}
