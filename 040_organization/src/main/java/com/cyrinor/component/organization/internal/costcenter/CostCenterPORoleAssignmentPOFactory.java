package com.cyrinor.component.organization.internal.costcenter;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory for persistence objects for role assignments related to a cost center.
 */
public class CostCenterPORoleAssignmentPOFactory extends Factory {
    
    /**
     * Name of the factory to use for looking it up
     * @exclude
     */
    static public final String FACTORY_NAME = "com.cyrinor.component.organization.internal.costcenter.CostCenterPORoleAssignmentPO";
    
    /**
     * Creates a new factory instance.
     * @param engine    the engine/PersistenceManager the factory should work with
     * @param classDescription  the ClassDescription object for this persistent class
     */
    public CostCenterPORoleAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription) {
        // The constructor fills the static descriptions shared by every
        // CostCenterPORoleAssignmentPO, so this factory must be built before any of those objects
        // read or write attributes; until then the descriptions are null.
        super(engine, classDescription);
        
        // saves AttributeDescription objects
        CostCenterPORoleAssignmentPO.userGroupIDAttribute = classDescription.getAttributeDescription("userGroupID");
        // Each lookup name must match the attribute name in the class description; a name that is
        // not found leaves the static field with whatever the description returns for it.
        CostCenterPORoleAssignmentPO.userGroupDomainIDAttribute = classDescription.getAttributeDescription("userGroupDomainID");
        CostCenterPORoleAssignmentPO.roleIDAttribute = classDescription.getAttributeDescription("roleID");
        CostCenterPORoleAssignmentPO.aO_UUIDAttribute = classDescription.getAttributeDescription("aO_UUID");
        CostCenterPORoleAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");
        CostCenterPORoleAssignmentPO.lastModifiedAttribute = classDescription.getAttributeDescription("lastModified");

        // saves RelationDescription objects
        CostCenterPORoleAssignmentPO.authorizationObjectRelation = classDescription.getRelationDescription("authorizationObject");

    }

    /**
     * Creates a new role assignment persistence object.
     */
    public CostCenterPORoleAssignmentPO create(String userGroupID, String userGroupDomainID, String roleID, CostCenterPO authorizationObject) {
        // authorizationObject must not be null, because its UUID becomes the fourth key part.
        String aO_UUID = authorizationObject.getUUID();
        // All four parts form the primary key, so the same group, domain, role and cost center
        // always map to the same object.
        CostCenterPORoleAssignmentPOKey key = new CostCenterPORoleAssignmentPOKey(userGroupID, userGroupDomainID, roleID, aO_UUID);
        CostCenterPORoleAssignmentPO instance = 
            (CostCenterPORoleAssignmentPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The relation is set after the object is created so that getAuthorizationObject returns
        // the given cost center directly.
        instance.setRelatedObject(CostCenterPORoleAssignmentPO.authorizationObjectRelation, authorizationObject);
        return instance;
    }

    /**
     * Removes a persistence object specified by the primary key
     * @param key  the primary key for the object to be removed
     */
    public void remove(CostCenterPORoleAssignmentPOKey key) {
        // Looking the object up first makes removing an absent key a no-op instead of an error.
        CostCenterPORoleAssignmentPO object = getObjectByPrimaryKey(key);
        if (object != null) {
            object.remove();
        }
    }

    /**
     * Finds a persistence object for a given primary key. If the object doesn 't exist in the database, a FinderException is thrown.
     * 
     * @param key the primary key
     * @return CostCenterPORoleAssignmentPO the persistent object
     * @throws FinderException
     * @ match.exclude
     */
    public CostCenterPORoleAssignmentPO findByPrimaryKey(CostCenterPORoleAssignmentPOKey key) throws FinderException {
        // Unlike getObjectByPrimaryKey, this throws FinderException when no object exists.
        return (CostCenterPORoleAssignmentPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets an existing persistence object specified by the given primary key.
     * If the object doesn't exist in the database null is returned
     * 
     * @param key the primary key for the object to find
     * @return CostCenterPORoleAssignmentPO the persistent object
     * @ match.exclude
     */
    public CostCenterPORoleAssignmentPO getObjectByPrimaryKey(CostCenterPORoleAssignmentPOKey key) {
        // Returns null when nothing matches.
        return (CostCenterPORoleAssignmentPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a persistent object for a given primary key. If the object doesn 't exist in the database, a FinderException is thrown.
     * The object is reloaded using the given FindMode.
     * 
     * @param key     the object's primary key
     * @param findMode determines whether the the object is reloaded from the database or the cache is used
     * @return CostCenterPORoleAssignmentPO the persistent object
     * @throws FinderException
     * @ match.exclude
     */
    public CostCenterPORoleAssignmentPO findByPrimaryKey(CostCenterPORoleAssignmentPOKey key, FindMode findMode) throws FinderException {
        return (CostCenterPORoleAssignmentPO)super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Gets an existing persistence object specified by the given primary key.
     * The object is reloaded using the given FindMode.
     * 
     * @param key    the object's primary key
     * @param findMode determines whether the the object is reloaded from the database or the cache is used
     * @return CostCenterPORoleAssignmentPO the persistent object
     * @ match.exclude
     */
    public CostCenterPORoleAssignmentPO getObjectByPrimaryKey(CostCenterPORoleAssignmentPOKey key, FindMode findMode) {
        return (CostCenterPORoleAssignmentPO) super.getObjectByPrimaryKeyObject(key, findMode);
    }

}
