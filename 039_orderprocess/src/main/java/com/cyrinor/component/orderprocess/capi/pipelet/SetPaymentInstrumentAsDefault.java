package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.orderprocess.capi.user.UserBOPaymentInstrumentExtension;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;

/**
 * This pipelet sets the default payment instrument for the corresponding user.<br>
 * The following parameters should be seen as required.<br>
 *  PipelineDictionary Input-Parameters:
 *  	<ul>
 *   	<li><p>PaymentInstrumentBO: payment Instrument which should become the
 *        default	payment instrument</p>
 *      <li><p>PaymentInstrumentBORepository: payment instruments repository
     * (UserBO)
     */
public class SetPaymentInstrumentAsDefault extends Pipelet
{

    /**
     * Constructs the pipelet.
     */
    public SetPaymentInstrumentAsDefault()
    {
        // Nothing to set up; the pipelet keeps no state.
        super();
    }

    /**
     * Defines the default paymentinstrument.
     * @param aPipelineDictionary
     * 		PipelineDictionary
     * @return
     * 		The pipelet status int.
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // Input
        final PaymentInstrumentBO paymentInstrumentBO = (PaymentInstrumentBO)aPipelineDictionary
                        .getRequired("PaymentInstrumentBO");
        // The "repository" input must be the user's payment instrument extension, not the user
        // itself, or the cast fails.
        final UserBOPaymentInstrumentExtension baseBORepository = (UserBOPaymentInstrumentExtension)aPipelineDictionary
                        .getRequired("PaymentInstrumentBORepository");

        // Marks the given instrument as the user's default; nothing is returned or put into the
        // dictionary.
        baseBORepository.setDefaultPaymentInstrumentBO(paymentInstrumentBO);
        return PIPELET_NEXT;
    }
}
