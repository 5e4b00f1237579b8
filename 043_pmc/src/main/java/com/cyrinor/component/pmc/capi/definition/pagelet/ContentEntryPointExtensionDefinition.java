package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.core.Parameter;

/**
 * If a page includes a component entry point using a content slot, such an inclusion might be extended
 * by adding metadata to the inclusion. This is modeled by {@link ContentEntryPointExtensionDefinition}.
 * These extensions are called from the preview facility, based on the given context object.
 * 
 * Extensions can be used to write information about the inclusion in the given context, for example a
 * productID.
 * 
 */
public interface ContentEntryPointExtensionDefinition extends ParameterMappingDefinitionCtnr<Parameter, Parameter>, ConfigurationParameterMappingDefinitionCtnr<ConfigurationParameterDefinition, Parameter>
{
    /**
     * Returns the content entry point definition to address by.
     * 
     * @return The content entry point definition as {@link NamedElementReference}
     */
    public NamedElementReference<ContentEntryPointDefinition> getContentEntryPointDefinition();

    /**
     * Sets a content entry point definition.
     * 
     * @param contentEntryPointDefinition The content entry point definition as {@link NamedElementReference}
     */
    public void setContentEntryPointDefinition(NamedElementReference<ContentEntryPointDefinition> contentEntryPointDefinition);

    /**
     * Returns the pagelet definition of this extension.
     * 
     * @return The pagelet definition.
     */
    public PageletDefinition getPagelet();

    /**
     * Sets the pagelet definition of this extension.
     * 
     * @param pagelet The pagelet definition.
     */
    public void setPagelet(PageletDefinition pagelet);

    /**
     * Returns the id of the extension
     * 
     * @return The id as String
     */
    public String getId();

}
