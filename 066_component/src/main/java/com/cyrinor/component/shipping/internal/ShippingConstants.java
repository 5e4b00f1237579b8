/*
 * Holds the configuration key that MultipleShippingConfigProviderImpl reads to decide whether
 * multiple shipments are allowed.
 */
package com.cyrinor.component.shipping.internal;

public class ShippingConstants {
    /**
     * Private constructor
     */
    private ShippingConstants() {
        throw new IllegalAccessError("Cannot be instantiated because it's a utility class");
    }
    
    public static final String MULTIPLE_SHIPMENTS_SUPPORTED = "MultipleShipmentsSupported";
}
