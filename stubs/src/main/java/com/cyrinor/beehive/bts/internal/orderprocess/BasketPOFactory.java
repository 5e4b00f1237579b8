/* Stand-in of the host's factory of baskets in the in-memory ORM. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Date;

public class BasketPOFactory extends com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPOFactory
{
    public BasketPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new empty basket of the domain, created now. */
    public BasketPO create(Domain domain)
    {
        BasketPO basket = (BasketPO)getEngine().getPersistenceManager().createObject(
                        new ExtensibleObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        basket.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getUUID());
        basket.setCreationDate(new Date());
        return basket;
    }
}
