/*
 * Picks the payments of an order that must be authorized and puts them in authorization order.
 * determineAuthorizationSequence reads the order's payment extension. It keeps each payment whose
 * service offers either the authorize or the redirect-after-checkout extension. It then sorts the
 * kept payments with the nested comparator, which moves payments on limited-tender services to the
 * front. The returned list is a new ArrayList that belongs to the caller.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.payment.capi.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentAuthorizationStrategy;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOAuthorizeExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBOLimitedTenderExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectAfterCheckoutExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PaymentAuthorizationStrategyImpl implements PaymentAuthorizationStrategy
{
    /**
     * Determines the correct authorization sequence. Payment objects for authorization are collected into a list and
     * sorted by payment service properties.
     * 
     * @param order
     *            the order that should be authorized
     */
    @Override
    public List<PaymentBO> determineAuthorizationSequence(OrderBO order)
    {
        // The order must carry the payment extension, because the result of getExtension is used
        // without a null check.
        OrderBOPaymentExtension<?> paymentExtension = (OrderBOPaymentExtension<?>) order
                        .getExtension(OrderBOPaymentExtension.class);
        Collection<PaymentBO> paymentBOs = paymentExtension.getPaymentBOs();
    
        List<PaymentBO> paymentBOsToAuthorize = new ArrayList<>();
        for (PaymentBO paymentBO : paymentBOs)
        {
            PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();
            // Payments without a service are dropped here and never reach the sort.
            if (paymentServiceBO != null)
            {
                PaymentServiceBOAuthorizeExtension<?> authorizeExtension = (PaymentServiceBOAuthorizeExtension<?>) paymentServiceBO
                                .getExtension(PaymentServiceBOAuthorizeExtension.class);
                PaymentServiceBORedirectAfterCheckoutExtension<?> redirectAfterCheckoutExtension = (PaymentServiceBORedirectAfterCheckoutExtension<?>) paymentServiceBO
                                .getExtension(PaymentServiceBORedirectAfterCheckoutExtension.class);
                // A service needs at least one of the two extensions for its payment to be kept;
                // with neither, the payment is skipped.
                if (authorizeExtension == null && redirectAfterCheckoutExtension == null)
                {
                    continue;
                }
                paymentBOsToAuthorize.add(paymentBO);
            }
        }
        
        Collections.sort(paymentBOsToAuthorize, new PaymentBOComparator());
        
        return paymentBOsToAuthorize;
    }
    
    /**
     * Orders payments so that those on a limited-tender service come first. When neither payment
     * has that extension it returns 0, and because Collections.sort is stable, such payments keep
     * the order in which the payment extension returned them.
     */
    private static class PaymentBOComparator implements Comparator<PaymentBO>
    {
        @Override
        public int compare(PaymentBO payment1, PaymentBO payment2)
        {
            PaymentServiceBO ps1 = payment1.getPaymentServiceBO();
            PaymentServiceBO ps2 = payment2.getPaymentServiceBO();
            
            if (ps1 != null && ps1.getExtension(PaymentServiceBOLimitedTenderExtension.class) != null)
            {
                return -1;
            }
            
            if (ps2 != null && ps2.getExtension(PaymentServiceBOLimitedTenderExtension.class) != null)
            {
                return 1;
            }
            
            return 0;
        }
    }
}
