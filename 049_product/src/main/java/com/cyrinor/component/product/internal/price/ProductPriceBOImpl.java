/*
 * Wraps a ProductPriceEntry as a business object that exposes its price type, amount and validity
 * dates, builds scale business objects from its price-list info, and compares prices. A range
 * entry is handled through new wrappers around its minimum and maximum entries, created on each
 * call. Comparisons use a high-precision MoneyCalculator. Unavailable amounts or a
 * CurrencyException make a comparison false, with the exception logged at debug. Ranges are
 * ordered by their minimum, with ties broken by the maximum. A range and a single price are
 * compared using the range's minimum.
 */
package com.cyrinor.component.product.internal.price;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceEntry;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceRangeEntry;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceValidityPeriod;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.product.capi.price.ProductPriceBO;
import com.cyrinor.component.product.capi.price.ProductPriceScaleBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductPriceBOImpl extends AbstractBusinessObject implements ProductPriceBO
{
    private ProductPriceEntry ppe = null;
    
    /**
     * Constructor of ProductPriceBOImpl
     *
     */
    public ProductPriceBOImpl(ProductPriceEntry price, BusinessObjectContext context)
    {
        // The business object ID is the entry's toString(), so the entry must not be null.
        super(price.toString(), context);
        this.ppe = price;
    }

    @Override
    public String getPriceType()
    {
        return ppe.getPriceTypeRegistryName();
    }


    @Override
    public Money getPrice()
    {
        return ppe.getPrice();
    }

    @Override
    public Collection<ProductPriceScaleBO> getProductPriceScaleBOs()
    {
        // A fresh list is built on each call; it stays empty when the "PriceListPriceInfo" info or
        // its "PriceScales" map is absent.
        List<ProductPriceScaleBO> scales = new ArrayList<>();
        
        @SuppressWarnings("unchecked")
        Map<String, Object> priceListInfoMap = (Map<String, Object>)ppe.getPriceInfo("PriceListPriceInfo");
            
        if(priceListInfoMap != null)
        {
            @SuppressWarnings("unchecked")
            Map<Object, PriceScaleEntry> scalesMap = 
                    (Map<Object, PriceScaleEntry>)priceListInfoMap.get("PriceScales");
            if(scalesMap != null)
            {
                // Map keys are ignored; the scale order is whatever order the map's values iterate
                // in.
                for(PriceScaleEntry entry : scalesMap.values())
                {
                    scales.add(new ProductPriceScaleBOImpl(entry, getContext()));
                }
            }
        }
        
        return scales;
    }

    @Override
    public ProductPriceValidityPeriod getValidityPeriod()
    {
        return ppe.getValidityPeriod();
    }

    @Override
    public Date getStartDate()
    {
        return ppe.getStartDate();
    }

    @Override
    public Date getEndDate()
    {
        return ppe.getEndDate();
    }

    @Override
    public ProductPriceBO getMinimumBO()
    {
        return getMinimum();
    }
    
    
    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public ProductPriceBO getMinimum()
    {
        // For a non-range entry the minimum is a new wrapper around the same entry.
        ProductPriceEntry min = ppe;
        if (ppe instanceof ProductPriceRangeEntry)
        {
            min = ((ProductPriceRangeEntry)ppe).getMinimum();
        }
        return new ProductPriceBOImpl(min, getContext());
    }

    @Override
    public ProductPriceBO getMaximumBO()
    {
        return getMaximum();
    }
    
    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public ProductPriceBO getMaximum()
    {
        ProductPriceEntry max = ppe;
        if (ppe instanceof ProductPriceRangeEntry)
        {
            max = ((ProductPriceRangeEntry)ppe).getMaximum();
        }
        return new ProductPriceBOImpl(max, getContext());
    }

    @Override
    public boolean isRange()
    {
        boolean isRange = false;
        if (ppe instanceof ProductPriceRangeEntry)
        {
        	// The endpoints are wrapped so that the isValid and isLowerThan logic of this class
        	// can be reused on them.
        	ProductPriceBO min = new ProductPriceBOImpl(((ProductPriceRangeEntry)ppe).getMinimum(), getContext());
        	ProductPriceBO max = new ProductPriceBOImpl(((ProductPriceRangeEntry)ppe).getMaximum(), getContext());
        	if (min.isValid() && max.isValid())
            {
                // A range counts only when its minimum is strictly lower than its maximum: 10–20
                // is a range, while 15–15 is not and is then treated as a single price.
                isRange = min.isLowerThan(max);
            }
        }
        return isRange;
    }

    @Override
    public boolean isLowerThan(ProductPriceBO price)
    {
       boolean lower = false;
       // A new calculator is created for each comparison; nothing is shared between calls.
       MoneyCalculator mc = MoneyCalculator.createHighPrecisionCalculator();
       // If either side is invalid, the result is false right away.
       if (isValid() && price.isValid())
       {
           if(isRange() && price.isRange())
           {
               Money valueA = getMinimum().getPrice();
               Money valueB = price.getMinimum().getPrice();
               // equal stays false when either minimum is unavailable or the currencies differ,
               // which sends control to the direct minimum comparison below.
               boolean equal = false;
               if (isValid(valueA) && isValid(valueB))
               {
	               try
	               {
	                   equal = mc.isEqual(valueA, valueB);
	               }
	               catch (CurrencyException ce)
	               {
	            	   Logger.debug(this, ce.getMessage(), ce);
	               }
               }
               // Equal minimums fall back to the maximums: 10–20 against 10–30 gives 20 < 30, so
               // the result is true.
               if(equal)
               {
                   valueA = getMaximum().getPrice();
                   valueB = price.getMaximum().getPrice();
                   if (isValid(valueA) && isValid(valueB))
                   {
	                   try
	                   {
	                       lower = mc.isLessThan(valueA, valueB);
	                   }
	                   catch (CurrencyException ce)
	                   {
	                	   Logger.debug(this, ce.getMessage(), ce);
	                   }
                   }
               }
               else
               {
        	       // Different minimums decide the result alone: 5–50 against 10–12 gives 5 < 10,
        	       // so the result is true even though 50 > 12.
        	       try
                   {
                       lower = mc.isLessThan(valueA, valueB);
                   }
                   catch (CurrencyException ce)
                   {
                	   Logger.debug(this, ce.getMessage(), ce);
                   }
               }
           }
           else if(isRange() && !price.isRange())
           {
               // A range against a single price uses the range's minimum: 8–15 against 10 gives 8
               // < 10, so the result is true.
               Money valueA = getMinimum().getPrice();
               Money valueB = price.getPrice();
               if (isValid(valueA) && isValid(valueB))
               {
	               try
	               {
	                   lower = mc.isLessThan(valueA, valueB);
	               }
	               catch (CurrencyException ce)
	               {
	            	   Logger.debug(this, ce.getMessage(), ce);
	               }
               }
           }
           else if(!isRange() && price.isRange())
           {
               // A single price against a range uses the other range's minimum: 9 against 10–20
               // gives 9 < 10, so the result is true.
               Money valueA = getPrice();
               Money valueB = price.getMinimum().getPrice();
               if (isValid(valueA) && isValid(valueB))
               {
	               try
	               {
	                   lower = mc.isLessThan(valueA, valueB);
	               }
	               catch (CurrencyException ce)
	               {
	            	   Logger.debug(this, ce.getMessage(), ce);
	               }
               }
           }
           else
           {
               Money valueA = getPrice();      
               Money valueB = price.getPrice();
               if (isValid(valueA) && isValid(valueB))
               {
	               try
	               {
	                   lower = mc.isLessThan(valueA, valueB);
	               }
	               catch (CurrencyException ce)
	               {
	            	   Logger.debug(this, ce.getMessage(), ce);
	               }
               }
           }
       }
       else
       {
           return false;
       }
       return lower;
    }

    /**
     * With conjunction=true the result is true only if this price is lower than every element;
     * otherwise it is true if this price is lower than any element. An empty collection gives
     * false in both modes.
     */
    @Override
    public boolean isLowerThan(boolean conjunction, Collection<ProductPriceBO> prices)
    {
        // a conjunction starts from true so that all prices have to match
        boolean lower = conjunction && !prices.isEmpty();
        Iterator<ProductPriceBO> iter = prices.iterator();
        while (iter.hasNext())
        {
            ProductPriceBO price = iter.next();
            if (isValid() && price.isValid())
            {
                if (conjunction)
                {
                	lower = lower && this.isLowerThan(price);
                }
                else
                {
                    lower = lower || this.isLowerThan(price);
                }
            }
            else
            {
                // The first invalid pair returns false at once, even in disjunction mode and even
                // when an earlier element already matched.
                return false;
            }
        }
        return lower;
    }

    @Override
    public boolean isGreaterThan(ProductPriceBO price)
    {
        // Mirrors isLowerThan with isGreaterThan comparisons. A range 8–15 against a single price
        // of 10 gives 8 > 10, which is false, while 12–15 against 10 gives true. Ranges with equal
        // minimums fall back to their maximums.
        boolean higher = false;
        MoneyCalculator mc = MoneyCalculator.createHighPrecisionCalculator();
        if (isValid() && price.isValid())
        {
            if(this.isRange() && price.isRange())
            {
                Money valueA = getMinimum().getPrice();
                Money valueB = price.getMinimum().getPrice();
                boolean equal = false;
                if (isValid(valueA) && isValid(valueB))
                {
	                try
	                {
	                    equal = mc.isEqual(valueA, valueB);
	                }
	                catch (CurrencyException ce)
                    {
                 	   Logger.debug(this, ce.getMessage(), ce);
                    }
                }
                // Ranges 10–30 and 10–20 have equal minimums, so their maximums decide: 30 > 20
                // gives true.
                if(equal)
                {
                    valueA = getMaximum().getPrice();
                    valueB = price.getMaximum().getPrice();
                    if (isValid(valueA) && isValid(valueB))
	                {
	                    try
	                    {
	                        higher = mc.isGreaterThan(valueA, valueB);
	                    }
	                    catch (CurrencyException ce)
	                    {
	                 	   Logger.debug(this, ce.getMessage(), ce);
	                    }
	                }
                }
                else
                {
                	try
                    {
                        higher = mc.isGreaterThan(valueA, valueB);
                    }
                    catch (CurrencyException ce)
                    {
                 	   Logger.debug(this, ce.getMessage(), ce);
                    }
                }
            }
            else if(this.isRange() && !price.isRange())
            {
                Money valueA = getMinimum().getPrice();
                Money valueB = price.getPrice();
                if (isValid(valueA) && isValid(valueB))
                {
	                try
	                {
	                    higher = mc.isGreaterThan(valueA, valueB);
	                }
	                catch (CurrencyException ce)
	                {
	                 	   Logger.debug(this, ce.getMessage(), ce);
	                }
                }
            }
            else if(!this.isRange() && price.isRange())
            {
                Money valueA = getPrice();
                Money valueB = price.getMinimum().getPrice();
                if (isValid(valueA) && isValid(valueB))
                {
	                try
	                {
	                    higher = mc.isGreaterThan(valueA, valueB);
	                }
	                catch (CurrencyException ce)
	                {
	                 	   Logger.debug(this, ce.getMessage(), ce);
	                }
                }
            }
            else
            {
                Money valueA = getPrice();
                Money valueB = price.getPrice();
                if (isValid(valueA) && isValid(valueB))
                {
	                try
	                {
	                    higher = mc.isGreaterThan(valueA, valueB);
	                }
	                catch (CurrencyException ce)
	                {
	                 	   Logger.debug(this, ce.getMessage(), ce);
	                }
                }
            }
        }
        else
        {
            return false;
        }
        return higher;
    }

    /**
     * Same combination rules as the collection form of isLowerThan: a conjunction means all
     * elements must match, a disjunction means any element may match, an empty collection gives
     * false, and the first invalid pair returns false.
     */
    @Override
    public boolean isGreaterThan(boolean conjunction, Collection<ProductPriceBO> prices)
    {
        // a conjunction starts from true so that all prices have to match
        boolean higher = conjunction && !prices.isEmpty();
        Iterator<ProductPriceBO> iter = prices.iterator();
        while (iter.hasNext())
        {
            ProductPriceBO price = iter.next();
            if (isValid() && price.isValid())
            {
                if (conjunction)
                {
                    higher = higher && this.isGreaterThan(price);
                }
                else
                {
                    higher = higher || this.isGreaterThan(price);
                }
            }
            else
            {
                return false;
            }
        }
        return higher;
    }
      
    @Override
    public boolean isValid()
    {
        // isRange already requires both endpoints to be valid, so this branch rechecks them
        // through new wrappers. A range entry whose minimum is not lower than its maximum is
        // judged by its own price instead.
        if (this.isRange())
        {
            return getMinimum().isValid() && getMaximum().isValid();
        }
        else
        {
        	return ppe != null && ppe.getPrice() != null && ppe.getPrice().isAvailable();
        }
    }
    
    /**
     * Validity check for a single amount: it must be present and available.
     */
    private boolean isValid(Money price)
    {
        return price != null && price.isAvailable();
    }

}
