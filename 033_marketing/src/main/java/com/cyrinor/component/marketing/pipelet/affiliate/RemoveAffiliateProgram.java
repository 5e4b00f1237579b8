/*
 * Removes the affiliate program held under "AffiliateProgram" in the pipeline dictionary by
 * passing it to the affiliate manager. The manager is looked up once in init and kept in aMgr, and
 * execute depends on that field, so init has to run first.
 */
package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;

/**
 * Remove the <code>AffiliateProgram</code><p>
 *
 * <p><code>
 * public int execute(PipelineDictionary dict) throws PipeletExecutionException;<br>
 * </code></p><p>
 *
 * REQUIRED PARAMETERS<br>
 *
 * AffiliateProgram  the affiliate program<br>
 *
 * </p>
 *
 * @pipelet RemoveAffiliateProgram
 *
 */
public class RemoveAffiliateProgram extends Pipelet {
    /** mandatory */
    public static final String DN_AFFILIATE_PROGRAM = "AffiliateProgram";
    /**
     * Shared by every execute call on this instance; only init sets it.
     */
    AffiliateMgr aMgr = null;

    /**
     * Executes the pipelet
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        AffiliateProgram affiliateProgram = (AffiliateProgram)dict.get(DN_AFFILIATE_PROGRAM);

        // The check comes before the manager call, so a missing program ends the pipelet with an
        // exception and nothing is removed.
        if (null == affiliateProgram) {
            throw new PipeletExecutionException(
                    "Mandatory input parameter 'AffiliateProgram' not available in pipeline dictionary.");
        }

        aMgr.removeAffiliateProgram(affiliateProgram);
        // Success is reported whenever removeAffiliateProgram returns normally; the manager's own
        // failures surface only as exceptions.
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

        // A failed lookup aborts initialization rather than leaving execute with a null manager.
        if (aMgr == null) {
            throw new PipelineInitializationException("AffiliateMgr not found");
        }
    }
}
