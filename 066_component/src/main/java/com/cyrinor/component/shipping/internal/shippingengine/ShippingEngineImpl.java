/*
 * Holds the collaborators that make up the shipping engine: repositories for eligibility, rules,
 * freight classes, shipping methods and regions, plus providers for destination countries, charge
 * plans, eligible methods, region resolution and the rule runtime. Each getter returns exactly
 * what its matching setter last stored. The class never calls any of these objects, builds
 * defaults or checks them. Whoever assembles the engine must therefore call each setter before the
 * matching getter is read, or that getter returns null.
 */
package com.cyrinor.component.shipping.internal.shippingengine;

import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;
import com.cyrinor.component.ruleengine.capi.RuleRuntimeProvider;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;
import com.cyrinor.component.shipping.capi.shippingdestination.ShippingDestinationCountriesProvider;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityRepository;
import com.cyrinor.component.shipping.capi.shippingengine.ShippingEngine;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;

public class ShippingEngineImpl implements ShippingEngine
{

    /**
     * All ten collaborator fields start null and change only through their setters, so there is no
     * constructor wiring and no fallback value.
     */
    private ShippingEligibilityRepository shippingEligibilityRepository;

    private ShippingRuleRepository shippingRuleRepository;

    private FreightClassRepository freightClassRepository;

    /**
     * Stored as a provider of destination countries rather than a fixed list; the engine passes
     * the reference through unchanged.
     */
    private ShippingDestinationCountriesProvider shippingDestinationCountriesProvider;

    private ShippingMethodRepository shippingMethodRepository;

    /**
     * Comes from the shipping_data component rather than the shipping one, like the shipping
     * method repository above it; it is only stored and handed back.
     */
    private ShippingChargePlanRepositoryProvider shippingChargePlanRepositoryProvider;

    /**
     * The same kind of provider that the restriction handlers call to get eligible shipping
     * methods; here it is only held for callers of the getter.
     */
    private EligibleShippingMethodsProvider eligibleShippingMethodsProvider;

    private RegionRepository regionRepository;

    private RegionResolver regionResolver;

    /**
     * Rule runtime access kept with the other collaborators; the engine itself runs no rules.
     */
    private RuleRuntimeProvider ruleRuntimeProvider;

    /**
     * @see com.cyrinor.component.shipping.capi.shippingengine.ShippingEngine#getShippingEligibilityRepository()
     */
    @Override
    public ShippingEligibilityRepository getShippingEligibilityRepository()
    {
        return shippingEligibilityRepository;
    }

    /**
     * There is no null check, so passing null clears the collaborator and the next
     * getShippingEligibilityRepository call returns null; the same holds for every setter in this
     * class.
     */
    @Override
    public void setShippingEligibilityRepository(ShippingEligibilityRepository shippingEligibilityRepository)
    {
        this.shippingEligibilityRepository = shippingEligibilityRepository;
    }

    /**
     * @see com.cyrinor.component.shipping.capi.shippingengine.ShippingEngine#getShippingRuleRepository()
     */
    @Override
    public ShippingRuleRepository getShippingRuleRepository()
    {
        return shippingRuleRepository;
    }

    @Override
    public void setShippingRuleRepository(ShippingRuleRepository shippingRuleRepository)
    {
        this.shippingRuleRepository = shippingRuleRepository;
    }

    /**
     * @see com.cyrinor.component.shipping.capi.shippingengine.ShippingEngine#getFreightClassRepository()
     */
    @Override
    public FreightClassRepository getFreightClassRepository()
    {
        return freightClassRepository;
    }

    @Override
    public void setFreightClassRepository(FreightClassRepository freightClassRepository)
    {
        this.freightClassRepository = freightClassRepository;
    }

    /**
     * @see com.cyrinor.component.shipping.capi.shippingengine.ShippingEngine#getShippingDestinationCountriesProvider()
     */
    @Override
    public ShippingDestinationCountriesProvider getShippingDestinationCountriesProvider()
    {
        return shippingDestinationCountriesProvider;
    }

    @Override
    public void setShippingDestinationCountriesProvider(ShippingDestinationCountriesProvider shippingDestinationCountriesProvider)
    {
        this.shippingDestinationCountriesProvider = shippingDestinationCountriesProvider;
    }

    /**
     * @see com.cyrinor.component.shipping.capi.shippingengine.ShippingEngine#getShippingMethodRepository()
     */
    @Override
    public ShippingMethodRepository getShippingMethodRepository()
    {
        return shippingMethodRepository;
    }

    @Override
    public void setShippingMethodRepository(ShippingMethodRepository shippingMethodRepository)
    {
        this.shippingMethodRepository = shippingMethodRepository;
    }

    /**
     * @see com.cyrinor.component.shipping.capi.shippingengine.ShippingEngine#getShippingChargePlanRepositoryProvider()
     */
    @Override
    public ShippingChargePlanRepositoryProvider getShippingChargePlanRepositoryProvider()
    {
        return shippingChargePlanRepositoryProvider;
    }

    @Override
    public void setShippingChargePlanRepositoryProvider(ShippingChargePlanRepositoryProvider shippingChargePlanRepositoryProvider)
    {
        this.shippingChargePlanRepositoryProvider = shippingChargePlanRepositoryProvider;
    }

    @Override
    public RegionRepository getRegionRepository()
    {
        return regionRepository;
    }

    @Override
    public void setRegionRepository(RegionRepository regionRepository)
    {
        this.regionRepository = regionRepository;
    }

    @Override
    public RegionResolver getRegionResolver()
    {
        return regionResolver;
    }

    @Override
    public void setRegionResolver(RegionResolver regionResolver)
    {
        this.regionResolver = regionResolver;
    }

    @Override
    public EligibleShippingMethodsProvider getEligibleShippingMethodsProvider()
    {
        return eligibleShippingMethodsProvider;
    }

    @Override
    public void setEligibleShippingMethodsProvider(EligibleShippingMethodsProvider eligibleShippingMethodsProvider)
    {
        this.eligibleShippingMethodsProvider = eligibleShippingMethodsProvider;
    }

    @Override
    public RuleRuntimeProvider getRuleRuntimeProvider()
    {
        return ruleRuntimeProvider;
    }

    @Override
    public void setRuleRuntimeProvider(RuleRuntimeProvider ruleRuntimeProvider)
    {
        this.ruleRuntimeProvider = ruleRuntimeProvider;
    }
}
