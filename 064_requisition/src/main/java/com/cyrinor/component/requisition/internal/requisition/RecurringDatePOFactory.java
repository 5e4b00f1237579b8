/*
 * Creates, finds and removes RecurringDatePO objects through the ORM engine's persistence manager.
 * Its constructor fills RecurringDatePO's static attribute and relation descriptions from the
 * class description, which the object's accessors need. Creating from a Domain generates a new
 * UUID key and then uses the explicit create. That create stores the domain ID and creation date
 * and links the owning recurring requisition. Lookups work by primary key, either in a throwing
 * find form or a null-returning get form, or by domain ID as a collection or an enumeration.
 */
package com.cyrinor.component.requisition.internal.requisition;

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
import java.util.Date;
import java.util.Enumeration;

public class RecurringDatePOFactory extends Factory
{
    // Factory constants
    public static final String FACTORY_NAME = "com.cyrinor.component.requisition.internal.requisition.RecurringDatePO";

    /**
     * Creates instance of the class <code>RecurringDatePOFactory</code>.
     * 
     * @param engine the ORM engine
     * @param classDescription the class description
     */
    public RecurringDatePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // Must run before any RecurringDatePO accessor is used, since the descriptions set below
        // are static fields those accessors read.
        super(engine, classDescription);

        // obtain needed descriptions
        RecurringDatePO.creationDateAttribute = classDescription.getAttributeDescription("creationDate");

        // Getters read this description, but neither create method here writes it.
        RecurringDatePO.recurringRequisitionIDAttribute = classDescription
                        .getAttributeDescription("recurringRequisitionID");

        // This relation is the one create sets and getRecurringRequisitionPO reads.
        RecurringDatePO.recurringRequisitionPORelation = classDescription
                        .getRelationDescription("recurringRequisitionPO");

        // Backs the attribute-value children that RecurringDatePOAttributeValuePOFactory creates
        // with this object as owner.
        RecurringDatePO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#create(java.lang.String, java.lang.String,
     *      java.util.Date, com.cyrinor.component.requisition.internal.requisition.RecurringRequisitionPO)
     */
    public RecurringDatePO create(String UUID, String domainID, Date creationDate,
                    RecurringRequisitionPO recurringRequisitionPO)
    {
        // create the primary key object
        RecurringDatePOKey key = new RecurringDatePOKey(UUID);
        // create the object using the factory
        RecurringDatePO instance = (RecurringDatePO)getEngine().getPersistenceManager()
                        .createObject(key, getClassDescription());
        // set the required arguments
        instance.setAttributeValue(RecurringDatePO.domainIDAttribute, domainID);
        // Calls setAttributeValue directly rather than setCreationDate, so onChange is not
        // triggered while the object is being built.
        instance.setAttributeValue(RecurringDatePO.creationDateAttribute, creationDate);
        // Links the owning requisition; the recurringRequisitionID attribute is left as it is.
        instance.setRelatedObject(RecurringDatePO.recurringRequisitionPORelation, recurringRequisitionPO);

        return (instance);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#create(com.cyrinor.beehive.core.capi.domain.Domain,
     *      java.util.Date, com.cyrinor.component.requisition.internal.requisition.RecurringRequisitionPO)
     */
    public RecurringDatePO create(Domain domain, Date creationDate, RecurringRequisitionPO recurringRequisitionPO)
    {
        // A fresh UUID string from UUIDMgr becomes the key and the domain's UUID becomes the
        // domain ID. A null domain throws NullPointerException.
        return (create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), creationDate,
                        recurringRequisitionPO));
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#remove(com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey)
     */
    public void remove(RecurringDatePOKey key)
    {
        // Uses the null-returning lookup, so a key with no object is silently ignored.
        RecurringDatePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#findByPrimaryKey(com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey)
     */
    public RecurringDatePO findByPrimaryKey(RecurringDatePOKey key) throws FinderException
    {
        // Reports a failed lookup through FinderException, unlike getObjectByPrimaryKey.
        return ((RecurringDatePO)super.findByPrimaryKeyObject(key));
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#getObjectByPrimaryKey(com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey)
     */
    public RecurringDatePO getObjectByPrimaryKey(RecurringDatePOKey key)
    {
        // May return null; remove relies on this.
        return ((RecurringDatePO)super.getObjectByPrimaryKeyObject(key));
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#findByPrimaryKey(com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey,
     *      com.cyrinor.beehive.orm.capi.common.FindMode)
     */
    public RecurringDatePO findByPrimaryKey(RecurringDatePOKey key, FindMode mode) throws FinderException
    {
        // The FindMode is passed unchanged to the base lookup, as in the overload below.
        return ((RecurringDatePO)super.findByPrimaryKeyObject(key, mode));
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#getObjectByPrimaryKey(com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey,
     *      com.cyrinor.beehive.orm.capi.common.FindMode)
     */
    public RecurringDatePO getObjectByPrimaryKey(RecurringDatePOKey key, FindMode mode)
    {
        return ((RecurringDatePO)super.getObjectByPrimaryKeyObject(key, mode));
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#findByDomainID(java.lang.String)
     */
    public Enumeration findByDomainID(String value)
    {
        // Wraps the result of getObjectsByDomainID in an Enumeration via Collections.enumeration,
        // so it walks that collection's iterator.
        return (Collections.enumeration(getObjectsByDomainID(value)));
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#getObjectsByDomainID(java.lang.String)
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        // Returns every RecurringDatePO whose domain ID attribute equals value.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,

                        RecurringDatePO.domainIDAttribute, getClassDescription());
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#getObjectsByDomainID(java.lang.String,
     *      com.cyrinor.beehive.orm.capi.common.CacheMode)
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        // Runs the same domain ID query, with caching controlled by cacheMode.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,

                        RecurringDatePO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
