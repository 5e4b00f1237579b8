/* Stand-in of the host server's profile data sheet: the user's personal data and settings. */
package com.cyrinor.beehive.core.capi.profile;

import java.util.Date;

public class DataSheet
{
    private String preferredTimeZoneID;
    private String firstName;
    private String lastName;
    private String email;
    private String title;
    private String honorific;
    private String department;
    private String gender;
    private Date birthdayDate;
    private String businessPartnerNo;
    private String phoneHome;
    private String phoneBusiness;
    private String phoneMobile;
    private String fax;
    private String preferredShipToAddressURN;
    private String preferredInvoiceToAddressURN;
    private String preferredLocale;
    private String preferredLanguage;
    private String preferredCurrency;
    private Boolean mailConfirmation;
    private final Date creationDate = new Date();
    private String companyName;
    private final java.util.Map<String, Object> values = new java.util.concurrent.ConcurrentHashMap<>();

    public String getPreferredTimeZoneID()
    {
        return preferredTimeZoneID;
    }

    public void setPreferredTimeZoneID(String preferredTimeZoneID)
    {
        this.preferredTimeZoneID = preferredTimeZoneID;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    /** The first of the user's last names: the stand-in keeps one. */
    public String getFirstLastName()
    {
        return lastName;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getHonorific()
    {
        return honorific;
    }

    public void setHonorific(String honorific)
    {
        this.honorific = honorific;
    }

    public String getDepartment()
    {
        return department;
    }

    public void setDepartment(String department)
    {
        this.department = department;
    }

    public String getGender()
    {
        return gender;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public Date getBirthdayDate()
    {
        return birthdayDate;
    }

    public void setBirthdayDate(Date birthdayDate)
    {
        this.birthdayDate = birthdayDate;
    }

    public String getBusinessPartnerNo()
    {
        return businessPartnerNo;
    }

    public void setBusinessPartnerNo(String businessPartnerNo)
    {
        this.businessPartnerNo = businessPartnerNo;
    }

    public String getPhoneHome()
    {
        return phoneHome;
    }

    public void setPhoneHome(String phoneHome)
    {
        this.phoneHome = phoneHome;
    }

    public String getPhoneBusiness()
    {
        return phoneBusiness;
    }

    public void setPhoneBusiness(String phoneBusiness)
    {
        this.phoneBusiness = phoneBusiness;
    }

    public String getPhoneMobile()
    {
        return phoneMobile;
    }

    public void setPhoneMobile(String phoneMobile)
    {
        this.phoneMobile = phoneMobile;
    }

    public String getFax()
    {
        return fax;
    }

    public void setFax(String fax)
    {
        this.fax = fax;
    }

    public String getPreferredShipToAddressURN()
    {
        return preferredShipToAddressURN;
    }

    public void setPreferredShipToAddressURN(String preferredShipToAddressURN)
    {
        this.preferredShipToAddressURN = preferredShipToAddressURN;
    }

    public String getPreferredInvoiceToAddressURN()
    {
        return preferredInvoiceToAddressURN;
    }

    public void setPreferredInvoiceToAddressURN(String preferredInvoiceToAddressURN)
    {
        this.preferredInvoiceToAddressURN = preferredInvoiceToAddressURN;
    }

    public String getPreferredLocale()
    {
        return preferredLocale;
    }

    public void setPreferredLocale(String preferredLocale)
    {
        this.preferredLocale = preferredLocale;
    }

    public String getPreferredLanguage()
    {
        return preferredLanguage;
    }

    public void setPreferredLanguage(String preferredLanguage)
    {
        this.preferredLanguage = preferredLanguage;
    }

    public String getPreferredCurrency()
    {
        return preferredCurrency;
    }

    public void setPreferredCurrency(String preferredCurrency)
    {
        this.preferredCurrency = preferredCurrency;
    }

    /** Whether the user wants order confirmation e-mails; null if the user did not say. */
    public Boolean isMailConfirmation()
    {
        return mailConfirmation;
    }

    public void setMailConfirmation(Boolean mailConfirmation)
    {
        this.mailConfirmation = mailConfirmation;
    }

    /** When the profile was made. */
    public Date getCreationDate()
    {
        return creationDate;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    /** A named value of the data sheet (not one of its fields), or null. */
    public String getString(String name)
    {
        Object value = values.get(name);
        return value instanceof String ? (String)value : null;
    }

    public void putString(String name, String value)
    {
        if (value == null)
        {
            values.remove(name);
        }
        else
        {
            values.put(name, value);
        }
    }

    public void removeAttribute(String name)
    {
        values.remove(name);
    }

    /** The strings of a named multiple value, or null if it has none. */
    @SuppressWarnings("unchecked")
    public java.util.Iterator<String> getMultipleStrings(String name)
    {
        Object value = values.get(name);
        return value instanceof java.util.List ? new java.util.ArrayList<>((java.util.List<String>)value).iterator() : null;
    }

    public void putMultipleStrings(String name, java.util.Iterator<?> strings)
    {
        java.util.List<String> list = new java.util.ArrayList<>();
        strings.forEachRemaining(v -> list.add((String)v));
        values.put(name, list);
    }

    /** A named date of the data sheet (not one of its fields), or null. */
    public Date getDate(String name)
    {
        Object value = values.get(name);
        return value instanceof Date ? (Date)value : null;
    }
}
