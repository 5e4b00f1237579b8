package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationListener;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.CostInformationBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.product.capi.VariationInformationBO;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Represents an ordered product line item.
 */
public interface OrderProductLineItemBO extends OrderItemBOProductInformation, OrderItemBOCalculationInformation,
                BusinessObject, BusinessObjectInvalidationListener
{

    /**
     * Get the status of this line item.
     *
     * @return status of this line item.
     */
    String getFulfillmentStatus();

    /**
     * Sets the shipping status of this line item.
     *
     * @param status Fulfillment status.
     * @throws IllegalArgumentException If the given shipping status is not allowed in this order line item.
     */
    void setFulfillmentStatus(String status) throws IllegalArgumentException;

    /**
     * Returns the display name of the status of this line item.
     *
     * @return Display name of the line item status.
     */
    String getFulfillmentStatusDisplayName();

    /**
     * Return the order business object to which the line item is assigned to.
     *
     * @return Order the line item is assigned to.
     */
    OrderBO getOrderBO();

    /**
     * Return a unique position of this PLI in the scope of the order.
     *
     * @return The position of this line item in the overall order.
     */
    int getPosition();

    /**
     * Return quantity of this line item.
     *
     * @return Quantity of the line item.
     */
    Quantity getQuantity();

    /**
     * Return <code>true</code> if this line item is a top level line item, i.e. it is not the child of a bundle line
     * item.
     *
     * @return <code>true</code> if this line item is a top level line item, else <code>false</code>.
     */
    boolean isRootLineItem();

    /**
     * A free gift is a product added automatically to the order by a sales incentive gift deal: no shopper selection is
     * needed
     * - the line item is visible, and placed in the cart with a zero price.
     *
     * @return <code>true</code> if this line item is a free gift, else <code>false</code>.
     */
    boolean isFreeGift();

    /**
     * A hidden gift is a product added automatically to the order by a sales incentive gift deal like a free gift, but
     * no representation of the data entry is shown in the shopper interface: the net and gross price of a line item
     * isn't shown in the shopper interface. As calculable product line item, it is affected by discounts on all
     * products.
     *
     * @return <code>true</code> if this line item is a hidden gift (also a free gift by definition), else
     *         <code>false</code>.
     */
    boolean isHiddenGift();

    /**
     * Returns the price of this gift product line item.
     * <p>
     * Please note that a calculable position always has a price. If no specific amount is configured a zero price is
     * added.
     * </p>
     *
     * @return price of this gift product line item.
     */
    Money getGiftingTotal();

    /**
     * Returns the price net of this gift product line item.
     * <p>
     * Please note that a calculable position always has a price. If no specific amount is configured a zero price is
     * added.
     * </p>
     *
     * @return price net of this gift product line item.
     */
    Money getGiftingTotalNet();

    /**
     * Returns the price gross of this gift product line item.
     * <p>
     * Please note that a calculable position always has a price. If no specific amount is configured a zero price is
     * added.
     * </p>
     *
     * @return price gross of this gift product line item.
     */
    Money getGiftingTotalGross();

    /**
     * Returns the information object for valued variations configured for this order item.
     *
     * @return information object for variations
     */
    VariationInformationBO getVariationInformationBO();

    /**
     * Return SKU of the ordered product.
     *
     * @return ID (SKU) of the ordered product.
     */
    @Deprecated
    String getProductSKU();

    /**
     * Returns <code>true</code> if this line item has certain shipping restrictions.
     *
     * @return <code>true</code> if this line item has certain shipping restrictions, else <code>false</code>.
     */
    boolean hasShippingRestriction();

    /**
     * Return persistent bundled product line items that exist within this product line item.
     *
     * @return a collection of persistent bundled product line items.
     */
    @Deprecated
    Collection<? extends OrderBundledProductLineItemBO> getBundleProductLineItemBOs();

    /**
     * Return the single ship to address for the line item.
     *
     * @return Single ship to address for the line item, or <code>null</code>.
     */
    AddressBO getShipToAddressBO();

    /**
     * Returns a list of singular AppliedTaxes due based on the sales taxes for this Order Line Item.
     *
     * @return An unmodifiable list of sales taxes for this Order Line Item. (could be an empty Collection, so don't use
     *         <code>null</code> checks instead of this it is recommended to use <code>collection.isEmpty()</code>).
     */
    List<? extends AppliedTax> getSalesTaxes();

    /**
     * Returns a list of singular AppliedTaxes due based on the shipping taxes for this Order Line Item.
     *
     * @return An unmodifiable list of shipping taxes for this Order Line Item. (could be an empty Collection, so don't
     *         use <code>null</code> checks instead of this it is recommended to use <code>collection.isEmpty()</code>).
     */
    List<? extends AppliedTax> getShippingTaxes();

    /**
     * Returns the sum of the order line item shipping tax amounts.
     *
     * @return Order line item ship tax total.
     */
    Money getShippingTaxTotal();

    /**
     * Return all duties for the product line item (e.g. for shipment costs or a special fee). The list of
     * {@link CostInformationBO} is unmodifiable.
     *
     * @return The duty information for the product line item (could be an empty collection)
     */
    Collection<CostInformationBO> getDutyBOs();

    /**
     * Get all surcharges that are configured for this calculable line item. This includes surcharges that are
     * distributed from buckets (included in prices), import surcharges, and persistent surcharges (a new list; not
     * <code>null</code>)
     * <p>
     * Note for persistent line items:<br>
     * This information is an invariant.
     * </p>
     *
     * @return all item surcharges of this line item including bucket surcharges, import surcharges and e.g. gift
     *         wrapping surcharges.
     */
    Collection<? extends SurchargeBO> getAllItemSurchargeBOs();

    /**
     * Get persistent surcharges that are configured for this line item. Note that this list does not include tax for the
     * surcharges.
     *
     * @return a new list of <code>SurchargeBO</code>s.
     */
    Collection<? extends SurchargeBO> getItemSurchargeBOs();

    /**
     * Get import surcharges for this product line item.
     * <p>
     * Note for persistent line items: this information is an invariant.
     * </p>
     *
     * @return an unmodifiable list of import surcharges, not <code>null</code>
     */
    Collection<? extends SurchargeBO> getItemImportSurchargeBOs();

    /**
     * Return the desired delivery date for this product line item.
     *
     * @return Desired delivery date.
     */
    Date getDesiredDeliveryDate();

    /**
     * Set the desired delivery date for this product line item.
     *
     * @param desiredDeliveryDate Desired delivery date to set.
     */
    @Deprecated
    void setDesiredDeliveryDate(Date desiredDeliveryDate);

    /**
     * Gets all {@link SurchargeBO}s of type 'distributed bucket surcharge' for this product line item separated from
     * 'normal' surcharges.
     * <p>
     * You can determine the old behaviour by subtracting the return value from the entire set of item surcharges
     * {@link #getAllItemSurchargeBOs()}
     * </p>
     *
     * @return an unmodifiable Collection of 'distributed bucket surcharges', not <code>null</code> , may be empty
     */
    Collection<? extends SurchargeBO> getDistributedBucketSurchargeBOs();

    /**
     * Retrieves the custom attributes for this object.
     *
     * @return The custom attributes for this object.
     */
    Extensible getCustomAttributes();
}
