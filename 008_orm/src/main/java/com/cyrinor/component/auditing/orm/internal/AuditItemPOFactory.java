package com.cyrinor.component.auditing.orm.internal;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory for AuditItemPO; building it also fills AuditItemPO's static attribute descriptions,
 * which all getters and setters rely on.
 */
public class AuditItemPOFactory
extends Factory
{
    /**
     * Must equal AuditItemPO's fully qualified class name, which getFactoryName returns.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.auditing.orm.internal.AuditItemPO";

    /**
     *  this constructor should not be called directly.
     *
     *@param  engine            the engine of the persistence layer                  
     *@param  classDescription  class description of the factory                    
     */
    public AuditItemPOFactory(final ORMEngine engine, final ClassDescription classDescription)
    {
        // Until this constructor runs, every AuditItemPO attribute description is null and
        // attribute access has no valid descriptor.
        super(engine, classDescription);

         //
         // inititalize the static AttributeDescription fields of class AuditItemPO.
         //
        AuditItemPO.eventDateAttribute = classDescription.getAttributeDescription("eventDate");
        // Each name must match an attribute in the class description; a name it doesn't contain
        // leaves that descriptor empty.
        AuditItemPO.transactionIDAttribute = classDescription.getAttributeDescription("transactionID");
        AuditItemPO.eventIDAttribute = classDescription.getAttributeDescription("eventID");
        AuditItemPO.itemIDAttribute = classDescription.getAttributeDescription("itemID");
        AuditItemPO.transactionStartDateAttribute = classDescription.getAttributeDescription("transactionStartDate");
        AuditItemPO.eventTypeAttribute = classDescription.getAttributeDescription("eventType");
        AuditItemPO.applicationRefAttribute = classDescription.getAttributeDescription("applicationRef");
        AuditItemPO.domainRefAttribute = classDescription.getAttributeDescription("domainRef");
        AuditItemPO.userRefAttribute = classDescription.getAttributeDescription("userRef");
        AuditItemPO.userInfoAttribute = classDescription.getAttributeDescription("userInfo");
        AuditItemPO.objectTypeAttribute = classDescription.getAttributeDescription("objectType");
        AuditItemPO.objectRefAttribute = classDescription.getAttributeDescription("objectRef");
        AuditItemPO.actionTypeAttribute = classDescription.getAttributeDescription("actionType");
        AuditItemPO.payloadTypeAttribute = classDescription.getAttributeDescription("payloadType");
        AuditItemPO.payloadAttribute = classDescription.getAttributeDescription("payload");

    }

    /**
     *  Creates a new instance of AuditItemPO.
     *
     */
    public AuditItemPO create(java.util.Date eventDate, String transactionID, int eventID, int itemID, java.util.Date transactionStartDate, int eventType, String userRef)
    {

        //
        // create the key for this object
        //
        AuditItemPOKey key = new AuditItemPOKey(eventDate, transactionID, eventID, itemID);

        //
        // create the new object using the perstence manager 
        //
        AuditItemPO instance = (AuditItemPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());


        //
        // initialize the object with reasonable values 
        // 
        instance.setAttributeValue(AuditItemPO.transactionStartDateAttribute, transactionStartDate);
        // Writes directly with setAttributeValue, so onChange is not called during creation.
        instance.setAttributeValue(AuditItemPO.eventTypeAttribute, new Integer(eventType));
        // userRef is stored as given with no null check, though the column is non-nullable.
        instance.setAttributeValue(AuditItemPO.userRefAttribute, userRef);

        // Nullable attributes are left unset; their String getters return "" until assigned.
        return instance;
    }

    /**
     *  Removes an instance of AuditItemPO.
     *  
     *@param key primary key of the instance to be deleted
     */
    public void remove(AuditItemPOKey key)
    {
        // remove the element
        AuditItemPO object = getObjectByPrimaryKey(key);
        // A key with no stored object is ignored instead of raising an error.
        if (object != null)
        {
            // Deletes the instance through the ORM layer.
            object.remove();
        }
    }


    /**
     *  this method returns a persistent object by primary key.
     *
     *  @param  key primary key for finding the object
     *  @return the found object
     *  @exception  com.cyrinor.beehive.core.capi.common.FinderException    
     */
    public AuditItemPO findByPrimaryKey(AuditItemPOKey key)
    throws com.cyrinor.beehive.core.capi.common.FinderException
    {
         // Per its throws clause, a missing object raises FinderException rather than returning
         // null.
         return (AuditItemPO)super.findByPrimaryKeyObject(key);
    }

    /**
     *  this method returns a persistent object by primary key or null if no such object exists
     *
     *  @param  key   primary key to find the object
     *  @return the found object
     */
    public AuditItemPO getObjectByPrimaryKey(AuditItemPOKey key)
    {
        // Returns null when no object matches, which remove depends on.
        return (AuditItemPO)super.getObjectByPrimaryKeyObject(key);                
    }

    /**
     *  this method returns a persistent object by primary key.
     *
     *  @param  key primary key for finding the object
     *  @param mode the find mode for the query
     *  @return the found object
     *  @exception  com.cyrinor.beehive.core.capi.common.FinderException    
     */
    public AuditItemPO findByPrimaryKey(AuditItemPOKey key, FindMode mode)
    throws com.cyrinor.beehive.core.capi.common.FinderException
    {
         // Same as the one-argument lookup, but FindMode controls how the lookup runs.
         return (AuditItemPO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     *  this method returns a persistent object by primary key or null if no such object exists
     *
     *  @param  key   primary key to find the object
     *  @param mode the find mode for the query
     *  @return the found object
     */
    public AuditItemPO getObjectByPrimaryKey(AuditItemPOKey key, FindMode mode)
    {
        // Returns null when nothing matches under the given mode.
        return (AuditItemPO)super.getObjectByPrimaryKeyObject(key, mode);                
    }


} /* AuditItemPOFactory */
