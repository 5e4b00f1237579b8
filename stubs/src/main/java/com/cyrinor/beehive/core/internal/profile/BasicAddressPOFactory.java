/* Stand-in of the host server's factory of profile addresses in the in-memory ORM. */
package com.cyrinor.beehive.core.internal.profile;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class BasicAddressPOFactory extends Factory
{
    public BasicAddressPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** Makes a new address of that name for the profile, in the profile's domain. */
    public BasicAddressPO create(BasicProfilePO profile, String addressName)
    {
        BasicAddressPO address = (BasicAddressPO)getEngine().getPersistenceManager()
                        .createObject(new BasicAddressPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        address.setAttributeValue(getClassDescription().getAttributeDescription("profileID"), profile.getUUID());
        address.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, profile.getDomainID());
        address.setAddressName(addressName);
        return address;
    }

    public BasicAddressPO getObjectByPrimaryKey(BasicAddressPOKey key)
    {
        return (BasicAddressPO)getObjectByPrimaryKeyObject(key);
    }
}
