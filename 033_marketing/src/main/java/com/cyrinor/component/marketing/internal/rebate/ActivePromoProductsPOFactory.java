package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * ActivePromoProductsPOFactory interface description.
 * 
 **
 * @generated
 */
public class ActivePromoProductsPOFactory extends Factory
{
    /**
     * The name of this factory.
     *
     * @deprecated
     * @generated
     */
    @Deprecated
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPO";

    /**
     * ActivePromoProductsPOFactory constructor.
     *
     * @param engine engine instance.
     * @param classDescription class description.
     * @generated
     */
    public ActivePromoProductsPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        ActivePromoProductsPO.promotionIDAttribute = classDescription.getAttributeDescription("promotionID");
        ActivePromoProductsPO.productIDAttribute = classDescription.getAttributeDescription("productID");
        ActivePromoProductsPO.ocaAttribute = classDescription.getAttributeDescription("oca");
    }

    /**
     * Create instance.
     *
     *
     * @param promotionID
     * @param productID
     * @return instance.
     * @generated
     */
    public ActivePromoProductsPO create(String promotionID, String productID)
    {
        ActivePromoProductsPOKey key = new ActivePromoProductsPOKey(promotionID, productID);
        return (ActivePromoProductsPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
    }

    /**
     * Remove instance.
     *
     *
     * @param key instance key.
     * @generated
     */
    public void remove(ActivePromoProductsPOKey key)
    {
        ActivePromoProductsPO object = getObjectByPrimaryKey(key);
        if (null != object)
        {
            object.remove();
        }
    }

    /**
     * Finds an instance using primary key.
     *
     * @deprecated
     * @param key instance key.
     * @return instance.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException if there was a problem finding the instance with the given primary key.
     * @see #getObjectByPrimaryKey(com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPOKey)
     * @generated
     */
    @Deprecated
    public ActivePromoProductsPO findByPrimaryKey(ActivePromoProductsPOKey key) throws FinderException
    {
        return (ActivePromoProductsPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets an instance using primary key if it is existing.
     *
     * @param key instance key.
     * @return instance.
     * @generated
     */
    public ActivePromoProductsPO getObjectByPrimaryKey(ActivePromoProductsPOKey key)
    {
        return (ActivePromoProductsPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds an instance using primary key and find mode.
     *
     * @deprecated
     * @param key instance key.
     * @param mode find mode.
     * @return instance.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException if there was a problem finding the instance with the given primary key.
     * @see #getObjectByPrimaryKey(com.cyrinor.component.marketing.internal.rebate.ActivePromoProductsPOKey,com.cyrinor.beehive.orm.capi.common.FindMode)
     * @generated
     */
    @Deprecated
    public ActivePromoProductsPO findByPrimaryKey(ActivePromoProductsPOKey key, FindMode mode) throws FinderException
    {
        return (ActivePromoProductsPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Gets an instance using primary key and find mode if it is existing.
     *
     * @param key instance key.
     * @param mode find mode.
     * @return instance.
     * @generated
     */
    public ActivePromoProductsPO getObjectByPrimaryKey(ActivePromoProductsPOKey key, FindMode mode)
    {
        return (ActivePromoProductsPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

}
