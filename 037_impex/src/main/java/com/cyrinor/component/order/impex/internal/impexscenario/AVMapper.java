/*
 * Presents part of a job configuration's values as an extensible object's custom attributes. A
 * fixed key prefix selects the values, and an optional @locale suffix on each key marks a
 * localized one. Reads scan the job's values and split keys back into name and locale. Writes and
 * removals build the same key form, so values written here read back under the same name and
 * locale.
 */
package com.cyrinor.component.order.impex.internal.impexscenario;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Maps custom attributes onto the attributes of a job configuration: the attribute <i>name</i> in the locale
 * <i>locale</i> is the job's attribute <i>prefix</i><i>name</i>@<i>locale</i> (without <code>@</code><i>locale</i>
 * when it is not localized).
 */
public final class AVMapper implements ExtensibleObject
{
    private final JobConfiguration job;
    /**
     * Already joins the caller's prefix and attribute name prefix, so every key is built as this
     * prefix plus the attribute name.
     */
    private final String prefix;

    private AVMapper(final JobConfiguration job, final String prefix)
    {
        this.job = job;
        this.prefix = prefix;
    }

    /**
     * The custom attributes of the job whose names begin with the prefix and the name prefix.
     *
     * @param job the job configuration
     * @param prefix the prefix of the attributes
     * @param avNamePrefix the prefix of the attribute names after it
     * @return the object holding the attributes
     */
    public static ExtensibleObject createMapper(final JobConfiguration job, final String prefix, final String avNamePrefix)
    {
        // For example, a prefix "imp." and a name prefix "av." give keys such as
        // imp.av.color@en_US.
        return new AVMapper(job, prefix + avNamePrefix);
    }

    private String key(final String name, final LocaleInformation locale)
    {
        // With no locale the key is the bare prefixed name, the same form that putAttributeValue
        // writes for an unlocalized value.
        return prefix + name + (locale == null ? "" : "@" + locale.getLocaleID());
    }

    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        final List<AttributeValue> values = new ArrayList<>();
        for (final Map.Entry<String, Object> e : job.getValues().entrySet())
        {
            if (e.getKey().startsWith(prefix))
            {
                // Splits on the first @ only, so a name that itself contains @ is cut there. A key
                // without @ gives an empty locale ID.
                final String[] nameAndLocale = e.getKey().substring(prefix.length()).split("@", 2);
                values.add(AttributeValue.of(nameAndLocale[0], nameAndLocale.length > 1 ? nameAndLocale[1] : "", e.getValue()));
            }
        }
        return values.iterator();
    }

    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator(final String name)
    {
        final List<AttributeValue> values = new ArrayList<>();
        // Reuses the full scan and keeps the values with this exact name, one for each locale
        // stored.
        createAttributeValuesIterator().forEachRemaining(v -> {
            if (v.getName().equals(name))
            {
                values.add(v);
            }
        });
        return values.iterator();
    }

    @Override
    public void putAttributeValue(final String name, final AttributeValue value)
    {
        // The key form must match what the scan splits, or the value would not read back under its
        // name and locale.
        job.putObject(prefix + name + (value.isLocalized() ? "@" + value.getLocaleID() : ""), value.getObject());
    }

    @Override
    public String getString(final String name)
    {
        // Casts the stored object, so a value that is not a String throws ClassCastException.
        return (String)getAttribute(name);
    }

    @Override
    public String getLocalizedString(final String name, final LocaleInformation locale)
    {
        return (String)getLocalizedAttribute(name, locale);
    }

    @Override
    public void putLocalizedString(final String name, final String value, final LocaleInformation locale)
    {
        putLocalizedAttribute(name, value, locale);
    }

    @Override
    public void removeAttribute(final String name)
    {
        // The matching values are first gathered into their own list, so removing job attributes
        // here does not change what is being iterated. Every locale of the name goes.
        createAttributeValuesIterator(name).forEachRemaining(
                        v -> job.removeAttribute(prefix + name + (v.isLocalized() ? "@" + v.getLocaleID() : "")));
    }

    @Override
    public void removeLocalizedAttribute(final String name, final LocaleInformation locale)
    {
        job.removeAttribute(key(name, locale));
    }

    @Override
    public String getUUID()
    {
        return job.getUUID();
    }

    @Override
    public String getDomainID()
    {
        // A job without a domain has no domain ID, and null is returned instead of dereferencing
        // it.
        return job.getDomain() == null ? null : job.getDomain().getUUID();
    }

    @Override
    public Domain getDomain()
    {
        return job.getDomain();
    }
}
