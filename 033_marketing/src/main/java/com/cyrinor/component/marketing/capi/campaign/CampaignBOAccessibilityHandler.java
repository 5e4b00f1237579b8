package com.cyrinor.component.marketing.capi.campaign;

/**
 * Extension for checking the accessibility for a given Campaign BO.
 * 
 */
public interface CampaignBOAccessibilityHandler
{
    /**
     * Checks whether the current user can access the business object.
     * 
     * @param beCampaignBO
     *            business object for which the accessibility should be
     *            checked
     * @return {@code true} if the business object can be accessed
     */
    boolean isAccessible(CampaignBO beCampaignBO);
}
