/* Stand-in of the host server's address: a persistent, extensible object holding the names, postal, phone, e-mail
   and type data of an address, and when it was last modified. */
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

    /** The ID of the address: one given apart from its UUID, else its UUID (as the address book finds it). */
    String getAddressID();

    String getFirstName();

    String getLastName();

    String getSecondName();

    String getPostBox();

    String getMobile();

    String getPhoneBusiness();

    String getPhoneBusinessDirect();

    String getPhoneHome();

    String getHonorific();

    String getTitle();

    String getCompanyName();

    String getCompanyName2();

    String getAddressName();

    String getFax();

    void setStreet(String value);

    void setStreet2(String value);

    void setStreet3(String value);

    void setCity(String value);

    void setPostalCode(String value);

    void setState(String value);

    void setProvince(String value);

    void setCounty(String value);

    void setRegion(String value);

    void setPrefecture(String value);

    void setCountryCode(String value);

    void setEMail(String value);

    void setFirstName(String value);

    void setLastName(String value);

    void setSecondName(String value);

    void setPostBox(String value);

    void setMobile(String value);

    void setPhoneBusiness(String value);

    void setPhoneBusinessDirect(String value);

    void setPhoneHome(String value);

    void setHonorific(String value);

    void setTitle(String value);

    void setCompanyName(String value);

    void setCompanyName2(String value);

    void setAddressName(String value);

    void setFax(String value);

    void setTypeCode(int value);

    /** Removes the address from the store. */
    void remove();













    void setHomepage(String value);

    String getHomepage();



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
