package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.Parameter;

/**
 * The call parameter definition contains a mapping from the parent context parameter definition to a local slot parameter
 * definition. The call parameter is not typed and can contain any value.
 */
public interface CallParameterDefinition extends Parameter
{
    /**
     * Returns the qualified name of a context parameter definition to use. This name is used to lookup the context parameter
     * definition being parent of the according content slot.
     * 
     * @return The qualified name.
     */
    public String getFrom();

    /**
     * Sets the qualified name of the context parameter definition to use.
     * 
     * @param from The qualified name of the parameter to set.
     */
    public void setFrom(String from);
}
