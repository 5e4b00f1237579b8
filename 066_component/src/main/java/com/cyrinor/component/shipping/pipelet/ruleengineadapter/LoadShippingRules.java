package com.cyrinor.component.shipping.pipelet.ruleengineadapter;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.ruleengine.capi.RuleRepositoryReloadEvent;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsChangeEvent;
import com.cyrinor.component.shipping.capi.ruleengineadapter.execution.RuleEngineReloadEvent;

import java.io.IOException;

/**
 * This pipelet triggers the reload of the shipping rules of a domain. It distributes asynchronous reload events for
 * the rule repository, the shipping rule engine and the eligible shipping methods.
 */
public class LoadShippingRules extends Pipelet
{
    
    /**
     * The {@link Domain} whose shipping rules are loaded in this pipelet.
     */
    public static final String DN_DOMAIN = "Domain";
    
    /**
     * The execute method of the pipelet.
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        Domain domain = (Domain) dict.getRequired(DN_DOMAIN);
        
        App app = AppContextUtil.getCurrentAppContext().getApp();
        
        // look up the shipping rule executor administrator; the result is not used
        app.getNamedObject("shippingRuleExecutorAdministrator");
        
        EventMgr eventMgr = (EventMgr)NamingMgr.getManager(EventMgr.class);
        
        try
        {        
            // The three events go out in this order on separate channels, each handled
            // asynchronously, so listeners cannot rely on the repository reload having finished
            // when the engine or eligibility reload starts.
            eventMgr.distributeAsyncEvent(new RuleRepositoryReloadEvent(domain), "RuleRepository");
            eventMgr.distributeAsyncEvent(new RuleEngineReloadEvent(domain), "ReloadShippingRules");
            eventMgr.distributeAsyncEvent(new EligibleShippingMethodsChangeEvent(domain), "ShippingChangeChannel");
        }
        catch (IOException e)
        {
            Logger.error(this, "error during distributing rule engine reload event", e);
            return PIPELET_ERROR;
        }
        
        return PIPELET_NEXT;
    }

}
