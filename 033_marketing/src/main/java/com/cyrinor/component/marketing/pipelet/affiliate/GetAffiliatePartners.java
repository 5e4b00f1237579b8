package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;

/**
 * The Pipelet returns an iterator of all instances for the given domain.<br>
 * <br>
 * The following parameters are necessary:<br>
 * <ol>
 * <li> {@link #DN_DOMAIN Domain}
 * </ol>
 * The following parameters are return values:
 * <ol>
 * <li> {@link #DN_AFFILIATE_PARTNERS_ITERATOR AffiliatePartners}
 * </ol>
 * 
 */
public class GetAffiliatePartners extends Pipelet
{
    /**
     * Constant (type: String) for used Dictionary Name "Domain".
     */
    public final static String DN_DOMAIN = "Domain";

    /**
     * Constant (type: String) for used Dictionary Name "AffiliatePartners".
     */
    public final static String DN_AFFILIATE_PARTNERS_ITERATOR = "AffiliatePartners";

    /**
     * Instance variable for AffiliateMgr
     */
    AffiliateMgr aMgr = null;

    /**
     * Executes the Pipelet.
     * 
     * @param dict The Dictionary to request all necessary information for the Pipelet.
     * @return Returns the Pipelet key "Next" in case of success.
     * @throws SystemException
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws SystemException, PipeletExecutionException
    {
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if(null == domain)
        {
            // Only the domain is required; the result is never null-checked, so this pipelet has
            // no Error exit.
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }
        // The manager's result is stored as-is under the AffiliatePartners key; an empty domain
        // still exits through Next.
        dict.put(DN_AFFILIATE_PARTNERS_ITERATOR, aMgr.getAffiliatePartners(domain));
        return PIPELET_NEXT;
    }

    /**
     * Initialize all necessary sources.
     * 
     * @throws SystemException
     * @throws PipelineInitializationException
     */
    @Override
    public void init() throws SystemException, PipelineInitializationException
    {
        // The lookup is done once per pipelet instance, so execute relies on aMgr being non-null
        // after init.
        aMgr = (AffiliateMgr) NamingMgr.getInstance().lookupManager(
                        AffiliateMgr.class.getName());
        if(aMgr == null)
        {
            throw new PipelineInitializationException("AffiliateMgr not found");
        }
    }
}
