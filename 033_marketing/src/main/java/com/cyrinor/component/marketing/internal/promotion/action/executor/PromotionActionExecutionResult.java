package com.cyrinor.component.marketing.internal.promotion.action.executor;

import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds all values needed or changed after the execution of a promotion action.
 */
public class PromotionActionExecutionResult
{
    /**
     * Both flags default to false, so a result reports failure and no reapplication unless an
     * executor sets them.
     */
    private boolean successful;
    private boolean applyAgain;

    /**
     * Null until an executor sets it; a result that returned early carries no spent amount.
     */
    private BigDecimal spentAmount;
    /**
     * Collects every item an execution creates, in insertion order; duplicates are not filtered.
     */
    private final List<ComputedItem> computedItems = new ArrayList<>();
    private ComputedDiscountItem computedDiscountItem;
    /**
     * Null when the execution returned before reaching the container step, such as on restriction.
     */
    private PromotionLineItemContainer promotionLineItemContainer;
    /**
     * Set when a restriction stopped the action; such a result is also unsuccessful.
     */
    private boolean restricted;

    /**
     * Returns true if the execution was successful.
     * 
     * @return Returns true if the execution was successful.
     */
    public boolean isSuccessful()
    {
        return successful;
    }

    /**
     * Set whether the execution was successful.
     * 
     * @param successful whether the execution was successful
     */
    public void setSuccessful(boolean successful)
    {
        this.successful = successful;
    }

    /**
     * Returns the BigDecimal instance of the spent amount.
     * 
     * @return Returns the BigDecimal instance of the spent amount.
     */
    public BigDecimal getSpentAmount()
    {
        return spentAmount;
    }

    /**
     * Sets the BigDecimal instance for the spent amount.
     * 
     * @param spentAmount The BigDecimal instance for the spent amount.
     */
    public void setSpentAmount(BigDecimal spentAmount)
    {
        this.spentAmount = spentAmount;
    }

    /**
     * Returns the promotion line item container.
     * 
     * @return Returns the promotion line item container.
     */
    public PromotionLineItemContainer getPromotionLineItemContainer()
    {
        return promotionLineItemContainer;
    }

    /**
     * Sets the promotion line item container.
     * 
     * @param promotionLineItemContainer The promotion line item container. 
     */
    public void setPromotionLineItemContainer(PromotionLineItemContainer promotionLineItemContainer)
    {
        this.promotionLineItemContainer = promotionLineItemContainer;
    }

    /**
     * Returns true, if the action is applicable again.
     * 
     * @return Returns true, if the action is applicable again.
     */
    public boolean isApplyAgain()
    {
        return applyAgain;
    }

    /**
     * Set whether the action is applicable again.
     * 
     * @param applyAgain whether the action is applicable again
     */
    public void setApplyAgain(boolean applyAgain)
    {
        this.applyAgain = applyAgain;
    }

    /**
     * Return true, if the action is restricted.
     * 
     * @return Returns true, if the action is restricted.
     */
    public boolean isRestricted()
    {
        return restricted;
    }

    /**
     * Set whether the action is restricted.
     * 
     * @param restricted whether the action is restricted
     */
    public void setRestricted(boolean restricted)
    {
        this.restricted = restricted;
    }

    /**
     * Adds a ComputedItem to the list of computed items.
     * 
     * @param item the computedItem.
     */
    public void addComputedItem(ComputedItem item)
    {
        computedItems.add(item);
    }

    /**
     * Adds a collection of ComputedItems to the list of computed Items.
     * 
     * @param items A collection of computedItems.
     */
    public void addComputedItems(Collection<ComputedItem> items)
    {
        // Appends all items in the collection's iteration order after those already present.
        computedItems.addAll(items);
    }

    /**
     * Returns the list of computed items.
     * 
     * @return Returns the list of computed items.
     */
    public Collection<ComputedItem> getComputedItems()
    {
        // Returns the live list, so changes through the returned collection change this result.
        return computedItems;
    }

    /**
     * Returns the ComputedDiscountItem.
     * 
     * @return Returns the ComputedDiscountItem.
     */
    public ComputedDiscountItem getComputedDiscountItem()
    {
        return computedDiscountItem;
    }

    /**
     * Sets the ComputedDiscountItem.
     * 
     * @param computedDiscountItem the ComputedDiscountItem.
     */
    public void setComputedDiscountItem(ComputedDiscountItem computedDiscountItem)
    {
        this.computedDiscountItem = computedDiscountItem;
    }
}
