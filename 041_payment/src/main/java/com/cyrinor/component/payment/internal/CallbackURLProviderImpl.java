/*
 * Builds sessionless callback URIs for a payment redirect to return to, one for each outcome
 * (success, cancel, failure), for either a basket or an order. Each public method fixes the ID
 * parameter name and the redirect result status, then delegates to createCallbackURL.
 * createCallbackURL takes the scheme, host and port from the secure web server URL, and the server
 * group, locale and currency from the current request, falling back to application defaults where
 * the request has none. It composes the pipeline action and the payment ID, basket or order ID,
 * jump target and status parameters into one URL. A piece that cannot be resolved is logged and
 * yields null, while null arguments fail with NullPointerException.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.url.Action;
import com.cyrinor.beehive.core.capi.url.Parameters;
import com.cyrinor.beehive.core.capi.url.URLComposition;
import com.cyrinor.beehive.core.capi.url.URLUtils;
import com.cyrinor.beehive.core.internal.environment.ServerEnvironment;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.payment.capi.CallbackURLProvider;
import com.cyrinor.component.payment.capi.PaymentBO;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Objects;

/**
 * Implementation of {@link CallbackURLProvider}.
 * <OL>
 * <LI>Reads secure web server URL.
 * <LI>Reads server group from request.
 * <LI>Reads locale from request.
 * <LI>Reads currency from request.
 * </OL>
 */
public class CallbackURLProviderImpl implements CallbackURLProvider
{
    /**
     * Constant with request parameter name.
     */
    public static final String BASKET_ID_KEY = "BasketID";

    /**
     * Constant with request parameter name.
     */
    public static final String ORDER_ID_KEY = "OrderID";

    /**
     * Constant with request parameter name.
     */
    public static final String PAYMENT_ID_KEY = "PaymentID";

    /**
     * Constant with request parameter name.
     */
    public static final String JUMP_TARGET_KEY = "JumpTarget";

    /**
     * Constant with request parameter name.
     */
    public static final String REDIRECT_RESULT_STATUS_KEY = "RedirectResultStatus";

    /**
     * The basket variants send the basket ID under BasketID and differ only in the status passed:
     * SUCCESS here, CANCEL and FAILURE below.
     */
    @Override
    public URI getCallbackSuccessURL(final String callbackPipeline, final BasketBO basketBO, final PaymentBO paymentBO, final String jumpTarget)
    {
        // A null basket fails here, before basketBO.getID() is reached.
        Objects.requireNonNull(basketBO);
        
        return createCallbackURL(callbackPipeline, BASKET_ID_KEY, basketBO.getID(), paymentBO, jumpTarget, EnumRedirectResultStatus.SUCCESS);
    }

    @Override
    public URI getCallbackCancelURL(final String callbackPipeline, final BasketBO basketBO, final PaymentBO paymentBO, final String jumpTarget)
    {
        Objects.requireNonNull(basketBO);
        
        return createCallbackURL(callbackPipeline, BASKET_ID_KEY, basketBO.getID(), paymentBO, jumpTarget, EnumRedirectResultStatus.CANCEL);
    }

    @Override
    public URI getCallbackFailureURL(final String callbackPipeline, final BasketBO basketBO, final PaymentBO paymentBO, final String jumpTarget)
    {
        Objects.requireNonNull(basketBO);
        
        return createCallbackURL(callbackPipeline, BASKET_ID_KEY, basketBO.getID(), paymentBO, jumpTarget, EnumRedirectResultStatus.FAILURE);
    }

    /**
     * The order variants send the order ID under OrderID instead of BasketID, with the same three
     * statuses.
     */
    @Override
    public URI getCallbackSuccessURL(final String callbackPipeline, final OrderBO orderBO, final PaymentBO paymentBO, final String jumpTarget)
    {
        Objects.requireNonNull(orderBO);
        
        return createCallbackURL(callbackPipeline, ORDER_ID_KEY, orderBO.getID(), paymentBO, jumpTarget, EnumRedirectResultStatus.SUCCESS);
    }

    @Override
    public URI getCallbackCancelURL(final String callbackPipeline, final OrderBO orderBO, final PaymentBO paymentBO, final String jumpTarget)
    {
        Objects.requireNonNull(orderBO);
        
        return createCallbackURL(callbackPipeline, ORDER_ID_KEY, orderBO.getID(), paymentBO, jumpTarget, EnumRedirectResultStatus.CANCEL);
    }

    /**
     * Like the other order variants, but with FAILURE; orderBO is dereferenced directly, so a null
     * order also ends in NullPointerException.
     */
    @Override
    public URI getCallbackFailureURL(final String callbackPipeline, final OrderBO orderBO, final PaymentBO paymentBO, final String jumpTarget)
    {
        return createCallbackURL(callbackPipeline, ORDER_ID_KEY, orderBO.getID(), paymentBO, jumpTarget, EnumRedirectResultStatus.FAILURE);
    }

