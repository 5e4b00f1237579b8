package com.cyrinor.component.pricing.internal.pricelist;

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
 * The factory class for PriceList.
 */
public class PriceListPOFactory extends Factory

{
    /**
    * constant for the factory name
    */
    public static final String FACTORY_NAME = "com.cyrinor.component.pricing.internal.pricelist.PriceListPO";

    /**
    * Creates the factory.
    * 
    * @param engine the persistence engine for this factory
    * @param classDescription the class description for this factory 
    */
    public PriceListPOFactory(ORMEngine engine,ClassDescription classDescription)
    {
        // The descriptors must be filled before any PriceListPO getter or setter runs; they would
        // otherwise be null.
        super(engine,classDescription);

        // lookup and store the attribute and relation descriptors to local variable
        // to speed up the access to the descriptor later (avoid lookup)

        PriceListPO.IDAttribute = classDescription.getAttributeDescription("ID");
        PriceListPO.priceTypeAttribute = classDescription.getAttributeDescription("priceType");
        PriceListPO.enabledFlagAttribute = classDescription.getAttributeDescription("enabledFlag");
        PriceListPO.priorityAttribute = classDescription.getAttributeDescription("priority");
        PriceListPO.validFromAttribute = classDescription.getAttributeDescription("validFrom");
        PriceListPO.validToAttribute = classDescription.getAttributeDescription("validTo");
        PriceListPO.priceScaleTableAssignmentsRelation = classDescription.getRelationDescription("priceScaleTableAssignments");
        PriceListPO.userGroupAssignmentsPORelation = classDescription.getRelationDescription("userGroupAssignmentsPO");
        PriceListPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
    * Create a new PriceList object with the mandatory parameters
    */
    public PriceListPO create(java.lang.String UUID,java.lang.String domainID,java.lang.String ID,java.lang.String priceType,double priority)
    {

        // create the primary key object
        PriceListPOKey key = new PriceListPOKey(
            UUID
        );
        // call the persistence manager to create the object
        PriceListPO instance = (PriceListPO) this.getEngine().getPersistenceManager().createObject(
            key,this.getClassDescription()
        );

        // Mandatory fields are set directly, so the onChange and on...Change hooks do not run for
        // a new object.
        instance.setAttributeValue(
             PriceListPO.domainIDAttribute,
             domainID
        );
        instance.setAttributeValue(
             PriceListPO.IDAttribute,
             ID
        );
        instance.setAttributeValue(
             PriceListPO.priceTypeAttribute,
             priceType
        );
        instance.setAttributeValue(
             PriceListPO.priorityAttribute,
             new Double(priority)
        );

        // return the new object
        return instance;
    }

    /**
    * Create a new PriceList object with the mandatory parameters
    */
    public PriceListPO create(Domain domain,java.lang.String ID,java.lang.String priceType,double priority)
    {

        // A fresh UUID becomes the primary key and the domain's UUID becomes domainID.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), ID, priceType ,priority);

    }

    /**
    * Removes a object of type PriceList identified by the primary key
    */
    public void remove(PriceListPOKey key)
    {
        PriceListPO object = getObjectByPrimaryKey(key); 
        // Removing a key that does not exist does nothing.
        if (object != null)
        {
            object.remove();
        }
    }

    /**
    * Finds a object of type PriceList by the object's primary key
    */
    public PriceListPO findByPrimaryKey(PriceListPOKey key)
       throws FinderException
    {
        return (PriceListPO) super.findByPrimaryKeyObject(key);
    }

    /**
    * Gets a object of type PriceList by the object's primary key
    */
    public PriceListPO getObjectByPrimaryKey(PriceListPOKey key)
    {
        return (PriceListPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
    * Finds a object of type PriceList by the object's primary key
    */
    public PriceListPO findByPrimaryKey(PriceListPOKey key,FindMode mode)
       throws FinderException
    {
        return (PriceListPO) super.findByPrimaryKeyObject(key,mode);
    }

    /**
    * Gets a object of type PriceList by the object's primary key
    */
    public PriceListPO getObjectByPrimaryKey(PriceListPOKey key,FindMode mode)
    {
        return (PriceListPO) super.getObjectByPrimaryKeyObject(key,mode);
    }

    
     /**
     * Finds the objects of type PriceListPO by the object's attribute domainID. 
     * This method calls getObjectsByDomainID() internally.
     */
    public Enumeration findByDomainID(java.lang.String value)
    {
        // Wraps the collection result so it can be enumerated.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Get the objects of type PriceListPO by the object's attribute domainID.
     */
    public ORMObjectCollection getObjectsByDomainID(java.lang.String value)
    {
        return this.getEngine().getPersistenceManager().getObjectsByAttribute(
               value,
               PriceListPO.domainIDAttribute,
               this.getClassDescription()
	       );
    }

    /**
     * Get the objects of type PriceListPO by the object's attribute domainID.
     */
    public ORMObjectCollection getObjectsByDomainID(java.lang.String value,CacheMode cacheMode)
    {
        return this.getEngine().getPersistenceManager().getObjectsByAttribute(
               value,
               PriceListPO.domainIDAttribute,
               this.getClassDescription(),
               cacheMode
	       );
    }


}
