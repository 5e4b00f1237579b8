package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeParameter;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketValidationRecord;
import com.cyrinor.component.basket.capi.BasketValidationResults;
import com.cyrinor.component.basket.capi.impl.BasketValidationRecordImpl;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * This pipelet performs the validation of the basket. It's responsible for running the Validation Scopes provided as
 * pipeline dictionary values against the provided basket. Depending on the validation results, the outputs "Error",
 * "Adjusted" or "Success" are returned.
 */
@PipelineNode(type = PipelineNode.Types.Node, transactional = true, attributes = {
                @Attribute(name = "Group", value = "Basket")
})
public class ValidateBasket
{
    /**
     * Pipeline parameters definition
     */
    enum StopOnErrorParameters
    {
        /**
         * Never stop if one or more validation scopes fail.
         */
        NeverStop,

        /**
         * Stop if one or more validation scopes fail. All remaining scopes will be canceled.
         */
        StopOnError,

        /**
         * Stop if one or more validation scopes fail. Complete remaining messages within the current scope.
         */
        StopOnErrorFinishScope
    }

    /**
     * action to take if a validation fails
     */
    @PipelineNodeParameter(name = "StopOnError")
    private StopOnErrorParameters stopOnError = StopOnErrorParameters.NeverStop;

    /**
     * whether changes performed during the validation process should be immediately applied or not
     */
    @PipelineNodeParameter(name = "AllowAdjustments")
    private boolean allowAdjustments;

    /**
     * defines the result output which is returned by the {@link #execute(Input)} method.
     */
    @PipelineNodeOutput(name = "Success")
    protected Output success;

    /**
     * defines the result output which is returned by the {@link #execute(Input)} method.
     */
    @PipelineNodeOutput(name = "Error")
    protected Output error;

    /**
     * defines the result output which is returned by the {@link #execute(Input)} method.
     */
    @PipelineNodeOutput(name = "Adjusted")
    protected Output adjusted;


    /**
     * Executes the node.
     */
    @PipelineNodeInput(name = "Input")
    public Output execute(Input input)
    {
        final BasketBO basketBO = input.getBasketBO();
        final String scopes = input.getScopes();
        final Map<String, Object> additionalParameters = input.getAdditionalParameters();

        final BasketValidationRecord record = new BasketValidationRecordImpl();
        if (scopes != null)
        {
            // The split allows blanks around commas; for example " A , B" gives [A, B], while a
            // blank string gives a single empty scope.
            final List<String> list = Arrays.asList(scopes.trim().split("\\s*,\\s*"));
            // This is always true, because split never returns an empty array, so any non-null
            // scopes string sets the scopes.
            if (!list.isEmpty())
            {
                record.setScopes(list);
            }
        }
        // The default is NeverStop unless the parameter injects null, in which case the record's
        // own default stays in force.
        if (stopOnError != null)
        {
            record.setStopOnError(stopOnError.name());
        }

        record.setAllowAdjustments(allowAdjustments);
        if (additionalParameters != null)
        {
            // Additional parameters are added before "checkout", so a "checkout" entry passed in
            // here is replaced by true.
            record.addParameters(additionalParameters);
        }
        // Checkout

        record.addParameter("checkout", true);

        BasketValidationResults result = basketBO.validateBasket(record);

        // Failure is checked first, so a result that is both failed and adjusted leaves through
        // the Error output.
        if (result.isFailure())
        {
            error.setBasketValidationResults(result);
            return error;
        }

        if (result.isAdjusted())
        {
            adjusted.setBasketValidationResults(result);
            return adjusted;
        }

        success.setBasketValidationResults(result);
        return success;
    }

    // Each output receives the results before it is returned, so the next node can read them.
    protected interface Output
    {
        /**
         * Sets the resulting BasketValidationResults for further interaction.
         * 
         * @param basketValidationResults the results of the basket validation
         */
        void setBasketValidationResults(BasketValidationResults basketValidationResults);
    }

    // Only the basket is expected to be present; the scopes and the additional parameters may be
    // null.
    protected interface Input
    {
        BasketBO getBasketBO();

        /**
         * Returns the scopes that are separated by the "," that should be used for validation.
         * 
         * @return the comma separated scopes
         */
        String getScopes();

        /**
         * Returns additional parameters that can be added to the BasketValidationRecord
         * 
         * @return the additional parameters
         */
        @Nullable
        Map<String, Object> getAdditionalParameters();
    }
}