    /**
     * Creates a sessionless callback URL on the secure web server for the given pipeline.
     * @return the callback URL, or <code>null</code> if it cannot be created
     */
    protected URI createCallbackURL(final String callbackPipeline, final String basketOrOrderIdKey, final String basketOrOrderId, final PaymentBO paymentBO, final String jumpTarget, final EnumRedirectResultStatus redirectResultStatus)
    {
        // These four inputs are required; the ID key and ID value are not checked here.
        Objects.requireNonNull(callbackPipeline);
        Objects.requireNonNull(paymentBO);
        Objects.requireNonNull(jumpTarget);
        Objects.requireNonNull(redirectResultStatus);

        // The current request is later dereferenced by the resolve methods and for the execution
        // site, so this method relies on running within a request.
        Request request = Request.getCurrent();
        final String webServerSecureURL = URLUtils.getWebServerSecureURL();
        URI uriWebServerSecureURL = null;
        try
        {
            // A malformed secure URL is logged and ends the method with null, before anything else
            // is resolved.
            uriWebServerSecureURL = new URI(webServerSecureURL);
        }
        catch (URISyntaxException e) 
        {
            Logger.error(this, "Error retrieving Web Server secure URL.", e);
            return null;
        }
        String scheme = uriWebServerSecureURL.getScheme();
        String host = uriWebServerSecureURL.getHost();
        // URI.getPort() returns -1 when the URL has no explicit port, so such a secure URL passes
        // the string "-1" on to the URL composition.
        String port = String.valueOf(uriWebServerSecureURL.getPort());
        String serverGroup = resolveServerGroup(request);
        LocaleInformation locale = resolveLocale(request);
        Currency currency = resolveCurrency(request);

        // Each resolve method has already logged a missing value, so if any of the three is null,
        // null is returned without building a URL.
        if (serverGroup != null && locale != null && currency != null)
        {
            // The site's domain name goes into the action; with no execution site an error is
            // logged and the method falls through to return null.
            Domain site = request.getExecutionSite();
            if (site != null)
            {
                // These four parameters are what the callback pipeline receives back; the ID key
                // is BasketID or OrderID, depending on the public method that called.
                Parameters parameters = new Parameters();
                parameters.addParameter(PAYMENT_ID_KEY, paymentBO.getID());
                parameters.addParameter(basketOrOrderIdKey, basketOrOrderId);
                parameters.addParameter(JUMP_TARGET_KEY, jumpTarget);
                parameters.addParameter(REDIRECT_RESULT_STATUS_KEY, redirectResultStatus.toString());
                // The action binds the callback to the pipeline, server group, site, locale ID and
                // currency mnemonic resolved above.
                Action action = new Action(callbackPipeline, serverGroup, site.getDomainName(), locale.getLocaleID(), currency.getMnemonic());
                // The URL is built without a session, from the scheme, host and port of the secure
                // web server URL.
                String callbackURL = new URLComposition().createSessionlessURL(scheme, host, port, action, parameters);
                try
                {
                    // The composed string is parsed back into a URI; a parse failure is logged
                    // together with the string and yields null.
                    URI uriCallbackURL = new URI(callbackURL); 
                    return uriCallbackURL;
                }
                catch (URISyntaxException e)
                {
                    Logger.error(this, "Error assembling callback URL: {}", callbackURL, e);
                    return null;
                }
            }
            else
            {
                Logger.error(this, "Error retrieving execution site from current request.");
            }
        }
        return null;
    }

    /**
     * Method for getting currency from request.
     * @param request   The request to get the Information.
     * @return currency
     */
    private Currency resolveCurrency(final Request request) 
    {
        // The request currency wins, and the application default currency is the fallback. If both
        // are missing, null is returned after an error log, which makes createCallbackURL return
        // null.
        Currency currency = request.getCurrency();
        if (currency == null)
        {
            Logger.debug(this, "Cannot retrieving currency from current request, trying to get default currency of application.");
            currency = getDefaultCurrency();
            if (currency == null)
            {
                Logger.error(this, "Cannot retrieving default currency of application.");                    
            }
        }
        return currency;
    }

    /**
     * Method for getting locale from request.
     * @param request   The request to get the Information.
     * @return LocaleInformation
     */
    private LocaleInformation resolveLocale(final Request request)
    {
        // Same fallback order as for the currency: the request locale first, then the application
        // default locale, and otherwise null.
        LocaleInformation locale = request.getLocale();
        if (locale == null)
        {
            Logger.debug(this, "Cannot retrieving locale from current request, trying to get default locale of application.");
            locale = getDefaultLocale();
            if (locale == null)
            {
                Logger.error(this, "Cannot retrieving default locale of application.");                    
            }
        }
        return locale;
    }

    /**
     * Method for getting server group from request.
     * @param request   The request to get the Information.
     * @return serverGroup, the server group.
     */
    private String resolveServerGroup(final Request request)
    {
        // The request object wins. Otherwise the first entry of ServerEnvironment's
        // comma-separated server group list is used, so "A,B" gives "A".
        String serverGroup = (String) request.getObject("cyrinor.serverGroup");
        if (serverGroup == null)
        {
            String[] groups = ServerEnvironment.getInstance().getServerGroups().split(",");
            serverGroup = groups[0];
            Logger.debug(this, "Error retrieving server group from current request. Using ServerEnvironment as Fallback.");
            if (serverGroup == null)
            {
                Logger.error(this, "Error retrieving server group.");                    
            }
        }
        return serverGroup;
    }

    /**
    * Method for getting locale from default locale of application.
    * @return locale, default locale.
    */
    private LocaleInformation getDefaultLocale()
    {
        // With no application BO in the app context, null is returned, and resolveLocale then logs
        // the error.
        ApplicationBO applicationBO = getApplicationBO();
        if (null == applicationBO)
        {
            return null;
        }
        return applicationBO.getDefaultLocale();
    }

    /**
    * Method for getting currency from default currency of application.
    * @return defaultCurrency.
    */
    private Currency getDefaultCurrency()
    {
        // Mirrors getDefaultLocale for the currency: no application BO means null.
        ApplicationBO applicationBO = getApplicationBO();
        if (null == applicationBO)
        {
            return null;
        }
        return applicationBO.getDefaultCurrency();
    }

    /**
    * Method for getting the application business object.
    * @return applicationBO.
    */
    private ApplicationBO getApplicationBO()
    {
        // Reads the CurrentApplicationBO variable of the current app context and casts it to
        // ApplicationBO.
        return (ApplicationBO)AppContextUtil.getCurrentAppContext().getVariable("CurrentApplicationBO");
    }
}
