/* Stand-in of the host's inventory status of a product: its stock (UNSPECIFIED_AVAILABLE, -1, if no stock is kept),
   whether it is on back order, and whether the quantity asked for is in stock. */
package com.cyrinor.beehive.xcs.capi.inventory;

import com.cyrinor.beehive.xcs.common.ProductRef;

import java.math.BigDecimal;

public interface InventoryStatus
{
    BigDecimal UNSPECIFIED_AVAILABLE = BigDecimal.valueOf(-1);

    ProductRef getProductRef();

    BigDecimal getStock();

    boolean isOnBackOrder();

    boolean isInStock();
}
