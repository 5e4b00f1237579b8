/*
 * Creates, finds and removes the extra attribute values of approval steps. Its constructor stores
 * the owner relation description in the value class's static field, so it must run before getOwner
 * is used. A value's primary key combines its owner step's UUID with a name and a locale ID.
 */
package com.cyrinor.component.order.approval.orm.internal;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ApprovalStepPOAttributeValuePOFactory extends Factory
{
    /**
     * Equals the value class's fully qualified name, the same string that its getFactoryName
     * returns.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.order.approval.orm.internal.ApprovalStepPOAttributeValuePO";

    public ApprovalStepPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // This static is shared by all value instances.
        ApprovalStepPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /* Create */
    public ApprovalStepPOAttributeValuePO create(String name, String localeID, int type, ApprovalStepPO owner)
    {
        // A null owner fails here with a NullPointerException; the owner's UUID becomes part of
        // the key.
        String ownerID = owner.getUUID();
        ApprovalStepPOAttributeValuePOKey key = new ApprovalStepPOAttributeValuePOKey(ownerID, name, localeID);
        ApprovalStepPOAttributeValuePO instance = (ApprovalStepPOAttributeValuePO) (Object) getEngine().getPersistenceManager()
                        .createObject(key, getClassDescription());
        // Only the type and the owner are set here; typeAttribute comes from the base value class,
        // and this method stores no value.
        instance.setAttributeValue(ApprovalStepPOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(ApprovalStepPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    /* Remove */
    public void remove(ApprovalStepPOAttributeValuePOKey key)
    {
        // A key that yields no object is ignored, and nothing is removed.
        ApprovalStepPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /* Finder-Methods */
    public ApprovalStepPOAttributeValuePO findByPrimaryKey(ApprovalStepPOAttributeValuePOKey key) throws FinderException
    {
        // The find variants declare FinderException, the getObject variants do not, and remove
        // checks the latter's result for null.
        return (ApprovalStepPOAttributeValuePO) (Object) super.findByPrimaryKeyObject(key);
    }

    public ApprovalStepPOAttributeValuePO getObjectByPrimaryKey(ApprovalStepPOAttributeValuePOKey key)
    {
        return (ApprovalStepPOAttributeValuePO) (Object) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * The FindMode is passed straight on to the base lookup.
     */
    public ApprovalStepPOAttributeValuePO findByPrimaryKey(ApprovalStepPOAttributeValuePOKey key, FindMode mode) throws FinderException
    {
        return (ApprovalStepPOAttributeValuePO) (Object) super.findByPrimaryKeyObject(key, mode);
    }

    public ApprovalStepPOAttributeValuePO getObjectByPrimaryKey(ApprovalStepPOAttributeValuePOKey key, FindMode mode)
    {
        return (ApprovalStepPOAttributeValuePO) (Object) super.getObjectByPrimaryKeyObject(key, mode);
    }
}
