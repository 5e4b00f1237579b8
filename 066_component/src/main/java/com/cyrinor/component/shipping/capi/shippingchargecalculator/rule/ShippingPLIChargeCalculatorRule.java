/*
 * Turns each shipping bucket of a line item container into a shipping cost per line item and a
 * total per bucket, written as output cells. For each bucket it spreads the bucket-level surcharge
 * and override amounts over the shipped units. It then adds each line item's own override and
 * surcharge amounts. Unless the bucket has an override, it also adds the charge that the
 * calculator for the bucket's shipping method computes. Input cells are first indexed by ID,
 * priced buckets are gathered in a map keyed by bucket item, and the output cells with their
 * dependencies are created only after all buckets are priced. A ship-alone bucket with a single
 * line item of quantity above one is priced per unit through a proxy and scaled back.
 */
package com.cyrinor.component.shipping.capi.shippingchargecalculator.rule;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucket;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucketImpl;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingBucketItem;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingExtraChargeItem;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculator;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculatorProvider;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.MoneyCalculatorUtil;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ProductLineItemProxy;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingChargeCalculatorContainer;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingMethodProxy;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;
import com.cyrinor.component.spreadsheet.capi.Output;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.MultiValueMap;

/**
 * Shipping fee calculation rule that produces a shipping cost for each {@link ProductLineItem} in a {@link ShippingBucket}.
 * 
 *
 */ 
