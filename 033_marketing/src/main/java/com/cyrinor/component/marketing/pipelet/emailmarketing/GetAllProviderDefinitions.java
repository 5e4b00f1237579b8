/*
 * Reads the full list of e-mail marketing provider definitions from the EmailMarketingMgr instance
 * and publishes it as ProviderDefinitions. No dictionary input is read.
 */
package com.cyrinor.component.marketing.pipelet.emailmarketing;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingMgr;

/**
 * This pipelet gets all provider definitions.
 */
public class GetAllProviderDefinitions extends Pipelet
{
    /**
     * Constant containing the output parameter.
     */
    public static final String DN_PROVIDER_DEFINITIONS = "ProviderDefinitions";

    /*
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute( PipelineDictionary dict )
    {
        // The manager is looked up by the fully qualified class name of EmailMarketingMgr.
        EmailMarketingMgr mgr = (EmailMarketingMgr)NamingMgr.getInstance().lookupManager(EmailMarketingMgr.class.getName());
        dict.put(DN_PROVIDER_DEFINITIONS, mgr.getAllProviderDefinitions());

        // The pipelet always returns 1.
        return 1;
    }
}
