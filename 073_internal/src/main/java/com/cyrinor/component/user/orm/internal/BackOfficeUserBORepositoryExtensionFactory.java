/*
 * Supplies the repository extension that adds user operations to a RepositoryBO. It identifies
 * that extension with the ID returned by getExtensionID.
 */
package com.cyrinor.component.user.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * The factory implementation for the extended user repository back office
 */
public class BackOfficeUserBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    // class property
    private static final Class<?> EXTENSION_CLASS = ORMUserBORepositoryImpl.class;

    /**
     * @see com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory#createExtension(com.cyrinor.component.repository.capi.RepositoryBO)
     */
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
    {
        // Each call builds a new ORMUserBORepositoryImpl bound to the given repository. The name
        // passed here must be the same as the ID that getExtensionID returns.
        return new ORMUserBORepositoryImpl("BackOfficeUserBORepository", repository);
    }

    /**
     * @see com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory#getExtensionID()
     */
    public String getExtensionID()
    {
        // This literal repeats the one in createExtension. Change both together so the extension's
        // name and its ID stay equal.
        return "BackOfficeUserBORepository";
    }
}