public class ShippingPLIChargeCalculatorRule
        extends CalculationRule<ComputedItem, ComputedItem, LineItemCtnr>
{
    
    //-----------------------------------------------------------------------------------------------------------------
    // Cells
    
    private final CellSelector.GroupSet<ComputedMoneyItem> cPLIOverrideCostGroup;
    /**
     * Selectors kept from the cost inputs so that execute can read their cells. The four
     * ComputedShippingExtraChargeItem inputs are only named for the base class, and no selector is
     * stored for them here.
     */
    private final CellSelector.GroupSet<ComputedMoneyItem> cPLISurchargeCostGroup;
    private final CellSelector.GroupSet<ComputedMoneyItem> cBucketOverrideCostGroup;
    private final CellSelector.GroupSet<ComputedMoneyItem> cBucketSurchargeCostGroup;
    
    /**
     * Each bucket cell supplies its computed line items, shipping method ID, region IDs and
     * ship-alone flag.
     */
    private final CellSelector.Group<ComputedShippingBucketItem> cPLIShippingBucketGroup;
    /**
     * Base price cells are matched to a computed line item by sharing its ID.
     */
    private final CellSelector.Group<ComputedMoneyItem> cpliBasePriceGroup;
    
    //-----------------------------------------------------------------------------------------------------------------
    // Outputs

    // Shipping_PLI_Cost
    // Shipping_Bucket_Cost
    
    //-----------------------------------------------------------------------------------------------------------------
    // Sources
    
    private static final String PLI_SHIPPING_OVERRIDE = "PLI_Shipping_Override";
    private static final String PLI_SHIPPING_OVERRIDE_COST = "PLI_Shipping_Override_Cost";
    private static final String PLI_SHIPPING_SURCHARGE = "PLI_Shipping_Surcharge";
    private static final String PLI_SHIPPING_SURCHARGE_COST = "PLI_Shipping_Surcharge_Cost";
    private static final String SHIPPING_BUCKET_OVERRIDE = "Bucket_Override";
    private static final String SHIPPING_BUCKET_OVERRIDE_COST = "Bucket_Override_Cost";
    private static final String SHIPPING_BUCKET_SURCHARGE = "Bucket_Surcharge";
    private static final String SHIPPING_BUCKET_SURCHARGE_COST = "Bucket_Surcharge_Cost";
    private static final String PLI_BASE_PRICE = "PLI_Base_Price";
    /**
     * These names label the ParameterSpec entries built in the constructor. Of them, execute looks
     * up only the two target names, through output.getGroup.
     */
    private static final String SHIPPING_BUCKETS = "Shipping_Buckets";

    //-----------------------------------------------------------------------------------------------------------------
    // Targets
    
    /** {@value} */
    private static final String SHIPPING_BUCKET_COST = "Shipping_Bucket_Cost";

    /** {@value} */
    private static final String SHIPPING_PLI_COST = "Shipping_PLI_Cost";

    /**
     * constructor
     * 
     * @param targetShippingPliCost
     * @param targetShippingBucketCost
     * @param sourcePliOverride
     * @param sourcePliOverrideCost
     * @param sourcePliSurcharge
     * @param sourcePliSurchargeCost
     * @param sourceShippingBucketOverride
     * @param sourceShippingBucketOverrideCost
     * @param sourceShippingBucketSurcharge
     * @param sourceShippingBucketSurchargeCost
     * @param sourcePLIBasePrice
     * @param sourceShippingBuckets
     */
    public ShippingPLIChargeCalculatorRule(
            GroupOut<ComputedMoneyItem> targetShippingPliCost,
            GroupOut<ComputedMoneyItem> targetShippingBucketCost,
            GroupSetIn<ComputedShippingExtraChargeItem> sourcePliOverride,
            GroupSetIn<ComputedMoneyItem> sourcePliOverrideCost,
            GroupSetIn<ComputedShippingExtraChargeItem> sourcePliSurcharge,
            GroupSetIn<ComputedMoneyItem> sourcePliSurchargeCost,
            GroupSetIn<ComputedShippingExtraChargeItem> sourceShippingBucketOverride,
            GroupSetIn<ComputedMoneyItem> sourceShippingBucketOverrideCost,
            GroupSetIn<ComputedShippingExtraChargeItem> sourceShippingBucketSurcharge,
            GroupSetIn<ComputedMoneyItem> sourceShippingBucketSurchargeCost,
            GroupIn<ComputedMoneyItem> sourcePLIBasePrice,
            GroupIn<ComputedShippingBucketItem> sourceShippingBuckets)
    {
        // Every parameter is named before it is handed to the base class. The two target names
        // must match the ones execute passes to output.getGroup, or the output groups cannot be
        // found.
        super(new ParameterSpec[] {
              targetShippingPliCost.setName(SHIPPING_PLI_COST),
              targetShippingBucketCost.setName(SHIPPING_BUCKET_COST),
              sourcePliOverride.setName(PLI_SHIPPING_OVERRIDE),
              sourcePliOverrideCost.setName(PLI_SHIPPING_OVERRIDE_COST),
              sourcePliSurcharge.setName(PLI_SHIPPING_SURCHARGE),
              sourcePliSurchargeCost.setName(PLI_SHIPPING_SURCHARGE_COST),
              sourceShippingBucketOverride.setName(SHIPPING_BUCKET_OVERRIDE),
              sourceShippingBucketOverrideCost.setName(SHIPPING_BUCKET_OVERRIDE_COST),
              sourceShippingBucketSurcharge.setName(SHIPPING_BUCKET_SURCHARGE),
              sourceShippingBucketSurchargeCost.setName(SHIPPING_BUCKET_SURCHARGE_COST),
              sourcePLIBasePrice.setName(PLI_BASE_PRICE),
              sourceShippingBuckets.setName(SHIPPING_BUCKETS)});
        // The selectors are kept in fields because execute reads input cells only through them.
        this.cPLIOverrideCostGroup = sourcePliOverrideCost.getSelector();
        this.cPLISurchargeCostGroup = sourcePliSurchargeCost.getSelector();
        this.cBucketOverrideCostGroup = sourceShippingBucketOverrideCost.getSelector();
        this.cBucketSurchargeCostGroup = sourceShippingBucketSurchargeCost.getSelector();
        this.cPLIShippingBucketGroup = sourceShippingBuckets.getSelector();
        this.cpliBasePriceGroup = sourcePLIBasePrice.getSelector();
    }

    /**
     * executes the calculation rule
     * 
     * @param output
     * @param input
     * @param context
     */
    @Override
    public void execute(Output output, Input input, Context context)
    {
        // The provider and repositories are fetched by name from the current app context on each
        // execution, not held in fields.
        App app = AppContextUtil.getCurrentAppContext().getApp();

        ShippingChargeCalculatorProvider shippingChargeCalculatorProvider = 
                        (ShippingChargeCalculatorProvider)app.getNamedObject("shippingChargeCalculatorProvider");
        ShippingMethodRepository shippingMethodRepository = 
                        (ShippingMethodRepository)app.getNamedObject("shippingMethodRepository");      

        LineItemCtnr lineItemCtnr = context.getCalculationBaseObject();
        
        // Every zero Money created in this method uses this currency. A CurrencyException from the
        // money calculator is only logged, never rethrown.
        String currency = lineItemCtnr.getPurchaseCurrencyCode();

        MoneyCalculator moneyCalculator = MoneyCalculatorUtil.createMoneyCalculator(currency);

        // Cost cells are indexed by the ID they carry. Overrides go into plain maps, so a later
        // override with the same ID replaces an earlier one. Surcharges go into MultiValueMaps, so
        // every surcharge for an ID is kept and later summed.
        Map<String, ComputedMoneyItem> m_bucketOverrideCosts = new HashMap<String, ComputedMoneyItem>();
        MultiValueMap mvm_bucketSurchargeCosts = new MultiValueMap();
        Map<String, ComputedMoneyItem> m_PLIOverrideCosts = new HashMap<String, ComputedMoneyItem>();
        MultiValueMap mvm_PLISurchargeCosts = new MultiValueMap();
      
        // Bucket cost cells are later looked up by the bucket item's ID.
        for(ComputedMoneyItem cBucketOverrideCost : input.getItems(cBucketOverrideCostGroup))
        {
            m_bucketOverrideCosts.put(cBucketOverrideCost.getID(), cBucketOverrideCost);
        }
        
        for(ComputedMoneyItem cBucketSurchargeCost : input.getItems(cBucketSurchargeCostGroup))
        {
            mvm_bucketSurchargeCosts.put(cBucketSurchargeCost.getID(), cBucketSurchargeCost);
        }

        // Line-item cost cells are later looked up by the computed line item's ID.
        for(ComputedMoneyItem cPLIOverrideCost : input.getItems(cPLIOverrideCostGroup))
        {
            m_PLIOverrideCosts.put(cPLIOverrideCost.getID(), cPLIOverrideCost);
        }
        
        for(ComputedMoneyItem cPLISurchargeCost : input.getItems(cPLISurchargeCostGroup))
        {
            mvm_PLISurchargeCosts.put(cPLISurchargeCost.getID(), cPLISurchargeCost);
        }
      
        //get targets from Output
        CellSelector.Group<ComputedItem> t_shippingBucketCost = output.getGroup(SHIPPING_BUCKET_COST);
        // The cells created at the end are placed in these two target groups.
        CellSelector.Group<ComputedItem> t_shippingPliCost = output.getGroup(SHIPPING_PLI_COST);
               
        //start processing
        //get the shipping cost per bucket per PLI 
        Map<ComputedShippingBucketItem, Map<ProductLineItem, Money>> mapShippingBucketPliPrice = 
            new HashMap<ComputedShippingBucketItem, Map<ProductLineItem, Money>>();
            
        // A computed line item with no base price cell is given a zero base price below.
        Map<String, ComputedMoneyItem> mapInCMI = new HashMap<String, ComputedMoneyItem>();
            
        for ( ComputedMoneyItem item : input.getItems(cpliBasePriceGroup))
        {
            mapInCMI.put(item.getID(), item);
        }
       
        // This try spans the whole bucket loop. A CurrencyException thrown outside the inner try
        // ends processing of all remaining buckets, and only buckets already stored in
        // mapShippingBucketPliPrice get output cells.
        try
        {
            for(ComputedShippingBucketItem bucketItem : input.getItems(cPLIShippingBucketGroup))
            {
                // All of this state is rebuilt per bucket. apportionMoney gathers the bucket-level
                // amounts to spread, and itemCount counts the units that share them. The insertion
                // order of lineItemSet decides which line item is treated as last.
                boolean isOverrideBucket = false;
                int itemCount = 0;
                Money apportionMoney = new Money(lineItemCtnr.getPurchaseCurrencyCode() , BigDecimal.ZERO);
                Map<ProductLineItem, ComputedProductLineItem> mapInCPLI = new HashMap<ProductLineItem, ComputedProductLineItem>();
                List<ProductLineItem> lineItemSet = new ArrayList<ProductLineItem>();
                Map<ProductLineItem, Money> mapBaseProductLineItemPrice = new HashMap<ProductLineItem, Money>();
                List<ProductLineItem> overridesPli = new ArrayList<ProductLineItem>();                
                Map<ProductLineItem, Money> mapShippingPrice = new HashMap<ProductLineItem, Money>();
                // The method is resolved before the bucket is known to be non-empty. It is used
                // both on the bucket and to pick the shipping charge calculator.
                ShippingMethod shippingMethod = shippingMethodRepository.get(bucketItem.getShippingMethodID());
                
                //create a shipping bucket from the input
                ShippingBucket shippingBucket = new ShippingBucketImpl();

                // Each computed line item is a ProductLineItem paired with a cell ID. mapInCPLI
                // keeps that pairing so that ID-keyed costs can be found from the ProductLineItem.
                shippingBucket.setLineItemCtnr(lineItemCtnr);
               
                for (ComputedProductLineItem item : bucketItem.getComputedProductLineItems())
                {
                    ProductLineItem pli = item.getProductLineItem();
                    if (pli != null)
                    {
                        // Only an attribute equal to Boolean true excludes the item. A null or
                        // false value keeps it. An excluded item is left out of the bucket, the
                        // unit count and every price map.
                        boolean isExcludeShipping = new Boolean(true).equals(pli.getBoolean("ExcludeFromShipping"));
                        
                        if (isExcludeShipping)
                        {
                            continue;
                        }
                        
                        mapInCPLI.put(pli, item);
                        lineItemSet.add(pli);
                        shippingBucket.addProductLineItem(pli);
                        // The ship-to address is set again for each included item, so the bucket
                        // keeps the address of the last one added.
                        shippingBucket.setShipToAddress(pli.getShipToAddress());
                        ComputedMoneyItem cmi = mapInCMI.get(item.getID());
                        if (cmi == null )
                        {
                            // A missing base price becomes a zero amount rather than leaving the
                            // item out of the base price map handed to the calculator.
                            mapBaseProductLineItemPrice.put(pli, new Money(shippingBucket.getPurchaseCurrencyCode(), BigDecimal.ZERO));
                        }
                        else
                        {
                            mapBaseProductLineItemPrice.put(pli, cmi.getMoney());    
                        }
                        
                        // Quantities are summed after truncation to int. A quantity of 2.5 counts
                        // as 2 in the divisor, while the per-item multiplication below uses the
                        // full 2.5.
                        itemCount += pli.getQuantity().getValue().intValue();
                    }
                }
                // A bucket left with no line items, or with fewer than one whole unit, is skipped.
                // It gets no output cells, and the division below never sees a zero count.
                if (shippingBucket.getProductLineItems() == null || shippingBucket.getProductLineItems().isEmpty() || itemCount < 1)
                {
                    continue;
                }
                //Fill the shipping bucket fields
                shippingBucket.setSelectedShippingMethod(shippingMethod);
                // Region IDs are resolved to Region objects on each execution through the named
                // region repository.
                shippingBucket.setRegions(getRegions(bucketItem.getRegionID(), (RegionRepository)app.getNamedObject("regionRepository")));
                shippingBucket.setShipAlone(bucketItem.isShipAlone());

                ShippingChargeCalculatorContainer container = new ShippingChargeCalculatorContainer();
                
                container.setShippingBucket(shippingBucket);
                container.setMapBaseProductLineItemPrice(mapBaseProductLineItemPrice);
                
                // Bucket surcharges are summed first, and a bucket override is then added on top
                // rather than replacing them. Having an override marks the whole bucket as
                // overridden, which turns off line-item overrides and the charge calculator for
                // it.
                Collection<ComputedMoneyItem> bucketSurchargeCosts = (Collection<ComputedMoneyItem>) mvm_bucketSurchargeCosts.getCollection(bucketItem.getID());
                
                if (bucketSurchargeCosts != null)
                {
                    for (ComputedMoneyItem b_surcharge : bucketSurchargeCosts)
                    {
                        apportionMoney = moneyCalculator.add(apportionMoney,b_surcharge.getMoney());
                    }
                }
                if (m_bucketOverrideCosts.get(bucketItem.getID()) != null)
                { 
                    ComputedMoneyItem bucketOverride = m_bucketOverrideCosts.get(bucketItem.getID());
                    apportionMoney = moneyCalculator.add(apportionMoney,bucketOverride.getMoney());
                    isOverrideBucket = true;
                }                
                // The rounded zero is replaced straight away. The value that counts is the
                // per-unit share, which is the bucket amount divided by the truncated unit count.
                Money shippingChargeItem = moneyCalculator.round(new Money(currency, BigDecimal.ZERO));
                //Divide the all the money in the bucket
                shippingChargeItem = moneyCalculator.divide(apportionMoney, new BigDecimal(itemCount));
                Money remainingAmount = apportionMoney;
               
                // Every line item except the last gets its quantity times the per-unit share, and
                // that amount is taken off remainingAmount. The last one gets whatever remains, so
                // rounding leftovers land on it. Example: 10.00 spread over A with quantity 1 and
                // B with quantity 2. If the share comes out as 3.33, A gets 3.33 and B gets 10.00
                // minus 3.33, which is 6.67.
                int last = lineItemSet.size() - 1;
               
                try
                {
                    for(int i = 0; i < last; ++i)
                    {
                        ProductLineItem item = lineItemSet.get(i);
                        String computedPLI_ID = mapInCPLI.get(item).getID();
                        BigDecimal qtyItem = item.getQuantity().getValue();
                        Money shippingChargePLI = moneyCalculator.multiply(shippingChargeItem, qtyItem);                       
                        
                        // An unavailable charge is not subtracted, so its share stays in the
                        // remainder that goes to the last item.
                        if (shippingChargePLI.isAvailable())
                        {
                            remainingAmount = moneyCalculator.subtract(remainingAmount, shippingChargePLI);
                        }
                        
                        // Line-item overrides and surcharges are added after the subtraction. They
                        // raise only this item's price and never shrink the remainder. An
                        // overridden item is recorded so that the calculator's charge is not added
                        // to it later.
                        if(!isOverrideBucket)
                        {
                            ComputedMoneyItem pliOverride = m_PLIOverrideCosts.get(computedPLI_ID);
                            if (pliOverride != null)
                            {
                                shippingChargePLI = moneyCalculator.add(shippingChargePLI, pliOverride.getMoney());
                                overridesPli.add(item);
                            }
                        }
                        Collection<ComputedMoneyItem> pliSurchargeCosts = (Collection<ComputedMoneyItem>) mvm_PLISurchargeCosts.getCollection(computedPLI_ID);
                        if (pliSurchargeCosts != null)
                        {
                            for (ComputedMoneyItem pli_surcharge : pliSurchargeCosts)
                            {
                                shippingChargePLI = moneyCalculator.add(shippingChargePLI, pli_surcharge.getMoney());
                            }    
                        }
                        
                        mapShippingPrice.put(item, shippingChargePLI);
                    }
                   
                    // The guard keeps lineItemSet.get(-1) from running when no line item was
                    // collected.
                    if(last >= 0)
                    {
                        ProductLineItem item = lineItemSet.get(last);
                        String computedPLI_ID = mapInCPLI.get(item).getID();
                        
                        //a remaining amount that is zero or negative is reset to zero
                        
                        if (remainingAmount.getValue().signum() < 1 )
                        {
                            remainingAmount = moneyCalculator.round(new Money(currency, BigDecimal.ZERO));
                        }
                        
						// For the last item, the override and surcharges are added after the reset
						// to zero. A negative remainder therefore cannot cancel them out.
						if(!isOverrideBucket)
                        {
							ComputedMoneyItem pliOverride = m_PLIOverrideCosts.get(computedPLI_ID);
                        	if (pliOverride != null)
                        	{
                            	remainingAmount = moneyCalculator.add(remainingAmount, pliOverride.getMoney());
                            	overridesPli.add(item);
                        	}
                        }
                        
       
                        Collection<ComputedMoneyItem> pliSurchargeCosts = (Collection<ComputedMoneyItem>) mvm_PLISurchargeCosts.getCollection(computedPLI_ID);
                        if (pliSurchargeCosts != null)
                        {
                            for (ComputedMoneyItem pli_surcharge : pliSurchargeCosts)
                            {
                                remainingAmount = moneyCalculator.add(remainingAmount, pli_surcharge.getMoney());
                            }
                        }
                        mapShippingPrice.put(item, remainingAmount);
                    }
                }
                catch (CurrencyException e)
                {
                    // Only the distribution step is abandoned on this error. The bucket still goes
                    // on to the calculator step with whatever prices mapShippingPrice holds so
                    // far.
                    Logger.error(this, "Currency ambiguity should never occur since amount holds a copy of money's currency");
                }
                
                // Override buckets never reach the calculator. Their line items carry only the
                // spread bucket amounts plus their own surcharges.
                if (! isOverrideBucket)
                {
					ShippingChargeCalculator shippingChargeCalculator =   
                        shippingChargeCalculatorProvider.getShippingChargePlanCalculator(shippingMethod);                 
   
                    // The container's override list is set only when at least one line item in
                    // this bucket has an override.
                    if (!overridesPli.isEmpty())
                    {
                        container.setListOverridePLItem(overridesPli);                 
                    }
                
                    // When the provider returns no calculator for the method, no charge is
                    // computed. The shipping price map is still read from the container below.
                    if ( shippingChargeCalculator != null)
                    { 
                        calculateShippingCost(container, shippingChargeCalculator);
                    }
                
                    Map<ProductLineItem, Money> pliChargePriceMap = container.getMapShippingPrice();
                
                    // Each item without an override gets the calculator's charge plus its spread
                    // share and surcharges. A missing or unavailable amount on either side counts
                    // as zero. Overridden items keep share plus override plus surcharges, with no
                    // calculator charge.
                    for(ProductLineItem pli1 : lineItemSet)
                    {
                        if (overridesPli.contains(pli1))
                        {
                            continue;
                        }
                        Money operand_1 = pliChargePriceMap.get(pli1);
                        if (operand_1 == null || ! operand_1.isAvailable())
                        {
                            operand_1 = new Money(currency, BigDecimal.ZERO);
                        }
                        Money operand_2 = mapShippingPrice.get(pli1);
                        if (operand_2 == null || ! operand_2.isAvailable())
                        {
                            operand_2 = new Money(currency, BigDecimal.ZERO);
                        }
                       
                        mapShippingPrice.put(pli1, moneyCalculator.add(operand_1, operand_2));
                    }
                }
                
                // Both overridden and ordinary buckets are stored here. The results are keyed by
                // the bucket cell so the output pass can reach its computed line items and ID.
                mapShippingBucketPliPrice.put(bucketItem, mapShippingPrice);
            }
        }
        catch (CurrencyException e)
        {
            Logger.error(this, "Currency ambiguity should never occur since amount holds a copy of money's currency");
        }
        
        //create output for Shipping_Bucket_Cost and Shipping_PLI_Cost
        for ( ComputedShippingBucketItem computedBucket : mapShippingBucketPliPrice.keySet())
        {
            Money bucketShippingCost = new Money(currency, BigDecimal.ZERO);
            Map<ProductLineItem, Money> mapPliShippingPrice = mapShippingBucketPliPrice.get(computedBucket);

            ComputedMoneyItemImpl newCMIB = new ComputedMoneyItemImpl(t_shippingBucketCost.getGroup(), computedBucket.getID());
            
            for ( ComputedProductLineItem cpli : computedBucket.getComputedProductLineItems())
            {
                // This loop walks the bucket's full computed line item list, not the filtered one.
                // The exclusion test is repeated here so that excluded items get no cost cell, as
                // in the pricing pass.
                boolean isExcludeShipping = new Boolean(true).equals(cpli.getProductLineItem().getBoolean("ExcludeFromShipping"));
                if (isExcludeShipping)
                {
                    continue;
                }
                Money pliShippingCost = mapPliShippingPrice.get(cpli.getProductLineItem());
                ComputedMoneyItemImpl newCMIPLI = new ComputedMoneyItemImpl(t_shippingPliCost.getGroup(), cpli.getID());
                newCMIPLI.setMoney(pliShippingCost);
                // The cell records as its inputs the computed line item, the bucket, and any
                // surcharge and override cells that fed its price. Base price and bucket-level
                // cost cells are not recorded.
                newCMIPLI.addDependsOn(cpli);
                newCMIPLI.addDependsOn(computedBucket);
                Collection<ComputedMoneyItem> pliSurchargeCosts = (Collection<ComputedMoneyItem>) mvm_PLISurchargeCosts.getCollection(cpli.getID());
                if (pliSurchargeCosts != null)
                {
                    for (ComputedMoneyItem pli_surcharge : pliSurchargeCosts)
                    {
                        newCMIPLI.addDependsOn(pli_surcharge);
                    }
                }
                ComputedMoneyItem pliOverride = m_PLIOverrideCosts.get(cpli.getID());
                if (pliOverride != null)
                {
                    newCMIPLI.addDependsOn(pliOverride);
                }
              
                output.addComputedItem(newCMIPLI);
                // The bucket cell depends on each line-item cost cell it sums, so its total always
                // equals the sum of those cells' amounts.
                newCMIB.addDependsOn(newCMIPLI);
           
                try
                {
                    // A currency error here only drops this item's amount from the bucket total.
                    // Its own cell has already been added to the output.
                    bucketShippingCost = moneyCalculator.add(bucketShippingCost, pliShippingCost);
                }
                catch (CurrencyException e)
                {
                    Logger.error(this, "Currency ambiguity should never occur since amount holds a copy of money's currency");
                }
            } // end for-loop ComputedProductLineItem
            // After the loop, the bucket cell depends on the bucket item as well as on each
            // line-item cell.
            newCMIB.addDependsOn(computedBucket); //add the bucket item
            newCMIB.setMoney(bucketShippingCost);
            output.addComputedItem(newCMIB);
        }          
    }

    /**
     * Calculate PLI shipping cost
     */
    
    private void calculateShippingCost(ShippingChargeCalculatorContainer container,
                    ShippingChargeCalculator shippingChargeCalculator)
    {
        // The calculator is given the container and a proxied shipping method. Its charges are
        // read back from the container's shipping price map, keyed by line item, both here and in
        // execute.
        MoneyCalculator moneyCalculator = MoneyCalculatorUtil.createMoneyCalculator(container.getShippingBucket().getPurchaseCurrencyCode());
        // The selected method is wrapped in a ShippingMethodProxy dynamic proxy and passed to the
        // calculator in place of the method itself.
        ShippingMethod shippingMethod = (ShippingMethod)Proxy.newProxyInstance(ShippingPLIChargeCalculatorRule.class.getClassLoader(), new Class[] {ShippingMethod.class}, new ShippingMethodProxy(container.getShippingBucket().getSelectedShippingMethod()));
        
        // Special case: a ship-alone bucket holding one line item with a quantity above one is
        // priced per unit. A ProductLineItemProxy over the item stands in for it, the base price
        // is divided by the quantity, and the results are then scaled back up.
        if(container.getShippingBucket().isShipAlone() && (container.getShippingBucket().getProductLineItems().size() == 1 ))
        {
            ProductLineItem item = container.getShippingBucket().getProductLineItems().iterator().next();
            BigDecimal quantity = item.getQuantity().getValue();
            if(quantity.compareTo(BigDecimal.ONE) > 0 )
            { 
                Map<ProductLineItem, Money> map =  container.getMapBaseProductLineItemPrice();
                Money money =container.getMapBaseProductLineItemPrice().get(item);
                ProductLineItem itemProxy = (ProductLineItem)Proxy.newProxyInstance(ShippingPLIChargeCalculatorRule.class.getClassLoader(), new Class[] {ProductLineItem.class}, new ProductLineItemProxy(item));
                // Example: a base price of 30.00 and a quantity of 3 give 10.00 under the proxy
                // key. A charge of 5.00 for the proxy becomes 15.00 for the real item after
                // multiplying and rounding.
                try
                {
                    if(money != null)
                    {
                        money = moneyCalculator.divide(money, quantity);
                        map.put(itemProxy, money);
                        container.setMapBaseProductLineItemPrice(map);
                    }
                    // The real item is swapped out of the bucket, so the calculator sees only the
                    // proxy. This happens even when no base price was found.
                    container.getShippingBucket().removeProductLineItem(item);
                    container.getShippingBucket().addProductLineItem(itemProxy);
                    shippingChargeCalculator.calculateShippingCharges(container, shippingMethod);
                }
                finally
                {
                    // This runs even if the calculator throws. It moves the scaled amounts back
                    // under the real item's key and puts the real item back in the bucket, so
                    // execute finds prices under the original line item.
                    map =  container.getMapBaseProductLineItemPrice();
                    money = container.getMapBaseProductLineItemPrice().get(itemProxy);
                    if(money != null)
                    {
                        money = moneyCalculator.multiply(money, quantity);
                        money = moneyCalculator.round(money);
                        map.put(item, money);
                        container.setMapBaseProductLineItemPrice(map);
                    }
                    map =  container.getMapShippingPrice();
                    money = container.getMapShippingPrice().get(itemProxy);
                    if(money != null)
                    {
                        money = moneyCalculator.multiply(money, quantity);
                        money = moneyCalculator.round(money);
                        // The proxy's entry is taken out of the shipping price map, leaving only
                        // the real item's key for execute to read.
                        map.remove(itemProxy);
                        map.put(item, money);
                        container.setMapShippingPrice(map);
                    }
                    container.getShippingBucket().removeProductLineItem(itemProxy);
                    container.getShippingBucket().addProductLineItem(item);
                } 
                // Returning here stops the calculator from running a second time on the restored
                // bucket.
                return;
            }
        }           
        shippingChargeCalculator.calculateShippingCharges(container, shippingMethod);
    }
    /**
     * Resolves the regions for the given region IDs.
     *
     * @param regionID
     * @param regionRepository
     * @return the regions, empty if no IDs are given
     */
    private Set<Region> getRegions(Set<String> regionID, RegionRepository regionRepository) {
    // Each ID is resolved through the repository and its result is added as returned. A null ID
    // set gives an empty set.
    Set<Region> regions = new HashSet<Region>();
       
    if (regionID != null )
    {
       for (String id : regionID)
       {
           
           Region region = regionRepository.getRegion(id);
           regions.add(region);
       }
    }
    return regions;
    }
}
