package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.util.StringUtil;
import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.payment.capi.BasketBOPaymentExtension;
import com.cyrinor.component.payment.capi.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBORepository;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * Shared start node for payment notifications.
 */
@PipelineNode(type = PipelineNode.Types.StartNode, attributes = { @Attribute(name = "CallMode", value = "PUBLIC"),
                                                                 @Attribute(name = "Strict", value = "False"),
                                                                 @Attribute(name = "Group", value = "Payment") })
public class NotificationStartNode
{
    /**
     * Output of the start node.
     */
    @PipelineNodeOutput(name = "Output")
    private Output output;

    /**
     * Error output of the start node.
     */
    @PipelineNodeOutput(name = "Error")
    private Error error;

    /**
     * Start the payment notification process. It checks if a basket or order ID and the payment id is provided inside
     * the request. Based on the provided IDs, the basket business object, order business object and/or the payment
     * business object will be provided.
     *
     * @param input
     *            The start node's input.
     * @return The start node's output.
     */
    @PipelineNodeInput(name = "Input")
    public Object execute(Input input)
    {
        // The request is read from the current thread's context, so this node only works inside a
        // servlet request cycle.
        Request request = Request.getCurrent();

        Map<String, String[]> parameterMap = request.getServletRequest().getParameterMap();
        Map<String, Object> parameters = new HashMap<>();
        if (parameterMap != null)
        {
            // Multi-valued parameters are joined into one comma-separated string, so a key sent
            // twice with values a and b arrives as "a,b". Keys whose value array is null are
            // dropped.
            parameters.putAll(parameterMap.entrySet().stream().filter(e -> e.getValue() != null)
                            .collect(Collectors.toMap(e -> e.getKey(),
                                            e -> StringUtil.toCommaSeparatedString(Arrays.asList(e.getValue())))));
        }

        // Additional parameters are added after the request parameters, so a key present in both
        // keeps the additional value.
        if (input.getAdditionalParameters() != null)
        {
            parameters.putAll(input.getAdditionalParameters());
        }

        // The query parameters are set before any ID check, so they reach the output even when the
        // node later ends on the error output.
        if (parameters.isEmpty())
        {
            output.setQueryParameters(Collections.emptyMap());
        }
        else
        {
            // The map is wrapped read-only so later pipeline steps cannot change the collected
            // parameters.
            output.setQueryParameters(Collections.unmodifiableMap(parameters));
        }

        BasketBO basketBO = null;
        OrderBO orderBO = null;

        String basketID = input.getBasketID();
        String orderID = input.getOrderID();

        // Exactly one of basket ID and order ID must be given; an empty string counts as given
        // because only null is checked.
        if (basketID == null && orderID == null)
        {
            return getErrorWithMessageAndResult("Neither a basket ID nor an order ID has been passed with request parameters of the notification request.");
        }

        if (basketID != null && orderID != null)
        {
            return getErrorWithMessageAndResult("Both a basket ID and an order ID has been passed with request parameters of the notification request, but only one is allowed.");
        }

        // Only one of basketBO and orderBO is set on the output, matching the single ID that was
        // passed.
        if (basketID != null)
        {
            basketBO = getBasketBORepository().getBasketBO(basketID);
            if (basketBO == null)
            {
                return getErrorWithMessageAndResult("No basket found for the ID passed with request parameters of the notification request.");
            }
            output.setBasketBO(basketBO);
        }
        else
        {
            orderBO = getOrderBORepository().getOrderBO(orderID);
            if (orderBO == null)
            {
                return getErrorWithMessageAndResult("No order found for the ID passed with request parameters of the notification request.");
            }
            output.setOrderBO(orderBO);
        }

        // The payment ID is checked only after the basket or order lookup, so a missing basket or
        // order is reported first even when the payment ID is also missing.
        String paymentID = input.getPaymentID();
        if (paymentID == null)
        {
            return getErrorWithMessageAndResult("No valid payment ID passed with request parameters of the callback request.");
        }

        // The lookup is scoped to the found basket or order, so a payment ID from another basket
        // or order is not found here.
        PaymentBORepository extension = null;
        if (basketBO != null)
        {
            extension = basketBO.getExtension(BasketBOPaymentExtension.class);
        }
        else
        {
            // orderBO is non-null here because either the basket branch ran or the order lookup
            // returned early on null.
            extension = orderBO.getExtension(OrderBOPaymentExtension.class);
        }

        PaymentBO paymentBO = extension.getPaymentBOByID(paymentID);
        if (paymentBO == null)
        {
            return getErrorWithMessageAndResult("No payment found for the ID passed with request parameters of the callback request.");
        }
        output.setPaymentBO(paymentBO);

        return output;
    }

