package com.cyrinor.component.marketing.capi.campaign;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

/**
 * Extension for creating Campaign BOs.
 * 
 */
public interface RepositoryBOCampaignExtension extends BusinessObjectExtension<CampaignBO>, CampaignBORepository
{

    /** ID of the extension */
    public final static String EXTENSION_ID = "CampaignBORepository";

}
