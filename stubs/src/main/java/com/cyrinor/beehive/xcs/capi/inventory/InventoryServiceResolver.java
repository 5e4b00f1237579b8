/* Stand-in of the host's resolver of the inventory service (the application's named object
   "inventoryServiceResolver", of an inventory component that is not in the tree). */
package com.cyrinor.beehive.xcs.capi.inventory;

public interface InventoryServiceResolver
{
    InventoryService getInventoryService();
}
