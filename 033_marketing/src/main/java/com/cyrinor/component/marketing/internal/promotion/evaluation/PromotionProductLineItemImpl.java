/*
 * Wraps one order line for promotion evaluation by expanding it into one cloned PromotionProduct
 * per whole unit of its quantity. Unit positions in that list are the item numbers that condition
 * IDs are mapped to. Price queries sum base or discounted unit prices, either over all units or
 * over the units mapped to one condition. Shipping discounts and rounded item and order discounts
 * build up in Money fields that use the currency of the line total. The argument constructor must
 * have run, or the fields must have been set otherwise, before price or discount methods are
 * called, because those methods read totalPrice and the accumulators without null checks.
 */
package com.cyrinor.component.marketing.internal.promotion.evaluation;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.AbstractPromotionEvaluationObject;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Instances are compared and hashed only by the wrapped order line, so two wrappers around the
 * same line are equal even when their units, condition mappings or discount totals differ.
 */
public class PromotionProductLineItemImpl extends AbstractPromotionEvaluationObject
    implements PromotionProductLineItem, Cloneable
{
    /**
     * Only set by the constructor or setDiscountedProduct and read back by isDiscountedProduct; no
     * calculation in this class branches on it.
     */
    private boolean discountedProduct;
    private ProductLineItem pli;
    /**
     * One PromotionProduct per unit of the line's quantity; the positions in this list are the
     * item numbers used by conditionIDProductMapping, possibleAffectedProductItems and the add,
     * remove and contains methods.
     */
    private List<PromotionProduct> products;
    private Map<String, Integer> actionIDQuantityMapping;
    private List<Integer> possibleAffectedProductItems;
    private Collection<String> conditionIDs;
    /**
     * Maps a condition ID to the unit positions in products that satisfy it; a position may appear
     * more than once, and remConditionID changes these lists in place.
     */
    private Map<String, ArrayList<Integer>> conditionIDProductMapping;
    /**
     * Returned as is by getPurchaseAmount(null), and the source of the currency for every price
     * Money built in this class.
     */
    private Money totalPrice;
    private String shippingMethodID;
    private Set<String> regionIDs;
    private ComputedMoneyItem computedShippingCostItem;
    private ComputedProductLineItem cpli;
    private ComputedMoneyItem cpliSinglePrice;
    private ComputedMoneyItem cpliTotalPrice;
    // currencyvalue of a discount not yet posted
    private Money shippingItemDiscountAmount;
    
    // currencyvalue of a discount not yet posted
    private Money roundedItemDiscountAmount;

    // currencyvalue of a order discount not yet posted
    private Money roundedOrderDiscountAmount;

    /**
     * Builds one clone of p per whole unit, because intValue truncates the quantity: 2.5 units
     * give 2 clones, and a quantity below 1 gives an empty list. The accumulators below take their
     * currency from total, so total must not be null.
     */
    public PromotionProductLineItemImpl(ProductLineItem prodLineItem, PromotionProduct p, Money total, String shippingID,
                                        Set<String> regionIDs, boolean discountedProduct)
    {
        this.pli = prodLineItem;
        this.products = new ArrayList();

        for (int i = 0; i < this.pli.getQuantity().getValue().intValue(); i++)
        {
            // add a promotion product element for each item count
            this.products.add(p.clone());
        }
        this.totalPrice = total;
        this.shippingMethodID = shippingID;
        this.regionIDs = regionIDs;
        this.discountedProduct = discountedProduct;
        // The accumulators start at zero here because the add and get methods read their currency
        // and value without null checks.
        this.shippingItemDiscountAmount = Money.getZeroMoney(totalPrice.getCurrencyMnemonic());
        this.roundedItemDiscountAmount = Money.getZeroMoney(totalPrice.getCurrencyMnemonic());
        this.roundedOrderDiscountAmount = Money.getZeroMoney(totalPrice.getCurrencyMnemonic());
    }

    /**
     * Leaves every field null; totalPrice and the three discount accumulators are assigned only by
     * the other constructor, and the price and discount methods dereference them.
     */
    public PromotionProductLineItemImpl()
    {
    }

    /**
     * Retrieves the base product.
     * 
     * @return PromotionProduct
     */
    private PromotionProduct getBaseProduct()
    {
        // The first unit stands for the whole line in base price, category, product-list and
        // exclusion checks; with an empty products list, get(0) throws IndexOutOfBoundsException.
        return this.products.get(0);
    }

    /**
     * @return java.util.Collection
     */
    @Override
    public Collection<String> getConditionIDs()
    {
        // Created lazily, so callers can add to the returned collection directly and get the same
        // instance until setConditionIDs replaces it.
        if (null == this.conditionIDs)
        {
            this.conditionIDs = new HashSet();
        }

        return this.conditionIDs;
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
        // add a list of promotionProductItemNumbers to the condtionIDProduct
        // Mapping
        if (null == this.conditionIDProductMapping)
        {
            this.conditionIDProductMapping = new HashMap();
        }
        // put all products to the cid to products item mapping
        if (null != conditionID)
        {
            // Replaces any earlier list for this condition with every unit position, so the whole
            // line counts for it; for example, three units give [0, 1, 2]. A null ID changes
            // nothing beyond creating the empty collections.
            this.conditionIDs.add(conditionID);

            ArrayList<Integer> promotionProductItemNumbers = new ArrayList<Integer>();
            for (int prodCounter = 0; prodCounter < this.products.size(); prodCounter++)
            {
                promotionProductItemNumbers.add(Integer.valueOf(prodCounter));
            }
            this.conditionIDProductMapping.put(conditionID, promotionProductItemNumbers);
        }
    }

    /**
     * add a condition ID to one product.
     */
    @Override
    public void addConditionID(String conditionID, int promotionProductItemNumber)
    {
        if (null == this.conditionIDs)
        {
            this.conditionIDs = new HashSet();
        }
        // add a list of promotionProductItemNumbers to the condtionIDProduct
        // Mapping
        if (null == this.conditionIDProductMapping)
        {
            this.conditionIDProductMapping = new HashMap<String, ArrayList<Integer>>();
        }
        // put the single product to the cid to products item mapping
        if (null != conditionID)
        {
            this.conditionIDs.add(conditionID);

            ArrayList<Integer> promotionProductItemNumbers =
                this.conditionIDProductMapping.get(conditionID);
            // Appends to an existing list instead of replacing it, so adding item 1 twice yields
            // [1, 1], and getQuantity then reports 2 for that condition.
            if (promotionProductItemNumbers == null)
            {
                promotionProductItemNumbers = new ArrayList<Integer>();
            }

            promotionProductItemNumbers.add(promotionProductItemNumber);
            this.conditionIDProductMapping.put(conditionID, promotionProductItemNumbers);
        }
    }

    /**
     * @return Money
     */
    @Override
    public Money getBasePrice()
    {
        return this.getBaseProduct().getBasePrice();
    }

    /**
     * @return com.cyrinor.beehive.foundation.quantity.Money
     */
    @Override
    public Money getPurchaseAmount(String conditionID)
    {
        // if conditionID == null return the total price
        if (conditionID == null)
        {
            // With no condition, the stored line total is returned rather than a sum over the
            // units.
            return this.totalPrice;
        }

        // total price
        BigDecimal totalPriceForItems = new BigDecimal(0L);

        // if conditionID != null return the total price for the related conditionID
        ArrayList<Integer> promotionProductItemNumbers = conditionIDProductMapping.get(conditionID);
        // Sums the base prices of the mapped units, counting a duplicated position twice. The
        // condition must already be in the mapping; otherwise the lookup yields null and the loop
        // throws NullPointerException.
        for (Integer promotionProductItemNumber : promotionProductItemNumbers)
        {
            totalPriceForItems =
                totalPriceForItems.add(this.products.get(promotionProductItemNumber.intValue())
                    .getBasePrice()
                    .getValue());
        }

        return new Money(this.totalPrice.getCurrencyMnemonic(), totalPriceForItems);
    }

    @Override
    public Money getDiscountedPurchaseAmount(String conditionID)
    {
        // if conditionID == null return the total discounted price
        if (conditionID == null)
        {
            // Unlike getPurchaseAmount, the null case sums the units' discounted prices instead of
            // returning totalPrice; for example, units discounted to 8 and 10 give 18.
            BigDecimal totalDiscountedPriceForItems = new BigDecimal(0L);

            for (Iterator<PromotionProduct> productIter = this.products.iterator(); productIter.hasNext();)
            {
                PromotionProduct product = (productIter.next());
                totalDiscountedPriceForItems = totalDiscountedPriceForItems.add(product.getDiscountedPrice().getValue());
            }
            return new Money(this.totalPrice.getCurrencyMnemonic(), totalDiscountedPriceForItems);
        }

        // total discounted price
        BigDecimal totalDiscountedPriceForItems = new BigDecimal(0L);

        // if conditionID != null return the total discounted price for the related conditionID
        ArrayList<Integer> promotionProductItemNumbers = this.conditionIDProductMapping.get(conditionID);
        // Same precondition as getPurchaseAmount: the condition must have a list in the mapping. A
        // position listed twice adds its discounted price twice.
        for (Iterator<Integer> productItemIter = promotionProductItemNumbers.iterator(); productItemIter.hasNext();)
        {
            Integer promotionProductItemNumber = productItemIter.next();
            totalDiscountedPriceForItems =
                totalDiscountedPriceForItems.add(this.products.get(promotionProductItemNumber.intValue())
                    .getDiscountedPrice()
                    .getValue());
        }

        return new Money(this.totalPrice.getCurrencyMnemonic(), totalDiscountedPriceForItems);
    }
    
    /**
     * @param list
     *            java.util.Collection
     * @return boolean
     */
    @Override
    public boolean isInCategory(Collection<String> list)
    {
        return this.getBaseProduct().isInCategory(list);
    }

    /**
     * @param list
     *            java.util.Collection
     * @return boolean
     */
    @Override
    public boolean isInProductList(Collection<String> list)
    {
        return this.getBaseProduct().isInProductList(list);
    }
    
    /**
     * @param shippingMethods
     *            java.util.Collection
     * @return boolean
     */
    @Override
    public boolean isInShippingMethods(Collection<String> shippingMethods)
    {
        // A null or empty method ID, or a null or empty collection of accepted methods, always
        // yields false.
        if ((this.shippingMethodID != null) && (this.shippingMethodID.length() > 0) && (shippingMethods != null) &&
            (shippingMethods.size() > 0))
        {
            return shippingMethods.contains(this.shippingMethodID);
        }
        return false;
    }
    
    /**
     * @return boolean
     */
    @Override
    public boolean isInShippingRegions(Collection<String> shippingRegions)
    {
        // Returns true as soon as any requested region is among this line's regions; if either
        // side is null or empty, the result is false.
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
    
    /**
     * @param aValue
     *            java.util.Collection<java.lang.String>
     */
    @Override
    public void setConditionIDs(Collection<String> aValue)
    {
        // Replaces only the ID collection; getQuantity and the price sums read
        // conditionIDProductMapping, so their results do not change with this call.
        this.conditionIDs = aValue;
    }

    @Override
    public int getQuantity(String filterConditionID)
    {
        // if no conditionID is available than all product are free reduced products.
        int result = this.products.size();

        // A null filter counts every unit; a named condition counts its mapped positions,
        // including duplicates, and a condition with no entry counts 0. For example, four units
        // with a condition mapped to [0, 2] give 2.
        if (null != filterConditionID)
        {
            // if the related condition not fullfilled because of lineItemsPriceSegment discounts return a zero value
            if (conditionIDProductMapping != null && conditionIDProductMapping.get(filterConditionID) != null)
            {
                result = this.conditionIDProductMapping.get(filterConditionID).size();
            }
            else
            {
                result = 0;
            }
        }
        return result;
    }

    @Override
    public ComputedMoneyItem getComputedShippingCostItem()
    {
        return this.computedShippingCostItem;
    }

    @Override
    public String getShippingMethod()
    {
        return this.shippingMethodID;
    }

    @Override
    public Set<String> getShippingRegions()
    {
        return this.regionIDs;
    }

    @Override
    public void setComputedShippingCostItem(ComputedMoneyItem aValue)
    {
        this.computedShippingCostItem = aValue;
    }

    @Override
    public void setShippingMethod(String aValue)
    {
        this.shippingMethodID = aValue;
    }

    @Override
    public void setShippingRegions(Set<String> aValue)
    {
        this.regionIDs = aValue;
    }
    
    /**
     * @return PromotionProductLineItemImpl
     */
    @Override
    public PromotionProductLineItemImpl clone()
    {
        try
        {
            // Object.clone copies field references, so the clone shares the products list, the
            // condition maps and the computed items with the original. The discount add methods
            // assign new Money objects to their own copy's field, so they leave the other copy's
            // totals as they were.
            return (PromotionProductLineItemImpl) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // this should never happen since we implement the Cloneable
            // interface
            throw new InternalError();
        }
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        // The exact class match excludes subclasses. The comparison delegates to the wrapped line,
        // which must be non-null here, whereas hashCode tolerates a null line.
        if ((obj != null) && obj.getClass() == this.getClass())
        {
            PromotionProductLineItem ppli = (PromotionProductLineItem) obj;

            return this.pli.equals(ppli.getProductLineItem());
        }

        return false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Consistent with equals: equal objects share the same class and an equal pli, so their
        // sums match.
        int pliInt = (pli != null) ? pli.hashCode() : 0;
        return this.getClass().hashCode() + pliInt;
    }

    /**
     * @return com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem
     */
    @Override
    public ProductLineItem getProductLineItem()
    {
        return this.pli;
    }

    /**
     * @return boolean
     */
    @Override
    public boolean isDiscountedProduct()
    {
        return this.discountedProduct;
    }

    /**
     * @param aFlag
     *            boolean
     */
    @Override
    public void setDiscountedProduct(boolean aFlag)
    {
        this.discountedProduct = aFlag;
    }

    /**
     * @return com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem
     */
    @Override
    public ComputedProductLineItem getComputedPLI()
    {
        return this.cpli;
    }

    /**
     * @return com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem
     */
    @Override
    public ComputedMoneyItem getComputedPLISinglePrice()
    {
        return this.cpliSinglePrice;
    }

    /**
     * @return com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem
     */
    @Override
    public ComputedMoneyItem getComputedPLITotalPrice()
    {
        return this.cpliTotalPrice;
    }

    /**
     * @param aValue
     *            com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem
     */
    @Override
    public void setComputedPLI(ComputedProductLineItem aValue)
    {
        this.cpli = aValue;
    }

    /**
     * @param aValue
     *            com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem
     */
    @Override
    public void setComputedPLISinglePrice(ComputedMoneyItem aValue)
    {
        this.cpliSinglePrice = aValue;
    }

    /**
     * @param aValue
     *            com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem
     */
    @Override
    public void setComputedPLITotalPrice(ComputedMoneyItem aValue)
    {
        this.cpliTotalPrice = aValue;
    }

    /**
     * Get the actionId quantity mapping available for this product.
     * 
     * @return Map
     */
    @Override
    public Map<String, Integer> getActionIDQuantityMapping()
    {
        // Created lazily so callers can put entries into the returned map, which is stored here
        // and not derived from the products.
        if (null == this.actionIDQuantityMapping)
        {
            this.actionIDQuantityMapping = new HashMap<String, Integer>();
        }
        return this.actionIDQuantityMapping;
    }

    /**
     * Set the list of action id qunantity mappings -> <actionId, quantity>.
     * 
     * @param aValue
     *            Map
     */
    @Override
    public void setActionIDQuantityMapping(Map<String, Integer> aValue)
    {
        this.actionIDQuantityMapping = aValue;
    }

    /**
     * @param aValue
     */
    @Override
    public void setProducts(List<PromotionProduct> aValue)
    {
        // Replacing the list does not update conditionIDProductMapping, so any mapped positions
        // must still be valid indexes into the new list before a price sum or getQuantity is used.
        this.products = aValue;
    }

    /**
     * @return List
     */
    @Override
    public List<PromotionProduct> getProducts()
    {
        return this.products;
    }

    /**
     * remove a condition ID from a product and remove the related product entry in the
     * condtionIDProductMapping
     * 
     * @param conditionID
     *            java.lang.String
     */
    @Override
    public void remConditionID(String conditionID)
    {
        // Drops the condition for every unit at once, removing both the ID and its whole position
        // list.
        if (null == this.conditionIDs)
        {
            this.conditionIDs = new HashSet();
        }
        if (null == this.conditionIDProductMapping)
        {
            this.conditionIDProductMapping = new HashMap();
        }
        if (null != conditionID)
        {
            this.conditionIDs.remove(conditionID);
            this.conditionIDProductMapping.remove(conditionID);
        }
    }

    /**
     * 
     * remove a condition ID from the paramater product and remove the product items from the conditionID products
     * Mapping
     * 
     * @param conditionID
     *            java.lang.String
     * @param promotionProductItemNumber
     *            int
     */
    @Override
    public void remConditionID(String conditionID, int promotionProductItemNumber)
    {
        if (null == this.conditionIDs)
        {

            this.conditionIDs = new HashSet();
        }
        // remove the promotionProductItemNumbers from the condtionIDProduct
        // Mapping
        if (null == this.conditionIDProductMapping)
        {
            this.conditionIDProductMapping = new HashMap();
        }
        // remove the paramater products from the cid to products item mapping
        if (null != conditionID)
        {
            // A missing list means the condition no longer covers any unit, so it is also removed
            // from conditionIDs to keep both collections in step.
            ArrayList<Integer> promotionProductItemNumbers = this.conditionIDProductMapping.get(conditionID);

            // if the promotionProductItemNumbers are empty, remove conditionID
            // from
            // condition mapping
            if (promotionProductItemNumbers == null)
            {
                this.conditionIDs.remove(conditionID);
                this.conditionIDProductMapping.remove(conditionID);
            }
            else
            {
                // look if promotionProductItemNumber exist in the list of
                // promotionProductItemNumbers
                int index = promotionProductItemNumbers.indexOf(promotionProductItemNumber);

                // indexOf boxes the int and finds the first equal item number. The position it
                // returns is then removed by index, so only one occurrence of a duplicated item
                // number is removed per call.
                if (index != -1)
                {
                    // Removing the last entry removes the whole condition, so getQuantity then
                    // returns 0 instead of reading an empty list.
                    if (promotionProductItemNumbers.size() == 1)
                    {
                        // remove realted conditionIDs and mappings if
                        // promotionProductItemNumber not exist or a single
                        // promotionProductItemNumber
                        // occour
                        this.conditionIDs.remove(conditionID);
                        this.conditionIDProductMapping.remove(conditionID);
                    }
                    else
                    {
                        // remove promotionProductItem from array list
                        ((ArrayList) this.conditionIDProductMapping.get(conditionID)).remove(index);
                    }

                }
            }
        }
    }

    /**
     * @return java.util.Map<java.lang.String,java.util.ArrayList<java.lang.Integer>>
     */
    @Override
    public Map<String, ArrayList<Integer>> getConditionIDProductMapping()
    {
        if (null == this.conditionIDProductMapping)
        {
            this.conditionIDProductMapping = new HashMap();
        }

        return this.conditionIDProductMapping;
    }

    /**
     * @param aValue
     *            java.util.Map<java.lang.String,java.util.ArrayList<java.lang.Integer>>
     */
    @Override
    public void setConditionIDProductMapping(Map<String, ArrayList<Integer>> aValue)
    {
        this.conditionIDProductMapping = aValue;
    }

    /**
     * @param conditionID
     *            java.lang.String
     * @param promotionProductItemNumber
     *            int
     * @return boolean
     */
    @Override
    public boolean containsConditionID(String conditionID, int promotionProductItemNumber)
    {
        if (null == this.conditionIDs)
        {
            this.conditionIDs = new HashSet();
        }
        if (null == this.conditionIDProductMapping)
        {
            this.conditionIDProductMapping = new HashMap();
        }

        // look if conditionID and promotionProductItemNumber is available in
        // condtionIDProduct
        if (null != conditionID)
        {

            // Checks membership only, so the position need not be a valid index into products.
            ArrayList<Integer> promotionProductItemNumbers = this.conditionIDProductMapping.get(conditionID);
            if (promotionProductItemNumbers != null)
            {
                return promotionProductItemNumbers.indexOf(promotionProductItemNumber) != -1;
            }
            // remove the expired products from the cid to products item mapping
            else
            {
                // A condition found in conditionIDs but not in the mapping is removed from
                // conditionIDs as a side effect, so this query can change what getConditionIDs
                // returns.
                this.conditionIDs.remove(conditionID);
                this.conditionIDProductMapping.remove(conditionID);

                return false;
            }

        }
        else
        {
            return false;
        }
    }
        
    /**
     * Adds the given product item number to the list of possible affected product items.
     * 
     * @param itemNumber
     *            the product item number to add
     */
    @Override
    public void addPossibleAffectedProductItem(int itemNumber)
    {
        // Item numbers are appended without a duplicate check, so the same number can appear
        // several times.
        if (null == this.possibleAffectedProductItems)
        {
            this.possibleAffectedProductItems = new ArrayList();
        }
        this.possibleAffectedProductItems.add(itemNumber);
    }

    /**
     * Returns the possible affected product items (see PLI Condition).
     * 
     * @return the collection of product item numbers
     */
    @Override
    public List<Integer> getPossibleAffectedProductItems()
    {
        if (null == this.possibleAffectedProductItems)
        {
            this.possibleAffectedProductItems = new ArrayList();
        }
        return this.possibleAffectedProductItems;
    }

    /**
     * Sets the possible affected product items (see PLI Condition).
     * 
     * @param aValue
     *            the new collection of product item numbers
     */
    @Override
    public void setPossibleAffectedProductItems(List<Integer> aValue)
    {
        this.possibleAffectedProductItems = aValue;
    }

    /**
     * @return Money
     */
    @Override
    public Money getDiscountedShippingItemCost()
    {
        // Gives this line's shipping cost minus the discounts accumulated so far; a missing cost
        // item counts as zero. For example, a cost of 5.00 with 2.00 of discounts gives 3.00,
        // while no cost item gives -2.00. The currency comes from the accumulator, that is, from
        // totalPrice.
        BigDecimal value = (this.computedShippingCostItem == null) ? BigDecimal.ZERO : this.computedShippingCostItem.getMoney().getValue();
        return new Money(shippingItemDiscountAmount.getCurrencyMnemonic()
                         ,
                         value.subtract(this.shippingItemDiscountAmount.getValue()));
    }

    /**
     * @return Money
     */
    @Override
    public Money getShippingItemDiscountAmount()
    {

        return shippingItemDiscountAmount;
    }

    /**
     * @param shippingItemDiscount
     *            BigDecimal
     */
    @Override
    public void addShippingItemDiscountAmount(BigDecimal shippingItemDiscount)
    {
        // Each call adds to the running total with no upper bound, so repeated discounts can take
        // getDiscountedShippingItemCost below zero, and a negative argument reduces the total.
        this.shippingItemDiscountAmount =
            new Money(this.shippingItemDiscountAmount.getCurrencyMnemonic(),
                      this.shippingItemDiscountAmount.getValue().add(shippingItemDiscount));
    }

    /**
     * @param actionID
     *            String
     * @return Integer
     */
    @Override
    public Integer getItemQuantityWithActionID(String actionID)
    {
        // Counts units whose action mapping contains the ID, recomputing it from the products on
        // every call; for example, two of three tagged units give 2.
        int quantity = 0;
        for (Iterator<PromotionProduct> productIter = this.products.iterator(); productIter.hasNext();)
        {
            PromotionProduct product = (productIter.next());
            if (product.getActionIDMapping().contains(actionID))
            {
                quantity++;
            }
        }
        return quantity;
    }

    /**
     * @return boolean
     */
    @Override
    public boolean isInApplicationExclusion(Collection<String> excludedProducts, Collection<String> excludedCategories)
    {
        return this.getBaseProduct().isInApplicationExclusion(excludedProducts, excludedCategories);
    }

    @Override
    public void addRoundedDiscountAmount(BigDecimal roundedDiscountAmount)
    {
        // Treats the amount as an item discount, so it lowers both rounded purchase amounts.
        addRoundedDiscountAmount(roundedDiscountAmount, false);
    }
    
    @Override
    public void addRoundedDiscountAmount(BigDecimal roundedDiscountAmount, boolean isOrderDiscount)
    {
        // Order and item discounts are kept apart so that the rounded amount can be reported both
        // with and without order discounts.
        if (isOrderDiscount)
        {
            roundedOrderDiscountAmount =
                    new Money(roundedOrderDiscountAmount.getCurrencyMnemonic(),
                            roundedOrderDiscountAmount.getValue().add(roundedDiscountAmount));
        }
        else
        {
            roundedItemDiscountAmount =
                new Money(roundedItemDiscountAmount.getCurrencyMnemonic(),
                          roundedItemDiscountAmount.getValue().add(roundedDiscountAmount));
        }
    }
    
    @Override
    public Money getRoundedDiscountedPurchaseAmount()
    {
        // Starts from the units' base prices, not their discounted prices, and subtracts both
        // rounded accumulators. For example, three units at 10.00 with 4.00 of item discount and
        // 1.00 of order discount give 25.00.
        BigDecimal totalRoundedDiscountedPriceForItems = new BigDecimal(0L);
        for (Iterator<PromotionProduct> productIter = this.products.iterator(); productIter.hasNext();)
        {
            PromotionProduct product = (productIter.next());
            totalRoundedDiscountedPriceForItems =
                totalRoundedDiscountedPriceForItems.add(product.getBasePrice().getValue());
        }
        
        return new Money(this.totalPrice.getCurrencyMnemonic(),
                         totalRoundedDiscountedPriceForItems.subtract(this.roundedItemDiscountAmount.getValue())
                                                            .subtract(this.roundedOrderDiscountAmount.getValue()));
    }

    @Override
    public Money getRoundedDiscountedPurchaseAmountWithoutOrderDiscounts()
    {
        // Uses the same base-price sum but subtracts only the item discounts, so the example above
        // gives 26.00.
        BigDecimal totalRoundedDiscountedPriceForItems = new BigDecimal(0L);
        for (Iterator<PromotionProduct> productIter = this.products.iterator(); productIter.hasNext();)
        {
            PromotionProduct product = (productIter.next());
            totalRoundedDiscountedPriceForItems =
                totalRoundedDiscountedPriceForItems.add(product.getBasePrice().getValue());
        }
        return new Money(this.totalPrice.getCurrencyMnemonic(),
                         totalRoundedDiscountedPriceForItems.subtract(this.roundedItemDiscountAmount.getValue()));
    }
}
