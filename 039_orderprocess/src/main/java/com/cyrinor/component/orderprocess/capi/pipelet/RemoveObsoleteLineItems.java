package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.items.ComputedProductLineItemImpl;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.RemoveFromBasketResult;
import com.cyrinor.component.basket.capi.extension.BasketBOCalculationResultViewExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Removes those PLIs from the cart that were not returned by the last calculation.
 *
 */
public class RemoveObsoleteLineItems extends Pipelet
{
    /**
     * Input dictionary name. The basket from which the products should be deleted
     */
    public static final String DN_BASKET = "Basket";

    /**
     * Input dictionary name. The computed PLIs from the last calculation.
     */
    public static final String DN_COMPUTED_PRODUCT_LINE_ITEMS = "ComputedProductLineItems";

    /**
     * Output dictionary name. The product line items, that have not been removed.
     */
    public static final String DN_NEW_PRODUCT_LINE_ITEMS = "NewProductLineItems";

    /**
     * Output dictionary name. The result of the removeLineItem method calls
     */
    public static final String DN_REMOVE_FROM_BASKET_RESULTS = "RemoveFromBasketResults";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        BasketBO basket = (BasketBO)dict.getRequired(DN_BASKET);
        // Items are first collected and only removed after the loop, so the basket's line item
        // collection is not changed while it is being iterated.
        List<BasketProductLineItemBO> itemsToBeRemoved = new ArrayList<BasketProductLineItemBO>(1);

        // iterating over the basket pli's
        for (BasketProductLineItemBO pli : basket.getProductLineItemBOs())
        {
            // The CPLI exists?
            if (pli.isComputed())
            {
                // Only computed items are checked. Items not marked as computed are never removed
                // here.
                ComputedProductLineItem cpli = getCPLI(basket, pli);
                // An item is obsolete when the last calculation has no computed item for its ID,
                // or the computed item's product or quantity differs. For example, basket quantity
                // 3 against computed quantity 2 removes the item.
                if (cpli == null)
                {
                    itemsToBeRemoved.add(pli);
                    Logger.debug(this, "PLI '{}' will be removed", pli.getID());
                }
            }
        }

        // removing the collected PLI's
        Collection<RemoveFromBasketResult> removeFromBasketResults = new ArrayList<RemoveFromBasketResult>(itemsToBeRemoved.size());
        for (BasketProductLineItemBO lineItem : itemsToBeRemoved)
        {
            removeFromBasketResults.add(basket.removeLineItem(lineItem));
        }
        // Only the removal results are exposed. DN_NEW_PRODUCT_LINE_ITEMS is never set by this
        // method.
        dict.put(DN_REMOVE_FROM_BASKET_RESULTS, removeFromBasketResults);
        return PIPELET_NEXT;
    }

    /**
     * Returns a CPLI that belongs to the given PLI.
     * @param basket the basket holding the calculation result
     * @param pli   The belonging pli of the CPLI.
     * @return the CPLI if exists. Otherwise null
     */
    private ComputedProductLineItem getCPLI(BasketBO basket, BasketProductLineItemBO pli)
    {
        // Assumes the basket has the calculation result view extension; if it is absent, the call
        // below throws a NullPointerException.
        BasketBOCalculationResultViewExtension extension = (BasketBOCalculationResultViewExtension)basket.getExtension(BasketBOCalculationResultViewExtension.class);
        ComputedProductLineItem cpli = extension.getPLI(pli.getID());
        // check if the item exists?
        if(cpli == null) {
            return null;
        }
        // the cpli still available?
        else if(cpli.getProductRef().equals(pli.getOfferProductRef()) &&  // the product equals
                        cpli.getQuantity().equals(pli.getQuantity())) {   // the quantity equals
            // link the computed item to the basket line item
            ((ComputedProductLineItemImpl)cpli).setProductLineItemUUID(pli.getID());
            // A matching computed item is linked back to the basket line item by UUID as a side
            // effect of this lookup.
            return cpli;
        }
        else {
            return null;
        }
    }
}
