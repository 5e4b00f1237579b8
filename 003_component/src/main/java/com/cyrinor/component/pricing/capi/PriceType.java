package com.cyrinor.component.pricing.capi;

/**
 * Whether prices are shown as net or as gross prices.
 */
public enum PriceType
{
    NET, GROSS;

    /** The price type of the name, in any case (such as a preference's "gross"). */
    public static PriceType getPriceType(String name)
    {
        // The root locale keeps the result independent of the default locale, so " Gross " gives
        // GROSS. An unknown name throws IllegalArgumentException.
        return valueOf(name.trim().toUpperCase(java.util.Locale.ROOT));
    }

    /** The name of the price type, as getPriceType reads it (such as "gross"). */
    public String getName()
    {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
