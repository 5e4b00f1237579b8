package com.cyrinor.component.organization.internal.budget;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * The primary key of the data object BudgetPeriodPOAttributeValuePO.
 */
public class BudgetPeriodPOAttributeValuePOKey extends AttributeValuePOKey
{

    /**
     * Fixed so serialized keys stay readable as long as the fields do not change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No argument constructor.
     */
    public BudgetPeriodPOAttributeValuePOKey() 
    {
        super();
    }

    /**
     * Constructor taking the primary key columns.
     * @param anOwnerId the UUID of the owner
     * @param name the attribute name
     * @param localeId the locale ID
     */
    public BudgetPeriodPOAttributeValuePOKey(String anOwnerId, String name, String localeId)
    {
        // All three parts together identify the value; the same name can exist once per locale for
        // each owner.
        super(anOwnerId, name, localeId);
    }
}
