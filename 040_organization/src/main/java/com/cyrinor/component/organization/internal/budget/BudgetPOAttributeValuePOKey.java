package com.cyrinor.component.organization.internal.budget;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * The primary key definition of BudgetPOAttributeValuePO.  
 *
 */
public class BudgetPOAttributeValuePOKey
	extends AttributeValuePOKey
{
	/**
	 * Key instances are serialized, so this version must change if the key's serialized form
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
     * The constructor. It creates keys with no field values specified.
     */
    public BudgetPOAttributeValuePOKey()
    {
		super();
    }


    /**
     * The constructor. It creates keys with the given field values specified.
     *
     * @param anOwnerID				The OwnerID
     * @param aName					The name
     * @param aLocaleID				The localeID
     */
    public BudgetPOAttributeValuePOKey(String anOwnerID, String aName, String aLocaleID)
    {
		// The key fields are ownerID, name and localeID in that order, matching the key built in
		// the factory's create method.
		super(anOwnerID, aName, aLocaleID);
    }
}
