package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.orderprocess.capi.basket.BasketBOPaymentExtension;

/**
 * @deprecated should not be used anymore.
 */
@Deprecated
public class CreatePaymentInstrumentInfoBO extends Pipelet
{
    /**
     * The input dictionary parameter that represents the PaymentInstrumentInfo for which to create a
     * corresponding capi.payment.PaymentInstrumentInfoBO instance.
     */
    public static final String DN_PAYMENT_INSTRUMENT_INFO = "PaymentInstrumentInfo";

    /**
     * The output dictionary parameter that represents a newly created capi.payment.PaymentInstrumentInfoBO accessor
     * instance.
     */
    public static final String DN_PAYMENT_INSTRUMENT_INFO_BO = "PaymentInstrumentInfoBO";

    /**
     * The input dictionary parameter that represents the basket.
     */
    public static final String DN_CART_BO = "CartBO";

    /**
     * Empty constructor.
     */
    public CreatePaymentInstrumentInfoBO()
    {
        super();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute( final PipelineDictionary dict ) throws PipeletExecutionException
    {
        // The basket is read from the CartBO key, not Basket.
        final BasketBO basketBO = (BasketBO)dict.getRequired( DN_CART_BO );
        final PaymentInstrumentInfo paymentInstrumentInfo = (PaymentInstrumentInfo)dict
                        .getRequired( DN_PAYMENT_INSTRUMENT_INFO );

        // The basket is expected to provide the payment extension, which creates the instrument
        // info object.
        final BasketBOPaymentExtension basketBOPaymentExtension = (BasketBOPaymentExtension)basketBO
                        .getExtension( BasketBOPaymentExtension.class );
        dict.put( DN_PAYMENT_INSTRUMENT_INFO_BO, basketBOPaymentExtension
                        .createPaymentInstrumentInfoBO( paymentInstrumentInfo ) );

        return PIPELET_NEXT;
    }
}
