/*
 * Manages the plain user assignments of a cost center, kept as CostCenterUserAssignmentPOs of type
 * USER that point to the cost center's persistent UUID. Adding and removing first query the
 * existing assignments of that user, and listing delegates to the cost center implementation. The
 * extended object must be an ORMCostCenterBOImpl, or the cast in costCenter fails.
 */
package com.cyrinor.component.costcenter.internal.costcenter;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.user.CostCenterBOUserExtension;
import com.cyrinor.component.costcenter.internal.orm.CostCenterUserAssignmentPO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * The users explicitly assigned to a cost center (extension "User"); those whose roles grant the order approval
 * permission are its approvers.
 */
public class ORMCostCenterBOUserExtensionImpl extends AbstractBusinessObjectExtension<CostCenterBO>
                implements CostCenterBOUserExtension
{
    public ORMCostCenterBOUserExtensionImpl(String extensionID, CostCenterBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public void addUserBO(UserBO userBO)
    {
        // A second assignment of the same user is refused with IllegalArgumentException instead of
        // being stored twice.
        if (!costCenter().assignments(CostCenterUserAssignmentPO.USER, userBO.getID()).isEmpty())
        {
            throw new IllegalArgumentException("User " + userBO.getID() + " is assigned to the cost center already.");
        }
        ORMCostCenterBOImpl.assignmentFactory().create(costCenter().getPersistentObject().getUUID(), userBO.getID(),
                        CostCenterUserAssignmentPO.USER);
    }

    @Override
    public void removeUserBO(UserBO userBO)
    {
        // Removing a user who is not assigned is an error, not a no-op.
        if (costCenter().assignments(CostCenterUserAssignmentPO.USER, userBO.getID()).isEmpty())
        {
            throw new IllegalArgumentException("User " + userBO.getID() + " is not assigned to the cost center.");
        }
        // Removes every USER assignment of that user, should more than one exist.
        costCenter().assignments(CostCenterUserAssignmentPO.USER, userBO.getID()).forEach(CostCenterUserAssignmentPO::remove);
    }

    @Override
    public Collection<UserBO> getUserBOs()
    {
        return costCenter().users(CostCenterUserAssignmentPO.USER);
    }

    private ORMCostCenterBOImpl costCenter()
    {
        return (ORMCostCenterBOImpl)getExtendedObject();
    }
}
