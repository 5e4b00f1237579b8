package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * RequisitionAWFDefinitionPOAttributeValuePOFactory 
 * is a factory class for approval order definition attribute of a requisitions.
 * <br>
 * factory class of attribute value that kind of approval order definition used in 
 * order to attach BMEcat attributes in order to categorize the approval 
 * order definition and the related approval sequences/nodes by the receiver of requisition (buyer vendor).
 */
public class RequisitionAWFDefinitionPOAttributeValuePOFactory extends Factory
{
    /**
     * full qualified class name of the factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.requisition.internal.approval.RequisitionAWFDefinitionPOAttributeValuePO";
	
    /**
    * Creates a new Instance of RequisitionAWFDefinitionPOAttributeValuePOFactory with given engine and classDescription
    */
    public RequisitionAWFDefinitionPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // ownerRelation is static on the PO and stays null until this factory is constructed.
        RequisitionAWFDefinitionPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * the factory method to create a new object of type RequisitionAWFDefinitionPOAttributeValuePO, 
     * defining the name of the attribute, locale identifier and type.
     */
    public RequisitionAWFDefinitionPOAttributeValuePO create(String name, String localeID, int type, RequisitionAWFDefinitionPO owner)
    {
        // owner must not be null; its UUID becomes part of the primary key.
        String ownerID = owner.getUUID();
        // Creating the same owner, name and locale twice targets the same primary key.
        RequisitionAWFDefinitionPOAttributeValuePOKey key = new RequisitionAWFDefinitionPOAttributeValuePOKey(ownerID, name, localeID);
        RequisitionAWFDefinitionPOAttributeValuePO instance = (RequisitionAWFDefinitionPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // typeAttribute is inherited from AttributeValuePO and holds the value type as a boxed
        // Integer.
        instance.setAttributeValue(RequisitionAWFDefinitionPOAttributeValuePO.typeAttribute, new Integer(type));
        // Linking the owner puts this value into the definition's attributeValuePOs relation.
        instance.setRelatedObject(RequisitionAWFDefinitionPOAttributeValuePO.ownerRelation, owner);

        return instance;
    }

    /**
     * Deletes an instance of RequisitionAWFDefinitionPOAttributeValuePO based on primary key.
     */
    public void remove(RequisitionAWFDefinitionPOAttributeValuePOKey p_key)
    {
        // Removing a key with no stored object does nothing.
        RequisitionAWFDefinitionPOAttributeValuePO object = getObjectByPrimaryKey(p_key);

        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds an instance of RequisitionAWFDefinitionPOAttributeValuePO based on primary key.
     */
    public RequisitionAWFDefinitionPOAttributeValuePO findByPrimaryKey(RequisitionAWFDefinitionPOAttributeValuePOKey primaryKey) throws FinderException
    {
        // Throws FinderException when not found, unlike getObjectByPrimaryKey, which returns null.
        return (RequisitionAWFDefinitionPOAttributeValuePO)findByPrimaryKeyObject(primaryKey);
    }

    /**
     * Finds an instance of RequisitionAWFDefinitionPOAttributeValuePO based on primary key.
     * Returns null if no object was found.
     */
    public RequisitionAWFDefinitionPOAttributeValuePO getObjectByPrimaryKey(RequisitionAWFDefinitionPOAttributeValuePOKey primaryKey)
    {
        return (RequisitionAWFDefinitionPOAttributeValuePO)getObjectByPrimaryKeyObject(primaryKey);
    }

    /**
     * Finds an instance of RequisitionAWFDefinitionPOAttributeValuePO based on primary key with the specified FindMode.
     * Throws an exception if no object was found.
     */
    public RequisitionAWFDefinitionPOAttributeValuePO findByPrimaryKey(RequisitionAWFDefinitionPOAttributeValuePOKey primaryKey, FindMode mode) throws FinderException
    {
        return (RequisitionAWFDefinitionPOAttributeValuePO)findByPrimaryKeyObject(primaryKey, mode);
    }

    /**
     * Finds an instance of RequisitionAWFDefinitionPOAttributeValuePO based on primary key with the specified FindMode.
     * Returns null if no object was found.
     */
    public RequisitionAWFDefinitionPOAttributeValuePO getObjectByPrimaryKey(RequisitionAWFDefinitionPOAttributeValuePOKey primaryKey, FindMode mode)
    {
        return (RequisitionAWFDefinitionPOAttributeValuePO)getObjectByPrimaryKeyObject(primaryKey, mode);
    }	
}
