/* Stand-in of the host's factory of orders (fulfillment.OrderPO) in the in-memory ORM. */
package com.cyrinor.beehive.bts.internal.orderprocess.fulfillment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Date;

public class OrderPOFactory extends Factory
{
    public OrderPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new empty order of the domain, created now. */
    public OrderPO create(Domain domain)
    {
        OrderPO order = (OrderPO)getEngine().getPersistenceManager().createObject(
                        new OrderPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        order.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getUUID());
        order.setCreationDate(new Date());
        return order;
    }

    public OrderPO getObjectByPrimaryKey(OrderPOKey key)
    {
        return (OrderPO)getObjectByPrimaryKeyObject(key);
    }
}
