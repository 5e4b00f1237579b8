/* Stand-in of the host server's factory of addresses in the in-memory ORM. */
package com.cyrinor.beehive.core.internal.profile;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class AddressPOFactory extends Factory
{
    public AddressPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** Makes an empty address with a new UUID. */
    public AddressPO create()
    {
        AddressPO address = (AddressPO)getEngine().getPersistenceManager()
                        .createObject(new AddressPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        address.setLastModified();
        return address;
    }
}
