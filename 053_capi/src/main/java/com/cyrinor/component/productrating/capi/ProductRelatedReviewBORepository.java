package com.cyrinor.component.productrating.capi;

import com.cyrinor.component.rating.capi.ReviewBORepository;

/**
 * Repository/Home interface for getting a ReviewBO object.
 */
public interface ProductRelatedReviewBORepository extends ReviewBORepository
{    
}
