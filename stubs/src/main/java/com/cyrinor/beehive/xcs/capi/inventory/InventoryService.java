/* Stand-in of the host's inventory service. */
package com.cyrinor.beehive.xcs.capi.inventory;

import com.cyrinor.beehive.xcs.common.ProductRef;

import java.math.BigDecimal;
import java.util.Map;

public interface InventoryService
{
    InventoryStatus getInventoryStatusForProduct(ProductRef productRef, InventoryRequestCtnr requestContainer);

    /** The statuses of the products for the quantities asked for. */
    Map<ProductRef, InventoryStatus> getInventoryStatusForProducts(Map<ProductRef, BigDecimal> quantities,
                    InventoryRequestCtnr requestContainer);

    /** Books the amounts of the products. */
    BookingStatus bookInventory(Map<ProductRef, BigDecimal> amounts);

    /** Gives back the booked amounts of the products. */
    void rollbackBooking(Map<ProductRef, BigDecimal> amounts);
}
