/* Stand-in of the host's result of an inventory booking: whether all was booked, what was booked of a
   booking that was not, and the inventory status of the products not booked. */
package com.cyrinor.beehive.xcs.capi.inventory;

import com.cyrinor.beehive.xcs.common.ProductRef;

import java.math.BigDecimal;
import java.util.Map;

public class BookingStatus
{
    private final boolean booked;
    private final Map<ProductRef, BigDecimal> bookedAmounts;
    private final Map<ProductRef, InventoryStatus> inventoryStatus;

    public BookingStatus(boolean booked, Map<ProductRef, BigDecimal> bookedAmounts, Map<ProductRef, InventoryStatus> inventoryStatus)
    {
        this.booked = booked;
        this.bookedAmounts = bookedAmounts;
        this.inventoryStatus = inventoryStatus;
    }

    public boolean isBooked()
    {
        return booked;
    }

    public Map<ProductRef, BigDecimal> getBookedAmounts()
    {
        return bookedAmounts;
    }

    public Map<ProductRef, InventoryStatus> getInventoryStatus()
    {
        return inventoryStatus;
    }
}
