package com.cyrinor.component.costcenter.internal.orm;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

/**
 * The persistent cost center of a customer: its customer, ID, name, display name, budget and budget period, active
 * flag, owner (a user ID) and the date from which its orders count against the budget are attributes; its buyers and
 * users are {@link CostCenterUserAssignmentPO}s.
 */
public class CostCenterPO extends ExtensibleObjectPO
{
    public CostCenterPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    /** The value of the attribute of that name. */
    @SuppressWarnings("unchecked")
    public <T> T get(String name)
    {
        // The cast is unchecked. A caller expecting the wrong type gets a ClassCastException where
        // the value is used, not here.
        return (T)getAttributeValueByName(name);
    }

    /** Sets the attribute of that name. */
    public void set(String name, Object value)
    {
        // The name must be an attribute of this class description.
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value);
    }
}
