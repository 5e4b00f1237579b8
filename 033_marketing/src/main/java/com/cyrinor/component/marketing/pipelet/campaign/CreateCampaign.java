package com.cyrinor.component.marketing.pipelet.campaign;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.internal.campaign.CampaignPO;
import com.cyrinor.component.marketing.internal.campaign.CampaignPOFactory;

import java.util.Date;

/**
 * Creates a new {@link CampaignPO}.
 *
 */
public class CreateCampaign extends Pipelet
{
    /**
     * The {@link Domain} to set for the new {@link CampaignPO}.
     */
    public static final String DN_DOMAIN = "Domain";
    
    /**
     * The newly created {@link CampaignPO}.
     */
    public static final String DN_CAMPAIGN = "Campaign";
    
    /**
     * <p>The campaign's id that is going to be set for 
     * the {@link CampaignPO}.</p>
     * <p>This input is optional.
     * If omitted or empty the new campaign gets a (system generated) id.</p>
     */
    public static final String DN_CAMPAIGN_UUID = "CampaignUUID";
    
    /**
     * Filled once in init. A failed lookup stops initialisation, so execute never sees null here.
     */
    private CampaignPOFactory factory;

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Requires Domain. An optional non-blank CampaignUUID picks the id. The new campaign
        // always starts disabled and not finished.
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if(null == domain)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN + "' not available in pipeline dictionary.");
        }

        // create a new domain specific CampaignPO
        Date now = new Date();
        // The same timestamp is passed as both date arguments, so both dates are equal at
        // creation.
        CampaignPO campaign;
        
        String campaignUUID = (String) dict.getOptional(DN_CAMPAIGN_UUID);
        // A null, empty or whitespace-only CampaignUUID is treated as omitted and falls back to
        // the factory overload that takes the Domain. A non-blank value is passed untrimmed.
        if(campaignUUID != null && !campaignUUID.trim().isEmpty())
        {
            campaign = this.factory.create(campaignUUID, domain.getUUID(), now, now);
        }
        else
        {
            campaign = this.factory.create(domain, now, now);
        }
        
        // These flags are set after creation no matter which factory overload ran.
        campaign.setEnabled(false);
        campaign.setFinished(false);

        dict.put(DN_CAMPAIGN, campaign);
        
        return PIPELET_NEXT;
    }
    
    @Override
    public void init() throws PipelineInitializationException
    {
        this.factory = (CampaignPOFactory) NamingMgr.getInstance().lookupFactory(CampaignPO.class);
        if (this.factory == null)
        {
            throw new PipelineInitializationException("Could not get CampaignPOFactory from naming service.");
        }
    }
}
