package com.cyrinor.component.pmc.capi.definition.pagelet;

/**
 * The {@link PageEntryPointDefinitionInclusion} contains all the required informations needed to trigger
 * a page entry point.
 * 
 */
public interface PageEntryPointDefinitionInclusion extends ContentEntryPointDefinitionInclusion<PageEntryPointDefinition>
{

}
