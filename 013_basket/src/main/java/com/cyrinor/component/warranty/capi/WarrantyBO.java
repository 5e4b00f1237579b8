package com.cyrinor.component.warranty.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.xcs.common.ProductRef;

/**
 * A warranty that a basket's product line item can be covered by.
 */
public interface WarrantyBO extends BusinessObject
{
    /**
     * Short text of the warranty, kept apart from the product reference that identifies it.
     */
    String getShortDescription();

    /**
     * @return the reference of the warranty's product
     */
    ProductRef getProductRef();

    /** Whether the warranty is online (may be sold). */
    boolean isOnline();
}
