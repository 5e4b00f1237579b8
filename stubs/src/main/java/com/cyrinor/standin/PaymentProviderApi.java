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
                payment, so it never reports a payment authorized: a notification finds it not authorized
                ("Failure", NotAuthorized);
     Cancel     a request that the provider was sent (one with a transaction ID) is cancelled.
   It is applicable to every payable. */
package com.cyrinor.standin;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentInstrument;
import com.cyrinor.api.data.payment.v1.PaymentParameterGroup;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.api.service.payment.v1.capability.Authorize;
import com.cyrinor.api.service.payment.v1.capability.Cancel;
import com.cyrinor.api.service.payment.v1.capability.Validate;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.api.service.payment.v1.result.CancelResult;
import com.cyrinor.api.service.payment.v1.result.ValidationResult;
import com.cyrinor.component.service.capi.service.AbstractServiceDefinition;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;
import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import com.cyrinor.platform.property.capi.validation.ConstraintViolation;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class PaymentProviderApi implements PaymentService, Validate, Authorize, Cancel
{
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
        return false;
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
        output.setTransactionID("STANDIN-" + context.getPaymentID());
        output.setTransactionAmount(amount);
        return result(output, "Pending");
    }

    @Override
    public Result<AuthorizationResult> onAuthorizeNotification(PaymentContext context, Payable payable, Map<String, Object> parameters)
    {
        AuthorizationResult output = new AuthorizationResult();
        output.setTransactionID(context.getServiceTransactionID());
        Result<AuthorizationResult> result = result(output, "Failure");
        result.addError("NotAuthorized", "The provider has not authorized the payment.");
        return result;
    }

    @Override
    public boolean canBeCancelled(PaymentContext context)
    {
        return context.getServiceTransactionID() != null;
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
        output.setTransactionID(context.getServiceTransactionID());
        return result(output, "Success");
    }

    @Override
    public Result<CancelResult> onCancelNotification(PaymentContext context, Payable payable, Map<String, Object> parameters)
    {
        return cancel(context, payable);
    }

    @Override
    public String toString()
    {
        return "PaymentProviderApi(" + getID() + ")";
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
