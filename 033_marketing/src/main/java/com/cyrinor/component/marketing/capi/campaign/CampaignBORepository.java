package com.cyrinor.component.marketing.capi.campaign;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Date;

/**
 * Extension for creating CampaignBOs.
 * 
 */
public interface CampaignBORepository extends BusinessObjectRepository
{
    /**
     * Returns the Campaign BO for a given id.
     *
     * @param theID
     *            id of the Campaign business object.
     * @return the CampaignBO for the id.
     */
    CampaignBO getCampaignBOByID(String theID);

    /**
     * Creates a campaign bo.
     *
     * @param startDate
     *            start date for the Campaign BO
     * @param endDate
     *            end date for the Campaign BO
     * @return the instantiated Campaign BO
     */
    CampaignBO createCampaignBO(Date startDate, Date endDate);
}
