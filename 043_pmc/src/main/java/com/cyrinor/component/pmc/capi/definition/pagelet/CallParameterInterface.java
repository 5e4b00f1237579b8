package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.ICoreElement;
import com.cyrinor.beehive.emf.core.Parameter;

import org.eclipse.emf.common.util.EList;

/**
 * This interface is implemented by all definitions that define call parameter interfaces.
 */
public interface CallParameterInterface extends ICoreElement
{
    /**
     * Returns a list of all contained call parameter definitions.
     * 
     * @return List of call parameter definitions.
     */
    public EList<Parameter> getCallParameterDefinitions();
}
