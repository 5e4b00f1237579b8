package com.cyrinor.component.productrating.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Extension for {@link ProductRelatedSortedApprovedReviewBORepository} used inside repository persistent objects.
 */
public interface ProductRelatedSortedApprovedReviewBORepositoryExtension extends BusinessObjectExtension<RepositoryBO>, ProductRelatedSortedApprovedReviewBORepository
{
    /**
     * The id of the extension.
     */
    public static final String EXTENSION_ID = "ProductReview";

}
