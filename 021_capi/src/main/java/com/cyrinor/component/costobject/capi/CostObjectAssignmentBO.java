package com.cyrinor.component.costobject.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * Used to associate any arbitrary {@link BusinessObject} with a {@link CostObject}
 * instance (and by implication a {@link CostObjectType}).
 * The business object method {@link BusinessObject#isRelatedTo(BusinessObject)} can
 * be used to test if a combination of BusinessObject-CostObject exists.
 * The extension {@link BusinessObjectCostObjectAssignmentExtension} caters to the
 * management of {@link CostObject} assignments.
 *
 */
public interface CostObjectAssignmentBO extends BusinessObject {

    /**
     * Returns the name of the {@link CostObject}.
     *
     * @return name of {@link CostObject}
     */
    String getCostObjectName();

    /**
     * Returns the name of the {@link CostObjectType}.
     *
     * @return name of {@link CostObjectType}
     */
    String getCostObjectTypeName();
}
