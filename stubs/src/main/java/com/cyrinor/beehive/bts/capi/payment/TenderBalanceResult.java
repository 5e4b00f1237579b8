/* Stand-in of the host's legacy payment interface: the tender balance of a payment instrument. */
package com.cyrinor.beehive.bts.capi.payment;

public class TenderBalanceResult
{
}
