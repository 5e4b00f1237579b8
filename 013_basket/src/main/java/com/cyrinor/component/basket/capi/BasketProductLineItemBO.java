package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttribute;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.CostInformationBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.VariationInformationBO;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The <code>BasketProductLineItemBO</code> represents a product as ordered.
 * A product line item basically consist of the "reference"
 * to the product and the quantity. In addition the LineItem contains the
 * computed LineItemCTNR, which is a plain Money object with the calculated
 * sales price. This object contains additional information such as the
 * products singleProductBasePrice, productDiscount and possibly other
 * property for further extensions.
 *
 */
public interface BasketProductLineItemBO extends BusinessObject
{
    /**
     * Get the position of this product line item. The position determines the
     * sort order of the line items within the basket. The position is selected
     * by the <code>Basket</code> during <code>addProductLineItem</code>
     * and other operations which possibly change the position (e.g. deletion of
     * other line items). The validity of the position is guaranteed only in the
     * basket.
     * Basket#getProductLineItems returns the line items sorted by that position
     * (lowest first).
     * The method was created due to performance considerations.
     *
     * @return The position of this product line item
     */
    int getPosition();

    /**
     * Gets the <code>Product</code> object which transit from the SynchronizableContainerBO at the backoffice side. If the underlying
     * product is not available, MUST be returned the <code>ProductBO</code> representation of the product
     * made available at the time of the product line item creation.
     *
     * @return The <code>Product</code> object to which this line item refers
     */
    ProductBO getProductBO();

    /**
     * Gets the <code>Product</code> object to which this line item refers.
     * This method returns the product as it is currently defined in the
     * catalog, i.e. if the product prices have changed in the catalog, then
     * the product in the line item also reflects these changes.
     *
     * @deprecated This method is limited to product business object. The new method {@link #getProductBO()} must be used.
     *
     * @return The <code>Product</code> object to which this line item refers
     */
    @Deprecated
    ProductBO getProduct();

    /**
     * Gets the <code>Quantity</code> to be purchased from the product. Only
     * quantities of the same unit can be added for one line item.
     *
     * @return A Quantity object containing the quantity
     */
    Quantity getQuantity();

    /**
     * @return true if this line item is to be delivered for free.
     */
    boolean isFreeGift();

    /**
     * Returns <code>true</code> if current item is hidden gift.
     *
     * @return <code>true</code> if current item is hidden gift.
     */
    boolean isHiddenGift();

    /**
     * Returns the Gifting total.
     *
     * @return The gifting total.
     */
    Money getGiftingTotal();

    /**
     * Returns the Gifting total.
     *
     * @return The gifting total. The NET and before taxation total.
     */
    Money getGiftingTotalNet();

    /**
     * Returns the Gifting total.
     *
     * @return The gifting total. The Gross and after taxation total.
     */
    Money getGiftingTotalGross();

    /**
     * Gets the <code>Money</code> price of the LineItem due to the
     * requested quantity. For backwards compatibility this
     * method also returns the adjusted discount. This value must be calculated
     * in the ordering.
     * WARNING this method returns different values depends on invoice to US or
     * international customers. For international customers always the price
     * WITHOUT TAXES will be returned!
     *
     * @return a Money object containing the total price of the LineItem.
     */
    Money getPrice();

    /**
     * Gets the <code>Money</code> price of the LineItem due to the
     * requested quantity. For backwards compatibility this
     * method also returns the adjusted discount. This value must be calculated
     * in the ordering.
     * The value returned by this method contains calculated taxes.
     *
     * @return a Money object containing the total price of the LineItem.
     */
    Money getPriceGross();

    /**
     * Gets the <code>Money</code> price of the LineItem due to the
     * requested quantity. For backwards compatibility this
     * method also returns the adjusted discount. This value must be calculated
     * in the ordering.
     * The value returned by this method contains no calculated taxes.
     *
     * @return a Money object containing the total price of the LineItem.
     */
    Money getPriceNet();

    /**
     * Returns whether the single base price of this LineItem is fixed.
     *
     * @return true if the single base price is fixed.
     */
    boolean isSingleBasePriceFixed();

    /**
     * Gets the <code>Money</code> single base price of this
     * LineItem as returned from the pricing calculation.
     *
     * @return a Money object containing the price.
     */
    Money getSingleBasePrice();

