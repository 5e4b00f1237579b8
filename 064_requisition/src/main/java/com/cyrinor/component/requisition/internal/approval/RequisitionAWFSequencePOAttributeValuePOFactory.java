package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Besides creating and finding objects, this factory publishes the owner relation descriptor into
 * a static field of the persistent class. Every instance then shares it.
 */
public class RequisitionAWFSequencePOAttributeValuePOFactory extends Factory
{
    /**
     * Specifies the name of this factory. The BEConfiguration uses this information to map the factory implementation
     * to the factory interface.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.requisition.internal.approval.RequisitionAWFSequencePOAttributeValuePO";

    /**
     * Constructs an instance of the factory.
     * @param ormEngine the engine which provides access to the framework services
     * @param classDescription the class description of the associated persistent class
     */
    public RequisitionAWFSequencePOAttributeValuePOFactory(final ORMEngine ormEngine, final ClassDescription classDescription)
    {
        super(ormEngine, classDescription);
        // This static is shared by all instances. Constructing a second factory overwrites it with
        // the relation from that factory's class description.
        RequisitionAWFSequencePOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Creates a new instance of the RequisitionAWFSequencePOAttributeValuePO class and stores it to the database.
     * @return the new instance of the RequisitionAWFSequencePOAttributeValuePO
     */
    public RequisitionAWFSequencePOAttributeValuePO create(String ownerName, String locale, int type,
                    RequisitionAWFSequencePO ownerObject)
    {
        // The owner's UUID becomes the first part of the composite key, so ownerObject must not be
        // null.
        final String ownerId = ownerObject.getUUID();
        // The key is owner id, name and locale. Creating a second value with the same triple for
        // the same owner collides on that primary key.
        RequisitionAWFSequencePOAttributeValuePOKey key = new RequisitionAWFSequencePOAttributeValuePOKey(ownerId, ownerName, locale);
        RequisitionAWFSequencePOAttributeValuePO instance = (RequisitionAWFSequencePOAttributeValuePO) getEngine().getPersistenceManager()
                        .createObject(key, getClassDescription());

        // typeAttribute is inherited from AttributeValuePO, not set by this factory. The int is
        // boxed before it is stored.
        instance.setAttributeValue(RequisitionAWFSequencePOAttributeValuePO.typeAttribute, new Integer(type));
        // The owner relation is set after the object exists, using the descriptor published in the
        // constructor.
        instance.setRelatedObject(RequisitionAWFSequencePOAttributeValuePO.ownerRelation, ownerObject);

        return instance;
    }

    /**
     * Removes a RequisitionAWFSequencePOAttributeValuePO object, identified by the given RequisitionAWFSequencePOAttributeValuePOKey,
     * from the database.
     * @param key the primary key of the object to remove
     */
    public void remove(RequisitionAWFSequencePOAttributeValuePOKey key)
    {
        // Uses the null-returning lookup, so removing a key that does not exist does nothing and
        // does not throw.
        final RequisitionAWFSequencePOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Returns an instance of the RequisitionAWFSequencePOAttributeValuePO class, identified by the given RequisitionAWFSequencePOAttributeValuePOKey.
     * @param key the primary key of the object
     * @throws FinderException if the given object could not be found
     * @return the instance of the RequisitionAWFSequencePOAttributeValuePO
     */
    public RequisitionAWFSequencePOAttributeValuePO findByPrimaryKey(RequisitionAWFSequencePOAttributeValuePOKey key) throws FinderException
    {
        // Throws FinderException when the key is not found. Use getObjectByPrimaryKey to get null
        // instead.
        return (RequisitionAWFSequencePOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns an instance of the RequisitionAWFSequencePOAttributeValuePO class, identified by the given RequisitionAWFSequencePOAttributeValuePOKey.
     * @param key the primary key of the object
     * @return the instance of the RequisitionAWFSequencePOAttributeValuePO or null if object could not be found
     */
    public RequisitionAWFSequencePOAttributeValuePO getObjectByPrimaryKey(RequisitionAWFSequencePOAttributeValuePOKey key)
    {
        return (RequisitionAWFSequencePOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Returns an instance of the RequisitionAWFSequencePOAttributeValuePO class, identified by the given RequisitionAWFSequencePOAttributeValuePOKey.
     * @param key the primary key of the object
     * @param mode the FindMode that defines whether the returned object contains all data or not
     * @throws FinderException if the given object could not be found
     * @return the instance of the RequisitionAWFSequencePOAttributeValuePO
     */
    public RequisitionAWFSequencePOAttributeValuePO findByPrimaryKey(RequisitionAWFSequencePOAttributeValuePOKey key, FindMode mode) throws FinderException
    {
        return (RequisitionAWFSequencePOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns an instance of the RequisitionAWFSequencePOAttributeValuePO class, identified by the given RequisitionAWFSequencePOAttributeValuePOKey.
     * @param key the primary key of the object
     * @param mode the FindMode that defines whether the returned object contains all data or not
     * @return the instance of the RequisitionAWFSequencePOAttributeValuePO or null if object could not be found
     */
    public RequisitionAWFSequencePOAttributeValuePO getObjectByPrimaryKey(RequisitionAWFSequencePOAttributeValuePOKey key, FindMode mode)
    {
        return (RequisitionAWFSequencePOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }
}
