package com.cyrinor.component.marketing.pipelet.emailmarketing;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingException;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingMgr;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider;

/**
 * Pipelet to look up the current EmailMarketingProvider for a domain.
 */
public class LookupProvider extends Pipelet
{
    /**
     * The following parameter must be added to the dictionary:
     * <tr><td><b>Domain</b></td><td valign="top">Domain object
     * of the organization's domain</td></tr>
     */
    public static final String DN_DOMAIN = "Domain";
    /**
     * This parameter will be added to the dictionary:
     * <tr><td><b>Provider</b></td><td valign="top">Email marketing provider for
     * emails sent to customers</td></tr>
     */
    public static final String DN_PROVIDER = "Provider";

    /**
     * Looks up the provider and puts it into the dictionary under the key name
     * specified.
     * 
     * @param dict
     *            PipelineDictionary
     * @return int
     * @see com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingMgr#getProvider(Domain)
     * @see com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary#put(String,
     *      Object)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The domain is required because the provider is bound per domain.
        Domain domain = (Domain) dict.get(DN_DOMAIN);

        if (null == domain) { throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN
                        + "' not available in pipeline dictionary."); }

        EmailMarketingMgr mgr = (EmailMarketingMgr) NamingMgr.getInstance()
                        .lookupManager(EmailMarketingMgr.class.getName());

        EmailMarketingProvider mp = null;

        try
        {
            // Provider failures become pipelet exceptions, which stop the pipeline instead of
            // taking an error exit.
            mp = mgr.getProvider(domain);
        }
        catch (EmailMarketingException e)
        {
            throw new PipeletExecutionException("Unable to get the e-mail marketing provider.", e);
        }

        // Later pipelets such as TestConnection and SendAbandonedBasketMessage read the provider
        // back under this same key.
        dict.put(DN_PROVIDER, mp);

        return PIPELET_NEXT;
    }
}
