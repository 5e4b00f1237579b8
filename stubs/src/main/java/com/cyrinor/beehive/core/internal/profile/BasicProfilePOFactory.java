/* Stand-in of the host server's factory of profiles in the in-memory ORM. */
package com.cyrinor.beehive.core.internal.profile;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class BasicProfilePOFactory extends Factory
{
    public BasicProfilePOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
        BasicProfilePO.loginAttribute = cd.getAttributeDescription("login");
        BasicProfilePO.typeCodeAttribute = cd.getAttributeDescription("typeCode");
    }

    /** Makes the profile of the user (its ID) in the domain (null: none); a user has one profile. */
    public BasicProfilePO create(String userID, Domain domain)
    {
        if (getObjectByPrimaryKey(new BasicProfilePOKey(userID)) != null)
        {
            throw new CreateException("The user " + userID + " has a profile already.");
        }
        BasicProfilePO profile = (BasicProfilePO)getEngine().getPersistenceManager().createObject(new BasicProfilePOKey(userID),
                        getClassDescription());
        profile.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain == null ? null : domain.getUUID());
        return profile;
    }

    public BasicProfilePO getObjectByPrimaryKey(BasicProfilePOKey key)
    {
        return (BasicProfilePO)getObjectByPrimaryKeyObject(key);
    }
}
