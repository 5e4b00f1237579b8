package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBORepository;
import com.cyrinor.component.address.capi.handler.AddressCreationResult;
import com.cyrinor.component.basket.internal.AddToBasketResultsImpl;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.CostInformationBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.pricing.capi.PriceType;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.user.capi.UserBO;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The interface BasketBO is the central lifecycle BO. You can access product line items, service line items, prices,
 * taxes, all totals etc. Note: Several prices are calculated/retrieved from the calculation and may be null, if the
 * calculation has not been performed yet.
 */
public interface BasketBO extends BusinessObject, AddressBORepository
{
    /**
     * Deletes this basket.
     */
    void delete();

    /**
     * Returns the id of this basket.
     */
    String getBasketID();

    /**
     * Returns the basket document no, which is auto-generated.
     */
    String getDocumentNo();

    /**
     * {@link #getRequisitionDocumentNo()}
     * Returns the basket document no, which is auto-generated. It is used for sequentially numbering the recurring order
     * belonging to a subscription. The format can be freely defined.
     */
    @Deprecated
    String getRecurringOrderDocumentNo();

    /**
     * Returns the basket document no, which is auto-generated. It is used for sequentially numbering the requisition belonging
     * to a basket. The format can be freely defined.
     */
    String getRequisitionDocumentNo();

    /**
     * Returns the creation date of the basket
     */
    Date getCreationDate();

    /**
     * Returns the current {@link BasketProductLineItemSplitInfoMap}. This map contains the relationship between all
     * product line items and their split info. Based on this info, customers can create split baskets manually or
     * automatically.
     * 
     * @see #setPLISplitInfoMap(BasketProductLineItemSplitInfoMap, BasketProductLineItemSplitInfoMergeStrategy)
     * @param splitStrategy the strategy for getting split info
     * @return the split info
     */
    BasketProductLineItemSplitInfoMap getPLISplitInfoMap(BasketProductLineItemSplitStrategy splitStrategy);

    /**
     * Splits the basket using the given provided {@link BasketProductLineItemSplitInfoMap}. All product line items will
     * be split based on their assigned {@link BasketProductLineItemSplitInfo} from the given map. For all split info
     * entries, which do not have a product line assigned with, new product line items will be created and assigned.
     * 
     * @param splitInfoMap the map with split info
     * @param mergeStrategy the merge strategy for quantities and addresses, if the split info matches multiple existing
     *            product line items
     */
    Map<BasketProductLineItemSplitInfo, BasketProductLineItemBO> setPLISplitInfoMap(BasketProductLineItemSplitInfoMap splitInfoMap,
                                                                                    BasketProductLineItemSplitInfoMergeStrategy mergeStrategy);

    /**
     * Convenience method to provide a simple mechanism to clone the given ProductLineItemBO and add it to the basket.
     * 
     * @param productLineItemBO the basket product line item, which will be cloned
     * @return the clone of the given basket product line item
     */
    BasketProductLineItemBO cloneProductLineItemBO(BasketProductLineItemBO productLineItemBO);

    /**
     * Removes the given basket product line item.
     * 
     * @deprecated Please use {@link BasketBO#removeLineItem(BasketProductLineItemBO)}
     */
    @Deprecated
    void removeProductLineItemBO(BasketProductLineItemBO lineItemBO);

    /**
     * Removes product line items.
     * 
     * @param productLineItems line items to be removed from the basket
     * @deprecated Each product line item should removed separately by {@link BasketBO#removeLineItem(BasketProductLineItemBO)}
     */
    @Deprecated
    void removeProductLineItemBOs(Iterator<BasketProductLineItemBO> productLineItems);

    /**
     * Returns the id of the calculation rule set being used.
     */
    String getCalculationRuleSetID();

    /**
     * Returns the default currency of the basket.
     */
    String getDefaultCurrency();

    /**
     * Return operational product line items of the basket.
     * 
     * @return {@code Collection<? extends }{@link BasketProductLineItemBO}
     *         {@code >}
     */
    Collection<? extends BasketProductLineItemBO> getProductLineItemBOs();

    /**
     * Returns the operational product line items of the basket.
     * 
     * @return the product line items
     * @deprecated please use {@link #getProductLineItemBOs()} instead
     */
    @Deprecated
    Collection<? extends BasketProductLineItemBO> getProductLineItems();

