package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.BaseElement;
import com.cyrinor.beehive.emf.core.GroupableElement;

/**
 * A call parameter definition defines a specific unit of typed parameter definitions in order to glue up content slots and
 * pagelets.
 */
public interface CallParameterInterfaceDefinition extends BaseElement, GroupableElement, CallParameterInterface, TypeAliasCtnr<CallParameterInterfaceDefinition>
{
    /**
     * The link to the parental pagelet model element.
     * 
     * @return The {@link PageletModel} element.
     */
    public PageletModel getPageletModel();

    /**
     * Sets the parental {@link PageletModel} element.
     * 
     * @param pageletModel The pagelet model element.
     */
    public void setPageletModel(PageletModel pageletModel);
}
