/*
 * Finds the shipping rules whose extra charges apply to a product shipped with a given shipping
 * method. Each execute overload builds facts from the shipping and bill-to context through the
 * inherited getFacts. It adds the mapped shipping method, any extra objects and finally an
 * IDContainer, then runs a stateless rule session. Each ID left in the container is looked up in
 * the shipping rule repository. The whole call is timed by a sensor closed through
 * try-with-resources, and the session is handed to releaseSession in every case.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.execution;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.ruleengineadapter.execution.ShippingExtraChargeRuleExecutor;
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
 * <p>
 * Shipping Extra Charge Rule Executor Implementation
 */
public class ShippingExtraChargeRuleExecutorImpl extends AbstractShippingRuleExecutor
                implements ShippingExtraChargeRuleExecutor
{
    /*
     * The shippingRuleRepository to get shipping rules from IDs
     */
    private ShippingRuleRepository shippingRuleRepository;

    /**
     * Default constructor.
     */
    public ShippingExtraChargeRuleExecutorImpl()
    {
        super();
    }

    /**
     * Returns a new ArrayList in the order the container yields its IDs, keeping duplicates; on
     * InvalidRuleSessionException or RemoteException it logs and returns the immutable
     * Collections.emptyList().
     */
    @Override
    public List<ShippingRule> execute(final Product product, final Set<Region> regions, final Country country,
                    final StateProvince stateProvince, final Location location, final Set<Region> billToRegions,
                    final Country billToCountry, final StateProvince billToStateProvince,
                    final Location billToLocation, final ShippingMethod shippingMethod,
                    final Set<CatalogCategory> categories, final Set<FreightClass> freightClasses)
    {
        final PerformanceMgr performanceMgr = (PerformanceMgr)NamingMgr.getManager(PerformanceMgr.class);
        final RuntimeSensor runtimeSensor = performanceMgr.start("CLASS", "ShippingExtraChargeRuleExecutorImpl ");
        // Binding the sensor as a resource closes it on every exit, including the early empty-list
        // returns and propagating runtime exceptions; it is closed only after the inner finally
        // has released the session, so release time counts toward it.
        try (RuntimeSensor sensor = runtimeSensor)
        {

            // Declared before the inner try so the finally block can reach it; releaseSession
            // receives null when creating the session throws.
            StatelessRuleSession statelessRuleSession = null;

            final List<ShippingRule> shippingRules = new ArrayList<ShippingRule>();
            try
            {
                final List<Object> facts = getFacts(product, regions, country, stateProvince, location, billToRegions,
                                billToCountry, billToStateProvince, billToLocation, categories, freightClasses);

                // The shipping method is passed through the object mapper rather than added
                // directly, so the rules see its mapped form alongside the other facts.
                facts.add(getObjectMapper().map(shippingMethod));

                // Added last; the loop below reads its ids after execution, so the rules must
                // record matching shipping rule IDs here.
                final IDContainer container = new IDContainer();
                facts.add(container);

                statelessRuleSession = getRuleRuntime().createStatelessRuleSession();
                statelessRuleSession.executeRules(facts);

                // Example: for IDs R1 and R2 where R2 is not in the repository, the result is
                // [R1]; no activity or date check is applied to the rules found.
                for (final String shippingRuleID : container.ids)
                {
                    // The repository comes only from setShippingRuleRepository, so it must be set
                    // before any rule yields an ID.
                    final ShippingRule shippingRule = getShippingRuleRepository().get(shippingRuleID);
                    if (shippingRule != null)
                    {
                        shippingRules.add(shippingRule);
                    }
                }
            }
            catch (final InvalidRuleSessionException e)
            {
                // Only these two checked exceptions are caught; the finally below still releases
                // the session before the empty list is returned.
                Logger.error(this, "Rule Engine not correct initialized for Executor " + getClass().getName(), e);
                return Collections.emptyList();
            }
            catch (final RemoteException e)
            {
                Logger.error(this, "Remote Exception for Executor " + getClass().getName(), e);
                return Collections.emptyList();
            }
            finally
            {
                releaseSession(statelessRuleSession);
            }

            return shippingRules;
        }
    }

    /**
     * Same flow as the first overload, with extra objects added as facts and separate timings for
     * session creation and rule execution nested inside the overall sensor.
     */
    @Override
    public List<ShippingRule> execute(final Product product, final Set<Region> regions, final Country country,
                    final StateProvince stateProvince, final Location location, final Set<Region> billToRegions,
                    final Country billToCountry, final StateProvince billToStateProvince,
                    final Location billToLocation, final ShippingMethod shippingMethod,
                    final Set<CatalogCategory> categories, final Set<FreightClass> freightClasses,
                    final Object... objects)
    {
        final PerformanceMgr performanceMgr = (PerformanceMgr)NamingMgr.getManager(PerformanceMgr.class);
        final RuntimeSensor runtimeSensor = performanceMgr.start("CLASS", "ShippingExtraChargeRuleExecutorImpl2 ");
        try (RuntimeSensor sensor = runtimeSensor)
        {

            StatelessRuleSession statelessRuleSession = null;

            final List<ShippingRule> shippingRules = new ArrayList<ShippingRule>();
            try
            {
                final List<Object> facts = getFacts(product, regions, country, stateProvince, location, billToRegions,
                                billToCountry, billToStateProvince, billToLocation, categories, freightClasses);

                facts.add(getObjectMapper().map(shippingMethod));

                // Extra objects follow the mapped shipping method and precede the IDContainer, so
                // the container stays the last fact.
                addObjects(facts, objects);

                final IDContainer container = new IDContainer();
                facts.add(container);

                // The nested sensors split the cost: this one covers only creating the session,
                // the next only running the rules; each is finished in its own finally even when
                // its step throws.
                final RuntimeSensor loadSessionSensor = performanceMgr.start("CLASS",
                                "ShippingExtraChargeRuleExecutor loadsession");
                try
                {
                    statelessRuleSession = getRuleRuntime().createStatelessRuleSession();
                }
                finally
                {
                    performanceMgr.finish(loadSessionSensor);
                }

                final RuntimeSensor executionSensor = performanceMgr.start("CLASS",
                                "ShippingExtraChargeRuleExecutor execution");
                try
                {
                    // The session is non-null here because the creation step above either returned
                    // a session or threw.
                    statelessRuleSession.executeRules(facts);
                }
                finally
                {
                    performanceMgr.finish(executionSensor);
                }

                for (final String shippingRuleID : container.ids)
                {
                    final ShippingRule shippingRule = getShippingRuleRepository().get(shippingRuleID);
                    if (shippingRule != null)
                    {
                        shippingRules.add(shippingRule);
                    }
                }
            }
            catch (final InvalidRuleSessionException e)
            {
                Logger.error(this, "Rule Engine not correct initialized for Executor " + getClass().getName(), e);
                return Collections.emptyList();
            }
            catch (final RemoteException e)
            {
                Logger.error(this, "Remote Exception for Executor " + getClass().getName(), e);
                return Collections.emptyList();
            }
            finally
            {
                releaseSession(statelessRuleSession);
            }

            return shippingRules;
        }
    }

    /**
     * @return the shippingRuleRepository
     */
    public ShippingRuleRepository getShippingRuleRepository()
    {
        return shippingRuleRepository;
    }

    /**
     * @param aShippingRuleRepository the shippingRuleRepository to set
     */
    public void setShippingRuleRepository(final ShippingRuleRepository aShippingRuleRepository)
    {
        this.shippingRuleRepository = aShippingRuleRepository;
    }

    @Override
    public String toString()
    {
        // Prefixes the rule package identifier to the default Object text, so executors of this
        // class can be told apart by their rule package.
        return getRulePackageIdentifier() + super.toString();
    }
}
