package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.user.capi.UserBO;

/**
 * A user extension of an order.
 *
 * @see OrderBO
 */
public interface OrderBOUserExtension extends BusinessObjectExtension<OrderBO>
{
    /**
     * Extension ID constant
     */
    static final String EXTENSION_ID = "OrderUser";

    /**
     * Returns the user who bought the order.
     *
     * @return the buyer
     */
    UserBO getBuyer();
}