    /**
     * Gets the <code>Money</code> single base price of this
     * LineItem as returned from the pricing calculation.
     * The value returned by this method contains calculated taxes.
     *
     * @return a Money object containing the price.
     */
    Money getSingleBasePriceGross();

    /**
     * Gets the <code>Money</code> single base price of this
     * LineItem as returned from the pricing calculation.
     * The value returned by this method contains no calculated taxes.
     *
     * @return a Money object containing the price.
     */
    Money getSingleBasePriceNet();

    /**
     * Get the "computed" <code>Money</code> price of this LineItem,
     * as returned from the calculation. In fact, this is the price adjusted by
     * all discounts which apply for the requested quantity.
     * This method basically returns the singleBasePrice as Money with
     * the price as selected by the price calculation considering quantity
     * discounts for that case.
     * when quantity is 2 (pieces) and there is a 5% discount for an item
     * price of USD 12.40, the method would return a Money object containing
     * USD 23.56
     *
     * @return a Money object containing the single base discounted price of
     *         this LineItem.
     */
    Money getDiscountedSingleBasePrice();

    /**
     * Get the "computed" <code>Money</code> price of this LineItem,
     * as returned from the calculation. In fact, this is the price adjusted by
     * all discounts which apply for the requested quantity.
     * This method basically returns the singleBasePrice as Money with
     * the price as selected by the price calculation considering quantity
     * discounts for that case.
     * when quantity is 2 (pieces) and there is a 5% discount for an item
     * price of USD 12.40, the method would return a Money object containing
     * USD 23.56
     * The value returned by this method contains calculated taxes.
     *
     * @return a Money object containing the single base discounted price of
     *         this LineItem.
     */
    Money getDiscountedSingleBasePriceGross();

    /**
     * Get the "computed" <code>Money</code> price of this LineItem,
     * as returned from the calculation. In fact, this is the price adjusted by
     * all discounts which apply for the requested quantity.
     * This method basically returns the singleBasePrice as Money with
     * the price as selected by the price calculation considering quantity
     * discounts for that case.
     * when quantity is 2 (pieces) and there is a 5% discount for an item
     * price of USD 12.40, the method would return a Money object containing
     * USD 23.56
     * The value returned by this method contains no calculated taxes.
     *
     * @return a Money object containing the single base discounted price of
     *         this LineItem.
     */
    Money getDiscountedSingleBasePriceNet();

    /**
     * Get the "computed" <code>Money</code> price of this LineItem,
     * as returned from the calculation. In fact, this is the price adjusted by
     * all discounts which apply for the requested quantity.
     * This method basically returns the discSingleBasePriceRemaider quantity as Money with
     * the price as selected by the price calculation considering quantity
     * discounts for that case.
     * when quantity is 2 (pieces) and there is a 5% discount for an item
     * price of 12.40, the method would return a Money object containing
     * 23.56 USD
     *
     * @return a Money object containing the single base discounted price remainder of this LineItem.
     */
    Money getDiscountedSingleBasePriceRemainder();

    /**
     * Get the "computed" <code>Money</code> price of this LineItem,
     * as returned from the calculation. In fact, this is the price adjusted by
     * all discounts which apply for the requested quantity.
     * This method basically returns the discSingleBasePriceRemaider quantity as Money with
     * the price as selected by the price calculation considering quantity
     * discounts for that case.
     * when quantity is 2 (pieces) and there is a 5% discount for an item
     * price of 12.40, the method would return a Money object containing
     * 23.56 USD
     * The value returned by this method contains calculated taxes.
     *
     * @return a Money object containing the single base discounted price remainder of this LineItem.
     */
    Money getDiscountedSingleBasePriceGrossRemainder();

    /**
     * Get the "computed" <code>Money</code> price of this LineItem,
     * as returned from the calculation. In fact, this is the price adjusted by
     * all discounts which apply for the requested quantity.
     * This method basically returns the discSingleBasePriceRemaider quantity as Money with
     * the price as selected by the price calculation considering quantity
     * discounts for that case.
     * when quantity is 2 (pieces) and there is a 5% discount for an item
     * price of 12.40, the method would return a Money object containing
     * 23.56 USD
     * The value returned by this method contains no calculated taxes.
     *
     * @return a Money object containing the single base discounted price remainder of this LineItem.
     */
    Money getDiscountedSingleBasePriceNetRemainder();

