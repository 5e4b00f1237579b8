/*
 * Makes consumer groups under fresh UUID keys and finds them by primary key or by their ID and
 * domain. Its constructor also sets the static attribute descriptions that ConsumerGroupPO reads,
 * so this factory must be built before any consumer group's attributes are read.
 */
package com.cyrinor.component.foundation.internal.usergroup;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Iterator;

/**
 * Factory of the persistent consumer groups.
 */
public class ConsumerGroupPOFactory extends Factory
{
    /**
     * Until this constructor runs, ConsumerGroupPO.idAttribute and userGroupOwnedFlagAttribute are
     * null. A new factory instance sets them again.
     */
    public ConsumerGroupPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        ConsumerGroupPO.idAttribute = classDescription.getAttributeDescription("id");
        ConsumerGroupPO.userGroupOwnedFlagAttribute = classDescription.getAttributeDescription("userGroupOwnedFlag");
    }

    /** Makes the consumer group of that ID in the domain. */
    public ConsumerGroupPO create(String id, Domain domain, boolean userGroupOwned)
    {
        // A fresh UUID becomes the primary key, so the same ID in the same domain is not rejected
        // here.
        ConsumerGroupPO result = (ConsumerGroupPO)getEngine().getPersistenceManager().createObject(
                        new ConsumerGroupPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        // The domain is stored by UUID, which is what getObjectByID queries against.
        result.setAttributeValue(ConsumerGroupPO.domainIDAttribute, domain.getUUID());
        result.setAttributeValue(ConsumerGroupPO.idAttribute, id);
        result.setAttributeValue(ConsumerGroupPO.userGroupOwnedFlagAttribute, userGroupOwned);
        return result;
    }

    public ConsumerGroupPO getObjectByPrimaryKey(ConsumerGroupPOKey key)
    {
        return (ConsumerGroupPO)getObjectByPrimaryKeyObject(key);
    }

    /** The consumer group of that ID in the domain, or null. */
    public ConsumerGroupPO getObjectByID(String id, Domain domain)
    {
        // The query uses the ID and the domain's UUID. If several rows match, the first one the
        // query returns is used.
        Iterator<?> groups = getObjectsBySQLWhere("id = ? AND domainID = ?", new Object[] { id, domain.getUUID() })
                        .iterator();
        return groups.hasNext() ? (ConsumerGroupPO)groups.next() : null;
    }
}
