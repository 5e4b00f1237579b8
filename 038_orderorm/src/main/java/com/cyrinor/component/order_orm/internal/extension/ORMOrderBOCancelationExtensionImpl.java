/*
 * Answers whether an order may be canceled by looking up its current status in a set of status
 * strings handed in by OrderBOCancelationExtensionFactory.
 */
package com.cyrinor.component.order_orm.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBOCancelationExtension;

import java.util.Set;

public class ORMOrderBOCancelationExtensionImpl extends AbstractBusinessObjectExtension<OrderBO>
                implements OrderBOCancelationExtension<OrderBO>
{
    private Set<String> cancelableOrderStatuses;

    public ORMOrderBOCancelationExtensionImpl(String extensionID, OrderBO extendedObject,
                    Set<String> cancelableOrderStatuses)
    {
        super(extensionID, extendedObject);
        this.cancelableOrderStatuses = cancelableOrderStatuses;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrinor.component.order.capi.extension.OrderBOCancelationExtension#isCancelable()
     */
    @Override
    public boolean isCancelable()
    {
        // The status is read on every call and never cached, so the answer follows later status
        // changes of the order; the set is used as passed in.
        return cancelableOrderStatuses.contains(getExtendedObject().getStatus());
    }
}