    /**
     * @return Returns the basket business object repository for the current application.
     */
    private BasketBORepository getBasketBORepository()
    {
        // Both repository getters read the application from the current app context under
        // "CurrentApplicationBO" and look the repository up by name on every call.
        ApplicationBO applicationBO = (ApplicationBO)AppContextUtil.getCurrentAppContext().getVariable("CurrentApplicationBO");
        BasketBORepository basketBORepository = (BasketBORepository)applicationBO.getRepository("BasketBORepository");
        return basketBORepository;
    }

    /**
     * @return Returns the order business object repository for the current application.
     */
    private OrderBORepository getOrderBORepository()
    {
        ApplicationBO applicationBO = (ApplicationBO)AppContextUtil.getCurrentAppContext().getVariable("CurrentApplicationBO");
        OrderBORepository orderBORepository = (OrderBORepository)applicationBO.getRepository("OrderBORepository");
        return orderBORepository;
    }

    /**
     * Imports the provided message into the error output.
     * 
     * @param message
     *            The message to import.
     * @return Returns the error output with the provided message.
     */
    private Error getErrorWithMessageAndResult(String message)
    {
        // The same message goes to the error message and to the Result incident with code
        // "invalid-parameters", so callers reading either one see identical text.
        error.setErrorMessage(message);

        // The Result carries no payload; only its "Failure" state and the error incident are
        // meaningful.
        Result<?> result = new Result<>(null);
        result.setState("Failure");
        result.addError("invalid-parameters", message);

        error.setResult(result);

        return error;
    }

    /**
     * Interface defining the PipelineNodeInput of the pipeline node.
     */
    interface Input
    {
        /**
         * @return The ID of the basket.
         */
        @Nullable
        String getBasketID();

        /**
         * @return The ID of the order.
         */
        @Nullable
        String getOrderID();

        /**
         * @return The ID of the payment.
         */
        String getPaymentID();

        /**
         * @return Additional parameters from the provider.
         */
        @Nullable
        Map<String, Object> getAdditionalParameters();
    }

    /**
     * Interface defining the PipelineNodeOutput of the pipeline node.
     */
    interface Output
    {
        /**
         * Sets the query parameters of this notification.
         * 
         * @param queryParameters
         *            The query parameters.
         */
        void setQueryParameters(Map<String, Object> queryParameters);

        /**
         * Sets the basket business object in case it exists.
         * 
         * @param basketBO
         *            The basket business object.
         */
        @Nullable
        void setBasketBO(BasketBO basketBO);

        /**
         * Sets the order business object in case it exists.
         * 
         * @param orderBO
         *            The order business object.
         */
        @Nullable
        void setOrderBO(OrderBO orderBO);

        /**
         * Sets the payment business object.
         * 
         * @param paymentBO
         *            The payment business object.
         */
        void setPaymentBO(PaymentBO paymentBO);
    }

    /**
     * Interface defining the PipelineNodeError of the pipeline node.
     */
    interface Error
    {
        /**
         * Stores an error message in case of an error.
         * 
         * @param message
         *            The error message.
         */
        void setErrorMessage(String message);

        /**
         * Stores a <code>Result</code> object for error checking.
         * 
         * @param finalizePaymentResult
         *            The <code>Result</code> object.
         */
        void setResult(Result<?> finalizePaymentResult);
    }
}
