package com.cyrinor.component.rating.capi;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Collection;

/**
 * Repository of the reviews of a repository filtered by their approval status and sorted (written from its
 * callers).
 */
public interface SortedApprovedReviewBORepository
{
    /**
     * The direction is "ascending" or "descending" in any letter case; any other value throws
     * IllegalStateException. The type may be null.
     */
    Collection<ReviewBO> getSortedReviewBOsByApprovalStatus(Collection<ReviewApprovalStatus> statuses,
                    String sortAttribute, String sortAttributeDirection, String sortAttributeType);

    /**
     * Limited to the reviews that have a title in the locale, even when it is not their main
     * locale.
     */
    Collection<ReviewBO> getSortedReviewBOsByApprovalStatus(Collection<ReviewApprovalStatus> statuses,
                    LocaleInformation locale, String sortAttribute, String sortAttributeDirection, String sortAttributeType);
}