    /**
     * Returns the subtotal of the basket.
     * 
     * @see BasketBO#getItemSubtotal().
     * @return the subtotal
     * @deprecated please use {@link #getItemSubtotal()} instead
     */
    @Deprecated
    Money getSubtotalAmount();

    /**
     * Returns the gross or net subtotal of the product line items (without any surcharges) for this basket. The item amount is
     * calculated by adding the individual line item amounts and adding pro-rata discounts or surcharges.
     * 
     * @return the gross or net product line item total
     */
    Money getItemSubtotal();

    /**
     * Returns the gross subtotal of the product line items (without any surcharges) for this basket. The item amount is
     * calculated by adding the individual line item amounts and adding pro-rata discounts or surcharges. This is based on gross
     * prices.
     * 
     * @return the gross product line item total
     */
    Money getItemSubtotalGross();

    /**
     * Returns the net subtotal of the product line items (without any surcharges) for this basket. The item amount is
     * calculated by adding the individual line item amounts and adding pro-rata discounts or surcharges. This is based on net
     * prices.
     * 
     * @return the net product line item total
     */
    Money getItemSubtotalNet();

    /**
     * Returns the discounted gross or net subtotal of the product line items (without any surcharges) for this basket. The item amount is
     * calculated by adding the individual line item amounts and adding pro-rata discounts or surcharges.
     * 
     * @return the discounted gross or net product line item total
     */
    Money getDiscountedItemSubtotal();

    /**
     * Returns the discounted gross subtotal of the product line items (without any surcharges) for this basket. The item amount
     * is calculated by adding the individual line item amounts and adding pro-rata discounts or surcharges.
     * 
     * @return the discounted gross product line item total
     */
    Money getDiscountedItemSubtotalGross();

    /**
     * Returns the discounted net subtotal of the product line items (without any surcharges) for this basket. The item amount is
     * calculated by adding the individual line item amounts and adding pro-rata discounts or surcharges.
     * 
     * @return the discounted net product line item total
     */
    Money getDiscountedItemSubtotalNet();

    /**
     * Returns the total of the basket, ignoring extended surcharge modifications. Includes all surcharges (Shipping,
     * Blankets, Item, etc.), extended price modifications, account limits, and calculated payment based message descriptors.
     * If shipping is not included or enabled in the system, the shipping total will not be included in this price total.
     * 
     * @return Total of the basket amount.
     */
    @Deprecated
    Money getTotalAmount();

    /**
     * Checks method checks, that the basket object has a valid shipping methods.
     * 
     * @return True: if all shipping methods is correct. False: if not all shipping methods have correct values.
     */
    boolean verifyShippingMethods();

    /**
     * Checks, whether basket contains ships items to multiple shipments.
     * 
     * @return true if basket splits the content into multiple shipments.
     */
    @Deprecated
    boolean isMultipleShippments();

    /**
     * Returns a BasketServiceLineItemBO of a given ProductLineItem.
     * 
     * @return The linked BasketServiceLineItem
     */
    BasketServiceLineItemBO getBucketServiceLineItemBO(BasketProductLineItemBO productLineItemBO);

    /**
     * Returns whether or not the basket has gifting costs.
     */
    boolean hasGiftingCosts();

    /**
     * Gets the Gifting total amount for all items in the bucket.
     * 
     * @throws CurrencyException on currency errors
     */
    Money getGiftingTotal() throws CurrencyException;

    /**
     * Returns total gifting costs for all buckets. The value is calculated and not summarized.
     * 
     * @return the total gifting costs for all buckets 
     */
    Money getGiftingTotalGross();

    /**
     * Returns net gifting costs for all buckets. The value is calculated and not summarized.
     * 
     * @return the net gifting costs for all buckets 
     */
    Money getGiftingTotalNet();

    /**
     * Returns whether or not the basket has product configuration costs.
     */
    boolean hasProductConfigurationCosts();

    /**
     * Returns the product configuration costs for the entire basket starting from the first
     * {@link BasketProductLineItemBO} in the bucket and summarizing all product configuration costs across all
     * {@link BasketProductLineItemBO}s in the bucket.
     * 
     * @return product configuration costs
     * @throws CurrencyException on currency errors
     */
    @Deprecated
    Money getProductConfigurationCosts() throws CurrencyException;

