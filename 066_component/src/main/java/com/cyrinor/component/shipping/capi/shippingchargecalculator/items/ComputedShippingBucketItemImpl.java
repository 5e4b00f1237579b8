/*
 * Holds one shipping bucket entry for charge computation: stored region IDs, a shipping method ID,
 * a ship-alone flag and a requested delivery date. Its product line items are not stored but
 * derived from the ComputedProductLineItem entries among getDependsOn(). The service line item,
 * line item container, regions and shipping instructions are looked up on first use and cached in
 * fields. The container, address, method, currency and region getters all go through the first
 * derived product line item, so at least one ComputedProductLineItem must be among the
 * dependencies before they are called. Region IDs must be added before the first getRegions call,
 * because the cached set is not rebuilt.
 */
package com.cyrinor.component.shipping.capi.shippingchargecalculator.items;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedItemImpl;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.shipping.capi.shippingbucket.ServiceLineItemResolver;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingBucketItem;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * implementation class for ComputedShippingBucketItem.
 */
@XmlType(name="ComputedShippingBucketItem")
public class ComputedShippingBucketItemImpl extends ComputedItemImpl implements ComputedShippingBucketItem {
    /**
     * Left null by the JAXB constructor; getRegionID creates it on demand, while addRegionID and
     * setRegionID use the field directly.
     */
    private Set<String> regionIDStore;
    private String shippingMethodID;
    private boolean isShipAlone;

    private ServiceLineItem serviceLineItem;
    private LineItemCtnr lineItemCtnr;
    private String shippingInstructions;
    private Date requestedDeliveryDate;
    /**
     * Filled once by getRegions and returned unchanged afterwards.
     */
    private Set<Region> regions;

    private ServiceLineItemResolver serviceLineItemResolver = new ServiceLineItemResolver();

    /**
     * Construct a CPPBI. JAXB Constructor.
     */
    protected ComputedShippingBucketItemImpl() {
        // Unlike the public constructor, this leaves regionIDStore null.
        this.setShipAlone(false);
    }

    /**
     * Construct a CPPBI.
     *
     * @param category   String
     * @param name       String
     */
    public ComputedShippingBucketItemImpl(String category, String name) {
        super(category, name);
        this.regionIDStore = new HashSet<String>();
        this.setShipAlone(false);
    }

