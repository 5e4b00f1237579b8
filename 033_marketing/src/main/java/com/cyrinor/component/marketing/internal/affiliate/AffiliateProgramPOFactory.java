/*
 * Creates, finds and deletes AffiliateProgramPO records through the ORM engine's persistence
 * manager. The constructor copies this class's attribute and relation descriptions into static
 * fields on AffiliateProgramPO, and its getters and setters read them. No program object works
 * before this factory exists. Creation writes only the key, domain, id and partner link, so every
 * other attribute starts unset. Queries filter on one attribute and return collections or
 * enumerations over the matches.
 */
package com.cyrinor.component.marketing.internal.affiliate;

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
 * The factory class for the persistent object AffiliateProgramPO.
 * @see AffiliateProgramPO
 *
 */
public class AffiliateProgramPOFactory extends Factory
{
    /**
     * Factory name to be used, when it is referenced from other Object Relational Models.
     */
    final public static String FACTORY_NAME="com.cyrinor.component.marketing.internal.affiliate.AffiliateProgramPO";
    /**
     * Constructor of the  class AffiliateProgramPOFactory
     * @param anEngine The engine to which this class belongs.
     * @param aClassDescription The description which corresponds with this class.
     */
    public AffiliateProgramPOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
    {
        // domainIDAttribute is not assigned here, so create and the domain queries rely on the
        // superclass to supply it.
        super(anEngine, aClassDescription);
        // Each new factory overwrites these static fields, so the most recently constructed
        // factory's descriptions apply to every AffiliateProgramPO.
        AffiliateProgramPO.idAttribute=aClassDescription.getAttributeDescription("id");
        AffiliateProgramPO.partnerIDAttribute=aClassDescription.getAttributeDescription("partnerID");
        AffiliateProgramPO.programUserIDAttribute=aClassDescription.getAttributeDescription("programUserID");
        AffiliateProgramPO.programUserGroupIDAttribute=aClassDescription.getAttributeDescription("programUserGroupID");
        AffiliateProgramPO.enabledFlagAttribute=aClassDescription.getAttributeDescription("enabledFlag");
        AffiliateProgramPO.programStartAttribute=aClassDescription.getAttributeDescription("programStart");
        AffiliateProgramPO.programEndAttribute=aClassDescription.getAttributeDescription("programEnd");
        AffiliateProgramPO.partnerPORelation=aClassDescription.getRelationDescription("partnerPO");
        AffiliateProgramPO.sessionPOsRelation=aClassDescription.getRelationDescription("sessionPOs");
        AffiliateProgramPO.attributeValuePOsRelation=aClassDescription.getRelationDescription("attributeValuePOs");
    }

    public AffiliateProgramPO create(String objectUUID, String aDomainID, String aId, AffiliatePartnerPO aPartnerPO)
    {
        // objectUUID is the only primary key field, and the business id aId is stored separately
        // rather than in the key.
        AffiliateProgramPOKey primaryKey=new AffiliateProgramPOKey(objectUUID);
        AffiliateProgramPO tmpPo=(AffiliateProgramPO)getEngine().getPersistenceManager().createObject(primaryKey, getClassDescription());
        // Values go through setAttributeValue directly rather than setId, so onChange is not
        // called during creation.
        tmpPo.setAttributeValue(AffiliateProgramPO.domainIDAttribute, aDomainID);
        tmpPo.setAttributeValue(AffiliateProgramPO.idAttribute, aId);
        // The partner is attached as a related object, and this method does not write the
        // partnerID attribute itself.
        tmpPo.setRelatedObject(AffiliateProgramPO.partnerPORelation, aPartnerPO);
        return tmpPo;
    }

    public AffiliateProgramPO create(Domain domain, String aId, AffiliatePartnerPO aPartnerPO)
    {
        // For example, create(domain, "spring", partner) draws a fresh UUID string as the key and
        // stores the domain's UUID as the domain id, so each call makes a new object even for a
        // repeated id.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), aId, aPartnerPO);
    }

    public void remove(AffiliateProgramPOKey aKey)
    {
        // Removing a key that has no stored program does nothing.
        AffiliateProgramPO cyrinorObject = getObjectByPrimaryKey(aKey);
        if (cyrinorObject != null)
        {
            cyrinorObject.remove();
        }
    }

    public AffiliateProgramPO findByPrimaryKey(AffiliateProgramPOKey aKey) throws FinderException
    {
        // The find variants declare FinderException and the get variants do not, and remove uses
        // the get variant and checks its result for null.
        return (AffiliateProgramPO)super.findByPrimaryKeyObject(aKey);
    }

    public AffiliateProgramPO getObjectByPrimaryKey(AffiliateProgramPOKey aKey)
    {
        return (AffiliateProgramPO)super.getObjectByPrimaryKeyObject(aKey);
    }

    public AffiliateProgramPO findByPrimaryKey(AffiliateProgramPOKey aKey, FindMode aMode) throws FinderException
    {
        return (AffiliateProgramPO)super.findByPrimaryKeyObject(aKey, aMode);
    }

    public AffiliateProgramPO getObjectByPrimaryKey(AffiliateProgramPOKey aKey, FindMode aMode)
    {
        return (AffiliateProgramPO)super.getObjectByPrimaryKeyObject(aKey, aMode);
    }

    /**
     * Returns an Enumeration of AffiliateProgramPO objects filtered by domainID
     */
    public Enumeration findByDomainID(String aDomainID)
    {
        // Wraps the collection query so callers expecting an Enumeration see the same
        // domain-filtered programs.
        return Collections.enumeration(getObjectsByDomainID(aDomainID));
    }

    /**
     * Returns an ORMObjectCollection of AffiliateProgramPO objects filtered by domainID
     */
    public ORMObjectCollection getObjectsByDomainID(String aDomainID)
    {
        // Matches on the domain id attribute, so this returns all programs of that domain,
        // possibly none.
        return getEngine().getPersistenceManager().getObjectsByAttribute(aDomainID, AffiliateProgramPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Returns an ORMObjectCollection of AffiliateProgramPO objects filtered by domainID
     */
    public ORMObjectCollection getObjectsByDomainID(String aDomainID, CacheMode aCacheMode)
    {
        // Runs the same query, but the caller chooses the CacheMode passed to the persistence
        // manager.
        return getEngine().getPersistenceManager().getObjectsByAttribute(aDomainID, AffiliateProgramPO.domainIDAttribute, getClassDescription(), aCacheMode);
    }

    /**
     * Returns an Enumeration of AffiliateProgramPO objects filtered by anID
     */
    public Enumeration findById(String anID)
    {
        return Collections.enumeration(getObjectsById(anID));
    }

    /**
     * Returns an ORMObjectCollection of AffiliateProgramPO objects filtered by anID
     */
    public ORMObjectCollection getObjectsById(String anID)
    {
        // The business id is matched as an attribute rather than as the key, so the result is a
        // collection that may hold zero or several programs.
        return getEngine().getPersistenceManager().getObjectsByAttribute(anID, AffiliateProgramPO.idAttribute, getClassDescription());
    }

    /**
     * Returns an ORMObjectCollection of AffiliateProgramPO objects filtered by anID
     */
    public ORMObjectCollection getObjectsById(String anID, CacheMode aCacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(anID, AffiliateProgramPO.idAttribute, getClassDescription(), aCacheMode);
    }

}
