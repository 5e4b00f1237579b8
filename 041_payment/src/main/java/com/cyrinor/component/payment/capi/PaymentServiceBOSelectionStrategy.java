package com.cyrinor.component.payment.capi;

import com.cyrinor.component.basket.capi.BasketBO;

import java.util.Collection;

/**
 * The PaymentServiceBOSelectionStrategy is called within the process of payment selection. It is used to get
 * the available payment services of a basket sorted by priority. The priority can be assigned to every
 * PaymentServiceBO. The payment selection will be called in the step READY on the basket page and in the step
 * START on the checkout page.
 * 
 */
public interface PaymentServiceBOSelectionStrategy
{
    /**
     * This method determines a collection of available payment service prioritised in normal order.
     * 
     * @param prioritizedPaymentService a priority collection of all available payment service.
     * @param basketBO a basketBO to calculate the available payments for.
     * @param checkAvailability (only required for checkout) valueOf(true) or valueOf(false)
     * @return a collection of payment services sorted by normal order. The highest priority maps to the first
     *         element of the list. First payment valid and enabled for the actually basket.
     */
    Collection<PaymentServiceBO> determineAvailablePaymentServices(
                    Collection<PaymentServiceBO> prioritizedPaymentService, BasketBO basketBO,
                    boolean checkAvailability);
}
