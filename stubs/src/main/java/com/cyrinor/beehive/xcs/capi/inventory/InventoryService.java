/* Stand-in of the host's inventory service. */
package com.cyrinor.beehive.xcs.capi.inventory;

import com.cyrinor.beehive.xcs.common.ProductRef;

public interface InventoryService
{
    InventoryStatus getInventoryStatusForProduct(ProductRef productRef, InventoryRequestCtnr requestContainer);

    /** Books the amounts of the products. */
    BookingStatus bookInventory(java.util.Map<ProductRef, java.math.BigDecimal> amounts);

    /** Gives back the booked amounts of the products. */
    void rollbackBooking(java.util.Map<ProductRef, java.math.BigDecimal> amounts);
}
