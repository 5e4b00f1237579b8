package com.cyrinor.component.warranty.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * The warranty of a product line item: the data bean that an order's and a basket's warranty line items hold beside
 * the warranty product.
 */
public interface WarrantyBO extends BusinessObject
{
}
