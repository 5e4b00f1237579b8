package com.cyrinor.component.shipping.capi.ruleengineadapter.execution;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.List;
import java.util.Set;

/**
 * The {@link ShippingExtraChargeRuleExecutor} interface defines the methods for retrieving the matching extra charge
 * rules for the data given in the arguments of the call.
 * 
 */
public interface ShippingExtraChargeRuleExecutor
{
    /**
     * Executes the rules with the provided parameters and returns the matching shipping rules.
     * 
     * @param product
     *            the product for which the rules are executed
     * @param regionsFrom
     *            set of regions (objects), the product is shipping from
     * @param countryFrom
     *            the country, it is shipping from
     * @param stateFrom
     *            the state, the product is shipping from
     * @param locationFrom
     *            the location, the product is shipping from
     * @param regionsTo
     *            set of regions (objects), the product is shipping to
     * @param countryTo
     *            the country, it is shipping to
     * @param stateTo
     *            the state, the product is shipping to
     * @param locationTo
     *            the location, the product is shipping to
     * @param shippingmethod
     *            the shipping method, the product is shipped with
     * @param catalogCategories
     *            the catalog categories to which the product services
     * @param freightClasses
     *            the freight classes of the product
     * @return
     *         the matching shipping rules
     */
    List<ShippingRule> execute(Product product, Set<Region> regionsFrom, Country countryFrom, StateProvince stateFrom,
                    Location locationFrom, Set<Region> regionsTo, Country countryTo, StateProvince stateTo,
                    Location locationTo, ShippingMethod shippingmethod, Set<CatalogCategory> catalogCategories, Set<FreightClass> freightClasses);


    /**
     * Executes the rules with the provided parameters and returns the matching shipping rules.
     * 
     * @param product
     *            the product for which the rules are executed
     * @param regionsFrom
     *            set of regions (objects), the product is shipping from
     * @param countryFrom
     *            the country, it is shipping from
     * @param stateFrom
     *            the state, the product is shipping from
     * @param locationFrom
     *            the location, the product is shipping from
     * @param regionsTo
     *            set of regions (objects), the product is shipping to
     * @param countryTo
     *            the country, it is shipping to
     * @param stateTo
     *            the state, the product is shipping to
     * @param locationTo
     *            the location, the product is shipping to
     * @param shippingmethod
     *            the shipping method, the product is shipped with
     * @param catalogCategories
     *            the catalog categories to which the product services
     * @param freightClasses
     *            the freight classes of the product
     * @param extensionContextParameters
     *            additional context parameters provided by an extension. Those parameters will serve additional RuleEngine context
     *            parameters, without effect to other calculations if empty.
     * @return
     *         the matching shipping rules
     */
    List<ShippingRule> execute(Product product, Set<Region> regionsFrom, Country countryFrom, StateProvince stateFrom,
                    Location locationFrom, Set<Region> regionsTo, Country countryTo, StateProvince stateTo,
                    Location locationTo, ShippingMethod shippingmethod, Set<CatalogCategory> catalogCategories, Set<FreightClass> freightClasses,
                    Object... extensionContextParameters);
}
