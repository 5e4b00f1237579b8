/*
 * Gives an order access to its recurring order ID and recurring order document number, read from
 * and written to the order's OrderPO. Every public method reaches that OrderPO through getOrder,
 * which finds it lazily via the order's "PersistentObjectBOExtension" extension and caches it in
 * orderPO.
 */
package com.cyrinor.component.order_orm.internal.extension;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.bts.internal.orderprocess.fulfillment.OrderPO;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBORecurringExtension;

public class ORMOrderBORecurringExtensionImpl extends AbstractBusinessObjectExtension<OrderBO> implements OrderBORecurringExtension
{

    /**
     * The field stays null until getOrder first runs; after that it is fixed for the lifetime of
     * the extension.
     */
    private OrderPO orderPO = null;

    /**
     * Instantiates a new ORM order bo recurring extension impl.
     *
     * @param extensionID
     *            the extension id
     * @param extendedObject
     *            the extended object
     */
    public ORMOrderBORecurringExtensionImpl(String extensionID, OrderBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrinor.component.order.capi.extension.OrderBORecurringExtension#getRecurringOrderID()
     */
    @Override
    public String getRecurringOrderID()
    {
        return getOrder().getRecurringOrderID();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrinor.component.order.capi.extension.OrderBORecurringExtension#setRecurringOrderID(java.
     * lang.String)
     */
    @Override
    public void setRecurringOrderID(String recurringOrderID)
    {
        // A null ID is refused with a NullPointerException carrying this message, so this setter
        // can link an order to a recurring order but never clear the link.
        Preconditions.checkNotNull(recurringOrderID, "RecurringOrderID must be not null");
        getOrder().setRecurringOrderID(recurringOrderID);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.order.capi.extension.OrderBORecurringExtension#isRecurring()
     */
    @Override
    public boolean isRecurring()
    {
        // Recurring means the stored ID is not null, as reported by the persistent object's null
        // flag for that column rather than by checking the string here.
        return !getOrder().getRecurringOrderIDNull();
    }

    /**
     * Synchronized so that concurrent first calls do one lookup and share one cached object. The
     * casts throw ClassCastException if the named extension is not a PersistentObjectBOExtension
     * or its object is not an OrderPO.
     */
    private synchronized OrderPO getOrder()
    {
        if (orderPO == null)
        {
            PersistentObjectBOExtension persistentObjectBOExtension = (PersistentObjectBOExtension)getExtendedObject()
                            .getExtension("PersistentObjectBOExtension");
            orderPO = (OrderPO)persistentObjectBOExtension.getPersistentObject();
        }
        return orderPO;
    }

    @Override
    public String getRecurringOrderDocumentNo()
    {

        return getOrder().getRecurringOrderDocumentNo();
    }
}