    /**
     * Returns the total product configuration costs for all buckets. The value is a summary.
     * 
     * @return the costs for the entire basket
     * @throws CurrencyException on currency errors
     */
    @Deprecated
    Money getProductConfigurationTotal() throws CurrencyException;

    /**
     * Calculates the total sales tax amount by adding the sales tax amounts of
     * the product line items and service line items.
     * 
     * @throws CurrencyException on currency errors
     * @return sales tax
     * @deprecated please use {@link #getSalesTaxTotal()}.
     */
    @Deprecated
    Money getSalesTaxesAmount() throws CurrencyException;

    /**
     * Calculates the total sales tax by adding the sales tax of the
     * product line items and service line items.
     * 
     * @return the total sales tax.
     */
    Money getSalesTaxTotal();

    /**
     * Returns the total tax amount by summarizing the values of all tax rates returned by the
     * {@link AppliedTax#getValue()} for the whole basket.<BR>
     * Calculates the total sales tax amount by adding the sales tax amounts of
     * the product line items and service line items.
     */
    Money getTaxTotal();

    /**
     * Returns the sales tax totals by tax rate.
     * 
     * @return {@code Collection<? extends }{@link AppliedTax}
     *         {@code >} {@link List} of sales tax totals grouped by different tax rates
     */
    Collection<? extends AppliedTax> getSalesTaxTotalsByTaxRate();

    /**
     * Returns the payment tax totals (e.g. VAT for payment instruments) by tax rate.
     * 
     * @return {@code Collection<? extends }{@link AppliedTax}
     *         {@code >} {@link List} of totals grouped by different tax rates
     */
    Collection<? extends AppliedTax> getPaymentTaxTotalsByTaxRate();

    /**
     * Returns the total taxes by tax rate.
     * 
     * @return {@code Collection<? extends }{@link AppliedTax}
     *         {@code >} {@link List} of sales tax totals grouped by different tax rates
     */
    Collection<? extends AppliedTax> getTaxTotalsByTaxRate();

    /**
     * This method calculates and accumulates all sales taxes for the
     * entire cart as a list.
     * 
     * @return all taxes
     * @deprecated please use getSalesTaxTotalsByTaxRate to get the sales taxes by tax rate
     */
    @Deprecated
    List<? extends AppliedTax> getSalesTaxes();

    /**
     * Calculates the total duties and surcharges, comprising all additional
     * handling fees, gifting fees, and duties and surcharges (if they have not
     * been added to the summarized total product line item or service line
     * item amount).
     * The value is not a summary - only unique costs are considered. Duplicates are removed.
     * 
     * @return surcharges
     */
    public Money getDutiesAndSurchargesTotal();

    /**
     * Returns the total surcharge cost amount by summarizing all Surcharges. <BR>
     * The value is a summary - all shipments are summarized and
     * all item level surcharges are summarized pro cost type grouped in general surcharges.
     * 
     * @deprecated please use {@link #getDutiesAndSurchargesTotal()} but keep care, that this method now
     *             provide the result that every cost information is unique
     * @return the duties or surcharges for the entire basket starting from the first product line item. The product
     *         costs
     *         are grouped according to their type and summarized.
     */
    @Deprecated
    Money getSurchargeTotal();

    /**
     * Returns the total net surcharge cost amount by summarizing all Surcharges. <BR>
     * The value is a summary - all shipments are summarized and
     * all item level surcharges are summarized pro cost type in general surcharges.
     * 
     * @return the duties or surcharge costs for the entire basket.
     */
    Money getSurchargeTotalNet();

    /**
     * Returns the total surcharge tax amount by summarizing all Surcharges. <BR>
     * The value is a summary - all shipments are summarized and
     * all item level surcharges are summarized pro cost type in general surcharges.
     * 
     * @return the surcharges duties costs for the entire basket.
     */
    Money getSurchargeTaxTotal();

    /**
     * Returns the total gross surcharge cost amount by summarizing all Surcharges. <BR>
     * The value is a summary - all shipments are summarized and
     * all item level surcharges are summarized pro cost type in general surcharges.
     * 
     * @return the duties or surcharge costs for the entire basket.
     */
    Money getSurchargeTotalGross();

