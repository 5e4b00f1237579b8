/*
 * Creates, looks up and removes PromotionCodePO persistent objects through the ORM engine's
 * persistence manager. The constructor copies attribute and relation descriptions from the class
 * description into static fields of PromotionCodePO. The create methods then read those fields, so
 * a factory must be constructed before any object is created. New objects are keyed by a UUID that
 * the caller supplies or that is freshly generated. Lookups go by primary key, by alternate key,
 * or by domain ID, and each comes with an optional FindMode or CacheMode.
 */
package com.cyrinor.component.marketing.internal.code;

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

/**
 * 
 * Factory class for creating and accessing PromotionCodePO instances.
 * 
 * 
 */
public class PromotionCodePOFactory extends Factory
{

    /**
     * Equals the fully qualified class name of PromotionCodePO.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.code.PromotionCodePO";

    public PromotionCodePOFactory(ORMEngine ormEngine, ClassDescription classDescription)
    {
        super(ormEngine, classDescription);

        // Each description is looked up by its attribute name in the class description. The result
        // overwrites a static field on PromotionCodePO, so every construction of this factory
        // replaces what an earlier one stored.
        PromotionCodePO.codeAttribute = classDescription.getAttributeDescription("code");
        PromotionCodePO.securedFlagAttribute = classDescription.getAttributeDescription("securedFlag");
        PromotionCodePO.statusAttribute = classDescription.getAttributeDescription("status");
        PromotionCodePO.redemptionDateAttribute = classDescription.getAttributeDescription("redemptionDate");
        PromotionCodePO.promotionCodeGroupIDAttribute = classDescription.getAttributeDescription("promotionCodeGroupID");

        // Relation descriptions are copied the same way, looked up by relation name.
        PromotionCodePO.promotionCodeOrderAssignmentPOsRelation = classDescription.getRelationDescription("promotionCodeOrderAssignmentPOs");
        PromotionCodePO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
        PromotionCodePO.replicationTimePOsRelation = classDescription.getRelationDescription("replicationTimePOs");

    }

    /**
     * Create a new object instance.
     */
    public PromotionCodePO create(String UUID, String domainID, String code, int newStatus)
    {
        // The primary key wraps only the UUID, so two calls with the same UUID address the same
        // key.
        PromotionCodePOKey pk = new PromotionCodePOKey(UUID);
        // The persistence manager creates the object for this key and class description. Attribute
        // values are set on it only afterwards.
        PromotionCodePO po = (PromotionCodePO) getEngine().getPersistenceManager()
                        .createObject(pk, getClassDescription());
        po.setAttributeValue(PromotionCodePO.domainIDAttribute, domainID);
        po.setAttributeValue(PromotionCodePO.codeAttribute, code);
        // The int status is boxed to Integer before it is stored. The group relation is not set
        // here; the repository sets it right after calling create.
        po.setAttributeValue(PromotionCodePO.statusAttribute, new Integer(newStatus));

        return po;
    }

    /**
     * Create a new object instance
     */
    public PromotionCodePO create(Domain domain, String code, int newStatus)
    {
        // A fresh UUID from UUIDMgr becomes the primary key, and the domain contributes only its
        // UUID. A null domain throws NullPointerException at this line.
        String UUID = UUIDMgr.getInstance().createUUIDString();
        return create(UUID, domain.getUUID(), code, newStatus);
    }

    /**
     * Remove the specified object.
     * 
     * @param key PrimaryKey of the object to be removed.
     */
    public void remove(PromotionCodePOKey key)
    {
        // A missing object is ignored: when the lookup yields null, nothing is removed and no
        // exception is raised.
        PromotionCodePO tempObj = getObjectByPrimaryKey(key);
        if (tempObj != null)
        {
            tempObj.remove();
        }
    }

    /**
     * PromotionCodePOFactory find method for UUID key.
     */
    public PromotionCodePO findByPrimaryKey(PromotionCodePOKey primaryKey) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this form declares FinderException for the superclass
        // finder to report problems.
        return (PromotionCodePO) super.findByPrimaryKeyObject(primaryKey);
    }

    /**
     * PromotionCodePOFactory lookup method for UUID key.
     */
    public PromotionCodePO getObjectByPrimaryKey(PromotionCodePOKey primaryKey)
    {
        // Callers such as remove treat a null result as "no such object".
        return (PromotionCodePO) super.getObjectByPrimaryKeyObject(primaryKey);
    }

    /**
     * PromotionCodePOFactory find method for UUID key.
     */
    public PromotionCodePO findByPrimaryKey(PromotionCodePOKey primaryKey, FindMode findMode)
                    throws FinderException
    {
        // FindMode is passed through unchanged to the superclass finder.
        return (PromotionCodePO) super.findByPrimaryKeyObject(primaryKey, findMode);
    }

    /**
     * PromotionCodePOFactory lookup method for UUID key.
     */
    public PromotionCodePO getObjectByPrimaryKey(PromotionCodePOKey primaryKey, FindMode findMode)
    {
        return (PromotionCodePO) super.getObjectByPrimaryKeyObject(primaryKey, findMode);
    }

    /**
     * PromotionCodePOFactory lookup method for PromotionCodePOAlternateKey key.
     */
    public PromotionCodePO getObjectByAlternateKey(PromotionCodePOAlternateKey key)
    {
        // The repository and the web object provider build this key from a code value and a domain
        // UUID, and they check the result for null.
        return (PromotionCodePO) super.getObjectByAlternateKeyObject(key);
    }

    /**
     * PromotionCodePOFactory lookup method for PromotionCodePOAlternateKey key.
     */
    public PromotionCodePO getObjectByAlternateKey(PromotionCodePOAlternateKey key, FindMode findMode)
    {
        return (PromotionCodePO) super.getObjectByAlternateKeyObject(key, findMode);
    }

    /**
     * Find all PromotionCodePO instances for the given domainID.
     * 
     * @return Enumeration PromotionCodePO
     */
    public Enumeration findByDomainID(String domainID)
    {
        // Wraps the collection from getObjectsByDomainID in an Enumeration using
        // Collections.enumeration.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Find all PromotionCodePO instances for the given domainID.
     * 
     * @return ORMObjectCollection
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {

        // Selects every object whose domainID attribute equals the given value, using the domain
        // ID description held on PromotionCodePO.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                        PromotionCodePO.domainIDAttribute, getClassDescription());
    }

    /**
     * Find all PromotionCodePO instances for the given domainID.
     * 
     * @return ORMObjectCollection
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode mode)
    {

        // Runs the same attribute query, with the CacheMode handed on to the persistence manager.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                        PromotionCodePO.domainIDAttribute, getClassDescription(), mode);
    }

}
