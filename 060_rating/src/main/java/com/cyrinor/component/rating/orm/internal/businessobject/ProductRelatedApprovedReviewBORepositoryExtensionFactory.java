/*
 * Creates, for a repository business object, the ORM extension that gives its product-related
 * approved reviews, under the ID that the ProductRelatedApprovedReviewBORepositoryExtension
 * interface declares.
 */
package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.productrating.capi.ProductRelatedApprovedReviewBORepositoryExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Factory of the {@link ORMProductRelatedApprovedReviewBORepositoryImpl} extension of a {@link RepositoryBO}.
 */
public class ProductRelatedApprovedReviewBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    private static final Class<?> EXTENSION_CLASS = ORMProductRelatedApprovedReviewBORepositoryImpl.class;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repositoryBO)
    {
        // Each call gives a new extension bound to the given repository and carrying the ID this
        // factory reports, so the factory and its extension agree on it.
        return new ORMProductRelatedApprovedReviewBORepositoryImpl(getExtensionID(), repositoryBO);
    }

    @Override
    public String getExtensionID()
    {
        return ProductRelatedApprovedReviewBORepositoryExtension.EXTENSION_ID;
    }
}
