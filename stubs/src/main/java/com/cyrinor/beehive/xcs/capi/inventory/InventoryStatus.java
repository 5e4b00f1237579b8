/* Stand-in of the host's inventory status of a product. */
package com.cyrinor.beehive.xcs.capi.inventory;

import com.cyrinor.beehive.xcs.common.ProductRef;

public interface InventoryStatus
{
    ProductRef getProductRef();
    /** The stock of an available product that keeps no count. */
    java.math.BigDecimal UNSPECIFIED_AVAILABLE = java.math.BigDecimal.valueOf(-1);
    boolean isInStock();
    /** The stock of the product (UNSPECIFIED_AVAILABLE if no count is kept). */
    java.math.BigDecimal getStock();
}
