package com.cyrinor.component.shipping.capi.shippingdestination;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.region.capi.geoobject.Country;

import java.util.List;
import java.util.Set;

/**
 * This is the interface ShippingDestinationCountriesProvider.
 * This interface provides the shipping destination countries.
 */
public interface ShippingDestinationCountriesProvider
{
    /**
     * Returns all destination countries.
     *
     * @return Set<Country>
     */
    public Set<Country> getDestinationCountries();

    /**
     * Returns the sorted list of destination countries.
     *
     * @return List<Country>
     */
    public List<Country> getSortedDestinationCountries();

    /**
     * Returns the {@link Domain} that is associated with this provider.
     *
     * @return associated domain
     */
    public Domain getDomain();
}
