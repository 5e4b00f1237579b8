/*
 * Holds one shipping bucket's state in plain fields: its product line items, ship-to address,
 * selected shipping method, requested delivery date, regions, ship-alone flag and line item
 * container. The service line item and shipping instructions are read lazily. getServiceLineItem
 * resolves the shipping service line item from the product line items and caches it, and the
 * instructions are read from or written to that item's attribute. The id is derived from the
 * container and line item UUIDs, so it changes as items are added or removed.
 */
package com.cyrinor.component.shipping.capi.shippingbucket;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * Implementation of the {@link ShippingBucket} interface.
 */
public class ShippingBucketImpl implements ShippingBucket, Cloneable
{
    /**
     * Starts empty; setProductLineItems replaces it with the caller's set itself, and
     * removeProductLineItem copes with that set being null.
     */
    private Set<ProductLineItem> productLineItems = new HashSet<>();

    private Date requestDeliveryDate;

    private ShippingMethod selectedShippingMethod;

    private String shippingInstructions;

    private Address shipToAddress;

    /**
     * Cached once resolved or set; while it is null, the next getServiceLineItem call resolves it
     * again.
     */
    private ServiceLineItem serviceLineItem;
 
    private Set<Region> regions;

    private boolean isShipAlone;

    private LineItemCtnr lineItemCtnr;

    private ServiceLineItemResolver serviceLineItemResolver = new ServiceLineItemResolver();

    /**
     * Constructor.
     */
    public ShippingBucketImpl()
    {
        setShipAlone(false);
    }

    @Override
    public void addProductLineItem(ProductLineItem productLineItem)
    {
        this.productLineItems.add(productLineItem);
        // Each added item overwrites the ship-to address, so the bucket takes the address of the
        // item added last.
        this.shipToAddress = productLineItem.getShipToAddress();
    }

    @Override
    public Set<ProductLineItem> getProductLineItems()
    {
        return this.productLineItems;
    }

    @Override
    public Date getRequestedDeliveryDate()
    {
        return this.requestDeliveryDate;
    }

    @Override
    public ShippingMethod getSelectedShippingMethod()
    {
        return this.selectedShippingMethod;
    }

    @Override
    public Address getShipToAddress()
    {
        return this.shipToAddress;
    }

    @Override
    public String getShippingInstructions()
    {
        // A cached non-null value is returned as is. Otherwise the attribute is read from the
        // service line item and kept, so later changes made directly to that attribute are not
        // seen here.
        if (this.shippingInstructions == null)
        {
            ServiceLineItem serviceLineItem = getServiceLineItem();
            if (serviceLineItem != null)
            {
                this.shippingInstructions = serviceLineItem.getString(SHIPPING_INSTRUCTIONS_AV);
            }
        }
        return this.shippingInstructions;
    }

    @Override
    public void removeProductLineItem(ProductLineItem productLineItem)
    {
        if (this.productLineItems != null)
        {
            this.productLineItems.remove(productLineItem);
        }
    }

    @Override
    public void setProductLineItems(Set<ProductLineItem> productLineItems)
    {
        this.productLineItems = productLineItems;
    }

    @Override
    public void setRequestedDeliveryDate(Date date)
    {
        this.requestDeliveryDate = date;
    }

    @Override
    public void setSelectedShippingMethod(ShippingMethod selectedShippingMethod)
    {
        this.selectedShippingMethod = selectedShippingMethod;
    }

    @Override
    public void setShipToAddress(Address shipToAddress)
    {
        this.shipToAddress = shipToAddress;
    }

    @Override
    public void setShippingInstructions(String shippingInstructions)
    {
        this.shippingInstructions = shippingInstructions;
        // Called for its side effect: it resolves and caches the service line item field tested
        // next, so the value can be written through even if no item was resolved before.
        getServiceLineItem();
        if (serviceLineItem != null)
        {
            this.serviceLineItem.putString(SHIPPING_INSTRUCTIONS_AV, shippingInstructions);
        }
    }

    @Override
    public String getPurchaseCurrencyCode()
    {
        Iterator<ProductLineItem> iterator = getProductLineItems().iterator();
        // Takes the container currency of whichever item the set yields first; with no items the
        // result is null.
        if (iterator.hasNext())
        {
            ProductLineItem pli = iterator.next();
            return pli.getLineItemCtnr().getPurchaseCurrencyCode();
        }

        return null;
    }

    @Override
    public ServiceLineItem getServiceLineItem()
    {
        if (this.serviceLineItem != null)
        {
            return this.serviceLineItem;
        }

        // The resolver returns the last shipping service line item it finds across all product
        // line items, or null; a null is stored but resolved again on the next call.
        serviceLineItem = serviceLineItemResolver.resolve(getProductLineItems());
        return serviceLineItem;
    }

    @Override
    public void setServiceLineItem(ServiceLineItem serviceLineItem)
    {
        this.serviceLineItem = serviceLineItem;
    }

    @Override
    public Set<Region> getRegions()
    {
        return regions;
    }

    @Override
    public void setRegions(Set<Region> regions)
    {
        this.regions = regions;
    }

    @Override
    public void setShipAlone(boolean shipAlone)
    {
        this.isShipAlone = shipAlone;
    }

    @Override
    public LineItemCtnr getLineItemCtnr()
    {
        return this.lineItemCtnr;
    }

    @Override
    public void setLineItemCtnr(LineItemCtnr lineItemCtnr)
    {
        this.lineItemCtnr = lineItemCtnr;
    }


    @Override
    public boolean isShipAlone()
    {
        return this.isShipAlone;
    }

    @Override
    public ShippingBucket clone()
    {
        try
        {
            // The clone gets its own line item set; regions and the service line item are shared
            // with the original.
            ShippingBucketImpl copy = (ShippingBucketImpl) super.clone();
            if (this.productLineItems != null)
            {
                copy.productLineItems = new HashSet<>(this.productLineItems);
            }
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            Logger.error(this, "Shipping Bucket could not be cloned.", e);
            // Not expected in practice, since the class implements Cloneable and super.clone
            // succeeds for it.
            throw new InternalError();
        }
    }

    @Override
    public String getId()
    {
        Collection<String> ids = new ArrayList<>();
        if (this.lineItemCtnr != null)
        {
            ids.add(this.lineItemCtnr.getUUID());
        }
        
        if (this.productLineItems != null)
        {
            for (ProductLineItem pli : this.productLineItems)
            {
                ids.add(pli.getUUID());
            }
        }
        
        // Hashes the container UUID followed by each line item UUID. With no container and no
        // items the array is empty and the id is "1". Being a hash, the id can collide, and it
        // changes whenever the line items change.
        int hash = Objects.hash(ids.toArray());
        return String.valueOf(hash);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("id: ");
        sb.append(this.getId());
        sb.append(" cpli: ");
        for (ProductLineItem pli : this.getProductLineItems())
        {
            sb.append(pli.getProductName());
            sb.append(" ");
        }
        sb.append(" selected shipping method: ");
        sb.append(selectedShippingMethod);
        sb.append(" ship alone ");
        sb.append(this.isShipAlone());
        sb.append(" shipping address: ");
        sb.append(this.getShipToAddress());

        // Appends Object.toString, which adds the class name and identity hash code and so tells
        // apart buckets with equal ids.
        return sb.toString() + super.toString();
    }
}
