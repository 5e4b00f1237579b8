package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesDescriptor;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesProvider;

import java.util.List;
import java.util.Objects;

/**
 * Base of the providers of the changes of a derived product's attributes against its base product. A change's ID
 * is "&lt;group&gt;|&lt;attribute&gt;", with "|&lt;locale ID&gt;" for a value of a locale; a change handed back to
 * removeChanges is its ID without the group ("&lt;attribute&gt;[|&lt;locale ID&gt;]").
 */
public abstract class AbstractBOChangesProvider implements BOChangesProvider
{
    protected static final String SEPARATOR = "|";

    /**
     * The attribute and locale that a change names.
     */
    public static class AttributeDescriptor
    {
        private final String attributeName;
        private final LocaleInformation locale;

        AttributeDescriptor(String attributeName, LocaleInformation locale)
        {
            this.attributeName = attributeName;
            this.locale = locale;
        }

        public String getAttributeName()
        {
            return attributeName;
        }

        /**
         * @return the locale of the change, null for an unlocalized attribute
         */
        public LocaleInformation getLocale()
        {
            return locale;
        }
    }

    protected LocaleMgr getLocaleMgr()
    {
        return NamingMgr.getManager(LocaleMgr.class);
    }

    /**
     * @return the attribute and locale of a change ("&lt;attribute&gt;[|&lt;locale ID&gt;]")
     */
    protected AttributeDescriptor getAttributeDescriptor(String change)
    {
        // Splits at the first separator only. The attribute name therefore cannot contain "|",
        // while everything after it counts as the locale ID.
        int separator = change.indexOf(SEPARATOR);
        if (separator < 0)
        {
            // No separator means an unlocalized attribute, so the locale stays null.
            return new AttributeDescriptor(change, null);
        }
        // For example, "name|en_US" gives attribute "name" and the locale found for "en_US".
        return new AttributeDescriptor(change.substring(0, separator), getLocaleMgr().getLocaleBy(change.substring(separator + 1)));
    }

    /**
     * Protected and overridable, so a subclass can relax the comparison for every addIfChanged
     * call. Two nulls count as equal.
     */
    protected boolean equals(Object newValue, Object oldValue)
    {
        return Objects.equals(newValue, oldValue);
    }

    /**
     * Adds a change of the attribute (in the locale, if any) if the new value differs from the old one.
     */
    protected void addIfChanged(List<BOChangesDescriptor> list, String id, String name, LocaleInformation locale, Object newValue,
                    Object oldValue)
    {
        if (!equals(newValue, oldValue))
        {
            BOChangesDescriptor change = new BOChangesDescriptor();
            // For example, group "G", id "name" and locale "en_US" give "G|name|en_US". Without a
            // locale the ID is "G|name".
            change.setId(getGroupID() + SEPARATOR + id + (locale == null ? "" : SEPARATOR + locale.getLocaleID()));
            // The display name carries the locale in brackets, for example "Name (en_US)".
            change.setName(locale == null ? name : name + " (" + locale.getLocaleID() + ")");
            change.setNewValue(newValue);
            change.setOldValue(oldValue);
            change.setGroup(getGroupID());
            list.add(change);
        }
    }

    /**
     * Adds a change of an attribute that may be unset: an unset value counts as null.
     */
    protected void addIfChanged(List<BOChangesDescriptor> list, String id, String name, LocaleInformation locale, boolean newValueNull,
                    Object newValue, boolean oldValueNull, Object oldValue)
    {
        // Both values unset gives null against null, so no change is recorded. An unset new value
        // against an old 0 is recorded as a change from 0 to null.
        addIfChanged(list, id, name, locale, newValueNull ? null : newValue, oldValueNull ? null : oldValue);
    }
}
