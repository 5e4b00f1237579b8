/*
 * Writes the boolean attribute "RuleDeployNeeded" on the Domain found under "Domain". A Boolean
 * entry "DeployNeeded" in the dictionary takes precedence. When that entry is absent, the value
 * read from the pipelet configuration in init is used. A missing domain raises
 * PipeletExecutionException; otherwise the pipelet returns PIPELET_NEXT.
 */
package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

/**
 * 
 * Sets the channel attribute to notify that ShippingRule need to be deploy. The dictionary entry ({@code DeployNeeded}) overwrite the
 * pipelet configuration.
 * 
 */
public class SetShippingRuleDeploymentNeeded extends Pipelet
{

    public final static String CN_DEPLOY_NEEDED = "DeployNeeded";

    /**
     * The default false is replaced in init. Boolean.valueOf of a missing configuration value also
     * yields false, so an unconfigured pipelet writes false unless the dictionary supplies a
     * value.
     */
    private boolean cfg_deployNeeded = false;

    public final static String DN_DEPLOY_NEEDED = "DeployNeeded";

    public final static String DN_CURRENT_CHANNEL = "Domain";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final Domain currentChannel = (Domain)dict.get(DN_CURRENT_CHANNEL);

        if (null == currentChannel)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'CurrentChannel' not available in pipeline dictionary.");
        }

        // The entry must be a Boolean object. A String such as "true" stored here fails the cast.
        Boolean deployNeeded = (Boolean)dict.get(DN_DEPLOY_NEEDED);

        if (deployNeeded == null)
        {
            deployNeeded = cfg_deployNeeded;
        }

        // The value written is either the dictionary flag or the configured fallback.
        currentChannel.putBoolean("RuleDeployNeeded", deployNeeded);
        return PIPELET_NEXT;
    }

    @Override
    public void init()
    {
        // The configuration value is parsed once, when the pipelet is initialised, and reused on
        // every execution. For example, "True" becomes true and "on" becomes false.
        cfg_deployNeeded = Boolean.valueOf((String)getConfiguration().get(CN_DEPLOY_NEEDED));
    }
}
