package com.cyrinor.component.pmc.capi.viewcontext;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * 
 * <p>
 * Customer extended parts should be placed between following distinguishers
 * <ul>
 * <li>CUSTOMER EXTENSION BEGIN</li>
 * <li>CUSTOMER EXTENSION END</li>
 * </ul>
 * </p>
 */
public class AbstractViewContextPOFactory extends Factory
{
    /**
     * @generated
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.capi.viewcontext.AbstractViewContextPO";
    // CUSTOMER EXTENSION BEGIN
    // CUSTOMER EXTENSION END
    
    // CUSTOMER EXTENSION BEGIN
    // CUSTOMER EXTENSION END
    
    /**
     * @generated
     */
    public AbstractViewContextPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        AbstractViewContextPO.pageletEntryPointViewContextObjectAssignmentPOsRelation = classDescription.getRelationDescription("pageletEntryPointViewContextObjectAssignmentPOs");
    }
    
    /**
     * @generated
     */
    public AbstractViewContextPO findByPrimaryKey(AbstractViewContextPOKey key) throws FinderException
    {
        return ((AbstractViewContextPO) super.findByPrimaryKeyObject(key));
    }
    
    /**
     * @generated
     */
    public AbstractViewContextPO getObjectByPrimaryKey(AbstractViewContextPOKey key)
    {
        return ((AbstractViewContextPO) super.getObjectByPrimaryKeyObject(key));
    }
    
    /**
     * @generated
     */
    public AbstractViewContextPO findByPrimaryKey(AbstractViewContextPOKey key, FindMode mode) throws FinderException
    {
        return ((AbstractViewContextPO) super.findByPrimaryKeyObject(key, mode));
    }
    
    /**
     * @generated
     */
    public AbstractViewContextPO getObjectByPrimaryKey(AbstractViewContextPOKey key, FindMode mode)
    {
        return ((AbstractViewContextPO) super.getObjectByPrimaryKeyObject(key, mode));
    }
    
    /**
     * Finder implementation to create an Enumeration expression to search for elements via
     * indexed attributes domainID
     * 
     * @generated
     */
    public Enumeration findByDomainID(String domainID)
    {
        return (Collections.enumeration(getObjectsByDomainID(domainID)));
    }
    
    /**
     * ORM implementation to create an Enumeration expression to search for elements via
     * indexed attributes domainID
     * 
     * @generated
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        return (getEngine().getPersistenceManager()
                        .getObjectsByAttribute(domainID, AbstractViewContextPO.domainIDAttribute, getClassDescription()));
    }
    
    /**
     * ORM implementation to create an Enumeration expression to search for elements via
     * indexed attributes domainID
     * 
     * @generated
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return (getEngine().getPersistenceManager()
                        .getObjectsByAttribute(domainID, AbstractViewContextPO.domainIDAttribute, getClassDescription(), cacheMode));
    }
    
    // CUSTOMER EXTENSION BEGIN
    // CUSTOMER EXTENSION END
}
