package com.cyrinor.component.taxation.capi.basket;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.taxation.capi.TaxationService;

/**
 * Basket-specific taxation service interface.
 *
 * @see BasketTaxRecord
 */
public interface BasketTaxationService extends TaxationService<BasketBO, BasketTaxRecord> {
}
