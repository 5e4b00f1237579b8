package com.cyrinor.component.shipping.pipelet.ruleengineadapter;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.component.ruleengine.capi.RuleRuntime;
import com.cyrinor.component.ruleengine.capi.repository.RulePackage;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepository;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepositoryException;
import com.cyrinor.component.shipping.capi.shippingengine.ShippingEngine;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.internal.ruleengineadapter.ShippingRuleMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * This pipelet validates the rule package corresponding to a given shipping rule. If the rule package can be built
 * and a rule runtime can be loaded for it, the shipping rule is valid. Otherwise it is set to invalid.
 * Additionally a rule engine message is set in the pipeline dictionary in order to show the context of the
 * validation to the user.
 */
public class VerifyShippingRule extends Pipelet
{
    /**
     * The {@link ShippingRule} for which the validation should be executed.
     */
    public static final String DN_SHIPPING_RULE = "ShippingRule";

    /**
     * The output message from the rule engine
     */
    public static final String DN_RULE_ENGINE_MESSAGE = "RuleEngineMessage";

    /**
     * The execute method of the pipelet.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        App app = AppContextUtil.getCurrentAppContext().getApp();
        RequestMgr requestMgr = (RequestMgr)NamingMgr.getManager(RequestMgr.class);
        Request request = requestMgr.getCurrentRequest();
        // Rules are mapped against the channel site of the current request, not against a domain
        // passed in the dictionary.
        Domain site = request.getChannelSite();
        
        ShippingRule shippingRule = (ShippingRule)dict.getRequired(DN_SHIPPING_RULE);
        ShippingRuleMapper shippingRuleMapper = (ShippingRuleMapper)app.getNamedObject("shippingRuleMapper");
        
        RulePackage rulePackage = null;
        try
        {
            // A mapping exception marks the rule invalid and returns the error exit,
            // like the null and runtime failures below.
            rulePackage = shippingRuleMapper.map(shippingRule, site); 
        }
        catch(RuleRepositoryException ex)
        {
            Logger.error(this, "error mapping rule " + shippingRule.getId(), ex);
            shippingRule.setValid(false);
            // The exception message becomes the rule engine message shown to the user.
            dict.put(DN_RULE_ENGINE_MESSAGE, ex.getMessage());
            return PIPELET_ERROR;
        }
                
        // A null package marks the rule invalid but leaves no rule engine message in the
        // dictionary.
        if (rulePackage == null)
        {
            shippingRule.setValid(false);
            return PIPELET_ERROR;
        }
    
        ShippingEngine shippingEngine = (ShippingEngine)app.getNamedObject("shippingEngine");
        RuleRepository ruleRepository = (RuleRepository)app.getNamedObject("shippingRuleEngineRepository");  
        
        // This list is filled but never passed on; only the package ID reaches the runtime
        // provider.
        List<RulePackage> rulePackages = new ArrayList<RulePackage>();
        rulePackages.add(rulePackage);
                
        // Loading a runtime for just this one package is the actual validity test: a non-null
        // runtime means the rule is valid.
        RuleRuntime ruleRuntime = shippingEngine.getRuleRuntimeProvider().getRuleRuntime(ruleRepository, new String[]{rulePackage.getId()});
        if(ruleRuntime != null)
        {
            shippingRule.setValid(true);
            return PIPELET_NEXT;
        }
        else
        {
            Logger.error(this, "error loading rule " + shippingRule.getId(), "rule validation result is false");
            shippingRule.setValid(false);
            dict.put(DN_RULE_ENGINE_MESSAGE, "rule validation result is false");
            return PIPELET_ERROR;            
        }        
    }
}
