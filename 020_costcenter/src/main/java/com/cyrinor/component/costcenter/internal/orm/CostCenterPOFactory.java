package com.cyrinor.component.costcenter.internal.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The factory of the cost centers of customers.
 */
public class CostCenterPOFactory extends Factory
{
    public CostCenterPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new, active cost center of the customer (of that ID) with the ID. */
    public CostCenterPO create(String customerID, String costCenterID)
    {
        // The key is a new UUID, so costCenterID is only an attribute. This method does not check
        // whether the customer already has a cost center with that ID.
        CostCenterPO costCenter = getEngine().getPersistenceManager().createObject(
                        new ExtensibleObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        costCenter.set("customerID", customerID);
        costCenter.set("costCenterID", costCenterID);
        // New cost centers always start active.
        costCenter.set("active", Boolean.TRUE);
        return costCenter;
    }

    /** The cost centers of the customer of that ID. */
    public Collection<CostCenterPO> getCostCenterPOs(String customerID)
    {
        List<CostCenterPO> result = new ArrayList<>();
        // Looks up by the customerID attribute, so only cost centers stored with that exact ID are
        // found.
        for (Object o : getEngine().getPersistenceManager().getObjectsByAttribute(customerID,
                        getClassDescription().getAttributeDescription("customerID"), getClassDescription()))
        {
            // The cast relies on every object of this class description being a CostCenterPO.
            result.add((CostCenterPO)o);
        }
        return result;
    }
}
