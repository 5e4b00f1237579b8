/*
 * Runs restriction rules through a stateless rule session and turns the rule IDs the session
 * leaves behind into ShippingRule objects. Both execute overloads build facts with getFacts, add
 * the mapped shipping method and a new IDContainer, and time only the session run with a
 * performance sensor. Afterwards they resolve each collected ID through the shipping rule
 * repository. The overload with extra objects also passes them in through addObjects. The
 * repository must be set before execute is called, because the lookup loop calls it with no null
 * check.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.execution;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.ruleengineadapter.execution.RestrictionRuleExecutor;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleRepository;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.IDContainer;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.rules.InvalidRuleSessionException;
import javax.rules.StatelessRuleSession;

/**
 * This is the implementation for the execution of restriction rules.
 * 
 */
public class RestrictionRuleExecutorImpl extends AbstractShippingRuleExecutor implements RestrictionRuleExecutor
{
    /**
     * Repository for fetching shipping rules
     */
    private ShippingRuleRepository shippingRuleRepository;

    public ShippingRuleRepository getShippingRuleRepository()
    {
        return shippingRuleRepository;
    }

    /**
     * The shipping rule repository will be used to fetch the shipping rules after the execution of the rulebase. Based
     * on the ID provided by the ID container the rules will be fetched and provided to the result.
     * 
     * @param aShippingRuleRepository
     */
    public void setShippingRuleRepository(ShippingRuleRepository aShippingRuleRepository)
    {
        this.shippingRuleRepository = aShippingRuleRepository;
    }

    /**
     * The session is not closed by try-with-resources; it is handed to releaseSession in the
     * finally block, which is why the resource warning is suppressed.
     */
    @SuppressWarnings("resource")
    @Override
    public List<ShippingRule> execute(Product product,
                    Set<Region> regions,
                    Set<ConsumerGroup> consumerGroups,
                    Country country,
                    StateProvince stateProvince,
                    Location location,
                    Set<Region> billToRegions,
                    Country billToCountry,
                    StateProvince billToStateProvince,
                    Location billToLocation,
                    ShippingMethod shippingMethod,
                    Set<CatalogCategory> categories,
                    Set<FreightClass> freightClasses)
    {
        // Starts as null so the finally block can pass it on even when getFacts or session
        // creation throws before a session exists.
        StatelessRuleSession session = null;
        final List<ShippingRule> shippingRules = new ArrayList<>();

        try
        {
            List<Object> facts = getFacts(product,
                            regions,
                            consumerGroups,
                            country,
                            stateProvince,
                            location,
                            billToRegions,
                            billToCountry,
                            billToStateProvince,
                            billToLocation,
                            categories,
                            freightClasses);
            // getFacts takes no shipping method, so the mapped shipping method is added here as a
            // separate fact after the others.
            facts.add(getObjectMapper().map(shippingMethod));

            // Each call creates its own container, so IDs from one execution cannot leak into the
            // next. The code reads its ids only after executeRules returns.
            IDContainer idContainer = new IDContainer();
            facts.add(idContainer);

            PerformanceMgr performanceMgr = NamingMgr.getManager(PerformanceMgr.class);
            // The sensor measures only session creation and rule execution, not fact building or
            // the repository lookups that follow.
            RuntimeSensor sensor = performanceMgr.start("CLASS", "RestrictionRuleExecutor"); //$NON-NLS-1$ //$NON-NLS-2$
            try
            {
                session = getRuleRuntime().createStatelessRuleSession();
                session.executeRules(facts);
            }
            finally
            {
                // This inner finally ends the sensor even when session creation or execution
                // throws, before the outer catch blocks run.
                performanceMgr.finish(sensor);
            }

            // Each ID is resolved in the order the container yields them.
            for (final String shippingRuleID : idContainer.ids)
            {
                ShippingRule shippingRule = this.getShippingRuleRepository().get(shippingRuleID);

                // IDs for which the repository returns null are skipped, so the result can be
                // shorter than the ID list.
                if (shippingRule != null)
                {
                    shippingRules.add(shippingRule);
                }
            }

            // Returning from inside the try still runs the outer finally, so the session is
            // released before the caller gets this mutable ArrayList.
            return shippingRules;
        }
        catch (final InvalidRuleSessionException e)
        {
            // Only these two checked exceptions are caught. A runtime exception still releases the
            // session but reaches the caller instead of producing an empty list.
            Logger.error(this, "Rule Engine not correct initialized for Executor " //$NON-NLS-1$
                            + getClass().getName(), e);
        }
        catch (final RemoteException e)
        {
            Logger.error(this, "Remote Exception for Executor " //$NON-NLS-1$
                            + getClass().getName(), e);
        }
        finally
        {
            releaseSession(session);
        }

        // This is reached only after a logged failure. Collections.emptyList is immutable, unlike
        // the ArrayList returned on success, so callers must not add to it.
        return Collections.emptyList();
    }

    /**
     * Works like the overload above, but extra caller-supplied objects also become facts.
     */
    @SuppressWarnings("resource")
    @Override
    public List<ShippingRule> execute(Product product,
                    Set<Region> regions,
                    Set<ConsumerGroup> consumerGroups,
                    Country country,
                    StateProvince stateProvince,
                    Location location,
                    Set<Region> billToRegions,
                    Country billToCountry,
                    StateProvince billToStateProvince,
                    Location billToLocation,
                    ShippingMethod shippingMethod,
                    Set<CatalogCategory> categories,
                    Set<FreightClass> freightClasses,
                    Object... objects)
    {
        StatelessRuleSession session = null;
        final List<ShippingRule> shippingRules = new ArrayList<>();

        try
        {
            List<Object> facts = getFacts(product,
                            regions,
                            consumerGroups,
                            country,
                            stateProvince,
                            location,
                            billToRegions,
                            billToCountry,
                            billToStateProvince,
                            billToLocation,
                            categories,
                            freightClasses);
            // The extra objects go in after the getFacts result and before the shipping method, so
            // the IDContainer stays the last fact, as in the other overload.
            addObjects(facts, objects);

            facts.add(getObjectMapper().map(shippingMethod));

            IDContainer idContainer = new IDContainer();
            facts.add(idContainer);

            PerformanceMgr performanceMgr = NamingMgr.getManager(PerformanceMgr.class);
            RuntimeSensor sensor = performanceMgr.start("CLASS", "RestrictionRuleExecutor"); //$NON-NLS-1$ //$NON-NLS-2$
            try
            {
                session = getRuleRuntime().createStatelessRuleSession();
                session.executeRules(facts);
            }
            finally
            {
                performanceMgr.finish(sensor);
            }

            for (final String shippingRuleID : idContainer.ids)
            {
                ShippingRule shippingRule = this.getShippingRuleRepository().get(shippingRuleID);

                if (shippingRule != null)
                {
                    shippingRules.add(shippingRule);
                }
            }

            return shippingRules;
        }
        catch (final InvalidRuleSessionException e)
        {
            Logger.error(this, "Rule Engine not correct initialized for Executor " //$NON-NLS-1$
                            + getClass().getName(), e);
        }
        catch (final RemoteException e)
        {
            Logger.error(this, "Remote Exception for Executor " //$NON-NLS-1$
                            + getClass().getName(), e);
        }
        finally
        {
            releaseSession(session);
        }

        return Collections.emptyList();
    }
}
