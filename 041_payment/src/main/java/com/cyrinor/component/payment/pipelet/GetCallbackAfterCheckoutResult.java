package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.util.StringUtil;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.payment.capi.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pipelet has the following functions:<br>
 * - Extracts all parameters from the HTTP GET request to enable a
 * filtering or merging with the request attributes. Merging with the
 * request attributes is not done yet.<br>
 * - Parses all expected values from the request, e.g. the payment object
 * (PaymentBO) from the given order object or the order object (OrderBO) from
 * the given order ID.<br>
 * - Extracts the redirect result status from the given HTTP GET request
 * parameters (RedirectResultStatus) or the request attributes
 * (RedirectResultStatus).
 * 
 */
public class GetCallbackAfterCheckoutResult extends Pipelet
{
    private static final String REDIRECT_RESULT_STATUS_KEY = "RedirectResultStatus";
    private static final String ORDER_ID_KEY = "OrderID";
    private static final String PAYMENT_ID_KEY = "PaymentID";
    private static final String JUMP_TARGET_KEY = "JumpTarget";
    private static final String ERROR_MESSAGE_KEY = "ErrorMessage";
    private static final String QUERY_PARAMETERS_KEY = "QueryParameters";
    private static final String ORDER_BO_KEY = "OrderBO";
    private static final String PAYMENT_BO_KEY = "PaymentBO";
    private static final String PARAMETER_SEPERATOR = "&";
    private static final String KEY_VALUE_SEPERATOR = "=";

    /**
     * Executes the pipelet to process the parameters of the given HTTP
     * GET request.
     *
     * @param dict
     * @return int value to indicate the result
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Request request = Request.getCurrent();
        List<String> queryParameterNames = getQueryParameterNames(request);
        Map<String, String> queryParameters = getQueryParameters(request, queryParameterNames);

        // Values already in the dictionary take precedence over query parameters for every key
        // read here.
        String redirectResultStatus = getParameter(dict, queryParameters, REDIRECT_RESULT_STATUS_KEY);
        if (redirectResultStatus == null)
        {
            dict.put(ERROR_MESSAGE_KEY, "No result state passed with request parameters of callback request.");
            return PIPELET_ERROR;
        }

        EnumRedirectResultStatus state;
        try
        {
            // Matching is case-insensitive by upper-casing the input; an unknown name throws and
            // is mapped to null below.
            state = EnumRedirectResultStatus.valueOf(redirectResultStatus.toUpperCase());
        }
        catch (IllegalArgumentException e)
        {
            state = null;
        }
        if (state == null)
        {
            dict.put(ERROR_MESSAGE_KEY, "No valid result state passed with request parameters of callback request.");
            return PIPELET_ERROR;
        }

        // The raw input string is stored, not the normalised enum name.
        dict.put(REDIRECT_RESULT_STATUS_KEY, redirectResultStatus);

        if (queryParameters.isEmpty())
        {
            dict.put(QUERY_PARAMETERS_KEY, Collections.emptyMap());
        }
        else
        {
            // Exposed read-only so later pipeline steps cannot alter the parsed parameters.
            dict.put(QUERY_PARAMETERS_KEY, Collections.unmodifiableMap(queryParameters));
        }

        OrderBO orderBO = null;

        String orderID = getParameter(dict, queryParameters, ORDER_ID_KEY);
        if (orderID == null)
        {
            dict.put(ERROR_MESSAGE_KEY, "No valid order ID passed with request parameters of the callback request.");
            return PIPELET_ERROR;
        }
        // The repository comes from the current application context, so the order must belong to
        // that application.
        orderBO = getOrderBORepository().getOrderBO(orderID);
        if (orderBO == null)
        {
            dict.put(ERROR_MESSAGE_KEY,
                            "No order found for the ID passed with request parameters of the callback request.");
            return PIPELET_ERROR;
        }
        dict.put(ORDER_BO_KEY, orderBO);

        String paymentID = getParameter(dict, queryParameters, PAYMENT_ID_KEY);
        if (paymentID == null)
        {
            dict.put(ERROR_MESSAGE_KEY, "No valid payment ID passed with request parameters of the callback request.");
            // A missing payment ID still takes the next exit with only ErrorMessage set; PaymentBO
            // stays absent.
            return PIPELET_NEXT;
        }
        // Looking the payment up through the order means IDs of payments on other orders are not
        // found.
        OrderBOPaymentExtension<OrderBO> extension = orderBO.getExtension(OrderBOPaymentExtension.class);
        PaymentBO paymentBO = extension.getPaymentBOByID(paymentID);
        if (paymentBO == null)
        {
            dict.put(ERROR_MESSAGE_KEY,
                            "No payment found for the ID passed with request parameters of the callback request.");
            // An unknown payment ID, unlike a missing one, is an error.
            return PIPELET_ERROR;
        }

        dict.put(PAYMENT_BO_KEY, paymentBO);

        String jumpTarget = getParameter(dict, queryParameters, JUMP_TARGET_KEY);
        if (jumpTarget == null)
        {
            dict.put(ERROR_MESSAGE_KEY, "No valid jump target passed with request parameters of the callback request.");
            // A missing jump target is not an error; the next exit is taken without JumpTarget.
            return PIPELET_NEXT;
        }

        dict.put(JUMP_TARGET_KEY, jumpTarget);

        return PIPELET_NEXT;
    }

    /**
     * Gets the value for the parameter name either from the dictionary or
     * the query parameters.
     *
     * @param dict
     * @param queryParameters
     * @param key
     * @return value of the parameter name
     */
    private String getParameter(PipelineDictionary dict, Map<String, String> queryParameters, String key)
    {
        String value = (String)dict.getOptional(key);
        // Dictionary values win; a query parameter is used only when the dictionary has no value.
        if (value == null && queryParameters.containsKey(key))
        {
            value = queryParameters.get(key);
        }
        return value;
    }

