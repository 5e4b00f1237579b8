/*
 * Wraps a persistent Address in the AddressBO business-object interface. Almost every getter and
 * setter forwards straight to the wrapped Address, which the superclass holds and hands back from
 * getExtensibleObject(). AddressPOToAddressBOMapper builds one instance per resolved Address,
 * using the mapper's context. A few members do more than forward: getCountry turns the stored code
 * into a display name through a region repository taken from the current application, equality and
 * hashing are delegated to AddressHelper, and the type code is also exposed as a usage bit set.
 * The class declares no fields, so every setter changes the wrapped Address itself.
 */
package com.cyrinor.component.user.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBORepository;
import com.cyrinor.component.address.capi.util.AddressHelper;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.region.RegionRepository;

import java.util.BitSet;

/**
 * This class represents the customer address and handles the access to the customer address object.
 */
public class ORMAddressBOBasicImpl extends AbstractExtensibleObjectBO<Address> implements AddressBO
{
    /**
     * Constructs an instance of this class.
     * 
     * @param ao the address objects
     * @param ctx the bo context
     */
    public ORMAddressBOBasicImpl(Address ao, BusinessObjectContext ctx)
    {
        // The Address and context go to the superclass, and every accessor below reads the Address
        // back through getExtensibleObject().
        super(ao, ctx);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getID()
     */
    @Override
    public String getID()
    {
        // Only getID checks for a missing wrapped object and returns null in that case. The other
        // accessors call straight through and would throw NullPointerException if it were null.
        return null == this.getExtensibleObject() ? null : this.getExtensibleObject().getUUID();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getAddressID()
     */
    public String getAddressID()
    {
        return getExtensibleObject().getAddressID();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getCity()
     */
    public String getCity()
    {
        return getExtensibleObject().getCity();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getCountry()
     */
    public String getCountry()
    {
        // The display name is derived from the stored code on every call and is not cached here.
        final String countryCode = getCountryCode();
        // A null or empty code is returned unchanged, without touching the region repository.
        if (countryCode == null || countryCode.isEmpty())
        {
            return countryCode;
        }

        // look up the country for the code
        final RegionRepository regionRepository = (RegionRepository) AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject("regionRepository");
        // The repository is fetched by name from the current application on each call. If it is
        // not registered, the call fails with IllegalStateException instead of returning a value
        // that looks like an unknown code.
        if (regionRepository == null)
        {
            throw new IllegalStateException("Unable to get region repository");
        }

        final Country country = regionRepository.getCountry(countryCode);
        // An unknown code is logged as an error together with the address UUID, and the method
        // yields null instead of throwing.
        if (country == null)
        {
            Logger.error(this, "Invalid country code in the database {}! Please check address with UUID {}",
                            new Object[] {countryCode, getExtensibleObject().getUUID()});
            return null;
        }

        // For a known code, the country's display name is returned, not the code itself.
        return country.getDisplayName();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getCountryCode()
     */
    public String getCountryCode()
    {
        // This is the raw stored code, so it is what getCountry looks up and what setCountryCode
        // overwrites.
        return getExtensibleObject().getCountryCode();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getCounty()
     */
    public String getCounty()
    {
        return getExtensibleObject().getCounty();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getFirstName()
     */
    public String getFirstName()
    {
        return getExtensibleObject().getFirstName();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getLastName()
     */
    public String getLastName()
    {
        return getExtensibleObject().getLastName();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getPostBox()
     */
    public String getPostBox()
    {
        return getExtensibleObject().getPostBox();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getPostalCode()
     */
    public String getPostalCode()
    {
        return getExtensibleObject().getPostalCode();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getSecondName()
     */
    public String getSecondName()
    {
        return getExtensibleObject().getSecondName();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getState()
     */
    public String getState()
    {
        return getExtensibleObject().getState();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getStreet()
     */
    public String getStreet()
    {
        return getExtensibleObject().getStreet();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getStreet2()
     */
    public String getStreet2()
    {
        return getExtensibleObject().getStreet2();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getStreet3()
     */
    public String getStreet3()
    {
        return getExtensibleObject().getStreet3();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getAddress1()
     */
    public String getAddress1()
    {
        // Address1, Address2 and Address3 are aliases of the Street, Street2 and Street3 fields,
        // so getAddress1 and getStreet read the same stored value.
        return getExtensibleObject().getStreet();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getAddress2()
     */
    public String getAddress2()
    {
        return getExtensibleObject().getStreet2();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getAddress3()
     */
    public String getAddress3()
    {
        return getExtensibleObject().getStreet3();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getPhoneMobile()
     */
    public String getPhoneMobile()
    {
        // The mobile phone number is kept in the Address's mobile field, so this getter and
        // setPhoneMobile both use that field.
        return getExtensibleObject().getMobile();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getPhoneBusiness()
     */
    public String getPhoneBusiness()
    {
        return getExtensibleObject().getPhoneBusiness();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getPhoneBusinessDirect()
     */
    public String getPhoneBusinessDirect()
    {
        return getExtensibleObject().getPhoneBusinessDirect();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getPhoneHome()
     */
    public String getPhoneHome()
    {
        return getExtensibleObject().getPhoneHome();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getEMail()
     */
    public String getEMail()
    {
        return getExtensibleObject().getEMail();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getHonorific()
     */
    public String getHonorific()
    {
        return getExtensibleObject().getHonorific();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getTitle()
     */
    public String getTitle()
    {
        return getExtensibleObject().getTitle();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getPrefecture()
     */
    public String getPrefecture()
    {
        return getExtensibleObject().getPrefecture();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getProvince()
     */
    public String getProvince()
    {
        return getExtensibleObject().getProvince();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getRegion()
     */
    public String getRegion()
    {
        return getExtensibleObject().getRegion();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getCompanyName()
     */
    public String getCompanyName()
    {
        return getExtensibleObject().getCompanyName();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getCompanyName2()
     */
    public String getCompanyName2()
    {
        return getExtensibleObject().getCompanyName2();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getAddressName()
     */
    public String getAddressName()
    {
        return getExtensibleObject().getAddressName();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setCity(java.lang.String)
     */
    public void setCity(String city)
    {
        getExtensibleObject().setCity(city);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setCounty(java.lang.String)
     */
    public void setCounty(String county)
    {
        getExtensibleObject().setCounty(county);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setFirstName(java.lang.String)
     */
    public void setFirstName(String firstName)
    {
        getExtensibleObject().setFirstName(firstName);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setLastName(java.lang.String)
     */
    public void setLastName(String lastName)
    {
        getExtensibleObject().setLastName(lastName);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setPostBox(java.lang.String)
     */
    public void setPostBox(String postBox)
    {
        getExtensibleObject().setPostBox(postBox);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setPostalCode(java.lang.String)
     */
    public void setPostalCode(String postalCode)
    {
        getExtensibleObject().setPostalCode(postalCode);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setSecondName(java.lang.String)
     */
    public void setSecondName(String secondName)
    {
        getExtensibleObject().setSecondName(secondName);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setState(java.lang.String)
     */
    public void setState(String state)
    {
        getExtensibleObject().setState(state);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setAddress1(java.lang.String)
     */
    public void setAddress1(String address1)
    {
        // Writing Address1 overwrites the Street field, and both getStreet and getAddress1 then
        // return the new value, because the address lines have no separate storage.
        getExtensibleObject().setStreet(address1);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setAddress2(java.lang.String)
     */
    public void setAddress2(String address2)
    {
        getExtensibleObject().setStreet2(address2);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setAddress3(java.lang.String)
     */
    public void setAddress3(String address3)
    {
        getExtensibleObject().setStreet3(address3);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setPhoneMobile(java.lang.String)
     */
    public void setPhoneMobile(String phoneMobile)
    {
        getExtensibleObject().setMobile(phoneMobile);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setPhoneBusiness(java.lang.String)
     */
    public void setPhoneBusiness(String phoneBusiness)
    {
        getExtensibleObject().setPhoneBusiness(phoneBusiness);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setPhoneBusinessDirect(java.lang.String)
     */
    public void setPhoneBusinessDirect(String phoneBusinessDirect)
    {
        getExtensibleObject().setPhoneBusinessDirect(phoneBusinessDirect);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setPhoneHome(java.lang.String)
     */
    public void setPhoneHome(String phoneHome)
    {
        getExtensibleObject().setPhoneHome(phoneHome);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setEMail(java.lang.String)
     */
    public void setEMail(String eMail)
    {
        getExtensibleObject().setEMail(eMail);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setHonorific(java.lang.String)
     */
    public void setHonorific(String honorific)
    {
        getExtensibleObject().setHonorific(honorific);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setTitle(java.lang.String)
     */
    public void setTitle(String title)
    {
        getExtensibleObject().setTitle(title);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setPrefecture(java.lang.String)
     */
    public void setPrefecture(String prefecture)
    {
        getExtensibleObject().setPrefecture(prefecture);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setProvince(java.lang.String)
     */
    public void setProvince(String province)
    {
        getExtensibleObject().setProvince(province);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setRegion(java.lang.String)
     */
    public void setRegion(String region)
    {
        getExtensibleObject().setRegion(region);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setCountryCode(java.lang.String)
     */
    public void setCountryCode(String countryCode)
    {
        // Only the code is stored. getCountry derives the display name from it when asked, which
        // is why no setter exists for the country name.
        getExtensibleObject().setCountryCode(countryCode);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setCompanyName(java.lang.String)
     */
    public void setCompanyName(String companyName)
    {
        getExtensibleObject().setCompanyName(companyName);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setCompanyName2(java.lang.String)
     */
    public void setCompanyName2(String companyName)
    {
        getExtensibleObject().setCompanyName2(companyName);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setAddressName(java.lang.String)
     */
    public void setAddressName(String addressName)
    {
        getExtensibleObject().setAddressName(addressName);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getFax()
     */
    public String getFax()
    {
        return getExtensibleObject().getFax();
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#setFax(java.lang.String)
     */
    public void setFax(String fax)
    {
        getExtensibleObject().setFax(fax);
    }

    /**
     * Deletion runs in two steps in a fixed order: the superclass delete() first, then remove() on
     * the object returned by getPersistentObject().
     */
    public void remove()
    {
        super.delete();
        getPersistentObject().remove();
    }

    /**
     * Lists a fixed subset of the stored fields. It does not call getCountry, so printing an
     * address needs no region repository and cannot hit its IllegalStateException.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ORMAddressBOBasicImpl [getID()=");
        builder.append(getID());
        builder.append(", getCity()=");
        builder.append(getCity());
        builder.append(", getFirstName()=");
        builder.append(getFirstName());
        builder.append(", getLastName()=");
        builder.append(getLastName());
        builder.append(", getState()=");
        builder.append(getState());
        builder.append(", getStreet()=");
        builder.append(getStreet());
        builder.append(", getEMail()=");
        builder.append(getEMail());
        builder.append(", getTitle()=");
        builder.append(getTitle());
        builder.append("]");
        return builder.toString();
    }

    /**
     * The hash code and equals both go through AddressHelper, so they agree only while both keep
     * using it. Changing one without the other would break hash-based collections that hold
     * addresses.
     */
    @Override
    public int hashCode()
    {
        return AddressHelper.INSTANCE.determineHashCode(this);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Identical references are equal at once. Any other object is compared by AddressHelper,
        // which receives any AddressBO implementation, not only this class.
        if (this == obj)
        {
            return true;
        }
        // Anything that is not an AddressBO, including null, is unequal before AddressHelper is
        // consulted, so the helper always gets a non-null AddressBO from here.
        if (obj == null || !(obj instanceof AddressBO))
        {
            return false;
        }
        AddressBO otherAddress = (AddressBO) obj;
        return AddressHelper.INSTANCE.isAddressEqual(this, otherAddress);
    }

    /**
     * The type code is read and written directly on the Address, and getUsage derives its bits
     * from the same value.
     */
    public int getTypeCode()
    {
        return getExtensibleObject().getTypeCode();
    }

    public void setTypeCode(int typecode)
    {
        getExtensibleObject().setTypeCode(typecode);
    }

    /**
     * The usage set has one bit per set bit of the type code. For example, type code 5 (binary
     * 101) gives bits {0, 2}.
     */
    public BitSet getUsage()
    {
        // The int is widened to a long before the conversion, so a negative code is sign-extended.
        // For example, -1 sets all 64 bits, 0 through 63.
        return BitSet.valueOf(new long[] {getExtensibleObject().getTypeCode()});
    }

    /**
     * Performs the same data comparison as equals but skips the identity and type checks, so the
     * argument goes straight to AddressHelper.
     */
    @SuppressWarnings("javadoc")
    @Deprecated
    public boolean hasSameAddressData(AddressBO bo)
    {
        return AddressHelper.INSTANCE.isAddressEqual(this, bo);
    }

    /**
     * @see com.cyrinor.component.address.capi.AddressBO#getAddressBORepository()
     */
    public AddressBORepository getAddressBORepository()
    {
        // Always returns null, so no address repository can be reached through this object.
        return null;
    }
}
