package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Creates {@link Location} from {@link com.cyrinor.component.region.capi.geoobject.Location}.
 */
public class LocationFactory
                implements
                    ShippingRuleObjectFactory<com.cyrinor.component.region.capi.geoobject.Location, Location>
{
    @Override
    public Class<com.cyrinor.component.region.capi.geoobject.Location> getSourceType()
    {
        return com.cyrinor.component.region.capi.geoobject.Location.class;
    }

    @Override
    public Class<Location> getDestinationType()
    {
        return Location.class;
    }

    /**
     * Creates the business object representation of the shipping rule context object.
     * 
     * @param source
     *            The source object to create the business object representation from.
     * @return The business object.
     */
    @Override
    public Location create(com.cyrinor.component.region.capi.geoobject.Location source)
    {
        Location location = new Location();
        // The id is qualified by country, for example "Berlin_DE", while the postal code is left
        // unqualified here, unlike the bill-to location.
        location.setId(source.getId() + "_" + source.getCountry().getId());
        location.setPostalcode(source.getPostalCode());

        return location;
    }
}