    /**
     * Gets the <code>Money</code> discounted price of the LineItem as
     * returned from the producting ordering.
     * WARNING this method returns different values depends on invoice to US or
     * international customers. For international customers always the price
     * WITHOUT TAXES will be returned!
     *
     * @return a Money object containing the price
     */
    Money getDiscountedPrice();

    /**
     * Get the Desired delivery Date defined for this line item.
     *
     * @return desired delivery date.
     */
    Date getDesiredDeliveryDate();

    /**
     * Sets the Desired delivery Date for this line item.
     *
     * @param deliveryDate Desired delivery date.
     */
    void setDesiredDeliveryDate(Date deliveryDate);

    /**
     * Gets the Money discounted price of the LineItem.
     * The value returned by this method contains calculated taxes.
     *
     * @return a Money object containing the price.
     */
    Money getDiscountedPriceGross();

    /**
     * Gets the Money discounted price of the LineItem.
     * The value returned by this method contains no calculated taxes.
     *
     * @return a Money object containing the price.
     */
    Money getDiscountedPriceNet();

    /**
     * Returns whether the product behind this line item can currently be ordered. getProductBO and
     * getProductName fall back to the data saved when the item was added, so a line item can still
     * report a name and product while this returns false.
     */
    boolean isAvailable();

    /**
     * Gets the productId of the LineItem's product.
     *
     * @return the productId of the LineItem's product
     */
    String getProductSKU();

    /**
     * Gets a <code>ProductRef</code> which can be used to resolve this product from an
     * outdated session.
     *
     * @return a ProductRef
     */
    ProductRef getProductRef();

    /**
     * Returns the VariationInformationBO object for this ProductLineItem to which the customer must commit
     * when ordering this item.
     *
     * @return the VariationInformationBO to which the customer needs to commit when ordering, can be null
     */
    VariationInformationBO getVariationInformationBO();

    /**
     * Returns an optional product reference to the offer of which this item was
     * taken into the basket. <em>This is only a soft link to the offer.
     * It neither guarantees nor necessarily indicates for the existence of
     * the offer.</em>
     * <p>
     * The offers product ref is one of the following
     * <ol>
     * <li> a product reference that contains the reference to a product offer if
     * specified on a "1st" level offer</li>
     * <li> a product reference that contains the reference to the temporary basket
     * of the offers of a customer if the offer was displayed dynamic "2nd" level offer</li>
     * <li> <code>null</code> if no offer was used to create this
     * ProductLineItem.</li>
     * </ol>
     *
     * @return the product reference to an offer or null if no offer product
     *         reference exists.
     */
    ProductRef getOfferProductRef();

    /**
     * Marks this line item as freeGift.
     *
     * @param gift true if the product should be handled as a gift
     */
    void setFreeGift(boolean gift);

    /**
     * Returns the extensible with custom attributes for this line item.
     *
     * @return the extensible containing the custom attributes
     */
    Extensible getCustomAttributes();

    /**
     * Gets the total shipping costs for this product line item as Money object,
     * including distributed surcharges, but not considering any sales taxes applied.
     *
     * @return a Money object containing the sum of all shipping prices of one
     *         shipping method and the shipping surcharges.
     */
    Money getShippingTotalNet();

    /**
     * Gets the total shipping costs for this product line item as Money object,
     * including distributed surcharges and any appropriate sales taxes.
     *
     * @return a Money object containing the sum of all shipping prices of one
     *         shipping method and the shipping surcharges.
     */
    Money getShippingTotalGross();

    /**
     * Gets the total shipping costs for this product line item as Money object,
     * NOT considering any surcharges applied to the shipping total.
     *
     * @return a Money object containing the sum of all shipping prices of one
     *         shipping method.
     */
    Money getShippingTotalWithoutSurcharges();

    /**
     * Returns the taxes on shipping for this line item, one entry per applied tax.
     * getShippingTaxTotal is the total of these shipping taxes, surcharge taxes included. The
     * result is a List, so the order of entries is kept, unlike the collection of sales taxes.
     */
    List<? extends AppliedTax> getShippingTaxes();

    /**
     * Gets the total tax of all shipppingtaxes for this product line item as Money object,
     * including all shipping surcharges.
     *
     * @return a Money object containing the sum of all shipping taxes of one
     *         shipping method and the shipping surcharges taxes.
     */
    Money getShippingTaxTotal();

    /**
     * Returns the computed product LineItem.
     *
     * @return The computed product LineItem.
     */
    @Deprecated
    ComputedProductLineItem getComputedPLI();

