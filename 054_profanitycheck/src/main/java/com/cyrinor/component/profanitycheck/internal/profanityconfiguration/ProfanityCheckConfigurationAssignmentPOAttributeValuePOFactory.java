/*
 * Builds and looks up attribute values of configuration assignments. The constructor sets the
 * value class's static ownerRelation. create builds a composite key from the owner's UUID, the
 * name and the locale ID, creates the object through the persistence manager, stores the type and
 * links the owner. The lookup methods cast the base factory's results to the value class.
 */
package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ProfanityCheckConfigurationAssignmentPOAttributeValuePOFactory extends Factory {

    /**
     * Equals the fully qualified name of the value class, which is what that class's
     * getFactoryName returns.
     */
    public static final String FACTORY_NAME
        = "com.cyrinor.component.profanitycheck.internal.profanityconfiguration.ProfanityCheckConfigurationAssignmentPOAttributeValuePO";

    public ProfanityCheckConfigurationAssignmentPOAttributeValuePOFactory(ORMEngine engine,
                                                                          ClassDescription classDescription) {
        super(engine, classDescription);
        ProfanityCheckConfigurationAssignmentPOAttributeValuePO.ownerRelation
            = classDescription.getRelationDescription("owner");
    }

    public ProfanityCheckConfigurationAssignmentPOAttributeValuePO create(String name, String localeID, int type,
                                                                         ProfanityCheckConfigurationAssignmentPO owner) {
        // A null owner fails here with a NullPointerException before any object is created.
        final String ownerID = owner.getUUID();

        // For example, owner UUID 'u1', name 'color' and locale 'en_US' give the key (u1, color,
        // en_US), so the values of one owner differ by name and locale.
        final ProfanityCheckConfigurationAssignmentPOAttributeValuePOKey key
            = new ProfanityCheckConfigurationAssignmentPOAttributeValuePOKey(ownerID, name, localeID);
        final ProfanityCheckConfigurationAssignmentPOAttributeValuePO instance
        = (ProfanityCheckConfigurationAssignmentPOAttributeValuePO)getEngine().getPersistenceManager()
            .createObject(key, getClassDescription());
        // The int type is boxed to an Integer before it is stored.
        instance.setAttributeValue(ProfanityCheckConfigurationAssignmentPOAttributeValuePO.typeAttribute,
                                   new Integer(type));
        (instance).setRelatedObject(
                                    ProfanityCheckConfigurationAssignmentPOAttributeValuePO.ownerRelation, owner);
        return instance;

    }

    public void remove(ProfanityCheckConfigurationAssignmentPOAttributeValuePOKey key) {
        final ProfanityCheckConfigurationAssignmentPOAttributeValuePO object = getObjectByPrimaryKey(key);
        // Removing a key that has no object does nothing.
        if (object != null) {
            object.remove();
        }
    }

    /**
     * The find variants may throw FinderException; the get variants return the object or null,
     * which remove relies on.
     */
    public ProfanityCheckConfigurationAssignmentPOAttributeValuePO findByPrimaryKey(
                    ProfanityCheckConfigurationAssignmentPOAttributeValuePOKey key)
                    throws FinderException {
        return (ProfanityCheckConfigurationAssignmentPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    public ProfanityCheckConfigurationAssignmentPOAttributeValuePO getObjectByPrimaryKey(
                    ProfanityCheckConfigurationAssignmentPOAttributeValuePOKey key) {
        return (ProfanityCheckConfigurationAssignmentPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }

    public ProfanityCheckConfigurationAssignmentPOAttributeValuePO findByPrimaryKey(
                    ProfanityCheckConfigurationAssignmentPOAttributeValuePOKey key, FindMode mode)
                    throws FinderException {
        return (ProfanityCheckConfigurationAssignmentPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
    }

    public ProfanityCheckConfigurationAssignmentPOAttributeValuePO getObjectByPrimaryKey(
                    ProfanityCheckConfigurationAssignmentPOAttributeValuePOKey key, FindMode mode) {
        return (ProfanityCheckConfigurationAssignmentPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
    }
}
