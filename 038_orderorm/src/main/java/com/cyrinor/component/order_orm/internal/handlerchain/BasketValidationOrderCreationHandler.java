package com.cyrinor.component.order_orm.internal.handlerchain;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketValidationRecord;
import com.cyrinor.component.basket.capi.BasketValidationResult;
import com.cyrinor.component.basket.capi.BasketValidationResults;
import com.cyrinor.component.basket.capi.impl.BasketValidationRecordImpl;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Parameter;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

import java.util.Arrays;

/**
 * This handler validates the basket before the actual order creation.
 * <p/>
 * If the basket validation fails, a failure is returned specifying the type of validation error.
 */
@Description("This handler validates the basket before the actual order creation. "
        + "<p/>"
        + "If the basket validation fails, a failure is returned specifying the type of validation error.")
public class BasketValidationOrderCreationHandler implements Handler<OrderCreationContext>
{
    /**
     * Parameter with the collection of failed basket validation results
     */
    @Parameter("Collection of failed basket validation results")
    public static final String PARAM_VALIDATION_FAILURE_RESULTS = "ValidationFailureResults";

    /**
     * Run the order creation step.
     *
     * @param context order creation context
     * @return result of the invocation.
     */
    @Override
    public HandlerResult invoke(final OrderCreationContext context)
    {
        // Passing false presumably lets validation run before any order exists in the context.
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, false);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        // retrieve basket used as source for order creation
        BasketBO basketBO = context.getBasket();

        // 1. Basket validation
        BasketValidationRecord record = new BasketValidationRecordImpl();

        // In this step of order creation the basket is validated completely. Therefore all scopes are
        // validated.
        record.setScopes(Arrays.asList("All"));

        // All errors in the basket should be reported. Therefore validation never stops on error
        record.setStopOnError("NeverStop");

        // Adjustments are turned off so that validation only reports problems and never changes
        // the basket during order creation.
        record.setAllowAdjustments(false);

        // here we can also pass parameter
        record.addParameters(context.getParameters());

        BasketValidationResults validationResult = basketBO.validateBasket(record);

        // Every failure code is added, with no early exit, to match the NeverStop policy, and the
        // full result objects are also exposed for callers who need more than the codes.
        if (validationResult.isFailure())
        {
            result.setResultType(HandlerResultType.FAILURE);
            // Add any failure messages of failed validation handlers, if found.
            for (BasketValidationResult failureResult : validationResult.getFailures())
            {
                result.addFailure(failureResult.getFailureCode());
            }
            // Also store the validation failures in the result.
            result.addParameter(PARAM_VALIDATION_FAILURE_RESULTS, validationResult.getFailures());
        }

        return result;
    }

    /**
     * Returns true, as the handler is transactional.
     * @return true
     */
    public boolean isTransactional()
    {
        return true;
    }
}
