/* Stand-in server: the outside payment provider (see PaymentProvider) offered under the payment service API
   (version 1), as a payment service of the service framework (the service definition
   StandinPaymentApiServiceDefinition, bound by its module; its service configurations are
   services/StandinPaymentApi*.properties). Its ID is the configuration's setting paymentServiceID, its payment
   parameters those of PaymentProvider.CardParameters if its setting parameters is "card", and it supports the
   capabilities that its setting capabilities names, of these:
     Validate   the parameters checked against the constraints of their group; parameters equal to those of a
                given instrument are not unique;
     Authorize  a payment of a payable with a total is sent to the provider, which takes it as a request (state
                "Pending", the transaction ID STANDIN-<payment ID>, the amount asked for); the provider processes no
                payment itself: its notification (parameter Status=AUTHORIZED, as its page sends it when the
                buyer confirms there) authorizes a request that it holds (the amount asked for, "Success"), any other
                finds it not authorized ("Failure", NotAuthorized); a request that it holds counts as authorized for
                its reversal; a request that the buyer already confirmed at its page (a SUCCESS callback of a redirect
                before checkout, the transaction ID that the shop holds) is authorized at once ("Success", the amount
                that the provider holds);
     Cancel     a request that the provider was sent (one with a transaction ID, or one that it holds for the payment)
                is cancelled;
     Capture    a part of the amount that the provider holds for a request (its books, in memory: the amount
                asked for, less reductions) is captured; more than it still holds is refused ("Failure");
     Reduce     the amount held for a request is reduced to or by an amount, not below what was captured;
     Refund     a part of what was captured and not yet refunded is paid back;
     RedirectAfterCheckout  the buyer is sent to the provider's page on this machine (the server setting
                webServerSecureURL, path /standin-payment/pay) with the payment's transaction ID, amount and the
                shop's callback URLs; the provider books the amount asked for as a request. The buyer's answer there
                comes back as the callback's status: SUCCESS authorizes the request (the amount asked for), CANCEL and
                FAILURE void it (both "Success", with that status); a callback for a transaction the provider was
                not sent fails; a notification is answered as one of Authorize.
     RedirectBeforeCheckout  the same redirect and callback for a basket's payment before the order is made; a
                redirect is required while the provider holds no request for the payment; a SUCCESS callback marks the
                request confirmed by the buyer (see Authorize).
     FastCheckout  the redirect before checkout, whose SUCCESS callback also hands back the addresses that the buyer
                gave at the provider's page; they come back as parameters of the callback, InvoiceTo.<field> for the
                invoice-to address and ShipTo.<field> for the ship-to address (an address without any of its fields
                is not handed back), the fields: Line1, Line2, Line3, PostalCode, City, CountryCode, MainDivision,
                SubDivision and of its contact FirstName, LastName, Title, Honorific, EMail, PhoneHome,
                PhoneBusiness, PhoneMobile.
   An authorization of more than the configuration's setting authorizationLimit (if set) is declined ("Failure",
   Declined), unless the buyer confirmed its request.
   It is applicable to every payable. */
package com.cyrinor.standin;

