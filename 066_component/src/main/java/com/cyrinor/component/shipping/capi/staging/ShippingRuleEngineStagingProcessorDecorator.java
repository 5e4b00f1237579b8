package com.cyrinor.component.shipping.capi.staging;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.StagingProcessComponent;
import com.cyrinor.beehive.core.capi.staging.process.BasicStagingProcessor;
import com.cyrinor.beehive.core.capi.staging.process.DatabaseStagingProcessorDecorator;
import com.cyrinor.beehive.core.capi.staging.process.PublicationException;
import com.cyrinor.beehive.core.capi.staging.process.StagingContext;
import com.cyrinor.beehive.orm.capi.common.ORMException;
import com.cyrinor.component.ruleengine.capi.RuleRepositoryReloadEvent;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsChangeEvent;
import com.cyrinor.component.shipping.capi.ruleengineadapter.execution.RuleEngineReloadEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ShippingRuleEngineStagingProcessorDecorator extends DatabaseStagingProcessorDecorator
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructor.
     * @param basicStagingProcessor the decorated component
     */
    public ShippingRuleEngineStagingProcessorDecorator(BasicStagingProcessor basicStagingProcessor)
    {
        super(basicStagingProcessor);
    }
    
    @Override
    public void onPostPublicationHook(StagingContext ctx, List comps)
        throws PublicationException
    {
        // the list which stores the domains which are already handled -> some components may have the same domain -> if
        // there are 2 components with one domain the processor should not handle it twice
        ArrayList<Domain> alreadyHandled = new ArrayList<Domain>();
        
        // get the domain manager
        DomainMgr domainMgr = (DomainMgr)NamingMgr.getManager(DomainMgr.class);
        
        // walk through all components
        Iterator it = comps.iterator();
        // The raw List is cast element by element; a non-StagingProcessComponent entry throws
        // ClassCastException.
        while (it.hasNext())
        {
            StagingProcessComponent component = (StagingProcessComponent)it.next();
            // get the domain object
            Domain domain =
                component.getStagingDomain() != null ? component.getStagingDomain() : domainMgr.getDomainByUUID(component.getStagingDomainID());
            // A component without a resolvable domain is logged and skipped, so one bad component
            // does not abort the hook.
            if (domain == null)
            {
                Logger.error(this, "Neither StagingDomain nor StagingDomainID set in StagingComponent "
                    + component.getStagingGroupID() + ". Continuing...");
                continue;
            }
            
            // if the flag has already been reset for this domain skip it
            if (!alreadyHandled.contains(domain))
            {
                try
                {
                    // For a domain whose display name ends in "-Site", for example "Shop-Site",
                    // the flag is reset on the domain named without the suffix ("Shop") instead.
                    if (StringUtils.endsWithIgnoreCase(domain.getDisplayName(), "-Site"))
                    {
                        Domain domainOfFlag =
                            domainMgr.getDomainByName(StringUtils.removeEndIgnoreCase(domain.getDisplayName(),
                                                                                      "-Site"));
                        // If no domain with the stripped name exists, this throws a
                        // NullPointerException, which the ORMException catch does not handle.
                        domainOfFlag.putBoolean("RuleDeployNeeded", false);
                    }
                    else
                    {
                        domain.putBoolean("RuleDeployNeeded", false);
                    }
                    
                    // The domain is marked as handled only after success, so a failed write is
                    // retried if a later component has the same domain.
                    alreadyHandled.add(domain);
                }
                catch (ORMException e)
                {
                    Logger.warn(this, "was not able to set RuleDeployNeeded flag", e);
                }
            }
        }
        
        // Flags are reset before delegating, so the decorated processor runs after they are
        // cleared.
        super.onPostPublicationHook(ctx, comps);
    }
    
    @Override
    public void onPostRefreshCacheHook(StagingContext ctx, List comps)
        throws PublicationException
    {
        // The caches are refreshed first, so the reload events below are sent only after the
        // decorated refresh has completed.
        super.onPostRefreshCacheHook(ctx, comps);
        
        // the list which stores the domains which are already handled -> some components may have the same domain -> if
        // there are 2 components with one domain the processor should not handle it twice
        ArrayList<Domain> alreadyHandled = new ArrayList<Domain>();
        
        // get the domain manager
        DomainMgr domainMgr = (DomainMgr)NamingMgr.getManager(DomainMgr.class);
        
        // walk through all components
        Iterator it = comps.iterator();
        while (it.hasNext())
        {
            StagingProcessComponent component = (StagingProcessComponent)it.next();
            // get the domain object
            Domain domain =
                component.getStagingDomain() != null ? component.getStagingDomain() : domainMgr.getDomainByUUID(component.getStagingDomainID());
            if (domain == null)
            {
                Logger.error(this, "Neither StagingDomain nor StagingDomainID set in StagingComponent "
                    + component.getStagingGroupID() + ". Continuing...");
                continue;
            }
            
            // if the rule engine has already been reloaded for this domain skip it
            if (!alreadyHandled.contains(domain))
            {
                // gets the event manager
                EventMgr eventMgr = (EventMgr)NamingMgr.getManager(EventMgr.class);
                // The domain is marked as handled even when distribution fails, so each domain
                // gets at most one attempt per refresh.
                try
                {
                    // notify rule repository, rule engine and eligible shipping methods about the change
                    eventMgr.distributeAsyncEvent(new RuleRepositoryReloadEvent(domain), "RuleRepository");
                    // All three events are in one try block, so an IOException on an earlier event
                    // skips the events after it.
                    eventMgr.distributeAsyncEvent(new RuleEngineReloadEvent(domain), "ReloadShippingRules");
                    eventMgr.distributeAsyncEvent(new EligibleShippingMethodsChangeEvent(domain), "ShippingChangeChannel");
                }
                catch (IOException e)
                {
                    Logger.error(this, "error during distributing rule engine reload event in staging ", e);
                }
                
                // add the domain as already handled
                alreadyHandled.add(domain);
            }
        }
    }
    
}
