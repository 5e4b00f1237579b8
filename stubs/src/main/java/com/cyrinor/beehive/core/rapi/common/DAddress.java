/* Stand-in of the host's address in the remote API: names, the referenced address, postal address and contact information. */
package com.cyrinor.beehive.core.rapi.common;

import java.io.Serializable;

public class DAddress implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String addressRefID;
    private String addressRefName;
    private String title;
    private String firstName;
    private String lastName;
    private String companyName;
    private String companyName2;
    private DPostalAddress postalAddress;
    private DContactInfo contactInfo;

    public String getAddressRefID()
    {
        return addressRefID;
    }

    public void setAddressRefID(String addressRefID)
    {
        this.addressRefID = addressRefID;
    }

    public String getAddressRefName()
    {
        return addressRefName;
    }

    public void setAddressRefName(String addressRefName)
    {
        this.addressRefName = addressRefName;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public String getCompanyName2()
    {
        return companyName2;
    }

    public void setCompanyName2(String companyName2)
    {
        this.companyName2 = companyName2;
    }

    public DPostalAddress getPostalAddress()
    {
        return postalAddress;
    }

    public void setPostalAddress(DPostalAddress postalAddress)
    {
        this.postalAddress = postalAddress;
    }

    public DContactInfo getContactInfo()
    {
        return contactInfo;
    }

    public void setContactInfo(DContactInfo contactInfo)
    {
        this.contactInfo = contactInfo;
    }

    @Override
    public String toString()
    {
        return "DAddress(" + firstName + " " + lastName + (companyName == null ? "" : ", " + companyName) + ", " + postalAddress + ")";
    }
}
