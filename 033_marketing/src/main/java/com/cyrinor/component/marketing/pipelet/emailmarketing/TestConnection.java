package com.cyrinor.component.marketing.pipelet.emailmarketing;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingException;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider;

/**
 * Pipelet to test the connection with the email marketing provider. If the
 * connection fails, the ConnectionError flag is set to "true".
 */
public class TestConnection extends Pipelet
{

    /**
     * The following parameter must be added to the dictionary:
     * <tr><td><b>Provider</b></td><td valign="top">Email marketing provider for
     * emails sent to customers.</td></tr>
     */
    public static final String DN_PROVIDER = "Provider";
    /**
     * The following parameter will be added to the dictionary:
     * <tr><td><b>ConnectionError</b></td><td valign="top">Returns true if
     * connection cannot be established to email marketing provider.</td></tr>
     */
    public static final String DN_CONNECTION_ERROR = "ConnectionError";

    /**
     * Get the provider object an tries to ping it. Sets ConnectionError to
     * "false", if ping returns without exception; "true" otherwise.
     * 
     * @param dict
     *            The Pipeline Dictionary
     * @return int
     * @see com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider#ping()
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        EmailMarketingProvider provider = (EmailMarketingProvider) dict.get(DN_PROVIDER);

        if (null == provider) { throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROVIDER
                        + "' not available in pipeline dictionary."); }

        try
        {
            // Any EmailMarketingException from the ping counts as a failed connection; other
            // runtime exceptions still propagate.
            provider.ping();
            // The flag is stored as the string "false" or "true", not a Boolean, so pipelines must
            // compare it as text.
            dict.put(DN_CONNECTION_ERROR, "false");
        }
        catch (EmailMarketingException e)
        {
            Logger.debug(this, "marketing", new Object[] { "Connection failed" });
            // A failed ping still returns PIPELET_NEXT; callers must check the flag instead of the
            // exit.
            dict.put(DN_CONNECTION_ERROR, "true");
        }

        return PIPELET_NEXT;

    }
}
