/* Stand-in of the host server's persistent address: each field is an attribute; a change of a field
   stamps the last modification date. */
package com.cyrinor.beehive.core.internal.profile;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.profile.AddressBook;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

import java.util.Date;

public class AddressPO extends ExtensibleObjectPO implements Address
{
    public AddressPO(ORMObjectFactory factory, AddressPOKey key)
    {
        super(factory, key);
    }

    private String get(String name)
    {
        return (String)getAttributeValueByName(name);
    }

    private void set(String name, Object value)
    {
        if (setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value))
        {
            setLastModified();
        }
    }

    void setLastModified()
    {
        AttributeDescription lastModified = getFactory().getClassDescription().getAttributeDescription("lastModified");
        setAttributeValue(lastModified, new Date(Math.max(System.currentTimeMillis(),
                        getLastModified() == null ? 0 : getLastModified().getTime() + 1)));
    }

    @Override
    public Date getLastModified()
    {
        return (Date)getAttributeValueByName("lastModified");
    }

    @Override
    public String getAddressID()
    {
        String addressID = get("addressID");
        return addressID != null ? addressID : getUUID();
    }

    @Override
    public String getStreet()
    {
        return get("street");
    }

    @Override
    public void setStreet(String value)
    {
        set("street", value);
    }

    @Override
    public String getStreet2()
    {
        return get("street2");
    }

    @Override
    public void setStreet2(String value)
    {
        set("street2", value);
    }

    @Override
    public String getStreet3()
    {
        return get("street3");
    }

    @Override
    public void setStreet3(String value)
    {
        set("street3", value);
    }

    @Override
    public String getCity()
    {
        return get("city");
    }

    @Override
    public void setCity(String value)
    {
        set("city", value);
    }

    @Override
    public String getPostalCode()
    {
        return get("postalCode");
    }

    @Override
    public void setPostalCode(String value)
    {
        set("postalCode", value);
    }

    @Override
    public String getState()
    {
        return get("state");
    }

    @Override
    public void setState(String value)
    {
        set("state", value);
    }

    @Override
    public String getProvince()
    {
        return get("province");
    }

    @Override
    public void setProvince(String value)
    {
        set("province", value);
    }

    @Override
    public String getCounty()
    {
        return get("county");
    }

    @Override
    public void setCounty(String value)
    {
        set("county", value);
    }

    @Override
    public String getRegion()
    {
        return get("region");
    }

    @Override
    public void setRegion(String value)
    {
        set("region", value);
    }

    @Override
    public String getPrefecture()
    {
        return get("prefecture");
    }

    @Override
    public void setPrefecture(String value)
    {
        set("prefecture", value);
    }

    @Override
    public String getCountryCode()
    {
        return get("countryCode");
    }

    @Override
    public void setCountryCode(String value)
    {
        set("countryCode", value);
    }

    @Override
    public String getEMail()
    {
        return get("email");
    }

    @Override
    public void setEMail(String value)
    {
        set("email", value);
    }

    @Override
    public int getTypeCode()
    {
        Integer typeCode = (Integer)getAttributeValueByName("typeCode");
        return typeCode == null ? 0 : typeCode;
    }

    @Override
    public void setTypeCode(int value)
    {
        set("typeCode", value);
    }

    @Override
    public String getFirstName()
    {
        return get("firstName");
    }

    @Override
    public void setFirstName(String value)
    {
        set("firstName", value);
    }

    @Override
    public String getLastName()
    {
        return get("lastName");
    }

    @Override
    public void setLastName(String value)
    {
        set("lastName", value);
    }

    @Override
    public String getSecondName()
    {
        return get("secondName");
    }

    @Override
    public void setSecondName(String value)
    {
        set("secondName", value);
    }

    @Override
    public String getPostBox()
    {
        return get("postBox");
    }

    @Override
    public void setPostBox(String value)
    {
        set("postBox", value);
    }

    @Override
    public String getMobile()
    {
        return get("mobile");
    }

    @Override
    public void setMobile(String value)
    {
        set("mobile", value);
    }

    @Override
    public String getPhoneBusiness()
    {
        return get("phoneBusiness");
    }

    @Override
    public void setPhoneBusiness(String value)
    {
        set("phoneBusiness", value);
    }

    @Override
    public String getPhoneBusinessDirect()
    {
        return get("phoneBusinessDirect");
    }

    @Override
    public void setPhoneBusinessDirect(String value)
    {
        set("phoneBusinessDirect", value);
    }

    @Override
    public String getPhoneHome()
    {
        return get("phoneHome");
    }

    @Override
    public void setPhoneHome(String value)
    {
        set("phoneHome", value);
    }

    @Override
    public String getHonorific()
    {
        return get("honorific");
    }

    @Override
    public void setHonorific(String value)
    {
        set("honorific", value);
    }

    @Override
    public String getTitle()
    {
        return get("title");
    }

    @Override
    public void setTitle(String value)
    {
        set("title", value);
    }

    @Override
    public String getCompanyName()
    {
        return get("companyName");
    }

    @Override
    public void setCompanyName(String value)
    {
        set("companyName", value);
    }

    @Override
    public String getCompanyName2()
    {
        return get("companyName2");
    }

    @Override
    public void setCompanyName2(String value)
    {
        set("companyName2", value);
    }

    @Override
    public String getAddressName()
    {
        return get("addressName");
    }

    @Override
    public void setAddressName(String value)
    {
        set("addressName", value);
    }

    @Override
    public String getFax()
    {
        return get("fax");
    }

    @Override
    public void setFax(String value)
    {
        set("fax", value);
    }

    @Override
    public String getHomepage()
    {
        return get("homepage");
    }

    @Override
    public void setHomepage(String value)
    {
        set("homepage", value);
    }

    @Override
    public void setShipToAddress(boolean flag)
    {
        set("shipToAddress", flag);
    }

    @Override
    public void setShipFromAddress(boolean flag)
    {
        set("shipFromAddress", flag);
    }

    @Override
    public void setInvoiceToAddress(boolean flag)
    {
        set("invoiceToAddress", flag);
    }

    @Override
    public void setServiceToAddress(boolean flag)
    {
        set("serviceToAddress", flag);
    }

    @Override
    public void setInstallToAddress(boolean flag)
    {
        set("installToAddress", flag);
    }

    /** Whether this is the default address of the kind in the address book of its profile. */
    private boolean isDefault(String kind)
    {
        Profile profile = this instanceof BasicAddressPO
                        ? NamingMgr.getManager(ProfileMgr.class).getProfile(new User(((BasicAddressPO)this).getProfileID())) : null;
        return profile != null && getUUID().equals(profile.getAddressBook().getDefaultAddressID(kind));
    }

    @Override
    public boolean isDefaultAddress()
    {
        return isDefault(AddressBook.DEFAULT);
    }

    @Override
    public boolean isDefaultShipToAddress()
    {
        return isDefault(AddressBook.SHIP_TO);
    }

    @Override
    public boolean isDefaultShipFromAddress()
    {
        return isDefault(AddressBook.SHIP_FROM);
    }

    @Override
    public boolean isDefaultInvoiceToAddress()
    {
        return isDefault(AddressBook.INVOICE_TO);
    }

    @Override
    public boolean isDefaultServiceToAddress()
    {
        return isDefault(AddressBook.SERVICE_TO);
    }

    @Override
    public boolean isDefaultInstallToAddress()
    {
        return isDefault(AddressBook.INSTALL_TO);
    }

    @Override
    public String toString()
    {
        return "Address(" + get("street") + ", " + get("postalCode") + " " + get("city") + ", " + get("countryCode") + ")";
    }
}
