package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.component.foundation.capi.common.NestedException;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateSession;

/**
 * The Pipelet creates an session for a given affiliatePartner and affiliateProgram. If a session with same SessionID
 * was previously existed the attributes AffiliatePartner and AffiliateProgram are updated. If AffiliateProgram is not
 * fitting or null, only AffiliatePartner is used to create the Session.<br>
 * <br>
 * The following parameters are necessary:<br>
 * <ol>
 * <li> {@link #DN_AFFILIATE_PARTNER AffiliatePartner}
 * </ol>
 * The following parameters are optional:<br>
 * <ol>
 * <li> {@link #DN_AFFILIATE_PROGRAM AffiliateProgram}
 * <li> {@link #DN_SESSION Session}
 * </ol>
 * The following parameters are return values:
 * <ol>
 * <li> {@link #DN_AFFILIATE_SESSION AffiliateSession}
 * <li> {@link #DN_NEW_AFFLIATED_SESSION NewAffliatedSession}
 * </ol>
 * 
 */
public class CreateAffiliateSession extends Pipelet
{
    /**
     * Constant (type: String) for used Dictionary Name "AffiliatePartner".
     */
    public final static String DN_AFFILIATE_PARTNER = "AffiliatePartner";

    /**
     * Constant (type: String) for used Dictionary Name "AffiliateProgram".
     */
    public final static String DN_AFFILIATE_PROGRAM = "AffiliateProgram";

    /**
     * Constant (type: String) for used Dictionary Name "Session".
     */
    public final static String DN_SESSION = "Session";

    /**
     * Constant (type: String) for used Dictionary Name "AffiliateSession".
     */
    public final static String DN_AFFILIATE_SESSION = "AffiliateSession";

    /**
     * Constant (type: String) for used Dictionary Name "NewAffliatedSession".
     */
    public final static String DN_NEW_AFFLIATED_SESSION = "NewAffliatedSession";

    /**
     * Executes the Pipelet.
     * 
     * @param dict The Dictionary to request all necessary information for the Pipelet.
     * @return Returns the Pipelet key "Next" in case of success and "Error" in case of an error.
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {

        // get the program and the partner from the dict.
        AffiliateProgram affiliateProgram = (AffiliateProgram) dict.get(DN_AFFILIATE_PROGRAM);
        // The program is read before the partner but may be null; only the partner is mandatory.
        AffiliatePartner affiliatePartner = (AffiliatePartner) dict.get(DN_AFFILIATE_PARTNER);

        if(null == affiliatePartner)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'AffiliatePartner' not available in pipeline dictionary.");
        }

        // get session from dict if not set search the current session
        Session inputSession = (Session) dict.getOptional(DN_SESSION);
        // An explicit Session in the dictionary takes precedence over the current request session.
        if(inputSession == null)
        {
            inputSession = NamingMgr.getManager(SessionMgr.class).getCurrentSession();
        }
        if(inputSession == null)
        {
            // With no session available there is no SessionID to key the affiliate session on, so
            // the Error exit is taken.
            return PIPELET_ERROR;
        }
        // get the AffiliateManager
        AffiliateMgr affiliateMgr = (AffiliateMgr) NamingMgr.getInstance().lookupManager(
                        AffiliateMgr.class.getName());
        
        // get the SessionID from session
        String sessionID = inputSession.getSessionID();
        
        // get a AffiliateSession from AffiliateMgr
        AffiliateSession session = affiliateMgr.getAffiliateSessionBySessionID(sessionID);
        
        // flag placed into the dictionary as result of the operation
        int isNewAffiliatedSession = 0;

        // The affiliate session is keyed by SessionID, so there is at most one lookup result per
        // web session.
        if(session == null)
        {
            // AffiliateSession don't exist for this SessionID.Create AffiliateSession.
            try
            {
                // A null, disabled or expired program falls back to a partner-only session instead
                // of failing the pipelet.
                if(affiliateProgram == null || !affiliateProgram.isEnabled() || affiliateProgram.isExpired())
                {
                    // create the affiliate session only for the partner if the program is null, not enabled or expired
                    session = affiliateMgr.createAffiliateSession(affiliatePartner, sessionID);
                }
                else
                {
                    // create the affiliate session for the program
                    session = affiliateMgr.createAffiliateSession(affiliateProgram, sessionID);
                }
                // The flag is set only after the create call returns, so a NestedException leaves
                // it at 0.
                isNewAffiliatedSession = 1;
            }
            catch(NestedException ex)
            {
                // Only NestedException is caught here; any other exception from the create calls
                // propagates out of the pipelet.
                Logger.error(this, "bc_marketing.error", ex);
                return PIPELET_ERROR;
            }
        }
        else
        {
            // AffiliateSession exist for this SessionID get partner and program  
            AffiliatePartner sessionPartner = session.getPartner();
            // The session's program may be null when the session was created for the partner only.
            AffiliateProgram sessionProgram = session.getProgram();
            // UUIDs are compared instead of objects so that separately loaded instances of the
            // same program match.
            String sessionProgrammUUID = (sessionProgram == null) ? null : sessionProgram.getUUID();
            String affiliateProgrammUUID = (affiliateProgram == null) ? null : affiliateProgram.getUUID();

            // Update AffiliateSession
            if( !(sessionPartner.getUUID().equals(affiliatePartner.getUUID()))
                            || (sessionProgrammUUID != null && !sessionProgrammUUID.equals(affiliateProgrammUUID))
                            || (sessionProgrammUUID == null && affiliateProgrammUUID != null) )
            {
                // The partner and program are rewritten only when the partner differs or the
                // program UUID changes; if the session has a program and the new one is null, that
                // also counts as a change.
                session.setPartner(affiliatePartner);
                // As in creation, an unusable program clears the stored program so the session
                // stays partner-only.
                if(affiliateProgram == null || !affiliateProgram.isEnabled() || affiliateProgram.isExpired())
                {
                    // update the affiliate session is only for partner
                    session.setProgram(null);
                }
                else
                {
                    // Example: session program A with incoming program B, where B is enabled and
                    // not expired, gives program B.
                    session.setProgram(affiliateProgram);
                }
            }
            // an existing session is reported as not newly created
            isNewAffiliatedSession = 0;
        }
        // place the session and the operation result to the dictionary
        dict.put(DN_NEW_AFFLIATED_SESSION, isNewAffiliatedSession);
        // The session is put into the dictionary on both the create path and the reuse path.
        dict.put(DN_AFFILIATE_SESSION, session);
        return PIPELET_NEXT;
    }
}
