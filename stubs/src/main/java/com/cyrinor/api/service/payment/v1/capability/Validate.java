/* Stand-in of the host's payment API capability: the validation of payment parameters, and whether they stand for
   an instrument that is not among the given ones. */
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentInstrument;
import com.cyrinor.api.data.payment.v1.PaymentParameterGroup;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.ValidationResult;

import java.util.Collection;

public interface Validate
{
    Result<ValidationResult> validate(PaymentContext context, PaymentInstrument instrument, Collection<PaymentParameterGroup> parameters);

    Result<ValidationResult> isUnique(Collection<PaymentInstrument> instruments, Collection<PaymentParameterGroup> parameters);
}
