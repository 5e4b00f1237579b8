package com.cyrinor.component.pmc.internal.definition.pagelet.loader;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.emf.capi.loader.EMFEngine;
import com.cyrinor.beehive.emf.capi.loader.EMFEngineContext;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.pmc.capi.model.EMFPageletModelRepository;
import com.cyrinor.component.pmc.internal.loader.PageletEMFEngineContextFactory;

/**
 * {@link PageletModelRepository} implementation for a specific application that limits visibility based on its related
 * application type.
 */
public class ApplicationBasedPageletModelRepository extends EMFPageletModelRepository
{

    /**
     * Application type captured at construction; both visibility checks and context creation are
     * scoped to it for the repository's whole lifetime.
     */
    ApplicationType aType;

    /**
     * Creates and initializes the ApplicationBasedPageletModelRepository with the given application
     * 
     * @param application the application whose application type limits the visible elements
     */
    public ApplicationBasedPageletModelRepository(Application application)
    {
        // The engine is taken from the application type's named object "EMFEngine", so loading
        // uses that type's engine rather than the global one used by PageletLoader.
        super((EMFEngine)application.getApplicationType().getNamedObject("EMFEngine"));
        this.aType = application.getApplicationType();
    }

    @Override
    public boolean isVisible(ReferenceableElement element)
    {
        // Check if element's ResourceSet is included in the application type for which this repository was created
        final String resourceSet = ResourceSetIdentifiableHelper.INSTANCE
                        .getResourceSetId(element);
        // An element is visible only if its resource set id matches one of the type's cartridge
        // names exactly; elements from any other cartridge are hidden.
        return aType.getCartridgeNamesList().contains(resourceSet);
    }

    @Override
    protected EMFEngineContext ctx()
    {
        // A new context is built for the application type on every call rather than cached.
        return PageletEMFEngineContextFactory.INSTANCE.createContext(aType);
    }
}
