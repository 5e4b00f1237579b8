/*
 * Creates, removes and looks up persisted RuleLHSPO objects through the ORM engine's persistence
 * manager. The constructor fills the static relation descriptors of RuleLHSPO that every RuleLHSPO
 * relation accessor relies on, so it must run before those accessors are used. New objects are
 * keyed by UUID and tagged with a domain ID, which the domain queries later match on.
 */
package com.cyrinor.component.ruleengine.internal.repository;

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

public class RuleLHSPOFactory extends Factory
{
    
    /**
     * Name of the factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.ruleengine.internal.repository.RuleLHSPO";
    
    public RuleLHSPOFactory(ORMEngine engine, ClassDescription classDescription) 
    {
        super(engine, classDescription);
        // preload the relation descriptions from the class description.
        RuleLHSPO.rulePORelation = classDescription.getRelationDescription("rulePO");
        RuleLHSPO.boundObjectPOsRelation = classDescription.getRelationDescription("boundObjectPOs");
        RuleLHSPO.expressionPOsRelation = classDescription.getRelationDescription("expressionPOs");                
    }
    
    public RuleLHSPO create(String UUID, String domainID) 
    {
        RuleLHSPOKey key = new RuleLHSPOKey(UUID);
        RuleLHSPO instance = (RuleLHSPO) getEngine().getPersistenceManager().createObject(key,this.getClassDescription());        
        
        // The domain ID is the only value set here. The rule, bound objects and expressions are
        // linked afterwards through RuleLHSPO's relation methods.
        instance.setAttributeValue(RuleLHSPO.domainIDAttribute, domainID);
        return instance; 
    }   

    public RuleLHSPO create(Domain domain) 
    {
        // Generates the primary key with UUIDMgr and uses the domain's UUID as the domain ID. A
        // null domain throws NullPointerException.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
    }
    
    public void remove(RuleLHSPOKey key) 
    {
        RuleLHSPO object = getObjectByPrimaryKey(key);
        // When the key matches nothing, remove does nothing.
        if (object != null) object.remove();
    }
    
    public RuleLHSPO findByPrimaryKey(RuleLHSPOKey key) throws FinderException 
    {
        return (RuleLHSPO)super.findByPrimaryKeyObject(key);
    }

    public RuleLHSPO getObjectByPrimaryKey(RuleLHSPOKey key) 
    { 
        return (RuleLHSPO)super.getObjectByPrimaryKeyObject(key);
    }

    public RuleLHSPO findByPrimaryKey(RuleLHSPOKey key, FindMode mode) throws FinderException 
    {
        return (RuleLHSPO)super.findByPrimaryKeyObject(key, mode);
    }

    public RuleLHSPO getObjectByPrimaryKey(RuleLHSPOKey key, FindMode mode) 
    {
        return (RuleLHSPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    public Enumeration findByDomainID(String value) 
    {
        return Collections.enumeration(this.getObjectsByDomainID(value));
    }

    public ORMObjectCollection getObjectsByDomainID(String value) 
    {
        // Matches objects whose domainIDAttribute equals the given value, and uses the factory's
        // class description to select the type.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,RuleLHSPO.domainIDAttribute,this.getClassDescription());
    }

    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode) 
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,RuleLHSPO.domainIDAttribute,this.getClassDescription(), cacheMode);
    } 
}
