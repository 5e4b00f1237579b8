package com.cyrinor.component.pricing.capi.provider;

/**
 * This interface describes the constants necessary for the business object and their defaults.
 *
 */
public interface PriceProviderConstants {
    /**
     * Default cache size configuration constant.
     */
    final int DEFAULT_PRICE_HIT_CACHE_SIZE = 250;

    /**
     * Cache Expiration configuration constant.
     */
    final int DEFAULT_PRICE_MISS_CACHE_EXPIRATION = 60000;
}