    /**
     * Marks this line item as HiddenGift. Hidden product line item is not displayed inside the cart
     * but displayed inside the offers flow
     *
     * @param hiddenGift true if the product should be handled as a hiddengift
     */
    void setHiddenGift(boolean hiddenGift);

    /**
     * Returns a Money object with the total of all taxes of this
     * LineItem.
     *
     * @return the Money object
     */
    Money getSalesTaxTotal();

    /**
     * Returns the individual sales taxes on this line item, with getSalesTaxTotal reporting their
     * total. Shipping taxes are reported separately by getShippingTaxes, and surcharge taxes by
     * getSurchargeTaxTotalsByTaxRate.
     */
    Collection<? extends AppliedTax> getSalesTaxes();

    /**
     * Returns a Money object with the total of all duties of this
     * LineItem.
     *
     * @return the Money object
     */
    Money getDutiesTotal() throws CurrencyException;

    /**
     * Returns the duty cost entries of this line item, and getDutiesTotal sums them. That sum
     * throws a CurrencyException when entries of different currencies are mixed, so code that adds
     * duties should keep them in the basket currency.
     */
    Collection<CostInformationBO> getDutyBOs();

    /**
     * Returns the override costs of this line item.
     *
     * @return CostInformationBO - The override costs of this line item.
     */
    CostInformationBO getOverrideBO();

    /**
     * Returns all surcharges applied to this line item.
     * @return A collection of applied surcharges.
     */
    Collection<? extends SurchargeBO> getAllItemSurchargeBOs();

    /**
     * Returns the normal non-import surcharges applied to this line item.
     * @return A collection of surcharges.
     */
    Collection<? extends SurchargeBO> getItemSurchargeBOs();

    /**
     * Returns all import surcharges applied to this line item.
     * @return A collection of surcharges.
     */
    Collection<? extends SurchargeBO> getItemImportSurchargeBOs();

    /**
     * Returns the total of the import surcharges only, meaning those from
     * getItemImportSurchargeBOs. It is kept apart from the normal surcharges returned by
     * getItemSurchargeBOs, and both kinds are part of getAllItemSurchargeBOs.
     */
    Money getImportSurchargesTotal();

    /**
     * Returns all surcharges distributed to this line item by the surcharging rules.
     * @return A collection of surcharges.
     */
    Collection<? extends SurchargeBO> getDistributedBucketSurchargeBOs();

    /**
     * Returns the total net amount of all surcharges applied to this line item.
     * @return Money the net total amount of all surcharges applied to the line item.
     */
    Money getItemSurchargesTotalNet();

    /**
     * Returns the total gross amount of all surcharges applied to this line item.
     * @return Money the gross total amount of all surcharges applied to this line item.
     */
    Money getItemSurchargesTotalGross();


    /**
     * Returns the total <b>gross</b> amount of all surcharges <b>distributed</b> from the bucket to this lineitem.
     * @return Money the gross total amount of all surcharges distributed from the bucket to this lineitem.
     */
    Money getDistributedBucketSurchargesTotal();

    /**
     * Returns the total net amount of all surcharges distributed from the bucket to this line item.
     * @return Money the net total amount of all surcharges distributed from the bucket to this lineitem.
     */
    Money getDistributedBucketSurchargesTotalNet();

    /**
     * Returns the total gross amount of all surcharges distributed from the bucket to this line item.
     * @return Money the gross total amount of all surcharges distributed from the bucket to this lineitem.
     */
    Money getDistributedBucketSurchargesTotalGross();


    /**
     * <p>Returns the total net amount of all surcharges applied to (and/or 'distributed' from the bucket to) this line
     * item.</p>
     * @return Money the total net surcharge amount for this line item
     */
    Money getSurchargesTotalNet();

    /**
     * <p>Returns the total gross amount of all surcharges applied to (and/or 'distributed' from the bucket to) this line
     * item.</p>
     * @return Money the total gross surcharge amount for this line item
     */
    Money getSurchargesTotalGross();

    /**
     * Returns the taxes on this line item's surcharges, grouped so that there is one AppliedTax
     * per tax rate instead of one per surcharge. With two surcharges taxed at the same rate, for
     * example, there is a single entry holding their combined tax.
     */
    Collection<? extends AppliedTax> getSurchargeTaxTotalsByTaxRate();


