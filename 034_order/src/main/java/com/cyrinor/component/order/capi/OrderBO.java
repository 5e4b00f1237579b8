package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.CostInformationBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.customertype.CustomerType;
import com.cyrinor.component.pricing.capi.PriceType;
import com.cyrinor.component.user.capi.UserBO;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

/**
 * Represents an order.
 */
public interface OrderBO extends BusinessObject
{
    /**
     * Return the unique URN of the order.
     *
     * @return The unique URN of the order.
     */
    String getURN();

    /**
     * Return the current order status.
     *
     * @return The current order status.
     */
    String getStatus();

    /**
     * Sets the order status.
     *
     * @param status Status value
     * @throws IllegalArgumentException If the provided status is not supported in this order.
     */
    void setStatus(String status) throws IllegalArgumentException;

    /**
     * Sets the order status.
     *
     * @param status Status value
     * @param reason Reason value
     * @param description Reason description value
     * @throws IllegalArgumentException If the provided status is not supported in this order.
     */
    void setStatus(String status, String reason, String description) throws IllegalArgumentException;

    /**
     * Returns the display name of the order status.
     *
     * @return Display name of the status
     */
    String getStatusDisplayName();

    /**
     * Optional reason for the current order status.
     *
     * @return status reason
     */
    String getStatusReason();

    /**
     * Returns the display name of the order status reason
     *
     * @return status reason display name
     */
    String getStatusReasonDisplayName();

    /**
     * Optional reason description for the current order status.
     *
     * @return status reason description
     */
    String getStatusReasonDescription();

    /**
     * Return date, when the order was last updated. The last modification date is only updated after specific
     * operations.
     *
     * @return Last modification date.
     */
    Date getLastModified();

    /**
     * Returns the store which was active and stored in the Order during the order creation process.
     *
     * @return The store that belongs to this sales order.
     */
    String getStore();

    /**
     * Return the document number that was assigned to this order.
     *
     * @return The document number that was assigned to this order.
     */
    String getDocumentNo();

    /**
     * Returns the document no of the requisition this order is based on or <code>null</code> if the order was created
     * directly via checkout.
     *
     * @return Requisition document no.
     */
    String getRequisitionDocumentNo();

    /**
     * Return the date at which the order was creataed.
     *
     * @return Creation date.
     */
    Date getCreationDate();

    /**
     * Return the currency, that was active in the COAbstractSystemPricer during the order creation.
     *
     * @return Currency instance for the order
     */
    Currency getPurchaseCurrency();

    /**
     * Get the currency and locale information that was active in the COAbstractSystemPricer when the user placed the
     * order.
     *
     * @return The currency and locale information.
     */
    LocaleInformation getPurchaseLocale();

    /**
     * Returns the user who created the order.
     *
     * @return User instance of the user who originated the order.
     * @deprecated replaced by getUserBO
     */
    @Deprecated
    User getUser();

    /**
     * Returns the UserBO who created the order.
     *
     * @return The user who originated the order.
     */
    UserBO getUserBO();

    /**
     * Return the e-mail address to which e-mail notifications could be sent to the customer.
     *
     * @return Notification e-mail address.
     */
    String getNotificationEmailAddress();

    /**
     * Set if all the prices in sales order are net prices.
     *
     * @return <code>true</code> if isNetCalculation is true, else <code>false</code>.
     */
    boolean isNetCalculation();

    /**
     * Return the calculation method of the order.
     *
     * @return Calculation method of the order.
     */
    String getCalculationMethod();

    /**
     * Return persistent product line items that exist on first level within this order.
     *
     * @return A collection of persistent product line items on first level, excluding bundle child line items (i.e.
     *         child parts of bundles).
     */
    Collection<? extends OrderProductLineItemBO> getProductLineItemBOs();

    /**
     * Return all persistent product line items that exist within this order, including child line items.
     *
     * @return A collection of all persistent product line items accessible from the order.
     */
    Collection<? extends OrderProductLineItemBO> getAllProductLineItemBOs();

    /**
     * Get a specific product line item within this order, specified by its unique position.
     *
     * @param lineItemID The unique position of the line item within the order.
     * @return Product line item for the given positionID.
     */
    OrderProductLineItemBO getProductLineItemBOByID(String lineItemID);

    /**
     * Returns the sum of the quantities of all product line items.
     *
     * @return The sum of the quantities of all product line items.
     */
    BigDecimal getTotalProductQuantity();

