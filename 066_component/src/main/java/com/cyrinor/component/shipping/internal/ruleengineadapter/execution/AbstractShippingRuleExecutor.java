/*
 * Assembles the list of facts handed to a shipping rule run, mapping each product, location and
 * set through the shared object mapper. Ship-to objects are added directly while bill-to objects
 * are first wrapped, so the same country or region can appear in both roles under different types.
 * Facts are appended in a fixed order: products, ship-to country, state and location, regions,
 * bill-to objects, categories, freight classes and, in the wider overload, consumer groups.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.execution;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.wrapper.BillToCountryWrapper;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.wrapper.BillToLocationWrapper;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.wrapper.BillToRegionWrapper;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.wrapper.BillToStateProvinceWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Base class for all shipping rule executors.
 * 
 */
public abstract class AbstractShippingRuleExecutor extends AbstractRuleExecutor {

    /**
     * Maps every element of the set, null elements included, unlike addObjects which skips nulls;
     * a null set adds nothing.
     */
    protected <T> void addToFacts(List<Object> facts, Set<T> list) {
        if (list != null) {
            for (T elem : list) {
                facts.add(getObjectMapper().map(elem));
            }
        }
    }

    protected List<Object> getFacts(Product product, Set<Region> regions, Set<ConsumerGroup> consumerGroups, Country country, StateProvince stateProvince,
                    Location location, Set<Region> billToRegions, Country billToCountry, StateProvince billToStateProvince, 
                    Location billToLocation, Set<CatalogCategory> categories, Set<FreightClass> freightClasses) {
        // Builds the base facts first, so consumer groups always end up after the freight classes.
        List<Object> facts = getFacts(product, regions, country, stateProvince, location, billToRegions, billToCountry, billToStateProvince,
                        billToLocation, categories, freightClasses);
        addToFacts(facts, consumerGroups);
        return facts;
    }

    protected List<Object> getFacts(Product product, Set<Region> regions, Country country, StateProvince stateProvince, Location location, 
                    Set<Region> billToRegions, Country billToCountry, StateProvince billToStateProvince, Location billToLocation,
                    Set<CatalogCategory> categories, Set<FreightClass> freightClasses) {
        List<Object> facts = new ArrayList<>();
        if (product != null) {
            facts.add(getObjectMapper().map(product));
            // A product master also contributes each of its mastered products as a separate fact,
            // placed after the master itself.
            if (product.isProductMaster()) {
                Iterator<Product> productIter = product.createMasteredProductsIterator();
                while (productIter.hasNext()) {
                    facts.add(getObjectMapper().map(productIter.next()));
                }
            }
        }

        // These three are added even when null; with the mapper in this package a null maps to
        // null, so the list can hold null entries.
        facts.add(getObjectMapper().map(country));
        facts.add(getObjectMapper().map(stateProvince));
        facts.add(getObjectMapper().map(location));
        // Goes through addObjects, which skips null regions and flattens any region that is itself
        // iterable.
        addObjects(facts, regions);
        if (billToRegions != null) {
            // Each bill-to region gets its own wrapper, so a set of three regions adds three
            // facts.
            for (Region billToRegion : billToRegions) {
                facts.add(getObjectMapper().map(new BillToRegionWrapper(billToRegion)));
            }
        }
        if (billToCountry != null) {
            facts.add(getObjectMapper().map(new BillToCountryWrapper(billToCountry)));
        }
        if (billToStateProvince != null) {
            facts.add(getObjectMapper().map(new BillToStateProvinceWrapper(billToStateProvince)));
        }
        if (billToLocation != null) {
            facts.add(getObjectMapper().map(new BillToLocationWrapper(billToLocation)));
        }
        addToFacts(facts, categories);
        addToFacts(facts, freightClasses);
        
        return facts;
    }

}
