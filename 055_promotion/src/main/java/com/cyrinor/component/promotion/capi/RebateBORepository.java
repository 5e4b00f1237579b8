package com.cyrinor.component.promotion.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.common.CloningException;

/**
 * The rebate business object repository.
 *
 */
public interface RebateBORepository extends BusinessObjectRepository
{
    /**
     * Returns the rebate with the id.
     *
     * @param rebateID  The id of the rebate.
     * @return  The rebate with the id; otherwise null.
     */
    RebateBO getRebateBOByID(String rebateID);

    /**
     * Creates an empty rebate with the given id.
     *
     * @param promotion  The promotion.
     * @param rebateID  The id of the rebate.
     * @return  The new rebate business object.
     */
    RebateBO createRebateBO(PromotionBO promotion, String rebateID);

    /**
     * Creates a new rebate as clone of the source rebate.
     *
     * @param source         the source business object
     * @param createNewUIDs  flag to create only one new UID (original structure is kept) or to regenerated the structure with new UIDs
     * @return the cloned rebate business object
     * @throws CloningException if cloning rebate failed
     */
    RebateBO createRebateBO(RebateBO source, boolean createNewUIDs) throws CloningException;

    /**
     * Deletes the rebate with the given id if it exists.
     *
     * @param rebateID  The id of the rebate.
     */
    void deleteRebateBO(String rebateID);

    /**
     * Deletes the rebate.
     *
     * @param rebateBO  The rebate.
     */
    void deleteRebateBO(RebateBO rebateBO);
}
