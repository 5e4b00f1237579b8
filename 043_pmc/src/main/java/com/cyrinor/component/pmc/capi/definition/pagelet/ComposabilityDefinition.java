package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.ICoreElement;

/**
 * Many elements of the component architecture can be used as page pagelets in a pagelet hierarchy. This interface is
 * implemented by all definitions that represent these elements and provides metadata needed to handle the definition
 * properly in the user interface
 */
public interface ComposabilityDefinition extends ICoreElement
{
    /**
     * This flag marks the definition as page.
     * <p>
     * A page is a (user selectable) web application entry point, usually called by URL.
     * </p>
     * 
     * @return the page flag
     */
    public boolean isPage();

    /**
     * Sets the page flag.
     * 
     * @param page the page flag
     */
    public void setPage(boolean page);
}
