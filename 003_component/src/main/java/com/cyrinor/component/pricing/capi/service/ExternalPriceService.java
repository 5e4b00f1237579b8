package com.cyrinor.component.pricing.capi.service;

/**
 * Interface to be implemented by the Pricing Component.
 */
public interface ExternalPriceService {
}
