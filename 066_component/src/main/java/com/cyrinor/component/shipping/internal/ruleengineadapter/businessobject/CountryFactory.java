package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Creates {@link Country} from {@link com.cyrinor.component.region.capi.geoobject.Country}.
 */
public class CountryFactory
                implements
                    ShippingRuleObjectFactory<com.cyrinor.component.region.capi.geoobject.Country, Country>
{
    @Override
    public Class<com.cyrinor.component.region.capi.geoobject.Country> getSourceType()
    {
        return com.cyrinor.component.region.capi.geoobject.Country.class;
    }

    @Override
    public Class<Country> getDestinationType()
    {
        return Country.class;
    }

    /**
     * Creates the business object representation of the shipping rule context object.
     * 
     * @param source
     *            The source object to create the business object representation from.
     * @return The business object.
     */
    @Override
    public Country create(com.cyrinor.component.region.capi.geoobject.Country source)
    {
        Country country = new Country();

        // Only the country id is copied, so conditions can test countries only by that id.
        country.setId(source.getId());

        return country;
    }
}
