/* Stand-in of the host's payment API result: the URL that the buyer is redirected to. */
package com.cyrinor.api.service.payment.v1.result;

import java.net.URI;

public class RedirectURLCreationResult
{
    private URI redirectURL;
    private String transactionID;

    public URI getRedirectURL()
    {
        return redirectURL;
    }

    public void setRedirectURL(URI redirectURL)
    {
        this.redirectURL = redirectURL;
    }

    public String getTransactionID()
    {
        return transactionID;
    }

    public void setTransactionID(String transactionID)
    {
        this.transactionID = transactionID;
    }
}
