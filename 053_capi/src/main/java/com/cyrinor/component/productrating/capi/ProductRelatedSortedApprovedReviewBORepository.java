package com.cyrinor.component.productrating.capi;

import com.cyrinor.component.rating.capi.SortedApprovedReviewBORepository;

/**
 * Repository/Home interface for getting a SortedApprovedReviewBO object.
 */
public interface ProductRelatedSortedApprovedReviewBORepository extends SortedApprovedReviewBORepository
{    
}