    /**
     * Take all available {@link CostInformationBO} of the order and return all duty {@link CostInformationBO}.
     * 
     * @return A collection of duty {@link CostInformationBO}
     */
    Collection<CostInformationBO> getDuties();

    /**
     * Returns the combined tax, duties, and surcharges total amount. This method is the combination of
     * {@link #getSalesTaxTotal()} and {@link #getDutiesAndSurchargesTotal()}.
     * 
     * @return combined tax, duties and surcharges total
     */
    public Money getTaxesDutiesAndSurchargesTotal();

    /**
     * Returns shipping tax total amount. 
     * 
     * @return the shipping tax total
     */
    Money getShippingTaxTotal();

    /**
     * Returns shipping tax totals by tax rate.
     * 
     * @return {@code List<? extends }{@link AppliedTax}
     *         {@code >} {@link List} of shipping tax totals grouped by different tax rates
     */
    List<? extends AppliedTax> getShippingTaxTotalsByTaxRate();

    /**
     * Returns the count of shipping buckets in this order (that is, count of
     * {@link BasketPriceBucketBO} objects).
     * This is impossible to calculate in the middle of basket manipulations as there may be predefined BasketPriceBucketBO that
     * have no items yet.
     * 
     * @return the count of shipping buckets
     */
    @Deprecated
    int getShippingBucketsCount();

    /**
     * Is this system or platform configuration using multiple shippments for baskets and orders.
     * 
     * @return if this system support multiple shippments
     */
    boolean isMultipleShipmentsSupported();

    /**
     * Returns the currency code the product was purchased in.
     * 
     * @return The currency code.
     */
    String getPurchaseCurrencyCode();

    /**
     * @return the shipping price as a Money object.
     * @deprecated use {@link #getShippingTotal()}
     */
    @Deprecated
    Money getShippingPrice();

    /**
     * Returns the shipping total of the bucket.
     * For backward compatibility when shipping is not included or enabled in the system, the shipping
     * price total will be 0.
     * 
     * @return the shipping total
     */
    Money getShippingTotal();

    /**
     * Returns the discounted gross shipping total.
     * 
     * @return the discounted gross shipping total
     */
    Money getShippingDiscountedTotalGross();

    /**
     * Returns the discounted net shipping total.
     * 
     * @return the discounted net shipping total
     */
    Money getShippingDiscountedTotalNet();

    /**
     * Returns the undiscounted gross shipping total.
     * 
     * @return the undiscounted gross shipping total
     */
    Money getShippingTotalGross();

    /**
     * Returns the undiscounted net shipping total.
     * 
     * @return the undiscounted net shipping total
     */
    Money getShippingTotalNet();

    /**
     * The entire shipping cost price without surcharges.<BR>
     * If shipping is not included or enabled in the system, the shipping
     * price total will be 0.
     * 
     * @return the money object with the shipping total.
     */
    Money getShippingTotalWithoutSurcharges();

    /**
     * Returns whether this basket is expired.
     * 
     * @return true if the basket is expired
     */
    boolean isExpired();

    /**
     * @return the grand total of gross prices of the basket. Total includes all surcharges (shipping,
     *         blankets, item,
     *         etc.), taxes, and surcharge and tax price modifications, account limits, and calculated payment based message
     *         descriptors.
     */
    Money getGrandTotalGross();

    /**
     * @return the grand total of net prices of the basket. Total includes all surcharges (shipping,
     *         blankets, item,
     *         etc.), taxes, and surcharge and tax price modifications, account limits, and calculated payment based
     *         message
     *         descriptors.
     */
    Money getGrandTotalNet();

    /**
     * Returns the custom attributes of this basket. Use these fields if you need to store additional information on basket
     * level. For product line item level attributes use {@link ProductLineItemBO#getCustomAttributes()}
     */
    Extensible getCustomAttributes();

    /**
     * @return the number of product line items in the basket.
     * @deprecated Use {@code getProductLineItemBOs().size()} instead
     */
    @Deprecated
    int getProductLineItemsCount();
    
    /**
     * Total Quantity of products of type {@link PLITypes#TYPE_PRODUCT}. 
     */
    BigDecimal getTotalProductQuantity();
    
    /**
     * Returns the total quantity of products belonging to this PLI of type electronic fulfillment (shipped by email).
     */
    BigDecimal getShippedByEmailProductsQuantity();

