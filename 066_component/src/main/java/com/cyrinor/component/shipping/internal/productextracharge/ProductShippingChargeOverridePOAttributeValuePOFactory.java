package com.cyrinor.component.shipping.internal.productextracharge;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Generated factory class for persistent object Product Shipping Charge Override
 * AttributeValue PO.
 *
 */
public class ProductShippingChargeOverridePOAttributeValuePOFactory extends Factory
{
    /**
     * The fully qualified name of the clear text factory class for the
     * persistent object Product Shipping Charge Override AttributeValue PO.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.productextracharge.ProductShippingChargeOverridePOAttributeValuePO";

    /**
     * Public constructor for ProductShippingChargeOverridePOAttributeValuePOFactory.
     *
     * @param engine the ORMEngine
     * @param classDescription The class description initializing this factory
     */
    public ProductShippingChargeOverridePOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // The factory constructor fills in the static relation description. getOwner depends on
        // it, so getOwner returns nothing useful before this factory exists.
        ProductShippingChargeOverridePOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Creates a new and empty ProductShippingChargeOverridePOAttributeValuePO.
     *
     * @param name The attribute name for object creation
     * @param localeID The locale ID of m2m attribute
     * @param type The type of the attribute
     * @param owner The owner object
     *
     * @return An empty instance of ProductShippingChargeOverridePOAttributeValuePO.
     */
    public ProductShippingChargeOverridePOAttributeValuePO create(String name, String localeID, int type, ProductShippingChargeOverridePO owner)
    {
        String ownerID = owner.getUUID();
        // An attribute value is identified by owner UUID, attribute name and locale. Creating a
        // second value with the same triple therefore targets the same key.
        ProductShippingChargeOverridePOAttributeValuePOKey key = new ProductShippingChargeOverridePOAttributeValuePOKey(ownerID, name, localeID);
        ProductShippingChargeOverridePOAttributeValuePO instance = (ProductShippingChargeOverridePOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The type and the owner are set right after creation, so the new instance is never used
        // without them.
        instance.setAttributeValue(ProductShippingChargeOverridePOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(ProductShippingChargeOverridePOAttributeValuePO.ownerRelation, owner);
        return instance;

    }

    /**
     * Removes the object identified by the passed primary key.
     *
     * @param key The primary key identifying the instance to be removed
     */
    public void remove(ProductShippingChargeOverridePOAttributeValuePOKey key)
    {
        ProductShippingChargeOverridePOAttributeValuePO object = getObjectByPrimaryKey(key);
        // Removing a missing key is a no-op and does not throw.
        if(object!=null)
        {
            object.remove();
        }
    }

    /**
     * Find an instance of ProductShippingChargeOverridePOAttributeValuePO by its unique primary key.
     *
     * @param key The primary key for object lookup
     *
     * @return The object matching the given primary key
     *
     * @throws FinderException
     */
    public ProductShippingChargeOverridePOAttributeValuePO findByPrimaryKey(ProductShippingChargeOverridePOAttributeValuePOKey key)
        throws FinderException
    {
        return (ProductShippingChargeOverridePOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns the instance of ProductShippingChargeOverridePOAttributeValuePO matching the given primary key (or null).
     *
     * @param key The primary key for object lookup
     *
     * @return The object matching the given primary key (or null)
     */
    public ProductShippingChargeOverridePOAttributeValuePO getObjectByPrimaryKey(ProductShippingChargeOverridePOAttributeValuePOKey key)
    {
        return (ProductShippingChargeOverridePOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Find an instance of ProductShippingChargeOverridePOAttributeValuePO by its unique primary key.
     *
     * @param key The primary key for object lookup
     * @param mode how should the object be pre-loaded
     *
     * @return The object matching the given primary key
     *
     * @throws FinderException
     */
    public ProductShippingChargeOverridePOAttributeValuePO findByPrimaryKey(ProductShippingChargeOverridePOAttributeValuePOKey key, FindMode mode)
        throws FinderException
    {
        return (ProductShippingChargeOverridePOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns the instance of ProductShippingChargeOverridePOAttributeValuePO matching the given primary key (or null).
     *
     * @param key The primary key for object lookup
     * @param mode how should the object be pre-loaded
     *
     * @return The object matching the given primary key (or null)
     */
    public ProductShippingChargeOverridePOAttributeValuePO getObjectByPrimaryKey(ProductShippingChargeOverridePOAttributeValuePOKey key, FindMode mode)
    {
        return (ProductShippingChargeOverridePOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }

}
