package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateStatistic;

/**
 * Returns an <code>AffiliateStatistic</code> of a given <code>AffiliateProgram</code><p>
 *
 * <p><code>
 * public int execute(PipelineDictionary dict) throws PipeletExecutionException;<br>
 * </code></p><p>
 *
 * REQUIRED PARAMETERS<br>
 *
 * AffiliateProgram  the affiliate program<br>
 *
 * FINAL VALUES<br>
 *
 * 1. affiliate program statistic is returned<br>
 * --> dict( AffiliateProgramStatistic )<br>
 * 2. no affiliate program statistic found<br>
 *
 * </p>
 *
 * @pipelet GetAffiliateStatisticByProgram
 *
 */
public class GetAffiliateStatisticByProgram extends Pipelet {
    /** mandatory */
    public static final String DN_AFFILIATE_PROGRAM = "AffiliateProgram";
    /** output */
    public static final String DN_AFFILIATE_PROGRAM_STATISTIC = "AffiliateProgramStatistic";

    /**
     * Executes the pipelet
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        // A missing program throws rather than taking the error exit, which is reserved for a
        // missing statistic.
        AffiliateProgram affiliateProgram = (AffiliateProgram) dict.get(DN_AFFILIATE_PROGRAM);

        if (null == affiliateProgram) {
            throw new PipeletExecutionException("Mandatory input parameter 'AffiliateProgram' not available in pipeline dictionary.");
        }

        // Looked up on each execute() call instead of once in init().
        AffiliateMgr affiliateMgr = (AffiliateMgr) NamingMgr.getInstance()
                .lookupManager("com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr");
        // The program overload of getAffiliateStatistic is selected by the static type
        // AffiliateProgram.
        AffiliateStatistic stats = affiliateMgr.getAffiliateStatistic(
                affiliateProgram);

        // A program without statistics takes the error exit, and AffiliateProgramStatistic is not
        // written.
        if (stats == null) {
            return PIPELET_ERROR;
        }

        dict.put(DN_AFFILIATE_PROGRAM_STATISTIC, stats);

        return PIPELET_NEXT;
    }
}
