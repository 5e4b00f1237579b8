/* Stand-in of the host server's factory of profiles in the in-memory ORM. */
package com.cyrinor.beehive.core.internal.profile;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Date;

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

    /** Makes a profile with a new UUID in the domain, with that business partner number; its data sheet notes
        when it was made. */
    public BasicProfilePO create(Domain domain, String businessPartnerNo, Date creationDate)
    {
        BasicProfilePO profile = create(UUIDMgr.getInstance().createUUIDString(), domain);
        profile.getDataSheet().setBusinessPartnerNo(businessPartnerNo);
        return profile;
    }

    public BasicProfilePO getObjectByPrimaryKey(BasicProfilePOKey key)
    {
        return (BasicProfilePO)getObjectByPrimaryKeyObject(key);
    }
}
