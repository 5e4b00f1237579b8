package com.cyrinor.component.shipping.capi.ruleengineadapter.execution;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Set;

/**
 * The {@link ShippingEligibilityRuleExecutor} interface defines a method to generate a set of
 * {@link ShippingMethod} based on the provided data.
 * 
 */

public interface ShippingEligibilityRuleExecutor
{
    /**
     * Executes the rules with the provided parameters and returns the matching shipping methods.
     * 
     * @param product
     *            the product for which the shipping methods are executed
     * @param fromRegions
     *            set of regions (objects), the product is shipping from
     * @param fromConsumerGroups
     *            the inventory role
     * @param fromCountry
     *            the country, it is shipping from
     * @param fromState
     *            the state, the product is shipping from
     * @param fromLocation
     *            the location, the product is shipping from
     * @param toRegions
     *            set of regions (objects), the product is shipping to
     * @param toCountry
     *            the country, it is shipping to
     * @param toState
     *            the state, the product is shipping to
     * @param toLocation
     *            the location, the product is shipping to
     * @param catalogCategories
     *            the catalog categories to which the product services
     * @param freightClasses
     *            the freight classes of the product
     * @return
     *         the matching shipping methods or an empty set
     */
    Set<ShippingMethod> executeRules(Product product, Set<Region> fromRegions, Set<ConsumerGroup> fromConsumerGroups,
                    Country fromCountry, StateProvince fromState, Location fromLocation, Set<Region> toRegions,
                    Country toCountry, StateProvince toState, Location toLocation, Set<CatalogCategory> catalogCategories, Set<FreightClass> freightClasses);

    /**
     * Executes the rules with the provided parameters and returns the matching shipping methods.
     * 
     * @param product
     *            the product for which the shipping methods are executed
     * @param fromRegions
     *            set of regions (objects), the product is shipping from
     * @param fromConsumerGroups
     *            the inventory role
     * @param fromCountry
     *            the country, it is shipping from
     * @param fromState
     *            the state, the product is shipping from
     * @param fromLocation
     *            the location, the product is shipping from
     * @param toRegions
     *            set of regions (objects), the product is shipping to
     * @param toCountry
     *            the country, it is shipping to
     * @param toState
     *            the state, the product is shipping to
     * @param toLocation
     *            the location, the product is shipping to
     * @param catalogCategories
     *            the catalog categories to which the product services
     * @param freightClasses
     *            the freight classes of the product
     * @param extensionContextParameters
     *            additional context parameters provided by an extension. Those parameters will serve additional RuleEngine context
     *            parameters, without effect to other calculations if empty.
     * @return
     *         the matching shipping methods or an empty set
     */
    Set<ShippingMethod> executeRules(Product product, Set<Region> fromRegions, Set<ConsumerGroup> fromConsumerGroups,
                    Country fromCountry, StateProvince fromState, Location fromLocation, Set<Region> toRegions,
                    Country toCountry, StateProvince toState, Location toLocation, Set<CatalogCategory> catalogCategories, Set<FreightClass> freightClasses,
                    Object... extensionContextParameters);
}
