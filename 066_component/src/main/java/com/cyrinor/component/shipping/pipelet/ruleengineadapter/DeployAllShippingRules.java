package com.cyrinor.component.shipping.pipelet.ruleengineadapter;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepositoryException;
import com.cyrinor.component.shipping.internal.ruleengineadapter.ShippingRuleMapper;

/**
 *  This pipelet deploys all existing shipping rules of the current channel site.
 *  Each shipping rule is mapped to a rule package of the shipping rule engine
 *  (see {@link ShippingRuleMapper#mapAll}).
 */
public class DeployAllShippingRules extends Pipelet
{
           
    /**
     * The execute method of the pipelet.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The site comes from the current request, so this pipelet must run inside a request that
        // has a channel site; it takes no domain from the dictionary.
        RequestMgr requestMgr = (RequestMgr) NamingMgr.getManager(RequestMgr.class);
        Request request = requestMgr.getCurrentRequest();
        Domain site = request.getChannelSite();
        
        App currentApp = AppContextUtil.getCurrentAppContext().getApp();
        ShippingRuleMapper shippingRuleMapper = (ShippingRuleMapper)currentApp.getNamedObject("shippingRuleMapper");
        
        try
        {
            // Maps every shipping rule of the site in one call; any repository failure ends the
            // whole deployment with the error exit.
            shippingRuleMapper.mapAll(site);
        }
        catch (RuleRepositoryException e)
        {
            // The exception is neither logged nor put into the dictionary, so callers only see the
            // error connector.
            return PIPELET_ERROR;
        }
        return PIPELET_NEXT;
    }

}
