/*
 * Creates, finds and removes ApplicationTypePO objects and queries them by domain ID or
 * application type code, all through the ORM engine's persistence manager. The constructor wires
 * ApplicationTypePO's static attribute and relation descriptions, which the persisted objects and
 * the code queries below read. Each query exists as a collection variant, a variant with an
 * explicit CacheMode, and an Enumeration wrapper for callers that expect one. The create overloads
 * feed into one another: the Domain form generates the primary key and then calls the String form.
 */
package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

public class ApplicationTypePOFactory extends Factory {

    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.channel.ApplicationTypePO";

    public ApplicationTypePOFactory(ORMEngine anEngine, ClassDescription aClassDescription) {
        super(anEngine, aClassDescription);
        // Fills ApplicationTypePO's shared statics by their mapped names. domainIDAttribute, which
        // create and the domain queries use, is not assigned here.
        ApplicationTypePO.applicationTypeCodeAttribute = aClassDescription.getAttributeDescription("applicationTypeCode");
        ApplicationTypePO.channelTypeAssignmentsRelation = aClassDescription.getRelationDescription("channelTypeAssignments");
        ApplicationTypePO.attributeValuePOsRelation = aClassDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * The UUID becomes the primary key. The domain ID is stored as an attribute, and that is how
     * getObjectsByDomainID finds the object later.
     */
    public ApplicationTypePO create(String UUID, String domainID) {
        ApplicationTypePOKey key = new ApplicationTypePOKey(UUID);
        ApplicationTypePO instance = (ApplicationTypePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(ApplicationTypePO.domainIDAttribute, domainID);
        return instance;
    }

    /**
     * Generates a fresh UUID through UUIDMgr and uses the domain's own UUID as the domain ID, then
     * delegates to create(String, String).
     */
    public ApplicationTypePO create(Domain domain) {
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
    }

    /**
     * Does nothing when getObjectByPrimaryKey returns null for the key.
     */
    public void remove(ApplicationTypePOKey key) {
        ApplicationTypePO object = getObjectByPrimaryKey(key);
        if (object != null) {
            object.remove();
        }
    }

    public ApplicationTypePO findByPrimaryKey(ApplicationTypePOKey aKey) throws FinderException {
        return (ApplicationTypePO)super.findByPrimaryKeyObject(aKey);
    }

    public ApplicationTypePO getObjectByPrimaryKey(ApplicationTypePOKey aKey) {
        return (ApplicationTypePO)super.getObjectByPrimaryKeyObject(aKey);
    }

    public ApplicationTypePO findByPrimaryKey(ApplicationTypePOKey aKey, FindMode aMode) throws FinderException {
        return (ApplicationTypePO)super.findByPrimaryKeyObject(aKey, aMode);
    }

    public ApplicationTypePO getObjectByPrimaryKey(ApplicationTypePOKey aKey, FindMode aMode) {
        return (ApplicationTypePO)super.getObjectByPrimaryKeyObject(aKey, aMode);
    }

    /**
     * Wraps the collection from getObjectsByDomainID in an Enumeration using
     * Collections.enumeration.
     */
    public Enumeration findByDomainID(String aValue) {
        return Collections.enumeration(getObjectsByDomainID(aValue));
    }

    public ORMObjectCollection getObjectsByDomainID(String aValue) {
        return getEngine().getPersistenceManager().getObjectsByAttribute(aValue, ApplicationTypePO.domainIDAttribute, getClassDescription());
    }

    /**
     * Runs the same attribute query, but passes the caller's CacheMode to the persistence manager.
     */
    public ORMObjectCollection getObjectsByDomainID(String aValue, CacheMode aCacheMode) {
        return getEngine().getPersistenceManager().getObjectsByAttribute(aValue, ApplicationTypePO.domainIDAttribute, getClassDescription(), aCacheMode);
    }

    public Enumeration findByApplicationTypeCode(int aValue) {
        return Collections.enumeration(getObjectsByApplicationTypeCode(aValue));
    }

    /**
     * The int is boxed so the attribute lookup gets an object value. For example, code 3 is
     * queried as Integer 3 against applicationTypeCode.
     */
    public ORMObjectCollection getObjectsByApplicationTypeCode(int aValue) {
        return getEngine().getPersistenceManager().getObjectsByAttribute(new Integer(aValue), ApplicationTypePO.applicationTypeCodeAttribute, getClassDescription());
    }

    public ORMObjectCollection getObjectsByApplicationTypeCode(int aValue, CacheMode aCacheMode) {
        return getEngine().getPersistenceManager().getObjectsByAttribute(new Integer(aValue), ApplicationTypePO.applicationTypeCodeAttribute, getClassDescription(), aCacheMode);
    }
}
