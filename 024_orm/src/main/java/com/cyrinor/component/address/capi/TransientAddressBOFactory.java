package com.cyrinor.component.address.capi;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;

import java.util.BitSet;

import javax.inject.Inject;

/**
 * Makes addresses that are kept nowhere, in the context of the current application: the data of an address to be
 * made or compared.
 */
public class TransientAddressBOFactory
{
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    public AddressBO create()
    {
        return new TransientAddressBO(applicationBOProvider.get().getContext());
    }

    /**
     * An address kept nowhere; it has no ID and no repository.
     */
    public static class TransientAddressBO extends AbstractBusinessObject implements AddressBO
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
        private BitSet usage = new BitSet();

        TransientAddressBO(com.cyrinor.beehive.businessobject.capi.BusinessObjectContext context)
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

        /** A transient address has one line of company name. */
        @Override
        public String getCompanyName2()
        {
            return null;
        }

        @Override
        public String getCompanyName()
        {
            return companyName;
        }

        /** A transient address holds no e-mail address. */
        @Override
        public String getEMail()
        {
            return null;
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
            return usage;
        }

        /** Gives the address the usage of that bit (see AddressBO). */
        public void setUsage(int bit, boolean flag)
        {
            usage.set(bit, flag);
        }

        @Override
        public AddressBORepository getAddressBORepository()
        {
            return null;
        }

        @Override
        public void remove()
        {
        }
    }
}
