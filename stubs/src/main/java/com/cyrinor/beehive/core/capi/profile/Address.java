/* Stand-in of the host server's address: a persistent, extensible object holding the postal, e-mail and
   type data of an address, and when it was last modified; an address of a profile's address book knows
   whether it is one of the book's defaults. */
package com.cyrinor.beehive.core.capi.profile;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.util.Date;

public interface Address extends ExtensibleObject
{
    String getStreet();

    String getStreet2();

    String getStreet3();

    String getCity();

    String getPostalCode();

    String getState();

    String getProvince();

    String getCounty();

    String getRegion();

    String getPrefecture();

    String getCountryCode();

    String getEMail();

    /** The kind of address, bits of a type code (0x20 marks a store). */
    int getTypeCode();

    Date getLastModified();

    void putString(String name, String value);

    void setAddressName(String value);

    void setTitle(String value);

    void setFirstName(String value);

    void setLastName(String value);

    void setCompanyName(String value);

    void setStreet(String value);

    void setCity(String value);

    void setPostalCode(String value);

    void setState(String value);

    void setCountryCode(String value);

    void setEMail(String value);

    void setFax(String value);

    void setHomepage(String value);

    void setPhoneBusiness(String value);

    void setPhoneBusinessDirect(String value);

    /** What the address may serve as. */
    void setShipToAddress(boolean flag);

    void setShipFromAddress(boolean flag);

    void setInvoiceToAddress(boolean flag);

    void setServiceToAddress(boolean flag);

    void setInstallToAddress(boolean flag);

    /** Whether the address is the default of that kind in its address book. */
    boolean isDefaultAddress();

    boolean isDefaultShipToAddress();

    boolean isDefaultShipFromAddress();

    boolean isDefaultInvoiceToAddress();

    boolean isDefaultServiceToAddress();

    boolean isDefaultInstallToAddress();
}
