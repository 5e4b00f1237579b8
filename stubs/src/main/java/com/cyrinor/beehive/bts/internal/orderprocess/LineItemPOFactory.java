/* Stand-in of the host's factory of line items of every kind in the in-memory ORM: finds them by UUID; the
   factories of product and service line items make them. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class LineItemPOFactory extends Factory
{
    public LineItemPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new line item of this factory's class and that name in the container, after its other line items. */
    protected LineItemPO createLineItem(LineItemCtnr lineItemCtnr, String name)
    {
        LineItemPO item = (LineItemPO)getEngine().getPersistenceManager().createObject(
                        new ExtensibleObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        item.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, lineItemCtnr.getDomainID());
        item.setAttributeValue(getClassDescription().getAttributeDescription("position"), ((LineItemCtnrPO)lineItemCtnr).nextPosition());
        item.setAttributeValue(getClassDescription().getAttributeDescription("lineItemCtnrID"), lineItemCtnr.getUUID());
        item.setAttributeValue(getClassDescription().getAttributeDescription("name"), name);
        ((LineItemCtnrPO)lineItemCtnr).touch();
        return item;
    }
}
