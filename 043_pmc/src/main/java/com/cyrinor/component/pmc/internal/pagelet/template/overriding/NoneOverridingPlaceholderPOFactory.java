/*
 * Finds NoneOverridingPlaceholderPO objects through the ORM engine's persistence manager, either
 * by primary key or by domain. Its constructor also resolves the PO class's static attribute and
 * relation descriptors by name from the supplied ClassDescription, and the PO's getters depend on
 * them.
 */
package com.cyrinor.component.pmc.internal.pagelet.template.overriding;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

public class NoneOverridingPlaceholderPOFactory
             extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.template.overriding.NoneOverridingPlaceholderPO";

    public NoneOverridingPlaceholderPOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
    {
        super(anEngine, aClassDescription);
        // These assignments write static fields shared by all instances, so constructing a second
        // factory replaces the descriptors the first one set. Each name must match an attribute or
        // relation name in the ClassDescription.
        NoneOverridingPlaceholderPO.targetPlaceholderDefinitionIDAttribute = aClassDescription.getAttributeDescription("targetPlaceholderDefinitionID");
        NoneOverridingPlaceholderPO.templateIDAttribute = aClassDescription.getAttributeDescription("templateID");
        NoneOverridingPlaceholderPO.templatePORelation = aClassDescription.getRelationDescription("templatePO");
        NoneOverridingPlaceholderPO.targetPlaceholderDefinitionPORelation = aClassDescription.getRelationDescription("targetPlaceholderDefinitionPO");
    }

    /**
     * The find variants declare FinderException and the getObject variants below do not; the
     * FindMode overloads pass the mode on to the inherited lookup.
     */
    public NoneOverridingPlaceholderPO findByPrimaryKey(NoneOverridingPlaceholderPOKey anOID)  throws FinderException
    {
        return (NoneOverridingPlaceholderPO)super.findByPrimaryKeyObject(anOID);
    }

    public NoneOverridingPlaceholderPO getObjectByPrimaryKey(NoneOverridingPlaceholderPOKey anOID)
    {
        return (NoneOverridingPlaceholderPO)super.getObjectByPrimaryKeyObject(anOID);
    }

    public NoneOverridingPlaceholderPO findByPrimaryKey(NoneOverridingPlaceholderPOKey anOID, FindMode aFindMode)  throws FinderException
    {
        return (NoneOverridingPlaceholderPO)super.findByPrimaryKeyObject(anOID, aFindMode);
    }

    public NoneOverridingPlaceholderPO getObjectByPrimaryKey(NoneOverridingPlaceholderPOKey anOID, FindMode aFindMode)
    {
        return (NoneOverridingPlaceholderPO)super.getObjectByPrimaryKeyObject(anOID, aFindMode);
    }

     /**
      * Turns the result of the domain query into an Enumeration via Collections.enumeration.
      */
     public Enumeration findByDomainID(String aValue)
    {
        return Collections.enumeration(getObjectsByDomainID(aValue));
    }

    public ORMObjectCollection getObjectsByDomainID(String aValue)
    {
        // Matches aValue against the domainIDAttribute that NoneOverridingPlaceholderPO inherits,
        // across all objects of this class description.
        return getEngine().getPersistenceManager().getObjectsByAttribute(aValue, NoneOverridingPlaceholderPO.domainIDAttribute, getClassDescription());
    }

    public ORMObjectCollection getObjectsByDomainID(String aValue, CacheMode aCacheMode)
    {
        // Runs the same query, passing the caller's CacheMode to the persistence manager.
        return getEngine().getPersistenceManager().getObjectsByAttribute(aValue, NoneOverridingPlaceholderPO.domainIDAttribute, getClassDescription(), aCacheMode);
    }

}
