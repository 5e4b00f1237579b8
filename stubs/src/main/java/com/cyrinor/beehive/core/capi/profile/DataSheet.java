/* Stand-in of the host server's profile data sheet: the user's personal data and settings, kept as
   attributes of the profile (a list of strings for a multiple value). */
package com.cyrinor.beehive.core.capi.profile;

import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSheet
{
    private final BasicProfilePO profile;

    public DataSheet(BasicProfilePO profile)
    {
        this.profile = profile;
    }

    public String getPreferredTimeZoneID()
    {
        return getString("PreferredTimeZoneID");
    }

    public void setPreferredTimeZoneID(String preferredTimeZoneID)
    {
        putString("PreferredTimeZoneID", preferredTimeZoneID);
    }

    public String getString(String name)
    {
        Object value = profile.getAttribute(name);
        return value instanceof String ? (String)value : null;
    }

    public void putString(String name, String value)
    {
        profile.putAttribute(name, value);
    }

    public void removeAttribute(String name)
    {
        profile.removeAttribute(name);
    }

    /** The strings of a multiple value, or null if it has none. */
    @SuppressWarnings("unchecked")
    public Iterator<String> getMultipleStrings(String name)
    {
        Object value = profile.getAttribute(name);
        return value instanceof List ? new ArrayList<>((List<String>)value).iterator() : null;
    }

    public void putMultipleStrings(String name, Iterator<?> values)
    {
        List<String> list = new ArrayList<>();
        values.forEachRemaining(v -> list.add((String)v));
        profile.putAttribute(name, list);
    }

    public void setCompanyName(String value)
    {
        putString("CompanyName", value);
    }

    public void setFirstName(String value)
    {
        putString("FirstName", value);
    }

    public void setLastName(String value)
    {
        putString("LastName", value);
    }

    public void setBusinessPartnerNo(String value)
    {
        putString("BusinessPartnerNo", value);
    }

    public void setPreferredLocale(String value)
    {
        putString("PreferredLocale", value);
    }

    public void setPreferredCurrency(String value)
    {
        putString("PreferredCurrency", value);
    }
}