    /**
     * This method gets the query parameters from the HTTP GET request
     * and store them in a map.
     *
     * @param request
     * @param queryParameterNames
     * @return a map of the query parameters
     */
    private Map<String, String> getQueryParameters(Request request, List<String> queryParameterNames)
    {
        Map<String, String> queryParameters = new HashMap<>();

        for (String name : queryParameterNames)
        {
            String[] values = request.getServletRequest().getParameterValues(name);

            // Names are taken from the raw query string, so parameters known only to the servlet
            // request but absent there are skipped.
            if (values != null)
            {
                // Repeated parameters are joined with commas, e.g. a=1&a=2 gives "1,2"; a single
                // value is kept as is.
                if (values.length == 1)
                {
                    queryParameters.put(name, values[0]);
                }
                else
                {
                    queryParameters.put(name, StringUtil.toCommaSeparatedString(Arrays.asList(values)));
                }
            }
        }
        return queryParameters;
    }

    /**
     * This method gets the query parameters as list (name) from the HTTP GET
     * request.
     *
     * @param request
     * @return a list of query parameters (name)
     */
    private List<String> getQueryParameterNames(Request request)
    {
        String queryString = request.getServletRequest().getQueryString();
        if (queryString == null || queryString.isEmpty())
        {
            return Collections.emptyList();
        }

        List<String> names = new ArrayList<>();
        String[] parameters = queryString.split(PARAMETER_SEPERATOR);
        for (String parameter : parameters)
        {
            // Only the part before the first "=" is kept as the name; "a=1" and "a" both give "a".
            // A repeated name is listed twice but overwrites the same map entry.
            names.add(parameter.split(KEY_VALUE_SEPERATOR)[0]);
        }
        return names;
    }

    /**
     * This method get the order repository.
     *
     * @return order repository
     */
    private OrderBORepository getOrderBORepository()
    {
        // Relies on the CurrentApplicationBO variable of the current application context being
        // set.
        ApplicationBO applicationBO = (ApplicationBO)AppContextUtil.getCurrentAppContext().getVariable("CurrentApplicationBO");
        OrderBORepository orderBORepository = (OrderBORepository)applicationBO.getRepository("OrderBORepository");
        return orderBORepository;
    }
}
