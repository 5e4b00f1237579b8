package com.cyrinor.component.shipping.internal.shippingbucketcomposer;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.security.StateChangeSafetyMgr;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucket;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucketComparator;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucketImpl;
import com.cyrinor.component.shipping.capi.shippingbucketcomposer.GiftInfoProvider;
import com.cyrinor.component.shipping.capi.shippingbucketcomposer.ShippingBucketComposer;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.map.MultiValueMap;

/**
 * {@link ShippingBucketComposerImpl} is a implementation of
 * {@link ShippingBucketComposer}
 * 
 * It combines all ProductLineItems and ServiceLineItems of a lineItemctnr into
 * ShippingBuckets. Therefor it collects lineItems with same ShippingMethod and
 * shipToAddress. Plis with freightclasses marked as "shipAlone" will be placed
 * in a single ShippingBucket.
 * 
 * @see {@link ShippingBucketComposer}s
 */
public class ShippingBucketComposerImpl implements ShippingBucketComposer
{

    private FreightClassRepository freightClassRepository;
    private RegionResolver regionResolver;
    private Comparator<ShippingBucket> bucketComparator;

    @Inject
    private StateChangeSafetyMgr safetyMgr;
    
    @Inject
    private GiftInfoProvider giftInfoProvider;
    
    @Inject
    private AddressBOResolver addressBOResolver;
    
    @Inject
    private TransactionManager transactionMgr;

    @Override
    public List<ShippingBucket> composeShippingBuckets(LineItemCtnr lineItemCtnr)
    {
        if (lineItemCtnr == null)
        {
            // A null container yields null rather than an empty list, so callers must check for
            // null.
            return null;
        }
        // Only independent product line items are collected, so dependent items are never placed
        // in a bucket by this method.
        Collection<ProductLineItem> plis = Iterators.createCollection(lineItemCtnr.createIndependentProductLineItemsIterator());
        Collection<ServiceLineItem> slis = Iterators.createCollection(lineItemCtnr.createServiceLineItemsIterator());
        Collection<LineItem> lis = new ArrayList<>(plis);
        lis.addAll(slis);
        Iterator<? extends LineItem> lisIter = lis.iterator();
        return arangeShippingBuckets(lisIter);
    }

    @Override
    public List<ShippingBucket> composeShippingBuckets(Set<LineItem> lineItemSet)
    {
        if (lineItemSet == null || lineItemSet.size() == 0)
        {
            // Both a null set and an empty set yield null, not an empty list.
            return null;
        }
        Iterator<? extends LineItem> lis = lineItemSet.iterator();
        return arangeShippingBuckets(lis);
    }

    /**
     * @return the freightClassRepository
     */
    public FreightClassRepository getFreightClassRepository()
    {
        return freightClassRepository;
    }

    /**
     * Setter for freightClassRepository
     */
    public void setFreightClassRepository(FreightClassRepository freightClassRepository)
    {
        this.freightClassRepository = freightClassRepository;
    }

    /**
     * Setter for regionResolver
     */
    public void setRegionResolver(RegionResolver regionResolver)
    {
        this.regionResolver = regionResolver;
    }

    /**
     * Setter for comparator
     */
    public void setShippingBucketComparator(ShippingBucketComparator shippingBucketComparator)
    {
        this.bucketComparator = shippingBucketComparator;
    }

