package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateSession;

/**
 * This pipelet updates an affiliate session.
 */
public class UpdateAffiliateSession extends Pipelet
{
    // Pipeline Dictionary Names
    /**
     * Type: {@link AffiliateSession}
     */
    public static final String DN_AFFILIATE_SESSION = "AffiliateSession";

    /**
     * The registered user which has to be set on the affiliate session. 
     * Type: {@link User}
     */
    public static final String DN_REGISTERED_USER = "RegisteredUser";

    /**
     * Method called from the pipeline during runtime. <br/>
     * Current uses the following constants:
     * <ul>
     * <li>DN_AFFILIATE_SESSION - the current affiliate session that shall be updated.</li>
     * <li>DN_REGISTERED_USER - the registered user which has to be set on the affiliate session. </li>
     * </ul>
     * 
     * @param dict The Pipeline Dictionary containing the relevant arguments.
     * @return The return code.
     * 
     * @throws PipeletExecutionException Is thrown if the affiliate session is not available.
     *             Pipeline stops.
     * @throws SystemException Pipeline stops.
     */
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // A missing or null registered user is not an error; the session is then left unchanged.
        User registeredUser = (User) dict.get(DN_REGISTERED_USER);
        AffiliateSession affiliateSession = (AffiliateSession) dict.get(DN_AFFILIATE_SESSION);

        // The session is mandatory, so its absence stops the pipeline instead of taking an error
        // exit.
        if (null == affiliateSession)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'AffiliateSession' not available in pipeline dictionary.");
        }

        /*
         *  We associate the affiliate session with the user 
         *  if a registered user is available.
         */
        if (registeredUser != null)
        {
            // This only ever sets the user; a null user never clears one already on the session.
            affiliateSession.setRegisteredUser(registeredUser);
        }

        // There is no error exit, so every call that gets past the session check continues with
        // the next node.
        return PIPELET_NEXT;
    }

}
