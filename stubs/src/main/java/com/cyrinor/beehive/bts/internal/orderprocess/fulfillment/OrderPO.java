/* Stand-in of the host's persistent order under the host's name (the ORM schema registers it): the stand-in's
   order (orderprocess.OrderPO), whose factory finds these orders too. */
package com.cyrinor.beehive.bts.internal.orderprocess.fulfillment;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class OrderPO extends com.cyrinor.beehive.bts.internal.orderprocess.OrderPO
{
    public OrderPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }
}
