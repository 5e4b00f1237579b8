package com.cyrinor.component.shipping.internal.productextracharge;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverride;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;
import java.util.Iterator;

/**
 * Generated persistent object class for object Product Shipping Charge Override.
 * 
 */
public class ProductShippingChargeOverridePO extends ExtensibleObjectPO implements ProductShippingChargeOverride
{
    /**
     * Defines the productID attribute.
     */
    public static AttributeDescription productIDAttribute = null;
    /**
     * Defines the productDomainID attribute.
     */
    public static AttributeDescription productDomainIDAttribute = null;
    /**
     * Defines the shippingMethodID attribute.
     */
    public static AttributeDescription shippingMethodIDAttribute = null;
    /**
     * Defines the regionID attribute.
     */
    public static AttributeDescription regionIDAttribute = null;
    /**
     * Defines the attributeValuePOs relation.
     */
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Defines the "Override_" string.
     */
    public static final String OVERRIDE = "Override_";
    
    /**
     * Public constructor for ProductShippingChargeOverridePO.
     *
     * @param factory The factory which creates this object.
     * @param key  The primary key for the persistent object.
     */
    public ProductShippingChargeOverridePO(ORMObjectFactory factory, ProductShippingChargeOverridePOKey key)
    {
        // The key carries only the UUID. Product, shipping method and region are plain attributes,
        // not part of the identity.
        super(factory, key);
    }

    /**
     * Returns the name of the factory creating instances of
     * this persistent class.
     *
     * @return the fully qualified class name of the factory.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Load the attributes of the persistent object
     */
    public void load()
    {
        // overwrite standard implementation
        refresh();
    }

    /**
     * Operation in context of the business object.
     */
    @Override
    public void onChange()
    {
        // override this to add custom implementation
        // do not call this from outside the persistent object
        super.onChange();
    }

    /**
     * Get the ID (part of the primary key) of the product, for which the surcharge is defined.
     *
     * @return the ID of the product, for which the surcharge is defined
     */
    public String getProductID()
    {
        // implementation for retrieving an attribute value
        String value = (String) getAttributeValue(productIDAttribute);
        // A null attribute is returned as an empty string. Use getProductIDNull to tell the two
        // cases apart.
        return (value != null) ? value : "";
    }

    /**
     * Return 'true' if the productID primary key attribute is null,
     * 'false' otherwise.
     *
     * @return true if the productID primary key attribute is null,
     * false otherwise.
     */
    public boolean getProductIDNull()
    {
        // implementation to check for null value
        return null == getAttributeValue(productIDAttribute);
    }

