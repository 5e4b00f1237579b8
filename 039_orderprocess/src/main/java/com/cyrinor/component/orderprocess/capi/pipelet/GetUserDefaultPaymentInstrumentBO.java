/*
 * Looks up the default payment instrument of the user stored under "UserBO", going through the
 * user's payment instrument extension, and stores it under "PaymentInstrumentBO" on success.
 */
package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.orderprocess.capi.user.UserBOPaymentInstrumentExtension;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The GetUserDefaultPaymentInstrumentBO pipelet retrieves {@link PaymentInstrumentBO} of a {@link UserBO} if it has an
 * extension of type {@link UserBOPaymentInstrumentExtension} registered.
 */
public class GetUserDefaultPaymentInstrumentBO extends Pipelet
{
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // Read with plain get rather than getRequired, yet the next statement calls a method on
        // it, so a user must be present in the dictionary.
        UserBO userBO = (UserBO)aPipelineDictionary.get("UserBO");

        UserBOPaymentInstrumentExtension upe = (UserBOPaymentInstrumentExtension)userBO
                        .getExtension(UserBOPaymentInstrumentExtension.class);
        if (upe != null)
        {
            final PaymentInstrumentBO paymentInstrumentBO = upe.getDefaultPaymentInstrumentBO();
            if (paymentInstrumentBO != null)
            {
                aPipelineDictionary.put("PaymentInstrumentBO", paymentInstrumentBO);
                return PIPELET_NEXT;
            }
        }

        // Reached both when the user has no payment instrument extension and when the extension
        // has no default instrument; in either case the output key is left unset.
        return PIPELET_ERROR;
    }
}
