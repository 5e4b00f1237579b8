package com.cyrinor.component.requisition.internal.requisition;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Composite primary key made of owner ID, attribute name and locale ID.
 */
public class RecurringDatePOAttributeValuePOKey extends AttributeValuePOKey
{
    // Unique identifier for objects of this class
    private static final long serialVersionUID = 1L;

    /**
     * Creates new instance for <code>RecurringDatePOAttributeValuePOKey</code>.
     */
    public RecurringDatePOAttributeValuePOKey()
    {
        // The no-argument constructor serves deserialization and ORM instantiation.
        super();
    }

    /**
     * Creates new instance for <code>RecurringDatePOAttributeValuePOKey</code>.
     * 
     * @param ownerID the id of owner
     * @param name the name of attribute value
     * @param localeID the locale id
     */
    public RecurringDatePOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        super(ownerID, name, localeID);
    }
}
