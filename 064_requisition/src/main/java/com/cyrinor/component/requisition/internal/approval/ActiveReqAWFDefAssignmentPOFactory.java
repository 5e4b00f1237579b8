package com.cyrinor.component.requisition.internal.approval;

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
 * Factory for ActiveReqAWFDefAssignmentPO, which represents the active AWFDefinition that is
 * associated to a RequisitionSettings object or to BusinessUnit in order to carry
 * out approval works of requisitions.
 */
public class ActiveReqAWFDefAssignmentPOFactory
    extends Factory
{
    /**
     * full qualified class name of the factory
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.requisition.internal.approval.ActiveReqAWFDefAssignmentPO";


    /**
     * Creates the factory and initializes the attribute descriptions of ActiveReqAWFDefAssignmentPO.
     */
    public ActiveReqAWFDefAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // The attribute descriptions are static on ActiveReqAWFDefAssignmentPO and stay null until
        // this constructor runs, so any accessor used before the factory exists fails.
        super(engine, classDescription);
        
        // These names must match the attribute names in the class description; an unknown name
        // leaves the static field without a usable description.
        ActiveReqAWFDefAssignmentPO.objectUUIDAttribute = classDescription.getAttributeDescription("objectUUID");
        ActiveReqAWFDefAssignmentPO.objectHomeAttribute = classDescription.getAttributeDescription("objectHome");
        ActiveReqAWFDefAssignmentPO.awfDefinitionUUIDAttribute = classDescription.getAttributeDescription("awfDefinitionUUID");
        ActiveReqAWFDefAssignmentPO.typeAttribute = classDescription.getAttributeDescription("type");
        ActiveReqAWFDefAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");
    } 

    /**
     * Creates a new object of type ActiveReqAWFDefAssignmentPO.
     */
    public ActiveReqAWFDefAssignmentPO create(String p_objectUUID, int p_type, String p_awfDefinitionUUID)
    {
        // objectUUID and type together form the primary key, so creating a second assignment with
        // the same pair refers to the same persistent identity.
        ActiveReqAWFDefAssignmentPOKey key = new ActiveReqAWFDefAssignmentPOKey(p_objectUUID, p_type);
        ActiveReqAWFDefAssignmentPO instance = (ActiveReqAWFDefAssignmentPO)getEngine().getPersistenceManager().createObject(key, getClassDescription()); 

        // setAttributeValue is called directly rather than through setAwfDefinitionUUID, so
        // onChange is not triggered during creation.
        instance.setAttributeValue(ActiveReqAWFDefAssignmentPO.awfDefinitionUUIDAttribute, p_awfDefinitionUUID);
        return instance;        
    }

    /**
     * Deletes an instance of ActiveReqAWFDefAssignmentPO based on primary key.
     */
    public void remove(ActiveReqAWFDefAssignmentPOKey p_key)
    {
        // Removing a key that has no stored object is silently a no-op.
        ActiveReqAWFDefAssignmentPO object = getObjectByPrimaryKey(p_key);

        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds an instance of ActiveReqAWFDefAssignmentPO based on primary key.
     */
    public ActiveReqAWFDefAssignmentPO findByPrimaryKey(ActiveReqAWFDefAssignmentPOKey primaryKey) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this throws FinderException when nothing is found instead
        // of returning null.
        return (ActiveReqAWFDefAssignmentPO)findByPrimaryKeyObject(primaryKey);
    }

    /**
     * Finds an instance of ActiveReqAWFDefAssignmentPO based on primary key.
     * Returns null if no object was found.
     */
    public ActiveReqAWFDefAssignmentPO getObjectByPrimaryKey(ActiveReqAWFDefAssignmentPOKey primaryKey)
    {
        return (ActiveReqAWFDefAssignmentPO)getObjectByPrimaryKeyObject(primaryKey);
    }

    /**
     * Finds an instance of ActiveReqAWFDefAssignmentPO based on primary key with the specified FindMode.
     * Throws an exception if no object was found.
     */
    public ActiveReqAWFDefAssignmentPO findByPrimaryKey(ActiveReqAWFDefAssignmentPOKey primaryKey, FindMode mode) throws FinderException
    {
        return (ActiveReqAWFDefAssignmentPO)findByPrimaryKeyObject(primaryKey, mode);
    }

    /**
     * Finds an instance of ActiveReqAWFDefAssignmentPO based on primary key with the specified FindMode.
     * Returns null if no object was found.
     */
    public ActiveReqAWFDefAssignmentPO getObjectByPrimaryKey(ActiveReqAWFDefAssignmentPOKey primaryKey, FindMode mode)
    {
        return (ActiveReqAWFDefAssignmentPO)getObjectByPrimaryKeyObject(primaryKey, mode);
    }


    /**
     * Finds instances of ActiveReqAWFDefAssignmentPO based on the search attribute awfDefinitionUUID.
     */
    public Enumeration findByAwfDefinitionUUID(String value)
    {
        // The collection is wrapped as an Enumeration for callers that still expect the older
        // iteration style.
        return Collections.enumeration(getObjectsByAwfDefinitionUUID(value));
    }

    /**
     * Finds the instance collection of ActiveReqAWFDefAssignmentPO based on the search attribute awfDefinitionUUID.
     */
    public ORMObjectCollection getObjectsByAwfDefinitionUUID(String value)
    {
        // This matches the stored awfDefinitionUUID, so it lists every business unit or settings
        // object that has this definition active.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ActiveReqAWFDefAssignmentPO.awfDefinitionUUIDAttribute, getClassDescription());
    }

    /**
     * Finds the instance collection of ActiveReqAWFDefAssignmentPO based on the search attribute awfDefinitionUUID.
     */
    public ORMObjectCollection getObjectsByAwfDefinitionUUID(String value, CacheMode cacheMode)
    {
        // Same query as above, but the caller chooses how the result interacts with the ORM cache.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ActiveReqAWFDefAssignmentPO.awfDefinitionUUIDAttribute, getClassDescription(), cacheMode);    
    }	
}
