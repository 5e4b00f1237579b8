/* Stand-in of the host's factory of service line items in the in-memory ORM. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ServiceLineItemPOFactory extends LineItemPOFactory
{
    public ServiceLineItemPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new line item of that name in the container, placed after its other line items. */
    public ServiceLineItemPO create(LineItemCtnr lineItemCtnr, String name)
    {
        return (ServiceLineItemPO)createLineItem(lineItemCtnr, name);
    }

    /** A new line item of the container (in the domain), without a name yet. */
    public ServiceLineItemPO create(com.cyrinor.beehive.core.capi.domain.Domain domain, LineItemCtnrPO lineItemCtnr)
    {
        ServiceLineItemPO item = create(lineItemCtnr, null);
        item.setDomain(domain);
        return item;
    }
}
