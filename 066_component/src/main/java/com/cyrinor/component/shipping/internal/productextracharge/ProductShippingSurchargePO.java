/*
 * Persistent object for a per-product shipping surcharge, keyed by product UUID and product domain
 * plus optional shipping method and region IDs, with one money value per currency held as an
 * extensible attribute. The ID getters read through shared ORM attribute descriptions and return
 * an empty string for an unset ID, while the matching Null method reports the unset state. The
 * package-private setters write an attribute and call onChange only when setAttributeValue returns
 * true. getProduct resolves the product through ProductMgr on each call.
 */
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
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;
import java.util.Iterator;

public class ProductShippingSurchargePO
                extends ExtensibleObjectPO
                implements ProductShippingSurcharge
{

    /**
     * ORM descriptions shared by all instances and null until assigned; every ID getter and setter
     * reads or writes through them.
     */
    public static AttributeDescription productIDAttribute = null;
    public static AttributeDescription productDomainIDAttribute = null;
    public static AttributeDescription shippingMethodIDAttribute = null;
    public static AttributeDescription regionIDAttribute = null;

    /**
     * Relation to this object's attribute value rows, exposed by the getAttributeValuePOs methods.
     */
    public static RelationDescription attributeValuePOsRelation = null;
    
    /**
     * Prefix for per-currency money attributes: a value in EUR is stored under Surcharge_EUR, so
     * each currency has its own slot.
     */
    public static final String SURCHARGE = "Surcharge_";

    /**
     * Constructor
     *
     * @param factory the factory that was used to create the object
     * @param key The primary key of the new object
     */
    public ProductShippingSurchargePO(ORMObjectFactory factory, ProductShippingSurchargePOKey key)
    {
        super(factory, key);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO#getFactoryName()
     */
    public String getFactoryName()
    {
        // The runtime class name is returned, so a subclass reports its own name.
        return this.getClass().getName();
    }

    /**
     * Load additional (non-persistent) parts of this extensiblePO. This method is called
     * when this extensiblePO is instantiated from database to allow for the
     * loading of additional data such as linked business objects or streams.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Called to notify this PO object that one of its attributes has changed.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    public String getProductID()
    {
        String value = (String) getAttributeValue(ProductShippingSurchargePO.productIDAttribute);
        // Unset IDs come back as an empty string; callers that must tell an unset ID apart use
        // getProductIDNull.
        return (value != null) ? value : "";
    }

    public boolean getProductIDNull()
    {
        return (getAttributeValue(ProductShippingSurchargePO.productIDAttribute) == null);
    }

    public String getProductDomainID()
    {
        String value = (String) getAttributeValue(ProductShippingSurchargePO.productDomainIDAttribute);
        return (value != null) ? value : "";
    }

    public boolean getProductDomainIDNull()
    {
        return (getAttributeValue(ProductShippingSurchargePO.productDomainIDAttribute) == null);
    }

    @Override
    public String getShippingMethodID()
    {
        String value = (String) getAttributeValue(ProductShippingSurchargePO.shippingMethodIDAttribute);
        return (value != null) ? value : "";
    }

    @Override
    public boolean getShippingMethodIDNull()
    {
        return (getAttributeValue(ProductShippingSurchargePO.shippingMethodIDAttribute) == null);
    }

    @Override
    public String getRegionID()
    {
        String value = (String) getAttributeValue(ProductShippingSurchargePO.regionIDAttribute);
        return (value != null) ? value : "";
    }

    @Override
    public boolean getRegionIDNull()
    {
        return (getAttributeValue(ProductShippingSurchargePO.regionIDAttribute) == null);
    }

    /**
     * Returns the attributes of type AttributeValuePO for this object.
     * If no attributes exist a collection with zero elements is returned.
     */
    public Collection<ProductShippingSurchargePOAttributeValuePO> getAttributeValuePOs()
    {
        return (getRelatedObjects(ProductShippingSurchargePO.attributeValuePOsRelation));
    }

    public boolean isInAttributeValuePOs(ProductShippingSurchargePOAttributeValuePO anElement)
    {
        return (getAttributeValuePOs().contains(anElement));
    }

    public int getAttributeValuePOsCount()
    {
        return (getAttributeValuePOs().size());
    }

    public Iterator<ProductShippingSurchargePOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return (getAttributeValuePOs().iterator());
    }

    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // Any AttributeValue of another type makes this cast throw ClassCastException.
        return (isInAttributeValuePOs((ProductShippingSurchargePOAttributeValuePO) anElement));
    }

    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // Casts through a raw Iterator because generic types are invariant; the same iterator is
        // returned unchecked, without copying.
        return (Iterator<AttributeValue>) (Iterator) createAttributeValuePOsIterator();
    }

    @Override
    public Product getProduct()
    {
        // An unset product ID returns null without touching ProductMgr.
        if(getProductIDNull())
        {
            return null;
        }
        ProductMgr factory = (ProductMgr) NamingMgr.getInstance().lookupManager("ProductMgr");

        // Resolution uses both IDs, so the product domain ID must be stored along with the UUID.
        return factory.resolveProductFromID(getProductID(), getProductDomainID());
    }

    void setProduct(Product product)
    {
        // When setAttributeValue returns false for the UUID, the domain ID write and onChange are
        // both skipped.
        if(setAttributeValue(productIDAttribute, product.getUUID()))
        {
            setAttributeValue(productDomainIDAttribute, product.getDomainID());
            onChange();
        }
    }

    void setRegion(Region region)
    {
        // onChange follows only a write that setAttributeValue reports as true; a null region
        // throws NullPointerException at getId.
        if(setAttributeValue(ProductShippingSurchargePO.regionIDAttribute, region.getId()))
        {
            onChange();
        }
    }

    void setRegionIDNull()
    {
        // Storing null makes getRegionID read as an empty string and getRegionIDNull as true.
        if(setAttributeValue(ProductShippingSurchargePO.regionIDAttribute, null))
        {
            onChange();
        }
    }

    void setShippingMethod(ShippingMethod shippingMethod)
    {
        if(setAttributeValue(ProductShippingSurchargePO.shippingMethodIDAttribute, shippingMethod.getId()))
        {
            onChange();
        }
    }

    void setShippingMethodIDNull()
    {
        // Storing null makes getShippingMethodID read as an empty string and
        // getShippingMethodIDNull as true.
        if(setAttributeValue(ProductShippingSurchargePO.shippingMethodIDAttribute, null))
        {
            onChange();
        }
    }
    
    @Override
    public Money getValue(String currencyMnemonic)
    {
        // Reads only the slot for the given mnemonic; a currency that was never set has no value
        // here, and no conversion from other currencies is done.
        return getMoney(SURCHARGE+currencyMnemonic);
    }

    @Override
    public void setValue(Money money)
    {
        // The slot is chosen by the Money's own currency, so setting a USD value leaves an
        // existing EUR value in place.
        putMoney(SURCHARGE + money.getCurrencyMnemonic(), money);
    }
}
