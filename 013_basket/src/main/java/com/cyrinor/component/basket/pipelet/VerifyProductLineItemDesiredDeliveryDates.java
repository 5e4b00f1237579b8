/*
 * Checks the desired delivery date of each product line item in the basket with the validator for
 * the current application. At the first date that fails, it sets ErrorCode and takes the error
 * port. A basket whose line items all pass, or that has none, takes the next port.
 */
package com.cyrinor.component.basket.pipelet;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.internal.CurrentApplicationBOProviderImpl;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.internal.DesiredDeliveryDateValidator;

import java.util.Collection;
import java.util.Date;

/**
 * This pipelet is used to verify if all PLIs have a valid desired delivery date
 */
public class VerifyProductLineItemDesiredDeliveryDates extends Pipelet
{
    @Inject
    private DesiredDeliveryDateValidator desiredDeliveryDateValidator;

    @Inject
    private CurrentApplicationBOProviderImpl currentApplicationBOProvider;

    /**
     * Verifies the desired delivery dates of the product line items
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        BasketBO basketBO = (BasketBO)dict.getRequired("BasketBO");
        final Collection<? extends BasketProductLineItemBO> plis = basketBO.getProductLineItemBOs();
        for (BasketProductLineItemBO pli : plis)
        {
            Date desiredDeliveryDate = pli.getDesiredDeliveryDate();

            // The line item itself is not passed, so only application-level rules apply. The same
            // error code is set whatever the reason for the failure, and a null date is handed to
            // the validator unchanged.
            if (!desiredDeliveryDateValidator.validate(desiredDeliveryDate, currentApplicationBOProvider.get()))
            {
                dict.put("ErrorCode", "DesiredDeliveryDateBeforeToday");
                return PIPELET_ERROR;
            }
        }
        return PIPELET_NEXT;

    }
}
