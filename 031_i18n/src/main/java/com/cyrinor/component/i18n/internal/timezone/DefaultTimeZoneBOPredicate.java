package com.cyrinor.component.i18n.internal.timezone;

import com.google.common.base.Predicate;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;

import java.util.regex.Pattern;

/**
 * Checks, if the TimeZone starts with one of the regions for that we want to use the time zone.
 * 
 */
public class DefaultTimeZoneBOPredicate implements Predicate<TimeZoneBO>
{
    private Pattern pattern;

    /**
     * Create a {@link DefaultTimeZoneBOPredicate} with default pattern.
     */
    public DefaultTimeZoneBOPredicate()
    {
        // The pattern needs a region prefix followed by a slash, so IDs without one (such as plain
        // "UTC") are rejected by default.
        setRegex("^(Africa|America|Asia|Atlantic|Australia|Europe|Indian|Pacific)/.*");
    }

    /**
     * @param regex
     *            the regular expression of the pattern to set
     */
    public final void setRegex(final String regex)
    {
        // The pattern is compiled once here and reused for every call to apply.
        this.pattern = Pattern.compile(regex);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.google.common.base.Predicate#apply(java.lang.Object)
     */
    /**
     * Checks, if the ID of the given time zone starts with one of the regions for that we want to use the time zone.
     * 
     * @see com.google.common.base.Predicate#apply(java.lang.Object)
     */
    @Override
    public boolean apply(final TimeZoneBO timeZone)
    {
        if (timeZone == null)
        {
            return false;
        }

        // matches() requires the whole ID to fit the pattern, not just a prefix of it.
        return pattern.matcher(timeZone.getID()).matches();
    }

}
