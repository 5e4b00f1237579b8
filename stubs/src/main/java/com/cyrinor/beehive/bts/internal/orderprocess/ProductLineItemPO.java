/* Stand-in of the host's persistent product line item (see ProductLineItem): a quantity of a product in a
   line item container. Its base price, unless set, is the single base price times the quantity, divided by
   the price quantity. A computed item is one that the basket calculation added (such as a free gift). */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.BundledProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProductLineItemPO extends LineItemPO implements ProductLineItem
{
    private final List<ServiceLineItem> dependentServiceLineItems = new CopyOnWriteArrayList<>();

    public ProductLineItemPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    /** The offered product, or null. */
    public Product getProduct()
    {
        return NamingMgr.getManager(ProductMgr.class).getProductByProductRef(getOfferProductRef());
    }

    public boolean isComputed()
    {
        return Boolean.TRUE.equals(get("computed"));
    }

    public void setComputed(boolean computed)
    {
        set("computed", computed);
    }

    public String getComputedItemID()
    {
        return (String)get("computedItemID");
    }

    /** The computed item (ID@group) that the line item was added for: a line item of a computed item is computed. */
    public void setComputedItemID(String computedItemID)
    {
        set("computedItemID", computedItemID);
        setComputed(computedItemID != null);
    }

    @Override
    public ProductRef getOfferProductRef()
    {
        return (ProductRef)get("offerProductRef");
    }

    @Override
    public void setOfferProductRef(ProductRef productRef)
    {
        set("offerProductRef", productRef);
    }

    @Override
    public ProductRef getDefinitionProductRef()
    {
        ProductRef ref = (ProductRef)get("definitionProductRef");
        return ref != null ? ref : getOfferProductRef();
    }

    @Override
    public void setDefinitionProductRef(ProductRef productRef)
    {
        set("definitionProductRef", productRef);
    }

    @Override
    public ProductRef getSellerProductRef()
    {
        return getOfferProductRef();
    }

    @Override
    public Domain getOfferDomain()
    {
        ProductRef ref = getOfferProductRef();
        return ref == null ? null : NamingMgr.getManager(DomainMgr.class).getDomainByName(ref.getDomainName());
    }

    public Domain getSupplyingDomain()
    {
        String id = (String)get("supplyingDomainID");
        return id == null ? getOfferDomain() : NamingMgr.getManager(DomainMgr.class).getDomainByUUID(id);
    }

    @Override
    public void setSupplyingDomain(Domain domain)
    {
        set("supplyingDomainID", domain == null ? null : domain.getUUID());
    }

    @Override
    public String getProductName()
    {
        return (String)get("productName");
    }

    @Override
    public void setProductName(String name)
    {
        set("productName", name);
    }

    @Override
    public String getProductShortDescription()
    {
        return (String)get("productShortDescription");
    }

    @Override
    public void setProductShortDescription(String description)
    {
        set("productShortDescription", description);
    }

    @Override
    public String getProductThumbnail()
    {
        return (String)get("productThumbnail");
    }

    @Override
    public void setProductThumbnail(String thumbnail)
    {
        set("productThumbnail", thumbnail);
    }

    @Override
    public Quantity getQuantity()
    {
        return (Quantity)get("quantity");
    }

    @Override
    public void setQuantity(Quantity quantity)
    {
        set("quantity", quantity);
    }

    /** The quantity selected for an order: none unless set. */
    @Override
    public Quantity getSelectedQuantity()
    {
        Quantity quantity = (Quantity)get("selectedQuantity");
        return quantity != null ? quantity : Quantity.getZeroQuantity(getQuantity() == null ? null : getQuantity().getUnit());
    }

    @Override
    public void setSelectedQuantity(Quantity quantity)
    {
        set("selectedQuantity", quantity);
    }

    @Override
    public Quantity getMinOrderQuantity()
    {
        return (Quantity)get("minOrderQuantity");
    }

    @Override
    public void setMinOrderQuantity(Quantity quantity)
    {
        set("minOrderQuantity", quantity);
    }

    @Override
    public Quantity getMaxOrderQuantity()
    {
        return (Quantity)get("maxOrderQuantity");
    }

    @Override
    public void setMaxOrderQuantity(Quantity quantity)
    {
        set("maxOrderQuantity", quantity);
    }

    @Override
    public Quantity getStepQuantity()
    {
        return (Quantity)get("stepQuantity");
    }

    @Override
    public void setStepQuantity(Quantity quantity)
    {
        set("stepQuantity", quantity);
    }

    @Override
    public BigDecimal getPriceQuantityValue()
    {
        BigDecimal value = (BigDecimal)get("priceQuantityValue");
        return value == null ? BigDecimal.ONE : value;
    }

    @Override
    public void setPriceQuantityValue(BigDecimal value)
    {
        set("priceQuantityValue", value);
    }

    @Override
    public Money getSingleBasePricePC()
    {
        return (Money)get("singleBasePricePC");
    }

    @Override
    public void setSingleBasePricePC(Money money)
    {
        set("singleBasePricePC", money);
    }

    @Override
    protected Money computeBasePricePC()
    {
        Money single = getSingleBasePricePC();
        if (single == null || !single.isAvailable() || getQuantity() == null)
        {
            return single;
        }
        return calculator().multiply(single, getQuantity().getValue().divide(getPriceQuantityValue(), MathContext.DECIMAL64));
    }

    @Override
    public Money getSinglePricePC()
    {
        Money single = (Money)get("singlePricePC");
        if (single != null)
        {
            return single;
        }
        Money net = getNetPricePC();
        return net.isAvailable() && getQuantity() != null && getQuantity().getValue().signum() != 0
                        ? calculator().divide(net, getQuantity().getValue()) : net;
    }

    @Override
    public void setSinglePricePC(Money money)
    {
        set("singlePricePC", money);
    }

    @Override
    public boolean isAdhoc()
    {
        return Boolean.TRUE.equals(get("adhoc"));
    }

    @Override
    public void setAdhoc(boolean adhoc)
    {
        set("adhoc", adhoc);
    }

    @Override
    public boolean isBundle()
    {
        return Boolean.TRUE.equals(get("bundle"));
    }

    @Override
    public void setBundle(boolean bundle)
    {
        set("bundle", bundle);
    }

    @Override
    public boolean isDependent()
    {
        return get("parentLineItemID") != null;
    }

    @Override
    public String getShipToAddressID()
    {
        return (String)get("shipToAddressID");
    }

    @Override
    public void setShipToAddressID(String addressID)
    {
        set("shipToAddressID", addressID);
    }

    @Override
    public void setShipToAddressIDNull(boolean flag)
    {
        if (flag)
        {
            set("shipToAddressID", null);
        }
    }

    @Override
    public String getOriginID()
    {
        return (String)get("originID");
    }

    @Override
    public void setOriginID(String originID)
    {
        set("originID", originID);
    }

    @Override
    public int getStatus()
    {
        Integer status = (Integer)get("status");
        return status == null ? 0 : status;
    }

    @Override
    public void setStatus(int status)
    {
        set("status", status);
    }

    @Override
    public void setStatus(Integer status)
    {
        set("status", status);
    }

    @Override
    public int getStatus2()
    {
        Integer status = (Integer)get("status2");
        return status == null ? 0 : status;
    }

    @Override
    public boolean getStatus2Null()
    {
        return get("status2") == null;
    }

    @Override
    public void setStatus2(int status)
    {
        set("status2", status);
    }

    @Override
    public void setStatus2(Integer status)
    {
        set("status2", status);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Iterator<ProductLineItem> createDependentProductLineItemsIterator()
    {
        List<ProductLineItem> result = new ArrayList<>();
        createDependentLineItemsIterator().forEachRemaining(item -> {
            if (item instanceof ProductLineItem)
            {
                result.add((ProductLineItem)item);
            }
        });
        return result.iterator();
    }

    @Override
    public Iterator<ServiceLineItem> createDependentServiceLineItemsIterator()
    {
        List<ServiceLineItem> result = new ArrayList<>(dependentServiceLineItems);
        createDependentLineItemsIterator().forEachRemaining(item -> {
            if (item instanceof ServiceLineItem && !result.contains(item))
            {
                result.add((ServiceLineItem)item);
            }
        });
        return result.iterator();
    }

    @Override
    public void addToDependentServiceLineItems(ServiceLineItem serviceLineItem)
    {
        dependentServiceLineItems.add(serviceLineItem);
        ((ServiceLineItemPO)serviceLineItem).addDependentProductLineItem(this);
    }

    public void removeFromDependentServiceLineItems(ServiceLineItem serviceLineItem)
    {
        dependentServiceLineItems.remove(serviceLineItem);
    }

    @Override
    public Iterator<BundledProductLineItem> createBundledProductLineItemsIterator()
    {
        List<BundledProductLineItem> result = new ArrayList<>();
        for (Object object : NamingMgr.getInstance().lookupFactory(BundledProductLineItemPO.class).getAllObjects())
        {
            ORMObject o = (ORMObject)object;
            if (getUUID().equals(o.getAttributeValueByName("productLineItemID")))
            {
                result.add((BundledProductLineItem)o);
            }
        }
        return result.iterator();
    }

    /** Removes the line item with its bundled product line items. */
    @Override
    public void remove()
    {
        for (Iterator<BundledProductLineItem> it = createBundledProductLineItemsIterator(); it.hasNext();)
        {
            ((ORMObject)it.next()).remove();
        }
        super.remove();
    }

    @Override
    public String toString()
    {
        return "ProductLineItem(" + getQuantity() + " x " + getOfferProductRef() + (isAdhoc() ? " " + getProductName() : "") + ")";
    }

    @Override
    public boolean isFreeGift()
    {
        return Boolean.TRUE.equals(get("freeGift"));
    }

    @Override
    public boolean isHiddenGift()
    {
        return Boolean.TRUE.equals(get("hiddenGift"));
    }

    @Override
    public String getQuoteID()
    {
        return (String)get("quoteID");
    }

    @Override
    public void setQuoteID(String quoteID)
    {
        set("quoteID", quoteID);
    }

    @Override
    public String getShipFromAddressURN()
    {
        return (String)get("shipFromAddressURN");
    }

    @Override
    public void setShipFromAddressURN(String value)
    {
        set("shipFromAddressURN", value);
    }

    @Override
    public boolean getShipFromAddressURNNull()
    {
        return get("shipFromAddressURN") == null;
    }

    @Override
    public void setShipFromAddressURNNull(boolean flag)
    {
        if (flag)
        {
            set("shipFromAddressURN", null);
        }
    }

    /** The desired delivery date, kept as the custom attribute DesiredDeliveryDate. */
    @Override
    public java.util.Date getDesiredDeliveryDate()
    {
        return getDate("DesiredDeliveryDate");
    }

    @Override
    public void setDesiredDeliveryDate(java.util.Date date)
    {
        putDate("DesiredDeliveryDate", date);
    }

    @Override
    public boolean isPriceQuantityAvailable()
    {
        return get("priceQuantityValue") != null;
    }

    @Override
    public com.cyrinor.beehive.core.capi.profile.Address getShipFromAddress()
    {
        return LineItemCtnrPO.address((String)get("shipFromAddressID"));
    }

    @Override
    public void setShipFromAddressID(String addressID)
    {
        set("shipFromAddressID", addressID);
    }
}
