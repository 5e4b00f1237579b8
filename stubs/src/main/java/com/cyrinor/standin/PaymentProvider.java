/* Stand-in server: an outside payment provider, offered to the payment framework as a payment service of the
   service framework (the service definition StandinPaymentServiceDefinition, bound by the module of
   cartridges/standin_payment.properties; its service configurations are services/StandinPayment*.properties).
   Its ID is the configuration's setting paymentServiceID, whether it may redirect for an authorization its
   setting redirect, and its payment parameters those of the group interface CardParameters if its setting
   parameters is "card" (as a card provider declares them, with the constraints of 041_payment; the card number
   identifies the account and is shown garbled but for its last 4 digits). It processes no payment: every operation
   stays unsupported and no transaction can be authorized or captured, so it never answers "paid" on its own. */
package com.cyrinor.standin;

import com.cyrinor.beehive.bts.capi.payment.PaymentServiceCapabilities;
import com.cyrinor.component.payment.capi.AbstractPaymentService;
import com.cyrinor.component.payment.capi.AbstractPaymentServiceDefinition;
import com.cyrinor.component.payment.internal.validation.AccountIdentifier;
import com.cyrinor.component.payment.internal.validation.CreditCardExpiryDateConstraint;
import com.cyrinor.component.payment.internal.validation.LengthRangeConstraint;
import com.cyrinor.component.payment.internal.validation.LuhnChecksum;
import com.cyrinor.platform.property.capi.annotation.PropertyGroup;
import com.cyrinor.platform.property.capi.annotation.Secret;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;

@SuppressWarnings("deprecation")
public class PaymentProvider extends AbstractPaymentService
{
    public PaymentProvider(ServiceConfigurationBO serviceConfiguration, Class<?> serviceInterface)
    {
        super(serviceConfiguration, serviceInterface);
    }

    @Override
    public String getID()
    {
        return getServiceConfiguration().getConfiguration().getString("paymentServiceID");
    }

    @Override
    public PaymentServiceCapabilities getCapabilities()
    {
        return new PaymentServiceCapabilities(getServiceConfiguration().getConfiguration().getBoolean("redirect", false));
    }

    @Override
    public Class<?> getPaymentParameterDescriptor()
    {
        return "card".equals(getServiceConfiguration().getConfiguration().getString("parameters"))
                        ? CardParameters.class : super.getPaymentParameterDescriptor();
    }

    @PropertyGroup
    @CreditCardExpiryDateConstraint
    public interface CardParameters
    {
        @LuhnChecksum
        @AccountIdentifier
        @Secret(displayType = Secret.DisplayType.GARBLED_LEFT, clearTextLength = 4)
        String getCreditCardNumber();

        String getCreditCardExpiryMonth();

        String getCreditCardExpiryYear();

        @LengthRangeConstraint(min = 3, max = 4)
        String getCvc();
    }

    @Override
    public String toString()
    {
        return "PaymentProvider(" + getID() + ")";
    }

    public static class Definition extends AbstractPaymentServiceDefinition
    {
        public Definition()
        {
            super(PaymentProvider.class);
        }
    }

    public static class Module extends AbstractModule
    {
        @Override
        protected void configure()
        {
            MapBinder.newMapBinder(binder(), String.class, ServiceDefinition.class)
                            .addBinding("StandinPaymentServiceDefinition").to(Definition.class);
        }
    }
}
