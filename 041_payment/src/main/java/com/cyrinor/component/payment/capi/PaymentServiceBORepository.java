package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * The payment services of a repository (its payment configurations with their services), as business objects.
 */
public interface PaymentServiceBORepository extends BusinessObjectRepository
{
    /**
     * All payment services of the repository, by position.
     */
    Collection<PaymentServiceBO> getPaymentServiceBOs();

    /**
     * The payment services that are applicable to the basket, by position.
     */
    Collection<PaymentServiceBO> getApplicablePaymentServiceBOs(BasketBO basketBO);

    /**
     * The payment services that are applicable to the user, by position.
     */
    Collection<PaymentServiceBO> getApplicablePaymentServiceBOs(UserBO userBO);

    /**
     * The payment service of the payment configuration of the ID, or null.
     */
    PaymentServiceBO getPaymentServiceBOByID(String id);

    /**
     * The payment service of the payment service configuration of the ID, or null.
     */
    PaymentServiceBO getPaymentServiceBOByPaymentServiceConfigurationID(String id);

    /**
     * The default payment service of the repository, or null.
     */
    PaymentServiceBO getDefaultPaymentServiceBO();
}
