package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * PromotionBudgetSourcePOAttributeValuePOFactory interface description.
 * 
 **
 * @generated
 */
public class PromotionBudgetSourcePOAttributeValuePOFactory extends Factory
{
    /**
     * The name of this factory.
     *
     * @generated
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.rebate.PromotionBudgetSourcePOAttributeValuePO";

    /**
     * PromotionBudgetSourcePOAttributeValuePOFactory constructor.
     *
     * @param engine engine instance.
     * @param classDescription class description.
     * @generated
     */
    public PromotionBudgetSourcePOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        PromotionBudgetSourcePOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Create instance.
     *
     *
     * @param name instance name.
     * @param localeID
     * @param type The type of the entry.
     * @param owner owner of this instance.
     * @return instance.
     * @generated
     */
    public PromotionBudgetSourcePOAttributeValuePO create(String name, String localeID, int type, PromotionBudgetSourcePO owner)
    {
        String ownerID = owner.getUUID();
        PromotionBudgetSourcePOAttributeValuePOKey key = new PromotionBudgetSourcePOAttributeValuePOKey(ownerID, name, localeID);
        PromotionBudgetSourcePOAttributeValuePO instance = (PromotionBudgetSourcePOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(PromotionBudgetSourcePOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(PromotionBudgetSourcePOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    /**
     * Remove instance.
     *
     *
     * @param key instance key.
     * @generated
     */
    public void remove(PromotionBudgetSourcePOAttributeValuePOKey key)
    {
        PromotionBudgetSourcePOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (null != object)
        {
            object.remove();
        }
    }

    /**
     * Finds an instance using primary key.
     *
     * @param key instance key.
     * @return instance.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException if there was a problem finding the instance with the given primary key.
     * @see #getObjectByPrimaryKey(com.cyrinor.component.marketing.internal.rebate.PromotionBudgetSourcePOAttributeValuePOKey)
     * @generated
     */
    public PromotionBudgetSourcePOAttributeValuePO findByPrimaryKey(PromotionBudgetSourcePOAttributeValuePOKey key) throws FinderException
    {
        return (PromotionBudgetSourcePOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets an instance using primary key if it is existing.
     *
     * @param key instance key.
     * @return instance.
     * @generated
     */
    public PromotionBudgetSourcePOAttributeValuePO getObjectByPrimaryKey(PromotionBudgetSourcePOAttributeValuePOKey key)
    {
        return (PromotionBudgetSourcePOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds an instance using primary key and find mode.
     *
     * @param key instance key.
     * @param mode find mode.
     * @return instance.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException if there was a problem finding the instance with the given primary key.
     * @see #getObjectByPrimaryKey(com.cyrinor.component.marketing.internal.rebate.PromotionBudgetSourcePOAttributeValuePOKey,com.cyrinor.beehive.orm.capi.common.FindMode)
     * @generated
     */
    public PromotionBudgetSourcePOAttributeValuePO findByPrimaryKey(PromotionBudgetSourcePOAttributeValuePOKey key, FindMode mode) throws FinderException
    {
        return (PromotionBudgetSourcePOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Gets an instance using primary key and find mode if it is existing.
     *
     * @param key instance key.
     * @param mode find mode.
     * @return instance.
     * @generated
     */
    public PromotionBudgetSourcePOAttributeValuePO getObjectByPrimaryKey(PromotionBudgetSourcePOAttributeValuePOKey key, FindMode mode)
    {
        return (PromotionBudgetSourcePOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }

}
