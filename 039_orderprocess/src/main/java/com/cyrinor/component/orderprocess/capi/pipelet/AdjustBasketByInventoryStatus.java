/*
 * Reconciles basket line-item quantities with the inventory statuses in the pipeline dictionary,
 * removing or resizing lines that cannot be served as requested. execute walks the line items in
 * order; for each item that has a status, getAvailableStock works out the stock still free for its
 * product, and getAvailability applies the minimum order quantity, the stock cap and step
 * rounding. The usedStock map is shared across the loop, so later lines for the same product see
 * only the stock that earlier lines left. The per-line quantities, the update and removal results
 * and a "QuantityUpdated" flag go back into the dictionary.
 */
package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryStatus;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.basket.capi.AdjustBasketResult;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.RemoveFromBasketResult;
import com.cyrinor.component.basket.capi.UpdateQuantityRecord;
import com.cyrinor.component.basket.capi.impl.UpdateQuantityRecordImpl;
import com.cyrinor.component.basket.internal.AdjustBasketResultsImpl;
import com.cyrinor.component.basket.internal.RemoveFromBasketResultsImpl;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Verifies product availabilities in the basket and adjusts the quantity accordingly. The pipelet expects the following
 * pipeline dictionary input:
 * <ul>
 * <li>DN_INVENTORY_STATUS_MAP: a generic map of type <code>Map<ProductRef, InventoryStatus></code>
 * (key: product reference, value: inventory status)</li>
 * <li>DN_BASKET: an instance of <code>BasketBO</code></li>
 * <li>DN_PRODUCT_BOREPOSITORY: an instance of <code>ProductBORepository</code></li>
 * </ul>
 *
 */
public class AdjustBasketByInventoryStatus extends Pipelet
{
    /**
     * DN_BASKET
     */
    public static final String DN_BASKET = "Basket";

    /**
     * DN_INVENTORY_STATUS_MAP
     */
    public static final String DN_INVENTORY_STATUS_MAP = "InventoryStatusMap";

    /**
     * DN_PRODUCT_BOREPOSITORY
     */
    public static final String DN_PRODUCT_BOREPOSITORY = "ProductBORepository";

    /**
     * DN_QUANTITIES
     */
    public static final String DN_QUANTITIES = "Quantities";

    /**
     * DN_ADJUSTED_ITEMS
     */
    public static final String DN_ADJUSTED_ITEMS = "AdjustedItems";

    /**
     * DN_ADJUST_BASKET_RESULTS
     */
    public static final String DN_ADJUST_BASKET_RESULTS = "AdjustBasketResults";

    /**
     * DN_REMOVE_FROM_BASKET_RESULTS
     */
    public static final String DN_REMOVE_FROM_BASKET_RESULTS = "RemoveFromBasketResults";

    /**
     * DN_REMOVED_FROM_BASKET_RESULTS
     */
    public static final String DN_REMOVED_FROM_BASKET_RESULTS = "RemovedFromBasketResults";

