/*
 * Creates, finds and removes ChannelTypePOAttributeValuePO objects through the ORM engine's
 * persistence manager. The constructor stores the owner relation description in the value class's
 * static field, and both create and getOwner depend on it. This factory must therefore be
 * constructed before values are created or their owners read. The find lookups declare
 * FinderException, while remove relies on the null result of getObjectByPrimaryKey.
 */
package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ChannelTypePOAttributeValuePOFactory extends Factory {

    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.channel.ChannelTypePOAttributeValuePO";

    public ChannelTypePOAttributeValuePOFactory(ORMEngine anEngine, ClassDescription aClassDescription) {
        super(anEngine, aClassDescription);
        // Shared static, overwritten by each factory constructed with the relation named owner.
        ChannelTypePOAttributeValuePO.ownerRelation = aClassDescription.getRelationDescription("owner");
    }

    public ChannelTypePOAttributeValuePO create(String name, String localeID, int type, ChannelTypePO owner) {
        // A null owner throws NullPointerException here. Otherwise the key joins owner UUID, name
        // and locale ID, for example U7, label, de.
        String ownerID = owner.getUUID();
        ChannelTypePOAttributeValuePOKey key = new ChannelTypePOAttributeValuePOKey(ownerID, name, localeID);
        ChannelTypePOAttributeValuePO instance = (ChannelTypePOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(ChannelTypePOAttributeValuePO.typeAttribute, new Integer(type));
        // Links the value to its owner so that getOwner returns it.
        instance.setRelatedObject(ChannelTypePOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    /**
     * Does nothing when no object exists for the key.
     */
    public void remove(ChannelTypePOAttributeValuePOKey key) {
        ChannelTypePOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null) {
            object.remove();
        }
    }

    public ChannelTypePOAttributeValuePO findByPrimaryKey(ChannelTypePOAttributeValuePOKey aKey) throws FinderException {
        return (ChannelTypePOAttributeValuePO)super.findByPrimaryKeyObject(aKey);
    }

    public ChannelTypePOAttributeValuePO getObjectByPrimaryKey(ChannelTypePOAttributeValuePOKey aKey) {
        return (ChannelTypePOAttributeValuePO)super.getObjectByPrimaryKeyObject(aKey);
    }

    public ChannelTypePOAttributeValuePO findByPrimaryKey(ChannelTypePOAttributeValuePOKey aKey, FindMode aMode) throws FinderException {
        return (ChannelTypePOAttributeValuePO)super.findByPrimaryKeyObject(aKey, aMode);
    }

    public ChannelTypePOAttributeValuePO getObjectByPrimaryKey(ChannelTypePOAttributeValuePOKey aKey, FindMode aMode) {
        return (ChannelTypePOAttributeValuePO)super.getObjectByPrimaryKeyObject(aKey, aMode);
    }
}
