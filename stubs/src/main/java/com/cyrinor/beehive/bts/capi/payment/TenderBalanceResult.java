/* Stand-in of the host's legacy payment interface: the tender balance of a payment instrument. */
package com.cyrinor.beehive.bts.capi.payment;

public class TenderBalanceResult
{
    private boolean available;
    public TenderBalanceResult()
    {
    }
    public TenderBalanceResult(boolean available)
    {
        this.available = available;
    }
    /** Whether the instrument has a balance left. */
    public boolean isAvailable()
    {
        return available;
    }
}
