/* Stand-in of the host's inventory service. */
package com.cyrinor.beehive.xcs.capi.inventory;

import com.cyrinor.beehive.xcs.common.ProductRef;

public interface InventoryService
{
    InventoryStatus getInventoryStatusForProduct(ProductRef productRef, InventoryRequestCtnr requestContainer);
}
