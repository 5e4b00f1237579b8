/*
 * Creates, finds and removes the attribute-value children of RecurringDatePO through the ORM
 * engine's persistence manager. The constructor stores the owner relation description in a static
 * field of RecurringDatePOAttributeValuePO. A factory must therefore be built before getOwner or
 * create can use that relation. A child's key combines the owner's UUID, the attribute name and
 * the locale ID, so one owner has at most one value per name and locale.
 */
package com.cyrinor.component.requisition.internal.requisition;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class RecurringDatePOAttributeValuePOFactory extends Factory
{
    // Factory constants
    public static final String FACTORY_NAME = "com.cyrinor.component.requisition.internal.requisition.RecurringDatePOAttributeValuePO";

    /**
     * Creates new instance for <code>RecurringDatePOAttributeValuePOFactory</code>.
     * 
     * @param engine the ORM engine
     * @param classDescription the class description
     */
    public RecurringDatePOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // The field is static. Building another factory overwrites it for every
        // RecurringDatePOAttributeValuePO with the newer class description's relation.
        RecurringDatePOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#create(java.lang.String, java.lang.String,
     *      int, com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO)
     */
    public RecurringDatePOAttributeValuePO create(String name, String localeID, int type, RecurringDatePO owner)
    {
        // The owner must already have its UUID, because that UUID becomes part of the child's key.
        // A null owner throws NullPointerException before anything is created.
        String ownerID = owner.getUUID();
        // create the primary key object
        RecurringDatePOAttributeValuePOKey key = new RecurringDatePOAttributeValuePOKey(ownerID, name,
                        localeID);
        // create the object using the factory
        RecurringDatePOAttributeValuePO instance = (RecurringDatePOAttributeValuePO)getEngine()
                        .getPersistenceManager()
                        .createObject(key, getClassDescription());
        // set the required arguments
        instance.setAttributeValue(RecurringDatePOAttributeValuePO.typeAttribute, new Integer(type));
        // getOwner reads back this relation, so the child is tied to its owner from creation
        // onward.
        instance.setRelatedObject(RecurringDatePOAttributeValuePO.ownerRelation, owner);

        // Only the key fields, the type and the owner are set; this method stores no attribute
        // value.
        return (instance);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#remove(com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey)
     */
    public void remove(RecurringDatePOAttributeValuePOKey key)
    {
        // Uses the null-returning lookup rather than the throwing finder, so removing a key that
        // has no object does nothing.
        RecurringDatePOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#findByPrimaryKey(com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey)
     */
    public RecurringDatePOAttributeValuePO findByPrimaryKey(RecurringDatePOAttributeValuePOKey key)
                    throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this lookup reports failure through FinderException.
        return (RecurringDatePOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#getObjectByPrimaryKey(com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey)
     */
    public RecurringDatePOAttributeValuePO getObjectByPrimaryKey(RecurringDatePOAttributeValuePOKey key)
    {
        // May return null, which remove depends on.
        return (RecurringDatePOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#findByPrimaryKey(com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey,
     *      com.cyrinor.beehive.orm.capi.common.FindMode)
     */
    public RecurringDatePOAttributeValuePO findByPrimaryKey(RecurringDatePOAttributeValuePOKey key,
                    FindMode mode)
                    throws FinderException
    {
        // The FindMode is passed unchanged to the base lookup; the same holds for the overload
        // below.
        return (RecurringDatePOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOFactory#getObjectByPrimaryKey(com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey,
     *      com.cyrinor.beehive.orm.capi.common.FindMode)
     */
    public RecurringDatePOAttributeValuePO getObjectByPrimaryKey(RecurringDatePOAttributeValuePOKey key,
                    FindMode mode)
    {
        return (RecurringDatePOAttributeValuePO)super.getObjectByPrimaryKeyObject(key,
                        mode);
    }
}
