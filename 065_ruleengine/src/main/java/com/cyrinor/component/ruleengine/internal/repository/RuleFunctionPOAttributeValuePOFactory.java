/*
 * Creates, removes and looks up persisted attribute values that belong to a RuleFunctionPO,
 * working through the ORM engine's persistence manager. The constructor stores the "owner"
 * relation descriptor in a static field of RuleFunctionPOAttributeValuePO, and create then uses
 * that descriptor to link each new value to its owner. Each value is keyed by the owner's UUID, a
 * name and a locale ID.
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class RuleFunctionPOAttributeValuePOFactory extends Factory
{

    /** 
     * Name of the factory. 
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.ruleengine.internal.repository.RuleFunctionPOAttributeValuePO";
    
    public RuleFunctionPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription) {
        super(engine, classDescription);

        //preload the relation description from the class description.
        RuleFunctionPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");

    }

    public RuleFunctionPOAttributeValuePO create(String name, String localeID, int type, RuleFunctionPO owner) {
        String ownerID = owner.getUUID();
        // The key combines the owner's UUID with the name and locale, so the same name under
        // different locales yields different keys. A null owner fails with NullPointerException on
        // the line above, before anything is created.
        RuleFunctionPOAttributeValuePOKey key = new RuleFunctionPOAttributeValuePOKey(ownerID, name, localeID);
        RuleFunctionPOAttributeValuePO instance = (RuleFunctionPOAttributeValuePO) getEngine().getPersistenceManager()
                        .createObject(key, getClassDescription());

        instance.setAttributeValue(RuleFunctionPOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(RuleFunctionPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    public void remove(RuleFunctionPOAttributeValuePOKey key) {
        RuleFunctionPOAttributeValuePO object = getObjectByPrimaryKey(key);
        // If getObjectByPrimaryKey returns null because nothing matches, removing that key does
        // nothing.
        if (object != null)
            object.remove();
    }

    /**
     * This method declares FinderException. The getObjectByPrimaryKey variants declare none, and
     * remove relies on one of those.
     */
    public RuleFunctionPOAttributeValuePO findByPrimaryKey(RuleFunctionPOAttributeValuePOKey key) throws FinderException {
        return (RuleFunctionPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    public RuleFunctionPOAttributeValuePO getObjectByPrimaryKey(RuleFunctionPOAttributeValuePOKey key) {
        return (RuleFunctionPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    public RuleFunctionPOAttributeValuePO findByPrimaryKey(RuleFunctionPOAttributeValuePOKey key, FindMode mode) throws FinderException {
        return (RuleFunctionPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    public RuleFunctionPOAttributeValuePO getObjectByPrimaryKey(RuleFunctionPOAttributeValuePOKey key, FindMode mode) {
        return (RuleFunctionPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }
}
