/* Stand-in of the host's computed item of a product line item in the basket calculation. */
package com.cyrinor.beehive.bts.capi.orderprocess.calculation;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

public interface ComputedProductLineItem extends ComputedItem
{
    ProductLineItem getProductLineItem();

    Quantity getQuantity();

    ProductRef getProductRef();
}