    /**
     * Return whether multiple shipments per order are supported.
     *
     * @return <code>true</code> if multiple shipments per order are supported, else <code>false</code>.
     */
    boolean isMultipleShipmentsSupported();

    /**
     * Return the single ship to address for the complete orders gross or net value.
     *
     * @return single ship to address for the complete orders gross or net value.
     */
    AddressBO getCommonShipToAddressBO();

    /**
     * Return the gifting total for the <b>net</b> calculation method.
     *
     * @return The gifting total for <b>net</b> calculation method.
     * @throws CurrencyException if currency cannot be converted.
     */
    Money getGiftingTotal() throws CurrencyException;

    /**
     * Return the gifting total for the buyer, depending on whether a net or gross calculation has been made.
     *
     * @return The gifting total for gross methods, or gross gifting value for net methods.
     */
    Money getGiftingTotalGross();

    /**
     * Return the gifting total for the buyer, depending on whether a net or gross calculation has been made.
     *
     * @return The gifting total for the net methods, or net gifting value for gross method.
     */
    Money getGiftingTotalNet();

    /**
     * Get all shipping costs that are taken into account for shipping surcharge calculation, including last-order
     * discounts, but without any surcharge applied. In order to retrieve the total gross value including all surcharges,
     * use {@link #getShippingTotal()} instead.
     *
     * @return The total of the basket shipping costs including last-order discounts, without any surcharges.
     */
    @Deprecated
    Money getShippingTotalWithoutSurcharges();

    /**
     * Return the grand shipping total of all product line items (excluding all shipping surcharges) in the same
     * currency, without gift item prices.
     *
     * @return Sum of the total shipping costs of this order in this order's currency.
     */
    Money getShippingTotal();

    /**
     * Return the sum of 'shipping total' and the surcharges on the shipping costs depending on whether the order is a
     * net or gross order
     *
     * @return shipping total gross value
     */
    Money getShippingDiscountedTotalGross();

    /**
     * Return the sum of 'shipping total net' and the surcharges on the shipping costs depending on whether the order is
     * a net or gross order
     *
     * @return shipping total net value
     */
    Money getShippingDiscountedTotalNet();

    /**
     * Returns the total order shipping costs without taxes.
     *
     * @return The total net order shipping costs.
     */
    Money getShippingTotalNet();

    /**
     * Returns the total order shipping costs including taxes.
     *
     * @return the total gross order shipping costs.
     */
    Money getShippingTotalGross();

    /**
     * Returns a collection of {@link AppliedTax}s for order shipping costs specified by tax rate.
     *
     * @return A collection of {@link AppliedTax}.
     */
    Collection<? extends AppliedTax> getShippingTaxTotalsByTaxRate();

    /**
     * Returns a collection of {@link AppliedTax}s for order shipping costs specified by tax amount.
     *
     * @return A collection of {@link AppliedTax}.
     */
    Collection<? extends AppliedTax> getShippingCostsGroupedByTaxRate();

    /**
     * Returns the sum of the order shipping tax amounts.
     *
     * @return Order shipping tax total.
     */
    Money getShippingTaxTotal();

    /**
     * Return the default address where the invoice of the order was sent to. Otherwise an exception is thrown.
     *
     * @return The default address for the invoice receipt.
     */
    AddressBO getInvoiceToAddressBO();

    /**
     * Return the net basket total without limited tender price items, at this order's purchase date.
     *
     * @return The basket total minus limited tender price items (net) in this order's currency.
     */
    Money getBasketTotalPriceMinusLimitedTenderNet();

    /**
     * Return the gross basket total without limited tender price items, at this order's purchase date.
     *
     * @return The basket total minus limited tender price items (gross) in this order's currency.
     */
    Money getBasketTotalPriceMinusLimitedTenderGross();

    /**
     * Return the total price of all line items with type "limitedTenderPrice". If the category <code>allowed</code > is
     * not <code>null</code> only those limited tender price items whether their
     * {@link LimitedTenderPriceRepository#ALLOWED_ATTR_ALL} attribute is set to true or whether its value is included
     * in <code>allowed</code> are included.
     * <p>
     * Mixed currencies are taken into account.
     *
     * @return The total price of all limited tender items in the requested currency or in the calculation currency, if
     *         the requested currency is not set.
     * @deprecated use {@link #getProductConfigurationTotal()} instead
     */
    @Deprecated
    Money getLimitedTenderTotal();

