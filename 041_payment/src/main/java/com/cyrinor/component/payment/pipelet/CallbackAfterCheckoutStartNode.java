package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.util.StringUtil;
import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.payment.capi.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * This StartNode can be used for callbacks from external payment services for payments which are related to a
 * order, i.e. for payments of type {@link PaymentServiceBORedirectAfterCheckoutExtension}.
 * <br/>
 * As the callback request of the payment service has a own request with own request parameters, this StartNode
 * transfers all parameters of the request to the output parameter.
 * <p/>
 * <b>Returns</b><br/>
 * {@link Output} - if the result state could be parsed, and query parameters could be used for extracting
 * all valid values for the OutputParameters.<br/>
 * {@link Error} - if more parameters or other values are expected to use the pipeline call.
 */
@PipelineNode(type = PipelineNode.Types.StartNode, attributes = { @Attribute(name = "CallMode", value = "PUBLIC"),
                                                     @Attribute(name = "Strict", value = "False"),
                                                     @Attribute(name = "Group", value = "Payment") })
public class CallbackAfterCheckoutStartNode
{
    // Request parameter names used when the matching input value is null. The lookup is
    // case-sensitive, so a parameter named "orderid" is not found.
    private static final String REDIRECT_RESULT_STATUS_KEY = "RedirectResultStatus";
    private static final String ORDER_ID_KEY = "OrderID";
    private static final String PAYMENT_ID_KEY = "PaymentID";
    private static final String JUMP_TARGET_KEY = "JumpTarget";

    // These must equal the names used in the input and output annotations, which the pipeline uses
    // to bind this node's ends.
    public static final String INPUT_NAME = "Input";
    public static final String OUTPUT_NAME = "Output";
    public static final String ERROR_NAME = "Error";

    /**
     * Successful end of this node.
     */
    @PipelineNodeOutput(name = OUTPUT_NAME)
    private Output output;

    /**
     * Error end of this node.
     */
    @PipelineNodeOutput(name = ERROR_NAME)
    private Error error;

    // Used only to reach the order repository of the application that is current for this request.
    @Inject
    private CurrentApplicationBOProvider currentApplicationBOProvider;

