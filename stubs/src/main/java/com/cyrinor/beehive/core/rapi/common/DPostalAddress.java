/* Stand-in of the host's postal address in the remote API. */
package com.cyrinor.beehive.core.rapi.common;

import java.io.Serializable;

public class DPostalAddress implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String street;
    private String street2;
    private String city;
    private String postalCode;
    private String state;
    private String countryCode;

    public String getStreet()
    {
        return street;
    }

    public void setStreet(String street)
    {
        this.street = street;
    }

    public String getStreet2()
    {
        return street2;
    }

    public void setStreet2(String street2)
    {
        this.street2 = street2;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    @Override
    public String toString()
    {
        return street + (street2 == null ? "" : ", " + street2) + ", " + postalCode + " " + city + (state == null ? "" : ", " + state) + ", " + countryCode;
    }
}
