/*
 * Attaches the user repository extension to a repository business object. createExtension builds
 * an ORMUserBORepositoryImpl for the given RepositoryBO, and getExtensionID names the extension it
 * is registered under.
 */
package com.cyrinor.component.user.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * A BusinessObject factory that creates extensions on {@link RepositoryBO} instances
 * which return ORM specific artifacts.
 *
 */
public class UserBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    private static final Class<?> EXTENSION_CLASS = ORMUserBORepositoryImpl.class;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
    {
        // This literal must match the one returned by getExtensionID, so change both together.
        return new ORMUserBORepositoryImpl("UserBORepository", repository);
    }

    @Override
    public String getExtensionID()
    {
        return "UserBORepository";
    }
}
