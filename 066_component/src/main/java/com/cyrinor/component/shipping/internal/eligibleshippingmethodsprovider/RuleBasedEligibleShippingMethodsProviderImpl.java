/*
 * Computes the shipping methods a product may use by merging an optional delegate provider's
 * result with methods granted by eligibility rules, then removing those caught by active
 * "ExcludeShipping" rules. The public five-argument method collects the delegate's set.
 * ruleExecution resolves consumer groups and the ship-to and bill-to geography and runs the
 * eligibility rules. getNotRestrictedShippingMethods then applies the restriction rules in up to
 * three stages. Collaborators arrive through setters, except the category resolver, which is
 * injected; the delegate is the only one whose absence is checked.
 */
package com.cyrinor.component.shipping.internal.eligibleshippingmethodsprovider;

import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;
import com.cyrinor.component.shipping.capi.consumergroup.ShippingConsumerGroupProvider;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;
import com.cyrinor.component.shipping.capi.ruleengineadapter.execution.RestrictionRuleExecutor;
import com.cyrinor.component.shipping.capi.ruleengineadapter.execution.ShippingEligibilityRuleExecutor;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleRepository;
import com.cyrinor.component.shipping.capi.util.ShippingProductCategoryResolver;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * @see com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider
 */
public class RuleBasedEligibleShippingMethodsProviderImpl implements EligibleShippingMethodsProvider
{
    /**
     * Filled by field injection rather than a setter, so it is only set when the instance is built
     * by an injecting container.
     */
    @Inject
    private ShippingProductCategoryResolver categoryResolver;
    private FreightClassRepository freightClassRepository;
    /**
     * Optional wrapped provider whose result forms the base set; when null, only rule-granted
     * methods can be returned.
     */
    private EligibleShippingMethodsProvider eligibleShippingMethodsProvider;
    private ShippingEligibilityRuleExecutor eligibilityRuleExecutor;
    private ShippingConsumerGroupProvider shippingConsumerGroupProvider;
    private RegionResolver regionResolver;
    private ShippingRuleRepository shippingRuleRepository;
    private RestrictionRuleExecutor restrictionRuleExecutor;

    /**
     * Action type used to fetch the active exclusion rules that may remove methods from the
     * eligible set.
     */
    private static final String EXCLUDE_SHIPPING_ACTION_TYPE = "ExcludeShipping";
    /**
     * Condition descriptor ID that marks a rule as targeting particular shipping methods; it
     * decides whether the per-method restriction pass in getNotRestrictedShippingMethods runs.
     */
    private static final String SHIPPING_METHOD_CONDITION_DESCRIPTOR_ID = "ShippingMethodCondition";

    /**
     * @see com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider#getEligibleShippingMethods(Product,
     *      Address, Address)
     */
    @Override
    @Deprecated
    public Set<ShippingMethod> getEligibleShippingMethods(Product product, Address destinationAddress, Address invoiceAddress)
    {
        // The two trailing nulls fill consumerGroups and shippingDate, so objects becomes an empty
        // array; consumer groups are later taken from the current user.
        return getEligibleShippingMethods(product, destinationAddress, invoiceAddress, null, null);
    }

    /**
     * @see com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider#getEligibleShippingMethods(Product,
     *      Address, Address, Collection)
     */
    @Override
    @Deprecated
    public Set<ShippingMethod> getEligibleShippingMethods(Product product, Address destinationAddress, Address invoiceAddress,
                    Collection<ConsumerGroup> consumerGroups)
    {
        // Passes null as the shipping date, leaving its choice to the delegate.
        return getEligibleShippingMethods(product, destinationAddress, invoiceAddress, consumerGroups, null);
    }

