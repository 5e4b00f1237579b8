package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.AdjustBasketResult;
import com.cyrinor.component.basket.capi.UpdateQuantityRecord;
import com.cyrinor.component.basket.capi.UpdateQuantityRecords;
import com.cyrinor.component.basket.internal.AdjustBasketResultsImpl;

import java.util.HashSet;
import java.util.Set;

/**
 * Iterates through all records in UpdateQuantityRecords and invokes the
 * updateQuantity method on the referenced object. Creates a set of
 * AdjustBasketResult from all called updateQuantity
 * methods and returns the created set as a property in AdjustBasketResults.
 *
 */
public class UpdateQuantities extends Pipelet
{
    /** Default Dictionary Name for the input parameter for the UpdateQuantityRecords */
    public static final String DN_UPDATE_QUANTITY_RECORDS = "UpdateQuantityRecords";

    /** Default Dictionary Name for the output parameter for the AdjustBasketResults */
    public static final String DN_ADJUST_BASKET_RESULTS = "AdjustBasketResults";

    /** Default Dictionary Name for the output parameter for the QuantityUpdated */
    public static final String DN_QUANTITY_UPDATED = "QuantityUpdated";

    /** Default Dictionary Name for the output parameter for the RemoveFromBasketResults
     *  @deprecated this parameter is not set anymore.*/
    @Deprecated
    public static final String DN_REMOVE_FROM_BASKET_RESULTS = "RemoveFromBasketResults";

    /**
     * Executes the Pipelet.
     * Iterates through all records in UpdateQuantityRecords and
     * invokes the updateQuantity method on it.
     * This method implementation contains the main functionality of the
     * pipelet. Execute is invoked by the pipeline. With the
     * <code>PipeletStatus</code> information returned by the execute method,
     * the pipeline decides if execution will be ended, continued or restarted.
     *
     * @param aPipelineDictionary
     * the pipelets dictionary
     * @return a PipeletStatus object that provides success/error status
     * information and return codes
     * @exception PipeletExecutionException
     * PipeletExecutionException aids the user to express runtime exceptions.
     * The pipeline may react to these exceptions using the status code.
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // Required objects
        final UpdateQuantityRecords records = (UpdateQuantityRecords)aPipelineDictionary
                        .getRequired(DN_UPDATE_QUANTITY_RECORDS);
        // Reused for each record in the loop.
        AdjustBasketResult adjustBasketResult;

        // A set, so results that compare equal are kept once.
        final Set<AdjustBasketResult> results = new HashSet<>();

        // Iterate through update quantity records
        for (UpdateQuantityRecord record : records.getRecords())
        {
            // Each record carries its own line item, so one call can update items of several
            // baskets or none.
            adjustBasketResult = record.getProductLineItem().updateQuantity(record);
            // An empty record list leaves the set empty and QuantityUpdated false.
            results.add(adjustBasketResult);
        }

        // Populate AdjustBasketResults
        aPipelineDictionary
                .put(DN_ADJUST_BASKET_RESULTS, new AdjustBasketResultsImpl(results));

        // set QuantityUpdated to true if the quantity of a productlineItem was updated
        final boolean quantityUpdated = results.stream().anyMatch(AdjustBasketResult::isUpdated);

        // True if at least one line item reported an update.
        aPipelineDictionary.put(DN_QUANTITY_UPDATED, quantityUpdated);

        // Always continues; per-item outcomes are only reported through the results.
        return PIPELET_NEXT;
    }
}
