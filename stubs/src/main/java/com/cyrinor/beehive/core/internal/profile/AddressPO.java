/* Stand-in of the host server's persistent address: each field is an attribute; a change of a field
   stamps the last modification date. An address of an address book holds the UUID of its profile (ownerID). */
package com.cyrinor.beehive.core.internal.profile;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.profile.AddressBook;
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
        return (String)getAttributeValue(name);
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
        return (Date)getAttributeValue("lastModified");
    }

    @Override
    public String getStreet()
    {
        return get("street");
    }

    public void setStreet(String value)
    {
        set("street", value);
    }

    @Override
    public String getStreet2()
    {
        return get("street2");
    }

    public void setStreet2(String value)
    {
        set("street2", value);
    }

    @Override
    public String getStreet3()
    {
        return get("street3");
    }

    public void setStreet3(String value)
    {
        set("street3", value);
    }

    @Override
    public String getCity()
    {
        return get("city");
    }

    public void setCity(String value)
    {
        set("city", value);
    }

    @Override
    public String getPostalCode()
    {
        return get("postalCode");
    }

    public void setPostalCode(String value)
    {
        set("postalCode", value);
    }

    @Override
    public String getState()
    {
        return get("state");
    }

    public void setState(String value)
    {
        set("state", value);
    }

    @Override
    public String getProvince()
    {
        return get("province");
    }

    public void setProvince(String value)
    {
        set("province", value);
    }

    @Override
    public String getCounty()
    {
        return get("county");
    }

    public void setCounty(String value)
    {
        set("county", value);
    }

    @Override
    public String getRegion()
    {
        return get("region");
    }

    public void setRegion(String value)
    {
        set("region", value);
    }

    @Override
    public String getPrefecture()
    {
        return get("prefecture");
    }

    public void setPrefecture(String value)
    {
        set("prefecture", value);
    }

    @Override
    public String getCountryCode()
    {
        return get("countryCode");
    }

    public void setCountryCode(String value)
    {
        set("countryCode", value);
    }

    @Override
    public String getEMail()
    {
        return get("email");
    }

    public void setEMail(String value)
    {
        set("email", value);
    }

    @Override
    public int getTypeCode()
    {
        Integer typeCode = (Integer)getAttributeValue("typeCode");
        return typeCode == null ? 0 : typeCode;
    }

    public void setTypeCode(int value)
    {
        set("typeCode", value);
    }

    @Override
    public void putString(String name, String value)
    {
        super.putString(name, value);
    }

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
    public void setTitle(String value)
    {
        set("title", value);
    }

    @Override
    public void setFirstName(String value)
    {
        set("firstName", value);
    }

    @Override
    public void setLastName(String value)
    {
        set("lastName", value);
    }

    @Override
    public void setCompanyName(String value)
    {
        set("companyName", value);
    }

    @Override
    public void setFax(String value)
    {
        set("fax", value);
    }

    @Override
    public void setHomepage(String value)
    {
        set("homepage", value);
    }

    @Override
    public void setPhoneBusiness(String value)
    {
        set("phoneBusiness", value);
    }

    @Override
    public void setPhoneBusinessDirect(String value)
    {
        set("phoneBusinessDirect", value);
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

    public String getOwnerID()
    {
        return get("ownerID");
    }

    void setOwnerID(String ownerID)
    {
        set("ownerID", ownerID);
    }

    private boolean isDefault(String kind)
    {
        return getOwnerID() != null && getUUID().equals(new AddressBook(getOwnerID()).getDefaultAddressID(kind));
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
        return "Address(" + (getAddressName() == null ? "" : getAddressName() + ": ") + get("street") + ", " + get("postalCode") + " " + get("city") + ", " + get("countryCode") + ")";
    }
}
