package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.AddToBasketConstants;
import com.cyrinor.component.basket.capi.AddToBasketContext;
import com.cyrinor.component.basket.capi.AddToBasketParameters;
import com.cyrinor.component.basket.capi.AddToBasketRecord;
import com.cyrinor.component.basket.capi.AddToBasketResult;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

/**
 * This class groups together all passed arguments, intermediate results and the
 * return value of an add-to-basket operation into one object.
 * 
 * It should be treated like a transitional object, which can be used by
 * developers writing extensions.
 */
public class AddToBasketContextImpl extends AbstractAdjustBasketContextImpl implements AddToBasketContext,
                AddToBasketConstants, AddToBasketResult, AddToBasketRecord {

    /**
     * Default merge group used when the caller passes null; the constructor keeps it unless a
     * non-null value arrives.
     */
    final Integer MERGE_GROUP_DEFAULT = 0;
    /**
     * Default for forceSeparateLineItem when the caller passes null, so merging stays possible
     * unless asked otherwise.
     */
    final Boolean FORCE_SEPARATE_LINE_ITEM_DEFAULT = false;

    private BasketBO basket;
    private BasketProductLineItemBO mergeCandidate;
    private Collection<BasketProductLineItemBO> existingProductLineItems;
    private BasketProductLineItemBO createdProductLineItem;

    private ProductBO product;
    private Quantity totalProductQuantityInBasket;
    private Quantity requestedQuantity;
    private Quantity mergeQuantity;
    /**
     * Starts as NOT_AVAILABLE rather than null, matching what getGrantedQuantity returns after a
     * failure.
     */
    private Quantity grantedQuantity = Quantity.NOT_AVAILABLE;

    private String addToBasketBehavior;
    private Integer mergeGroup = MERGE_GROUP_DEFAULT;
    private Boolean forceSeparateLineItem = FORCE_SEPARATE_LINE_ITEM_DEFAULT;

    private Boolean added = false;
    /**
     * Starts as PRODUCT_NOT_ADDED until the add operation reports a different code.
     */
    private Integer resultCode = PRODUCT_NOT_ADDED;

    private Boolean adjusted = false;
    private String adjustmentCode;

    private Boolean skipChecks = false;

    /**
     * Null means no fixed price was given.
     */
    private Money fixedSingleBasePrice = null;

    /**
     * This constructor creates a basket add context.
     * 
     * @param basket
     *            basket object
     * @param product
     *            product object
     * @param quantity
     *            quantity to add to basket
     * @param forceSeparateLineItem
     *            flag indicating if a new line item needs to be created
     * @param price
     *            price
     * @param mergeGroup
     *            merge group
     * @param optionalParameters
     *            parameters
     */
    public AddToBasketContextImpl(BasketBO basket, ProductBO product, Quantity quantity, Boolean forceSeparateLineItem,
                    Money price, Integer mergeGroup, Map<String, ? extends Object> optionalParameters) {
        // Basket, product and quantity are stored as given, without a null check.
        this.basket = basket;
        this.product = product;
        this.requestedQuantity = quantity;

        // A HashSet, so adding the same line item twice keeps a single entry and iteration order
        // is not defined.
        this.existingProductLineItems = new HashSet<>();
        this.fixedSingleBasePrice = price;

        // Null arguments leave the field defaults in place, so the getters for merge group and the
        // force flag never return null.
        if (mergeGroup != null) {
            this.mergeGroup = mergeGroup;
        }

        if (forceSeparateLineItem != null) {
            this.forceSeparateLineItem = forceSeparateLineItem;
        }

        // A null map adds no parameters.
        if (optionalParameters != null) {
            this.addParameters(optionalParameters);
        }
    }

    /**
     * This constructor creates a basket add context.
     * 
     * @param basket
     *            basket object
     * @param product
     *            product object
     * @param quantity
     *            quantity to add to basket
     * @param price
     *            price
     */
    public AddToBasketContextImpl(BasketBO basket, ProductBO product, Quantity quantity, Money price) {
        this(basket, product, quantity, null, price, null, null);
    }

    /**
     * Additional constructor which sets just the required arguments.
     * 
     * @param basket
     *            basket object
     * @param product
     *            product object
     * @param quantity
     *            quantity to add to basket
     */
    public AddToBasketContextImpl(BasketBO basket, ProductBO product, Quantity quantity) {
        this(basket, product, quantity, null, null, null, null);
    }

    /**
     * This constructor creates a basket add context.
     * 
     * @param basket
     *            basket object
     * @param productLineItemRecord
     *            productLineItemRecord
     */
    public AddToBasketContextImpl(BasketBO basket,
                    AddToBasketRecord productLineItemRecord) {
        // Copies every field of the record, so a new context can be built from a finished one with
        // the same inputs.
        this(basket, productLineItemRecord.getProduct(), productLineItemRecord.getRequestedQuantity(),
                        productLineItemRecord.isForceSeparateLineItem(), productLineItemRecord.getFixedSingleBasePrice(),
                        productLineItemRecord.getMergeGroup(),
                        productLineItemRecord.getParameters());
    }

    /**
     * This constructor can be used to create a context from an implementation
     * of basket add parameters interface.
     * 
     * @param basket
     *            basket object
     * @param params
     *            Interface which provides the information for BasketAddContext
     */
    public AddToBasketContextImpl(BasketBO basket, AddToBasketParameters params) {
        this(basket, params.getProduct(), params.getRequestedQuantity(), params.isForceSeparateLineItem(), params
                        .getFixedSingleBasePrice(), params.getMergeGroup(), params.getParameters());
    }

    /**
     * Getter for basket of basket add context.
     * 
     * 
     * @return basket
     */
    @Override
    public BasketBO getBasket() {
        return this.basket;
    }

    /**
     * Getter for existing product line items found in basket for basket add
     * context.
     * 
     * 
     * @return collection of existing product line items
     */
    @Override
    public Collection<? extends BasketProductLineItemBO> getExistingProductLineItems() {
        // Returns the live internal set, not a copy, so changes made through it show up in this
        // context.
        return this.existingProductLineItems;
    }

    /**
     * Setter for existing product line items which are found in a basket for
     * basket add context.
     * 
     * 
     * @param lineItem
     *            the line item object
     */
    @Override
    public void addExistingProductLineItem(BasketProductLineItemBO lineItem) {
        this.existingProductLineItems.add(lineItem);
    }

    /**
     * Getter for basket product line item object of basket add context. This
     * value could be null if no merge candidate was found..
     * 
     * 
     * @return merge candidate (product line item object)
     */
    @Override
    public BasketProductLineItemBO getMergeCandidate() {
        return this.mergeCandidate;
    }

    /**
     * Setter for the merge candidate of basket add context. It must not be set
     * more than once.
     * 
     * @param lineItem
     *            new value for merge candidate (product line item object)
     * @exception IllegalArgumentException
     *                Thrown if merge candidate is null
     * @exception IllegalStateException
     *                Thrown if method is called more than once
     */
    @Override
    public void setMergeCandidate(BasketProductLineItemBO lineItem) {
        // The null check comes first, so a null argument fails even after a candidate has been
        // set.
        if (lineItem == null) {
            throw new IllegalArgumentException();
        }
        // Write-once: a second call throws even when it passes the same line item.
        if (this.mergeCandidate == null) {
            this.mergeCandidate = lineItem;
        }
        else {
            throw new IllegalStateException("Method cannot be called once more!");
        }
    }

    /**
     * Gets the flag indicating if basket add context has a merge candidate
     * found in basket.
     * 
     * 
     * @return boolean flag (Boolean object) indicating if there is a merge
     *         candidate
     */
    @Override
    public Boolean hasMergeCandidate() {
        return this.getMergeCandidate() != null;
    }

    /**
     * Returns the created Cyrinor basket product line item object created by
     * the BasketAddContext.
     * 
     * @return the BasketProductLineItemBO object
     */
    @Override
    public BasketProductLineItemBO getCreatedProductLineItem() {
        // After a failure this returns null, even if a line item was set earlier.
        if (this.isFailure()) {
            return null;
        }
        return this.createdProductLineItem;
    }

    /**
     * Setter for the created Cyrinor basket product line item object in basket
     * add context.
     * 
     * @param lineItem
     *            line item object that has been created by BasketAddService
     * @exception IllegalArgumentException
     *                Thrown if line item is null
     * @exception IllegalStateException
     *                Thrown if method is called more than once
     */
    @Override
    public void setCreatedProductLineItem(BasketProductLineItemBO lineItem) {
        if (lineItem == null) {
            throw new IllegalArgumentException("Parameter [lineItem] must not be null.");
        }
        if (this.createdProductLineItem == null) {
            this.createdProductLineItem = lineItem;
        }
        else {
            throw new IllegalStateException("Method cannot be called once more!");
        }
    }

    /**
     * Getter for the flag indicating if a new line item was created during
     * execution.
     * 
     * 
     * @return true if a new line item has been created, false otherwise (Boolean object)
     */
    @Override
    public Boolean hasNewLineItemBeenCreated() {
        // A failure always reports false, whatever was set before it.
        if (this.isFailure()) {
            return false;
        }

        // Both branches give the same answer, so the result depends only on whether a line item
        // was created.
        if (this.hasBeenAdded()) {
            if (this.createdProductLineItem == null) {
                return false;
            }
            return true;
        }

        if (this.createdProductLineItem == null) {
            return false;
        }

        return true;
    }

    /**
     * Return the resulting Cyrinor basket product line item object for basket
     * add context. If a merge occurred this is the merge candidate, otherwise
     * the newly created product line item.
     * 
     * @return the final product line item object for the product to add
     */
    @Override
    public BasketProductLineItemBO getResultingLineItem() {
        if (this.isFailure()) {
            return null;
        }

        // The result is only defined after setAdded; before that this throws instead of returning
        // null.
        if (this.hasBeenAdded()) {
            // A created line item takes precedence; otherwise the merge candidate is returned,
            // which can be null if none was set.
            if (this.hasNewLineItemBeenCreated()) {
                return this.getCreatedProductLineItem();
            }
            else {
                return this.getMergeCandidate();
            }
        }
        else {
            throw new IllegalStateException("Product has not been added yet!");
        }

    }

    /**
     * Getter for product object of basket add context.
     * 
     * 
     * @return product object
     */
    @Override
    public ProductBO getProduct() {
        return this.product;
    }

    /**
     * Setter for product object of basket add context.
     * 
     * @param product
     *            new value for product object
     */
    @Override
    public void setProduct(ProductBO product) {
        this.product = product;
    }

    /**
     * Getter for total product quantity for the product that was already in
     * basket of basket add context.
     * 
     * 
     * @return total product quantity in basket before the item was added.
     */
    @Override
    public Quantity getTotalProductQuantityAlreadyInBasket() {
        return this.totalProductQuantityInBasket;
    }

    /**
     * Setter for the total product quantity already in basket.
     * 
     * @param quantity
     *            quantity already in basket
     */
    @Override
    public void setTotalProductQuantityAlreadyInBasket(Quantity quantity) {
        this.totalProductQuantityInBasket = quantity;
    }

    /**
     * Getter for product quantity to be added to basket of basket add context.
     * 
     * 
     * @return product quantity to be added to basket
     */
    @Override
    public Quantity getRequestedQuantity() {
        return this.requestedQuantity;
    }

    /**
     * Setter for product quantity which should be added to basket.
     * 
     * @param quantity
     *            product quantity to be added to basket of basket add context
     */
    @Override
    public void setRequestedQuantity(Quantity quantity) {
        this.requestedQuantity = quantity;
    }

    /**
     * Getter for merged product quantity which will be added to an existing
     * product in basket of basket add context.
     * 
     * 
     * @return merged product quantity which will be added to an existing
     *         product in basket
     */
    @Override
    public Quantity getMergedQuantity() {
        return this.mergeQuantity;
    }

    /**
     * Setter for merged product quantity which will be added to an existing
     * product in basket.
     * 
     * @param quantity
     *            merged product quantity
     */
    @Override
    public void setMergedQuantity(Quantity quantity) {
        this.mergeQuantity = quantity;
    }

    /**
     * Getter for granted product quantity which will be finally added to the
     * given product.
     * 
     * 
     * @return granted product quantity
     */
    @Override
    public Quantity getGrantedQuantity() {
        // A failure hides any value that was set and returns NOT_AVAILABLE.
        if (this.isFailure()) {
            return Quantity.NOT_AVAILABLE;
        }
        return this.grantedQuantity;
    }

    /**
     * Setter for granted product quantity which will be finally added to the
     * given product.
     * 
     * @param quantity
     *            granted product quantity
     */
    @Override
    public void setGrantedQuantity(Quantity quantity) {
        this.grantedQuantity = quantity;
    }

    /**
     * Getter for add-to-basket-behavior.
     * 
     * 
     * @return add-to-basket-behavior
     */
    @Override
    public String getAddToBasketBehavior() {
        return this.addToBasketBehavior;
    }

    /**
     * Setter for add-to-basket behavior value.
     * 
     * @param behavior
     *            add-to-basket-behavior value
     */
    @Override
    public void setAddToBasketBehavior(String behavior) {
        this.addToBasketBehavior = behavior;
    }

    /**
     * Getter for the argument given in input parameters.
     * 
     * 
     * @return current value (Integer object)
     */
    @Override
    public Integer getMergeGroup() {
        return this.mergeGroup;
    }

    /**
     * Setter for the merge group of this add to basket context. The value
     * affects the result of <code>isMergeGroupDiffersFromExistingLineItem</code>.
     * 
     * Note that the implementation of AddToBasketService or extensions have to
     * decide if the new value is respected during the handling of the context
     * in the rest of the process.
     * 
     * @param mergeGroup
     *            the merge group value
     * @exception IllegalArgumentException
     *                Thrown if argument is null
     */
    @Override
    public void setMergeGroup(Integer mergeGroup) {
        // Nulls are rejected here so that isMergeGroupDiffersFromExistingLineItem can call equals
        // on the field without a null check.
        if (mergeGroup == null) {
            throw new IllegalArgumentException("Parameter [value] must not be null.");
        }
        this.mergeGroup = mergeGroup;
    }

    /**
     * Returns true if the current merge group of this add to basket context is
     * different from the one of an existing line item in the basket, which is
     * returned by <code>getMergeCandidate</code> for this context object. If no
     * existing line item exists, false is returned. Note that the return value
     * might change after a change of the merge group via
     * <code>setMergeGroup</code>.
     * 
     * @return true if the merge group has changed in comparison to an existing
     *         line item, false otherwise.
     */
    @Override
    public Boolean isMergeGroupDiffersFromExistingLineItem() {
        if (this.hasMergeCandidate()) {
            // Integer equality by value, so 0 equals 0 even when the two objects are different
            // instances.
            if (!this.mergeGroup.equals(this.getMergeCandidate().getMergeGroup())) {
                return true;
            }
            return false;
        }
        else {
            return false;
        }
    }

    /**
     * Returns true if the quantities should be merged into an existing product
     * line item, otherwise false.
     * 
     * A merge should only be done if all of the following conditions apply:
     * - A merge candidate has been found (i.e. hasMergeCandidate is true)
     * - The merge group of this add to basket context equals the merge group
     * value of the merge candidate
     * (i.e. isMergeGroupDiffersFromExistingLineItem is false)
     * - The new line item must not be forced.
     * - The add-to-basket behavior requests merging of quantities.
     * 
     * @return true if products can be merged, false otherwise
     * @exception IllegalStateException
     *                Thrown if the add-to-basket behavior is not set
     */
    @Override
    public Boolean isMergeQuantities() {

        // This throws before the force flag is read, so the behavior must be set even when a
        // separate line item is forced.
        if (this.getAddToBasketBehavior() == null) {
            throw new IllegalStateException("Set valid value for add-to-basket behavior before calling this method.");
        }

        // A forced separate line item overrides every other condition.
        if (this.isForceSeparateLineItem()) {
            return false;
        }

        // An exact, case-sensitive string match; any other behavior value means no merge.
        if (this.getAddToBasketBehavior().equals("MergeQuantities") && this.hasMergeCandidate()
                        && !this.isMergeGroupDiffersFromExistingLineItem()) {
            return true;
        }

        return false;
    }

    /**
     * Getter for flag indicating if the product should be added on a separate
     * line item.
     * 
     * 
     * @return flag indicating if the product should be added on a separate line item
     *         (Boolean object)
     */
    @Override
    public Boolean isForceSeparateLineItem() {
        return this.forceSeparateLineItem;
    }

    /**
     * Setter for flag indicating if the product should be added on a separate
     * line item.
     * 
     * @param value
     *            new value indicating if the product should be added on a separate line
     *            item (Boolean object)
     * @exception IllegalArgumentException
     *                Thrown if given argument is null
     */
    @Override
    public void setForceSeparateLineItem(Boolean value) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter [value] must not be null.");
        }
        this.forceSeparateLineItem = value;
    }

    /**
     * Setter for flag indicating that add context has been added.
     */
    @Override
    public void setAdded() {
        this.added = true;
    }

    /**
     * Getter for flag indicating if an add context has been added.
     * 
     * 
     * @return true if product has been added, false otherwise (Boolean object)
     */
    @Override
    public Boolean hasBeenAdded() {
        return this.added;
    }

    /**
     * Getter for result code of add functionality.
     * 
     * 
     * @return result code
     */
    @Override
    public Integer getResultCode() {
        return this.resultCode;
    }

    /**
     * Setter for result code of add functionality. This method will be used to
     * indicate the success or the reason for an add event.
     * 
     * @param code
     *            result code
     */
    @Override
    public void setResultCode(Integer code) {
        // Nulls are rejected so getResultCode never returns null, since the field starts as
        // PRODUCT_NOT_ADDED.
        if (code == null) {
            throw new IllegalArgumentException("Parameter [code] must not be null.");
        }
        this.resultCode = code;
    }

    /**
     * Setter for skipChecks.
     * 
     * 
     * @param skip
     *            flag (Boolean object) indicating if the check should be skipped
     * @exception IllegalArgumentException
     *                Thrown if given argument is null
     */
    @Override
    public void setSkipChecks(Boolean skip) {
        if (skip == null) {
            throw new IllegalArgumentException("Parameter [skipChecks] must not be null.");
        }
        this.skipChecks = skip;
    }

    /**
     * Getter for skipChecks.
     * 
     * 
     * @return value of skipChecks
     */
    @Override
    public Boolean isSkipChecks() {
        return this.skipChecks;
    }

    /**
     * Getter for fixed single base price which should be applied to the product
     * line item.
     * 
     * 
     * @return single base price
     */
    @Override
    public Money getFixedSingleBasePrice() {
        return this.fixedSingleBasePrice;
    }

    /**
     * Setter for fixed single base price which should be applied to the product
     * line item.
     * 
     * @param price
     *            single base price
     */
    @Override
    public void setFixedSingleBasePrice(Money price) {
        this.fixedSingleBasePrice = price;
    }

    /**
     * Getter for flag indicating if an add operation has resulted in a
     * adjustment of the product quantity.
     * 
     * 
     * @return true if quantity has been adjusted (Boolean object)
     */
    @Override
    public Boolean isAdjusted() {
        return this.adjusted;
    }

    /**
     * Getter for add adjustment reason code.
     * 
     * 
     * @return add adjustment reason code
     */
    @Override
    public String getAdjustmentReasonCode() {
        return this.adjustmentCode;
    }

    /**
     * Setter for flag indicating that this add has been adjusted.
     */
    @Override
    public void setAdjusted() {
        this.adjusted = true;
    }

    /**
     * Setter for add-adjustment-reason-code.
     * 
     * @param code
     *            add-adjustment-reason-code
     * @exception IllegalArgumentException
     *                Thrown if code is null or empty
     */
    @Override
    public void setAdjustmentReasonCode(String code) {
        if (code == null || code.isEmpty()) {
            throw new IllegalArgumentException("Parameter [code] must be an valid non-empty string.");
        }
        // Setting a reason code also marks the add as adjusted; the flag is never cleared.
        this.adjustmentCode = code;
        this.adjusted = true;
    }

}
