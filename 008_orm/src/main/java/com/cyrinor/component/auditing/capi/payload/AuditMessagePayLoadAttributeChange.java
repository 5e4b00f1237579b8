package com.cyrinor.component.auditing.capi.payload;

/**
 * The change of one attribute (in one locale, for a localized attribute) of an audited object.
 */
public class AuditMessagePayLoadAttributeChange<T>
{
    /**
     * The JSON mapper of AuditSerializeHelper reads and writes these fields directly, whatever
     * their visibility.
     */
    private String name;

    private String localeID;

    private T oldValue;

    private T newValue;

    /** For the JSON reader. */
    public AuditMessagePayLoadAttributeChange()
    {
    }

    /**
     * For an attribute that is not localized: the locale is null.
     */
    public AuditMessagePayLoadAttributeChange(String name, T oldValue, T newValue)
    {
        this(name, null, oldValue, newValue);
    }

    /** The change of the attribute (in the locale, or null) from the old to the new value. */
    public AuditMessagePayLoadAttributeChange(String name, String localeID, T oldValue, T newValue)
    {
        this.name = name;
        this.localeID = localeID;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getName()
    {
        return name;
    }

    public String getLocaleID()
    {
        return localeID;
    }

    public T getOldValue()
    {
        return oldValue;
    }

    public T getNewValue()
    {
        return newValue;
    }

    public void setOldValue(T oldValue)
    {
        this.oldValue = oldValue;
    }

    public void setNewValue(T newValue)
    {
        this.newValue = newValue;
    }
}
