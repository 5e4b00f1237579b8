/*
 * Creates the repository extension that answers approval-status review queries. createExtension
 * builds an ORMApprovedReviewBORepositoryImpl under the fixed ID "Review", and getExtensionID
 * returns that same constant, so the ID a lookup asks for matches the ID the created extension
 * carries.
 */
package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Factory creating the {@link ORMApprovedReviewBORepositoryImpl} extension for a {@link RepositoryBO}.
 */
public class ApprovedReviewBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    @SuppressWarnings("deprecation")
    private static final Class<?> EXTENSION_CLASS = ORMApprovedReviewBORepositoryImpl.class;

    @Deprecated
    public static final String EXTENSION_ID = "Review";

    /**
     * Each call builds a new extension bound to the given repository; nothing is cached here.
     */
    @SuppressWarnings("deprecation")
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repositoryBO)
    {
        // CHECKSTYLE:OFF
        return new ORMApprovedReviewBORepositoryImpl(EXTENSION_ID, repositoryBO);
        // CHECKSTYLE:ON
    }

    @Override
    public String getExtensionID()
    {
        return EXTENSION_ID;
    }
}
