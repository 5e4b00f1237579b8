/* The persistent commodity group (see CommodityGroup): its ID, priority and domain are attributes. */
package com.cyrinor.component.mvc.internal.commodity;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.mvc.capi.commodity.CommodityGroup;

/**
 * ID and priority are read back by the same attribute names that CommodityGroupPOFactory.create
 * writes them under.
 */
public class CommodityGroupPO extends ExtensibleObjectPO implements CommodityGroup
{
    public CommodityGroupPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getID()
    {
        return (String)getAttributeValueByName("ID");
    }

    @Override
    public int getPriority()
    {
        // The stored Integer is unboxed to int, so a group made with priority 2 returns 2.
        return (Integer)getAttributeValueByName("priority");
    }

    @Override
    public String toString()
    {
        // Prints, for a group made with ID OFFICE and priority 2, CommodityGroup(OFFICE, priority
        // 2).
        return "CommodityGroup(" + getID() + ", priority " + getPriority() + ")";
    }
}
