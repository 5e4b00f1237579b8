/*
 * Checks a desired delivery date with the delivery date validator. It passes the product line item
 * along when one is given and otherwise checks against the current application alone. A valid date
 * is echoed back as Suggestion and the next port is taken. An invalid date stores the validator's
 * next valid date as Suggestion, sets the error code DesiredDeliveryDateNotValid and takes the
 * error port. Suggestion is written on both ports.
 */
package com.cyrinor.component.basket.pipelet;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.internal.CurrentApplicationBOProviderImpl;
import com.cyrinor.component.basket.internal.DesiredDeliveryDateValidator;

import java.util.Date;

/**
 * The pipelet checks if the desired delivery date is valid.
 */
public class VerifyDesiredDeliveryDate extends Pipelet
{
    public static final String DN_DESIRED_DELIVERY_DATE = "DesiredDeliveryDate";

    public static final String DN_PRODUCTLINEITEM = "ProductLineItem";

    public static final String DN_SUGGESTION = "Suggestion";

    public static final String DN_ERROR_CODE = "ErrorCode";

    @Inject
    private CurrentApplicationBOProviderImpl currentApplicationBOProvider;

    @Inject
    private DesiredDeliveryDateValidator desiredDeliveryDateValidator;

    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        Date desiredDeliveryDate = (Date)aPipelineDictionary.getRequired(DN_DESIRED_DELIVERY_DATE);
        // Optional; a null value selects the branch that validates against the application only.
        final ProductLineItem productLineItem = (ProductLineItem)aPipelineDictionary
            .getOptional(DN_PRODUCTLINEITEM);

        // If productLineItem is given, then product specific calendar has higher priority

        if (productLineItem != null)
        {
            if (desiredDeliveryDateValidator
                .validate(desiredDeliveryDate, currentApplicationBOProvider.get(), productLineItem))
            {
                aPipelineDictionary.put(DN_SUGGESTION, desiredDeliveryDate);
                return PIPELET_NEXT;
            }
            else
            {
                // The search for the next valid date starts from the rejected date and uses the
                // same line item and application as the failed check.
                aPipelineDictionary.put(DN_SUGGESTION,
                                        desiredDeliveryDateValidator.getNextValidDate(desiredDeliveryDate,
                                                                                      currentApplicationBOProvider.get(),
                                                                                      productLineItem));

                // ErrorCode is written only on this path; the success branches leave any existing
                // value in the dictionary as it is.
                aPipelineDictionary.put(DN_ERROR_CODE, "DesiredDeliveryDateNotValid");
                return PIPELET_ERROR;
            }
        }
        else
        {
            // Without a line item, only the application passed to the validator decides validity.
            if (desiredDeliveryDateValidator.validate(desiredDeliveryDate, currentApplicationBOProvider.get()))
            {
                aPipelineDictionary.put(DN_SUGGESTION, desiredDeliveryDate);
                return PIPELET_NEXT;
            }
            else
            {
                aPipelineDictionary.put(DN_SUGGESTION,
                                        desiredDeliveryDateValidator.getNextValidDate(desiredDeliveryDate,
                                                                                      currentApplicationBOProvider.get()));

                aPipelineDictionary.put(DN_ERROR_CODE, "DesiredDeliveryDateNotValid");
                return PIPELET_ERROR;
            }
        }
    }
}
