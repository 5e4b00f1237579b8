/* Stand-in of the host server's factory of profiles in the in-memory ORM. */
package com.cyrinor.beehive.core.internal.profile;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class BasicProfilePOFactory extends Factory
{
    public BasicProfilePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** Makes the profile with that UUID in the domain (none if null). */
    public BasicProfilePO create(String uuid, Domain domain)
    {
        BasicProfilePO profile = (BasicProfilePO)getEngine().getPersistenceManager()
                        .createObject(new BasicProfilePOKey(uuid), getClassDescription());
        profile.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain == null ? null : domain.getUUID());
        return profile;
    }

    public BasicProfilePO getObjectByPrimaryKey(BasicProfilePOKey key)
    {
        return (BasicProfilePO)getObjectByPrimaryKeyObject(key);
    }
}
