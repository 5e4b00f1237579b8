/*
 * Supplies the extension that lets a RepositoryBO look up business object repositories. The
 * framework calls createExtension for each RepositoryBO being extended, and getExtendedType tells
 * it which business object type this factory serves.
 */
package com.cyrinor.component.application.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

public class RepositoryBORepositoriesExtensionFactory
        extends AbstractBusinessObjectExtensionFactory<RepositoryBO>
{

    private static final String EXTENSION_ID = "RepositoryBORepositories";
    private static final Class<?> EXTENSION_CLASS = RepositoryBORepositoriesExtensionImpl.class;

    public RepositoryBORepositoriesExtensionFactory()
    {
        super();
    }

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO object)
    {
        // Every extension is created with the fixed identifier "RepositoryBORepositories" and
        // bound to the given repository object.
        return new RepositoryBORepositoriesExtensionImpl(EXTENSION_ID, object);
    }

    /**
     * This declares RepositoryBO as the type whose instances receive this extension.
     */
    public Class<RepositoryBO> getExtendedType()
    {
        return RepositoryBO.class;
    }
}
