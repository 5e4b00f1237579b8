package com.cyrinor.component.shipping.pipelet.shippingdestination;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.shipping.capi.shippingdestination.ShippingDestinationCountriesProvider;

import java.util.Set;

/**
 * Returns an iterator with all shipping destination countries of the current application.
 */
public class GetShippingDestinationCountries extends Pipelet
{
    /**
     * The {@link java.util.Iterator} with the resolved {@link Country countries}.
     */
    public static final String DN_SHIPPING_COUNTRIES = "ShippingCountries";
    
    /**
     * The execute method of the pipelet.
     * 
     * @param dict
     *            is the pipeline dictionary
     * 
     * @return 1 (PIPELET_NEXT)
     * 
     * @throws PipeletExecutionException
     *             in case of any errors (as far as we can anticipate).
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        App currentApp = AppContextUtil.getCurrentAppContext().getApp();
        // Unlike the sorted variant, the provider comes from the current application rather than
        // from the dictionary.
        ShippingDestinationCountriesProvider provider = (ShippingDestinationCountriesProvider)currentApp.getNamedObject("shippingDestinationCountriesProvider");
        Set<Country> destinationCountries = provider.getDestinationCountries();
        // The iteration order is whatever the provider's set gives; use the sorted pipelet when
        // order matters.
        dict.put(DN_SHIPPING_COUNTRIES, destinationCountries.iterator());

        return PIPELET_NEXT;
    }
}
