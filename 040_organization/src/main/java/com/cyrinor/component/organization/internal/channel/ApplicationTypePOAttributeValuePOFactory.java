/*
 * Creates, finds and removes ApplicationTypePOAttributeValuePO objects through the ORM engine's
 * persistence manager. The constructor publishes the owner relation description into the value
 * class's static field, and both create and getOwner rely on it. An instance of this factory must
 * therefore exist before either of them is used. Lookups come in pairs: the find methods declare
 * FinderException, while the getObject methods are the ones whose null result remove checks.
 */
package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ApplicationTypePOAttributeValuePOFactory extends Factory {

    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.channel.ApplicationTypePOAttributeValuePO";

    public ApplicationTypePOAttributeValuePOFactory(ORMEngine anEngine, ClassDescription aClassDescription) {
        super(anEngine, aClassDescription);
        // This is a shared static, so building a second factory overwrites it with the relation
        // named owner from that factory's class description.
        ApplicationTypePOAttributeValuePO.ownerRelation = aClassDescription.getRelationDescription("owner");
    }

    public ApplicationTypePOAttributeValuePO create(String name, String localeID, int type, ApplicationTypePO owner) {
        // A null owner throws NullPointerException here, before any object is created. The key
        // then joins owner UUID, attribute name and locale ID, for example U1, color, en, so each
        // owner can hold one value per name and locale.
        String ownerID = owner.getUUID();
        ApplicationTypePOAttributeValuePOKey key = new ApplicationTypePOAttributeValuePOKey(ownerID, name, localeID);
        ApplicationTypePOAttributeValuePO instance = (ApplicationTypePOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The int type is boxed to Integer because attribute values are stored as objects.
        instance.setAttributeValue(ApplicationTypePOAttributeValuePO.typeAttribute, new Integer(type));
        // Links the new value back to its owner; getOwner reads this relation.
        instance.setRelatedObject(ApplicationTypePOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    /**
     * Does nothing when no object exists for the key.
     */
    public void remove(ApplicationTypePOAttributeValuePOKey key) {
        ApplicationTypePOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null) {
            object.remove();
        }
    }

    public ApplicationTypePOAttributeValuePO findByPrimaryKey(ApplicationTypePOAttributeValuePOKey aKey) throws FinderException {
        return (ApplicationTypePOAttributeValuePO)super.findByPrimaryKeyObject(aKey);
    }

    public ApplicationTypePOAttributeValuePO getObjectByPrimaryKey(ApplicationTypePOAttributeValuePOKey aKey) {
        return (ApplicationTypePOAttributeValuePO)super.getObjectByPrimaryKeyObject(aKey);
    }

    public ApplicationTypePOAttributeValuePO findByPrimaryKey(ApplicationTypePOAttributeValuePOKey aKey, FindMode aMode) throws FinderException {
        return (ApplicationTypePOAttributeValuePO)super.findByPrimaryKeyObject(aKey, aMode);
    }

    public ApplicationTypePOAttributeValuePO getObjectByPrimaryKey(ApplicationTypePOAttributeValuePOKey aKey, FindMode aMode) {
        return (ApplicationTypePOAttributeValuePO)super.getObjectByPrimaryKeyObject(aKey, aMode);
    }
}
