/* Stand-in of the host's product line item object (see ProductLineItem): a quantity of a product in a
   basket; a computed item is one that the basket calculation added (such as a free gift). */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProductLineItemPO extends LineItemPO implements ProductLineItem
{
    private final Product product;
    private final Quantity quantity;
    private boolean computed;
    private final List<ServiceLineItem> dependentServiceLineItems = new CopyOnWriteArrayList<>();

    public ProductLineItemPO(BasketPO basket, int position, Product product, Quantity quantity)
    {
        super(product.getSKU(), basket, position);
        this.product = product;
        this.quantity = quantity;
    }

    public Product getProduct()
    {
        return product;
    }

    @Override
    public ProductRef getOfferProductRef()
    {
        return new ProductRef(product.getSKU(), product.getDomain().getDomainName());
    }

    @Override
    public String getProductName()
    {
        return product.getSKU();
    }

    @Override
    public Quantity getQuantity()
    {
        return quantity;
    }

    @Override
    public boolean isFreeGift()
    {
        return Boolean.TRUE.equals(getBoolean("FreeGift"));
    }

    @Override
    public boolean isHiddenGift()
    {
        return Boolean.TRUE.equals(getBoolean("HiddenGift"));
    }

    public boolean isComputed()
    {
        return computed;
    }

    public void setComputed(boolean computed)
    {
        this.computed = computed;
    }

    @Override
    public Iterator<ServiceLineItem> createDependentServiceLineItemsIterator()
    {
        return dependentServiceLineItems.iterator();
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
}
