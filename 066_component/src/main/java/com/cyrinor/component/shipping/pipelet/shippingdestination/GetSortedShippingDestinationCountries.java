package com.cyrinor.component.shipping.pipelet.shippingdestination;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.shipping.capi.shippingdestination.ShippingDestinationCountriesProvider;

import java.util.List;

/**
 * 
 * Returns an iterator with the sorted shipping destination countries of a given provider.
 * 
 * 
 */
public class GetSortedShippingDestinationCountries extends Pipelet
{

    /**
     * The {@link java.util.Iterator} with the resolved {@link Country countries}.
     */
    public static final String DN_COUNTRIES = "Countries";

    /**
     * The {@link ShippingDestinationCountriesProvider} to use for countries to be returned.
     */
    public static final String DN_SHIPPING_DESTINATION_COUNTRIES_PROVIDER = "ShippingDestinationCountriesProvider";

    @Override
    public int execute(PipelineDictionary dict)
    {
        // getRequired makes the provider mandatory; the sorted list keeps the provider's order.
        ShippingDestinationCountriesProvider provider = (ShippingDestinationCountriesProvider)dict
                        .getRequired(DN_SHIPPING_DESTINATION_COUNTRIES_PROVIDER);
        List<Country> destinationCountries = provider.getSortedDestinationCountries();
        dict.put(DN_COUNTRIES, destinationCountries.iterator());
        return PIPELET_NEXT;
    }
}