    /**
     * @see com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider#getEligibleShippingMethods(Product,
     *      Address, Address, Collection, Date, Object...)
     */
    @Override
    public Set<ShippingMethod> getEligibleShippingMethods(Product product, Address destinationAddress, Address invoiceAddress,
                    Collection<ConsumerGroup> consumerGroups, Date shippingDate, Object... objects)
    {
        // A fresh set owned here, so rule results can be added without touching the delegate's
        // returned collection.
        Set<ShippingMethod> eligibleShippingMethods = new HashSet<>();
        if (eligibleShippingMethodsProvider != null)
        {
            // Only the delegate receives the shipping date; the rule executors called later are
            // never given it.
            eligibleShippingMethods.addAll(eligibleShippingMethodsProvider.getEligibleShippingMethods(product, destinationAddress,
                            invoiceAddress, consumerGroups, shippingDate, objects));
        }
        // Runs even when the delegate is absent or returned nothing, because eligibility rules can
        // grant methods on their own.
        return ruleExecution(eligibleShippingMethods, product, destinationAddress, invoiceAddress, consumerGroups, objects);
    }

    /**
     * Adds rule-granted methods to the given set and then filters it, returning either an
     * immutable empty set or a HashSet.
     */
    private Set<ShippingMethod> ruleExecution(Set<ShippingMethod> eligibleShippingMethods, Product product,
                    Address destinationAddress, Address invoiceAddress, Collection<ConsumerGroup> consumerGroups,
                    Object... objects)
    {
        // Checked here rather than before the delegate call, so a null product yields an empty
        // result whatever the delegate returned.
        if (product == null)
        {
            return Collections.emptySet();
        }
        // The resolved categories are copied into a set shared by the eligibility call and every
        // restriction call below.
        Set<CatalogCategory> categories = new HashSet<>(categoryResolver.getCategories(product));
        // All freight classes of the product are passed on to the rule executors, whatever their
        // count.
        Set<FreightClass> freightClasses = freightClassRepository.getFreightClasses(product.getProductRef());
        // fall back to the consumer groups of the current user
        if (consumerGroups == null)
        {
            // Only used when the caller gave no groups; an empty caller collection is kept as is.
            consumerGroups = shippingConsumerGroupProvider.getConsumerGroupsByUser();
        }
        //
        // Shipping
        //
        Set<Region> regions = null;
        // These stay null when no destination address is given, and the executors receive the
        // nulls as they are.
        Country country = null;
        StateProvince stateProvince = null;
        Location location = null;
        if (destinationAddress != null)
        {
            // Region sets and each geographic level are resolved separately so rules can match on
            // any of them.
            regions = regionResolver.determineRegions(destinationAddress);
            country = regionResolver.getCountryByAddress(destinationAddress);
            stateProvince = regionResolver.getStateProvinceByAddress(destinationAddress);
            location = regionResolver.getLocationByAddress(destinationAddress);
        }
        //
        // BillTo
        //
        Set<Region> billToRegions = null;
        Country billToCountry = null;
        StateProvince billToStateProvince = null;
        Location billToLocation = null;
        // The invoice address goes through the same resolution as the destination, feeding the
        // bill-to arguments.
        if (invoiceAddress != null)
        {
            billToRegions = regionResolver.determineRegions(invoiceAddress);
            billToCountry = regionResolver.getCountryByAddress(invoiceAddress);
            billToStateProvince = regionResolver.getStateProvinceByAddress(invoiceAddress);
            billToLocation = regionResolver.getLocationByAddress(invoiceAddress);
        }
        // Each executor call gets its own copy of the consumer groups, so changes made by an
        // executor never reach the caller's collection.
        Set<ShippingMethod> ruleEligibleshippingMethods = eligibilityRuleExecutor.executeRules(product, regions,
                        new HashSet<>(consumerGroups), country, stateProvince, location, billToRegions, billToCountry,
                        billToStateProvince, billToLocation, categories, freightClasses, objects);
        // Duplicates collapse under ShippingMethod equality, so a method from both the delegate
        // and a rule appears once.
        eligibleShippingMethods.addAll(ruleEligibleshippingMethods);
        if (eligibleShippingMethods.isEmpty())
        {
            // Returning early skips the repository lookup and the restriction rule runs when there
            // is nothing to filter.
            return Collections.emptySet();
        }
        Set<ShippingMethod> notRestrictShippingMethods = getNotRestrictedShippingMethods(eligibleShippingMethods, product,
                        consumerGroups, categories, freightClasses, regions, country, stateProvince, location, billToRegions,
                        billToCountry, billToStateProvince, billToLocation, objects);
        return notRestrictShippingMethods;
    }

