package com.cyrinor.component.addresscheck.capi;

/**
 * Outcome of one validation run. Only ADDRESS_VALIDATION_SUGGESTLIST implies the response carries
 * suggested addresses to offer instead.
 */
public enum AddressValidationResults
{
    /**
     * Address validation wasn't executed
     */
    ADDRESS_VALIDATION_UNDEFINED,
    /**
     * Address validation encountered a technical error
     */
    ADDRESS_VALIDATION_PROCESSING_ERROR,
    /**
     * Address validation was successful
     */
    ADDRESS_VALIDATION_OKAY,
    /**
     * Address validation found one or several suggestions for the original address
     */
    ADDRESS_VALIDATION_SUGGESTLIST,
    /**
     * Address validation failed
     */
    ADDRESS_VALIDATION_FAILED
}
