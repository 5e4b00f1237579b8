package com.cyrinor.component.costobject.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

import java.util.Collection;
import java.util.Optional;

/**
 * Extension for {@link BusinessObject}; manages assignments to {@link CostObject}s.
 *
 * @param <B> the {@link BusinessObject} subclass this extension extends
 */
public interface BusinessObjectCostObjectAssignmentExtension<B extends BusinessObject> extends BusinessObjectExtension<B> {

    /**
     * Extension id of {@link BusinessObjectCostObjectAssignmentExtension}.
     */
    String EXTENSION_ID = "CostObjectAssignment";

    /**
     * Returns the {@link CostObjectAssignmentBO}s for this {@link BusinessObject}.
     *
     * @return non-null;
     */
    Collection<CostObjectAssignmentBO> getCostObjectAssignmentBOs();

    /**
     * Returns the {@link CostObjectAssignmentBO} for this {@link BusinessObject} if there is some for
     * this ID.
     *
     * @param id {@link CostObjectAssignmentBO} ID; may be null
     * @return {@link CostObject} assignment for given ID if there is some for this ID; otherwise
     *         {@link Optional#empty()}
     */
    Optional<CostObjectAssignmentBO> getCostObjectAssignmentBOByID(String id);

    /**
     * Returns the {@link CostObjectAssignmentBO} with given {@link CostObject} name and
     * {@link CostObjectType} name for the {@link BusinessObject}, if there is one,
     * otherwise {@link Optional#empty()}.
     *
     * @param costObjectName     name of the assigned {@link CostObject}; may be null than also the type has to be null
     * @param costObjectTypeName name of the {@link CostObjectType} of the assigned {@link CostObject};
     *                           must be null if the {@code costObjectName} is null
     * @return {@link CostObjectAssignmentBO} with the given {@link CostObject} name and
     * {@link CostObjectType} name; may be {@link Optional#empty()}
     */
    Optional<CostObjectAssignmentBO> getCostObjectAssignmentBOByNameAndType(String costObjectName, String costObjectTypeName);

    /**
     * Assigns this {@link BusinessObject} to the {@link CostObject}.
     *
     * @param costObjectName     name of the assigned {@link CostObject}; may be null than also the type has to be null
     * @param costObjectTypeName name of the {@link CostObjectType} of the assigned {@link CostObject};
     *                           must be null if the {@code costObjectName} is null
     * @return {@link CostObjectAssignmentBO} Function object for cost object assignment with given names.
     */
    CostObjectAssignmentBO assignCostObject(String costObjectName, String costObjectTypeName);

    /**
     * Removes the {@link CostObject} assignment.
     *
     * @param costObjectAssignmentBO {@link CostObjectAssignmentBO} function object for cost object assignment
     */
    void removeCostObject(CostObjectAssignmentBO costObjectAssignmentBO);
}