    /**
     * Return the repository id of the order, if it is persistent, otherwise <code>null</code>.
     *
     * @return The persistent repository id.
     */
    @Deprecated
    String getRepositoryID();

    /**
     * Returns the total price of all line items with type "configured product". If the category <code>allowed</code> is
     * not <code>null</code> only those configured products whether their {@link ProductConfiguration#ALLOWED_ATTR_ALL}
     * attribute is set to true or whether its value is included in <code>allowed</code> are taken into account.
     * <p>
     * Mixed currencies are taken into account.
     *
     * @return The total price of all configured products in the requested or in the calculation currency, if the
     *         requested currency is not set.
     */
    @Deprecated
    Money getProductConfigurationTotal();

    /**
     * Returns a collection of {@link AppliedTax}s for all order product line item sales taxes specified by tax rate.
     *
     * @return A collection of {@link AppliedTax}s.
     */
    Collection<? extends AppliedTax> getSalesTaxTotalsByTaxRate();

    /**
     * Returns the total order sales tax amount.
     *
     * @return Order sales tax total.
     */
    Money getSalesTaxTotal();

    /**
     * Return a list of {@link AppliedTax}s for the payment tax component specified by taxRate.
     *
     * @return A collection of {@link AppliedTax}s
     */
    Collection<? extends AppliedTax> getPaymentTaxTotalsByTaxRate();

    /**
     * Return a list of {@link AppliedTax}s which include all non-line items specific taxes like shipping taxes, payment
     * taxes, etc. specified by tax rate. Product line items (plis) own taxes (sales taxes), surcharges of plis and
     * duties of plis are excluded.
     *
     * @return A collection of {@link AppliedTax}s
     */
    Collection<? extends AppliedTax> getTaxTotalsByTaxRate();

    /**
     * Return the order tax total. The total order tax is the sum of the all sales taxes, shipping taxes, order payment
     * taxes and possibly other taxes.
     *
     * @return The overall order tax total amount.
     */
    Money getTaxTotal();

    /**
     * Returns total sum of all order surcharges, except those configured with the surcharge type
     * 'distributedBucketSurcharge' which has been distributed to line items prices.
     *
     * @return Total order surcharge.
     * @deprecated method will be replaces with getSurchargeTotalNet to be compatible with
     *             {@link com.cyrinor.component.calculation.capi.orderprocess.OrderCostingResult#getSurchargeTotalNet()}
     */
    @Deprecated
    Money getSurchargeTotal();

    /**
     * Returns total net sum of all order surcharges, except those configured with the surcharge type
     * 'distributedBucketSurcharge' which has been distributed to line items prices.
     *
     * @return Total net order surcharge.
     * @see com.cyrinor.component.calculation.capi.orderprocess.OrderCostingResult#getSurchargeTotalNet()
     */
    Money getSurchargeTotalNet();

    /**
     * Returns the total sum of all order surcharges taxes.
     *
     * @return surcharges tax total.
     */
    Money getSurchargeTaxTotal();

    /**
     * Returns the total sum of all order surcharges including taxes.
     *
     * @return total gross order surcharge.
     */
    Money getSurchargeTotalGross();

    /**
     * Gets the sum of all {@link SurchargeBO}s inclusive taxes grouped by type. The {@link SurchargeBO#getType()} is
     * used as grouping criterion. In any case, the first {@link SurchargeBO} in the collection returned by
     * {@link #getAllItemSurchargeBOs()} containing more than zero amounts in type or gross will be considered.
     * <p>
     * If untaxed amounts of <code>SurchargeBO</code>s are to be grouped please use
     * {@link #getItemSurchargeTotalsByType()}. The order of iteration over the <code>SurchargeBO</code>s is stable and
     * defined by the return type of {@link #getAllItemSurchargeBOs()}. However, this method in its default
     * implementation corresponds to {@link #getSurchargeBOs()} in {@link OrderProductLineItemBO} which defines no order.
     * </p>
     *
     * @return a mapping from {@link SurchargeBO#getType()} to the corresponding {@link SurchargeBO} with the taxed costs
     *         belonging to this type, must not be <code>null</code>, can be empty
     */
    Collection<? extends SurchargeBO> getItemSurchargeTotalsByType();

