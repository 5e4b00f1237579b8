package com.cyrinor.component.marketing.pipelet.emailmarketing;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingException;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingMgr;

/**
 * Pipelet to assign the email marketing provider for a given domain.
 */
public class SetProvider extends Pipelet
{

    /**
     * The following parameter must be added to the dictionary: <tr><td><b>ProviderName</b></td>
     * <td valign="top">Name of the provider as specified in the factory.</td></tr>
     */
    public static final String DN_PROVIDER_NAME = "ProviderName";
    /**
     * The following parameter must be added to the dictionary:
     * <tr><td><b>Domain</b></td><td valign="top">Domain object of the
     * organization's domain for which the provider should be assigned.</td></tr>
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Gets needed parameters out of the dictionary, looks up the mgr and sets
     * the provider for the given domain.
     * 
     * @param dict
     *            PipelineDictionary
     * @return int
     * 
     * @exception com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException
     *                thrown in case any exception occurred.
     * @see com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingMgr#setProvider(String,
     *      Domain) <br/>
     *      <br/>
     *      Removing of the provider will be done, if ProviderName is set to
     *      "None".
     * @see com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingMgr#removeProvider(Domain)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Domain domain = (Domain) dict.get(DN_DOMAIN);

        if (null == domain) { throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN
                        + "' not available in pipeline dictionary."); }

        // Both inputs are checked before the manager lookup, so a missing parameter fails without
        // touching the manager.
        String providerName = (String) dict.get(DN_PROVIDER_NAME);

        if (null == providerName) { throw new PipeletExecutionException("Mandatory input parameter '"
                        + DN_PROVIDER_NAME + "' not available in pipeline dictionary."); }

        EmailMarketingMgr mgr = (EmailMarketingMgr) NamingMgr.getInstance()
                        .lookupManager(EmailMarketingMgr.class.getName());

        // The literal name "None" is reserved for removing the assignment; it is compared
        // case-sensitively, so "none" is passed to setProvider as a provider name.
        if ("None".equals(providerName))
        {
            // Removal declares no EmailMarketingException, so it is not wrapped like the set path.
            mgr.removeProvider(domain);
        }
        else
        {
            try
            {
                // The name must match one known to the manager's factory; an unknown name surfaces
                // as an EmailMarketingException.
                mgr.setProvider(providerName, domain);
            }
            catch (EmailMarketingException e)
            {
                throw new PipeletExecutionException("Unable to set the e-mail marketing provider.", e);
            }
        }

        return PIPELET_NEXT;
    }
}
