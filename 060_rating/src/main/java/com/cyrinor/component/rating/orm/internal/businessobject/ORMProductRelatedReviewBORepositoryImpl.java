package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.component.productrating.capi.ProductRelatedReviewBORepositoryExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * The product-related all reviews of a repository (extension "ProductReview"): those of
 * {@link ORMReviewBORepositoryImpl}, the reviews of the repository's domain.
 */
public class ORMProductRelatedReviewBORepositoryImpl extends ORMReviewBORepositoryImpl
                implements ProductRelatedReviewBORepositoryExtension
{
    /**
     * Adds only the product-related interface; the reviews are those of the parent class.
     */
    public ORMProductRelatedReviewBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }
}