    /**
     * Gets the sum of all {@link com.cyrinor.component.calculation.capi.orderprocess.price.PriceBO}s inclusive taxes
     * which have their distributeSurcharges flag set to true, grouped by type. The
     * {@link SurchargeBO#getType()} is used as grouping criterion. In any case, the first
     * {@link SurchargeBO} in the collection returned by {@link #getAllItemSurchargeBOs()} containing more than zero
     * amounts in <i>net</i> or <i>gross</i> will be considered.
     * <p>
     * To group <i>untaxed</i> amounts of <code>SurchargeBO</code>s, use {@link #getItemSurchargeTotalsByType()}. The
     * order of iteration over the <code>SurchargeBO</code>s is stable and defined by the return type of
     * {@link #getAllItemSurchargeBOs()}. However, this method in its default implementation corresponds to
     * {@link #getSurchargeBOs()} in {@link OrderProductLineItemBO} which defines no order.
     * </p>
     *
     * @return a mapping from {@link SurchargeBO#getType()} to the corresponding {@link SurchargeBO} with the taxed
     *         costs belonging to this type, must not be <code>null</code>, can be empty
     */
    Collection<? extends SurchargeBO> getBucketSurchargeTotalsByType();

    /**
     * Returns the total sum of duties and surcharges including item and bucket surcharges.
     *
     * @return total sum of duties and surcharges.
     */
    Money getDutiesAndSurchargesTotal();

    /**
     * Return all duties for the price component of the order (e.g. for shipment costs or a special fee). The list of
     * {@link CostInformationBO} is unmodifiable.
     *
     * @return The duty information for the order (could be an empty collection)
     */
    Collection<CostInformationBO> getDuties();

    /**
     * Returns the total sum of taxes, duties and surcharges including item and bucket surcharges.
     *
     * @return total sum of taxes, duties and surcharges
     */
    Money getTaxesDutiesAndSurchargesTotal();

    /**
     * Return the sum of the prices of all product line items (excluding all surcharges) in this order's currency and
     * without gift item prices
     *
     * @return subtotal price.
     */
    Money getItemSubtotal();

    /**
     * Return the sum of the gross prices of all product line items (excluding all surcharges) in this order's currency
     * and without gift item prices
     *
     * @return subtotal item gross price.
     */
    Money getItemSubtotalGross();

    /**
     * Return the sum of the net prices of all product line items (excluding all surcharges) in this order's currency
     * and without gift item prices.
     *
     * @return The item subtotal price in net calculation method (net price)
     */
    Money getItemSubtotalNet();

    /**
     * Return the sum of all discounted item prices in the order's currency, without gift item prices.
     *
     * @return The sum of all discountet product line item prices.
     */
    Money getDiscountedItemSubtotal();

    /**
     * Return the sum of all discounted net item prices in the order's currency, without gift item prices.
     *
     * @return The sum of all discountet product line item net prices.
     */
    Money getDiscountedItemSubtotalNet();

    /**
     * Return the sum of all discounted gross item prices in the order's currency, without gift item prices.
     *
     * @return The sum of all discountet product line item gross prices.
     */
    Money getDiscountedItemSubtotalGross();

    /**
     * Return the grand total price of all order items (net) in the current orders' currency and without gift item
     * prices. The order's purchase currency and locale is used for the calculations.
     *
     * @return Grand total (net) in the order's purchase currency.
     */
    Money getGrandTotalNet();

    /**
     * Return the grand total price of all order items (gross) in the current orders' currency and without gift item
     * prices. The order's purchase currency and locale is used for the calculations.
     *
     * @return Grand total (gross) in the order's purchase currency.
     */
    Money getGrandTotalGross();

    /**
     * Retrieves the custom attributes for this object.
     *
     * @return The custom attributes for this object.
     */
    Extensible getCustomAttributes();

    /**
     * Returns the {@link OrderBORepository} from which this {@link OrderBO} was retrieved or <code>null</code> if it is
     * transient.
     *
     * @return OrderBORepository from which this {@link OrderBO} was retrieved.
     */
    OrderBORepository getRepository();

    /**
     * Return the customer of the order. If this cannot be be determined <code>null</code>.
     *
     * @return Customer assigned to this order.
     */
    CustomerBO getCustomerBO();

    /**
     * Returns the customer tax ID.
     *
     * @return customer tax ID.
     */
    String getCustomerTaxID();

    /**
     * Returns the external reference ID.
     *
     * @return external reference ID.
     */
    String getExternalReferenceID();

