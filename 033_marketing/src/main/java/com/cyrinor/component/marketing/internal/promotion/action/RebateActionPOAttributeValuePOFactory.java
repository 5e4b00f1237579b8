package com.cyrinor.component.marketing.internal.promotion.action;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory for RebateActionPOAttributeValuePO instances.
 */
public class RebateActionPOAttributeValuePOFactory extends Factory
{
    /**
     * The factory name
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.promotion.action.RebateActionPOAttributeValuePO";

    /**
     * Create a new RebateActionPOAttributeValuePOFactory instance using the specified ORMengine and
     * class description.
     */
    public RebateActionPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // Sets the static relation handle that every RebateActionPOAttributeValuePO instance uses.
        // Until this factory is built, getOwner cannot resolve the owner.
        RebateActionPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Create a new RebateActionPOAttributeValuePO instance with the specified key values.
     */
    public RebateActionPOAttributeValuePO create(String name, String localeID, int type, RebateActionPO owner)
    {
        // The owner's UUID becomes part of the key, so one name and locale pair exists at most
        // once per action.
        String ownerID = owner.getUUID();
        RebateActionPOAttributeValuePOKey key = new RebateActionPOAttributeValuePOKey(ownerID, name, localeID);

        // Creating an object whose key already exists depends on the persistence manager. Nothing
        // is checked here.
        RebateActionPOAttributeValuePO instance = (RebateActionPOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // The type is stored directly, bypassing onChange, since the object is new.
        instance.setAttributeValue(RebateActionPOAttributeValuePO.typeAttribute, new Integer(type));

        instance.setRelatedObject(RebateActionPOAttributeValuePO.ownerRelation, owner);

        return instance;
    }

    /**
     * Removes the RebateActionPOAttributeValuePO instance with the specified key values.
     */
    public void remove(RebateActionPOAttributeValuePOKey key)
    {
        // Removing a key that has no object is a silent no-op.
        RebateActionPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Get a RebateActionPOAttributeValuePO instance with the specified key values.
     * @throws FinderException There is no persistent object for the specified key.
     */
    public RebateActionPOAttributeValuePO findByPrimaryKey(RebateActionPOAttributeValuePOKey key)
                    throws FinderException
    {
        // Use this variant when absence is an error. getObjectByPrimaryKey returns null instead.
        return (RebateActionPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Get a RebateActionPOAttributeValuePO instance with the specified key values.
     * @return null if there is no instance for the specified primary key.
     */
    public RebateActionPOAttributeValuePO getObjectByPrimaryKey(RebateActionPOAttributeValuePOKey key)
    {
        return (RebateActionPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Get a RebateActionPOAttributeValuePO instance with the specified key values using the find mode.
     * @throws FinderException There is no persistent object for the specified key.
     */
    public RebateActionPOAttributeValuePO findByPrimaryKey(RebateActionPOAttributeValuePOKey key, FindMode mode)
                    throws FinderException
    {
        return (RebateActionPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Get a RebateActionPOAttributeValuePO instance with the specified key values using the find mode.
     * @return null if there is no instance for the specified primary key.
     */
    public RebateActionPOAttributeValuePO getObjectByPrimaryKey(RebateActionPOAttributeValuePOKey key, FindMode mode)
    {
        return (RebateActionPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }

}
