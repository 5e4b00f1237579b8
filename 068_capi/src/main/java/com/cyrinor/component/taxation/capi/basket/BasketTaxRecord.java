package com.cyrinor.component.taxation.capi.basket;

import com.cyrinor.component.taxation.capi.TaxRecord;

/**
 * Holds all tax information for a single basket.
 */
public interface BasketTaxRecord extends TaxRecord {
}
