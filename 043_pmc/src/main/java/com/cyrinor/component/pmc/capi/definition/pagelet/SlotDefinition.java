package com.cyrinor.component.pmc.capi.definition.pagelet;

/**
 * A slot is an individual attribute to exchange components on a pagelet.
 */
public interface SlotDefinition extends Includable, MultiplicityDefinition, ContentEntryPointDefinition, TypeAliasCtnr<SlotDefinition>
{

    /**
     * Gets the pagelet-model the slot is part of.
     * 
     * @return the pagelet-model.
     */
    PageletModel getPageletModel();

    /**
     * Sets the pagelet-model the slot is part of.
     * 
     * @param value
     *            the pagelet-model.
     */
    void setPageletModel(PageletModel value);

}
