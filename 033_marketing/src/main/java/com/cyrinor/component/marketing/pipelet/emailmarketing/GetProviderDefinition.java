package com.cyrinor.component.marketing.pipelet.emailmarketing;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingMgr;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProviderDefinition;

/**
 * Pipelet to retrieve the email marketing provider defined for an organization
 * domain.
 */
public class GetProviderDefinition extends Pipelet
{
    /**
     * The following parameter must be added to the dictionary:
     * <tr><td><b>Domain</b></td><td valign="top">Domain object
     * of the organization's domain</td></tr>
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * This parameter will be added to the dictionary:
     * <tr><td><b>ProviderDefinition</b></td><td valign="top">Definition of the email marketing provider</td></tr>
     */
    public static final String DN_PROVIDER_DEFINITION = "ProviderDefinition";

    /**
     * Retrieves the defined email marketing provider for the domain specified
     * and places it in the dictionary.
     * 
     * @param dict
     *            PipelineDictionary
     * @return int
     * @see EmailMarketingMgr#getProviderDefinition(Domain)
     * @exception com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException
     *                thrown if the domain is missing.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Checked explicitly so a missing domain fails with a clear message rather than inside the
        // manager lookup.
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if (null == domain) { throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN
                        + "' not available in pipeline dictionary."); }

        // The manager is looked up by its interface class name, unlike the basket manager, which
        // is looked up by a plain string.
        EmailMarketingMgr mgr = (EmailMarketingMgr) NamingMgr.getInstance()
                        .lookupManager(EmailMarketingMgr.class.getName());

        EmailMarketingProviderDefinition def = mgr.getProviderDefinition(domain);

        // The definition is stored as returned; a domain without a provider may put null here, and
        // downstream pipeline steps must handle it.
        dict.put(DN_PROVIDER_DEFINITION, def);

        return PIPELET_NEXT;
    }
}
