package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.BaseElement;
import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.core.Parameter;

/**
 * The {@link ContentEntryPointDefinitionInclusion} is the base class of any inclusion of any of the content entry
 * points {@link ComponentEntryPointDefinition} or {@link PageEntryPointDefinition}. Additional data, for example
 * configuration parameter mappings, can be shortened in the case of naming conflicts or to mark parameters
 * as not being relevant for the inclusion.
 * 
 */
public interface ContentEntryPointDefinitionInclusion<T extends ContentEntryPointDefinition> extends BaseElement, ConfigurationParameterMappingDefinitionCtnr<ConfigurationParameterDefinition, Parameter>,
                ParameterMappingDefinitionCtnr<Parameter, Parameter>
{
    /**
     * Returns the reference to the included content entry point definition to address by.
     * 
     * @return The reference to the content entry point definition as {@link NamedElementReference}.
     */
    public NamedElementReference<T> getContentEntryPointDefinition();

    /**
     * Sets the reference to a content entry point definition.
     * 
     * @param contentEntryPointDefinition The reference to the content entry point definition as
     *            {@link NamedElementReference}.
     */
    public void setContentEntryPointDefinition(NamedElementReference<T> contentEntryPointDefinition);

    /**
     * Returns the context object reference of this inclusion definition.
     * 
     * @return The context object relation containing, i.e. referencing this inclusion of a content entry point definition.
     */
    public ContextObjectRelation<T> getContextObjectRelation();

}
