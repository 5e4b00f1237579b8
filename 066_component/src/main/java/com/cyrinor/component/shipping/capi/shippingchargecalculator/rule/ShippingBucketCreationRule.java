/*
 * Turns incoming computed product line items into computed shipping bucket items. It gathers their
 * product line items, has the shipping bucket composer (looked up by name in the current app)
 * group them into buckets, then gives buckets without a selected shipping method one through
 * reviseShippingBucketList before emitting them. One item is emitted per bucket that ends up with
 * a method, carrying method, region, ship-alone flag and requested delivery date. Each item
 * depends on the computed product line items of its bucket, found through a map built at the start
 * of execute.
 */
package com.cyrinor.component.shipping.capi.shippingchargecalculator.rule;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.shipping.capi.defaultshippingmethodprovider.DefaultShippingMethodProvider;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucket;
import com.cyrinor.component.shipping.capi.shippingbucketcomposer.ShippingBucketComposerProvider;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingBucketItem;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.items.ComputedShippingBucketItemImpl;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;
import com.cyrinor.component.spreadsheet.capi.Output;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates {@link ShippingBucket} objects based on a CPLI group.
 *
 */
public class ShippingBucketCreationRule
                extends CalculationRule<ComputedItem, ComputedItem, Object>
{

    /**
     * Outcome group for the Shipping Bucket ID.
     */
    private static final String SHIPPING_BUCKET = "Shipping_Bucket";

    /**
     * Incoming group of product line items.
     */
    private static final String CPLIS = "CPLIs";

    /**
     * Incoming group of product line items.
     */
    private final CellSelector.Group<ComputedProductLineItem> cplisGroup;

    /**
     * Default constructor.<br>
     *
     * Parameters:
     * <ul>
     * <li>{@link #SHIPPING_BUCKET} The shipping bucket ID.</li>
     * <li>{@link #CPLIS} The incoming computated product line items.</li>
     * </ul>
     *
     * @param targetShippingBucket The targeted outcome group of computed shipping bucket items
     * @param sourceCPLIS The incoming group of computated product line items
     */
    public ShippingBucketCreationRule(GroupOut<ComputedShippingBucketItem> targetShippingBucket,
                    GroupIn<ComputedProductLineItem> sourceCPLIS)
    {
        // The names set here are the ones execute and the base rule use to find the groups;
        // output.getGroup(SHIPPING_BUCKET) only resolves because the outcome group was named this
        // way.
        super(targetShippingBucket.setName(SHIPPING_BUCKET), sourceCPLIS.setName(CPLIS));
        cplisGroup = sourceCPLIS.getSelector();
    }

    /**
     * Resolves the app from the current app context on every call; both execute and
     * reviseShippingBucketList use it to look up named objects.
     */
    private App getApp()
    {
        return AppContextUtil.getCurrentAppContext().getApp();
    }

    @Override
    public void execute(Output output, Input input, Context context)
    {
        // The map lets each product line item in a composed bucket be traced back to the computed
        // item that carried it, so emitted buckets depend on their input cells. Computed items
        // without a product line item are skipped and never reach the composer.
        Map<ProductLineItem, ComputedProductLineItem> mapInCPLI = new HashMap<>();
        Set<LineItem> lineItemSet = new HashSet<>();

        for (ComputedProductLineItem item : input.getItems(cplisGroup))
        {
            ProductLineItem productLineItem = item.getProductLineItem();
            if(productLineItem != null)
            {
                mapInCPLI.put(productLineItem, item);
                lineItemSet.add(productLineItem);
            }
        }

        App app = getApp();
        RegionRepository regionRepository = (RegionRepository) app.getNamedObject("regionRepository");
        Region region = regionRepository.getDefaultRegion();

        Set<Region> regions = new HashSet<>();

        if (region != null)
        {
            regions.add(region);
        }

        ShippingBucketComposerProvider composerProvider
            = (ShippingBucketComposerProvider) app.getNamedObject("shippingBucketComposerProvider");

        // A null result from the composer means no bucket items are added to the output.
        List<ShippingBucket> shippingBucketList
             = composerProvider.getShippingBucketComposer().composeShippingBuckets(lineItemSet);

        if(shippingBucketList != null)
        {
            // Revision must run before the loop, because buckets whose selected method is still
            // null afterwards are skipped.
            reviseShippingBucketList(shippingBucketList);
            // The counter grows only for emitted buckets, so IDs stay consecutive: for buckets A
            // (with method), B (no method), C (with method), A gets "0" and C gets "1".
            int i = 0;
            for (ShippingBucket shippingBucket : shippingBucketList)
            {
                ShippingMethod selectedShippingMethod = shippingBucket.getSelectedShippingMethod();
                if(selectedShippingMethod == null)
                {
                    continue;
                }

                CellSelector.Group<ComputedItem> tShippingBucket = output.getGroup(SHIPPING_BUCKET);
                ComputedShippingBucketItemImpl newCSBI
                      = new ComputedShippingBucketItemImpl(tShippingBucket.getGroup(), String.valueOf(i));
                newCSBI.setShippingMethodID(selectedShippingMethod.getId());

                regions = shippingBucket.getRegions();
                if(regions != null)
                {
                    // Each region overwrites the region ID, so with several regions the one
                    // iterated last is kept.
                    for(Region r: regions)
                    {
                        newCSBI.setRegionID(r.getId());
                    }
                }

                newCSBI.setShipAlone(shippingBucket.isShipAlone());
                for(ProductLineItem pli : shippingBucket.getProductLineItems())
                {
                    ComputedProductLineItem cpli = mapInCPLI.get(pli);
                    newCSBI.addDependsOn(cpli);
                }

                newCSBI.setRequestedDeliveryDate(shippingBucket.getRequestedDeliveryDate());

                output.addComputedItem(newCSBI);
                i++;
            }
        }
    }

    /**
     * The first pass maps each selected shipping method to its bucket, with a later bucket
     * replacing an earlier one for the same method. It also collects the product line items of all
     * buckets that have a method, which go to the default shipping method provider as context. The
     * second pass handles only buckets without a method.
     */
    private void reviseShippingBucketList(List<ShippingBucket> shippingBucketList)
    {
        Map<ShippingMethod, ShippingBucket> map = new HashMap<>();
        Set<ProductLineItem> productLineItems = new HashSet<>();

        for(ShippingBucket shippingBucket : shippingBucketList)
        {
            if(shippingBucket.getSelectedShippingMethod() != null)
            {
                map.put(shippingBucket.getSelectedShippingMethod(), shippingBucket);
                productLineItems.addAll(shippingBucket.getProductLineItems());
            }
        }

        DefaultShippingMethodProvider defaultShippingMethodProvider
           = (DefaultShippingMethodProvider)this.getApp().getNamedObject("defaultShippingMethodProvider");

        for(ShippingBucket shippingBucket : shippingBucketList)
        {
            ShippingMethod shippingMethod = shippingBucket.getSelectedShippingMethod();

            if(shippingMethod != null)
            {
                continue;
            }

            ProductLineItem pli;
            Set<ProductLineItem> setPLI2Remove = new HashSet<>();

            // Each product line item uses its own shipping method, else the provider's default,
            // and is skipped if neither exists. If a bucket with that method is known and not
            // ship-alone, the item is moved there. Otherwise the current bucket takes the method
            // and is registered, so matching items from later method-less buckets join it.
            for(Iterator<ProductLineItem> iter = shippingBucket.getProductLineItems().iterator();iter.hasNext();)
            {
                pli = iter.next();
                shippingMethod = pli.getShippingMethod();
                if(shippingMethod == null)
                {
                    shippingMethod = defaultShippingMethodProvider.getDefaultShippingMethod(pli, productLineItems);
                    if(shippingMethod == null)
                    {
                        continue;
                    }
                }
                ShippingBucket sb = map.get(shippingMethod);
                if(sb != null && !sb.isShipAlone())
                {
                    // An item already in the target bucket is neither added again nor queued for
                    // removal, so it also stays in the current bucket.
                    if(!sb.getProductLineItems().contains(pli))
                    {
                        sb.addProductLineItem(pli);
                        setPLI2Remove.add(pli);
                    }
                }
                else
                {
                    shippingBucket.setSelectedShippingMethod(shippingMethod);
                    map.put(shippingMethod, shippingBucket);
                }
            }
            // Removal is deferred until after the iteration, because removing from the product
            // line item collection while iterating it would break the iterator for standard
            // collections.
            for(Iterator<ProductLineItem> iterPLI2Remove = setPLI2Remove.iterator(); iterPLI2Remove.hasNext();)
            {
                pli = iterPLI2Remove.next();
                shippingBucket.getProductLineItems().remove(pli);

            }
        }
    }
}
