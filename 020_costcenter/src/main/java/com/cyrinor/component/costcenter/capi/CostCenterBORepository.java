package com.cyrinor.component.costcenter.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;

/**
 * The Interface CostCenterBORepository.
 * 
 */
public interface CostCenterBORepository extends BusinessObjectRepository
{

    /**
     * Creates a new cost center.
     * 
     * @param costCenterID
     *            the ID of the new cost center
     * @param name
     *            the name of the new cost center
     * @return the created cost center
     */
    public CostCenterBO createCostCenterBO(String costCenterID, String name);

    /**
     * Returns all cost centers.
     * 
     * @return all cost centers
     */
    public Collection<CostCenterBO> getCostCenterBOs();

    /**
     * Returns the cost center with the provided ID or {@code null} if no cost center could be found
     * 
     * @param costCenterID
     *            the ID
     * @return the cost center or {@code null} if no cost center with the given ID found
     */
    public CostCenterBO getCostCenterBOByID(String costCenterID);

    /**
     * Returns the cost center with the provided name or {@code null} if no cost center could be found
     * 
     * @param name
     *            the name
     * @return the cost center or {@code null} if no cost center with the given name found
     */
    public CostCenterBO getCostCenterBOByName(String name);

    /**
     * Deleted the given cost center.
     * 
     * @param costCenterBO
     *            the cost center to be deleted
     */
    public void deleteCostCenterBO(CostCenterBO costCenterBO);
}
