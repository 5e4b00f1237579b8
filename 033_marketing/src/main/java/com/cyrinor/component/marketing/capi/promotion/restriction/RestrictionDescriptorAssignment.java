package com.cyrinor.component.marketing.capi.promotion.restriction;

/**
 * Defines a restriction descriptor assignment for a rebate restriction definition.
 */
public interface RestrictionDescriptorAssignment
{
    /**
     * Returns the restriction definition id.
     *
     * @return the restriction definition id.
     */
    public String getRestrictionDefinitionID();

    /**
     * Returns the descriptor id.
     *
     * @return the descriptor id.
     */
    public String getDescriptorID();

    /**
     * Returns the restriction definition.
     *
     * @return the restriction definition.
     */
    public RebateRestrictionDefinition getRestrictionDefinition();
}
