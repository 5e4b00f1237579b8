package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateSession;

/**
 * Checks if user has an affiliate session.<p>
 *
 * OPTIONAL PARAMETERS<br>
 *
 * Session  user session, defaults to the current session<br>
 *
 * FINAL VALUES<br>
 *
 * 1. user has affiliate session<br>
 * --> dict( AffiliateSession )<br>
 * 2. user has no affiliate session<br>
 *
 * </p>
 *
 * @pipelet GetAffiliateSession
 *
 */
public class GetAffiliateSession extends Pipelet {
    /** optional */
    public static final String DN_SESSION = "Session";
    /** output */
    public static final String DN_AFFILIATE_SESSION = "AffiliateSession";

    /**
     * Executes the pipelet
     */
    public int execute(PipelineDictionary dict) throws SystemException {
        // The passed session takes precedence; the current session is used only when none is
        // given.
        Session session = (Session) dict.getOptional(DN_SESSION);

        if (session == null) {
            session = ((SessionMgr) NamingMgr.getManager(SessionMgr.class)).getCurrentSession();
        }

        // Both sources may yield no session; without a session ID there is nothing to look up, so
        // this routes to the error exit.
        if (session == null) {      // no session, so no affiliate session can be looked up
            return PIPELET_ERROR;
        }

        // Looked up on every call rather than in init(); the result is used without a null check.
        AffiliateMgr affiliateMgr = (AffiliateMgr) NamingMgr.getInstance()
                .lookupManager("com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr");
        // Affiliate sessions are keyed by the session ID, not the session object.
        AffiliateSession as = affiliateMgr.getAffiliateSessionBySessionID(session.getSessionID());
        
        if (as == null) {
            return PIPELET_ERROR;
        }

        dict.put(DN_AFFILIATE_SESSION, as);
        
        return PIPELET_NEXT;
    }
}