    /**
     * Returns the operational service line items of the basket.
     * 
     * @return {@code Collection<? extends }{@link BasketServiceLineItemBO}
     *         {@code >}
     */
    Collection<? extends BasketServiceLineItemBO> getServiceLineItemBOs();

    /**
     * Returns the operational service line items of the basket.
     * 
     * @return the set of the operational service line items.
     * @deprecated please use {@link #getServiceLineItemBOs()} instead
     */
    @Deprecated
    Collection<? extends BasketServiceLineItemBO> getServiceLineItems();

    /**
     * Returns the basket product line item contained in this BasketBO whose product line item ID matches the given one.
     * 
     * @param id product line item ID
     * @return the corresponding product line item, or null if no line item matches the given ID.
     */
    BasketProductLineItemBO getProductLineItemBOByID(String id);

    /**
     * Gets the ID of the Order. A Basket corresponds one to one to an order before the order is placed. Hence, the
     * basket and order share the same ID once the basket is placed.
     * 
     * @return the Id of the order
     */
    @Override
    String getID();

    /**
     * Returns the user for this basket
     * 
     * @return the User
     * @deprecated use {@link #getUserBO()}
     */
    @Deprecated
    public User getUser();

    /**
     * Returns the UserBO for this basket.
     * 
     * @return the UserBO
     */
    UserBO getUserBO();

    /**
     * Returns the customer for this basket. If the basket is anonymous, or no associated customer is found this method
     * direct passes a null value.
     * 
     * @return The customer of this basket
     */
    CustomerBO getCustomerBO();

    /**
     * This method is used to return the formatted Total Price of the basket minus the limited tender net total. Thereby
     * all taxes in addition to the gross price are removed as these taxes belong to the limited tender amount
     * 
     * @return money Formatted Total Price minus limited tender net
     */
    Money getBasketTotalPriceMinusLimitedTenderNet();

    /**
     * This method is used to return the gross Total Price of the basket minus the limited tender gross.
     * 
     * @return money Gross Total Price minus limited tender gross
     */
    Money getBasketTotalPriceMinusLimitedTenderGross();

    /**
     * Returns a Money object with the summarized amount for all Gift Certificate Payment Instruments associated to
     * this order.
     * 
     * @return The amount of all "Gift Certificate" Payment Instruments applied to the order header.
     */
    @Deprecated
    Money getLimitedTenderTotal();

    /**
     * Returns the hash code value for this basket.
     * 
     * @return hash code value for this basket
     */
    @Override
    int hashCode();

    /**
     * Checks whether the given object has the same object identity as this basket.
     * 
     * @param object object to compare with this basket
     * @return true if the given object has the same object identity as this basket, otherwise false
     */
    @Override
    boolean equals(Object object);

    /**
     * Returns a boolean as a return code as an indicator if the price calculation is done.
     * 
     * @return true if the price calculation has been performed for this basket, otherwise false
     */
    boolean isTaxCalculated();

    /**
     * Returns all product line items of this basket including those from the service line items.
     * 
     * @return all product line items assigned to this basket
     */
    Collection<? extends BasketProductLineItemBO> getAllProductLineItemBOs();

    /**
     * Gets the {@link SurchargeBO} summary overlapping pro Type for the Item.
     * 
     * @return collection of the Surcharges of the Item assigned to this basket grouped by SurchargeType
     */
    Collection<? extends SurchargeBO> getItemSurchargeTotalsByType();

    /**
     * Gets the {@link SurchargeBO} summary overlapping pro Type for the shipping method.
     * 
     * @return collection of the Surcharges of the shipping method assigned to this basket grouped by SurchargeType
     */
    Collection<? extends SurchargeBO> getBucketSurchargeTotalsByType();

    /**
     * Returns the external order reference ID of this order, which can be used to associate the order with other external
     * systems.
     * 
     * @return the external order reference ID
     */
    String getExternalOrderReferenceID();

    /**
     * Sets the external order reference ID of this order, which can be used to associate the order with other external
     * systems.
     * 
     * @param externalOrderReferenceID the external order reference ID
     */
    void setExternalOrderReferenceID(String externalOrderReferenceID);

    /**
     * Creates an address of the basket with the data of the given address.
     * 
     * @param from the address whose data the new address takes
     * @return the result, holding the new address if it succeeded
     */
    AddressCreationResult createAddressBO(AddressBO from);

