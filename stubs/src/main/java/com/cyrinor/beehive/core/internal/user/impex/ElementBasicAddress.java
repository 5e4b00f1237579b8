/* Stand-in of the host server's import element of an address: its name, the values of its fields by element
   name (first-name, last-name, company-name, street, street2, street3, postal-code, city, state,
   country-code, email), its usage flags (invoice-to, ship-to: 1 or true) and whether it is the default
   address (default), its custom attributes, and the persistent address that it was written to. */
package com.cyrinor.beehive.core.internal.user.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.beehive.core.capi.profile.Address;

import java.util.LinkedHashMap;
import java.util.Map;

public class ElementBasicAddress extends ElementBusinessObject
{
    private String addressName;
    private final Map<String, String> values = new LinkedHashMap<>();
    private Address addressPO;

    public String getAddressName()
    {
        return addressName;
    }

    public void setAddressNameId(String addressName)
    {
        this.addressName = addressName;
    }

    /** Sets the value of the field of that element name. */
    public void setValue(String field, String value)
    {
        values.put(field, value);
    }

    /** The value of the field of that element name, or null. */
    public String getValue(String field)
    {
        return values.get(field);
    }

    private Boolean flag(String field)
    {
        String value = values.get(field);
        return value == null ? null : "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public Boolean getDefaultAddress()
    {
        return flag("default");
    }

    public Boolean getInvoiceToAddress()
    {
        return flag("invoice-to");
    }

    public Boolean getShipToAddress()
    {
        return flag("ship-to");
    }

    public Address getAddressPO()
    {
        return addressPO;
    }

    public void setAddressPO(Address addressPO)
    {
        this.addressPO = addressPO;
    }

    @Override
    public void clear()
    {
        super.clear();
        addressName = null;
        values.clear();
        addressPO = null;
    }
}
