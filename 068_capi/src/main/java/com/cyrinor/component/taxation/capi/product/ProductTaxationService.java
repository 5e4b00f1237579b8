package com.cyrinor.component.taxation.capi.product;

import com.cyrinor.component.taxation.capi.SingleItemTaxRecord;
import com.cyrinor.component.taxation.capi.TaxationService;

/**
 * Product-specific taxation service interface.
 *
 * @see SingleItemTaxRecord
 */
public interface ProductTaxationService extends TaxationService<ProductTaxationSubject, SingleItemTaxRecord> {
}
