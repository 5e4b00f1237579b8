package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Composite key of owner id, attribute name and locale. The no-argument constructor exists only
 * for serialization.
 */
public class RequisitionAWFSequencePOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor to allow serialization.
     */
    public RequisitionAWFSequencePOAttributeValuePOKey()
    {
    }

    /**
     * Constructor provides a key for the RequisitionAWFSequencePOAttributeValuePO class.
     * @param id the primary key of the associated RequisitionAWFSequencePO
     * @param name the name collected in this object
     * @param locale the Locale or NULL_LOCALE if locale-insensitive
     */
    public RequisitionAWFSequencePOAttributeValuePOKey(String id, String name, String locale)
    {
        // The order matters: owner id first, then name, then locale, matching the factory's create
        // call.
        super(id, name, locale);
    }
}
