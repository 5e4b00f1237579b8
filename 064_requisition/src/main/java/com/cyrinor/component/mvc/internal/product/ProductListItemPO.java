/* The persistent item of a product list (see ProductListItem): its list, position, product (as its
   reference: SKU and domain name), quantity, public flag and creation date are attributes; its localized
   names and descriptions and other quantities (by name) are custom attributes; so are the prices of a quote's
   item (tax class, net flag, single and net price, the origin and negotiated ones and the origin and negotiated
   quantity). An item that depends on another (attribute parentItemUUID) is one of its dependent items. */
package com.cyrinor.component.mvc.internal.product;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.mvc.capi.product.ProductListItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fixed attributes (list UUID, position, SKU, product domain name, quantity, public flag, creation
 * date, parent UUID) are read by name through getAttributeValueByName. Localized texts, quote
 * prices and the origin and negotiation quantities use the inherited custom attribute accessors
 * instead. An item is tied to its list only by its productListUUID, which the dependent item query
 * also filters on.
 */
public class ProductListItemPO extends ExtensibleObjectPO implements ProductListItem
{
    public ProductListItemPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    /**
     * Writes one fixed attribute, looked up by name in the factory's class description, then calls
     * touch(). The fixed-attribute setters here use it; the custom attribute setters do not.
     */
    private void set(String name, Object value)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value);
        touch();
    }

    public String getProductListUUID()
    {
        return (String)getAttributeValueByName("productListUUID");
    }

    public int getPosition()
    {
        return (Integer)getAttributeValueByName("position");
    }

    /**
     * Built anew on each call from the two attributes that ProductListItemPOFactory.create copied
     * from the product; getProduct and getName both start from it.
     */
    public ProductRef getProductRef()
    {
        return new ProductRef((String)getAttributeValueByName("productSKU"), (String)getAttributeValueByName("productDomainName"));
    }

    @Override
    public Product getProduct()
    {
        // The item holds no product field, so each call looks the product up through ProductMgr by
        // SKU and domain name.
        return NamingMgr.getManager(ProductMgr.class).getProductByProductRef(getProductRef());
    }

    /** The product's SKU. */
    @Override
    public String getName()
    {
        // Localized names are not consulted. An item of the product PEN-F is named PEN-F whatever
        // setName stored.
        return getProductRef().getProductSKU();
    }

    /** The item's quantity; one of the product's unit if it has none of its own. */
    public Quantity getQuantity()
    {
        Quantity quantity = (Quantity)getAttributeValueByName("quantity");
        // A stored null falls back to one of the product's unit, which costs a product lookup.
        // With nothing stored and a product in pcs, the result is one pcs.
        return quantity != null ? quantity : Quantity.getOneQuantity(getProduct().getUnit());
    }

    @Override
    public void setQuantity(Quantity quantity)
    {
        set("quantity", quantity);
    }

    public boolean isPublic()
    {
        // Boolean.TRUE.equals gives false for a missing or null flag instead of failing on
        // unboxing.
        return Boolean.TRUE.equals(getAttributeValueByName("publicFlag"));
    }

    public void setPublic(boolean flag)
    {
        set("publicFlag", flag);
    }

    public Date getCreationDate()
    {
        return (Date)getAttributeValueByName("creationDate");
    }

    @Override
    public void setName(String name, LocaleInformation locale)
    {
        putLocalizedString("name", name, locale);
    }

    @Override
    public void setDescription(String description, LocaleInformation locale)
    {
        putLocalizedString("description", description, locale);
    }

    @Override
    public String toString()
    {
        // The names are sorted by locale ID. With no localized names, only the quantity, " x " and
        // the SKU are printed.
        Map<String, String> names = ProductListPO.texts(this, "name");
        return getQuantity() + " x " + getName() + (names.isEmpty() ? "" : " " + names);
    }

    @Override
    public boolean isBasedOnNetPrice()
    {
        // An absent BasedOnNetPrice custom attribute reads as false, as does a stored false.
        return Boolean.TRUE.equals(getAttribute("BasedOnNetPrice"));
    }

    @Override
    public void setBasedOnNetPrice(boolean flag)
    {
        putBoolean("BasedOnNetPrice", flag);
    }

    @Override
    public String getTaxClassID()
    {
        return getString("TaxClassID");
    }

    @Override
    public void setTaxClassID(String taxClassID)
    {
        putString("TaxClassID", taxClassID);
    }

    @Override
    public Money getSinglePricePC()
    {
        return getMoney("SinglePricePC");
    }

    @Override
    public void setSinglePricePC(Money price)
    {
        putMoney("SinglePricePC", price);
    }

    @Override
    public Money getNetPricePC()
    {
        return getMoney("NetPricePC");
    }

    @Override
    public void setNetPricePC(Money price)
    {
        putMoney("NetPricePC", price);
    }

    @Override
    public Quantity getOriginQuantity()
    {
        // Reads the named custom quantity through the inherited accessor, not the no-argument
        // getQuantity above, so the one-unit fallback does not apply here.
        return getQuantity("OriginQuantity");
    }

    @Override
    public void setOriginQuantity(Quantity quantity)
    {
        putQuantity("OriginQuantity", quantity);
    }

    @Override
    public Money getOriginSinglePricePC()
    {
        return getMoney("OriginSinglePricePC");
    }

    @Override
    public void setOriginSinglePricePC(Money price)
    {
        putMoney("OriginSinglePricePC", price);
    }

    @Override
    public Money getOriginNetPricePC()
    {
        return getMoney("OriginNetPricePC");
    }

    @Override
    public void setOriginNetPricePC(Money price)
    {
        putMoney("OriginNetPricePC", price);
    }

    @Override
    public void setSinglePricePCNull(boolean flag)
    {
        // Only true removes the stored price; false leaves it as it is. To store a price again,
        // use setSinglePricePC.
        if (flag)
        {
            removeAttribute("SinglePricePC");
        }
    }

    @Override
    public void setOriginSinglePricePCNull(boolean flag)
    {
        if (flag)
        {
            // Same rule as setSinglePricePCNull: only true removes the origin single price.
            removeAttribute("OriginSinglePricePC");
        }
    }

    @Override
    public Quantity getNegotiationQuantity()
    {
        return getQuantity("NegotiationQuantity");
    }

    @Override
    public void setNegotiationQuantity(Quantity quantity)
    {
        putQuantity("NegotiationQuantity", quantity);
    }

    @Override
    public Money getNegotiationSinglePricePC()
    {
        return getMoney("NegotiationSinglePricePC");
    }

    @Override
    public void setNegotiationSinglePricePC(Money price)
    {
        putMoney("NegotiationSinglePricePC", price);
    }

    @Override
    public void setNegotiationSinglePricePCNull(boolean flag)
    {
        if (flag)
        {
            // Same rule again: false leaves the negotiated single price as it is.
            removeAttribute("NegotiationSinglePricePC");
        }
    }

    /** The UUID of the item that this one depends on, or null. */
    public String getParentItemUUID()
    {
        // Items whose parent is null are the ones ProductListPO.createIndependentItemsIterator
        // returns.
        return (String)getAttributeValueByName("parentItemUUID");
    }

    @Override
    public int getDependentListItemsCount()
    {
        // Runs the dependent item query on each call. If parts B and C have item A's UUID as
        // parentItemUUID, A counts 2 and B counts 0, since only direct dependents match.
        return dependentItems().size();
    }

    @Override
    public Iterator<ProductListItem> createDependentListItemsIterator()
    {
        // Count and iterator each run their own query, so they can disagree if items are added or
        // removed between the two calls.
        return dependentItems().iterator();
    }

    private List<ProductListItem> dependentItems()
    {
        List<ProductListItem> result = new ArrayList<>();
        // The filter on the list UUID as well as the parent keeps dependents to the same list; the
        // order is whatever the query returns.
        for (Object item : getFactory().getObjectsBySQLWhere("productListUUID = ? AND parentItemUUID = ?",
                        new Object[] { getProductListUUID(), getUUID() }))
        {
            result.add((ProductListItem)item);
        }
        return result;
    }
}
