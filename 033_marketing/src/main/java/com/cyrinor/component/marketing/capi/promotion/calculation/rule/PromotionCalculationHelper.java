/*
 * Static helpers for promotion calculation. They do money arithmetic and wrap each result in a
 * ComputedMoneyItemImpl addressed by target group and ID, and they sort money items, service line
 * items and promotion product line items. Subtraction goes through subtract(Money, Money): an
 * unavailable operand gives Money.NOT_AVAILABLE, and mixed currencies raise an exception. Each
 * sort copies its input into a new list and returns that list. The discounted-price sort of
 * product line items first reorders each line item's possibly affected product IDs, then ranks
 * line items by the first ID, so that reordering must come before the comparison.
 */
package com.cyrinor.component.marketing.capi.promotion.calculation.rule;

import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PromotionCalculationHelper
{
    
 /**
     * Creates a computed money item holding the given money multiplied with the given percentage
     * 
     * @return a computed money item with the given money and percentage values multiplied
     */
    public static ComputedMoneyItemImpl multiplyMoneyWithPercentage(Money money, BigDecimal percentage,
                    String targetItemGroup, String targetItemID)
    {
        ComputedMoneyItemImpl r = new ComputedMoneyItemImpl(targetItemGroup, targetItemID);
        
        // The percentage is used as a plain factor, not divided by 100: 50.00 with 0.15 gives
        // 7.5000, because BigDecimal multiplication adds the scales and nothing rounds the product
        // here.
        r.setMoney(new Money(money.getCurrencyMnemonic(), money.getValue().multiply(percentage)));
        
        return r;
    }
    
    public static ComputedMoneyItemImpl multiplyMoneyWithQuantity(Money money, Quantity quantity,
                    String targetItemGroup, String targetItemID)
    {
        // If either input is missing, the result is null rather than an item, so callers must
        // handle a null return.
        if (money == null || quantity == null)
            return null;
        
        ComputedMoneyItemImpl r = new ComputedMoneyItemImpl(targetItemGroup, targetItemID);

        // An unavailable quantity still yields an item, but one that carries Money.NOT_AVAILABLE;
        // otherwise 4.50 times a quantity of 3 gives 13.50 in the money's currency.
        if (quantity.isAvailable())
            r.setMoney(new Money(money.getCurrencyMnemonic(), money.getValue().multiply(quantity.getValue())));
        else
            r.setMoney(Money.NOT_AVAILABLE);
        
        return r;
    }
    
    /**
     * Subtracts two values of type money
     * 
     * @return a computed money item with value of minuend - subtrahend
     */
    public static ComputedMoneyItemImpl subtract(Money minuend, Money subtrahend,
                    String targetItemGroup, String targetItemID)
    {
        ComputedMoneyItemImpl r = new ComputedMoneyItemImpl(targetItemGroup, targetItemID);

        // Delegates to the Money overload. NOT_AVAILABLE is stored in the same cases, and a
        // currency mismatch throws before any money is set on the item.
        Money money = subtract(minuend, subtrahend);

        r.setMoney(money);

        return r;
    }

    /**
     * subtracts two values of type money
     * 
     * @return a money object with value of minuend - subtrahend
     */
    public static Money subtract(Money minuend, Money subtrahend)
    {
        // Availability is checked before currency, so an unavailable operand returns NOT_AVAILABLE
        // even when the currencies differ.
        if (!minuend.isAvailable() || !subtrahend.isAvailable())
            return Money.NOT_AVAILABLE;
        
        // Values are not converted between currencies: 10.00 in one currency minus 2.50 in another
        // throws a RuntimeException.
        if (!minuend.isOfSameCurrency(subtrahend))
            throw new RuntimeException("Trying to add money values for diffenrent currencies '"
                            + minuend.getCurrencyMnemonic() + "' and '" + subtrahend.getCurrencyMnemonic() + "'.");

        // The result keeps the minuend's currency and may be negative: 2.50 minus 10.00 gives
        // -7.50.
        return new Money(minuend.getCurrencyMnemonic(), minuend.getValue().subtract(subtrahend.getValue()));
    }
    
    public static Collection<ComputedMoneyItem> sortMoneyItemsByValue(Collection<ComputedMoneyItem> items)
    {
        // Copying into a new list leaves the caller's collection in its original order and lets
        // any Collection type be sorted.
        ArrayList<ComputedMoneyItem> itemList = new ArrayList<>(items);
        
        Comparator<ComputedMoneyItem> comp = new MoneyItemComparator();
        
        // Sorts ascending by amount; Collections.sort is stable, so items with equal amounts keep
        // their input order.
        Collections.sort(itemList, comp);
        
        return itemList;
    }
    
    /**
     * Compares only the BigDecimal amounts and ignores currency; compareTo ignores scale, so 1.0
     * and 1.00 count as equal. Every item needs a non-null money value.
     */
    private static class MoneyItemComparator implements Comparator<ComputedMoneyItem>
    {

        @Override
        public int compare(ComputedMoneyItem item1, ComputedMoneyItem item2)
        {
            return item1.getMoney().getValue().compareTo(item2.getMoney().getValue());
        }
    }
    
    /**
     * Sorts <code>ServiceLineItem</code>s by their last modified date
     * @return the sorted service line items
     */
   
   public static List<ServiceLineItem> getServiceLineItemsSortedByLastModifiedDate(Iterator<ServiceLineItem> serviceLineItemsIterator, boolean asc){
       // The iterator is drained into a new list, and that list is sorted and returned.
       List<ServiceLineItem> serviceLineItems = new ArrayList<>(Iterators.createCollection(serviceLineItemsIterator));
       // With asc the oldest entries come first, otherwise the newest. Compared with a dated
       // entry, a null entry or one with no last-modified date goes to the front in ascending
       // order and to the back in descending order.
       Comparator<ServiceLineItem> comp = asc ? new ServiceLineItemLastModifiedDateAscComparator() : new ServiceLineItemLastModifiedDateDescComparator();
       Collections.sort(serviceLineItems, comp);
       return serviceLineItems;
   }
   
   public static List<PromotionProductLineItem> getProductLineItemsSortedByPrice(
                   Collection<PromotionProductLineItem> promoProductLineItems, boolean asc,
                   boolean effectDiscountLevel)
   {
       ArrayList<PromotionProductLineItem> itemList = new ArrayList<>(promoProductLineItems);
       
       Comparator<PromotionProductLineItem> comp;
       
       // Without the discount flag, line items are ranked by base price alone. With it, they are
       // ranked by the discounted price of their first possibly affected product.
       if (asc)
       {
           if (effectDiscountLevel)
           {
               // Reorders each item's product IDs in the same direction as the final sort, so
               // index 0 holds the cheapest product for ascending and the most expensive for
               // descending. This changes the line items themselves, not only the returned list.
               for (PromotionProductLineItem item : itemList)
               {
                   sortPossibleAffectedProductItems(item, asc);
               }
               comp = new PromotionProductLineItemDiscountedAscComparator();
           }
           else
               comp = new PromotionProductLineItemAscComparator();
       }
       else
       {
           if (effectDiscountLevel)
           {
               for (PromotionProductLineItem item : itemList)
               {
                   sortPossibleAffectedProductItems(item, asc);
               }
               comp = new PromotionProductLineItemDiscountedDescComparator();
           }
           else
               comp = new PromotionProductLineItemDescComparator();
       }
       Collections.sort(itemList, comp);
       
       return itemList;
   }
   
   /**
    * Rewrites the list of possibly affected product IDs so that it is ordered by each product's
    * discounted price. Lists with zero or one ID are left unchanged. Example: IDs [3, 5] with
    * discounted prices 8.00 and 4.00 become [5, 3] for ascending and stay [3, 5] for descending.
    */
   private static void sortPossibleAffectedProductItems(PromotionProductLineItem ppli, boolean asc)
   {
       if (ppli.getPossibleAffectedProductItems().size() > 1)
       {
           Comparator<PossibleAffectedProductItem> comp;
           if (asc)
           {
               comp = new PossibleAffectedProductItemAscComparator();
           }
           else
           {
               comp = new PossibleAffectedProductItemDescComparator();
           }
           
           List<PossibleAffectedProductItem> items = new ArrayList<>();
           // Each ID is looked up in getProducts() to pair it with its product's discounted price,
           // since the ID alone carries no price.
           for (int id : ppli.getPossibleAffectedProductItems())
           {
               items.add(new PossibleAffectedProductItem(id, ppli.getProducts().get(id).getDiscountedPrice()
                               .getValue()));
           }
           Collections.sort(items, comp);
           
           // Only the IDs are kept after sorting, and the new list replaces the old one through
           // the setter.
           List<Integer> sortedItems = new ArrayList<>();
           for (PossibleAffectedProductItem possibleAffectedProductItem : items)
           {
               sortedItems.add(possibleAffectedProductItem.getID());
           }
           ppli.setPossibleAffectedProductItems(sortedItems);
       }
   }
     
   /**
    * Pairs a product ID with its discounted price so that IDs can be sorted by price; it is used
    * only inside sortPossibleAffectedProductItems.
    */
   private static class PossibleAffectedProductItem
   {
       private final int id;
       private final BigDecimal discountedValue;

       PossibleAffectedProductItem(int id, BigDecimal discountedValue)
       {
           this.id = id;
           this.discountedValue = discountedValue;
       }
       
       public int getID()
       {
           return id;
       }

       public BigDecimal getDiscountedValue()
       {
           return discountedValue;
       }
   }
   
   /**
    * Puts the cheapest discounted price first.
    */
   private static class PossibleAffectedProductItemAscComparator implements
           Comparator<PossibleAffectedProductItem>
   {
       public int compare(PossibleAffectedProductItem item1,
                       PossibleAffectedProductItem item2)
       {
           return item1.getDiscountedValue().compareTo(item2.getDiscountedValue());
       }
   }
   
   /**
    * Puts the most expensive discounted price first by swapping the operands.
    */
   private static class PossibleAffectedProductItemDescComparator implements
           Comparator<PossibleAffectedProductItem>
   {
       public int compare(PossibleAffectedProductItem item1,
                       PossibleAffectedProductItem item2)
       {
           return item2.getDiscountedValue().compareTo(item1.getDiscountedValue());
       }
   }

   /**
    * Compares base prices in ascending order; the descending variant swaps the operands.
    */
   private static class PromotionProductLineItemAscComparator implements
           Comparator<PromotionProductLineItem>
   {
       public int compare(PromotionProductLineItem item1,
                       PromotionProductLineItem item2)
       {
           return item1.getBasePrice().getValue().compareTo(item2.getBasePrice().getValue());
       }
   }
   
   /**
    * Compares the discounted price of the product at index 0 of each item's affected list, which
    * is the lowest only after an ascending reorder. An item with an empty list counts as price 0,
    * so comparing it against an item at 5.00 puts it first.
    */
   private static class PromotionProductLineItemDiscountedAscComparator implements
           Comparator<PromotionProductLineItem>
   {
       public int compare(PromotionProductLineItem item1,
                       PromotionProductLineItem item2)
       {
           BigDecimal item1LowestDiscountPrice = new BigDecimal(0);
           if (item1.getPossibleAffectedProductItems().size() > 0)
           {
               int item1LowestDiscountProductId = item1.getPossibleAffectedProductItems().get(0);
               item1LowestDiscountPrice = item1.getProducts().get(item1LowestDiscountProductId)
                               .getDiscountedPrice().getValue();
           }

           BigDecimal item2LowestDiscountPrice = new BigDecimal(0);
           if (item2.getPossibleAffectedProductItems().size() > 0)
           {
               int item2LowestDiscountProductId = item2.getPossibleAffectedProductItems().get(0);
               item2LowestDiscountPrice = item2.getProducts().get(item2LowestDiscountProductId)
                               .getDiscountedPrice().getValue();
           }          
           return item1LowestDiscountPrice.compareTo(item2LowestDiscountPrice);
       }
   }

   private static class PromotionProductLineItemDescComparator implements
           Comparator<PromotionProductLineItem>
   {
       public int compare(PromotionProductLineItem item1,
                       PromotionProductLineItem item2)
       {
           return item2.getBasePrice().getValue().compareTo(item1.getBasePrice().getValue());
       }
   }
   
   /**
    * Uses the same lookup as the ascending variant with the operands swapped. Index 0 holds the
    * highest price only after a descending reorder, and an empty list counts as 0, which places
    * the item after items with positive prices.
    */
   private static class PromotionProductLineItemDiscountedDescComparator implements
           Comparator<PromotionProductLineItem>
   {
       public int compare(PromotionProductLineItem item1,
                       PromotionProductLineItem item2)
       {
           BigDecimal item1HighestDiscountPrice = new BigDecimal(0);
           if (item1.getPossibleAffectedProductItems().size() > 0)
           {
               int item1HighestDiscountProductId = item1.getPossibleAffectedProductItems().get(0);
               item1HighestDiscountPrice = item1.getProducts().get(item1HighestDiscountProductId)
                               .getDiscountedPrice().getValue();
           }

           BigDecimal item2HighestDiscountPrice = new BigDecimal(0);
           if (item2.getPossibleAffectedProductItems().size() > 0)
           {
               int item2HighestDiscountProductId = item2.getPossibleAffectedProductItems().get(0);
               item2HighestDiscountPrice = item2.getProducts().get(item2HighestDiscountProductId)
                               .getDiscountedPrice().getValue();
           }          
           return item2HighestDiscountPrice.compareTo(item1HighestDiscountPrice);
       }
   }
   
   /**
    * A null or undated first entry sorts before the other entry. Dated entries are compared with
    * Date.before and Date.after, which gives 0 for equal times.
    */
   private static class ServiceLineItemLastModifiedDateAscComparator implements Comparator<ServiceLineItem>
   {
       public int compare(ServiceLineItem item1, ServiceLineItem item2)
       {
           if (item1 == null || (item1!=null && item1.getLastModified()==null))
           {
               return -1;
           }
           else if (item2 == null || (item2!=null && item2.getLastModified()==null))
           {
               return 1;
           }
           return item1.getLastModified().before(item2.getLastModified()) ? -1 : item1.getLastModified()
                           .after(item2.getLastModified()) ? 1 : 0;
       }
   }
   
   /**
    * Mirrors the ascending comparator: null or undated entries go after the other entry, and later
    * dates come first.
    */
   private static class ServiceLineItemLastModifiedDateDescComparator implements Comparator<ServiceLineItem>
   {
       public int compare(ServiceLineItem item1, ServiceLineItem item2)
       {
           if (item1 == null || (item1!=null && item1.getLastModified()==null))
           {
               return 1;
           }
           else if (item2 == null || (item2!=null && item2.getLastModified()==null))
           {
               return -1;
           }
           return item1.getLastModified().after(item2.getLastModified()) ? -1 : item1.getLastModified()
                           .before(item2.getLastModified()) ? 1 : 0;
       }
   }

}
