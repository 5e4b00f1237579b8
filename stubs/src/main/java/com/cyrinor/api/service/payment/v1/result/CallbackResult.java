/* Stand-in of the host's payment API result: the output of a provider's callback, with the redirect status that
   the provider reports (null: the one of the callback stands). */
package com.cyrinor.api.service.payment.v1.result;

import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;

public class CallbackResult
{
    private EnumRedirectResultStatus redirectStatus;

    public EnumRedirectResultStatus getRedirectStatus()
    {
        return redirectStatus;
    }

    public void setRedirectStatus(EnumRedirectResultStatus redirectStatus)
    {
        this.redirectStatus = redirectStatus;
    }
}