    /**
     * Returns the eligible methods that no active exclusion rule removes, trying cheap whole-set
     * answers before testing methods one by one.
     */
    private Set<ShippingMethod> getNotRestrictedShippingMethods(Set<ShippingMethod> eligibleShippingMethods, Product product,
                    Collection<ConsumerGroup> consumerGroups, Set<CatalogCategory> categories,
                    Set<FreightClass> freightClasses, Set<Region> regions, Country country, StateProvince stateProvince,
                    Location location, Set<Region> billToRegions, Country billToCountry, StateProvince billToStateProvince,
                    Location billToLocation, Object... objects)
    {
        Collection<ShippingRule> excludeShippingRules = shippingRuleRepository
                        .getActiveShippingRulesByActionType(EXCLUDE_SHIPPING_ACTION_TYPE);
        // With no active exclusion rules the input set is returned as the same instance, not a
        // copy.
        if (excludeShippingRules.isEmpty())
        {
            return eligibleShippingMethods;
        }
        //
        // Step 1: check if all eligible shipping methods may be excluded
        //
        if (!excludeShippingRules.isEmpty())
        {
            // A null shipping method asks whether any rule fires regardless of method; any
            // non-empty result is taken to mean every method is excluded.
            Collection<?> produceNoResult = restrictionRuleExecutor.execute(product, regions,
                            new HashSet<>(consumerGroups), country, stateProvince, location, billToRegions, billToCountry,
                            billToStateProvince, billToLocation, null, categories, freightClasses, objects);
            // if ExcludeShippingRules with no or only freight class and/or product category conditions exist, then all eligible
            // shipping methods would be restricted
            if (produceNoResult.size() > 0)
            {
                return Collections.emptySet();
            }
        }

        //
        // Step 2: check if some eligible shipping method may be excluded
        //
        boolean shippingMethodRestrictionShippingRuleExists = false;
        if (!excludeShippingRules.isEmpty())
        {
            // The labelled break stops the scan at the first rule whose condition tree targets a
            // shipping method.
            shippingRules: for (ShippingRule rule : excludeShippingRules)
            {
                if (doesConditionHaveShippingMethodRestrictions(rule.getCondition()))
                {
                    shippingMethodRestrictionShippingRuleExists = true;
                    break shippingRules;
                }
            }
        }
        if (!shippingMethodRestrictionShippingRuleExists)
        {
            // No rule names a shipping method and the whole-set check found nothing, so no single
            // method can be excluded and the input passes unchanged.
            return eligibleShippingMethods;
        }
        // Step 3: get the shipping methods that are not excluded
        Set<ShippingMethod> notRestrictShippingMethods = new HashSet<>();
        // One restriction execution per method. For example, with eligible {A, B} and a rule
        // excluding only B, the run for A returns empty and A is kept, while the run for B returns
        // a result and B is dropped, giving {A}.
        for (ShippingMethod shippingMethod : eligibleShippingMethods)
        {
            boolean isRestricted = restrictionRuleExecutor.execute(product, regions, new HashSet<>(consumerGroups), country,
                            stateProvince, location, billToRegions, billToCountry, billToStateProvince, billToLocation,
                            shippingMethod, categories, freightClasses, objects).size() > 0;
            if (!isRestricted)
            {
                notRestrictShippingMethods.add(shippingMethod);
            }
        }
        return notRestrictShippingMethods;
    }

    /**
     * Gets the freightClassRepository.
     *
     * @return the freightClassRepository.
     */
    public FreightClassRepository getFreightClassRepository()
    {
        return freightClassRepository;
    }

