package com.cyrinor.component.organization.internal.budget;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * The primary key of the data object BudgetPO.
 */
public class BudgetPOKey extends ExtensibleObjectPOKey
{
    /**
     * Kept fixed so serialized keys stay compatible as long as the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No argument constructor.
     */
    public BudgetPOKey()
    {
        super();
    }

    /**
     * Constructor taking the primary key column.
     * 
     * @param aUuid the UUID of the object
     */
    public BudgetPOKey(String aUuid)
    {
        // The UUID is the only key column.
        super(aUuid);
    }
}
