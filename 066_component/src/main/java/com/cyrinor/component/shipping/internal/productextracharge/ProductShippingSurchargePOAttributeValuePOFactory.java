package com.cyrinor.component.shipping.internal.productextracharge;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ProductShippingSurchargePOAttributeValuePOFactory extends Factory
{
    /**
     * This is the ORM factory name (the name of the attribute value class).
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePOAttributeValuePO";

    /**
     * @param engine          the current engine
     * @param classDescription the class description object for the factory to be created
     */
    public ProductShippingSurchargePOAttributeValuePOFactory(final ORMEngine engine, final ClassDescription classDescription)
    {
        super(engine, classDescription);
        // Fills the static owner relation that getOwner and create depend on; it must run before
        // any attribute value is created or read.
        ProductShippingSurchargePOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Creates a new instance with the given name, locale and type for the given owner.
     *
     * @param name     the name of the new attribute value
     * @param localeID the locale this value is for, or null, if language independent
     * @param type     the type of the attribute value
     * @param owner    the owning surcharge
     * @return the newly instantiated attribute value object
     */
    public ProductShippingSurchargePOAttributeValuePO create(final String name, final String localeID,
                                                   final int type, final ProductShippingSurchargePO owner)
    {
        // The owner must already have a UUID, because the primary key is built from the owner's
        // ID, the name and the locale. A null owner fails here.
        final String ownerID = owner.getUUID();
        // Two values with the same owner, name and locale share one primary key, so they cannot
        // coexist.
        final ProductShippingSurchargePOAttributeValuePOKey key = new ProductShippingSurchargePOAttributeValuePOKey(ownerID, name, localeID);
        final ProductShippingSurchargePOAttributeValuePO instance = (ProductShippingSurchargePOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The type is stored boxed as an Integer attribute.
        instance.setAttributeValue(ProductShippingSurchargePOAttributeValuePO.typeAttribute, new Integer(type));
        // Linking the owner after creation makes the value reachable from the owning surcharge.
        instance.setRelatedObject(ProductShippingSurchargePOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    /**
     * Removes the object from the database.
     *
     * @param key the primary key
     */
    public void remove(final ProductShippingSurchargePOAttributeValuePOKey key)
    {
        // Removing a missing key does nothing and raises no error.
        final ProductShippingSurchargePOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds and returns an object by its primary key.
     *
     * @param key the primary key of the requested object
     * @return the object, if found, otherwise null
     * @throws FinderException raised if object couldn't be loaded from database
     */
    public ProductShippingSurchargePOAttributeValuePO findByPrimaryKey(final ProductShippingSurchargePOAttributeValuePOKey key)
        throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this variant can throw FinderException when loading fails.
        return (ProductShippingSurchargePOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

   /**
    * Direct object access using the primary key.
    *
    * @param key the object key
    */
    public ProductShippingSurchargePOAttributeValuePO getObjectByPrimaryKey(final ProductShippingSurchargePOAttributeValuePOKey key)
    {
        return (ProductShippingSurchargePOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds and returns an object by its primary key.
     *
     * @param key      the primary key of the requested object
     * @param findMode finder mode
     * @return the object, if found, otherwise null
     * @throws FinderException raised if object couldn't be loaded from database
     */
    public ProductShippingSurchargePOAttributeValuePO findByPrimaryKey(final ProductShippingSurchargePOAttributeValuePOKey key, final FindMode findMode)
        throws FinderException
    {
        return (ProductShippingSurchargePOAttributeValuePO)super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Direct object access using the primary key.
     *
     * @param key      the object key
     * @param findMode finder mode
     * @return the object, if found, otherwise null
     */
    public ProductShippingSurchargePOAttributeValuePO getObjectByPrimaryKey(final ProductShippingSurchargePOAttributeValuePOKey key, final FindMode findMode)
    {
        return (ProductShippingSurchargePOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, findMode);
    }
}
