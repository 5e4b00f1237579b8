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
 * Get the affiliate programs for a partner<p>
 *
 * <p><code>
 * public int execute(PipelineDictionary dict) throws PipeletExecutionException;<br>
 * </code></p><p>
 *
 * REQUIRED PARAMETERS<br>
 *
 * AffiliatePartner  the affiliate partner<br>
 *
 * FINAL VALUES<br>
 *
 * 1. a odaiterator is returned containing the <code>AffiliatePrograms</code>
 * <br>
 * --> dict( AffiliatePrograms )<br>
 *
 * </p>
 *
 * @pipelet GetAffiliatePrograms
 *
 */
public class GetAffiliatePrograms extends Pipelet {
    /** mandatory */
    public static final String DN_AFFILIATE_PARTNER = "AffiliatePartner";
    /**
     * Filled once in init(); init() rejects a null lookup, so execute() can call it without a
     * check.
     */
    AffiliateMgr aMgr = null;
    /** output */
    public static final String DN_AFFILIATE_PROGRAMS_ITERATOR = "AffiliatePrograms";

    /**
     * Executes the pipelet
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        // A missing partner throws instead of routing to an error exit, so this pipelet has only
        // the next exit.
        AffiliatePartner affiliatePartner = (AffiliatePartner)dict.get(DN_AFFILIATE_PARTNER);

        if (null == affiliatePartner) {
            throw new PipeletExecutionException(
                    "Mandatory input parameter 'AffiliatePartner' not available in pipeline dictionary.");
        }

        // The result is stored as returned, with no null or empty check; an empty result still
        // takes the next exit.
        dict.put(DN_AFFILIATE_PROGRAMS_ITERATOR, aMgr.getAffiliatePrograms(affiliatePartner));
        
        return PIPELET_NEXT;
    }

    /**
     * Initializes the pipelet.
     *
     * @throws  PipelineInitializationException  if an error occurs.
     */
    @Override
    public void init() throws SystemException, PipelineInitializationException {
        // Resolved once per pipelet instance; a missing manager stops initialization instead of
        // each call.
        aMgr = (AffiliateMgr) NamingMgr.getInstance()
                .lookupManager("com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr");

        if (aMgr == null) {
            throw new PipelineInitializationException("AffiliateMgr not found");
        }
    }
}
