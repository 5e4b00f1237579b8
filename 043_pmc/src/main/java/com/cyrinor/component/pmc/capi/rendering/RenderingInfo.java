/*
 * Mutable holder for a context date and for the insecure and secure URLs used during rendering.
 */
package com.cyrinor.component.pmc.capi.rendering;

import java.util.Date;

public class RenderingInfo
{
    /**
     * Kept as passed in; the Date reference is stored and returned without copying, so changes the
     * caller makes show through.
     */
    private Date contextDate;
    /**
     * Plain strings with no validation, so either URL may be null.
     */
    private String insecureURL;
    private String secureURL;

    public RenderingInfo(Date contextDate, String insecureURL, String secureURL)
    {
        this.contextDate = contextDate;
        this.insecureURL = insecureURL;
        this.secureURL = secureURL;
    }

    public Date getContextDate()
    {
        return contextDate;
    }

    public void setContextDate(Date contextDate)
    {
        this.contextDate = contextDate;
    }

    public String getInsecureURL()
    {
        return insecureURL;
    }

    public void setInsecureURL(String insecureURL)
    {
        this.insecureURL = insecureURL;
    }

    public String getSecureURL()
    {
        return secureURL;
    }

    public void setSecureURL(String secureURL)
    {
        this.secureURL = secureURL;
    }
}
