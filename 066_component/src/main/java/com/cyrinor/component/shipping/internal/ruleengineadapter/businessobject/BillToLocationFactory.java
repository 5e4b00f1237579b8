package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.wrapper.BillToLocationWrapper;

/**
 * Creates {@link BillToLocation} from {@link BillToLocationWrapper}.
 */
public class BillToLocationFactory implements ShippingRuleObjectFactory<BillToLocationWrapper, BillToLocation>
{
    @Override
    public Class<BillToLocationWrapper> getSourceType()
    {
        return BillToLocationWrapper.class;
    }

    @Override
    public Class<BillToLocation> getDestinationType()
    {
        return BillToLocation.class;
    }

    /**
     * Creates the business object representation of the shipping rule context object.
     * 
     * @param source
     *            The source object to create the business object representation from.
     * @return The business object.
     */
    @Override
    public BillToLocation create(BillToLocationWrapper source)
    {
        BillToLocation billToLocation = new BillToLocation();
        billToLocation.setId(source.getLocation().getId());
        billToLocation.setName(source.getLocation().getName());
        // The postal code is suffixed with the country id, for example "12345_DE", so equal codes
        // in different countries stay distinct.
        billToLocation.setPostalcode(source.getLocation().getPostalCode() + "_" + source.getLocation().getCountry().getId());

        return billToLocation;
    }
}
