/* Stand-in of the host's container of an inventory request. */
package com.cyrinor.beehive.xcs.capi.inventory;

public interface InventoryRequestCtnr
{
}
