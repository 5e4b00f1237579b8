/*
 * Creates, removes and finds attribute-value records for A/B tests. Its constructor fills in the
 * record class's static owner relation from the class description. It then builds keys from the
 * owner's UUID plus the name and locale. Lookups pass through to the base factory and cast the
 * result.
 */
package com.cyrinor.component.marketing.internal.abtest;

public class ABTestPOAttributeValuePOFactory extends com.cyrinor.beehive.core.capi.common.Factory
{

	public final static java.lang.String FACTORY_NAME = "com.cyrinor.component.marketing.internal.abtest.ABTestPOAttributeValuePO";

    public ABTestPOAttributeValuePOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
    {
        super(engine, classDescription);
        // Must run before any record's getOwner is called, since the relation field starts as
        // null.
        ABTestPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }


    public ABTestPOAttributeValuePO create(java.lang.String name, java.lang.String localeID, int type, ABTestPO owner)
    {
        // The owner is dereferenced here, so a null owner fails at once. Its UUID becomes the
        // first part of the key.
        String ownerID = owner.getUUID();

        ABTestPOAttributeValuePOKey key = new ABTestPOAttributeValuePOKey(ownerID, name, localeID);
        ABTestPOAttributeValuePO instance = (ABTestPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The type is set only after the persistence manager has created the instance under the
        // key. The owner link is made last, and the instance is returned without any further save
        // step.
        instance.setAttributeValue(ABTestPOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(ABTestPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }


    public void remove(ABTestPOAttributeValuePOKey key)
    {
        // Removal does nothing when no record exists for the key.
        ABTestPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }


    public ABTestPOAttributeValuePO findByPrimaryKey(ABTestPOAttributeValuePOKey key)
        throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        // Unlike getObjectByPrimaryKey, this path declares FinderException.
        return (ABTestPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }


    public ABTestPOAttributeValuePO getObjectByPrimaryKey(ABTestPOAttributeValuePOKey key)
    {
        return (ABTestPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }


    public ABTestPOAttributeValuePO findByPrimaryKey(ABTestPOAttributeValuePOKey key, com.cyrinor.beehive.orm.capi.common.FindMode findMode)
        throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        return (ABTestPOAttributeValuePO)super.findByPrimaryKeyObject(key, findMode);
    }


    public ABTestPOAttributeValuePO getObjectByPrimaryKey(ABTestPOAttributeValuePOKey key, com.cyrinor.beehive.orm.capi.common.FindMode findMode)
    {
        return (ABTestPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, findMode);
    }
}
