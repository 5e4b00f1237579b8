/*
 * Factory for pagelet assignment objects that sets up the PO's static attribute and relation
 * descriptions when built, and casts the base finders' results to AbstractPageletAssignmentPO.
 * Domain lookups ask the engine's persistence manager for objects whose domain ID attribute
 * matches, within this factory's class description, with or without a cache mode.
 */
package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

public class AbstractPageletAssignmentPOFactory extends Factory
{
    public final static String FACTORY_NAME = "com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO";
    public AbstractPageletAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // Each construction overwrites the static descriptions on AbstractPageletAssignmentPO, so
        // all instances use those of the factory built last; "pageletID" and "pageletPO" are
        // looked up by name in the class description.
        AbstractPageletAssignmentPO.pageletIDAttribute = classDescription.getAttributeDescription("pageletID");
        AbstractPageletAssignmentPO.pageletPORelation = classDescription.getRelationDescription("pageletPO");
    }
    
    public AbstractPageletAssignmentPO findByPrimaryKey(AbstractPageletAssignmentPOKey key) throws FinderException
    {
        // Same lookup as the base finder, only typed by a cast; a FinderException from the base
        // finder passes straight through.
        return (AbstractPageletAssignmentPO)super.findByPrimaryKeyObject(key);
    }
    public AbstractPageletAssignmentPO getObjectByPrimaryKey(AbstractPageletAssignmentPOKey key)
    {
        return (AbstractPageletAssignmentPO)super.getObjectByPrimaryKeyObject(key);
    }
    
    public AbstractPageletAssignmentPO findByPrimaryKey(AbstractPageletAssignmentPOKey key, FindMode mode) throws FinderException
    {
        return (AbstractPageletAssignmentPO)super.findByPrimaryKeyObject(key, mode);
    }
    
    public AbstractPageletAssignmentPO getObjectByPrimaryKey(AbstractPageletAssignmentPOKey key, FindMode mode)
    {
        return (AbstractPageletAssignmentPO)super.getObjectByPrimaryKeyObject(key, mode);
    }
    
    public Enumeration findByDomainID(String value)
    {
        // Wraps the collection from getObjectsByDomainID in an Enumeration, so it returns the same
        // objects, read without a cache mode.
        return Collections.enumeration(this.getObjectsByDomainID(value));
    }
    
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return this.getEngine().getPersistenceManager().getObjectsByAttribute(value, AbstractPageletAssignmentPO.domainIDAttribute, this.getClassDescription());
    }
    
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return this.getEngine().getPersistenceManager().getObjectsByAttribute(value, AbstractPageletAssignmentPO.domainIDAttribute, this.getClassDescription(), cacheMode);
    }
    
    
}
