/*
 * Keeps an address's data in plain fields and answers the AddressBO getters from them, with no ID,
 * no repository and nothing to delete. The address-line getters read the street fields, and the
 * address-line and main-division setters write the street and state fields, so either naming
 * reaches the same value. Usages are bits of one BitSet, set one index at a time through setUsage
 * or through the invoice-to and ship-to setters.
 */
package com.cyrinor.component.address.capi;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;

import java.util.BitSet;

/**
 * An address kept nowhere; it has no ID and no repository.
 */
public class TransientAddressBOImpl extends AbstractBusinessObject implements AddressBO
{
    private String addressName;
    private String firstName;
    private String lastName;
    private String companyName;
    private String street;
    private String street2;
    private String street3;
    private String postalCode;
    private String city;
    private String state;
    private String countryCode;
    private String subDivision;
    private String title;
    private String honorific;
    private String eMail;
    private String phoneHome;
    private String phoneBusiness;
    private String phoneMobile;
    /**
     * Created empty together with the object, so getUsage never returns null and an address with
     * no usage has an empty set.
     */
    private BitSet usage = new BitSet();

    /**
     * Package-private, so instances are made through TransientAddressBOFactory, which passes the
     * current application's context. The ID given to the base class is null.
     */
    TransientAddressBOImpl(com.cyrinor.beehive.businessobject.capi.BusinessObjectContext context)
    {
        super(null, context);
    }

    @Override
    public String getAddressName()
    {
        return addressName;
    }

    @Override
    public void setAddressName(String addressName)
    {
        this.addressName = addressName;
    }

    @Override
    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    @Override
    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    @Override
    public String getCompanyName()
    {
        return companyName;
    }

    /** A transient address has one line of company name. */
    @Override
    public String getCompanyName2()
    {
        // Always null, whatever setCompanyName received.
        return null;
    }

    /** A transient address holds no e-mail address. */
    @Override
    public String getEMail()
    {
        return eMail;
    }

    public void setEMail(String eMail)
    {
        this.eMail = eMail;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setHonorific(String honorific)
    {
        this.honorific = honorific;
    }

    public void setPhoneHome(String phoneHome)
    {
        this.phoneHome = phoneHome;
    }

    public void setPhoneBusiness(String phoneBusiness)
    {
        this.phoneBusiness = phoneBusiness;
    }

    public void setPhoneMobile(String phoneMobile)
    {
        this.phoneMobile = phoneMobile;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public String getPhoneHome()
    {
        return phoneHome;
    }

    @Override
    public String getAddress1()
    {
        return getStreet();
    }

    @Override
    public String getAddress2()
    {
        return getStreet2();
    }

    @Override
    public String getAddress3()
    {
        return getStreet3();
    }

    /** The first address line: the street. */
    public void setAddressLine1(String line)
    {
        setStreet(line);
    }

    /**
     * Writes street2, the field that getAddress2 reads.
     */
    public void setAddressLine2(String line)
    {
        setStreet2(line);
    }

    public void setAddressLine3(String line)
    {
        setStreet3(line);
    }

    /** The main division of the country: the state. */
    public void setMainDivision(String mainDivision)
    {
        setState(mainDivision);
    }

    public void setSubDivision(String subDivision)
    {
        this.subDivision = subDivision;
    }

    public void setInvoiceToAddress(boolean flag)
    {
        // Sets or clears only the invoice-to bit, and the other usage bits keep their values.
        setUsage(INVOICE_TO_USAGE, flag);
    }

    public void setShipToAddress(boolean flag)
    {
        setUsage(SHIP_TO_USAGE, flag);
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    @Override
    public String getStreet()
    {
        return street;
    }

    public void setStreet(String street)
    {
        this.street = street;
    }

    @Override
    public String getStreet2()
    {
        return street2;
    }

    public void setStreet2(String street2)
    {
        this.street2 = street2;
    }

    @Override
    public String getStreet3()
    {
        return street3;
    }

    public void setStreet3(String street3)
    {
        this.street3 = street3;
    }

    @Override
    public String getPostalCode()
    {
        return postalCode;
    }

    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    @Override
    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    @Override
    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    @Override
    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    @Override
    public BitSet getUsage()
    {
        // Returns the live set rather than a copy, so a caller that changes it changes this
        // address's usages.
        return usage;
    }

    /** Gives the address the usage of that bit (see AddressBO). */
    public void setUsage(int bit, boolean flag)
    {
        // BitSet.set with false clears the bit, so a usage can be removed as well as added. A
        // negative bit index throws IndexOutOfBoundsException.
        usage.set(bit, flag);
    }

    @Override
    public AddressBORepository getAddressBORepository()
    {
        // Null because the address belongs to no repository, so callers must check for null before
        // using the result.
        return null;
    }

    /**
     * Does nothing, since nothing stores the address.
     */
    @Override
    public void remove()
    {
    }
}
