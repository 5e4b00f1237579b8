/* Stand-in of the host's payment API capability: the capture of an authorized payment. */
package com.cyrinor.api.service.payment.v1.capability;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.result.CaptureResult;

import java.util.Map;

public interface Capture
{
    boolean canBeCaptured(PaymentContext context);

    boolean hasBeenCaptured(PaymentContext context);

    Result<CaptureResult> capture(PaymentContext context, Payable payable, Money amount);

    Result<CaptureResult> onCaptureNotification(PaymentContext context, Payable payable, Map<String, Object> parameters);
}
