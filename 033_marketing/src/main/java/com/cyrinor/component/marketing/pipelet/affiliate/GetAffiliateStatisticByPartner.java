package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateStatistic;

/**
 * Returns an <code>AffiliateStatistic</code> of a given <code>AffiliatePartner</code><p>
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
 * 1. affiliate partner statistic is returned<br>
 * --> dict( AffiliatePartnerStatistic )<br>
 * 2. no affiliate partner statistic found<br>
 *
 * </p>
 *
 * @pipelet GetAffiliateStatisticByPartner
 *
 */
public class GetAffiliateStatisticByPartner extends Pipelet {
    /** mandatory */
    public static final String DN_AFFILIATE_PARTNER = "AffiliatePartner";
    /** output */
    public static final String DN_AFFILIATE_PARTNER_STATISTIC = "AffiliatePartnerStatistic";

    /**
     * Executes the pipelet
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        // Uses dict.get plus an explicit null check, so a missing partner throws a
        // PipeletExecutionException with this message.
        AffiliatePartner affiliatePartner = (AffiliatePartner) dict.get(DN_AFFILIATE_PARTNER);

        if (null == affiliatePartner) {
            throw new PipeletExecutionException("Mandatory input parameter 'AffiliatePartner' not available in pipeline dictionary.");
        }

        // Looked up per call, with no init() and no null check on the manager.
        AffiliateMgr affiliateMgr = (AffiliateMgr) NamingMgr.getInstance()
                .lookupManager("com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr");
        // The partner overload of getAffiliateStatistic is chosen by the static type
        // AffiliatePartner.
        AffiliateStatistic stats = affiliateMgr.getAffiliateStatistic(
                affiliatePartner);

        // No statistic yet is routed to the error exit, leaving AffiliatePartnerStatistic unset.
        if (stats == null) {
            return PIPELET_ERROR;
        }

        dict.put(DN_AFFILIATE_PARTNER_STATISTIC, stats);

        return PIPELET_NEXT;
    }
}
