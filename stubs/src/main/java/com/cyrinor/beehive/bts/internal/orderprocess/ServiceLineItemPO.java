/* Stand-in of the host's persistent service line item (see ServiceLineItem). */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceLineItemPO extends LineItemPO implements ServiceLineItem
{
    private final List<ProductLineItem> dependentProductLineItems = new CopyOnWriteArrayList<>();

    public ServiceLineItemPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    @Override
    public Iterator<ProductLineItem> createDependentProductLineItemsIterator()
    {
        return dependentProductLineItems.iterator();
    }

    public void addDependentProductLineItem(ProductLineItem productLineItem)
    {
        dependentProductLineItems.add(productLineItem);
    }

    public List<ProductLineItem> getDependentProductLineItems()
    {
        return dependentProductLineItems;
    }

    @Override
    public boolean isSelected()
    {
        return Boolean.TRUE.equals(get("selected"));
    }

    @Override
    public void setSelected(boolean selected)
    {
        set("selected", selected);
    }

    @Override
    public void setParentLineItem(ProductLineItem parent)
    {
        setParentLineItem((LineItem)parent);
    }

    @Override
    public void addToDependentLineItems(ProductLineItem productLineItem)
    {
        productLineItem.addToDependentServiceLineItems(this);
    }

    @Override
    public String toString()
    {
        return "ServiceLineItem(" + getName() + (getLineItemCtnr() == null ? "" : ", " + getNetPricePC()) + ")";
    }

    @Override
    public void setName(String name)
    {
        set("name", name);
    }
}
