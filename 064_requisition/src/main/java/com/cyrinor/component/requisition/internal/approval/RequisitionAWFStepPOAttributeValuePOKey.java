package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Composite key of owner id, name and locale. The no-argument constructor exists for
 * serialization.
 */
public class RequisitionAWFStepPOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor to allow serialization.
     */
    public RequisitionAWFStepPOAttributeValuePOKey()
    {
    }

    /**
     * Constructor provides a key for the RequisitionAWFStepPOAttributeValuePO class.
     * @param id the primary key of the associated RequisitionAWFStepPO
     * @param name the name collected in this object
     * @param locale the Locale or NULL_LOCALE if locale-insensitive
     */
    public RequisitionAWFStepPOAttributeValuePOKey(String id, String name, String locale)
    {
        // The argument order must match the factory: owner UUID, then name, then locale.
        super(id, name, locale);
    }
}
