/*
 * Holds the line items of one order or basket for promotion evaluation: product items kept in two
 * lists (regular items and items on application-excluded products), plus payment and shipping
 * items, condition quantities, applied and forbidden promotion types, computed subtotals and a
 * promotion-code mapping. Collections are created lazily on first add or on some getter calls, so
 * null means nothing has been stored yet. Aggregate methods take an overrideApplicationExclusion
 * flag; when true, they also count the excluded-product list. The amount, shipping cost and
 * quantity totals are kept in fields after their first computation, so all product items should be
 * added before any of these totals is read.
 */
package com.cyrinor.component.marketing.internal.promotion.evaluation;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.AbstractPromotionEvaluationObject;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionPaymentLineItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionShippingLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The Class PromotionLineItemContainerImpl.
 */
public class PromotionLineItemContainerImpl extends AbstractPromotionEvaluationObject
                                           implements PromotionLineItemContainer
{
    private Collection<PromotionPaymentLineItem> promoPaymentLineItems;
    /**
     * Product items not under application exclusion; every aggregate counts these regardless of
     * the flag.
     */
    private Collection<PromotionProductLineItem> promoProductLineItems;
    /**
     * Product items on excluded products; aggregates include them only when
     * overrideApplicationExclusion is true.
     */
    private Collection<PromotionProductLineItem> promoProductLineItemsOnExcludedProducts;
    private Collection<PromotionShippingLineItem> promoShippingLineItems;
    /**
     * Maps condition ID to quantity; created by the getter or by addConditionIDQuantityMapping,
     * and may be set to null by the setter.
     */
    private Map<String, Integer> conditionQuantities;
    /**
     * Sum of regular items' purchase amounts, kept from the first getTotalAmount call; stays null
     * while there is no regular item, so it is then rebuilt on each call.
     */
    private Money totalAmount = null;
    /**
     * Same as totalAmount, but for the excluded-product list only; it is combined with totalAmount
     * when the flag is true.
     */
    private Money totalAmountOnExcludedProducts = null;
    /**
     * Sum of regular items' computed shipping costs, kept from the first getTotalShippingCost
     * call; it uses the currency of computedShippingSubTotal.
     */
    private Money totalShippingCost = null;
    private Money totalShippingCostOnExcludedProducts = null;
    /**
     * The base quantity is cached on the first call; excluded items are added on each call with the flag.
     */
    private Integer totalQuantity = null;
    /**
     * Defaults to "1" in the constructor until setId replaces it.
     */
    private String id;
    /**
     * Starts as an empty list; it becomes null only through setAppliedPromotionTypes(null) or
     * setAppliedPromotionTypesNull(true), and the add methods recreate it.
     */
    private Collection<String> appliedPromotionTypes = new ArrayList<>();
    private Collection<String> forbiddenPromotionTypes = new ArrayList<>();
    private ComputedMoneyItem computedOrderSubTotal;
    /**
     * Its currency labels all shipping totals, so it must be set before getTotalShippingCost is
     * called with any product items present.
     */
    private ComputedMoneyItem computedShippingSubTotal;
    /**
     * Maps promotion UUID to promotion code; the setter ignores null, so this field is never null.
     */
    private Map<String, String> promotionCodePromoMapping = new HashMap<>();


    public PromotionLineItemContainerImpl()
    {
        this.id = "1";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addToPromotionPaymentLineItem(PromotionPaymentLineItem instance)
    {
        // A null list means no payment item has been added yet; the counts and iterators treat
        // that as empty.
        if (null == this.promoPaymentLineItems)
        {
            this.promoPaymentLineItems = new ArrayList<>();
        }
        this.promoPaymentLineItems.add(instance);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addToPromotionShippingLineItem(PromotionShippingLineItem instance)
    {
        if (null == this.promoShippingLineItems)
        {
            this.promoShippingLineItems = new ArrayList<>();
        }
        this.promoShippingLineItems.add(instance);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Iterator<PromotionPaymentLineItem> createPromotionPaymentLineItemIterator()
    {
        // Returns an empty iterator without creating the list, so reading allocates nothing;
        // otherwise the iterator runs over the live list.
        if (null == this.promoPaymentLineItems)
        {
            return Iterators.createEmptyIterator(PromotionPaymentLineItem.class);
        }
        return promoPaymentLineItems.iterator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Iterator<PromotionShippingLineItem> createPromotionShippingLineItemIterator()
    {
        if (null == this.promoShippingLineItems)
        {
            return Iterators.createEmptyIterator(PromotionShippingLineItem.class);
        }
        return promoShippingLineItems.iterator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Integer> getConditionIDQuantityMapping()
    {
        // Returns the live map, creating it if needed, so callers may put entries into it
        // directly.
        if (null == conditionQuantities)
        {
            conditionQuantities = new HashMap<>();
        }
        return conditionQuantities;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPromotionPaymentLineItemCount()
    {
        if (null == promoPaymentLineItems)
        {
            return 0;
        }
        return promoPaymentLineItems.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPromotionShippingLineItemCount()
    {
        if (null == promoShippingLineItems)
        {
            return 0;
        }
        return promoShippingLineItems.size();
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer
     * #getPaymentLineItems()
     */
    @Override
    public Collection<PromotionPaymentLineItem> getPaymentLineItems()
    {
        // Unlike createPromotionPaymentLineItemIterator, this creates the list if it is missing
        // and returns the live list, so changes made by callers reach the container.
        if (promoPaymentLineItems == null)
        {
            promoPaymentLineItems = new ArrayList<>();
        }
        return promoPaymentLineItems;
    }

    @Override
    public Collection<PromotionProductLineItem> getProductLineItems(boolean overrideApplicationExclusion)
    {
        // With the flag false, the live regular list is returned. With the flag true, a new list
        // holds the regular items followed by the excluded ones. For example, 2 regular and 1
        // excluded item give a 3-element copy, and adding to or removing from that copy does not
        // change the container.
        if (promoProductLineItems == null)
        {
            promoProductLineItems = new ArrayList<>();
        }
        if (overrideApplicationExclusion)
        {
            if (promoProductLineItemsOnExcludedProducts == null)
            {
                promoProductLineItemsOnExcludedProducts = new ArrayList<>();
            }
            Collection<PromotionProductLineItem> result = new ArrayList<>();
            result.addAll(promoProductLineItems);
            result.addAll(promoProductLineItemsOnExcludedProducts);
            return result;
        }
        else
        {
            return promoProductLineItems;
        }
    }

    @Override
    public Collection<PromotionShippingLineItem> getShippingLineItems(boolean overrideApplicationExclusion)
    {
        if (promoShippingLineItems == null)
        {
            promoShippingLineItems = new ArrayList<>();
        }
        // Here true returns the live list of all shipping items. False returns a new list that
        // keeps only the shipping items whose bucket items, queried with false, are non-empty.
        if (overrideApplicationExclusion)
        {
            return promoShippingLineItems;
        }
        else
        {
            Collection<PromotionShippingLineItem> result = new ArrayList<>();
            for (PromotionShippingLineItem psli : promoShippingLineItems)
            {
                if (psli.getBucketItems(overrideApplicationExclusion).size() > 0)
                {
                    result.add(psli);
                }
            }
            return result;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Money getTotalAmount(boolean overrideApplicationExclusion)
    {
        // The currency comes from the first regular item, and later items only add their values.
        // For example, items of 10.00 and 5.50 give 15.50. The result is kept in totalAmount, so
        // items added later are not counted.
        if (this.totalAmount == null && null != this.promoProductLineItems)
        {
            Iterator<PromotionProductLineItem> iterator = this.promoProductLineItems.iterator();
            while (iterator.hasNext())
            {
                PromotionProductLineItem ppli = iterator.next();
                if (this.totalAmount == null)
                {
                    this.totalAmount = Money.getZeroMoney(ppli.getPurchaseAmount(null).getCurrencyMnemonic());
                }
                this.totalAmount = new Money(this.totalAmount.getCurrencyMnemonic(),
                                this.totalAmount.getValue().add(ppli.getPurchaseAmount(null).getValue()));
            }
        }

        // May return null when there is no regular item.
        if (!overrideApplicationExclusion)
        {
            return this.totalAmount;
        }
        else
        {
            // The excluded total is computed once and kept apart from the regular total, so both
            // can be reused by later calls.
            if (this.totalAmountOnExcludedProducts == null && null != this.promoProductLineItemsOnExcludedProducts)
            {
                Iterator<PromotionProductLineItem> iterator = this.promoProductLineItemsOnExcludedProducts.iterator();
                while (iterator.hasNext())
                {
                    PromotionProductLineItem ppli = iterator.next();
                    if (this.totalAmountOnExcludedProducts == null)
                    {
                        this.totalAmountOnExcludedProducts = Money
                                        .getZeroMoney(ppli.getPurchaseAmount(null).getCurrencyMnemonic());
                    }
                    this.totalAmountOnExcludedProducts = new Money(
                                    this.totalAmountOnExcludedProducts.getCurrencyMnemonic(),
                                    this.totalAmountOnExcludedProducts.getValue()
                                                    .add(ppli.getPurchaseAmount(null).getValue()));
                }
            }

            // Adds the two totals. The currency is taken from the excluded total when it exists,
            // otherwise from the regular total. For example, 15.50 regular plus 4.00 excluded
            // gives 19.50. When both totals are null, the currency stays null and the null
            // totalAmount is returned.
            BigDecimal result = BigDecimal.ZERO;
            String currency = null;
            if (this.totalAmount != null)
            {
                result = this.totalAmount.getValue();
                currency = totalAmount.getCurrencyMnemonic();
            }
            if (this.totalAmountOnExcludedProducts != null)
            {
                result = result.add(this.totalAmountOnExcludedProducts.getValue());
                currency = totalAmountOnExcludedProducts.getCurrencyMnemonic();
            }
            if (currency != null)
            {
                return new Money(currency, result);
            }
            else
            {
                return this.totalAmount;
            }
        }
    }

    @Override
    public Money getTotalShippingCost(boolean overrideApplicationExclusion)
    {
        // Items without a computed shipping cost item are skipped. Unlike getTotalAmount, an empty
        // regular list still stores a zero total, because tsc starts at zero.
        if (this.totalShippingCost == null && null != this.promoProductLineItems)
        {
            BigDecimal tsc = BigDecimal.ZERO;
            for (PromotionProductLineItem ppli : this.promoProductLineItems)
            {
                if (ppli.getComputedShippingCostItem() != null)
                {
                    tsc = tsc.add(ppli.getComputedShippingCostItem().getMoney().getValue());
                }
            }
            this.totalShippingCost = new Money(this.computedShippingSubTotal.getMoney().getCurrencyMnemonic(), tsc);
        }

        if (!overrideApplicationExclusion)
        {
            return this.totalShippingCost;
        }
        else
        {
            // The same summation runs over the excluded list and is stored separately, in the
            // shipping subtotal currency.
            if (this.totalShippingCostOnExcludedProducts == null
                            && null != this.promoProductLineItemsOnExcludedProducts)
            {
                BigDecimal tsc = BigDecimal.ZERO;
                for (PromotionProductLineItem ppli : this.promoProductLineItemsOnExcludedProducts)
                {
                    if (ppli.getComputedShippingCostItem() != null)
                    {
                        tsc = tsc.add(ppli.getComputedShippingCostItem().getMoney().getValue());
                    }
                }
                this.totalShippingCostOnExcludedProducts = new Money(
                                this.computedShippingSubTotal.getMoney().getCurrencyMnemonic(), tsc);
            }

            // If only one of the two totals exists, it is returned unchanged. Both are added in
            // the shipping subtotal currency, for example 3.00 + 1.50 = 4.50. The result is null
            // only when neither list exists.
            if (this.totalShippingCostOnExcludedProducts == null)
            {
                return this.totalShippingCost;
            }
            else
            {
                if (this.totalShippingCost == null)
                {
                    return this.totalShippingCostOnExcludedProducts;
                }
                else
                {
                    return new Money(this.computedShippingSubTotal.getMoney().getCurrencyMnemonic(),
                                    this.totalShippingCost.getValue().add(this.totalShippingCostOnExcludedProducts
                                                    .getValue()));
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Money getDiscountedTotalAmount(boolean overrideApplicationExclusion)
    {
        // Nothing is stored, so the sum reflects each item's current discounted purchase amount on
        // every call. The currency comes from the first item counted, and the result is null when
        // there is no item in scope.
        Money discountedTotalAmount = null;
        if (null != this.promoProductLineItems)
        {
            Iterator<PromotionProductLineItem> iterator = this.promoProductLineItems.iterator();
            while (iterator.hasNext())
            {
                PromotionProductLineItem ppli = iterator.next();
                if (discountedTotalAmount == null)
                {
                    discountedTotalAmount = Money.getZeroMoney(ppli.getDiscountedPurchaseAmount(null).getCurrencyMnemonic());
                }
                discountedTotalAmount =
                                new Money(discountedTotalAmount.getCurrencyMnemonic(),
                                                discountedTotalAmount.getValue()
                                                                .add(ppli.getDiscountedPurchaseAmount(null).getValue()));
            }
        }
        if (overrideApplicationExclusion)
        {
            if (null != this.promoProductLineItemsOnExcludedProducts)
            {
                Iterator<PromotionProductLineItem> iterator = this.promoProductLineItemsOnExcludedProducts.iterator();
                while (iterator.hasNext())
                {
                    PromotionProductLineItem ppli = iterator.next();
                    if (discountedTotalAmount == null)
                    {
                        discountedTotalAmount = Money.getZeroMoney(ppli.getDiscountedPurchaseAmount(null).getCurrencyMnemonic());
                    }
                    discountedTotalAmount =
                                    new Money(discountedTotalAmount.getCurrencyMnemonic(),
                                                    discountedTotalAmount.getValue()
                                                                    .add(ppli.getDiscountedPurchaseAmount(null)
                                                                                    .getValue()));
                }
            }
        }
        return discountedTotalAmount;
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer
     * #getTotalQuantity(boolean)
     */
    @Override
    public int getTotalQuantity(boolean overrideApplicationExclusion)
    {
        // Items flagged as discounted products are left out of both sums. For example, regular
        // quantities 2 and 3 plus an excluded item of 1 give 5 with the flag false and 6 with the
        // flag true, while the stored base stays 5.
        if (totalQuantity == null)
        {
            totalQuantity = 0;
            if (null != this.promoProductLineItems)
            {
                Iterator<PromotionProductLineItem> iterator = this.promoProductLineItems.iterator();
                while (iterator.hasNext())
                {
                    PromotionProductLineItem ppli = iterator.next();
                    // don't add quantity for discounted products
                    if (!ppli.isDiscountedProduct())
                    {
                        totalQuantity = totalQuantity + ppli.getQuantity(null);
                    }
                }
            }
        }
        if (overrideApplicationExclusion && null != this.promoProductLineItemsOnExcludedProducts)
        {
            int result = totalQuantity;
            for (PromotionProductLineItem ppli : this.promoProductLineItemsOnExcludedProducts)
            {
                // don't add quantity for discounted products
                if (!ppli.isDiscountedProduct())
                {
                    result = result + ppli.getQuantity(null);
                }
            }
            return result;
        }
        return totalQuantity;
    }

    @Override
    public boolean isInPromotionPaymentLineItem(PromotionPaymentLineItem anElement)
    {
        if (null != this.promoPaymentLineItems)
        {
            // Membership uses the element's equals method.
            return promoPaymentLineItems.contains(anElement);
        }
        return false;
    }

    @Override
    public boolean isInPromotionShippingLineItem(PromotionShippingLineItem anElement)
    {
        if (null != this.promoShippingLineItems)
        {
            return promoShippingLineItems.contains(anElement);
        }
        return false;
    }

    /**
     * Returns true only when both the given methods and this container's payment items are
     * non-empty and every payment item's method is among the given methods. For example, the
     * methods {A, B} against items using A and C give false. An empty or null input on either side
     * also gives false.
     */
    @Override
    public boolean isInPaymentMethods(Collection<String> paymentMethods)
    {
        if (null != paymentMethods && paymentMethods.size() > 0)
        {
            if (null != this.promoPaymentLineItems && this.promoPaymentLineItems.size() > 0)
            {
                Iterator<PromotionPaymentLineItem> iterator = this.promoPaymentLineItems.iterator();
                while (iterator.hasNext())
                {
                    PromotionPaymentLineItem paymentLI = iterator.next();
                    if (!paymentMethods.contains(paymentLI.getMethod()))
                    {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeFromPromotionPaymentLineItem(PromotionPaymentLineItem instance)
    {
        // This assumes the payment list already exists, created by an add or by
        // getPaymentLineItems.
        promoPaymentLineItems.remove(instance);
    }

    @Override
    public void removeFromPromotionShippingLineItem(PromotionShippingLineItem instance)
    {
        // This assumes the shipping list was already created by addToPromotionShippingLineItem or
        // by getShippingLineItems.
        this.promoShippingLineItems.remove(instance);
    }

    @Override
    public Collection<String> getAppliedPromotionTypes()
    {
        return this.appliedPromotionTypes;
    }

    @Override
    public boolean getAppliedPromotionTypesNull()
    {
        // isPromotionTypeApplied relies on this, so a nulled list reads as no type applied.
        return this.appliedPromotionTypes == null;
    }

    @Override
    public Collection<String> getForbiddenPromotionTypes()
    {
        return this.forbiddenPromotionTypes;
    }

    @Override
    public boolean getForbiddenPromotionTypesNull()
    {
        return this.forbiddenPromotionTypes == null;
    }

    @Override
    public void setAppliedPromotionTypes(Collection<String> aValue)
    {
        this.appliedPromotionTypes = aValue;
    }

    @Override
    public void setAppliedPromotionTypesNull(boolean aFlag)
    {
        // Passing false leaves the current list untouched; it does not restore a nulled list.
        if (aFlag)
        {
            this.appliedPromotionTypes = null;
        }
    }

    @Override
    public void setForbiddenPromotionTypes(Collection<String> aValue)
    {
        this.forbiddenPromotionTypes = aValue;
    }

    @Override
    public void setForbiddenPromotionTypesNull(boolean aFlag)
    {
        // As with the applied types, false has no effect, and forbidPromotionType creates a fresh
        // list after nulling.
        if (aFlag)
        {
            this.forbiddenPromotionTypes = null;
        }
    }

    @Override
    public void applyPromotionType(String actionDescriptorID)
    {
        // Recreates the list if it was nulled. Duplicates and null IDs are appended as given,
        // unlike addAppliedPromotionType, which ignores null.
        if (appliedPromotionTypes == null)
        {
            appliedPromotionTypes = new ArrayList<>();
        }
        appliedPromotionTypes.add(actionDescriptorID);
    }

    @Override
    public boolean isPromotionTypeApplied(String actionDescriptorID)
    {
        // A nulled list means no type is applied, so the answer is false instead of a lookup.
        if (this.getAppliedPromotionTypesNull())
        {
            return false;
        }
        return this.appliedPromotionTypes.contains(actionDescriptorID);
    }

    @Override
    public void forbidPromotionType(String actionDescriptorID)
    {
        // Like applyPromotionType, this appends without checking for duplicates, and a nulled list
        // is recreated.
        if (forbiddenPromotionTypes == null)
        {
            forbiddenPromotionTypes = new ArrayList<>();
        }
        forbiddenPromotionTypes.add(actionDescriptorID);
    }

    @Override
    public boolean isPromotionTypeForbidden(String actionDescriptorID)
    {
        if (this.getForbiddenPromotionTypesNull())
        {
            return false;
        }
        return this.forbiddenPromotionTypes.contains(actionDescriptorID);
    }

    @Override
    public void addAppliedPromotionType(String actionDescriptorID)
    {
        // Null IDs are dropped; otherwise this behaves like applyPromotionType.
        if (null != actionDescriptorID)
        {
            if (null == appliedPromotionTypes)
            {
                appliedPromotionTypes = new ArrayList<>();
            }
            appliedPromotionTypes.add(actionDescriptorID);
        }
    }

    @Override
    public ComputedMoneyItem getComputedOrderSubTotal()
    {
        return this.computedOrderSubTotal;
    }

    @Override
    public void setComputedOrderSubTotal(ComputedMoneyItem aValue)
    {
        this.computedOrderSubTotal = aValue;
    }

    @Override
    public ComputedMoneyItem getComputedShippingSubTotal()
    {
        return this.computedShippingSubTotal;
    }

    @Override
    public void setComputedShippingSubTotal(ComputedMoneyItem aValue)
    {
        this.computedShippingSubTotal = aValue;
    }

    @Override
    public void addConditionIDQuantityMapping(String conditionID, Integer quantity)
    {
        // A null ID or null quantity is ignored. A repeated ID replaces the earlier quantity,
        // because Map.put overwrites it.
        if (null != conditionID && null != quantity)
        {
            if (null == conditionQuantities)
            {
                conditionQuantities = new HashMap<>();
            }
            conditionQuantities.put(conditionID, quantity);
        }
    }

    @Override
    public void setConditionIDQuantityMapping(Map<String, Integer> aValue)
    {
        // A null value is allowed; getConditionIDQuantityMapping then creates a fresh empty map on
        // the next call.
        this.conditionQuantities = aValue;
    }

    @Override
    public Money getDiscountedShippingOrderSubTotal(boolean overrideApplicationExclusion)
    {
        Money discountedShippingOrderSubTotal = null;
        // Returns null when no shipping subtotal is set, or when no list is in scope. With the
        // flag false, an existing excluded list alone does not count.
        if (null != this.computedShippingSubTotal && (null != this.promoProductLineItems || (null != this.promoProductLineItemsOnExcludedProducts && overrideApplicationExclusion)))
        {
            // Starts from zero in the shipping subtotal currency. Every item in scope must return
            // a non-null discounted shipping cost, because none is skipped here, unlike in
            // getTotalShippingCost. For example, 2.00 and 1.00 give 3.00.
            discountedShippingOrderSubTotal =
                            Money.getZeroMoney(this.computedShippingSubTotal.getMoney().getCurrencyMnemonic());
            if (promoProductLineItems != null)
            {
                for (PromotionProductLineItem ppli : this.promoProductLineItems)
                {

                    discountedShippingOrderSubTotal =
                                    new Money(discountedShippingOrderSubTotal.getCurrencyMnemonic(),
                                                    discountedShippingOrderSubTotal.getValue()
                                                                    .add(ppli.getDiscountedShippingItemCost()
                                                                                    .getValue()));
                }
            }
            if (overrideApplicationExclusion && promoProductLineItemsOnExcludedProducts != null)
            {
                for (PromotionProductLineItem ppli : this.promoProductLineItemsOnExcludedProducts)
                {
                    discountedShippingOrderSubTotal =
                                    new Money(discountedShippingOrderSubTotal.getCurrencyMnemonic(),
                                                    discountedShippingOrderSubTotal.getValue()
                                                                    .add(ppli.getDiscountedShippingItemCost()
                                                                                    .getValue()));
                }
            }
        }
        return discountedShippingOrderSubTotal;
    }

    @Override
    public PromotionShippingLineItem getPromotionShippingLineItemByID(String bucketID)
    {
        // The count check avoids iterating a null list. The first shipping item whose computed
        // bucket ID equals bucketID is returned, and null is returned when none matches.
        if (this.getPromotionShippingLineItemCount() > 0)
        {
            for (PromotionShippingLineItem psli : this.promoShippingLineItems)
            {
                if (psli.getComputedShippingBucket().getID().equals(bucketID))
                {
                    return psli;
                }

            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer
     * #getId()
     */
    @Override
    public String getId()
    {
        return id;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer
     * #setId(java.lang.String)
     */
    @Override
    public void setId(String aValue)
    {
        this.id = aValue;
    }

    @Override
    public void addToPromotionProductLineItem(PromotionProductLineItem ppli, boolean inApplicationExclusion)
    {
        // Each item goes into exactly one of the two lists according to the flag. Items added
        // after a total has been stored are missing from getTotalAmount, getTotalShippingCost and
        // the base of getTotalQuantity.
        if (inApplicationExclusion)
        {
            if (null == this.promoProductLineItemsOnExcludedProducts)
            {
                this.promoProductLineItemsOnExcludedProducts = new ArrayList<PromotionProductLineItem>();
            }
            this.promoProductLineItemsOnExcludedProducts.add(ppli);
        }
        else
        {
            if (null == this.promoProductLineItems)
            {
                this.promoProductLineItems = new ArrayList<>();
            }
            this.promoProductLineItems.add(ppli);
        }
    }

    @Override
    public Iterator<PromotionProductLineItem> createPromotionProductLineItemIterator(boolean overrideApplicationExclusion)
    {
        // With the flag true the iterator runs over a copy, so its remove does not change the
        // container; with false it runs over the live regular list.
        return this.getProductLineItems(overrideApplicationExclusion).iterator();
    }


    @Override
    public int getPromotionProductLineItemCount(boolean overrideApplicationExclusion)
    {
        // Counts the lists without creating them; a missing list counts as zero.
        if (overrideApplicationExclusion)
        {
            int result = 0;
            if (null != this.promoProductLineItems)
            {
                result = result + this.promoProductLineItems.size();
            }
            if (null != this.promoProductLineItemsOnExcludedProducts)
            {
                result = result + this.promoProductLineItemsOnExcludedProducts.size();
            }
            return result;
        }
        if (null == this.promoProductLineItems)
        {
            return 0;
        }
        return this.promoProductLineItems.size();
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer#getCodeForPromotionUUID(java.lang.String)
     */
    @Override
    public String getCodeForPromotionUUID(String promotionUUID)
    {
        // An unknown UUID gives null.
        if (promotionCodePromoMapping.containsKey(promotionUUID))
        {
            return promotionCodePromoMapping.get(promotionUUID);
        }
        return null;
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer#setPromotionCodeMapping(java.util.Map)
     */
    @Override
    public void setPromotionCodeMapping(Map<String, String> mapping)
    {
        // A null mapping is ignored and the earlier map is kept. A non-null map is stored as the
        // same object, so later changes the caller makes to it are visible here.
        if (mapping != null)
        {
            this.promotionCodePromoMapping = mapping;
        }
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer#getRoundedDiscountedTotalAmount(boolean)
     */
    @Override
    public Money getRoundedDiscountedTotalAmount(boolean overrideApplicationExclusion)
    {
        // Sums each item's rounded discounted purchase amount, taking the currency from the first
        // item counted. For example, rounded amounts 9.99 and 5.00 give 14.99. The result is null
        // when no item is in scope.
        BigDecimal roundedDiscountedTotalAmount = new BigDecimal(0);
        String currencyMnemonic = null;
        if (null != promoProductLineItems)
        {
            for (PromotionProductLineItem ppli : this.promoProductLineItems)
            {
                if (currencyMnemonic == null)
                {
                    Money money = ppli.getRoundedDiscountedPurchaseAmount();
                    currencyMnemonic = money.getCurrencyMnemonic();
                    roundedDiscountedTotalAmount = roundedDiscountedTotalAmount.add(money.getValue());
                }
                else
                {
                    roundedDiscountedTotalAmount = roundedDiscountedTotalAmount.add(ppli.getRoundedDiscountedPurchaseAmount().getValue());
                }
            }
        }

        // The excluded items are added only with the flag true, and they supply the currency if
        // the regular list gave none.
        if (overrideApplicationExclusion)
        {
            if (null != promoProductLineItemsOnExcludedProducts)
            {
                for (PromotionProductLineItem ppli : promoProductLineItemsOnExcludedProducts)
                {
                    if (currencyMnemonic == null)
                    {
                        Money money = ppli.getRoundedDiscountedPurchaseAmount();
                        currencyMnemonic = money.getCurrencyMnemonic();
                        roundedDiscountedTotalAmount = roundedDiscountedTotalAmount.add(money.getValue());
                    }
                    else
                    {
                        roundedDiscountedTotalAmount = roundedDiscountedTotalAmount.add(ppli.getRoundedDiscountedPurchaseAmount().getValue());
                    }
                }
            }
        }

        return currencyMnemonic == null ? null : new Money(currencyMnemonic, roundedDiscountedTotalAmount);
    }
}
