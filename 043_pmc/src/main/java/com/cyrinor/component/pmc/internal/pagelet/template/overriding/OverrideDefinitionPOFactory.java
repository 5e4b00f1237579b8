/*
 * Creates, removes and finds OverrideDefinitionPO objects through the ORM engine's persistence
 * manager. The constructor resolves the PO's static descriptors by name from the ClassDescription,
 * and create uses them straight away to set the new object's domain, qualified name, resource set
 * ID, ID and owning pagelet. Lookups go by primary key or by domain ID.
 */
package com.cyrinor.component.pmc.internal.pagelet.template.overriding;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

import java.util.Collections;
import java.util.Enumeration;

public class OverrideDefinitionPOFactory
             extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO";

    public OverrideDefinitionPOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
    {
        super(anEngine, aClassDescription);
        // These lines assign static fields on OverrideDefinitionPO, so the last factory
        // constructed decides which descriptors every instance uses; each name must exist in the
        // ClassDescription.
        OverrideDefinitionPO.definitionQualifiedNameAttribute = aClassDescription.getAttributeDescription("definitionQualifiedName");
        OverrideDefinitionPO.resourceSetIdAttribute = aClassDescription.getAttributeDescription("resourceSetId");
        OverrideDefinitionPO.idAttribute = aClassDescription.getAttributeDescription("id");
        OverrideDefinitionPO.pageletIDAttribute = aClassDescription.getAttributeDescription("pageletID");
        OverrideDefinitionPO.targetPlaceholderIDAttribute = aClassDescription.getAttributeDescription("targetPlaceholderID");
        OverrideDefinitionPO.targetSlotIDAttribute = aClassDescription.getAttributeDescription("targetSlotID");
        OverrideDefinitionPO.owningPageletPORelation = aClassDescription.getRelationDescription("owningPageletPO");
        OverrideDefinitionPO.targetPlaceholderPORelation = aClassDescription.getRelationDescription("targetPlaceholderPO");
        OverrideDefinitionPO.targetSlotPORelation = aClassDescription.getRelationDescription("targetSlotPO");
        OverrideDefinitionPO.sourcePlaceholderPORelation = aClassDescription.getRelationDescription("sourcePlaceholderPO");
    }

    /**
     * Creates the object under a key built from anUUID and sets only the domain ID, qualified
     * name, resource set ID, ID and owning pagelet. The target placeholder, target slot and source
     * placeholder are left for callers to set through the PO's setters.
     */
    public OverrideDefinitionPO create(String anUUID, String aDomainID, String aDefinitionQualifiedName, String aResourceSetId, String anId, PageletPO anOwningPageletPO)
    {
        OverrideDefinitionPOKey  key      = new OverrideDefinitionPOKey(anUUID);
        OverrideDefinitionPO newInstance  = (OverrideDefinitionPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        newInstance.setAttributeValue(OverrideDefinitionPO.domainIDAttribute, aDomainID);
        newInstance.setAttributeValue(OverrideDefinitionPO.definitionQualifiedNameAttribute, aDefinitionQualifiedName);
        newInstance.setAttributeValue(OverrideDefinitionPO.resourceSetIdAttribute, aResourceSetId);
        newInstance.setAttributeValue(OverrideDefinitionPO.idAttribute, anId);
        newInstance.setRelatedObject(OverrideDefinitionPO.owningPageletPORelation, anOwningPageletPO);
        return newInstance;
    }

    /**
     * Draws a fresh UUID from UUIDMgr and takes the domain ID from aDomain.getUUID(), so aDomain
     * must not be null.
     */
    public OverrideDefinitionPO create(Domain aDomain, String aDefinitionQualifiedName, String aResourceSetId, String anId, PageletPO anOwningPageletPO)
    {
        return create(UUIDMgr.getInstance().createUUIDString(), aDomain.getUUID(),aDefinitionQualifiedName, aResourceSetId, anId, anOwningPageletPO);
    }

    /**
     * Removing a key that has no object does nothing, because the lookup result is checked for
     * null first.
     */
    public void remove(OverrideDefinitionPOKey anOID)
    {
        OverrideDefinitionPO object = getObjectByPrimaryKey(anOID);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * The find methods declare FinderException and the getObject methods do not; remove uses
     * getObjectByPrimaryKey and checks its result for null.
     */
    public OverrideDefinitionPO findByPrimaryKey(OverrideDefinitionPOKey anOID)  throws FinderException
    {
        return (OverrideDefinitionPO)super.findByPrimaryKeyObject(anOID);
    }

    public OverrideDefinitionPO getObjectByPrimaryKey(OverrideDefinitionPOKey anOID)
    {
        return (OverrideDefinitionPO)super.getObjectByPrimaryKeyObject(anOID);
    }

    public OverrideDefinitionPO findByPrimaryKey(OverrideDefinitionPOKey anOID, FindMode aFindMode)  throws FinderException
    {
        return (OverrideDefinitionPO)super.findByPrimaryKeyObject(anOID, aFindMode);
    }

    public OverrideDefinitionPO getObjectByPrimaryKey(OverrideDefinitionPOKey anOID, FindMode aFindMode)
    {
        return (OverrideDefinitionPO)super.getObjectByPrimaryKeyObject(anOID, aFindMode);
    }

     /**
      * Turns the result of getObjectsByDomainID into an Enumeration with Collections.enumeration.
      */
     public Enumeration findByDomainID(String aValue)
    {
        return Collections.enumeration(getObjectsByDomainID(aValue));
    }

    public ORMObjectCollection getObjectsByDomainID(String aValue)
    {
        // Matches aValue against the domainIDAttribute that OverrideDefinitionPO inherits, across
        // objects of this class description; the overload below also passes the caller's
        // CacheMode.
        return getEngine().getPersistenceManager().getObjectsByAttribute(aValue, OverrideDefinitionPO.domainIDAttribute, getClassDescription());
    }

    public ORMObjectCollection getObjectsByDomainID(String aValue, CacheMode aCacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(aValue, OverrideDefinitionPO.domainIDAttribute, getClassDescription(), aCacheMode);
    }

}
