/*
 * Assigns a shipping method to a group of product line items and keeps a single shipping service
 * line item, a "bucket", for them. With multiple shipping allowed, the method is set on each item,
 * on its non-bucket dependent service line items and on their product line items, and each item
 * must have its own ship-to address. Otherwise only the container gets the method ID, and its
 * common ship-to address is used. The existing buckets of all the items are then collected: if
 * there are none, one is created; if there is one, it is updated; if there are several, the first
 * is updated and the rest are removed through the basket manager.
 */
package com.cyrinor.component.shipping.internal.shippingmethod;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.bts.capi.shipping.MultipleShippingConfigProvider;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShippingMethodHandler
{
    @Inject
    private BasketMgr basketMgr;

   @Inject
    private MultipleShippingConfigProvider multipleShippingConfigProvider;

    @Inject
    private AddressBOResolver addressBOResolver;
    /**
     * The iterator is consumed. If the address check throws in multiple-shipping mode, the items
     * handled before the failing one keep the new method.
     */
    public void addShippingMethod(String specialShippingInstructions,
                                  ShippingMethod shippingMethod,
                                  Iterator<ProductLineItem> productLineItems)
                throws PipeletExecutionException
    {
        if(!productLineItems.hasNext())
        {
            return;
        }
        Address shipToAddress = null;
        LineItemCtnr lineItemCtnr = null;
        // After the loop this holds the last item, whose container and address are the ones used
        // for the bucket.
        ProductLineItem lineItemPO = null;
        // Holds the last item whose isComputed is false. It is set only in the multiple-shipping
        // branch, so in the other branch it stays null.
        ProductLineItem computedLineItemPO = null;

        List<ProductLineItem> plis = new ArrayList<>();

        if (multipleShippingConfigProvider.isMultipleShippingAllowed())
        {
            while (productLineItems.hasNext())
            {
                lineItemPO = productLineItems.next();
                // Every item must be a ProductLineItemPO, or this cast throws ClassCastException.
                ProductLineItemPO pliPO = (ProductLineItemPO)lineItemPO;
                if(!pliPO.isComputed())
                {
                    computedLineItemPO = lineItemPO;
                }
                plis.add(lineItemPO);

                // Each item's address is checked, but only the last one survives in shipToAddress
                // for the bucket.
                shipToAddress = lineItemPO.getShipToAddress();
                if (shipToAddress == null)
                {
                    throw new PipeletExecutionException("ProductLineItem with UUID " + lineItemPO.getUUID() + " has no valid shipToAddress");
                }
                lineItemPO.setShippingMethod(shippingMethod);
                setDependentLineItems(lineItemPO,shippingMethod);
            }
            lineItemCtnr = lineItemPO.getLineItemCtnr();
        }
        else 
        {
            // The first item supplies the container, so all items are assumed to share it.
            plis = Lists.newArrayList(productLineItems);
            lineItemPO = plis.get(0);
            lineItemCtnr = lineItemPO.getLineItemCtnr();
            shipToAddress = lineItemCtnr.getShipToAddress();

            if (shipToAddress == null)
            {
                throw new PipeletExecutionException("Basket with UUID " + lineItemCtnr.getUUID() + " has no valid common ship-to address.");
            }

            // In this mode the items themselves get no setShippingMethod call; only the
            // container's method ID changes.
            lineItemCtnr.setShippingMethodID(shippingMethod.getId());
        }
        
        List<ServiceLineItem> bucketsLineItems = getBucketLineItems(plis);

        if (bucketsLineItems.size() == 0)
        {
            // no previous Bucket has been found, we create a new Bucket
            createServiceLineItem(lineItemCtnr, shippingMethod, shipToAddress, specialShippingInstructions, computedLineItemPO != null?computedLineItemPO:lineItemPO);
        }
        else if (bucketsLineItems.size() == 1)
        {
            // only one bucket, apply shipping method on that bucket
            applyServiceLineItem(bucketsLineItems.get(0), shippingMethod, shipToAddress, specialShippingInstructions);
        }
        else if (bucketsLineItems.size() > 1)
        {
            // multiple buckets, apply shipping method on the first bucket and remove the other buckets
            Iterator<ServiceLineItem> bsliIter = bucketsLineItems.listIterator();
            ServiceLineItem sli = bsliIter.next();
            applyServiceLineItem(sli, shippingMethod, shipToAddress, specialShippingInstructions);

            // The iterator has already passed the first bucket, so only the extra buckets are
            // removed.
            this.removeServiceLineItems(bsliIter);
        }
    }

    private void removeServiceLineItems(Iterator<ServiceLineItem> bsliIter)
    {

        while (bsliIter.hasNext())
        {
            basketMgr.removeServiceLineItem(bsliIter.next());
        }
    }

    private void createServiceLineItem(LineItemCtnr lineItemCtnr, ShippingMethod shippingMethod, Address address, String specialShippingInstructions, ProductLineItem pli)
    {
        ServiceLineItem sli = basketMgr.createServiceLineItem(lineItemCtnr, "ShippingServiceLineItem");
        applyServiceLineItem(sli,shippingMethod,address,specialShippingInstructions);
        // Linking the bucket to the item lets getBucketLineItems find it on the next call, so the
        // bucket is reused instead of created again.
        pli.addToDependentServiceLineItems(sli);
    }

    private void applyServiceLineItem(ServiceLineItem sli,ShippingMethod shippingMethod, Address address, String specialShippingInstructions)
    {
        sli.setShippingMethod(shippingMethod);
        sli.putString("ShippingInstructions", specialShippingInstructions);
        // The address is re-resolved by its ID, and the bucket stores the resulting URN rather
        // than the address itself.
        AddressBO targetAddress = addressBOResolver.resolve(address.getAddressID());
        sli.setShipToAddressURN(targetAddress.getURN());
    }
    
    /**
     * Each bucket is collected once, even when it is shared by several items.
     */
    private List<ServiceLineItem> getBucketLineItems( List<ProductLineItem> plis)
    {
        List<ServiceLineItem> bucketsLineItems = new ArrayList<>();
        for(ProductLineItem pli : plis)
        {
            Iterator<ServiceLineItem> slisIt = pli.createDependentServiceLineItemsIterator();
            while (slisIt.hasNext())
            {
                ServiceLineItem sli = slisIt.next();
                // Only service items named ShippingServiceLineItem count as buckets. The contains
                // check, which relies on equals, keeps a bucket shared by two items, say B for
                // items 1 and 2, from appearing twice: the result is [B].
                if ("ShippingServiceLineItem".equals(sli.getName()) && !bucketsLineItems.contains(sli))
                {
                    bucketsLineItems.add(sli);
                }
            }
        }
        return bucketsLineItems;
    }

    private void setDependentLineItems(ProductLineItem productLineItem, ShippingMethod shippingMethod)
    {
        Iterator<ServiceLineItem> dependentSLIIter = productLineItem.createDependentServiceLineItemsIterator();
        while( dependentSLIIter.hasNext())
        {
            ServiceLineItem dependentServiceLineItem = dependentSLIIter.next();
            // Buckets are skipped here because the bucket step in addShippingMethod handles them.
            // Only other dependent service items and their product items receive the method.
            if (dependentServiceLineItem.getName().equals("ShippingServiceLineItem"))
            {
                continue;
            }

            dependentServiceLineItem.setShippingMethod(shippingMethod);
            Iterator<ProductLineItem> dependentPLIIter = dependentServiceLineItem.createDependentProductLineItemsIterator();
            while( dependentPLIIter.hasNext())
            {
                ProductLineItem dependentProductLineItem = dependentPLIIter.next();
                dependentProductLineItem.setShippingMethod(shippingMethod);
            }
        }
    }
}
