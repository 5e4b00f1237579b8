/*
 * Gives a RepositoryBO a getRepository method by forwarding each lookup to the current
 * ApplicationBO. The extended repository object itself is passed to the superclass and is not
 * consulted for the lookup.
 */
package com.cyrinor.component.application.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.repository.capi.RepositoryBO;

public class RepositoryBORepositoriesExtensionImpl
        extends AbstractBusinessObjectExtension<RepositoryBO>
        implements BusinessObjectRepositoryContext
{
    public RepositoryBORepositoriesExtensionImpl(String extensionID, RepositoryBO repository)
    {
        super(extensionID, repository);
    }

    @Override
    public <T extends BusinessObjectRepository> T getRepository(String extensionID)
    {
        // The ApplicationBO is read from the business object context's cache under
        // "CurrentApplicationBO", so a lookup depends on that entry being present when it is
        // called.
        ApplicationBO appBO =
                getContext()
                        .<ApplicationBO> getCachedInstance("CurrentApplicationBO",
                                ApplicationBO.class);
        // The extension identifier passes through unchanged, so the application decides which
        // repository comes back.
        return appBO.getRepository(extensionID);
    }
}