    /**
     * Returns a list of all line item in this bundle, without unnecessary the product line item.
     *
     * @return a collection of line items of this bundle.
     */
    Collection<? extends BasketBundledProductLineItemBO> getBundleProductLineItemBOs();

    /**
     * Returns the product thumbnail of the product.
     *
     * @return product thumbnail.
     */
    String getProductThumbnail();

    /**
     * @return The LineItemCTNR of this line
     */
    @Deprecated
    BasketBO getLineItemCtnr();

    /**
     * Returns whether the calculation has run for this line item. The price, tax and surcharge
     * getters hold values produced by that calculation, so read them only after this returns true.
     */
    boolean isComputed();

    /**
     * Returns the status of LineItem.
     * @return statusID
     */
    int getStatus();

    /**
     * Returns the status of LineItem as String.
     * @return status state name
     */
    String getStatusStateName();

    /**
     * Returns the status of LineItem as String.
     * @return status display name
     */
    String getStatusDisplayName();

    /**
     * Set the status of LineItem.
     * @param statusID
     */
    void setStatus(int statusID);

    /**
     * Returns the second status of LineItem.
     *
     * @return statusID
     */
    @Deprecated
    int getStatus2();

    /**
     * Returns the status of LineItem as String.
     *
     * @return status state name
     */
    @Deprecated
    String getStatus2StateName();

    /**
     * Returns the status of LineItem as String.
     * @return status display name
     */
    @Deprecated
    String getStatus2DisplayName();

    /**
     * Set the second status of LineItem.
     * @param statusID
     */
    @Deprecated
    void setStatus2(int statusID);

    /**
     * Returns whether this is a LineItem or not.
     * @return isRootLineItem
     */
    boolean isRootLineItem();

    /**
     * Sets the <code>Quantity</code> to be purchased from the product.
     *
     * @param quantity The quantity required.
     */
    void setQuantity(Quantity quantity);

    /**
     * @param updateQuantityRecord
     *
     * @return the result of the given operation
     */
    AdjustBasketResult updateQuantity(UpdateQuantityRecord updateQuantityRecord);

    /**
     * Sets the <code>Quantity</code> to be purchased from the product.
     * <p>
     * This methods makes a manual/user action visible if this is the case.
     * </p>
     *
     * @param quantity The quantity required.
     * @param ignoreMinQuantityCheck returns true when the check of the minimal value was ignored.
     * @return true if nothing is modified, false if everything did' t match the settings.
     */
    @Deprecated
    boolean setQuantity(Quantity quantity, boolean ignoreMinQuantityCheck);

    /**
     * Gets the minimum quantity which can be ordered for this LineItem.
     * In order to be changeable by a Basket this method should return the same
     * level of scale as the quantity.
     *
     * @return a Quantity object containing the minimum order quantity
     */
    Quantity getMinOrderQuantity();

    /**
     * Gets the quantity, this LineItem can be increased or decreased.
     * In order to be changeable by a Basket this method should return the same
     * level of scale as the quantity.
     *
     * @return a Quantity object containing the step quantity
     */
    Quantity getStepQuantity();

    /**
     * Gets the product quantity, this quantity is selected for eavh
     * price break. In order to be changeable by a Basket this method should
     * return the same level of scale as the quantity.
     *
     * @return Quantity.
     */
    Quantity getSelectedQuantity();

    /**
     * Sets the quantity chosen for a price break. It should use the same unit scale as getQuantity
     * so that the basket can compare and change the two.
     */
    void setSelectedQuantity(Quantity selectedQuantity);

    /**
     * Returns the splitted product line item based on the given split strategy.
     *
     * @param strategy the split info provider strategy
     * @return The collection of splitted product line items.
     */
    Collection<BasketProductLineItemSplitInfo> getPLISplitInfo(BasketProductLineItemSplitStrategy strategy);

    /**
     * Gets the <code>Basket</code> business obejet which this line item belongs to.
     *
     * @return the basket business object which this line item belongs to.
     */
    BasketBO getBasketBO();

    /**
     * Gets the taxation value of this ProductLineItemBO.
     *
     * @return the taxation value of this ProductLineItemBO, or -1 if non existent
     */
    BigDecimal getSalesTaxesRate();

    /**
     * Sets the position of this product line item. The position determines the
     * sort order of the line items within the basket. The position is selected
     * by the <code>Basket</code> during <code>addProductLineItem</code>
     * and other operations which possibly change the position (e.g. deletion of
     * other line items). The validity of the position is guaranteed only in the
     * basket.
     *
     * @param position a new position
     */
    void setPosition(int position);

