/* Stand-in of the host's mapper of inventory request contexts (the application's named object
   "inventoryContextToSeverityMapper", of an inventory component that is not in the tree). */
package com.cyrinor.beehive.xcs.capi.inventory;

import com.cyrinor.beehive.core.capi.domain.Domain;

public interface InventoryContextToSeverityMapper
{
    InventoryRequestCtnr createRequestContainer(Domain domain, String inventoryRequestContext);
}
