package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.UpdateVariationContext;
import com.cyrinor.component.basket.capi.UpdateVariationRecord;
import com.cyrinor.component.basket.capi.UpdateVariationResult;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;

/**
 * <p>
 * The implementation of {@link UpdateVariationContext} and {@link UpdateVariationResult}.
 * </p>
 * <p>
 * This class is to be created just once for each variation update request, as it holds important values and
 * intermediate results. E.g. {@link #existingProductLineItems} and {@link #mergeCandidate} are accumulated in the steps.
 * </p>
 * <p>
 * Note that {@link #requestedQuantity} is not necessarily identical to the quantity of the product line item.
 * </p>
 *
 */
public class UpdateVariationContextImpl extends AbstractAdjustBasketContextImpl
                                       implements UpdateVariationContext, UpdateVariationResult
{
    /**
     * Here we set the default value when not explicitly set.
     */
    private final Boolean FORCE_SEPARATE_LINE_ITEM_DEFAULT = Boolean.FALSE;

    /**
     * The product line item to update. The original value stays intact.
     */
    private BasketProductLineItemBO lineItem;

    /**
     * If not null, the adjusted product line item.
     */
    private BasketProductLineItemBO adjustedLineItem;

    /**
     * The new product that replaces the product of the given product line item.
     */
    ProductBO variationProduct;

    /**
     * The product line items collected as already existing in the basket.
     */
    private Collection<BasketProductLineItemBO> existingProductLineItems;

    /**
     * The product line item the variation may be merged into.
     */
    private BasketProductLineItemBO mergeCandidate;

    /**
     * The requested quantity from the {@link BasketProductLineItemBO} or {@link UpdateVariationRecord}.
     */
    private Quantity requestedQuantity;

    /**
     * The merged quantity.
     */
    private Quantity mergeQuantity;

    /**
     * The granted quantity; not available until set.
     */
    private Quantity grantedQuantity = Quantity.NOT_AVAILABLE;
    /**
     * Set only through setAdjusted or setAdjustmentReasonCode; nothing here resets it to false.
     */
    private Boolean adjusted = Boolean.FALSE;
    private String adjustmentCode;
    private Money fixedSingleBasePrice;

    /**
     * The total quantity of the product already in the basket.
     */
    private Quantity totalProductQuantityInBasket;
    private String addToBasketBehavior;
    /**
     * Starts non-null, and the setter rejects null, so isForceSeparateLineItem never returns null.
     */
    private Boolean forceSeparateLineItem = FORCE_SEPARATE_LINE_ITEM_DEFAULT;

    /**
     * Creates a {@link UpdateVariationContext} based on the given {@link BasketProductLineItemBO} and
     * the {@link ProductBO} which will substitute the current product. The quantity of the line item is
     * used as requested quantity.
     *
     * @param lineItem product line item to process
     * @param variationProduct new product
     */
    public UpdateVariationContextImpl(BasketProductLineItemBO lineItem, ProductBO variationProduct)
    {
        // The line item's current quantity becomes the requested quantity; a null lineItem throws
        // NullPointerException here, before the null check in setProductLineItem runs.
        this(lineItem, variationProduct, lineItem.getQuantity());
    }

    /**
     * Creates a {@link UpdateVariationContext} based on the given {@link BasketProductLineItemBO},
     * the {@link ProductBO} which will substitute the current product and the requested quantity, which
     * can differ from the quantity of the product line item to update.
     *
     * @param lineItem product line item to process
     * @param variationProduct new product
     * @param quantity requested quantity
     */
    public UpdateVariationContextImpl(BasketProductLineItemBO lineItem, ProductBO variationProduct, Quantity quantity)
    {
        // These setters reject a null line item or product, so a context can never hold either as
        // null.
        setProductLineItem(lineItem);
        setProduct(variationProduct);
        setRequestedQuantity(quantity);
        // A set, so adding the same line item twice records it only once.
        this.existingProductLineItems = new HashSet<>();
    }

    /**
     * Creates a {@link UpdateVariationContext} based on a UpdateVariationRecord.
     *
     * @param record record to update the product line item
     */
    public UpdateVariationContextImpl(UpdateVariationRecord record)
    {
        this(record.getProductLineItem(), record.getProduct(), record.getRequestedQuantity());
        // Parameters are added after construction, so the record's null checks on line item and
        // product run first.
        addParameters(record.getParameters());
    }

    /**
     * {@inheritDoc}
     *
     * Returns {@link Quantity#NOT_AVAILABLE} if this result is a failure.
     *
     * @return the granted quantity
     */
    @Override
    public Quantity getGrantedQuantity()
    {
        // A failure hides any granted quantity that was stored earlier.
        if (isFailure())
        {
            return Quantity.NOT_AVAILABLE;
        }

        return grantedQuantity;
    }

    /**
     * {@inheritDoc}
     *
     * @throws NullPointerException if quantity is null
     */
    @Override
    public void setGrantedQuantity(Quantity quantity)
    {
        Objects.requireNonNull(quantity);
        grantedQuantity = quantity;
    }

    @Override
    public Quantity getRequestedQuantity()
    {
        return requestedQuantity;
    }

    @Override
    public void setRequestedQuantity(Quantity quantity)
    {
        this.requestedQuantity = quantity;
    }

    @Override
    public Money getFixedSingleBasePrice()
    {
        return fixedSingleBasePrice;
    }

    @Override
    public void setFixedSingleBasePrice(Money price)
    {
        this.fixedSingleBasePrice = price;
    }

    /**
     * {@inheritDoc}
     *
     * Returns {@code null} on failure, otherwise the adjusted product line item if adjusted,
     * the merge candidate if merged, or the original product line item.
     *
     * @return the resulting product line item
     */
    @Override
    public BasketProductLineItemBO getResultingLineItem()
    {
        // Order matters: failure overrides everything, and an adjusted item takes precedence over
        // a merge candidate. When adjusted without an adjusted item set, this returns null.
        if (isFailure())
        {
            return null;
        }

        if (isAdjusted())
        {
            return getAdjustedProductLineItem();
        }

        if (hasBeenMerged())
        {
            return getMergeCandidate();
        }

        return getProductLineItem();
    }

    @Override
    public BasketBO getBasket()
    {
        // Derived on each call from the current line item rather than cached.
        return getProductLineItem().getBasketBO();
    }

    /**
     * {@inheritDoc}
     *
     * @return the original product line item
     */
    @Override
    public BasketProductLineItemBO getProductLineItem()
    {
        return lineItem;
    }

    /**
     * {@inheritDoc}
     *
     * @throws NullPointerException if lineItem is null
     */
    @Override
    public void setProductLineItem(BasketProductLineItemBO lineItem)
    {
        Objects.requireNonNull(lineItem);
        this.lineItem = lineItem;
    }

    @Override
    public ProductBO getProduct()
    {
        return variationProduct;
    }

    /**
     * {@inheritDoc}
     *
     * @throws NullPointerException if variationProduct is null
     */
    @Override
    public void setProduct(ProductBO variationProduct)
    {
        Objects.requireNonNull(variationProduct);
        this.variationProduct = variationProduct;
    }

    @Override
    public Boolean isAdjusted()
    {
        return adjusted;
    }

    @Override
    public void setAdjusted()
    {
        this.adjusted = Boolean.TRUE;
    }

    @Override
    public String getAdjustmentReasonCode()
    {
        return adjustmentCode;
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalArgumentException if adjustmentCode is null or empty
     */
    @Override
    public void setAdjustmentReasonCode(String adjustmentCode)
    {
        if((adjustmentCode == null) || (adjustmentCode.isEmpty()))
        {
            throw new IllegalArgumentException("Parameter [adjustmentCode] must be a valid non-empty string.");
        }
        this.adjustmentCode = adjustmentCode;
        // A reason code always implies adjusted.
        setAdjusted();
    }

    @Override
    public Collection<? extends BasketProductLineItemBO> getExistingProductLineItems()
    {
        return existingProductLineItems;
    }

    @Override
    public void addExistingProductLineItem(BasketProductLineItemBO item)
    {
        this.existingProductLineItems.add(item);
    }

    @Override
    public BasketProductLineItemBO getMergeCandidate()
    {
        return mergeCandidate;
    }

    /**
     * {@inheritDoc}
     *
     * @param item the merge candidate
     * @throws NullPointerException if item is null
     * @throws IllegalStateException if a merge candidate is already set
     */
    @Override
    public void setMergeCandidate(BasketProductLineItemBO item)
    {
        Objects.requireNonNull(item);

        // Write-once: a second call throws even when it passes the same item.
        if (mergeCandidate == null)
        {
            this.mergeCandidate = item;
        }
        else
        {
            throw new IllegalStateException("Method cannot be called once more!");
        }
    }

    @Override
    public Boolean hasMergeCandidate()
    {
        return getMergeCandidate() != null;
    }

    /**
     * Sets the adjusted product line item. It can be set only once.
     *
     * @throws NullPointerException if lineItem is null
     * @throws IllegalStateException if an adjusted product line item is already set
     */
    @Override
    public void setAdjustedProductLineItem(BasketProductLineItemBO lineItem)
    {
        Objects.requireNonNull(lineItem);

        // Write-once for the same reason as the merge candidate.
        if (adjustedLineItem == null)
        {
            this.adjustedLineItem = lineItem;
        }
        else
        {
            throw new IllegalStateException("Method cannot be called once more!");
        }
    }

    /**
     * Gets the adjusted product line item.
     *
     * @return the adjusted product line item, or {@code null} if not set
     */
    @Override
    public BasketProductLineItemBO getAdjustedProductLineItem()
    {
        return adjustedLineItem;
    }

    @Override
    public Quantity getTotalProductQuantityAlreadyInBasket()
    {
        return totalProductQuantityInBasket;
    }

    @Override
    public void setTotalProductQuantityAlreadyInBasket(Quantity productsInBasket)
    {
        this.totalProductQuantityInBasket = productsInBasket;
    }

    @Override
    public Quantity getMergedQuantity()
    {
        return mergeQuantity;
    }

    @Override
    public void setMergedQuantity(Quantity quantity)
    {
        this.mergeQuantity = quantity;
    }

    @Override
    public String getAddToBasketBehavior()
    {
        return addToBasketBehavior;
    }

    @Override
    public void setAddToBasketBehavior(String behavior)
    {
        this.addToBasketBehavior = behavior;
    }

    /**
     *
     * {@inheritDoc}
     *
     * The default value with the default-value-variable. Never null.
     */
    @Override
    public Boolean isForceSeparateLineItem()
    {
        return this.forceSeparateLineItem;
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalArgumentException if parameter value is null.
     */
    @Override
    public void setForceSeparateLineItem(Boolean value)
    {
        if (value == null)
        {
            throw new IllegalArgumentException("Parameter [value] must not be null.");
        }
        this.forceSeparateLineItem = value;
    }


    /**
     * {@inheritDoc}
     *
     * Quantities are merged only if no separate line item is forced, the add-to-basket behavior is
     * "MergeQuantities" and a merge candidate with the same merge group exists.
     *
     * @return {@code true} if the quantities are to be merged
     * @throws IllegalStateException if the add-to-basket behavior is not set
     */
    @Override
    public Boolean isMergeQuantities()
    {
        // Checked first, so the exception is thrown even when a separate line item is forced.
        if (getAddToBasketBehavior() == null)
        {
            throw new IllegalStateException("Set valid value for add-to-basket behavior before calling this method.");
        }

        if (isForceSeparateLineItem())
        {
            return Boolean.FALSE;
        }

        // The literal is compared case-sensitively; for example "mergeQuantities" does not merge.
        if (getAddToBasketBehavior().equals("MergeQuantities")
            && hasMergeCandidate() && !isMergeGroupDiffersFromExistingLineItem())
        {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * @return {@code true} if a merge candidate exists whose merge group differs from the one of the product line item
     */
    @Override
    public Boolean isMergeGroupDiffersFromExistingLineItem()
    {
        // Throws NullPointerException if the original line item has a null merge group while a
        // candidate exists.
        if (hasMergeCandidate() && !getProductLineItem().getMergeGroup().equals(getMergeCandidate().getMergeGroup()))
        {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     *
     * This method returns if this request has been merged or not.<br/>
     * A failed result is never reported as merged.
     *
     * @return Boolean.TRUE if it has been merged, Boolean.FALSE otherwise
     *
     */
    @Override
    public Boolean hasBeenMerged()
    {
        if (isFailure())
        {
            return Boolean.FALSE;
        }

        // Merged only when a merge candidate exists and the quantities are to be merged.
        if (getMergeCandidate() == null || getAddToBasketBehavior() == null || !isMergeQuantities())
        {
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }
}