    /**
     * Get the domain ID (part of the primary key) of the product, for which the surcharge is defined.
     *
     * @return the domain ID of the product, for which the surcharge is defined
     */
    public String getProductDomainID()
    {
        // implementation for retrieving an attribute value
        String value = (String) getAttributeValue(productDomainIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Return 'true' if the productDomainID primary key attribute is null,
     * 'false' otherwise.
     *
     * @return true if the productDomainID primary key attribute is null,
     * false otherwise.
     */
    public boolean getProductDomainIDNull()
    {
        // implementation to check for null value
        return null == getAttributeValue(productDomainIDAttribute);
    }

    /**
     * Get the ID (part of the primary key) of the shipping method,
     * for which the surcharge is defined.
     *
     * @return the ID of the shipping method,
     *         for which the surcharge is defined
     */
    @Override
    public String getShippingMethodID()
    {
        // implementation for retrieving an attribute value
        String value = (String) getAttributeValue(shippingMethodIDAttribute);
        // An unset shipping method reads as an empty string, not null. Callers that need to detect
        // an unset value must use getShippingMethodIDNull.
        return (value != null) ? value : "";
    }

    /**
     * Return 'true' if the shippingMethodID primary key attribute is null,
     * 'false' otherwise.
     *
     * @return true if the shippingMethodID primary key attribute is null,
     * false otherwise.
     */
    @Override
    public boolean getShippingMethodIDNull()
    {
        // implementation to check for null value
        return null == getAttributeValue(shippingMethodIDAttribute);
    }

    /**
     * Get the ID of the region, for which the surcharge is defined (may be null).
     *
     * @return the ID of the region, for which the surcharge is defined (may be null)
     */
    @Override
    public String getRegionID()
    {
        // implementation for retrieving an attribute value
        String value = (String) getAttributeValue(regionIDAttribute);
        // The Javadoc says the value may be null, but this getter never returns null; an unset
        // region reads as an empty string. Use getRegionIDNull to detect it.
        return (value != null) ? value : "";
    }

    /**
     * Return 'true' if the regionID primary key attribute is null,
     * 'false' otherwise.
     *
     * @return true if the regionID primary key attribute is null,
     * false otherwise.
     */
    @Override
    public boolean getRegionIDNull()
    {
        // implementation to check for null value
        return null == getAttributeValue(regionIDAttribute);
    }

    /**
     * Get all related instances of Product Shipping Charge Override PO
     * AttributeValue PO.
     *
     * @return Collection of all related ProductShippingChargeOverridePOAttributeValuePO
     */
    @SuppressWarnings("unchecked")
    public Collection<ProductShippingChargeOverridePOAttributeValuePO> getAttributeValuePOs()
    {
        // implementation for retrieving related objects
        return (Collection<ProductShippingChargeOverridePOAttributeValuePO>) getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Check, if passed ProductShippingChargeOverridePOAttributeValuePO is related.
     *
     * @return true if passed ProductShippingChargeOverridePOAttributeValuePO is related, false otherwise.
     */
    public boolean isInAttributeValuePOs(ProductShippingChargeOverridePOAttributeValuePO anElement)
    {
        // implementation to check for related object
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Return count of all related ProductShippingChargeOverridePOAttributeValuePO instances.
     *
     * @return Count of all related ProductShippingChargeOverridePOAttributeValuePO.
     */
    public int getAttributeValuePOsCount()
    {
        // implementation to count objects
        return getAttributeValuePOs().size();
    }

    /**
     * Return an iterator of all related ProductShippingChargeOverridePOAttributeValuePO instances.
     *
     * @return iterator of all related ProductShippingChargeOverridePOAttributeValuePO.
     */
    public Iterator<ProductShippingChargeOverridePOAttributeValuePO> createAttributeValuePOsIterator()
    {
        // implementation for creating object iterator
        return getAttributeValuePOs().iterator();
    }

    /**
     * Check, if passed AttributeValue is related.
     *
     * @return true if passed AttributeValue is related, false otherwise.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // implementation to check for related object
        return isInAttributeValuePOs((ProductShippingChargeOverridePOAttributeValuePO) anElement);
    }

    /**
     * Return count of all related AttributeValue instances.
     *
     * @return Count of all related AttributeValue.
     */
    public int getAttributeValuesCount()
    {
        // implementation to count objects
        return getAttributeValuePOsCount();
    }

    /**
     * Return an iterator of all related AttributeValue instances.
     *
     * @return iterator of all related AttributeValue.
     */
    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // implementation for creating object iterator
        return (Iterator<AttributeValue>) (Iterator<?>)createAttributeValuePOsIterator();
    }

    /**
     * Get the product, for which the surcharge is defined.
     *
     * @return the product, for which the surcharge is defined
     */
    @Override
    public Product getProduct()
    {
        // The null check is needed because getProductID would return an empty string for a missing
        // ID.
        if (getProductIDNull())
        {
            return null;
        }
        // The manager is looked up on every call, by the simple class name, and is not cached on
        // the object.
        ProductMgr productMgr = (ProductMgr) NamingMgr.getInstance().lookupManager(ProductMgr.class.getSimpleName());
        return productMgr.resolveProductFromID(getProductID(), getProductDomainID());
    }

    /**
     * Sets the Product, to which the surcharge should be assigned.
     * 
     * @param product Product, to which the surcharge should be assigned.
     */
    void setProduct(Product product)
    {
        // implementation for setting an attribute value
        if (setAttributeValue(productIDAttribute, product.getUUID()))
        {
            // The domain ID is written only when the product ID actually changed. A product with
            // the same UUID in another domain therefore leaves the old domain ID in place.
            setAttributeValue(productDomainIDAttribute, product.getDomainID());
            onChange();
        }
    }

    /**
     * Sets the region, for which the surcharge is defined.
     * 
     * @param region region is not null
     */
    void setRegion(Region region)
    {
        // onChange runs only when setAttributeValue reports a change, so setting the same region
        // again does not trigger it.
        if (setAttributeValue(regionIDAttribute, region.getId()))
        {
            onChange();
        }
    }

    /**
     * Sets the region ID, for which the surcharge is defined to {@code null}.
     */
    void setRegionIDNull()
    {
        if (setAttributeValue(regionIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Sets the shipping method, to which the surcharge should be assigned.
     * 
     * @param shippingMethod shipping method is not null
     */
    void setShippingMethod(ShippingMethod shippingMethod)
    {
        if (setAttributeValue(shippingMethodIDAttribute, shippingMethod.getId()))
        {
            onChange();
        }
    }

    /**
     * Sets the shipping method ID, to which the surcharge should be assigned to {@code null}.
     */
    void setShippingMethodIDNull()
    {
        if (setAttributeValue(shippingMethodIDAttribute, null))
        {
            onChange();
        }
    }

    /** {@inheritDoc} */
    @Override
    public Money getValue(String currencyMnemonic)
    {
        // Money is stored as one extensible attribute per currency, named with the prefix plus the
        // currency mnemonic; for example, "EUR" is stored as "Override_EUR".
        String attrName = OVERRIDE + currencyMnemonic;
        Money money = getMoney(attrName);
        return money;
    }

    /** {@inheritDoc} */
    @Override
    public void setValue(Money money)
    {
        // The attribute name is derived from the money's own currency, so setting a value in one
        // currency never overwrites another currency's value.
        String attrName = OVERRIDE + money.getCurrencyMnemonic();
        putMoney(attrName, money);
        
    }
}
