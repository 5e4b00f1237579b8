/*
 * Removes the affiliate partner held under "AffiliatePartner" in the pipeline dictionary by
 * passing it to the affiliate manager. init looks the manager up once through the naming manager
 * and keeps it in aMgr, and execute uses that stored reference, so init must have completed before
 * execute runs.
 */
package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;

/**
 * Remove the <code>AffiliatePartner</code><p>
 *
 * <p><code>
 * public int execute(PipelineDictionary dict) throws PipeletExecutionException;<br>
 * </code></p><p>
 *
 * REQUIRED PARAMETERS<br>
 *
 * AffiliatePartner  the affiliate partner<br>
 *
 * </p>
 *
 * @pipelet RemoveAffiliatePartner
 *
 */
public class RemoveAffiliatePartner extends Pipelet {
    /** mandatory */
    public static final String DN_AFFILIATE_PARTNER = "AffiliatePartner";
    /**
     * Assigned only in init; it is null until then, and init throws instead of finishing with a
     * null value here.
     */
    AffiliateMgr aMgr = null;

    /**
     * Executes the pipelet
     */
    public int execute(PipelineDictionary dict) throws SystemException, PipeletExecutionException {
        AffiliatePartner affiliatePartner = (AffiliatePartner)dict.get(DN_AFFILIATE_PARTNER);

        // A missing partner stops the pipelet with an exception before the manager is called, so
        // nothing is removed.
        if (null == affiliatePartner) {
            throw new PipeletExecutionException(
                    "Mandatory input parameter 'AffiliatePartner' not available in pipeline dictionary.");
        }

        aMgr.removeAffiliatePartner(affiliatePartner);
        // Reached only when the removal call returned without throwing; there is no separate
        // not-found outcome.
        return PIPELET_NEXT;
    }

    /**
     * Initializes the pipelet.
     *
     * @throws  PipelineInitializationException  if an error occurs.
     */
    @Override
    public void init() throws SystemException, PipelineInitializationException {
        aMgr = (AffiliateMgr) NamingMgr.getInstance()
                .lookupManager("com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr");

        // Throwing here means a completed init never leaves aMgr null.
        if (aMgr == null) {
            throw new PipelineInitializationException("AffiliateMgr not found");
        }
    }
}
