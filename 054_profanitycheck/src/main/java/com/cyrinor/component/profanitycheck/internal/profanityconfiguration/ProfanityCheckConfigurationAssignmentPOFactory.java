/*
 * Creates and looks up configuration assignment objects. Its constructor fills the static
 * attribute and relation descriptions of ProfanityCheckConfigurationAssignmentPO, so it must be
 * constructed before any accessor of that class is used. create stores a domain ID, a locale ID
 * and both configuration identifiers on a new object, under either a given UUID or a freshly
 * generated one. The finders look assignments up by primary key, by domain ID or by configuration
 * UUID and cast the base factory's results to the assignment class.
 */
package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;

public class ProfanityCheckConfigurationAssignmentPOFactory extends Factory {

    /**
     * Factory name.
     */
    @Deprecated
    public static final String FACTORY_NAME
        = "com.cyrinor.component.profanitycheck.internal.profanityconfiguration.ProfanityCheckConfigurationAssignmentPO";

    public ProfanityCheckConfigurationAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription) {
        super(engine, classDescription);

        // Every construction overwrites these static fields, so all assignment instances use the
        // descriptions of the most recently built factory.
        ProfanityCheckConfigurationAssignmentPO.localeIDAttribute
            = classDescription.getAttributeDescription("localeID");
        ProfanityCheckConfigurationAssignmentPO.profanityCheckConfigurationUUIDAttribute
            = classDescription.getAttributeDescription("profanityCheckConfigurationUUID");
        ProfanityCheckConfigurationAssignmentPO.profanityCheckConfigurationIDAttribute
            = classDescription.getAttributeDescription("profanityCheckConfigurationID");
        ProfanityCheckConfigurationAssignmentPO.profanityCheckConfigurationPORelation
            = classDescription.getRelationDescription("profanityCheckConfigurationPO");
        ProfanityCheckConfigurationAssignmentPO.attributeValuePOsRelation
            = classDescription.getRelationDescription("attributeValuePOs");
    }

    public ProfanityCheckConfigurationAssignmentPO create(String UUID, String domainID, String localeID,
                                                          String profanityCheckConfigurationUUID,
                                                          String profanityCheckConfigurationID) {

        final ProfanityCheckConfigurationAssignmentPOKey key
            = new ProfanityCheckConfigurationAssignmentPOKey(UUID);
        final ProfanityCheckConfigurationAssignmentPO instance
        = (ProfanityCheckConfigurationAssignmentPO)getEngine().getPersistenceManager()
            .createObject(key, getClassDescription());
        // Values are written with setAttributeValue directly, so the object's onChange hook is not
        // triggered during creation.
        instance.setAttributeValue(
                        ProfanityCheckConfigurationAssignmentPO.domainIDAttribute, domainID);
        instance.setAttributeValue(
                                   ProfanityCheckConfigurationAssignmentPO.localeIDAttribute, localeID);
        // The configuration UUID foreign key is written here directly, bypassing the object's
        // setter for it, which throws.
        instance.setAttributeValue(
                        ProfanityCheckConfigurationAssignmentPO.profanityCheckConfigurationUUIDAttribute,
                        profanityCheckConfigurationUUID);
        instance.setAttributeValue(
                        ProfanityCheckConfigurationAssignmentPO.profanityCheckConfigurationIDAttribute,
                        profanityCheckConfigurationID);

        return instance;
    }

    public ProfanityCheckConfigurationAssignmentPO create(Domain domain, String localeID,
                                                         String profanityCheckConfigurationUUID,
                                                         String profanityCheckConfigurationID) {
        // Each call generates a new UUID, so two calls with the same domain, locale and
        // configuration produce two separate assignments; a null domain throws a
        // NullPointerException.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), localeID,
                      profanityCheckConfigurationUUID, profanityCheckConfigurationID);
    }

    public void remove(ProfanityCheckConfigurationAssignmentPOKey key) {
        final ProfanityCheckConfigurationAssignmentPO object = getObjectByPrimaryKey(key);
        // Removing a key that has no object does nothing.
        if (object != null) {
            object.remove();
        }
    }

    @Deprecated
    public ProfanityCheckConfigurationAssignmentPO findByPrimaryKey(
                    ProfanityCheckConfigurationAssignmentPOKey key)
                    throws FinderException {
        return (ProfanityCheckConfigurationAssignmentPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns the object or null, which remove relies on; the find variants may throw
     * FinderException instead.
     */
    public ProfanityCheckConfigurationAssignmentPO getObjectByPrimaryKey(
                    ProfanityCheckConfigurationAssignmentPOKey key) {
        return (ProfanityCheckConfigurationAssignmentPO)super.getObjectByPrimaryKeyObject(key);
    }

    public ProfanityCheckConfigurationAssignmentPO findByPrimaryKey(
                    ProfanityCheckConfigurationAssignmentPOKey key, FindMode mode) throws FinderException {
        return (ProfanityCheckConfigurationAssignmentPO)super.findByPrimaryKeyObject(key, mode);
    }

    public ProfanityCheckConfigurationAssignmentPO getObjectByPrimaryKey(
                    ProfanityCheckConfigurationAssignmentPOKey key, FindMode mode) {
        return (ProfanityCheckConfigurationAssignmentPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    public Enumeration findByDomainID(String value) {
        // Wraps the collection from getObjectsByDomainID as an Enumeration.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    public ORMObjectCollection getObjectsByDomainID(String value) {
        return getEngine()
            .getPersistenceManager()
            .getObjectsByAttribute(
                                   value,
                                   ProfanityCheckConfigurationAssignmentPO.domainIDAttribute,
                                   getClassDescription());
    }

    /**
     * Performs the same domain lookup with an explicit CacheMode passed to the persistence
     * manager.
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode) {
        return getEngine()
            .getPersistenceManager()
            .getObjectsByAttribute(
                                   value,
                                   ProfanityCheckConfigurationAssignmentPO.domainIDAttribute,
                                   getClassDescription(),
                                   cacheMode);
    }

    /**
     * Finds every assignment that points to one configuration UUID, whatever its domain or locale.
     */
    public Collection getObjectsByProfanityCheckConfigurationUUID(String value) {
        return getEngine()
            .getPersistenceManager()
            .getObjectsByAttribute(
                                   value,
                                   ProfanityCheckConfigurationAssignmentPO.profanityCheckConfigurationUUIDAttribute,
                                   getClassDescription());
    }

}
