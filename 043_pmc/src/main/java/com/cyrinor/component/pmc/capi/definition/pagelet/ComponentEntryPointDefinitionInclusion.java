package com.cyrinor.component.pmc.capi.definition.pagelet;

/**
 * The {@link ComponentEntryPointDefinitionInclusion} contains all the required informations needed to trigger
 * a component entry point.
 * 
 */
public interface ComponentEntryPointDefinitionInclusion extends ContentEntryPointDefinitionInclusion<ComponentEntryPointDefinition>
{

}
