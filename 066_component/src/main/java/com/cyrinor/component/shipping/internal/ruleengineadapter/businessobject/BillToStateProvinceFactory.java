package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.wrapper.BillToStateProvinceWrapper;

/**
 * Creates {@link BillToStateProvince} from {@link BillToStateProvinceWrapper}.
 */
public class BillToStateProvinceFactory implements ShippingRuleObjectFactory<BillToStateProvinceWrapper, BillToStateProvince>
{
    @Override
    public Class<BillToStateProvinceWrapper> getSourceType()
    {
        return BillToStateProvinceWrapper.class;
    }

    @Override
    public Class<BillToStateProvince> getDestinationType()
    {
        return BillToStateProvince.class;
    }

    /**
     * Creates the business object representation of the shipping rule context object.
     * 
     * @param source
     *            The source object to create the business object representation from.
     * @return The business object.
     */
    @Override
    public BillToStateProvince create(BillToStateProvinceWrapper source)
    {
        BillToStateProvince billToStateProvince = new BillToStateProvince();
        // The id is qualified by country, for example "CA_US", because state codes repeat across
        // countries.
        billToStateProvince.setId(source.getStateProvince().getId() + "_" + source.getStateProvince().getCountry().getId());

        return billToStateProvince;
    }
}