    /**
     * Keeps only dependency entries that are ComputedProductLineItem instances.
     */
    private static final Predicate<ComputedItem> FILTER_FOR_CPLI = new Predicate<ComputedItem>() {
        @Override
        public boolean apply(ComputedItem input) {
            return input instanceof ComputedProductLineItem;
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    public Set<ComputedProductLineItem> getComputedProductLineItems() {
        // Collections2.filter gives a live view backed by this set, so nothing is copied unless
        // retainAll fails. retainAll removes the non-CPLI entries from the set that getDependsOn
        // returned. If that set is unmodifiable or the removal throws
        // ConcurrentModificationException, a new LinkedHashSet of the filtered entries is returned
        // instead, keeping their order.
        Set<ComputedItem> dependsOn = this.getDependsOn();

        // Filter out only the ComputedProductLineItem's
        Collection<ComputedItem> dependsOnPLIs = Collections2.filter(dependsOn, FILTER_FOR_CPLI);

        // Try retainAll, this should work if the collection is mutable
        try {
            dependsOn.retainAll(dependsOnPLIs);
        } catch (UnsupportedOperationException uoe) {
            // in case it didn't work, just put all filtered items in a new Set
            dependsOn = new LinkedHashSet<>(dependsOnPLIs);
        } catch (ConcurrentModificationException cme) {
            // in case it didn't work, just put all filtered items in a new Set
            dependsOn = new LinkedHashSet<>(dependsOnPLIs);
        }

        // The unchecked cast holds because both branches leave only ComputedProductLineItem
        // entries in the set.
        Set<?> dirty = dependsOn;
        Set<ComputedProductLineItem> result = (Set<ComputedProductLineItem>) dirty;

        return result;
    }

    /**
     * Get the valueString for the object.
     * @return the valueString
     */
    @XmlTransient
    public String getValueString() {
        return this.quantityString();
    }

    /**
     * Sums all quantity values and labels the total with the last item's unit, or "x" when that
     * unit is empty. For example, 2 kg and 3 kg give "5kg". With no items, or as soon as any item
     * has a null quantity, the placeholder text is returned and any partial sum is discarded.
     */
    private String quantityString() {
        String str = "No quantity available";
        BigDecimal qty = new BigDecimal(0);

        for (ComputedProductLineItem item : getComputedProductLineItems()) {
            Quantity q = item.getQuantity();
            if (q != null) {
                qty = qty.add(q.getValue());
                str = qty.toPlainString() + (q.getUnit().isEmpty() ? "x" : q.getUnit());
            } else {
                return "No quantity available";
            }
        }
        return str;
    }

    public void addRegionID(final Set<String> regionIDs) {
        this.regionIDStore.addAll(regionIDs);
    }

    /**
     * Adds one ID to the store rather than replacing the existing ones.
     */
    public void setRegionID(String regionID) {
        regionIDStore.add(regionID);
    }
    @Override
    @XmlElement(name="region-ID")
    public Set<String> getRegionID() {
        if (null == regionIDStore) {
            regionIDStore = new HashSet<String>();
        }
        return regionIDStore;
    }

    public void setShippingMethodID(String shippingMethodID) {
        this.shippingMethodID = shippingMethodID;
    }

    @Override
    @XmlElement(name="shippingMethod-ID")
    public String getShippingMethodID() {
        return this.shippingMethodID;
    }

    public void setShipAlone(final boolean shipAlone) {
        this.isShipAlone = shipAlone;
    }

    @Override
    public boolean isShipAlone() {
        return this.isShipAlone;
    }

    /**
     * Only a non-null result is cached, so a null resolution is repeated on every call.
     */
    @Override
    public ServiceLineItem getServiceLineItem() {
        if (null != this.serviceLineItem) {
            return serviceLineItem;
        }

        serviceLineItem =  serviceLineItemResolver.resolve(getProductLineItems());

        return serviceLineItem;
    }

    /**
     * Takes the container of the first product line item. This throws NoSuchElementException when
     * no ComputedProductLineItem is present.
     */
    private LineItemCtnr getLineItemCtnr() {
        if (null != lineItemCtnr) {
            return lineItemCtnr;
        }

        ProductLineItem productLineItem = getFirstPLI();
        lineItemCtnr = productLineItem.getLineItemCtnr();

        return lineItemCtnr;
    }

    /**
     * "First" means first in the iteration order of the filtered dependency set.
     */
    private ProductLineItem getFirstPLI() {
        // any pli will have the same Address so we just have to take the first one.
        Set<ComputedProductLineItem> cplis = getComputedProductLineItems();
        ComputedProductLineItem cpli = cplis.iterator().next();

        ProductLineItem productLineItem = cpli.getProductLineItem();

        return productLineItem;
    }

    @Override
    public ShippingMethod getSelectedShippingMethod() {
        // The repository is fetched by name on each call, and the method is resolved for the site
        // of the container's domain.
        ShippingMethodRepository repository = (ShippingMethodRepository) getApp().getNamedObject("shippingMethodRepository");

        return repository.get(shippingMethodID, getLineItemCtnr().getDomain().getSite());
    }

    @Override
    public Address getShipToAddress() {
        return getFirstPLI().getShipToAddress();
    }

    @Override
    public String getShippingInstructions() {
        // Cached only once a non-null value is found, so a missing service line item or
        // instruction is looked up again next time.
        if (null == shippingInstructions) {
            ServiceLineItem sli = getServiceLineItem();
            if (sli != null) {
                shippingInstructions = sli.getString("ShippingInstructions");
            }
        }
        return shippingInstructions;
    }

    @Override
    @XmlElement(name="requestedDeliveryDate")
    public Date getRequestedDeliveryDate() {
        return this.requestedDeliveryDate;
    }

    public void setRequestedDeliveryDate(Date requestedDeliveryDate) {
        this.requestedDeliveryDate = requestedDeliveryDate;
    }

    @Override
    public String getPurchaseCurrencyCode() {
        return getLineItemCtnr().getPurchaseCurrencyCode();
    }

    /**
     * Each stored ID is resolved against the container's site. Resolved regions that are equal
     * collapse in the HashSet.
     */
    @Override
    public Set<Region> getRegions() {
        if (null != regions) {
            return regions;
        }

        regions = new HashSet<>();

        Set<String> regionIDs = getRegionID();
        RegionRepository regionRepository = (RegionRepository) getApp().getNamedObject("regionRepository");

        for (String regionID : regionIDs) {
            regions.add(regionRepository.getRegion(regionID, getLineItemCtnr().getDomain().getSite()));
        }

        return regions;
    }

    /**
     * Every repository lookup here requires an app context to be current when it is called.
     */
    private App getApp() {
        return AppContextUtil.getCurrentAppContext().getApp();
    }

    @Override
    public Set<ProductLineItem> getProductLineItems() {
        Set<ComputedProductLineItem> cplis = getComputedProductLineItems();
        // The LinkedHashSet keeps the order of the computed items. Two computed items that refer
        // to the same product line item yield a single entry.
        Set<ProductLineItem> plis = new LinkedHashSet<>(cplis.size());

        for (ComputedProductLineItem cpli : cplis) {
            plis.add(cpli.getProductLineItem());
        }

        return plis;
    }
}