    /**
     * Returns the buyer first name.
     *
     * @return buyer first name.
     */
    String getBuyerFirstName();

    /**
     * Returns the buyer last name.
     *
     * @return buyer last name.
     */
    String getBuyerLastName();

    /**
     * Returns the buyer number.
     *
     * @return buyer number.
     */
    String getBuyerNo();

    /**
     * Returns the customer type.
     *
     * @return customre type.
     */
    CustomerType getCustomerType();

    /**
     * Returns the customer number.
     *
     * @return customer number
     */
    String getCustomerNo();

    /**
     * Returns price display additional text.
     *
     * @return price display additional text.
     */
    String getPriceDisplayAdditionalText();

    /**
     * Returns display name of price display type.
     *
     * @return display name of price display type.
     */
    String getPriceDisplayTypeName();

    /**
     * Returns price display type.
     *
     * @return price display type.
     */
    PriceType getPriceDisplayType();

    /**
     * The quantity of products in this order that will be shipped by email.
     *
     * @return The quantity of email-delivered products
     */
    default BigDecimal getShippedByEmailProductsQuantity()
    {
        // Orders with no email-delivered products need not override this. Returning zero rather
        // than null lets callers add the result to other quantities without a null check.
        // BigDecimal is immutable, so handing out the shared ZERO constant exposes no state a
        // caller could change.
        return BigDecimal.ZERO;
    }

    /**
     * Returns a map of Money objects indexed by their tax rates in BigDecimal format used for tax handling during
     * checkout. If the Money object is positive, it represents a surcharge. If it is negative, it represents a
     * last-order discount.
     *
     * @return a non-null map with no null values or keys
     */
    default Map<BigDecimal, Money> getTaxableAmountTotalsByTaxRate()
    {
        // This default keeps the non-null contract with an empty, immutable map. Callers that
        // iterate it simply do nothing, and any put or remove throws
        // UnsupportedOperationException, so a caller that wants to collect amounts must copy into
        // its own map first. Implementations that override it key by BigDecimal, whose equals
        // compares scale as well as value: new BigDecimal("19.0") and new BigDecimal("19.00") are
        // two different keys, so rates that belong together must be brought to one scale before
        // being put. A HashMap rejects neither null keys nor null values, so the no-null rule has
        // to be kept by the code that fills the map.
        return Collections.emptyMap();
    }

    /**
     * Returns a map of shipping tax total amounts indexed by their tax rates in BigDecimal format used for tax handling
     * during checkout. If the Money object is positive, it represents a surcharge. If it is negative, it represents a
     * last-order discount.
     *
     * @return a non-null map with no null values or keys
     */
    default Map<BigDecimal, Money> getShippingTaxableAmountTotalsByTaxRate()
    {
        // This has the same empty, immutable default as the overall taxable amounts. An
        // implementation may override only some of these maps and leave the others empty, so an
        // empty shipping map does not show that the order carries no shipping tax. Keys follow the
        // same BigDecimal scale rule: 7.0 and 7.00 are separate entries.
        return Collections.emptyMap();
    }

    /**
     * Returns a map of sales tax total amounts indexed by their tax rates in BigDecimal format used for tax handling
     * during checkout. If the Money object is positive, it represents a surcharge. If it is negative, it represents a
     * last-order discount.
     *
     * @return a non-null map with no null values or keys
     */
    default Map<BigDecimal, Money> getSalesTaxableAmountTotalsByTaxRate()
    {
        // This is empty by default, like the two maps above. Values may be negative for last-order
        // discounts, so the sum of all entries can be lower than the sum of the positive ones. For
        // example, 20.00 at one rate and -5.00 at another sum to 15.00.
        return Collections.emptyMap();
    }

    /**
     * Indicates whether this object is marked for deletion.
     *
     * @return {@code true} if this object should be deleted; {@code false} otherwise.
     */
    default boolean isToBeDeleted()
    {
        // Without an override this stays false whatever was passed to setToBeDeleted, because that
        // default keeps no state. Code that relies on deletion marking needs an implementation
        // that overrides both methods together.
        return false;
    }

    /**
     * Flag this object for deletion or mark it as to be retained.
     *
     * @param toBeDeleted {@code true} to mark the object for deletion; {@code false} to keep it.
     */
    default void setToBeDeleted(boolean toBeDeleted)
    {
    }
}
