package com.cyrinor.component.shipping.internal.eligibleshippingmethodsprovider;

import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;
import com.cyrinor.component.shipping.capi.shippingdataprovider.ShippingDateProvider;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * @see com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider
 */
public class EligibleShippingMethodsProviderImpl implements EligibleShippingMethodsProvider
{
    private ShippingEligibilityRepository shippingEligibilityRepository;
    private ShippingMethodRepository shippingMethodRepository;
    private FreightClassRepository freightClassRepository;
    private RegionResolver regionResolver;
    private RegionRepository regionRepository;
    private ShippingDateProvider shippingDateProvider;

    /**
     * Gets the shipping date provider. The provider is used to get the shipping date to filter the eligible
     * shipping methods.
     *
     * @return the shipping date provider
     */
    public ShippingDateProvider getShippingDateProvider()
    {
        return shippingDateProvider;
    }

    /**
     * Sets the shipping date provider. The provider is used to get the shipping date to filter the eligible
     * shipping methods.
     *
     * @param aShippingDateProvider
     *            the new shipping date provider
     */
    public void setShippingDateProvider(ShippingDateProvider aShippingDateProvider)
    {
        this.shippingDateProvider = aShippingDateProvider;
    }

    /**
     * A single stateless checker instance is shared by all calls, so it is created once with the
     * provider rather than per request.
     */
    private final ShippingMethodCheckerImpl shippingMethodChecker = new ShippingMethodCheckerImpl();

    /**
     * Collects the active, in-time shipping methods that the freight class's eligibility assigns
     * to any of the given regions. Every early exit returns a fresh empty mutable set, never null.
     */
    private Set<ShippingMethod> getEligibleShippingMethods(FreightClass freightClass, Set<Region> regions, Date date)
    {
        Set<ShippingMethod> shippingMethods = new HashSet<>();
        // The eligibility is looked up before the freight class's active flag is checked, so an
        // inactive class still costs one repository call.
        ShippingEligibility eligibility = shippingEligibilityRepository.getEligibilityByFreightClass(freightClass);
        // check, if the shipping-eligibility is assigned to a freight class
        if (eligibility == null)
        {
            return shippingMethods;
        }
        // check the status of the freight class
        if (!freightClass.isActive())
        {
            return shippingMethods;
        }
        // check region-calculation results
        if ((regions == null) || regions.isEmpty())
        {
            return shippingMethods;
        }
        // Assignments from overlapping regions are merged in a set, so a method assigned in two
        // regions is looked up twice at most but appears once in the result.
        Set<ShippingEligibilityAssignment> assignments = new HashSet<>();
        for (Region region : regions)
        {
            assignments.addAll(shippingEligibilityRepository.getShippingEligibilityAssigmentsByRegion(eligibility,
                            region));
        }
        for (ShippingEligibilityAssignment assignment : assignments)
        {
            ShippingMethod assignedShippingMethod = shippingMethodRepository.get(assignment.getShippingMethodID());
            // An assignment pointing at a method ID that no longer resolves is skipped silently.
            if ((assignedShippingMethod != null) && shippingMethodChecker.isActiveAndInTime(assignedShippingMethod, date))
            {
                shippingMethods.add(assignedShippingMethod);
            }
        }
        return shippingMethods;
    }

    /**
     * @see com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider#getEligibleShippingMethods(Product,
     *      Address, Address)
     */
    @Override
    @Deprecated
    public Set<ShippingMethod> getEligibleShippingMethods(Product product, Address destinationAddress, Address billingAddress)
    {
        // A null shipping date here makes the full overload ask the shipping date provider for the
        // date.
        return getEligibleShippingMethods(product, destinationAddress, billingAddress, null, null);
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
        // A null product yields an immutable empty set, unlike the mutable empty sets returned by
        // the later exits.
        if (product == null)
        {
            return Collections.emptySet();
        }
        Set<ShippingMethod> shippingMethods = new HashSet<>();
        // The caller's date takes priority; the provider is consulted only when none is given, so
        // the provider must be set before this overload runs without a date.
        if (shippingDate == null)
        {
            shippingDate = shippingDateProvider.getShippingDate();
        }
        // Step 1: resolve region without consumer groups
        Set<Region> regions;
        // Without a destination address the default region stands in for it; if there is no
        // default region, no method is eligible.
        if (destinationAddress == null)
        {
            regions = new HashSet<>();
            Region defaultRegion = regionRepository.getDefaultRegion();
            if (defaultRegion == null)
            {
                return shippingMethods;
            }
            regions.add(defaultRegion);
        }
        else
        {
            // Consumer groups, the invoice address and the extra objects play no part in this
            // provider's result.
            regions = regionResolver.determineRegions(destinationAddress);
        }
        // Step 2: get the FreightClasses
        Set<FreightClass> freightClasses = freightClassRepository.getFreightClasses(product.getProductRef());
        // Step 3: get the freight class that is matching the product
        FreightClass freightClass = null;
        // Only a product with exactly one freight class can be shipped here: none or two and more
        // classes both leave the freight class null and give an empty result.
        if (freightClasses.size() == 1)
        {
            freightClass = freightClasses.iterator().next();
        }
        if (freightClass == null)
        {
            return shippingMethods;
        }
        // Step 4: get the shipping methods for the product
        shippingMethods = getEligibleShippingMethods(freightClass, regions, shippingDate);

        return shippingMethods;
    }

    /**
     * Sets the shipping method repository.
     *
     * @param aShippingMethodRepository
     *            the new shipping method repository
     */
    public void setShippingMethodRepository(ShippingMethodRepository aShippingMethodRepository)
    {
        this.shippingMethodRepository = aShippingMethodRepository;
    }

    /**
     * Gets the eligibility repository.
     *
     * @return the eligibility repository
     */
    public ShippingEligibilityRepository getShippingEligibilityRepository()
    {
        return shippingEligibilityRepository;
    }

    /**
     * Sets the eligibility repository.
     *
     * @param aShippingEligibilityRepository
     *            the new eligibility repository
     */
    public void setShippingEligibilityRepository(ShippingEligibilityRepository aShippingEligibilityRepository)
    {
        this.shippingEligibilityRepository = aShippingEligibilityRepository;
    }

    /**
     * Gets the freight class repository.
     *
     * @return the freight class repository
     */
    public FreightClassRepository getFreightClassRepository()
    {
        return freightClassRepository;
    }

    /**
     * Sets the freight class repository.
     *
     * @param aFreightClassRepository
     *            the new freight class repository
     */
    public void setFreightClassRepository(FreightClassRepository aFreightClassRepository)
    {
        this.freightClassRepository = aFreightClassRepository;
    }

    /**
     * Gets the region resolver.
     *
     * @return the region resolver
     */
    public RegionResolver getRegionResolver()
    {
        return regionResolver;
    }

    /**
     * Sets the region resolver.
     *
     * @param aRegionResolver
     *            the new region resolver
     */
    public void setRegionResolver(RegionResolver aRegionResolver)
    {
        this.regionResolver = aRegionResolver;

    }

    /**
     * Sets the region repository.
     *
     * @param aRegionRepository
     *            the new region repository
     */
    public void setRegionRepository(RegionRepository aRegionRepository)
    {
        this.regionRepository = aRegionRepository;
    }

}
