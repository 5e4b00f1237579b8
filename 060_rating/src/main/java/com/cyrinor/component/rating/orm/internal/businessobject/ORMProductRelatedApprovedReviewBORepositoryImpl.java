package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.component.productrating.capi.ProductRelatedApprovedReviewBORepositoryExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * The product-related reviews by approval status of a repository (extension "ProductReview"): those of
 * {@link ORMApprovedReviewBORepositoryImpl}, the reviews of the repository's domain.
 */
public class ORMProductRelatedApprovedReviewBORepositoryImpl extends ORMApprovedReviewBORepositoryImpl
                implements ProductRelatedApprovedReviewBORepositoryExtension
{
    /**
     * Adds only the product-related interface, so a lookup through it returns the same reviews of
     * the repository's domain.
     */
    public ORMProductRelatedApprovedReviewBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }
}
