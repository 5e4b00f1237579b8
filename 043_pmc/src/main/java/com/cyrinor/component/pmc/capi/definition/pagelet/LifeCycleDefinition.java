package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.ICoreElement;

/**
 * Many elements of the component architecture can be specified as being system managed.
 * <p>
 * Most system managed elements are used as seed type to create instances by the system. By default, elements not being
 * marked as system managed can be risk-less ignored and act as dynamic instantiable seed types. They might be used to
 * render e.g. a web action and leave all the other stuff away.
 * </p>
 * 
 */
public interface LifeCycleDefinition extends ICoreElement
{
    /**
     * The system managed flag marks an element being critical for the operation of the application. An element being
     * marked as system managed will fail its deployment checks if any of its references are not resolvable.
     * 
     * @return The system managed flag.
     */
    public boolean isSystemManaged();

    /**
     * Sets the system managed flag.
     * 
     * @param systemManaged The system managed flag.
     */
    public void setSystemManaged(boolean systemManaged);
}
