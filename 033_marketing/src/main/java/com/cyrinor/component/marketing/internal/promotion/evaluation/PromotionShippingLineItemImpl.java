package com.cyrinor.component.marketing.internal.promotion.evaluation;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.AbstractPromotionEvaluationObject;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionShippingLineItem;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingBucketItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Promotion view of one shipping bucket. It groups its product line items into those open to
 * promotions and those under application exclusion, and sums their shipping costs.
 */
public class PromotionShippingLineItemImpl extends AbstractPromotionEvaluationObject
    implements PromotionShippingLineItem
{
    private String methodID;
    private Set<String> regionIDs;
    private Collection<String> conditionIDs;
    // bucket items can also be excluded by application exclusion, these are only grouped separately
    private Collection<PromotionProductLineItem> bucketItems;
    private Collection<PromotionProductLineItem> bucketItemsOnExcludedProducts;
    private ComputedMoneyItem computedShippingBucketCosts;
    private ComputedShippingBucketItem computedShippingBucket;
    private Money cost;
    private Money costOnExcludedProducts;
    
    /**
     * Creates a new shipping line item with the given method and regions.
     * 
     * @param methodID
     *            the shipping method ID
     * @param regionIDs
     *            the shipping region IDs
     */
    public PromotionShippingLineItemImpl(String methodID, Set<String> regionIDs)
    {
        this.methodID = methodID;
        this.regionIDs = regionIDs;
        this.bucketItems = new ArrayList<PromotionProductLineItem>();
        this.bucketItemsOnExcludedProducts = new ArrayList<PromotionProductLineItem>();
        this.cost = null;
        this.costOnExcludedProducts = null;
    }
    
    /**
     * This constructor leaves both bucket item collections null, so adding items or summing costs
     * fails until they are set.
     */
    public PromotionShippingLineItemImpl()
    {
    }
    
    /**
     * Returns the shipping method ID this line item uses.
     * 
     * @return the shipping method ID.
     */
    @Override
    public String getMethod()
    {
        return this.methodID;
    }
    
    /**
     * Returns the shipping region IDs this line item uses.
     * 
     * @return the shipping region IDs.
     */
    @Override
    public Set<String> getRegions()
    {
        return this.regionIDs;
    }
    
    /**
     * Sets new the shipping method ID this line item uses.
     * 
     * @param aValue
     *            the shipping method ID
     */
    @Override
    public void setMethod(String aValue)
    {
        this.methodID = aValue;
    }
    
    /**
     * Sets the shipping region IDs this line item uses.
     * 
     * @param aValue
     *            the shipping region IDs
     */
    @Override
    public void setRegions(Set<String> aValue)
    {
        this.regionIDs = aValue;
    }
    
    @Override
    public ComputedShippingBucketItem getComputedShippingBucket()
    {
        return this.computedShippingBucket;
    }

    @Override
    public ComputedMoneyItem getComputedShippingBucketCost()
    {
        return this.computedShippingBucketCosts;
    }

    @Override
    public void setComputedShippingBucket(ComputedShippingBucketItem aValue)
    {
        this.computedShippingBucket = aValue;
    }

    @Override
    public void setComputedShippingBucketCost(ComputedMoneyItem aValue)
    {
        this.computedShippingBucketCosts = aValue;
    }

    /**
     * @param conditionID
     *            java.lang.String
     */
    @Override
    public void addConditionID(String conditionID)
    {
        if (null == this.conditionIDs)
        {
            this.conditionIDs = new HashSet();
        }
        if (null != conditionID)
        {
            this.conditionIDs.add(conditionID);
        }
    }

    /**
     * @return java.util.Collection
     */
    @Override
    public Collection<String> getConditionIDs()
    {
        if (null == this.conditionIDs)
        {
            this.conditionIDs = new HashSet();
        }
        return this.conditionIDs;
    }

    /**
     * @param aValue
     *            java.util.Collection<java.lang.String>
     */
    @Override
    public void setConditionIDs(Collection<String> aValue)
    {
        this.conditionIDs = aValue;
    }

    /**
     * 
     * Examines if this PromotionShippingLineItem will be reduced free to fullfill a free shipping regions condition.
     *
     * @param shippingRegions
     * @param overrideApplicationExclusion 
     * @return boolean
     */
    @Override
    public boolean isInShippingRegions(Collection<String> shippingRegions, boolean overrideApplicationExclusion)
    {
        // override parameter true because application exclusion of bucket items is not included
        // shipping line item with empty bucket items
        if (overrideApplicationExclusion == false && (null == bucketItems || bucketItems.size() == 0))
        {
            return false;
        }
        // shipping line item exist for basic item or for selected regions
        else
        {
            if ((this.regionIDs != null) && (this.regionIDs.size() > 0) && (shippingRegions != null) &&
                (shippingRegions.size() > 0))
            {
                Iterator<String> ids = shippingRegions.iterator();

                while (ids.hasNext())
                {
                    String id = ids.next();

                    if (this.regionIDs.contains(id))
                    {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Returns the discounted cost of this shipping line item that may contain a reduced value from a buy x get y
     * discount.
     * 
     * @param overrideApplicationExclusion set to true, if the application exclusion should be overriden when dealing
     * with product line items
     * @return the discounted cost of this line item
     */
    @Override
    public Money getDiscountedCost(boolean overrideApplicationExclusion)
    {
        BigDecimal discountCost = new BigDecimal(0);
        for (PromotionProductLineItem ppli : this.bucketItems)
        {
            // The sum is taken from the items' own discounted shipping costs, not from the
            // bucket's computed cost. That computed cost only supplies the currency and must be
            // set before this call.
            discountCost = discountCost.add(ppli.getDiscountedShippingItemCost().getValue());
        }
        
        if (overrideApplicationExclusion)
        {
            for (PromotionProductLineItem ppli : this.bucketItemsOnExcludedProducts)
            {
                discountCost = discountCost.add(ppli.getDiscountedShippingItemCost().getValue());
            }
        }
        
        return new Money(this.computedShippingBucketCosts.getMoney().getCurrencyMnemonic(), discountCost);
    }

    /**
     * Adds a bucket item with product and cost information to this shipping line item.
     * 
     * @param bucketItem
     *            the bucket item containing a product and cost information
     */
    @Override
    public void addBucketItem(PromotionProductLineItem bucketItem, boolean inApplicationExclusion)
    {
        if (inApplicationExclusion)
        {
            this.bucketItemsOnExcludedProducts.add(bucketItem);
        }
        else
        {
            this.bucketItems.add(bucketItem);
        }
    }

    /**
     * Returns the bucket items of this shipping line item containing product and cost information.
     * 
     * @param overrideApplicationExclusion 
     * @return the bucket items of this shipping line item
     */
    @Override
    public Collection<PromotionProductLineItem> getBucketItems(boolean overrideApplicationExclusion)
    {
        if (overrideApplicationExclusion)
        {
            Collection<PromotionProductLineItem> result = new ArrayList();
            result.addAll(bucketItems);
            result.addAll(bucketItemsOnExcludedProducts);
            return result;
        }
        else
        {
            return bucketItems;    
        }
    }

    /**
     * Returns the cost of this shipping line item that consists of the sum of the cost of all bucket items.
     * 
     * @param overrideApplicationExclusion 
     * @return the (undiscounted) cost of this line item
     */
    @Override
    public Money getCost(boolean overrideApplicationExclusion)
    {
        // The cost is computed once and cached. Items added or shipping costs changed afterwards
        // are not reflected, so every bucket item must be in place before the first call.
        if (cost == null)
        {
            BigDecimal totalCost = new BigDecimal(0);
            for (PromotionProductLineItem ppli : this.bucketItems)
            {
                // Each bucket item must have a computed shipping cost item set, or this throws a
                // NullPointerException.
                totalCost = totalCost.add(ppli.getComputedShippingCostItem().getMoney().getValue());
            }
            cost = new Money(this.computedShippingBucketCosts.getMoney().getCurrencyMnemonic(), totalCost);  
        }
        
        if (overrideApplicationExclusion == false)
        {
            return cost;
        }

       // The excluded part is cached separately, so calling first without the override still
       // computes it later when the override is set.
       if (costOnExcludedProducts == null)
        {
            BigDecimal totalCostOnExcludedProducts = new BigDecimal(0);            
            for (PromotionProductLineItem ppli : this.bucketItemsOnExcludedProducts)
            {
                totalCostOnExcludedProducts = totalCostOnExcludedProducts.add(ppli.getComputedShippingCostItem().getMoney().getValue());
            }
            costOnExcludedProducts = new Money(this.computedShippingBucketCosts.getMoney().getCurrencyMnemonic(), totalCostOnExcludedProducts);
        }
       
       return new Money(this.computedShippingBucketCosts.getMoney().getCurrencyMnemonic(), 
                        cost.getValue().add(costOnExcludedProducts.getValue()));
    }

}
