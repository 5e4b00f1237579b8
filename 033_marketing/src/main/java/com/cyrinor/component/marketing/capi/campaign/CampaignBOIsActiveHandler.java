package com.cyrinor.component.marketing.capi.campaign;

/**
 * Extension for checking the active status for a given Campaign BO.
 * 
 */
public interface CampaignBOIsActiveHandler
{
    /**
     * Checks whether the business object is active.
     * 
     * @param beCampaignBO
     *            business object for which the active status should be
     *            checked
     * @return {@code true} if the business object is active
     */
    boolean isActive(CampaignBO beCampaignBO);
}
