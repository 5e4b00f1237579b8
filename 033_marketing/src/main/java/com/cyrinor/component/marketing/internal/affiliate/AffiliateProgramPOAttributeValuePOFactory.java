/*
 * Creates, looks up and deletes the locale-specific attribute values that belong to an
 * AffiliateProgramPO. The constructor stores the owner relation in a static field of
 * AffiliateProgramPOAttributeValuePO. Both create and each instance's getOwner read that field, so
 * a factory must be built before either is used. Lookups hand off to the Factory base class and
 * only narrow the result type.
 */
package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory class for the persistent object AffiliateProgramPOAttributeValue.
 * @see AffiliateProgramPOAttributeValuePO
 *
 */
public class AffiliateProgramPOAttributeValuePOFactory extends Factory
{
    /**
     * Factory name to be used, when it is referenced from other Object Relational Models.
     */
    final public static String FACTORY_NAME="com.cyrinor.component.marketing.internal.affiliate.AffiliateProgramPOAttributeValuePO";
    /**
     * Constructor of the  class AffiliateProgramPOAttributeValuePOFactory
     * @param anEngine The engine to which this class belongs.
     * @param aClassDescription The description which corresponds with this class.
     */
    public AffiliateProgramPOAttributeValuePOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
    {
        super(anEngine, aClassDescription);
        // The relation description is static and shared by all attribute-value instances, and it
        // stays null until a factory has been constructed.
        AffiliateProgramPOAttributeValuePO.ownerRelation=aClassDescription.getRelationDescription("owner");
    }

    public AffiliateProgramPOAttributeValuePO create(String name, String localeid, int type, AffiliateProgramPO aOwner)
    {
        String tmpOwnerUUID = aOwner.getUUID();
        // The key joins owner UUID, attribute name and locale id, so one name stored for two
        // locales yields two separate objects.
        AffiliateProgramPOAttributeValuePOKey primaryKey=new AffiliateProgramPOAttributeValuePOKey(tmpOwnerUUID, name, localeid);
        AffiliateProgramPOAttributeValuePO tmpPo=(AffiliateProgramPOAttributeValuePO)getEngine().getPersistenceManager().createObject(primaryKey, getClassDescription());
        // The type code is boxed because attribute values are stored as objects, and the type
        // attribute itself is declared on the superclass.
        tmpPo.setAttributeValue(AffiliateProgramPOAttributeValuePO.typeAttribute, new Integer(type));
        // Setting the owner relation lets getOwner on the new value return aOwner.
        tmpPo.setRelatedObject(AffiliateProgramPOAttributeValuePO.ownerRelation, aOwner);
        return tmpPo;
    }

    public void remove(AffiliateProgramPOAttributeValuePOKey aKey)
    {
        AffiliateProgramPOAttributeValuePO cyrinorObject = getObjectByPrimaryKey(aKey);
        // A key with no stored object is ignored, so removing the same key twice has no further
        // effect.
        if (cyrinorObject != null)
        {
            cyrinorObject.remove();
        }
    }

    public AffiliateProgramPOAttributeValuePO findByPrimaryKey(AffiliateProgramPOAttributeValuePOKey aKey) throws FinderException
    {
        return (AffiliateProgramPOAttributeValuePO)super.findByPrimaryKeyObject(aKey);
    }

    public AffiliateProgramPOAttributeValuePO getObjectByPrimaryKey(AffiliateProgramPOAttributeValuePOKey aKey)
    {
        return (AffiliateProgramPOAttributeValuePO)super.getObjectByPrimaryKeyObject(aKey);
    }

    public AffiliateProgramPOAttributeValuePO findByPrimaryKey(AffiliateProgramPOAttributeValuePOKey aKey, FindMode aMode) throws FinderException
    {
        return (AffiliateProgramPOAttributeValuePO)super.findByPrimaryKeyObject(aKey, aMode);
    }

    public AffiliateProgramPOAttributeValuePO getObjectByPrimaryKey(AffiliateProgramPOAttributeValuePOKey aKey, FindMode aMode)
    {
        return (AffiliateProgramPOAttributeValuePO)super.getObjectByPrimaryKeyObject(aKey, aMode);
    }

}
