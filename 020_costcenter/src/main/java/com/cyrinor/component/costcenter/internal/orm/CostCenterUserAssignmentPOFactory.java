/*
 * Creates and looks up the persistent assignments of users to cost centers. create stores a new
 * object under a fresh UUID key, holding the cost center's UUID, the user ID and the assignment
 * type. getAssignments reads all assignments of a cost center by that UUID and narrows them in
 * memory.
 */
package com.cyrinor.component.costcenter.internal.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The factory of the assignments of users to cost centers.
 */
public class CostCenterUserAssignmentPOFactory extends Factory
{
    public CostCenterUserAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    public CostCenterUserAssignmentPO create(String costCenterUUID, String userID, String type)
    {
        // Every assignment gets its own generated UUID, so nothing here prevents duplicates;
        // callers check first.
        CostCenterUserAssignmentPO assignment = getEngine().getPersistenceManager().createObject(
                        new ExtensibleObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        assignment.set("costCenterUUID", costCenterUUID);
        assignment.set("userID", userID);
        assignment.set("type", type);
        return assignment;
    }

    /** The assignments of the type to the cost center (of that UUID), of the user if one is given. */
    public List<CostCenterUserAssignmentPO> getAssignments(String costCenterUUID, String type, String userID)
    {
        List<CostCenterUserAssignmentPO> result = new ArrayList<>();
        for (Object o : getEngine().getPersistenceManager().getObjectsByAttribute(costCenterUUID,
                        getClassDescription().getAttributeDescription("costCenterUUID"), getClassDescription()))
        {
            CostCenterUserAssignmentPO assignment = (CostCenterUserAssignmentPO)o;
            // The type must not be null, since equals is called on it. A null userID keeps every
            // assignment of the type, for example all buyers of the cost center.
            if (type.equals(assignment.get("type")) && (userID == null || userID.equals(assignment.get("userID"))))
            {
                result.add(assignment);
            }
        }
        return result;
    }
}
