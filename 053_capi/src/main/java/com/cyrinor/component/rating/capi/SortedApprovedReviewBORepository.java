package com.cyrinor.component.rating.capi;

/**
 * Repository of the reviews of a repository filtered by their approval status and sorted (060_rating's
 * API; written here, where the build first needs it). No member of it is called in the build yet.
 */
public interface SortedApprovedReviewBORepository
{
}
