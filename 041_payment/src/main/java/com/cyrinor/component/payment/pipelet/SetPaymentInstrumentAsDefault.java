package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBORepository;

/**
 * Defines a payment instrument to be the default and removes the default flag from all other payment instruments of
 * the repository.
 */
public class SetPaymentInstrumentAsDefault extends Pipelet
{

    /**
     * Defines the given payment instrument as default.
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary)
        throws PipeletExecutionException
    {

        final PaymentInstrumentBO instrument = (PaymentInstrumentBO)aPipelineDictionary
                        .getRequired("PaymentInstrumentBO");
        final PaymentInstrumentBORepository repo = (PaymentInstrumentBORepository)aPipelineDictionary
                        .getRequired("PaymentInstrumentBORepository");

        // Every instrument in the repository is visited, so afterwards only the given instrument
        // holds the default flag. If the instrument is not in the repository, all flags end up
        // cleared and none is set.
        for (final PaymentInstrumentBO paymentInstrument : repo.getPaymentInstrumentBOs())
        {
            if (paymentInstrument.equals(instrument))
            {
                // The flag is set on the passed object rather than on the loop element; equals
                // treats them as the same instrument.
                instrument.setDefault(true);
            }
            else
            {
                paymentInstrument.setDefault(false);
            }
        }

        return PIPELET_NEXT;
    }

}
