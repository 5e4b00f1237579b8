package com.cyrinor.component.organization.internal.budget;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * The primary key of the data object BudgetPeriodPO.
 */
public class BudgetPeriodPOKey extends ExtensibleObjectPOKey
{
    /**
     * Fixed so serialized instances stay compatible while the key layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No argument constructor.
     */
    public BudgetPeriodPOKey()
    {
        super();
    }

    /**
     * Constructor taking the primary key column.
     * 
     * @param aUuid the UUID of the object
     */
    public BudgetPeriodPOKey(String aUuid)
    {
        // The UUID is the sole key column for a period.
        super(aUuid);
    }
}