    /**
     * Get the maximum quantity which can be ordered for this LineItem.
     * In order to be changeable by a Basket this Method should return the same
     * level of scale as the quantity.
     *
     * @return a Quantity object containing the max order quantity
     */
    Quantity getMaxOrderQuantity();

    /**
     * Sets the upper limit for the quantity of this line item. It is the counterpart of
     * setMinOrderQuantity, and for the basket to change the quantity the limit must use the same
     * scale as the quantity.
     */
    void setMaxOrderQuantity(Quantity maxOrderQuantity);

    /**
     * Sets the minimum quantity which can be ordered for this LineItem.
     * In order to be changeable by a Basket this method should return the same
     * level of scale as the quantity.
     *
     * @param quantity a Quantity object containing the minimum order quantity
     */
    void setMinOrderQuantity(Quantity quantity);

    /**
     * Sets the step by which the quantity may rise or fall. For example, with a step of 2 and a
     * minimum of 2, the allowed quantities are 2, 4, 6 and so on, provided all three values use
     * the same scale.
     */
    void setStepQuantity(Quantity stepQuantity);

    /**
     * Gets the price quantity of this LineItem.
     *
     * @return a Quantity object containing the price quantity
     */
    Quantity getPriceQuantity();

    /**
     * Sets the quantity that the unit price refers to, which is the value read back by
     * getPriceQuantity.
     */
    void setPriceQuantity(Quantity priceQuantity);

    /**
     * Returns the group that this line item belongs to for merging, which may be null because the
     * type is the boxed Integer. A null group must be handled separately from any numbered group.
     */
    Integer getMergeGroup();

    /**
     * Assigns this line item to a merge group, or clears the assignment when given null.
     */
    void setMergeGroup(Integer mergeGroup);

    /**
     * Add new mandatory attribute to this product line item.
     *
     * @param bo
     */
    void addOrderRequiredAttribute(BusinessObjectAttribute<?> bo);

    /**
     * Adds containedProduct to this line item in the given quantity, as part of the bundle
     * bundleProduct. Added items show up in getBundleProductLineItemBOs.
     */
    void addBundledProduct(ProductBO bundleProduct, ProductBO containedProduct, Quantity quantity);

    /**
     * Removes the bundled entry for containedProduct. It is keyed only by the contained product,
     * so the bundle does not need to be given.
     */
    void removeBundledProduct(ProductBO containedProduct);

    /**
     * Gets the ship to address for this product line item.
     *
     * @return the shipToAddress.
     */
    AddressBO getShipToAddressBO();

    /**
     * @param shipToAddressBO
     *
     * @deprecated use {@link #setShipToAddressBO(AddressBO)}
     */
    @Deprecated
    void setShipToAddress(AddressBO shipToAddressBO);

    /**
     * Assigns a <code>AddressBO</code> to the current product line item as ship to address.
     *
     * @param shipToAddressBO
     */
    void setShipToAddressBO(AddressBO shipToAddressBO);

    /**
     * Remove the shipToAddress.
     *
     * @deprecated use {@link #setShipToAddressBO(AddressBO)} with <code>null</code> value instead
     */
    @Deprecated
    void removeShipToAddress();

    /**
     * Gets the ship from address for this product line item.
     *
     * @return the shipFromAddress.
     */
    AddressBO getShipFromAddressBO();

    /**
     * @param shipFromAddressBO
     *
     * @deprecated use {@link #setShipFromAddressBO(AddressBO)}
     */
    @Deprecated
    void setShipFromAddress(AddressBO shipFromAddressBO);

    /**
     * Assigns a <code>AddressBO</code> to the current product line item as ship from address.
     *
     * @param shipFromAddressBO
     */
    void setShipFromAddressBO(AddressBO shipFromAddressBO);

    /**
     * Remove a ship from address.
     * @deprecated use {@link #setShipFromAddressBO(AddressBO)} with <code>null</code> value
     */
    @Deprecated
    void removeShipFromAddress();

    /**
     * Removes the <code>BasketProductLineItemBO</code> object from the database.
     */
    @Deprecated
    void remove();

    /**
     * Gets the name of the product underlying this line item. If the product does no longer exist
     * or is not available, the product name saved at the time when the product was added to the basket is returned.
     *
     * @return the name of the product underlying this line item.
     */
    String getProductName();
}
