package com.cyrinor.component.marketing.pipelet.emailmarketing;

import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingException;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider;

/**
 * Pipelet to delete an email from the newsletter list.
 */
public class UnsubscribeNewsletter extends Pipelet
{
    /**
     * The following parameter must be added to the dictionary:
     * <tr><td><b>Email</b></td><td valign="top"> EMail address of the
     * subscriber to be removed.</td></tr>
     */
    public static final String DN_EMAIL = "Email";
    /**
     * The following parameter must be added to the dictionary:
     * <tr><td><b>Provider</b></td><td valign="top">Email marketing provider
     * where the member will be removed.</td></tr>
     */
    public static final String DN_PROVIDER = "Provider";

    /**
     * The following parameter can be added to the dictionary:
     * <tr><td><b>GroupID</b></td><td valign="top">ID of the subscriber group.</td></tr>
     */
    public static final String DN_GROUP_ID = "GroupID";

    /**
     * Removes the subscriber with the given e-mail address from the given
     * group.
     * 
     * @param dict
     *            PipelineDictionary
     * @return int
     * @see com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider#removeSubscription(String, String)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        // A null group ID is passed to the provider unchanged.
        String groupID = (String) dict.get(DN_GROUP_ID);

        EmailMarketingProvider provider = (EmailMarketingProvider) dict.get(DN_PROVIDER);

        if (null == provider) { throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROVIDER
                        + "' not available in pipeline dictionary."); }

        String email = (String) dict.get(DN_EMAIL);

        if (null == email) { throw new PipeletExecutionException("Mandatory input parameter '" + DN_EMAIL
                        + "' not available in pipeline dictionary."); }

        try
        {
            // A false result, such as an unknown member, and a provider exception both lead to the
            // error exit, and both are logged.
            if (provider.removeSubscription(groupID, email))
            {
                return PIPELET_NEXT;
            }
            else
            {
                Logger.log(LogScope.ERROR, "marketing", this, "bc_marketing.Error",
                                "Unsubscription failed. Member not found by e-mail or unsubscription impossible.");
                return PIPELET_ERROR;
            }
        }
        catch (EmailMarketingException ex)
        {
            Logger.log(LogScope.ERROR, "marketing", this, "bc_marketing.Exception", ex);
            return PIPELET_ERROR;
        }
        catch (Exception ex)
        {
            // Unexpected exceptions abort the pipeline instead of taking the error exit.
            throw new PipeletExecutionException(ex);
        }

    }

}
