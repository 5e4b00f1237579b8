package com.cyrinor.component.basketservice.b2b.internal;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.costobject.capi.BusinessObjectCostObjectAssignmentExtension;
import com.cyrinor.component.costobject.capi.CostObjectAssignmentBO;

import java.util.Collection;

/**
 * Handler for basket clones - adds the cost objects to the new basket if a cost object is used in the current basket.
 */
public class BasketCloneCostObjectHandler
{
    /**
     * Copies the Cost Object to the target basket.
     * @param fromBasket        This is the basket, which will be cloned.
     * @param toBasket          This is the clone, which will be the new basket.
     */
    public void cloneCostObjects(BasketBO fromBasket, BasketBO toBasket)
    {
        // The extension is looked up by the name "CostObjectAssignment" rather than by class, so
        // the cast depends on that name resolving to this extension type.
        BusinessObjectCostObjectAssignmentExtension fromCostObjectExtension = (BusinessObjectCostObjectAssignmentExtension)fromBasket.getExtension(
                        "CostObjectAssignment");
        BusinessObjectCostObjectAssignmentExtension toCostObjectExtension = (BusinessObjectCostObjectAssignmentExtension)toBasket.getExtension(
                        "CostObjectAssignment");

        Collection<CostObjectAssignmentBO> fromCostObjects = null;

        if (fromCostObjectExtension != null && toCostObjectExtension != null)
        {
            fromCostObjects = fromCostObjectExtension.getCostObjectAssignmentBOs();
        }

        // A null or empty assignment list copies nothing, and existing assignments on the target
        // are not removed.
        if (fromCostObjects != null && !fromCostObjects.isEmpty())
        {
            for (CostObjectAssignmentBO costObjectBO : fromCostObjects)
            {
                // Assignments are recreated from the cost object name and type name, so the target
                // gets new assignments instead of sharing the source objects.
                String objectId = costObjectBO.getCostObjectName();
                String objectTypeId = costObjectBO.getCostObjectTypeName();
                toCostObjectExtension.assignCostObject(objectId, objectTypeId);
            }
        }
    }
}
