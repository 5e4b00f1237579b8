package com.cyrinor.component.pricing.capi;

/**
 * Whether prices are shown as net or as gross prices.
 */
public enum PriceType
{
    NET, GROSS
}
