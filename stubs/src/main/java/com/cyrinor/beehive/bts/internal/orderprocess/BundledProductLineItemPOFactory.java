/* Stand-in of the host's factory of bundled product line items in the in-memory ORM. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class BundledProductLineItemPOFactory extends Factory
{
    public BundledProductLineItemPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new, empty bundled product line item of the product line item. */
    public BundledProductLineItemPO create(ProductLineItem productLineItem)
    {
        BundledProductLineItemPO item = (BundledProductLineItemPO)getEngine().getPersistenceManager().createObject(
                        new ExtensibleObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        item.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, productLineItem.getDomainID());
        item.setAttributeValue(getClassDescription().getAttributeDescription("productLineItemID"), productLineItem.getUUID());
        return item;
    }

    /** A new, empty bundled product line item of the domain, of no product line item yet. */
    public BundledProductLineItemPO create(com.cyrinor.beehive.core.capi.domain.Domain domain)
    {
        BundledProductLineItemPO item = (BundledProductLineItemPO)getEngine().getPersistenceManager().createObject(
                        new ExtensibleObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        item.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getUUID());
        return item;
    }
}
