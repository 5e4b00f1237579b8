package com.cyrinor.component.productrating.capi;

import com.cyrinor.component.rating.capi.ApprovedReviewBORepository;

/**
 * Repository/Home interface for getting a ApprovedReviewBO object.
 */
public interface ProductRelatedApprovedReviewBORepository extends ApprovedReviewBORepository
{    
}
