/*
 * Runs a stateless rule session to find the shipping methods that apply to a product in a given
 * shipping and billing context. Each executeRules overload builds facts through the inherited
 * getFacts and appends an IDContainer. It then runs the rules and looks up each ID left in the
 * container in the shipping method repository. Only methods that exist and pass the checker's
 * active-and-in-time test at the current moment are returned.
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
import com.cyrinor.component.shipping.capi.ruleengineadapter.execution.ShippingEligibilityRuleExecutor;
import com.cyrinor.component.shipping.internal.eligibleshippingmethodsprovider.ShippingMethodCheckerImpl;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.IDContainer;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.rules.InvalidRuleSessionException;
import javax.rules.StatelessRuleSession;

/**
 * Implementation of the {@link ShippingEligibilityRuleExecutor} interface.
 */
public class ShippingEligibilityRuleExecutorImpl extends AbstractShippingRuleExecutor
                implements ShippingEligibilityRuleExecutor
{
    /*
     * The repository to look up shipping methods by ID.
     */
    private ShippingMethodRepository shippingMethodRepository;

    /**
     * Created once in the constructor and shared by every call; it filters resolved methods
     * through isActiveAndInTime.
     */
    private final ShippingMethodCheckerImpl shippingMethodChecker;

    /**
     * Public Constructor
     */
    public ShippingEligibilityRuleExecutorImpl()
    {
        super();
        this.shippingMethodChecker = new ShippingMethodCheckerImpl();
    }

    /**
     * Returns a fresh, mutable HashSet on success, so duplicate IDs from the rules yield one
     * entry; on InvalidRuleSessionException or RemoteException it returns the immutable
     * Collections.emptySet() instead, so callers must not add to the result.
     */
    @Override
    public Set<ShippingMethod> executeRules(final Product product, final Set<Region> shippingRegions,
                    final Set<ConsumerGroup> consumerGroupSet, final Country shippingCountry,
                    final StateProvince shippingStateProvince, final Location shippingLocation,
                    final Set<Region> billingRegions, final Country billingCountry,
                    final StateProvince billingStateProvince, final Location billingLocation,
                    final Set<CatalogCategory> categories, final Set<FreightClass> freightClasses)
    {
        final Set<ShippingMethod> shippingMethods = new HashSet<ShippingMethod>();
        // Declared outside the inner try so the finally block can release it; it stays null if
        // creating the session throws, which the null check below relies on.
        StatelessRuleSession ruleSession = null;

        try
        {
            final List<Object> facts = getFacts(product, shippingRegions, consumerGroupSet, shippingCountry,
                            shippingStateProvince, shippingLocation, billingRegions, billingCountry,
                            billingStateProvince, billingLocation, categories, freightClasses);

            // Added after all other facts; the loop below reads its ids once execution has
            // finished, so the rules must record matching shipping method IDs here.
            final IDContainer container = new IDContainer();
            facts.add(container);

            final PerformanceMgr performanceMgr = (PerformanceMgr)NamingMgr.getManager(PerformanceMgr.class);
            // The sensor covers only session creation and rule execution, not the repository
            // lookups that follow; both overloads report under the same name.
            final RuntimeSensor runtimeSensor = performanceMgr.start("CLASS", "ShippingEligibilityRuleExecutor");
            try
            {
                ruleSession = getRuleRuntime().createStatelessRuleSession();
                ruleSession.executeRules(facts);
            }
            finally
            {
                // Runs even when creation or execution throws, so the measurement is always
                // finished and a created session is released before any exception reaches the
                // catch blocks below.
                performanceMgr.finish(runtimeSensor);
                if (ruleSession != null)
                {
                    ruleSession.release();
                }
            }

            // Example: if the rules produced IDs A and B and A is unknown to the repository, only
            // B can be returned; B is then also dropped if the checker rejects it for the current
            // time.
            for (final String shippingMethodID : container.ids)
            {
                // The repository is only set through setShippingMethodRepository, so it must be
                // set before any rule yields an ID, or this call fails with a
                // NullPointerException.
                final ShippingMethod shippingMethod = getShippingMethodRepository().get(shippingMethodID);
                // A new Date is taken for each ID, so the time checked is the moment each method
                // is examined rather than one fixed instant for the whole call.
                if (shippingMethod != null && this.shippingMethodChecker.isActiveAndInTime(shippingMethod, new Date()))
                {
                    shippingMethods.add(shippingMethod);
                }
            }

            return shippingMethods;
        }
        catch (final InvalidRuleSessionException e)
        {
            // Only these two checked exceptions are caught; runtime exceptions from getFacts, the
            // rules or the repository propagate to the caller.
            Logger.error(this, "Rule Engine not correct initialized for Executor " + getClass().getName(), e);
            return Collections.emptySet();
        }
        catch (final RemoteException e)
        {
            Logger.error(this, "Remote Exception for Executor " + getClass().getName(), e);
            return Collections.emptySet();
        }

    }

    /**
     * Same flow as the overload above, with the extra objects added to the facts so rules can
     * match on them as well.
     */
    @Override
    public Set<ShippingMethod> executeRules(final Product product, final Set<Region> shippingRegions,
                    final Set<ConsumerGroup> consumerGroupSet, final Country shippingCountry,
                    final StateProvince shippingStateProvince, final Location shippingLocation,
                    final Set<Region> billingRegions, final Country billingCountry,
                    final StateProvince billingStateProvince, final Location billingLocation,
                    final Set<CatalogCategory> categories, final Set<FreightClass> freightClasses,
                    final Object... objects)
    {
        final Set<ShippingMethod> shippingMethods = new HashSet<ShippingMethod>();
        StatelessRuleSession ruleSession = null;

        try
        {
            final List<Object> facts = getFacts(product, shippingRegions, consumerGroupSet, shippingCountry,
                            shippingStateProvince, shippingLocation, billingRegions, billingCountry,
                            billingStateProvince, billingLocation, categories, freightClasses);

            // Extra objects go after the standard facts and before the IDContainer, keeping the
            // container as the last fact in both overloads.
            addObjects(facts, objects);

            final IDContainer container = new IDContainer();
            facts.add(container);

            final PerformanceMgr performanceMgr = (PerformanceMgr)NamingMgr.getManager(PerformanceMgr.class);
            final RuntimeSensor runtimeSensor = performanceMgr.start("CLASS", "ShippingEligibilityRuleExecutor");
            try
            {
                ruleSession = getRuleRuntime().createStatelessRuleSession();
                ruleSession.executeRules(facts);
            }
            finally
            {
                performanceMgr.finish(runtimeSensor);
                if (ruleSession != null)
                {
                    ruleSession.release();
                }
            }

            for (final String shippingMethodID : container.ids)
            {
                final ShippingMethod shippingMethod = getShippingMethodRepository().get(shippingMethodID);
                if (shippingMethod != null && this.shippingMethodChecker.isActiveAndInTime(shippingMethod, new Date()))
                {
                    shippingMethods.add(shippingMethod);
                }
            }

            return shippingMethods;
        }
        catch (final InvalidRuleSessionException e)
        {
            Logger.error(this, "Rule Engine not correct initialized for Executor " + getClass().getName(), e);
            return Collections.emptySet();
        }
        catch (final RemoteException e)
        {
            Logger.error(this, "Remote Exception for Executor " + getClass().getName(), e);
            return Collections.emptySet();
        }
    }

    /**
     * @return the repository to look up shipping methods by ID.
     */
    public ShippingMethodRepository getShippingMethodRepository()
    {
        return shippingMethodRepository;
    }

    /**
     * @param aShippingMethodRepository the repository to look up shipping methods by ID.
     */
    public void setShippingMethodRepository(final ShippingMethodRepository aShippingMethodRepository)
    {
        this.shippingMethodRepository = aShippingMethodRepository;
    }

}
