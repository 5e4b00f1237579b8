package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Besides its factory role, this class publishes the owner relation descriptor as a static field
 * on RequisitionAWFStepPOAttributeValuePO.
 */
public class RequisitionAWFStepPOAttributeValuePOFactory extends Factory
{
    /**
     * Specifies the name of this factory. The BEConfiguration uses this information to map the factory implementation
     * to the factory interface.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.requisition.internal.approval.RequisitionAWFStepPOAttributeValuePO";

    /**
     * Constructs an instance of the factory.
     * @param ormEngine the engine which provides access to the framework services
     * @param classDescription the class description of the associated persistent class
     */
    public RequisitionAWFStepPOAttributeValuePOFactory(final ORMEngine ormEngine, final ClassDescription classDescription)
    {
        super(ormEngine, classDescription);
        // The static field is overwritten each time a factory of this type is constructed.
        RequisitionAWFStepPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Creates a new instance of the RequisitionAWFStepPOAttributeValuePO class and stores it to the database.
     * @return the new instance of the RequisitionAWFStepPOAttributeValuePO
     */
    public RequisitionAWFStepPOAttributeValuePO create(String ownerName, String locale, int type,
                    RequisitionAWFStepPO ownerObject)
    {
        // ownerObject must not be null, because its UUID forms part of the key.
        final String ownerId = ownerObject.getUUID();
        // Owner id, name and locale form the key. A duplicate triple collides with the existing
        // row.
        RequisitionAWFStepPOAttributeValuePOKey key = new RequisitionAWFStepPOAttributeValuePOKey(ownerId, ownerName, locale);
        RequisitionAWFStepPOAttributeValuePO instance = (RequisitionAWFStepPOAttributeValuePO) getEngine().getPersistenceManager()
                        .createObject(key, getClassDescription());

        // typeAttribute is inherited from AttributeValuePO. The int is boxed before it is stored.
        instance.setAttributeValue(RequisitionAWFStepPOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(RequisitionAWFStepPOAttributeValuePO.ownerRelation, ownerObject);

        return instance;
    }

    /**
     * Removes a RequisitionAWFStepPOAttributeValuePO object, identified by the given RequisitionAWFStepPOAttributeValuePOKey,
     * from the database.
     * @param key the primary key of the object to remove
     */
    public void remove(RequisitionAWFStepPOAttributeValuePOKey key)
    {
        // Removing an absent key is a no-op.
        final RequisitionAWFStepPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Returns an instance of the RequisitionAWFStepPOAttributeValuePO class, identified by the given RequisitionAWFStepPOAttributeValuePOKey.
     * @param key the primary key of the object
     * @throws FinderException if the given object could not be found
     * @return the instance of the RequisitionAWFStepPOAttributeValuePO
     */
    public RequisitionAWFStepPOAttributeValuePO findByPrimaryKey(RequisitionAWFStepPOAttributeValuePOKey key) throws FinderException
    {
        // Throws FinderException when the key is not found. getObjectByPrimaryKey returns null
        // instead.
        return (RequisitionAWFStepPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns an instance of the RequisitionAWFStepPOAttributeValuePO class, identified by the given RequisitionAWFStepPOAttributeValuePOKey.
     * @param key the primary key of the object
     * @return the instance of the RequisitionAWFStepPOAttributeValuePO or null if object could not be found
     */
    public RequisitionAWFStepPOAttributeValuePO getObjectByPrimaryKey(RequisitionAWFStepPOAttributeValuePOKey key)
    {
        return (RequisitionAWFStepPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Returns an instance of the RequisitionAWFStepPOAttributeValuePO class, identified by the given RequisitionAWFStepPOAttributeValuePOKey.
     * @param key the primary key of the object
     * @param mode the FindMode that defines whether the returned object contains all data or not
     * @throws FinderException if the given object could not be found
     * @return the instance of the RequisitionAWFStepPOAttributeValuePO
     */
    public RequisitionAWFStepPOAttributeValuePO findByPrimaryKey(RequisitionAWFStepPOAttributeValuePOKey key, FindMode mode) throws FinderException
    {
        return (RequisitionAWFStepPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns an instance of the RequisitionAWFStepPOAttributeValuePO class, identified by the given RequisitionAWFStepPOAttributeValuePOKey.
     * @param key the primary key of the object
     * @param mode the FindMode that defines whether the returned object contains all data or not
     * @return the instance of the RequisitionAWFStepPOAttributeValuePO or null if object could not be found
     */
    public RequisitionAWFStepPOAttributeValuePO getObjectByPrimaryKey(RequisitionAWFStepPOAttributeValuePOKey key, FindMode mode)
    {
        return (RequisitionAWFStepPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }
}