    /**
     * Sets the freightClassRepository.
     *
     * @param freightClassRepository
     *            The freightClassRepository to set.
     */
    public void setFreightClassRepository(FreightClassRepository freightClassRepository)
    {
        // Required by ruleExecution for every non-null product.
        this.freightClassRepository = freightClassRepository;
    }

    /**
     * Gets the wrapped eligibleShippingMethodsProvider.
     *
     * @return the wrapped eligibleShippingMethodsProvider.
     */
    public EligibleShippingMethodsProvider getEligibleShippingMethodsProvider()
    {
        return eligibleShippingMethodsProvider;
    }

    /**
     * Sets the wrapped eligibleShippingMethodsProvider.
     *
     * @param eligibleShippingMethodsProvider
     *            The eligibleShippingMethodsProvider to set.
     */
    public void setEligibleShippingMethodsProvider(EligibleShippingMethodsProvider eligibleShippingMethodsProvider)
    {
        // May be left null; the main method then skips the delegate step.
        this.eligibleShippingMethodsProvider = eligibleShippingMethodsProvider;
    }

    /**
     * Gets the eligibilityRuleExecutor.
     *
     * @return the eligibilityRuleExecutor.
     */
    public ShippingEligibilityRuleExecutor getEligibilityRuleExecutor()
    {
        return eligibilityRuleExecutor;
    }

    /**
     * Sets the eligibilityRuleExecutor.
     *
     * @param eligibilityRuleExecutor
     *            The eligibilityRuleExecutor to set.
     */
    public void setEligibilityRuleExecutor(ShippingEligibilityRuleExecutor eligibilityRuleExecutor)
    {
        // Called once per request that has a non-null product.
        this.eligibilityRuleExecutor = eligibilityRuleExecutor;
    }

    /**
     * Gets the regionResolver.
     *
     * @return the regionResolver.
     */
    public RegionResolver getRegionResolver()
    {
        return regionResolver;
    }

    /**
     * Sets the regionResolver.
     *
     * @param regionResolver
     *            The regionResolver to set.
     */
    public void setRegionResolver(RegionResolver regionResolver)
    {
        // Used only for addresses that are non-null.
        this.regionResolver = regionResolver;
    }

    /**
     * Sets the shipping consumer group provider.
     *
     * @param shippingConsumerGroupProvider
     *            the new shipping consumer group provider
     */
    public void setShippingConsumerGroupProvider(ShippingConsumerGroupProvider shippingConsumerGroupProvider)
    {
        // Consulted only when the caller passes null consumer groups.
        this.shippingConsumerGroupProvider = shippingConsumerGroupProvider;
    }

    public void setRestrictionRuleExecutor(RestrictionRuleExecutor restrictionRuleExecutor)
    {
        // Called at most once for the whole-set check plus once per eligible method.
        this.restrictionRuleExecutor = restrictionRuleExecutor;
    }

    public void setShippingRuleRepository(ShippingRuleRepository shippingRuleRepository)
    {
        // Queried only when the eligible set is non-empty.
        this.shippingRuleRepository = shippingRuleRepository;
    }

    /**
     * @param condition
     *            the Condition to test
     * @return true if the Condition contains at least one shipping method restriction description.
     */
    private boolean doesConditionHaveShippingMethodRestrictions(Condition condition)
    {
        // Calling equals on the constant means a null descriptor ID simply fails to match.
        if (SHIPPING_METHOD_CONDITION_DESCRIPTOR_ID.equals(condition.getConditionDescriptorID()))
        {
            return true;
        }
        boolean hasRestriction = false;
        // Depth-first search over the sorted sub-conditions. For example, AND(category, OR(freight
        // class, ShippingMethodCondition)) returns true through the nested OR, while a tree of
        // category and freight class conditions alone returns false.
        for (Condition subCondition : condition.getSortedSubConditions())
        {
            if (doesConditionHaveShippingMethodRestrictions(subCondition))
            {
                hasRestriction = true;
                // Stops at the first matching branch, since one match decides the answer.
                break;
            }
        }
        return hasRestriction;


    }

}