    /**
     * Empty constructor.
     */
    public AdjustBasketByInventoryStatus()
    {
        // Empty constructor.
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    @SuppressWarnings( {"unchecked", "PMD.NPathComplexity"} )
    public int execute( final PipelineDictionary dict )
    {
        final Map<ProductRef, InventoryStatus> inventoryStatusMap = (Map<ProductRef, InventoryStatus>)dict
                        .getRequired( DN_INVENTORY_STATUS_MAP );
        // With no statuses there is nothing to check, so the pipelet exits before reading the
        // basket and writes none of its output keys.
        if( inventoryStatusMap.isEmpty() )
        {
            return PIPELET_NEXT;
        }

        final BasketBO basket = (BasketBO)dict.getRequired( DN_BASKET );
        final ProductBORepository productBORepository = (ProductBORepository)dict.getRequired( DN_PRODUCT_BOREPOSITORY );

        final Collection<AdjustBasketResult> adjustedItems = new ArrayList<AdjustBasketResult>(
                        basket.getProductLineItemBOs().size() );

        final Collection<RemoveFromBasketResult> removeFromBasketResults = new ArrayList<RemoveFromBasketResult>(
                        adjustedItems.size() );

        final Map<String, BigDecimal> quantities = new HashMap<String, BigDecimal>( basket.getProductLineItemBOs()
                        .size() );

        final Map<ProductRef, BigDecimal> usedStock = new HashMap<ProductRef, BigDecimal>( inventoryStatusMap.size() );

        for( final BasketProductLineItemBO lineItem : basket.getProductLineItemBOs() )
        {
            // Null entries in the basket's line-item collection are skipped without any output
            // entry.
            if( lineItem == null )
            {
                continue;
            }
            final ProductRef offerProductRef = lineItem.getOfferProductRef();
            // The product may be null, in which case minimum and step quantities fall back to the
            // line item's own values.
            final ProductBO product = productBORepository.getProductBOByProductRef( offerProductRef );

            // Items without an inventory status are left untouched and get no entry in the
            // quantities map.
            final InventoryStatus inventoryStatus = inventoryStatusMap.get( offerProductRef );
            if( inventoryStatus == null )
            {
                continue;
            }

            final Quantity requestedQuantity = lineItem.getQuantity();
            // A missing quantity counts as zero, which getAvailability then raises to the minimum
            // order quantity.
            final BigDecimal requested = requestedQuantity == null ? BigDecimal.ZERO : requestedQuantity.getValue();
            final BigDecimal stock = getAvailableStock( inventoryStatus, requested, usedStock.get( offerProductRef ) );
            final BigDecimal min = product == null ? lineItem.getMinOrderQuantity().getValue()
                            : product.getMinOrderQuantity().getValue();
            final BigDecimal step = product == null ? lineItem.getStepQuantity().getValue()
                            : product.getStepQuantity().getValue();
            final Availability availability = getAvailability(
                            requested, stock, inventoryStatus.isOnBackOrder(), min, step );
            final BigDecimal available = availability.quantity;

            final String lineItemId = lineItem.getID();
            // Every checked line is recorded under its line ID, including lines whose quantity
            // stays unchanged or that are removed (value zero).
            quantities.put( lineItemId, available );

            if( available.compareTo( BigDecimal.ZERO ) == 0 )
            {
                // A zero result removes the line, and only the removal result is kept, so no
                // update record is created for it.
                removeFromBasketResults.add( basket.removeLineItem( lineItem ) );
            }
            else if( available.compareTo( requested ) != 0 )
            {
                final UpdateQuantityRecord record = new UpdateQuantityRecordImpl();
                record.setProductLineItem( lineItem );
                // The unit comes from the requested quantity, or from the minimum order quantity
                // (product first, then line item) when no quantity was set.
                record.setRequestedQuantity( new Quantity( available, requestedQuantity != null ? requestedQuantity.getUnit()
                                : ( product == null ? lineItem.getMinOrderQuantity() : product.getMinOrderQuantity() )
                                                .getUnit() ) );
                adjustedItems.add( lineItem.updateQuantity( record ) );
            }

            // Keep track of the stock that has been used.
            // The quantity can be either the adjusted quantity or the initially requested value.
            if( usedStock.containsKey( offerProductRef ) )
            {
                // Adds this line's final quantity, so two lines of one product with stock 10
                // taking 6 leave 4 for the next line.
                usedStock.put( offerProductRef, usedStock.get( offerProductRef ).add( available ) );
            }
            else
            {
                usedStock.put( offerProductRef, available );
            }
        }

        dict.put( DN_QUANTITIES, quantities );
        dict.put( DN_ADJUSTED_ITEMS, adjustedItems );
        dict.put( DN_ADJUST_BASKET_RESULTS, new AdjustBasketResultsImpl( adjustedItems ) );
        dict.put( DN_REMOVE_FROM_BASKET_RESULTS, removeFromBasketResults );
        dict.put( DN_REMOVED_FROM_BASKET_RESULTS, new RemoveFromBasketResultsImpl( removeFromBasketResults ) );
        // True only if at least one update result reports an actual update; false when no line was
        // adjusted.
        dict.put( "QuantityUpdated", adjustedItems.stream()
                        .anyMatch( r -> r.isUpdated() ) );

        return PIPELET_NEXT;
    }

    /**
     * Returns how much of a product this line may still take: the requested amount when stock is
     * unlimited or back-ordered, otherwise stock minus what earlier lines already used.
     */
    private BigDecimal getAvailableStock( final InventoryStatus inventoryStatus, final BigDecimal requestedQuantity,
                    final BigDecimal usedStock )
    {
        final BigDecimal stock = inventoryStatus.getStock();
        // Returning the request means getAvailability applies no stock cap for such items, and
        // usedStock is never subtracted for them.
        if( stock.compareTo( InventoryStatus.UNSPECIFIED_AVAILABLE ) == 0 || inventoryStatus.isOnBackOrder() )
        {
            return requestedQuantity;
        }
        if( stock.compareTo( BigDecimal.ZERO ) < 0 )
        {
            // Apart from the unspecified marker checked above, negative stock aborts the whole
            // pipelet.
            throw new IllegalStateException( new StringBuilder().append(
                            "Negative values other than -1 are not allowed for stock. Value " )
                            .append( stock )
                            .append( " cannot be accepted." )
                            .toString() );
        }

        // Null means this is the first line for the product in this run, so the full stock is
        // available.
        if( usedStock != null )
        {
            final BigDecimal remainingStock = stock.subtract( usedStock );
            if( remainingStock.compareTo( BigDecimal.ZERO ) < 0 )
            {
                throw new IllegalStateException( "Remaining stock cannot become negative value, error in algorithm." );
            }
            return remainingStock;
        }
        else
        {
            return stock;
        }
    }

    /**
     * Derives the servable quantity, for example with request 7, stock 5, min 2, step 2: 7 is
     * above min, is capped to 5 (InsufficientStock), 3 over min gives 1 whole step, so the result
     * is 2+2=4 (ComplyStep).
     */
    private Availability getAvailability( final BigDecimal requestedQuantity, final BigDecimal stock,
                    final boolean onBackOrder, BigDecimal min, BigDecimal step )
    {
        final Availability ava = new Availability();
        ava.quantity = requestedQuantity;
        final boolean stockMaintained = !onBackOrder;
        // A null or negative minimum is treated as zero, so it never raises the request.
        min = min == null || min.compareTo( BigDecimal.ZERO ) < 0 ? BigDecimal.ZERO : min;
        if( ava.quantity.compareTo( min ) < 0 )
        {
            ava.quantity = min;
            ava.reasons.add( "MinOrderQuantity" );
        }

        // Compares the raised value, so a request below the minimum is capped as well when the
        // minimum exceeds stock.
        if( stockMaintained && ava.quantity.compareTo( stock ) > 0 )
        {
            ava.quantity = stock;
            ava.reasons.add( "InsufficientStock" );
        }

        // Computed once here; the step rounding below reuses it and is skipped when the quantity
        // was just set to zero.
        BigDecimal quantityOverMin = ava.quantity.subtract( min );
        // Negative only when the stock cap pushed the quantity below the minimum, for example min
        // 3 and stock 2 give 2-3=-1, so the line drops to zero.
        if( quantityOverMin.compareTo( BigDecimal.ZERO ) < 0 )
        {
            ava.quantity = BigDecimal.ZERO;
            ava.reasons.add( "InsufficientStockMinOrderQuantity" );
        }

        // adapt quantity to comply with quantity steps
        if( step != null && step.compareTo( BigDecimal.ZERO ) > 0 && ava.quantity.compareTo( BigDecimal.ZERO ) > 0 )
        {
            // Rounds down to whole steps above the minimum: 3 over a min of 2 with step 2 gives 1
            // step, so the quantity becomes 4.
            BigDecimal steps = quantityOverMin.divideToIntegralValue( step );
            if( ava.quantity.compareTo( min.add( steps.multiply( step ) ) ) != 0 )
            {
                ava.quantity = min.add( steps.multiply( step ) );
                ava.reasons.add( "ComplyStep" );
            }
        }

        return ava;
    }

    /**
     * Carries the computed quantity plus the reason tags in the order in which the adjustments
     * were applied.
     */
    private class Availability
    {
        BigDecimal quantity = BigDecimal.ZERO;
        List<String> reasons = new ArrayList<String>( 1 );
    }

}
