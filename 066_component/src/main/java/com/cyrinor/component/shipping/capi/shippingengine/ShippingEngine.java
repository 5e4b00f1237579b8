package com.cyrinor.component.shipping.capi.shippingengine;

import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;
import com.cyrinor.component.ruleengine.capi.RuleRuntimeProvider;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;
import com.cyrinor.component.shipping.capi.shippingdestination.ShippingDestinationCountriesProvider;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityRepository;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;

/**
 * This is the interface ShippingEngine using to get access to base shipping component repositories, rules, resolvers and providers.
 */
public interface ShippingEngine
{
    /**
     * Name under which the engine is registered as a component; lookups by this name must match
     * exactly.
     */
    public static final String COMPONENT_NAME = "shippingEngine";

    /**
     * Returns config repository for eligibility service.
     *
     * @return ShippingEligibilityRepository
     */
    ShippingEligibilityRepository getShippingEligibilityRepository();

    /**
     * Sets config repository for eligibility service.
     *
     * @param shippingEligibilityRepository ShippingEligibilityRepository
     */
    void setShippingEligibilityRepository(ShippingEligibilityRepository shippingEligibilityRepository);

    /**
     * Returns repository for shipping rules.
     *
     * @return ShippingRuleRepository
     */
    ShippingRuleRepository getShippingRuleRepository();

    /**
     * Sets repository for shipping rules.
     *
     * @param shippingRuleRepository
     */
    void setShippingRuleRepository(ShippingRuleRepository shippingRuleRepository);

    /**
     * Returns repository for freight classes.
     *
     * @return
     */
    FreightClassRepository getFreightClassRepository();

    /**
     * Sets repository for freight classes.
     *
     * @param freightClassRepository
     */
    void setFreightClassRepository(FreightClassRepository freightClassRepository);

    /**
     * Returns shipping destination countries provider.
     *
     * @return
     */
    ShippingDestinationCountriesProvider getShippingDestinationCountriesProvider();

    /**
     * Sets shipping destination countries provider.
     *
     * @param destinationCountriesRepository ShippingDestinationCountriesProvider.
     */
    void setShippingDestinationCountriesProvider(ShippingDestinationCountriesProvider destinationCountriesRepository);

    /**
     * Returns shipping method repository.
     *
     * @return
     */
    ShippingMethodRepository getShippingMethodRepository();

    /**
     * Sets shipping method repository.
     *
     * @param shippingMethodRepository
     */
    void setShippingMethodRepository(ShippingMethodRepository shippingMethodRepository);

    /**
     * Returns repository provider for shipping plans.
     *
     * @return
     */
    ShippingChargePlanRepositoryProvider getShippingChargePlanRepositoryProvider();

    /**
     * Sets repository provider for shipping plans.
     *
     * @param chargePlanRepositoryProvider
     */
    void setShippingChargePlanRepositoryProvider(ShippingChargePlanRepositoryProvider chargePlanRepositoryProvider);

    /**
     * Returns repository for regions.
     *
     * @return
     */
    RegionRepository getRegionRepository();

    /**
     * Sets repository for regions.
     *
     * @param regionRepository
     */
    void setRegionRepository(RegionRepository regionRepository);

    /**
     * Returns the region resolver.
     *
     * @return
     */
    RegionResolver getRegionResolver();

    /**
     * Sets the region resolver.
     *
     * @param regionResolver
     */
    void setRegionResolver(RegionResolver regionResolver);

    /**
     * Returns eligible shipping method provider.
     *
     * @return
     */
    EligibleShippingMethodsProvider getEligibleShippingMethodsProvider();

    /**
     * Sets eligible shipping method provider
     *
     * @param shippingMethodsProvider
     */
    void setEligibleShippingMethodsProvider(EligibleShippingMethodsProvider shippingMethodsProvider);

    /**
     * Returns runtime provider for rules.
     *
     * @return
     */
    RuleRuntimeProvider getRuleRuntimeProvider();

    /**
     * Sets runtime provider for rules
     *
     * @param ruleRuntimeProvider
     */
    void setRuleRuntimeProvider(RuleRuntimeProvider ruleRuntimeProvider);
}
