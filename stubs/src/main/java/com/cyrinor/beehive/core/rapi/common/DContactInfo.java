/* Stand-in of the host's contact information in the remote API. */
package com.cyrinor.beehive.core.rapi.common;

import java.io.Serializable;

public class DContactInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String email;
    private String fax;
    private String homepage;
    private String mobile;
    private String phoneBusiness;
    private String phoneBusinessDirect;
    private String phoneHome;

    public String getEMail()
    {
        return email;
    }

    public void setEMail(String email)
    {
        this.email = email;
    }

    public String getFax()
    {
        return fax;
    }

    public void setFax(String fax)
    {
        this.fax = fax;
    }

    public String getHomepage()
    {
        return homepage;
    }

    public void setHomepage(String homepage)
    {
        this.homepage = homepage;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getPhoneBusiness()
    {
        return phoneBusiness;
    }

    public void setPhoneBusiness(String phoneBusiness)
    {
        this.phoneBusiness = phoneBusiness;
    }

    public String getPhoneBusinessDirect()
    {
        return phoneBusinessDirect;
    }

    public void setPhoneBusinessDirect(String phoneBusinessDirect)
    {
        this.phoneBusinessDirect = phoneBusinessDirect;
    }

    public String getPhoneHome()
    {
        return phoneHome;
    }

    public void setPhoneHome(String phoneHome)
    {
        this.phoneHome = phoneHome;
    }

    @Override
    public String toString()
    {
        return email;
    }
}