    /**
     * This method does all the arrangement of the Shippingbuckets
     * 
     * @param liIter
     *            iterator over lineItems
     * @return List of Shippingbuckets
     */
    private List<ShippingBucket> arangeShippingBuckets(Iterator<? extends LineItem> liIter)
    {
        List<ShippingBucket> shippingBuckets = new ArrayList<ShippingBucket>();
        MultiValueMap mvv = new MultiValueMap();
        while (liIter.hasNext())
        {
            LineItem li = liIter.next();
            // Line items are grouped by the sum of the shipping method UUID hash and the address
            // UUID hash, so two different method/address pairs can land in one group when their
            // sums collide. An item with neither a method nor an address gets key 0.
            mvv.put(getHashCheckSum(li.getShippingMethod(), li.getShipToAddress()), li);
        }
        
        ShippingBucket giftBucket = null;
        List<ShippingBucket> shipAloneBuckets = new ArrayList<ShippingBucket>();
        for (Integer i : (Set<Integer>) mvv.keySet())
        {
            ShippingBucket bucket = new ShippingBucketImpl();
            Collection<LineItem> lis = mvv.getCollection(i);
            for (LineItem li : lis)
            {
                if (li instanceof ProductLineItem)
                {
                    ProductLineItem pli = (ProductLineItem) li;
                    Set<FreightClass> freightClasses = freightClassRepository.getFreightClasses(pli.getOfferProductRef());
                    // Only the first freight class returned decides whether an item ships alone.
                    // With a multi-element set, which one is first depends on the set's iteration
                    // order.
                    if (freightClasses != null && freightClasses.size() > 0 && freightClasses.iterator().next().isShipAlone())
                    {
                        // A ship-alone item gets its own bucket holding exactly one line item, and
                        // that bucket is kept apart until the gifts are placed. The shared group bucket
                        // never sees the item, so it cannot count toward the gift or emptiness checks below.
                        ShippingBucket shipAloneBucket = new ShippingBucketImpl();
                        shipAloneBucket.addProductLineItem(pli);
                        shipAloneBucket.setShipAlone(true);
                        setShippingBucketData(shipAloneBucket, pli);
                        shipAloneBuckets.add(shipAloneBucket);
                    }
                    else
                    {
                        bucket.addProductLineItem(pli);
                        setShippingBucketData(bucket, pli);
                    }
                }
                else
                {
                    if (li instanceof ServiceLineItem)
                    {
                        ServiceLineItem sli = (ServiceLineItem) li;
                        // Shipping service line items are skipped so they cannot overwrite the
                        // address, method or regions that the other items set on the bucket.
                        if ("ShippingServiceLineItem".equals(sli.getName()))
                        {
                            continue;
                        }
                        // A service item is the only source of the bucket's ship-to address; the
                        // product variant does not set it. When several items share a group, the
                        // last one processed sets the container, method and regions.
                        setShippingBucketData(bucket, (ServiceLineItem) li);
                    }
                }
            }
            // A group holding only service items, or only ship-alone products, is dropped here.
            // Its service data is discarded along with it.
            if (bucket.getProductLineItems() != null && bucket.getProductLineItems().size() > 0)
            {
                if (onlyGifts(bucket))
                {
                    // When several groups hold only gifts, their items are gathered into the
                    // first gift-only group, which then reaches handleGiftBucket.
                    if (giftBucket == null)
                    {
                        giftBucket = bucket;
                    }
                    else
                    {
                        for (ProductLineItem pli : bucket.getProductLineItems())
                        {
                            giftBucket.addProductLineItem(pli);
                        }
                    }
                    continue;
                }
                shippingBuckets.add(bucket);
            }
        }
        handleGiftBucket(shippingBuckets, giftBucket);
        shippingBuckets.addAll(shipAloneBuckets);
        // Sorting happens after the gifts are merged. The gifts therefore go into whichever bucket
        // was first in insertion order, which may not be the first bucket in the sorted result.
        Collections.sort(shippingBuckets, this.bucketComparator);
        return shippingBuckets;
    }

