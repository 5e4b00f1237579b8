package com.cyrinor.component.shipping.internal.impex.productextracharge;

import com.cyrinor.beehive.core.capi.impex.DTD;

/**
 * @cyrinor.featuredescription The definition of the 'DTDProductShippingSurcharge DTD'.
 */
public interface DTDProductShippingSurcharge extends DTD
{
    /**
     * Root element with all shipping surcharges
     */
    public static final String ELEMENT_SHIPPINGSURCHARGES = "shippingsurcharges";
    /**
     * Child element of ShippingSurcharges
     */
    public static final String ELEMENT_SHIPPINGSURCHARGE = "shippingsurcharge";
    /**
     * Element containing the shipping-method id
     */
    public static final String ELEMENT_SHIPPINGMETHOD_ID = "shippingmethod-id";
    /**
     * Element containing the region id
     */
    public static final String ELEMENT_REGION_ID = "region-id";
    /**
     * Attribute containing the domain id.
     */
    public static final String ATTRIBUTE_SHIPPINGSURCHARGE_DOMAIN = "domain";
    /**
     * Attribute containing the type of shipping surcharges.
     */
    public static final String ATTRIBUTE_SHIPPINGSURCHARGE_TYPE = "type";
    /**
     * Attribute containing the type of override shipping surcharges.
     */
    public static final String ATTRIBUTE_SHIPPINGSURCHARGE_TYPE_OVERRIDE = "override";

}
