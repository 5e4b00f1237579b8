package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;

/**
 * Returns an <code>AffiliateProgram</code> determined by a given User Group ID for a given domain<p>
 *
 * <p><code>
 * public int execute(PipelineDictionary dict) throws PipeletExecutionException;<br>
 * </code></p><p>
 *
 * FINAL VALUES<br>
 *
 * 1. affiliate program found<br>
 * --> dict( AffiliateProgram )<br>
 * 2. affiliate program not found<br>
 *
 * </p>
 *
 * @pipelet GetAffiliateProgramByUserGroupID
 *
 */
public class GetAffiliateProgramByUserGroupID extends Pipelet {
    /** mandatory */
    public static final String DN_DOMAIN = "Domain";
    /** mandatory */
    public static final String DN_USER_GROUP_ID = "UserGroupID";
    /**
     * Set once in init() and shared by every execute() call; init() fails if the lookup yields
     * null, so execute() never sees null here.
     */
    AffiliateMgr aMgr = null;
    /** output */
    public static final String DN_AFFILIATE_PROGRAM = "AffiliateProgram";

    /**
     * Executes the pipelet
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {
        // UserGroupID is checked before Domain, so when both are missing the error names
        // UserGroupID.
        String userGroupID = (String) dict.get(DN_USER_GROUP_ID);

        if (null == userGroupID) {
            throw new PipeletExecutionException("Mandatory input parameter 'UserGroupID' not available in pipeline dictionary.");
        }

        Domain domain = (Domain) dict.get(DN_DOMAIN);

        if (null == domain) {
            throw new PipeletExecutionException("Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        // Both inputs are non-null at this point; the lookup is scoped to the given domain, so the
        // same group ID in another domain is not matched.
        AffiliateProgram p = aMgr.getAffiliateProgramByUserGroupID(userGroupID,
                                                                   domain);

        // A missing program is a normal outcome routed to the error exit, not an exception; the
        // dictionary is left without AffiliateProgram.
        if (null == p) {
            return PIPELET_ERROR;
        }

        dict.put(DN_AFFILIATE_PROGRAM, p);

        return PIPELET_NEXT;
    }

    /**
     * Initializes the pipelet.
     *
     * @throws  PipelineInitializationException  if an error occurs.
     */
    @Override
	public void init() throws PipelineInitializationException, SystemException {
        // Failing init here keeps a pipelet without a manager from being used at all, rather than
        // failing on each execute().
        aMgr = (AffiliateMgr) NamingMgr.getInstance()
                .lookupManager("com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr");

        if (aMgr == null) {
            throw new PipelineInitializationException("AffiliateMgr not found");
        }
    }
}