    /**
     * Retrieve the invoice to address of the basket.
     * 
     * @return invoice to address of the basket
     */
    AddressBO getInvoiceToAddressBO();

    /**
     * Sets the invoice to address of the basket.
     * 
     * @deprecated Use {@link #setInvoiceToAddressBO(AddressBO)} method; with {@code null} value it removes the invoice
     *             to address.
     */
    @Deprecated
    void setInvoiceToAddress(AddressBO invoice);

    /**
     * Updates this basket with the given {@link AddressBO}. If the basket already contains an invoice address object, that
     * one with the same ID will be replaced. The invoice address get the default invoice usage. If the given address is
     * {@code null}, the current address is removed.
     * 
     * @param address the new address that is added to the basket
     */
    void setInvoiceToAddressBO(AddressBO address);

    /**
     * Removes the invoice to address ID of the basket. This have no effect on any existing invoice to
     * address objects in the Basket.
     */
    @Deprecated
    void removeInvoiceToAddress();

    /**
     * Retrieve the shipTo address ID of the basket, which is valid for all product line items in the
     * basket.
     * 
     * @return common shipTo address of the basket
     */
    AddressBO getCommonShipToAddressBO();
    
    /**
     * Find the current ship from address BO
     */
    AddressBO getShipFromAddressBO();

    /**
     * Sets the shipTo address of this basket that will be valid for all product line items in the
     * basket.
     * <BR>
     * This method sets the same shipToAddress on all product line items.
     * 
     * <BR>
     * When a product line item with a different shipTo address is added after a
     * commonBasketShipToAddress has been set, the new product line item will take the
     * current commonBasketShipToAddress.
     * 
     * @param addr the common ship to address for the basket
     */
    @Deprecated
    void setCommonShipToAddress(AddressBO addr);

    /**
     * Sets the shipTo address of this basket that will be valid for all product line items in the
     * basket.
     * <BR>
     * When a product line item with a different shipTo address is added after a
     * commonBasketShipToAddress has been set, the new product line item will take the
     * current commonBasketShipToAddress.
     * 
     * @param addressBO the common ship to address for the basket
     */
    void setCommonShipToAddressBO(AddressBO addressBO);

    /**
     * Removes the commonBasketShipToAddress from this basket.
     * <BR>
     * This method removes the shipToAddresses of all product line items.
     */
    @Deprecated
    void removeCommonShipToAddress();

    /**
     * Checks if this basket has ship to addresses set to the basket's product line items. The result is truth if all product line
     * items has a ship to address set.
     * 
     * @return true if all product line items has a ship to address set
     */
    @Deprecated
    boolean hasShipToAddressesSet();

    /**
     * Removes all shipToAddresses from all BPLI
     * 
     * @deprecated use {@link BasketBO#removeCommonShipToAddress()}
     */
    @Deprecated
    void removeShipToAddress();

    /**
     * Sets the {@link AddressBO} for the sender of an order. If there is no {@link AddressBO} found a new address is
     * created. The address usage default is assigned. This is done with order creation/initialization.
     * 
     * @param address The ship from address of this order
     */
    @Deprecated
    void setShipFromAddress(AddressBO address);
    
    /**
     * Sets the {@link AddressBO} for the sender of an order. If there is no {@link AddressBO} found a new address is
     * created. The address usage default is assigned. This is done with order creation/initialization.
     */
    void setShipFromAddressBO(AddressBO addressBO);

    /**
     * Removes the the assigned ship from address ID from this system context.
     */
    @Deprecated
    void removeShipFromAddress();

    /**
     * Returns a collection of all {@link BasketProductLineItemBO} that are associated with the given product.
     * 
     * @param product the given product
     * @return the collection of all {@link BasketProductLineItemBO} associated with the product that can be empty.
     */
    Collection<? extends BasketProductLineItemBO> getProductLineItemBOsByProduct(ProductBO product);

