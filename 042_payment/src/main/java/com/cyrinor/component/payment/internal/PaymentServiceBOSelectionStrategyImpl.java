package com.cyrinor.component.payment.internal;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.BasketBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOLimitedTenderExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBOSelectionStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Default implementation of the {@link PaymentServiceBOSelectionStrategy} service. This implementation can handle only
 * {@link BasketBOPaymentExtension} extended baskets.
 */
public class PaymentServiceBOSelectionStrategyImpl implements PaymentServiceBOSelectionStrategy
{
    @Override
    public Collection<PaymentServiceBO> determineAvailablePaymentServices(Collection<PaymentServiceBO> allPaymentServiceBOs, BasketBO basket,
                                                                          boolean basketCovered)
    {
        // Both arguments must be non-null; a null collection or basket throws a
        // NullPointerException before any filtering.
        Objects.requireNonNull(allPaymentServiceBOs);
        Objects.requireNonNull(basket);

        BasketBOPaymentExtension<?> paymentExtension = basket.getExtension(BasketBOPaymentExtension.class);
        if (paymentExtension != null)
        {
            // retrieve already added payments and identify added openTender/limited tender payments
            Collection<PaymentBO> paymentBOs = paymentExtension.getPaymentBOs();
            // Payments whose service has the limited tender extension are counted; every other
            // payment counts as an open tender.
            long limitedTenderCount = paymentBOs.stream()
                    .filter(p -> p.getPaymentServiceBO().getExtension(PaymentServiceBOLimitedTenderExtension.class) != null)
                    .count();

            // Any payment beyond the limited tender count is an open tender, so at most one open
            // tender is offered at a time.
            boolean isOpenTenderAdded = paymentBOs.size() > limitedTenderCount;

            // Keyed by configuration ID so the first service for each ID wins and duplicates are
            // dropped, while input order is kept.
            LinkedHashMap<String, PaymentServiceBO> serviceMap = new LinkedHashMap<>();
            for (PaymentServiceBO paymentServiceBO : allPaymentServiceBOs)
            {
                boolean isOpenTender = paymentServiceBO.getExtension(PaymentServiceBOLimitedTenderExtension.class) == null;
                String serviceConfID = paymentServiceBO.getPaymentServiceConfigurationID();

                // Limited tenders stop being offered once five are on the basket, and when the
                // basket is covered they only remain if an open tender is already added.
                if (!serviceMap.containsKey(serviceConfID)
                        // if there is an open tender and an open tender is already added
                        && !(isOpenTender && isOpenTenderAdded)
                        // if there is an open tender and the basket is already covered
                        && !(isOpenTender && basketCovered)
                        // if there is an limited tender and the maximum threshold number of tenders is reached
                        && !(!isOpenTender && limitedTenderCount >= 5)
                        // if there is no uncover amount and only open tender allowed rule was applied but open tender is not added
                        && !(!isOpenTender && basketCovered && !isOpenTenderAdded))
                {
                    serviceMap.put(serviceConfID, paymentServiceBO);
                }
            }

            // A fresh list is returned, so callers may modify it without touching the map.
            List<PaymentServiceBO> services = new ArrayList<>(serviceMap.values());
            return services;
        }
        else
        {
            // Baskets without the payment extension get no services at all, only this log entry.
            Logger.error(this, "BasketBO '{}' (of type {}) does not support BasketBOPaymentExtension", basket.getID(),
                    basket.getClass().getSimpleName());
        }

        return Collections.emptyList();
    }
}
