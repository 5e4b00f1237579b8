/*
 * Creates, for a repository business object, the ORM extension that gives its product-related
 * reviews filtered by approval status and sorted, under the ID of the
 * ProductRelatedSortedApprovedReviewBORepositoryExtension interface.
 */
package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.productrating.capi.ProductRelatedSortedApprovedReviewBORepositoryExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Factory of the {@link ORMProductRelatedSortedApprovedReviewBORepositoryImpl} extension of a {@link RepositoryBO}.
 */
public class ProductRelatedSortedApprovedReviewBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    private static final Class<?> EXTENSION_CLASS = ORMProductRelatedSortedApprovedReviewBORepositoryImpl.class;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repositoryBO)
    {
        // A new extension per call; its behaviour comes from
        // ORMSortedApprovedReviewBORepositoryImpl, and it carries the ID that getExtensionID
        // gives.
        return new ORMProductRelatedSortedApprovedReviewBORepositoryImpl(getExtensionID(), repositoryBO);
    }

    @Override
    public String getExtensionID()
    {
        return ProductRelatedSortedApprovedReviewBORepositoryExtension.EXTENSION_ID;
    }
}