    /**
     * Adds product to the basket.
     * 
     * @param product the product
     * @param quantity the quantity to assign to the new line item
     * @param extensions the map with extensions linked to product line item
     * @param mergeGroup the value to determined to which category the product belongs to
     * @param forceSeparateLineItem indicate how to merge the line item into basket; if true a new line item created
     * @param fixedSingleBasePrice the base price of new line item, if null, then will be used current product price
     * @return an AddToBasketValue with add result information
     * @deprecated please use {@link #addProduct(AddToBasketRecord)}
     */
    @Deprecated
    <T> AddToBasketResult addProduct(ProductBO product, Quantity quantity, Map<String, T> extensions, Integer mergeGroup,
                                     Boolean forceSeparateLineItem, Money fixedSingleBasePrice);

    /**
     * Adds the product to the basket.
     * 
     * @param addToBasketParameters will be manipulated by the re/calculation process
     * @return an AddToBasketValue with add result information
     * @deprecated please use {@link #addProduct(AddToBasketRecord)}
     */
    @Deprecated
    <T> AddToBasketResult addProduct(AddToBasketParameters addToBasketParameters);
    
    /**
     * Adds the product line item to the given basket.
     * 
     * @param addToBasketRecord will be manipulated by the re/calculation process
     * @return an AddToBasketResult with add result information
     */
    AddToBasketResult addProduct(AddToBasketRecord addToBasketRecord);

    /**
     * Adds the product line items of all records with a positive requested quantity to the given basket.
     * 
     * @param addToBasketRecords will be manipulated by the re/calculation process
     * @return an AddToBasketResults with add result information
     */
    default AddToBasketResults addProducts(AddToBasketRecords addToBasketRecords)
    {
        // Results are collected in a HashSet, so results that compare equal are kept only once.
        // With no records, or none with a positive quantity, the returned results are empty.
        Set<AddToBasketResult> results = new HashSet<>();

        // Records are processed one after another through addProduct. Each add sees the basket
        // state left by the previous ones.
        for (AddToBasketRecord addToBasketRecord : addToBasketRecords.getRecords())
        {
            // Records with a zero or negative requested quantity are skipped and produce no result
            // at all, not even a failure. The requested quantity must not be null.
            if (addToBasketRecord.getRequestedQuantity().isPositive())
            {
                // combine add to basket parameters to a single parameters object
                addToBasketRecord.addParameters(addToBasketRecords.getParameters());

                // The shared parameters must be merged in before this call, so that the
                // single-record add sees them.
                AddToBasketResult addProductToBasket = addProduct(addToBasketRecord);

                results.add(addProductToBasket);
            }
        }

        // Failures, adjustments and successes are derived from this set of per-record results.
        return new AddToBasketResultsImpl(results);
    }

    /**
     * Removes product line item from basket
     * 
     * @param lineItem to be removed from the basket
     */
    RemoveFromBasketResult removeLineItem(BasketProductLineItemBO lineItem);

    /**
     * Merges this basket with the given basket.
     * 
     * @param sourceBasket the basket that will be merged with this one
     * @param extensions optional additional application specific parameters
     * @return a return code that indicates errors up to success.
     */
    <T> MergeBasketResult merge(BasketBO sourceBasket, Map<String, T> extensions);

    /**
     * Updates variation of product line item.
     * 
     * @param lineItem the product line item
     * @param variationMaster the variation master to use
     * @return an AddToBasketValue with add result information
     * @deprecated please use {@link #updateVariation(UpdateVariationRecord)}
     */
    @Deprecated
    <T> AddToBasketResult updateVariation(BasketProductLineItemBO lineItem,
                                          ProductBO variationMaster);

    /**
     * Updates variation of product line item.
     * 
     * @param updateVariationRecord captures all parameters for the update process
     * @return an AddToBasketValue with add result information
     */
    UpdateVariationResult updateVariation(UpdateVariationRecord updateVariationRecord);

    /**
     * Anonymize the basket.
     */
    void anonymizeBasket();

    /**
     * Getter for basket type.
     * 
     * @return the type of the basket.
     */
    int getType();

    /**
     * Access to the status of the order.
     * 
     * @return the status of the basket.
     */
    String getStatus();

    /**
     * Set status attribute of basket to the given value.
     * 
     * @param status the new status
     * @throws IllegalArgumentException thrown, if the status is adopted to an invalid one.
     */
    void setStatus(String status) throws IllegalArgumentException;

    /**
     * Associates user business object to basket.
     * 
     * @param userBO The UserBO, that has been set for this basket. See {@link UserBO}.
     *            Using {@code null} as parameter removes this basket from the user.
     */
    void setUserBO(UserBO userBO);

