package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.internal.common.LockMode;
import com.cyrinor.beehive.orm.internal.state.ObjectState;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;
import com.cyrinor.beehive.xcs.internal.product.ProductPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductPOKey;

/**
 * ActivePromoProductsPO interface description.
 * 
 **
 * @generated
 */
public class ActivePromoProductsPO extends ORMObject
{
    /**
     * @generated
     */
    public static AttributeDescription promotionIDAttribute = null;

    /**
     * @generated
     */
    public static AttributeDescription productIDAttribute = null;

    /**
     * @generated
     */
    public static AttributeDescription ocaAttribute = null;

    /**
     * ActivePromoProductsPO constructor.
     *
     *
     * @param factory
     * @param key
     * @generated
     */
    public ActivePromoProductsPO(ORMObjectFactory factory, ActivePromoProductsPOKey key)
    {
        super(factory, key);
    }

    /**
     * Return the name of the ORMObjectFactory instance that created this instance.
     *
     *
     * @return The name of the ORMObjectFactory instance that created this instance.
     * @generated
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Loads instance.
     *
     *
     * @generated
     */
    public void load()
    {
        this.refresh();
    }

    /**
     * Handle on change event.
     *
     *
     * @generated
     */
    public void onChange()
    {
    }

    /**
     * Remove instance.
     *
     *
     * @generated
     */
    public void remove()
    {
        ObjectState state = getTransactionalState(LockMode.OPTIMISTIC, 0);
        // already being removed or already removed
        if (state.isStatus(4))
        {
            return;
        }
        if (state.isStatus(16))
        {
            return;
        }
        super.remove();
    }

    /**
     * Returns promotionID attribute value.
     *
     *
     * @return promotionID attribute value.
     * @generated
     */
    public String getPromotionID()
    {
        String value = (String) getAttributeValue(promotionIDAttribute);
        return value != null ? value : "";
    }

    /**
     * Returns productID attribute value.
     *
     *
     * @return productID attribute value.
     * @generated
     */
    public String getProductID()
    {
        String value = (String) getAttributeValue(productIDAttribute);
        return value != null ? value : "";
    }

    /**
     * Returns oca attribute value.
     *
     *
     * @return oca attribute value.
     * @generated
     */
    public int getOca()
    {
        Integer value = (Integer) getAttributeValue(ocaAttribute);
        return value != null ? value.intValue() : 0;
    }

    /**
     * Does nothing; the oca attribute value is not changed.
     *
     *
     * @param aValue ignored.
     * @generated
     */
    public void setOca(int aValue)
    {
    }

    /**
     * Get indicator if the oca attribute value is null.
     *
     * @return True if the oca attribute is null; false otherwise.
     * @generated
     */
    public boolean getOcaNull()
    {
        return (null == getAttributeValue(ocaAttribute));
    }

    /**
     * Does nothing; the oca attribute value is not changed.
     *
     * @param aFlag ignored.
     * @generated
     */
    public void setOcaNull(boolean aFlag)
    {
    }

    /**
     * Returns related PromotionPO object.
     *
     *
     * @return related PromotionPO object.
     * @generated
     */
    public PromotionPO getPromotionPO() 
    {
        PromotionPOFactory factory = (PromotionPOFactory) NamingMgr.getInstance().lookupFactory(PromotionPO.class);
        return factory.getObjectByPrimaryKey(new PromotionPOKey(getPromotionID()));
    }

    /**
     * Returns related ProductPO object.
     *
     *
     * @return related ProductPO object.
     * @generated
     */
    public ProductPO getProductPO() 
    {
        ProductPOFactory factory = (ProductPOFactory) NamingMgr.getInstance().lookupFactory(ProductPO.class);
        return factory.getObjectByPrimaryKey(new ProductPOKey(getProductID()));
    }

}
