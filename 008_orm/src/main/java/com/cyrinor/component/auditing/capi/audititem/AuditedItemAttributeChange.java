/*
 * Immutable value for one attribute change: its name, locale, data type, and the old and new
 * values. equals and hashCode both use all five fields with null-safe comparison, so identical
 * changes collapse into one entry in a Set such as the one an audit item returns.
 */
package com.cyrinor.component.auditing.capi.audititem;

import java.util.Objects;

/**
 * The change of one attribute of an audited item, as an audit item business object shows it.
 */
public class AuditedItemAttributeChange
{
    private final String name;

    private final String localeID;

    private final String dataType;

    private final Object oldValue;

    private final Object newValue;

    public AuditedItemAttributeChange(String name, String localeID, String dataType, Object oldValue, Object newValue)
    {
        this.name = name;
        this.localeID = localeID;
        this.dataType = dataType;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof AuditedItemAttributeChange))
        {
            return false;
        }
        AuditedItemAttributeChange other = (AuditedItemAttributeChange)o;
        return Objects.equals(name, other.name) && Objects.equals(localeID, other.localeID)
                        && Objects.equals(dataType, other.dataType) && Objects.equals(oldValue, other.oldValue)
                        && Objects.equals(newValue, other.newValue);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, localeID, dataType, oldValue, newValue);
    }

    @Override
    public String toString()
    {
        // For name "title", locale "de", old "a" and new "b" this gives "title(de): a -> b". A
        // null locale drops the parentheses, giving "title: a -> b".
        return name + (localeID == null ? "" : "(" + localeID + ")") + ": " + oldValue + " -> " + newValue;
    }
}
