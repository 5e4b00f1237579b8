package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.core.Parameter;

/**
 * Binds a slot to the pagelet definition that fills it, with mappings for call parameters and
 * configuration parameters. Only the id has no setter here, so how it is assigned is not defined
 * by this interface.
 */
public interface SlotInclusionDefinition extends ParameterMappingDefinitionCtnr<Parameter, Parameter>, 
						 ConfigurationParameterMappingDefinitionCtnr<ConfigurationParameterDefinition, Parameter>
{

    /**
     * Gets the reference to the slot definition.
     * 
     * @return the reference to the slot definition.
     */
    NamedElementReference<SlotDefinition> getSlotDefinition();

    /**
     * Sets the reference to the slot definition.
     * 
     * @param value
     *            the reference to the slot definition.
     */
    void setSlotDefinition(NamedElementReference<SlotDefinition> value);

    /**
     * Gets the included pagelet definition.
     * 
     * @return the pagelet definition.
     */
    PageletDefinition getPagelet();

    /**
     * Sets the pagelet definition.
     * 
     * @param value
     *            the pagelet definition.
     */
    void setPagelet(PageletDefinition value);

    /**
     * Gets the optional flag.
     * 
     * @return the optional flag.
     */
    boolean isOptional();

    /**
     * Sets the optional flag.
     * 
     * @param value
     *            the optional flag.
     */
    void setOptional(boolean value);

    /**
     * Gets the id.
     * 
     * @return the id.
     */
    String getId();

}
