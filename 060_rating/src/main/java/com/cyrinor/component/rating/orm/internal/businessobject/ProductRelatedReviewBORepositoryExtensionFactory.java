/*
 * Creates, for a repository business object, the ORM extension that gives its product-related
 * reviews, under the ID of the ProductRelatedReviewBORepositoryExtension interface.
 */
package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.productrating.capi.ProductRelatedReviewBORepositoryExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Factory of the {@link ORMProductRelatedReviewBORepositoryImpl} extension of a {@link RepositoryBO}.
 */
public class ProductRelatedReviewBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    private static final Class<?> EXTENSION_CLASS = ORMProductRelatedReviewBORepositoryImpl.class;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repositoryBO)
    {
        // A new extension per call, bound to the given repository and carrying the ID that
        // getExtensionID gives, so the factory and the extension report the same one.
        return new ORMProductRelatedReviewBORepositoryImpl(getExtensionID(), repositoryBO);
    }

    @Override
    public String getExtensionID()
    {
        return ProductRelatedReviewBORepositoryExtension.EXTENSION_ID;
    }
}
