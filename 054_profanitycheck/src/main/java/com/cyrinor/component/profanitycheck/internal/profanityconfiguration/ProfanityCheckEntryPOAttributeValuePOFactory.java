/*
 * ORM factory for the attribute values of profanity-check entries. Its constructor caches the
 * owner relation description on ProfanityCheckEntryPOAttributeValuePO, so the factory must exist
 * before any value's getOwner is called. create builds a key from the owner's UUID, the attribute
 * name and the locale, then stores the type and the owner link. The lookup methods narrow the
 * base-class primary-key results to the concrete type.
 */
package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ProfanityCheckEntryPOAttributeValuePOFactory extends Factory {

    /**
     * Matches the fully qualified class name that
     * ProfanityCheckEntryPOAttributeValuePO.getFactoryName returns.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.profanitycheck.internal.profanityconfiguration.ProfanityCheckEntryPOAttributeValuePO";

    public ProfanityCheckEntryPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription) {

        super(engine, classDescription);

        // initialize cached relation descriptions

        ProfanityCheckEntryPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");

    }

    /**
     * The owner must be non-null, because its UUID is read to form the key. Two calls with the
     * same owner, name and locale produce the same key.
     */
    public ProfanityCheckEntryPOAttributeValuePO create(String name, String localeID, int type, ProfanityCheckEntryPO owner) {

        ProfanityCheckEntryPOAttributeValuePOKey key;

        String ownerID = owner.getUUID();

        key = new ProfanityCheckEntryPOAttributeValuePOKey(ownerID, name, localeID);

        ProfanityCheckEntryPOAttributeValuePO instance = (ProfanityCheckEntryPOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // set initial values

        instance.setAttributeValue(ProfanityCheckEntryPOAttributeValuePO.typeAttribute, new Integer(type));

        // set initial relations

        instance.setRelatedObject(ProfanityCheckEntryPOAttributeValuePO.ownerRelation, owner);

        return instance;

    }

    /**
     * Looks the object up first, so removing a key that has no stored object does nothing.
     */
    public void remove(ProfanityCheckEntryPOAttributeValuePOKey key) {

        ProfanityCheckEntryPOAttributeValuePO object = this.getObjectByPrimaryKey(key);
        if (object != null) {
            object.remove();
        }

    }

    /**
     * The find variants declare FinderException, while the get variants do not; remove relies on
     * the get variant and checks its result for null.
     */
    public ProfanityCheckEntryPOAttributeValuePO findByPrimaryKey(ProfanityCheckEntryPOAttributeValuePOKey key) throws FinderException {

        return (ProfanityCheckEntryPOAttributeValuePO) super.findByPrimaryKeyObject(key);

    }

    public ProfanityCheckEntryPOAttributeValuePO getObjectByPrimaryKey(ProfanityCheckEntryPOAttributeValuePOKey key) {

        return (ProfanityCheckEntryPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);

    }

    public ProfanityCheckEntryPOAttributeValuePO findByPrimaryKey(ProfanityCheckEntryPOAttributeValuePOKey key, FindMode mode) throws FinderException {

        return (ProfanityCheckEntryPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);

    }

    public ProfanityCheckEntryPOAttributeValuePO getObjectByPrimaryKey(ProfanityCheckEntryPOAttributeValuePOKey key, FindMode mode) {

        return (ProfanityCheckEntryPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);

    }

}
