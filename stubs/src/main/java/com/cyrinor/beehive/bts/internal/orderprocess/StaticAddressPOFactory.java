/* Stand-in of the host's factory of static addresses in the in-memory ORM. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.core.internal.profile.AddressPOKey;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class StaticAddressPOFactory extends Factory
{
    public StaticAddressPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new, empty static address of the line item container. */
    public StaticAddressPO create(LineItemCtnr lineItemCtnr)
    {
        StaticAddressPO address = (StaticAddressPO)getEngine().getPersistenceManager().createObject(
                        new AddressPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        address.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, lineItemCtnr.getDomainID());
        address.setAttributeValue(getClassDescription().getAttributeDescription("lineItemCtnrID"), lineItemCtnr.getUUID());
        return address;
    }

    public StaticAddressPO getObjectByPrimaryKey(StaticAddressPOKey key)
    {
        return (StaticAddressPO)getObjectByPrimaryKeyObject(key);
    }

    /** A new, empty static address of the line item container in the domain. */
    public StaticAddressPO create(com.cyrinor.beehive.core.capi.domain.Domain domain, LineItemCtnr lineItemCtnr)
    {
        StaticAddressPO address = create(lineItemCtnr);
        address.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getUUID());
        return address;
    }
}
