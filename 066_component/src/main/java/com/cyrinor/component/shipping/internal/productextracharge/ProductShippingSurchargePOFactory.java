package com.cyrinor.component.shipping.internal.productextracharge;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory for {@link ProductShippingSurchargePO} objects.
 */
public class ProductShippingSurchargePOFactory extends Factory
{
    /**
     * This is the ORM factory name (the name of the persistent object class).
     *
     * @deprecated
     */
    @Deprecated
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.productextracharge.ProductShippingSurchargePO";


    /**
     * @param engine           the current engine
     * @param classDescription the class description object for the factory to be created
     */
    public ProductShippingSurchargePOFactory(final ORMEngine engine, final ClassDescription classDescription)
    {
        // The static attribute and relation descriptions on the persistent class are filled here,
        // so create, the finders and accessors must not run before this factory is built.
        // domainIDAttribute is not set here, yet create relies on it.
        super(engine, classDescription);
        ProductShippingSurchargePO.shippingMethodIDAttribute = classDescription.getAttributeDescription("shippingMethodID");
        ProductShippingSurchargePO.regionIDAttribute = classDescription.getAttributeDescription("regionID");
        ProductShippingSurchargePO.productIDAttribute = classDescription.getAttributeDescription("productID");
        ProductShippingSurchargePO.productDomainIDAttribute = classDescription.getAttributeDescription("productDomainID");
        ProductShippingSurchargePO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a new instance of the object.
     *
     * @param UUID     the primary key of the object
     * @param domainID the domain ID
     * @return ProductShippingSurchargePO the created object
     */
    public ProductShippingSurchargePO create(final String UUID, final String domainID)
    {
        // The caller supplies the UUID; passing an existing one gives a second object with the
        // same primary key.
        final ProductShippingSurchargePOKey key = new ProductShippingSurchargePOKey(UUID);
        final ProductShippingSurchargePO instance = (ProductShippingSurchargePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // Only the domain is set; the shipping method, region and product attributes stay unset
        // until assigned.
        instance.setAttributeValue(ProductShippingSurchargePO.domainIDAttribute, domainID);
        return instance;
    }

    /**
     * Creates a new instance of the object.
     *
     * @param domain the domain
     * @return ProductShippingSurchargePO the created object
     */
    public ProductShippingSurchargePO create(final Domain domain)
    {
        // A fresh UUID is made for each call, so repeated calls always create separate objects.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
    }

    /**
     * Creates a new instance of the object.
     *
     * @param UUID             the primary key of the object
     * @param domainID         the domain ID
     * @param shippingMethodID shipping method ID
     * @param regionID         region ID
     * @param productID        product ID
     * @param productDomainID  product's domain ID
     * @return ProductShippingSurchargePO the created object
     */
    public ProductShippingSurchargePO create(final String UUID, final String domainID, final String shippingMethodID, final String regionID, final String productID, final String productDomainID)
    {
        // Builds the object with all fields of the logical key: domain, shipping method, region,
        // product and product domain.
        final ProductShippingSurchargePOKey key = new ProductShippingSurchargePOKey(UUID);
        final ProductShippingSurchargePO instance = (ProductShippingSurchargePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(ProductShippingSurchargePO.domainIDAttribute, domainID);
        instance.setAttributeValue(ProductShippingSurchargePO.shippingMethodIDAttribute, shippingMethodID);
        instance.setAttributeValue(ProductShippingSurchargePO.regionIDAttribute, regionID);
        instance.setAttributeValue(ProductShippingSurchargePO.productIDAttribute, productID);
        instance.setAttributeValue(ProductShippingSurchargePO.productDomainIDAttribute, productDomainID);
        return instance;
    }

    /**
     * Creates a new instance of the object.
     *
     * @param domain           the domain
     * @param shippingMethodID shipping method ID
     * @param regionID         region ID
     * @param productID        product ID
     * @param productDomainID  product's domain ID
     * @return ProductShippingSurchargePO the created object
     */
    public ProductShippingSurchargePO create(final Domain domain, final String shippingMethodID, final String regionID, final String productID, final String productDomainID)
    {
        // Generates a new UUID; if another object already has the same five logical values, the
        // alternate key no longer identifies a single object.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), shippingMethodID, regionID, productID, productDomainID);
    }

    /**
     * Removes the object from the database.
     *
     * @param key the primary key
     */
    public void remove(final ProductShippingSurchargePOKey key)
    {
        // Does nothing when no object exists for the key.
        final ProductShippingSurchargePO object = getObjectByPrimaryKey(key);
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
     * @deprecated Use {@link #getObjectByPrimaryKey(ProductShippingSurchargePOKey)} which is the alternative without exception.
     */
    @Deprecated
    public ProductShippingSurchargePO findByPrimaryKey(final ProductShippingSurchargePOKey key)
            throws FinderException
    {
        return (ProductShippingSurchargePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Direct object access using the primary key.
     *
     * @param key the object key
     * @return the object, if found, otherwise null
     */
    public ProductShippingSurchargePO getObjectByPrimaryKey(final ProductShippingSurchargePOKey key)
    {
         return (ProductShippingSurchargePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds and returns an object by its primary key.
     *
     * @param key      the primary key of the requested object
     * @param findMode finder mode
     * @return the object, if found, otherwise null
     * @throws FinderException raised if object couldn't be loaded from database
     * @deprecated Use {@link #getObjectByPrimaryKey(ProductShippingSurchargePOKey, FindMode)} which is the alternative without exception.
     */
    @Deprecated
    public ProductShippingSurchargePO findByPrimaryKey(final ProductShippingSurchargePOKey key, final FindMode findMode)
            throws FinderException
    {
        return (ProductShippingSurchargePO)super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Direct object access using the primary key.
     *
     * @param key      the object key
     * @param findMode finder mode
     * @return the object, if found, otherwise null
     */
    public ProductShippingSurchargePO getObjectByPrimaryKey(final ProductShippingSurchargePOKey key, final FindMode findMode)
    {
         return (ProductShippingSurchargePO) super.getObjectByPrimaryKeyObject(key, findMode);
    }

    /**
     * Finds and returns an object by its logical key.
     *
     * @param key the logical key of the requested object
     * @return ProductShippingSurchargePO the object, if found, otherwise null
     */
    public ProductShippingSurchargePO getObjectByAlternateKey(final ProductShippingSurchargePOAlternateKey key)
    {
        // The lookup uses the five-field logical key; a key with all fields null never matches in
        // equals.
        return (ProductShippingSurchargePO)super.getObjectByAlternateKeyObject(key);
    }

    /**
     * Finds and returns an object by its logical key.
     *
     * @param alternateKey the logical key of the requested object
     * @param mode the FindMode
     * @return ProductShippingSurchargePO the object, if found, otherwise null
     */
    public ProductShippingSurchargePO getObjectByAlternateKey(final ProductShippingSurchargePOAlternateKey alternateKey, final FindMode mode)
    {
        return (ProductShippingSurchargePO)super.getObjectByAlternateKeyObject(alternateKey, mode);
    }

   /**
    * Finds all surcharges for a given domainID.
    *
    * @param domainID
    * @return Enumeration - collection of ProductShippingSurchargePO objects
    * @deprecated Use {@link #getObjectsByDomainID(String)} instead.
    */
    @Deprecated
    public Enumeration findByDomainID(final String domainID)
    {
        // Wraps the collection in an Enumeration for older callers; the results are the same as
        // getObjectsByDomainID.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

      /**
    * Finds all surcharges for a given domainID.
    *
    * @param domainID
    * @return collection of ProductShippingSurchargePO objects
    */
    public ORMObjectCollection getObjectsByDomainID(final String domainID)
    {
        // Selects every surcharge whose domainID attribute equals the given value.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, ProductShippingSurchargePO.domainIDAttribute, getClassDescription());
    }

    /**
    * Finds all surcharges for a given domainID.
    *
    * @param domainID
    * @param cacheMode
    * @return collection of ProductShippingSurchargePO objects
    */
    public ORMObjectCollection getObjectsByDomainID(final String domainID, CacheMode cacheMode)
    {
        // Same selection, with the given cache mode passed to the persistence manager.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, ProductShippingSurchargePO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
