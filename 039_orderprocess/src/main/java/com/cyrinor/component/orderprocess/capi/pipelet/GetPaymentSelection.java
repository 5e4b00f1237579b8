package com.cyrinor.component.orderprocess.capi.pipelet;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.orderprocess.capi.user.UserBOPaymentInstrumentExtension;
import com.cyrinor.component.payment.capi.BasketBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOLimitedTenderExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBORepository;

import java.util.Collection;
import java.util.Collections;

/**
 * The pipelet is a component of the order process. It resolves the selected payment instrument UUID.
 */
public class GetPaymentSelection extends Pipelet
{
    /**
     * The current application BO provider, injected by Guice. Currently used to retrieve
     * the payment service repository.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     * Resolves "PaymentSelectionUUID" from the first source that yields a value, in this order: an
     * explicitly selected instrument, an explicitly selected service, a basket instrument that is
     * not limited-tender, the user's default instrument, and finally the domain's default payment
     * service. Reordering the steps changes which choice wins. When no source gives a value,
     * nothing is set, but the pipelet still returns next.
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // sets the UUID of the payment instrument that was selected by the buyer
        String selected = (String)aPipelineDictionary.getOptional("PaymentSelection");
        // An explicit buyer selection takes precedence over everything stored in the basket or on
        // the user.
        if (selected != null)
        {
            aPipelineDictionary.put("PaymentSelectionUUID", selected);
            return PIPELET_NEXT;
        }

        // sets the UUID of the payment service that was selected directly
        selected = (String)aPipelineDictionary.getOptional("PaymentServiceSelection");
        if (selected != null)
        {
            aPipelineDictionary.put("PaymentSelectionUUID", selected);
            return PIPELET_NEXT;
        }

        // retrieve the UUID of the payment instrument currently selected in the basket
        BasketBO basketBO = (BasketBO)aPipelineDictionary.getRequired("BasketBO");
        BasketBOPaymentExtension bpe = (BasketBOPaymentExtension)basketBO.getExtension(BasketBOPaymentExtension.class);
        if (bpe != null)
        {
            Collection<PaymentInstrumentBO> basketinstruments = bpe.getSelectedPaymentInstrumentBOs();
            for (PaymentInstrumentBO basketinstrument : basketinstruments)
            {
                // Limited-tender instruments (e.g. gift cards) are skipped, so only the first
                // instrument without that extension becomes the selection.
                if (basketinstrument.getPaymentServiceBO().getExtension(PaymentServiceBOLimitedTenderExtension.class) == null)
                {
                    aPipelineDictionary.put("PaymentSelectionUUID",
                                    basketinstrument.getID());
                    return PIPELET_NEXT;
                }
            }
        }
        // retrieve the UUID of the default  payment instrument of the current buyer
        UserBOPaymentInstrumentExtension upe = (UserBOPaymentInstrumentExtension)basketBO.getUserBO().getExtension(UserBOPaymentInstrumentExtension.class);
        if (upe != null)
        {
            PaymentInstrumentBO instrument = upe.getDefaultPaymentInstrumentBO();
            if (instrument != null)
            {
                aPipelineDictionary.put("PaymentSelectionUUID", instrument.getID());
                return PIPELET_NEXT;
            }
        }
        // retrieve the UUID of the default payment service of the current domain
        PaymentServiceBORepository psr = (PaymentServiceBORepository)aPipelineDictionary.getOptional("PaymentServiceBORepository");

        // A repository passed in the dictionary overrides the one taken from the current
        // application.
        if (psr == null)
        {
            ApplicationBO applicationBO = applicationBOProvider.get();
            psr = (PaymentServiceBORepository)applicationBO.getRepository("PaymentServiceBORepository");
        }
        PaymentServiceBO defaultDomainService = psr.getDefaultPaymentServiceBO();

        if (defaultDomainService != null)
        {
            // check if there are available payment instruments for this payment service in basket or user
            Collection<PaymentInstrumentBO> basketPaymentInfos = null;

            // A basket without the payment extension is treated as having no available
            // instruments, so the user's instruments are checked next.
            basketPaymentInfos = bpe != null ? bpe.getAvailablePaymentInstrumentBOs(defaultDomainService)
                            : Collections.<PaymentInstrumentBO>emptyList();
            // Instruments for the default service are preferred, basket first, then user. The
            // service ID itself is used only when neither has an instrument for it.
            if (basketPaymentInfos.isEmpty())
            {
                if (upe != null)
                {
                    Collection<PaymentInstrumentBO> userPaymentInfos = upe
                                    .getPaymentInstrumentBOs(defaultDomainService);
                    if (userPaymentInfos.isEmpty())
                    {
                        aPipelineDictionary.put("PaymentSelectionUUID",
                                        defaultDomainService.getID());
                    }
                    else
                    {
                        aPipelineDictionary.put("PaymentSelectionUUID",
                                        userPaymentInfos.iterator().next().getID());
                    }
                }
                else
                {
                    aPipelineDictionary.put("PaymentSelectionUUID",
                                    defaultDomainService.getID());
                }
            }
            else
            {
                aPipelineDictionary.put("PaymentSelectionUUID",
                                basketPaymentInfos.iterator().next().getID());
            }
        }
        return PIPELET_NEXT;
    }
}
