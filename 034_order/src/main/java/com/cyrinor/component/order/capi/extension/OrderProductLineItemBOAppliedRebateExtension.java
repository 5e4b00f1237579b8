package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;

import java.util.Collection;
import java.util.Collections;

/**
 * This is the line item counterpart of the order rebate extension. It uses the same EXTENSION_ID
 * string, "AppliedRebate", and is told apart only by the type it extends. The split order totals
 * below are specified to return zero when no split took place or the item was unaffected, so
 * callers should expect a zero amount in those cases, never null. The net, gross and plain
 * variants are separate methods. Callers should not assume one can be calculated from another
 * without knowing the tax mode in use.
 */
public interface OrderProductLineItemBOAppliedRebateExtension<T extends OrderProductLineItemBO>
                extends BusinessObjectExtension<T>
{
    /**
     * Extension Id constant
     */
    static final String EXTENSION_ID = "AppliedRebate";

    /**
     * Returns the total of the item value rebates.
     *
     * @return Money
     */
    Money getItemValueRebatesTotal();

    /**
     * Returns the total of the net item value rebates without their tax.
     *
     * @return Money
     */
    Money getItemValueRebatesTotalNet();

    /**
     * Returns the total of the item value rebates including their tax.
     *
     * @return Money
     */
    Money getItemValueRebatesTotalGross();

    /**
     * Returns the rebate amount for this <code>OrderProductLineItemBO</code> that was taken into account during
     * splitting the order. Returns 0 in case splitting of the order did not take place or if the current line item was
     * not affected.
     *
     * @return Money
     */
    Money getSplitOrderRebateTotal();

    /**
     * Returns the rebate amount for this <code>OrderProductLineItemBO</code> without its tax value that was taken into
     * account during splitting the order. Returns 0 in case splitting of the order did not take place or if the current
     * line item was not affected.
     *
     * @return Money
     */
    Money getSplitOrderRebateTotalNet();

    /**
     * Returns the gross rebate amount for this <code>OrderProductLineItemBO</code> that was taken into account during
     * splitting the order. Returns 0 in case splitting of the order did not take place or if the current line item was
     * not affected.
     *
     * @return Money
     */
    Money getSplitOrderRebateTotalGross();

    /**
     * Returns the total of the item shipping rebates.
     *
     * @return Money
     */
    Money getItemShippingRebatesTotal();

    /**
     * Returns the total of the item shipping rebates without their tax.
     *
     * @return Money
     */
    Money getItemShippingRebatesTotalNet();

    /**
     * Returns the total of the item shipping rebates including their tax.
     *
     * @return Money
     */
    Money getItemShippingRebatesTotalGross();

    /**
     * Fetches the total money value of the applied promotions on this line item.
     *
     * @return a single money value including all applied promotions.
     */
    Money getRebatesTotal();

    /**
     * Fetches the total net money value of the applied promotions on this line item.
     *
     * @return a single money value including all applied promotions.
     */
    Money getRebatesTotalNet();

    /**
     * Fetches the total gross money value of the applied promotions on this line item.
     *
     * @return a single money value including all applied promotions.
     */
    Money getRebatesTotalGross();

    /**
     * Returns all item promotions that have been granted for this line item.
     *
     * @return the collection of item rebate AppliedRebateBO objects
     */
    Collection<? extends AppliedRebateBO> getAppliedRebates();

    /**
     * Returns all applied promotions having the given promotion code.
     *
     * @param promotionCode
     *            the promotion code that is used to filter promotions
     * @return a collection of all applied rebates with given promotion code.
     */
    Collection<? extends AppliedRebateBO> getAppliedRebates(String promotionCode);

    /**
     * Returns all item value promotions of this line item.
     *
     * @return the collection of AppliedRebateBOs
     */
    Collection<? extends AppliedRebateBO> getAppliedItemValueRebates();

    /**
     * Returns all shipping promotions of this line item.
     *
     * @return the collection of applied shipping rebate BO objects
     */
    Collection<? extends AppliedRebateBO> getAppliedItemShippingRebates();

    /**
     * Returns all applied gift rebates for this line item. By default an empty list will be returned.
     *
     * @return the collection of {@link AppliedRebateBO AppliedRebates}
     */
    default Collection<? extends AppliedRebateBO> getAppliedItemGiftRebates()
    {
        // The default is an immutable empty list, so a caller that tries to add to the result gets
        // an UnsupportedOperationException. An implementation that supports gift rebates must
        // override this method, or gifts on the line item will appear to have no rebates. This
        // method and the hidden variant below are independent of each other, so overriding one
        // does not change what the other returns.
        return Collections.emptyList();
    }

    /**
     * Returns all hidden applied gift rebates for this line item. By default an empty list will be returned.
     *
     * @return the collection of {@link AppliedRebateBO AppliedRebates}
     */
    default Collection<? extends AppliedRebateBO> getAppliedItemHiddenGiftRebates()
    {
        // Hidden gift rebates are kept apart from visible ones and also default to an immutable
        // empty list. Code that merges the two lists must copy them into a new collection first,
        // because adding to either default result throws an exception.
        return Collections.emptyList();
    }

    /**
     * Returns the promotion codes used by the applied item promotions.
     *
     * @return a collection of promotion codes
     */
    Collection<String> getAssignedPromoCodes();
}