    /**
     * This pipeline node can be used for redirect callbacks from external payment service for payments which are
     * related to a order.<br/>
     * It is assumed that all needed parameters for server to server calls are transferred as request parameters.
     * <br/>
     * <br/>
     * <b>InputParameter:</b><br/>
     * {Type, Name} = {String, RedirectResultStatus} <br/>
     * {Type, Name} = {String, OrderID} <br/>
     * {Type, Name} = {String, PaymentID} <br/>
     * {Type, Name} = {String, JumpTarget} <br/>
     * <b>OutputParameter:</b><br/>
     * {Type, Name} = {String, RedirectResultStatus} <br/>
     * {Type, Name} = {Map&lt;String, String&gt;, QueryParameters} <br/>
     * {Type, Name} = {@link OrderBO}, OrderBO <br/>
     * {Type, Name} = {@link PaymentBO}, PaymentBO <br/>
     * {Type, Name} = {String, JumpTarget} <br/>
     * 
     * @param input the input specific for the pipeline node
     * @return the {@link Output} if everything is ok, otherwise the {@link Error}
     */
    @PipelineNodeInput(name = INPUT_NAME)
    public Object execute(Input input)
    {

        // The callback arrives as the payment service's own request, so its values are read from
        // the current servlet request.
        Request request = Request.getCurrent();

        // transfer all request parameters to output
        Map<String, String> parameters = new HashMap<String, String>();
        // Every parameter is copied before any check, so QueryParameters holds the full callback
        // request, including the keys read below.
        Enumeration<String> parameterNames = request.getServletRequest().getParameterNames();
        while (parameterNames.hasMoreElements())
        {
            String name = parameterNames.nextElement();

            // A name sent more than once, e.g. a=1&a=2, becomes one map entry holding both values
            // joined into one string.
            String[] values = request.getServletRequest().getParameterValues(name);
            // Names for which the servlet request returns no values are left out of the map.
            if (values != null)
            {
                // transfer the values to a common multipara while joining their string representations
                parameters.put(name, StringUtil.toCommaSeparatedString(Arrays.asList(values)));
            }
        }

        // An input value always wins. The request parameter is used only when the input is null,
        // so an empty input string is kept.
        String redirectResultStatus = input.getRedirectResultStatus();
        if (null == redirectResultStatus && parameters.containsKey(REDIRECT_RESULT_STATUS_KEY))
        {
            // fill redirectResultStatus from parameter, if it is not already filled
            redirectResultStatus = parameters.get(REDIRECT_RESULT_STATUS_KEY);
        }

        // Nothing has been set on Output before this point.
        if (null == redirectResultStatus)
        {
            error.setErrorMessage("No result state passed with request parameters of callback request.");
            return error;
        }

        EnumRedirectResultStatus state = null;
        try
        {
            // Matching ignores case, so "success", "Success" and "SUCCESS" all give SUCCESS. An
            // unknown value throws, is caught, and leaves state null.
            state = EnumRedirectResultStatus.valueOf(redirectResultStatus.toUpperCase());
        }
        catch(IllegalArgumentException e)
        {
            // unknown status value, handled below
        }
        if (null == state)
        {
            error.setErrorMessage("No valid result state passed with request parameters of callback request.");
            return error;
        }

        // Stores the enum constant name, not the raw text, so "cancel" is passed on as "CANCEL"
        // and can be parsed again downstream.
        output.setRedirectResultStatus(state.name());

        // The map handed on is read-only in both branches. Output values set from here on stay set
        // even when a later check returns Error.
        if (parameters.isEmpty())
        {
            output.setQueryParameters(Collections.<String, String> emptyMap());
        }
        else
        {
            output.setQueryParameters(Collections.unmodifiableMap(parameters));
        }

        OrderBO orderBO = null;
        // Same rule as for the status: the input comes first, and the request parameter is used
        // only if the input is null.
        String orderID = input.getOrderID();
        if (null == orderID && parameters.containsKey(ORDER_ID_KEY))
        {
            // fill orderID from parameter, if it is not already filled
            orderID = parameters.get(ORDER_ID_KEY);
        }
        if (null == orderID)
        {
            error.setErrorMessage("No valid order ID passed with request parameters of the callback request.");
            return error;
        }
        // Uses the repository of the current application. An ID unknown there gives null and ends
        // in Error.
        orderBO = getOrderBORepository().getOrderBO(orderID);

        if (null == orderBO)
        {
            error.setErrorMessage(
                            "No Order found for the ID passed with request parameters of the callback request.");
            return error;
        }
        output.setOrderBO(orderBO);

        String paymentID = input.getPaymentID();
        if (null == paymentID && parameters.containsKey(PAYMENT_ID_KEY))
        {
            // fill paymentID from parameter, if it is not already filled
            paymentID = parameters.get(PAYMENT_ID_KEY);
        }
        if (null == paymentID)
        {
            error.setErrorMessage("No valid payment ID passed with request parameters of the callback request.");
            return error;
        }
        // The payment is searched through this order's payment extension, so the payment ID is
        // resolved in the context of the order found above.
        OrderBOPaymentExtension<OrderBO> extension = orderBO.getExtension(OrderBOPaymentExtension.class);
        PaymentBO paymentBO = extension.getPaymentBOByID(paymentID);
        if (null == paymentBO)
        {
            error.setErrorMessage("No payment found for the ID passed with request parameters of the callback request.");
            return error;
        }
        output.setPaymentBO(paymentBO);

        // The jump target is mandatory too. Because it is the last check, Output is returned only
        // when all four values were found.
        String jumpTarget = input.getJumpTarget();
        if (null == jumpTarget && parameters.containsKey(JUMP_TARGET_KEY))
        {
            jumpTarget = parameters.get(JUMP_TARGET_KEY);
        }
        if (null == jumpTarget)
        {
            error.setErrorMessage("No valid jump target passed with request parameters of the callback request.");
            return error;
        }
        output.setJumpTarget(jumpTarget);
        return output;
    }

    // Looked up by the interface's simple name on each call, so it always follows the application
    // current for the request.
    private OrderBORepository getOrderBORepository()
    {
        final ApplicationBO applicationBO = currentApplicationBOProvider.get();
        final OrderBORepository orderBORepository =
                        (OrderBORepository)applicationBO.getRepository(OrderBORepository.class.getSimpleName());
        return orderBORepository;
    }

    // Every value may be null. Null means the request parameter of the same name is used instead.
    public interface Input
    {
        /**
         * redirect result state  passed with the callback request.
         *
         * @return The unique redirect result state
         */
        @Nullable
        String getRedirectResultStatus();

        /**
         * @return order id
         */
        @Nullable
        String getOrderID();

        /**
         * @return payment id
         */
        @Nullable
        String getPaymentID();

        /**
         * @return jump target
         */
        @Nullable
        String getJumpTarget();

    }

    // Filled in this order: status, query parameters, order, payment, jump target.
    public interface Output
    {
        /**
         * Sets redirect result state enum value.
         *
         * @param redirectResultStatus
         */
        void setRedirectResultStatus(String redirectResultStatus);

        /**
         * Sets all query parameters of the redirect-request.
         * 
         * @param queryParameters
         */
        void setQueryParameters(Map<String, String> queryParameters);

        /**
         * Sets the order for which the payment should be updated.
         *
         * @param orderBO
         */
        void setOrderBO(OrderBO orderBO);

        /**
         * Sets the payment that should be updated.
         *
         * @param paymentBO
         */
        void setPaymentBO(PaymentBO paymentBO);

        /**
         * Sets jump target to be opened.
         * 
         * @param jumpTarget
         */
        void setJumpTarget(String jumpTarget);

    }

    // Each Error return sets exactly one message.
    public interface Error
    {
        /**
         * Sets error message explaining what was not as expected.
         *
         * @param errorMessage
         */
        void setErrorMessage(String errorMessage);

    }

}
