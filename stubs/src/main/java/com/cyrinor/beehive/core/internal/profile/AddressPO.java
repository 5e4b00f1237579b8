/* Stand-in of the host server's persistent address: each field is an attribute; a change of a field
   stamps the last modification date. */
package com.cyrinor.beehive.core.internal.profile;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.profile.Address;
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
        Integer typeCode = (Integer)getAttributeValueByName("typeCode");
        return typeCode == null ? 0 : typeCode;
    }

    public void setTypeCode(int value)
    {
        set("typeCode", value);
    }

    @Override
    public String toString()
    {
        return "Address(" + get("street") + ", " + get("postalCode") + " " + get("city") + ", " + get("countryCode") + ")";
    }
}
