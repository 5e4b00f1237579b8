/* Stand-in of the host's status of a payment provider's redirect back to the shop. */
package com.cyrinor.api.service.payment.v1.capability;

public enum EnumRedirectResultStatus
{
    SUCCESS, CANCEL, FAILURE
}
