package com.cyrinor.component.validation.capi.rule;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Collection;
import java.util.Date;

/**
 * What a validation is asked for: the locales to check (none: all locales) and the time span (null: open
 * at that end) in which content is looked for.
 */
public class ValidationContext
{
    private final Collection<LocaleInformation> locales;
    private final Date startDate;
    private final Date endDate;

    /**
     * All three values are kept as given, not copied. ORMValidator passes an empty list (all
     * locales) and two nulls (open time span).
     */
    public ValidationContext(Collection<LocaleInformation> locales, Date startDate, Date endDate)
    {
        this.locales = locales;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Collection<LocaleInformation> getLocales()
    {
        return locales;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public Date getEndDate()
    {
        return endDate;
    }
}
