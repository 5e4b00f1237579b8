package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.NamedElementReference;

import org.eclipse.emf.common.util.EList;

/**
 * This interface allows to reference the call parameter interfaces implemented by a pagelet.
 */
public interface CallParameterDefinitionCtnr extends CallParameterInterface
{
    /**
     * Returns a list of all call parameter interfaces that are referenced by the pagelet.
     * 
     * @return List of referenced call parameter interfaces.
     */
    public EList<NamedElementReference<CallParameterInterfaceDefinition>> getCallParameterInterfaces();

}
