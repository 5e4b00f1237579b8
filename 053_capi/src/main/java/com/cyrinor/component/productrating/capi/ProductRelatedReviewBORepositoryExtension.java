package com.cyrinor.component.productrating.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Extension for {@link ProductRelatedReviewBORepository} used inside repository persistent objects.
 */
public interface ProductRelatedReviewBORepositoryExtension extends BusinessObjectExtension<RepositoryBO>, ProductRelatedReviewBORepository
{
    /**
     * The id of the extension.
     */
    public static final String EXTENSION_ID = "ProductReview";

}
