/*
 * Exposes the basket ID of an order business object by reaching through its persistent-object
 * extension to the underlying persistent Order. The constructor resolves that Order once and keeps
 * it, so getBasketID only reads from the stored reference.
 */
package com.cyrinor.component.order.costobject.orm.internal.order;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.order.capi.OrderBO;

public class ORMOrderBOBasketIDExtensionImpl extends AbstractBusinessObjectExtension<OrderBO>
{
    public static final String EXTENSION_ID = "BasketID";

    private Order order;

   /**
    * Constructor
    * @param extensionID the name of this extension.
    * @param extendedObject the extended object.
    */
   public ORMOrderBOBasketIDExtensionImpl(String extensionID, OrderBO extendedObject)
   {
      super(extensionID, extendedObject);

      // The extension is looked up by its string name. Without it there is no Order to read, so
      // construction stops here rather than leaving getBasketID to fail later.
      PersistentObjectBOExtension poExtension =
        (PersistentObjectBOExtension) extendedObject.getExtension("PersistentObjectBOExtension");
      if (poExtension == null)
      {
         throw new IllegalStateException(
               "The order implementation '"
               + extendedObject.getClass()
               + "' doesn't support the PersistentObjectBOExtension. If this is correct please replace this extension.");
      }
      // The cast requires the persistent object to be an Order; any other type raises
      // ClassCastException here.
      order = (Order)poExtension.getPersistentObject();
   }

    public String getBasketID()
    {
        return order.getBasketID();
    }
}