    private void handleGiftBucket(List<ShippingBucket> shippingBuckets, ShippingBucket giftBucket)
    {
        if (giftBucket != null)
        {
            safetyMgr.startSafeChangesBlock();
            boolean transactionActive = false;
            try
            {
                transactionActive = beginTransaction();
                Iterator iterator = shippingBuckets.iterator();
                // If there is no bucket that is neither gift-only nor ship-alone, the gifts are not
                // placed anywhere and the returned list holds no bucket for them.
                if (iterator.hasNext())//add gifts to the first valid shippingBucket
                {
                    ShippingBucket shippingBucket = (ShippingBucket) iterator.next();
                    Set<ProductLineItem> plis = giftBucket.getProductLineItems();
                    for (ProductLineItem pli : plis)
                    {
                        shippingBucket.addProductLineItem(pli);
                        // The gift line items themselves are updated to the target bucket's method and
                        // address. That is why this runs inside a safe-changes block and a
                        // transaction.
                        pli.setShippingMethod(shippingBucket.getSelectedShippingMethod());
                        if (shippingBucket.getShipToAddress() != null)
                        {
                            AddressBO targetAddress = addressBOResolver.resolve(shippingBucket.getShipToAddress().getAddressID());
                            pli.setShipToAddressURN(targetAddress.getURN());
                        }
                   }
                }
                // The flag is negated because commitTransaction expects "already active" while
                // beginTransaction returns "started here". The transaction is committed only when this
                // method began it.
                commitTransaction(!transactionActive);
                transactionActive = false;
            }
            finally
            {
                // If anything above throws, a transaction begun here is rolled back and the
                // safe-changes block is ended.
                if (transactionActive)
                {
                    transactionMgr.getCurrentTransaction().rollback();
                }
                safetyMgr.endSafeChangesBlock();
            }
        }
    }

    /**
     * as we want to add a gift last to a shipment we hold back all shippingBuckets holding only gifts
     * @param bucket
     * @return true if all product line items of the bucket are free or hidden gifts
     */
    private boolean onlyGifts(ShippingBucket bucket)
    {
        Set<ProductLineItem> plis = bucket.getProductLineItems();
        GiftInfoProvider giftInfoProvider = getGiftInfoProvider();
        for (ProductLineItem pli : plis)
        {
            if (!giftInfoProvider.isFreeOrHiddenGift(pli))
            {
                return false;
            }
        }
        return true;
    }

    private GiftInfoProvider getGiftInfoProvider()
    {
        return giftInfoProvider; 
    } 
    
    public void setGiftInfoProvider(GiftInfoProvider provider)
    {
        this.giftInfoProvider=provider;
    }

    /**
     * Adding the hashes makes the key order-independent and lets int overflow wrap silently. For
     * example, method hash 5 plus address hash 7 gives the same key, 12, as method hash 7 plus
     * address hash 5.
     */
    private int getHashCheckSum(ShippingMethod selectedShippingMethod, Address address)
    {
        int i = 0;
        if (selectedShippingMethod != null)
        {
            i += selectedShippingMethod.getUUID().hashCode();
        }
        if (address != null)
        {
            i += address.getUUID().hashCode();
        }
        return i;
    }

    private Set<Region> getRegions(Address address)
    {
        return regionResolver.determineRegions(address);
    }

    private void setShippingBucketData(ShippingBucket bucket, ServiceLineItem sli)
    {
        bucket.setLineItemCtnr(sli.getLineItemCtnr());
        bucket.setShipToAddress(sli.getShipToAddress());
        bucket.setSelectedShippingMethod(sli.getShippingMethod());
        if (sli.getShipToAddress() != null)
        {
            bucket.setRegions(getRegions(sli.getShipToAddress()));
        }
    }

    private void setShippingBucketData(ShippingBucket bucket, ProductLineItem pli)
    {
        bucket.setLineItemCtnr(pli.getLineItemCtnr());
        bucket.setSelectedShippingMethod(pli.getShippingMethod());
        if (pli.getShipToAddress() != null)
        {
            bucket.setRegions(getRegions(pli.getShipToAddress()));
        }
    }

    private boolean beginTransaction()
    {
        Transaction txn = transactionMgr.getCurrentTransaction();
        if (!txn.isActive())
        {
            txn.begin();
            return true;
        }
        // Returns true only when this call began the transaction.
        return false; //This flag is used to determine if a commit should be performed, i.e. if a transaction was started by beginTransaction() than also should be commited (see commitTransaction())
    }

    private void commitTransaction(boolean transactionWasAlreadyActive)
    {
        Transaction txn = transactionMgr.getCurrentTransaction();
        if (!transactionWasAlreadyActive)
        {
            txn.commit();
        }
    }

}