    /**
     * Returns the total quantity of products in the basket for the specific product.
     * 
     * @return the quantity of products.
     */
    Quantity getTotalBasketQuantityByProduct(ProductBO productBO);

    /**
     * Returns the text indicating the display type of the prices in the basket.
     * 
     * @return String for display in e.g. frontends.
     */
    String getPriceDisplayTypeName();

    /**
     * Returns the text which describes the basePrice used for cart calculation.
     * 
     * @return string for the price type in html format
     */
    String getPriceDisplayAdditionalText();

    /**
     * Return the type of price and rebates.
     * 
     * @return type of the price
     */
    PriceType getPriceDisplayType();

    /**
     * Stores the fact if the current calculation is invalid.
     * It is invalid if the basket content in the XCS database has changed.
     */
    void setCalculationInvalid(boolean calculationInvalid);

    /**
     * @return cartCalcStatus, which informs if the actual basket price calculation is invalid
     */
    String isCalculationInvalid();

    /**
     * Set the lead currency of the basket.
     * 
     * @param leadCurrency, a three digit currency code.
     */
    void setLeadCurrencyCode(String leadCurrency);

    /**
     * Set the purchase currency of the basket.
     * 
     * @param purchaseCurrency, a three digit currency code.
     */
    void setPurchaseCurrencyCode(String purchaseCurrency);

    /**
     * Returns all associated {@link AddressBO}s for this basket. These are
     * <ul>
     * <li>Invoice address
     * <li>Common shipping address
     * <li>Shipping addresses of all {@link BasketProductLineItemBO}s
     * </ul>
     * 
     * @return the associated addresses
     */
    public default Set<AddressBO> getAssignedAddressBOs()
    {
        // A set, so an address used by the invoice and by several line items appears only once.
        Set<AddressBO> assignedAddressBOs = new HashSet<>();
        assignedAddressBOs.add(getInvoiceToAddressBO());
        // With multiple shipments there is no common ship-to address, so null is added. It is
        // removed again below together with any other null.
        assignedAddressBOs.add(isMultipleShipmentsSupported() ? null : getCommonShipToAddressBO());
        for (BasketProductLineItemBO plibo : getAllProductLineItemBOs())
        {
            // Covers all product line items, including those reached through service line items.
            // Items without a ship-to address add null.
            assignedAddressBOs.add(plibo.getShipToAddressBO());
        }
        // Removes the null entries left by a missing invoice address, the multiple-shipment case
        // or line items without an address.
        assignedAddressBOs.remove(null);

        return assignedAddressBOs;
    }

    /**
     * Returns the totals by tax rate in taxable amount incl. tax value, such that it is possible to create documents and tax
     * summaries.
     */
    public default Map<BigDecimal, Money> getTaxableAmountTotalsByTaxRate()
    {
        // Without an override, no totals are available and the result is an empty, immutable map.
        return Collections.emptyMap();
    }

    /**
     * Returns the shipping tax totals by tax rate in taxable amount incl. tax value, such that it is possible to create documents and tax
     * summaries.
     */
    public default Map<BigDecimal, Money> getShippingTaxableAmountTotalsByTaxRate()
    {
        // Returns an empty, immutable map unless overridden.
        return Collections.emptyMap();
    }

    /**
     * Returns the sales tax totals by tax rate in taxable amount incl. tax value, such that it is possible to create documents and tax
     * summaries.
     */
    public default Map<BigDecimal, Money> getSalesTaxableAmountTotalsByTaxRate()
    {
        // Returns an empty, immutable map unless overridden.
        return Collections.emptyMap();
    }

    /**
     * Validates the basket by the given {@link BasketValidationRecord} and return the {@link BasketValidationResults}
     * 
     * @param basketValidationRecord
     * @return BasketValidationResults
     */
    public BasketValidationResults validateBasket(BasketValidationRecord basketValidationRecord);

    /**
     * Checks if Basket is on Hold
     * 
     * @return true if Basket is on hold
     */
    public boolean isOnHold();
    
    /** Places a order on hold or removes it from hold state
     * 
     * @param onHold set this to true to place the order on hold. false to free from hold.
     */
    public void setOnHold(boolean onHold);
}
