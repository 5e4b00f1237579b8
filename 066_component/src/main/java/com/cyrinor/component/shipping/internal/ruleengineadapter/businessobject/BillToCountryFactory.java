package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.wrapper.BillToCountryWrapper;

/**
 * Creates {@link BillToCountry} from {@link BillToCountryWrapper}.
 */
public class BillToCountryFactory implements ShippingRuleObjectFactory<BillToCountryWrapper, BillToCountry>
{
    /**
     * Bill-to country carries only its id and no custom attributes.
     */
    @Override
    public Class<BillToCountryWrapper> getSourceType()
    {
        return BillToCountryWrapper.class;
    }

    @Override
    public Class<BillToCountry> getDestinationType()
    {
        return BillToCountry.class;
    }

    /**
     * Creates the business object representation of the shipping rule context object.
     * 
     * @param source
     *            The source object to create the business object representation from.
     * @return The business object.
     */
    @Override
    public BillToCountry create(BillToCountryWrapper source)
    {
        // Only the country id is copied into the business object, so conditions can test the
        // bill-to country by id alone.
        BillToCountry billToCountry = new BillToCountry();
        billToCountry.setId(source.getCountry().getId());

        return billToCountry;
    }
}