import com.cyrinor.api.data.address.v1.Address;
import com.cyrinor.api.data.address.v1.Contact;
import com.cyrinor.api.data.common.v1.Attributes;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentInstrument;
import com.cyrinor.api.data.payment.v1.PaymentParameterGroup;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.api.service.payment.v1.capability.Authorize;
import com.cyrinor.api.service.payment.v1.capability.Cancel;
import com.cyrinor.api.service.payment.v1.capability.Capture;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.capability.FastCheckout;
import com.cyrinor.api.service.payment.v1.capability.RedirectAfterCheckout;
import com.cyrinor.api.service.payment.v1.capability.RedirectBeforeCheckout;
import com.cyrinor.api.service.payment.v1.capability.Reduce;
import com.cyrinor.api.service.payment.v1.capability.Refund;
import com.cyrinor.api.service.payment.v1.capability.Validate;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.api.service.payment.v1.result.AbstractPaymentTransactionResult;
import com.cyrinor.api.service.payment.v1.result.CancelResult;
import com.cyrinor.api.service.payment.v1.result.CaptureResult;
import com.cyrinor.api.service.payment.v1.result.FastCheckoutCallbackResult;
import com.cyrinor.api.service.payment.v1.result.PaymentTransactionResult;
import com.cyrinor.api.service.payment.v1.result.RedirectURLCreationResult;
import com.cyrinor.api.service.payment.v1.result.ReduceResult;
import com.cyrinor.api.service.payment.v1.result.RefundResult;
import com.cyrinor.api.service.payment.v1.result.ValidationResult;
import com.cyrinor.component.service.capi.service.AbstractServiceDefinition;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;
import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import com.cyrinor.platform.property.capi.validation.ConstraintViolation;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PaymentProviderApi implements PaymentService, Validate, Authorize, Cancel, Capture, Reduce, Refund,
                RedirectAfterCheckout, FastCheckout
{
    /** The provider's books: per transaction ID the amounts held, captured and refunded (held, captured, refunded). */
    private static final Map<String, BigDecimal[]> BOOKS = new ConcurrentHashMap<>();

    /** The transactions whose request the buyer confirmed at the provider's page before the checkout. */
    private static final Set<String> CONFIRMED = ConcurrentHashMap.newKeySet();

    private final ServiceConfigurationBO serviceConfiguration;

    public PaymentProviderApi(ServiceConfigurationBO serviceConfiguration, Class<?> serviceInterface)
    {
        this.serviceConfiguration = serviceConfiguration;
    }

    private String setting(String name)
    {
        return serviceConfiguration.getConfiguration().getString(name);
    }

    @Override
    public String getID()
    {
        return setting("paymentServiceID");
    }

    @Override
    public boolean isCapabilitySupported(Class<?> capability)
    {
        String capabilities = setting("capabilities");
        return capability.isInstance(this) && capabilities != null
                        && Arrays.asList(capabilities.trim().split("\\s*,\\s*")).contains(capability.getSimpleName());
    }

    @Override
    public <T> T getCapability(Class<T> capability)
    {
        return isCapabilitySupported(capability) ? capability.cast(this) : null;
    }

    @Override
    public Result<ApplicabilityResult> getApplicability(Payable payable)
    {
        return result(new ApplicabilityResult(), "Applicable");
    }

    @Override
    public Collection<Class<?>> getPaymentParameterDescriptors(PaymentContext context)
    {
        Collection<Class<?>> descriptors = new ArrayList<>();
        if ("card".equals(setting("parameters")))
        {
            descriptors.add(PaymentProvider.CardParameters.class);
        }
        return descriptors;
    }

    private static <T> Result<T> result(T output, String state)
    {
        Result<T> result = new Result<>(output);
        result.setState(state);
        return result;
    }

    @Override
    public Result<ValidationResult> validate(PaymentContext context, PaymentInstrument instrument,
                    Collection<PaymentParameterGroup> parameters)
    {
        Result<ValidationResult> result = result(new ValidationResult(), "Success");
        for (PaymentParameterGroup group : parameters)
        {
            PropertyGroupValue value = new PropertyGroupValue(new PropertyGroupDescriptor(group.getGroupInterface()));
            group.getParameters().forEach(value::setProperty);
            List<ConstraintViolation> violations = value.validate();
            for (ConstraintViolation violation : violations)
            {
                result.setState("Failure");
                result.addError(violation.getMessageTemplate(), violation.getMessage(null));
            }
        }
        return result;
    }

    @Override
    public Result<ValidationResult> isUnique(Collection<PaymentInstrument> instruments, Collection<PaymentParameterGroup> parameters)
    {
        for (PaymentInstrument instrument : instruments)
        {
            for (PaymentParameterGroup held : instrument.getParameterGroups())
            {
                for (PaymentParameterGroup group : parameters)
                {
                    if (held.getGroupInterface() == group.getGroupInterface() && held.getParameters().equals(group.getParameters()))
                    {
                        Result<ValidationResult> result = result(new ValidationResult(), "Failure");
                        result.addError("NotUnique", "The parameters are those of payment instrument " + instrument.getID());
                        return result;
                    }
                }
            }
        }
        return result(new ValidationResult(), "Success");
    }

    @Override
    public boolean canBeAuthorized(PaymentContext context, Payable payable)
    {
        return context.getPaymentID() != null && payable.getTotalAmount() != null;
    }

    @Override
    public boolean hasBeenAuthorized(PaymentContext context, Payable payable)
    {
        return booked(context) != null;
    }

    @Override
    public boolean isCapturingAuthorization()
    {
        return false;
    }

    @Override
    public boolean isCapturingAuthorization(PaymentContext context, Payable payable)
    {
        return false;
    }

    @Override
    public Result<AuthorizationResult> authorize(PaymentContext context, Payable payable, Money amount)
    {
        AuthorizationResult output = new AuthorizationResult();
        BigDecimal[] books = booked(context);
        if (books != null && CONFIRMED.contains(transactionID(context)))
        {
            output.setTransactionID(transactionID(context));
            output.setTransactionAmount(new Money(amount.getCurrency(), books[0]));
            return result(output, "Success");
        }
        // The transaction ID follows from the payment ID alone, so a new authorization of the same
        // payment replaces its books, captures and refunds included; a provider gives each request
        // a transaction ID of its own.
        output.setTransactionID("STANDIN-" + context.getPaymentID());
        output.setTransactionAmount(amount);
        String limit = setting("authorizationLimit");
        if (limit != null && amount.getValue().compareTo(new BigDecimal(limit)) > 0)
        {
            Result<AuthorizationResult> result = result(output, "Failure");
            result.addError("Declined", "The provider declines authorizations above " + limit + ".");
            return result;
        }
        BOOKS.put(output.getTransactionID(), new BigDecimal[] { amount.getValue(), BigDecimal.ZERO, BigDecimal.ZERO });
        return result(output, "Pending");
    }

    @Override
    public Result<AuthorizationResult> onAuthorizeNotification(PaymentContext context, Payable payable, Map<String, Object> parameters)
    {
        AuthorizationResult output = new AuthorizationResult();
        output.setTransactionID(context.getServiceTransactionID());
        BigDecimal[] books = booked(context);
        if (books != null && "AUTHORIZED".equals(parameters.get("Status")))
        {
            output.setTransactionAmount(new Money(payable.getTotalAmount().getCurrency(), books[0]));
            return result(output, "Success");
        }
        Result<AuthorizationResult> result = result(output, "Failure");
        result.addError("NotAuthorized", "The provider has not authorized the payment.");
        return result;
    }

    @Override
    public boolean canBeCancelled(PaymentContext context)
    {
        return context.getServiceTransactionID() != null || booked(context) != null;
    }

    @Override
    public boolean hasBeenCancelled(PaymentContext context)
    {
        return false;
    }

    @Override
    public Result<CancelResult> cancel(PaymentContext context, Payable payable)
    {
        CancelResult output = new CancelResult();
        output.setTransactionID(transactionID(context));
        BOOKS.remove(transactionID(context));
        return result(output, "Success");
    }

    @Override
    public Result<CancelResult> onCancelNotification(PaymentContext context, Payable payable, Map<String, Object> parameters)
    {
        return cancel(context, payable);
    }

    /** The payment's transaction at the provider: the one the shop holds, else the one the provider gave the payment. */
    private static String transactionID(PaymentContext context)
    {
        String transactionID = context.getServiceTransactionID();
        return transactionID != null ? transactionID : context.getPaymentID() == null ? null : "STANDIN-" + context.getPaymentID();
    }

    private static BigDecimal[] booked(PaymentContext context)
    {
        String transactionID = transactionID(context);
        return transactionID == null ? null : BOOKS.get(transactionID);
    }

    /** The result of an operation that sets one amount of the books (0 held, 1 captured, 2 refunded) to a value: the
        amount of the operation, or a failure, the books unchanged, where they would not hold refunded <= captured
        <= held. */
    private static <T extends AbstractPaymentTransactionResult> Result<T> book(PaymentContext context, T output, Money amount,
                    int index, BigDecimal value, String error)
    {
        output.setTransactionID(transactionID(context));
        output.setTransactionAmount(amount);
        BigDecimal[] books = booked(context);
        BigDecimal[] next = books == null ? null : books.clone();
        if (next != null)
        {
            next[index] = value;
        }
        if (next == null || next[2].signum() < 0 || next[2].compareTo(next[1]) > 0 || next[1].compareTo(next[0]) > 0)
        {
            Result<T> result = result(output, "Failure");
            result.addError(error, "The provider holds " + (books == null ? "no such transaction" : Arrays.toString(books)));
            return result;
        }
        BOOKS.put(transactionID(context), next);
        return result(output, "Success");
    }

    @Override
    public boolean canBeCaptured(PaymentContext context)
    {
        BigDecimal[] books = booked(context);
        return books != null && books[0].compareTo(books[1]) > 0;
    }

    @Override
    public boolean hasBeenCaptured(PaymentContext context)
    {
        BigDecimal[] books = booked(context);
        return books != null && books[1].signum() > 0 && books[1].compareTo(books[0]) >= 0;
    }

    @Override
    public Result<CaptureResult> capture(PaymentContext context, Payable payable, Money amount)
    {
        BigDecimal[] books = booked(context);
        return book(context, new CaptureResult(), amount, 1, books == null ? amount.getValue() : books[1].add(amount.getValue()),
                        "ExceedsAuthorization");
    }

    @Override
    public Result<CaptureResult> onCaptureNotification(PaymentContext context, Payable payable, Map<String, Object> parameters)
    {
        BigDecimal[] books = booked(context);
        return book(context, new CaptureResult(), null, 1, books == null ? BigDecimal.ZERO : books[1], "NotCaptured");
    }

    @Override
    public boolean canBeReduced(PaymentContext context)
    {
        return canBeCaptured(context);
    }

    @Override
    public Result<ReduceResult> reduceToAmount(PaymentContext context, Payable payable, Money amount, String reason)
    {
        return book(context, new ReduceResult(), amount, 0, amount.getValue(), "BelowCaptured");
    }

    @Override
    public Result<ReduceResult> reduceByAmount(PaymentContext context, Payable payable, Money amount, String reason)
    {
        BigDecimal[] books = booked(context);
        BigDecimal held = books == null ? BigDecimal.ZERO : books[0].subtract(amount.getValue());
        return book(context, new ReduceResult(), new Money(amount.getCurrency(), held), 0, held, "BelowCaptured");
    }

    @Override
    public Result<ReduceResult> onReduceNotification(PaymentContext context, Payable payable, Map<String, Object> parameters)
    {
        BigDecimal[] books = booked(context);
        Money held = books == null ? null : new Money(payable.getTotalAmount().getCurrency(), books[0]);
        return book(context, new ReduceResult(), held, 0, books == null ? BigDecimal.ZERO : books[0], "NotReduced");
    }

    @Override
    public boolean canBeRefunded(PaymentContext context)
    {
        BigDecimal[] books = booked(context);
        return books != null && books[1].compareTo(books[2]) > 0;
    }

    @Override
    public boolean hasBeenRefunded(PaymentContext context)
    {
        BigDecimal[] books = booked(context);
        return books != null && books[2].signum() > 0 && books[2].compareTo(books[1]) >= 0;
    }

    @Override
    public Result<RefundResult> refund(PaymentContext context, Payable payable, Money amount, String reason)
    {
        BigDecimal[] books = booked(context);
        return book(context, new RefundResult(), amount, 2, books == null ? amount.getValue() : books[2].add(amount.getValue()),
                        "ExceedsCaptured");
    }

    @Override
    public Result<RefundResult> onRefundNotification(PaymentContext context, Payable payable, Map<String, Object> parameters)
    {
        BigDecimal[] books = booked(context);
        return book(context, new RefundResult(), null, 2, books == null ? BigDecimal.ZERO : books[2], "NotRefunded");
    }

    @Override
    public boolean isRedirectRequired(PaymentContext context, Payable payable)
    {
        return booked(context) == null;
    }

    @Override
    public URI calculateRedirectURL(PaymentContext context, Payable payable, URI successURL, URI cancelURL, URI failureURL)
    {
        Money amount = payable.getTotalAmount();
        return URI.create(com.cyrinor.beehive.core.capi.url.URLUtils.getWebServerSecureURL() + "/standin-payment/pay?TransactionID="
                        + "STANDIN-" + context.getPaymentID() + "&Amount=" + amount.getCurrency() + "+" + amount.getValue()
                        + "&SuccessURL=" + encoded(successURL) + "&CancelURL=" + encoded(cancelURL) + "&FailureURL=" + encoded(failureURL));
    }

    private static String encoded(URI uri)
    {
        return URLEncoder.encode(String.valueOf(uri), StandardCharsets.UTF_8);
    }

    @Override
    public Result<RedirectURLCreationResult> createRedirectURL(PaymentContext context, Payable payable, URI successURL, URI cancelURL,
                    URI failureURL)
    {
        RedirectURLCreationResult output = new RedirectURLCreationResult();
        output.setRedirectURL(calculateRedirectURL(context, payable, successURL, cancelURL, failureURL));
        output.setTransactionID("STANDIN-" + context.getPaymentID());
        // As in authorize, a repeated redirect for the same payment replaces its books with fresh
        // ones.
        BOOKS.put(output.getTransactionID(), new BigDecimal[] { payable.getTotalAmount().getValue(), BigDecimal.ZERO, BigDecimal.ZERO });
        return result(output, "Success");
    }

    @Override
    public Result<RedirectAuthorization> onCallback(PaymentContext context, Payable payable, EnumRedirectResultStatus status,
                    Map<String, Object> parameters)
    {
        RedirectAuthorization output = new RedirectAuthorization();
        output.setRedirectStatus(status);
        output.transactionID = context.getServiceTransactionID();
        BigDecimal[] books = booked(context);
        if (books == null)
        {
            Result<RedirectAuthorization> result = result(output, "Failure");
            result.addError("UnknownTransaction", "The provider was sent no such request.");
            return result;
        }
        if (status != EnumRedirectResultStatus.SUCCESS)
        {
            BOOKS.remove(transactionID(context));
            return result(output, "Success");
        }
        output.transactionAmount = new Money(payable.getTotalAmount().getCurrency(), books[0]);
        if (isCapabilitySupported(RedirectBeforeCheckout.class))
        {
            CONFIRMED.add(transactionID(context));
        }
        if (isCapabilitySupported(FastCheckout.class))
        {
            output.setInvoiceToAddress(BuyerAddress.of(parameters, "InvoiceTo."));
            output.setShipToAddress(BuyerAddress.of(parameters, "ShipTo."));
        }
        return result(output, "Success");
    }

    @Override
    public Result<AuthorizationResult> onRedirectAfterCheckoutNotification(PaymentContext context, Payable payable,
                    Map<String, Object> parameters)
    {
        return onAuthorizeNotification(context, payable, parameters);
    }

    @Override
    public String toString()
    {
        return "PaymentProviderApi(" + getID() + ")";
    }

    /** The provider's answer to a redirect: its status, the transaction and the amount authorized (and of a fast
        checkout the buyer's addresses). */
    public static class RedirectAuthorization extends FastCheckoutCallbackResult implements PaymentTransactionResult
    {
        private String transactionID;
        private Money transactionAmount;

        @Override
        public String getTransactionID()
        {
            return transactionID;
        }

        @Override
        public Money getTransactionAmount()
        {
            return transactionAmount;
        }

        @Override
        public String toString()
        {
            return getRedirectStatus() + " " + transactionID + " " + transactionAmount;
        }
    }

    /** An address that the buyer gave at the provider's page: the callback's parameters of one prefix. */
    private static class BuyerAddress implements Address, Contact
    {
        private final Map<String, Object> parameters;
        private final String prefix;

        private BuyerAddress(Map<String, Object> parameters, String prefix)
        {
            this.parameters = parameters;
            this.prefix = prefix;
        }

        static Address of(Map<String, Object> parameters, String prefix)
        {
            return parameters.keySet().stream().anyMatch(name -> name.startsWith(prefix)) ? new BuyerAddress(parameters, prefix) : null;
        }

        private String field(String name)
        {
            Object value = parameters.get(prefix + name);
            return value == null ? null : value.toString();
        }

        @Override
        public String getLine1()
        {
            return field("Line1");
        }

        @Override
        public String getLine2()
        {
            return field("Line2");
        }

        @Override
        public String getLine3()
        {
            return field("Line3");
        }

        @Override
        public String getPostalCode()
        {
            return field("PostalCode");
        }

        @Override
        public String getCity()
        {
            return field("City");
        }

        @Override
        public String getCountryCode()
        {
            return field("CountryCode");
        }

        @Override
        public String getMainDivision()
        {
            return field("MainDivision");
        }

        @Override
        public String getSubDivision()
        {
            return field("SubDivision");
        }

        @Override
        public Contact getContact()
        {
            return this;
        }

        @Override
        public Attributes getAdditionalAttributes()
        {
            return null;
        }

        @Override
        public String getFirstName()
        {
            return field("FirstName");
        }

        @Override
        public String getLastName()
        {
            return field("LastName");
        }

        @Override
        public String getTitle()
        {
            return field("Title");
        }

        @Override
        public String getHonorific()
        {
            return field("Honorific");
        }

        @Override
        public String getEMail()
        {
            return field("EMail");
        }

        @Override
        public String getPhoneHome()
        {
            return field("PhoneHome");
        }

        @Override
        public String getPhoneBusiness()
        {
            return field("PhoneBusiness");
        }

        @Override
        public String getPhoneMobile()
        {
            return field("PhoneMobile");
        }
    }

    public static class Definition extends AbstractServiceDefinition
    {
        public Definition()
        {
            super(PaymentProviderApi.class);
        }
    }

    public static class Module extends AbstractModule
    {
        @Override
        protected void configure()
        {
            MapBinder.newMapBinder(binder(), String.class, ServiceDefinition.class)
                            .addBinding("StandinPaymentApiServiceDefinition").to(Definition.class);
        }
    }
}
