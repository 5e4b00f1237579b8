package com.cyrinor.component.costcenter.internal.orm;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

/**
 * The assignment of a user (by ID) to a cost center (by UUID), as a buyer (type "Buyer", with the buyer's budget and
 * budget period) or as one of its users (type "User", e.g. its approvers).
 */
public class CostCenterUserAssignmentPO extends ORMObject
{
    /**
     * Values of the "type" attribute. getAssignments compares them with equals, so case matters.
     */
    public static final String BUYER = "Buyer";
    public static final String USER = "User";

    public CostCenterUserAssignmentPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    /** The value of the attribute of that name. */
    @SuppressWarnings("unchecked")
    public <T> T get(String name)
    {
        // The cast is unchecked. A wrong expected type fails where the value is used.
        return (T)getAttributeValueByName(name);
    }

    /** Sets the attribute of that name. */
    public void set(String name, Object value)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value);
    }
}
