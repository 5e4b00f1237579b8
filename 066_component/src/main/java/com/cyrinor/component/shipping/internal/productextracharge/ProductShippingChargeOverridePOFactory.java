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
 * Generated factory class for persistent object Product Shipping Charge Override.
 *
 */
public class ProductShippingChargeOverridePOFactory extends Factory
{

    /**
     * The fully qualified name of the clear text factory class for the
     * persistent object Product Shipping Charge Override.
     *
     * @deprecated use getClass().getName()
     */
    @Deprecated
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.productextracharge.ProductShippingChargeOverridePO";

    /**
     * Public constructor for ProductShippingChargeOverridePOFactory.
     *
     * @param engine the ORMEngine
     * @param classDescription the class description initializing this factory
     */
    public ProductShippingChargeOverridePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // The static attribute descriptions on the PO are assigned here. Until this constructor
        // has run, the PO getters and setters read null descriptions.
        ProductShippingChargeOverridePO.shippingMethodIDAttribute = classDescription.getAttributeDescription("shippingMethodID");
        ProductShippingChargeOverridePO.regionIDAttribute = classDescription.getAttributeDescription("regionID");
        ProductShippingChargeOverridePO.productIDAttribute = classDescription.getAttributeDescription("productID");
        ProductShippingChargeOverridePO.productDomainIDAttribute = classDescription.getAttributeDescription("productDomainID");
        ProductShippingChargeOverridePO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a new and empty ProductShippingChargeOverridePO.
     *
     * @param UUID the uuid for the key component
     * @param domainID the domain ID for the key component
     *
     * @return An empty instance of ProductShippingChargeOverridePO.
     */
    public ProductShippingChargeOverridePO create(String UUID, String domainID)
    {
        ProductShippingChargeOverridePOKey key = new ProductShippingChargeOverridePOKey(UUID);
        ProductShippingChargeOverridePO instance = (ProductShippingChargeOverridePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // Only the domain is set. Product, shipping method and region stay null, so the getters
        // return empty strings.
        instance.setAttributeValue(ProductShippingChargeOverridePO.domainIDAttribute, domainID);

        return instance;

    }

    /**
     * Creates a new and empty ProductShippingChargeOverridePO.
     *
     * @param domain the domain for the key component
     *
     * @return An empty instance of ProductShippingChargeOverridePO.
     */
    public ProductShippingChargeOverridePO create(Domain domain)
    {
        // A fresh UUID is generated for each call, so each call creates a distinct object.
        String uuid = UUIDMgr.getInstance().createUUIDString();
        return create(uuid, domain.getUUID());

    }

    /**
     * Creates a new and initialized ProductShippingChargeOverridePO.
     *
     * @param UUID the uuid for the key component
     * @param domainID the domain ID for the key component
     * @param shippingMethodID the ID of the shipping method, which is assigned to the product surcharge
     * @param regionID the ID of the region, which is assigned to the product surcharge
     * @param productID the ID of the product which is assigned to the product surcharge
     * @param productDomainID the productDomainID of the product which is assigned to the product surcharge 
     * 
     * @return An initialized instance of ProductShippingChargeOverridePO.
     */
    public ProductShippingChargeOverridePO create(String UUID, String domainID, String shippingMethodID, String regionID, String productID, String productDomainID)
    {
        ProductShippingChargeOverridePOKey key = new ProductShippingChargeOverridePOKey(UUID);
        ProductShippingChargeOverridePO instance = (ProductShippingChargeOverridePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // initialize the set of mandatory attributes
        instance.setAttributeValue(ProductShippingChargeOverridePO.domainIDAttribute, domainID);
        // Null shipping method or region IDs are stored as given. Those null columns are what the
        // "is null" queries in AbstractProductShippingRepository match.
        instance.setAttributeValue(ProductShippingChargeOverridePO.shippingMethodIDAttribute, shippingMethodID);
        instance.setAttributeValue(ProductShippingChargeOverridePO.regionIDAttribute, regionID);
        instance.setAttributeValue(ProductShippingChargeOverridePO.productIDAttribute, productID);
        instance.setAttributeValue(ProductShippingChargeOverridePO.productDomainIDAttribute, productDomainID);

        return instance;

    }

    /**
     * Creates a new and initialized ProductShippingChargeOverridePO.
     *
     * @param domain domain for the key component
     * @param shippingMethodID the id of the shipping method, which is assigned to the product surcharge
     * @param regionID the id of the region, which is assigned to the product surcharge
     * @param productID the id of the product which is assigned to the product surcharge
     * @param productDomainID the product domain id of the product which is assigned to the product surcharge 
     * 
     * @return An initialized instance of ProductShippingChargeOverridePO.
     */
    public ProductShippingChargeOverridePO create(Domain domain, String shippingMethodID, String regionID, String productID, String productDomainID)
    {
        String uuid = UUIDMgr.getInstance().createUUIDString();
        return create(uuid, domain.getUUID(), shippingMethodID, regionID, productID, productDomainID);

    }

    /**
     * Removes the object identified by the passed primary key.
     *
     * @param key The primary key identifying the instance to be removed
     */
    public void remove(ProductShippingChargeOverridePOKey key)
    {
        ProductShippingChargeOverridePO object = getObjectByPrimaryKey(key);
        // If no object exists for the key, nothing happens.
        if(object!=null)
        {
            object.remove();
        }
    }

    /**
     * Find an instance of ProductShippingChargeOverridePO by its unique primary key.
     *
     * @param key The primary key for object lookup
     *
     * @return The object matching the given primary key
     *
     * @throws FinderException the object was not found
     *
     * @deprecated use getObjectByPrimaryKey
     */
    @Deprecated
    public ProductShippingChargeOverridePO findByPrimaryKey(ProductShippingChargeOverridePOKey key)
        throws FinderException
    {
        return (ProductShippingChargeOverridePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns the instance of ProductShippingChargeOverridePO matching the given
     * primary key (or null).
     *
     * @param key The primary key for object lookup
     *
     * @return The object matching the given primary key (or null)
     */
    public ProductShippingChargeOverridePO getObjectByPrimaryKey(ProductShippingChargeOverridePOKey key)
    {
        return (ProductShippingChargeOverridePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Find an instance of ProductShippingChargeOverridePO by its unique primary key.
     *
     * @param key The primary key for object lookup
     * @param mode how should the object be pre-loaded
     *
     * @return The object matching the given primary key
     *
     * @throws FinderException the object was not found
     *
     * @deprecated use getObjectByPrimaryKey
     */
    @Deprecated
    public ProductShippingChargeOverridePO findByPrimaryKey(ProductShippingChargeOverridePOKey key, FindMode mode)
        throws FinderException
    {
        return (ProductShippingChargeOverridePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns the instance of ProductShippingChargeOverridePO matching the given
     * primary key (or null).
     *
     * @param key The primary key for object lookup
     * @param mode how should the object be pre-loaded
     *
     * @return The object matching the given primary key (or null)
     */
    public ProductShippingChargeOverridePO getObjectByPrimaryKey(ProductShippingChargeOverridePOKey key, FindMode mode)
    {
        return (ProductShippingChargeOverridePO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Find an instance of ProductShippingChargeOverridePO by its unique alternate key.
     *
     * @param key The alternate key for object lookup
     *
     * @return The object matching the given alternate key (or null)
     */
    public ProductShippingChargeOverridePO getObjectByAlternateKey(ProductShippingChargeOverridePOAlternateKey key)
    {
                // The alternate key includes the domain ID. Lookups must pass the same null or
                // non-null pattern as the stored row, because equals distinguishes null from a set
                // value.
                return (ProductShippingChargeOverridePO) super.getObjectByAlternateKeyObject(key);
    }

    /**
     * Find an instance of ProductShippingChargeOverridePO by its unique alternate key.
     *
     * @param key The alternate key for object lookup
     * @param mode how should the object be pre-loaded
     *
     * @return The object matching the given alternate key (or null)
     */
    public ProductShippingChargeOverridePO getObjectByAlternateKey(ProductShippingChargeOverridePOAlternateKey key, FindMode mode)
    {
                return (ProductShippingChargeOverridePO) super.getObjectByAlternateKeyObject(key, mode);
    }

    /**
     * Loads the Collection of PersistentObjects matching the
     * attribute domainID of the persistent class
     * ProductShippingChargeOverridePO.
     *
     * @param value The attribute value used for searching
     * @return enumeration of ProductShippingChargeOverridePO
     * @deprecated use getObjectsByDomainID
     */
    @Deprecated
    public Enumeration findByDomainID(String value)
    {
        // The whole collection is loaded before the enumeration is built.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Loads the ORMObjectCollection of PersistentObjects matching the
     * attribute domainID of the persistent class
     * ProductShippingChargeOverridePO.
     *
     * @param value The attribute value used for searching
     * @return collection of ProductShippingChargeOverridePO
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ProductShippingChargeOverridePO.domainIDAttribute, getClassDescription());
    }

    /**
     * Loads the ORMObjectCollection of PersistentObjects matching the
     * attribute domainID of the persistent class
     * ProductShippingChargeOverridePO.
     *
     * @param value The attribute value used for searching
     * @param cacheMode The cache mode.
     * @return collection of ProductShippingChargeOverridePO
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ProductShippingChargeOverridePO.domainIDAttribute, getClassDescription(), cacheMode);
    }

}
