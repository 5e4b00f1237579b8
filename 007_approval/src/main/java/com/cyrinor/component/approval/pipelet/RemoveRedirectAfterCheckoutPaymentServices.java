/*
 * Removes the payment services that carry the redirect-after-checkout extension from the
 * collection in the pipeline dictionary. The remaining services go into a new list stored under a
 * separate key, and the input collection is left as it was.
 */
package com.cyrinor.component.approval.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectAfterCheckoutExtension;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * RemoveRedirectAfterCheckoutPaymentServices Filters the services which have 
 * activated the {@link PaymentServiceBORedirectAfterCheckoutExtension}
 * 
 * pipeline dictionary input:
 * - PaymentServiceBOs <Collection> of {@link PaymentServiceBO}
 * 
 * pipelet dictionary output:
 * - FilteredPaymentServiceBOs <Collection> of {@link PaymentServiceBO}
 */
public class RemoveRedirectAfterCheckoutPaymentServices extends Pipelet 
{
	@Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException 
	{
		// getRequired makes the PaymentServiceBOs entry mandatory, and the unchecked cast assumes
		// its elements are payment services.
		@SuppressWarnings("unchecked")
		Collection<PaymentServiceBO> paymentServiceBOs = (Collection<PaymentServiceBO>) aPipelineDictionary
				.getRequired("PaymentServiceBOs");
		
		// A service is kept only when the extension lookup returns null, and an empty input gives
		// an empty list.
		Collection<PaymentServiceBO> filteredPaymentServiceBOs = paymentServiceBOs.stream()
				.filter(p -> p.getExtension(PaymentServiceBORedirectAfterCheckoutExtension.class) == null)
				.collect(Collectors.toList());
				
		// Later pipeline steps read the result under this key, not under the input key.
		aPipelineDictionary.put("FilteredPaymentServiceBOs", filteredPaymentServiceBOs);
		return PIPELET_NEXT;
	}
}
