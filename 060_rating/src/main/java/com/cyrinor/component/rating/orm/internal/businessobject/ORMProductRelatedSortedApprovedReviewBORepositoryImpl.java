package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.component.productrating.capi.ProductRelatedSortedApprovedReviewBORepositoryExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * The product-related sorted reviews by approval status of a repository (extension "ProductReview"): those of
 * {@link ORMSortedApprovedReviewBORepositoryImpl}, the reviews of the repository's domain.
 */
public class ORMProductRelatedSortedApprovedReviewBORepositoryImpl extends ORMSortedApprovedReviewBORepositoryImpl
                implements ProductRelatedSortedApprovedReviewBORepositoryExtension
{
    /**
     * Adds only the product-related interface; the sorting and filtering rules are those of the
     * parent class.
     */
    public ORMProductRelatedSortedApprovedReviewBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }
}
