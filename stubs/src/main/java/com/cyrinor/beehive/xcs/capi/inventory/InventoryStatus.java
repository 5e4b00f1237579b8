/* Stand-in of the host's inventory status of a product. */
package com.cyrinor.beehive.xcs.capi.inventory;

import com.cyrinor.beehive.xcs.common.ProductRef;

public interface InventoryStatus
{
    ProductRef getProductRef();
}
