package com.cyrinor.component.costobject.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;
import java.util.Optional;

/**
 * Business object repository for {@link CostObjectType}s.
 */
public interface CostObjectTypeBORepository extends BusinessObjectRepository {

    /**
     * Creates a new {@link CostObjectTypeBO} business object for the given name.
     *
     * @param name name of {@link CostObjectType}
     * @return newly created {@link CostObjectTypeBO} business object for the {@link CostObjectType}
     */
    CostObjectTypeBO createCostObjectTypeBO(String name);

    /**
     * Finds a {@link CostObjectType} business object with the given ID, if there is one,
     * otherwise {@link Optional#empty()}.
     *
     * @param id {@link BusinessObject} ID to query
     * @return {@link CostObjectTypeBO} with the given ID; may be {@link Optional#empty()}
     */
    Optional<CostObjectTypeBO> getCostObjectTypeBOByID(String id);

    /**
     * Find {@link CostObjectTypeBO} by name.
     *
     * @param name Object Type name
     * @return object type BO
     */
    Optional<CostObjectTypeBO> getCostObjectTypeBOByName(String name);

    /**
     * Finds all {@link CostObjectTypeBO}s of this repository.
     *
     * @return {@link CostObjectTypeBO}s
     */
    Collection<CostObjectTypeBO> getCostObjectTypeBOs();

    /**
     * Deletes the business object for a {@link CostObjectType}.
     *
     * @param costObjectTypeBO the object type business object to delete
     */
    void deleteCostObjectTypeBO(CostObjectTypeBO costObjectTypeBO);
}
