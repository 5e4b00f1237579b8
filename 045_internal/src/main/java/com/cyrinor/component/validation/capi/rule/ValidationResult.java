/*
 * Results have final fields and are made through ValidationResultBuilder. equals and hashCode both
 * go through one list of the compared fields, so the two stay consistent.
 */
package com.cyrinor.component.validation.capi.rule;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * What a rule found about an object: valid or not, for a locale (null: any) and a time span (null: open at
 * that end), with a message key and its parameters. Results are equal when they say the same about the same
 * object, whenever they were made.
 */
public class ValidationResult<T>
{
    private final T validatedObject;
    private final String ruleID;
    private final boolean valid;
    private final Date validationTime;
    private final LocaleInformation locale;
    private final Date startTime;
    private final Date endTime;
    private final String messageKey;
    private final List<?> messageParameters;

    /**
     * The constructor is package-private, so code outside this package makes results through
     * ValidationResultBuilder.
     */
    ValidationResult(T validatedObject, String ruleID, boolean valid, Date validationTime, LocaleInformation locale,
                    Date startTime, Date endTime, String messageKey, List<?> messageParameters)
    {
        this.validatedObject = validatedObject;
        this.ruleID = ruleID;
        this.valid = valid;
        this.validationTime = validationTime;
        this.locale = locale;
        this.startTime = startTime;
        this.endTime = endTime;
        this.messageKey = messageKey;
        this.messageParameters = messageParameters;
    }

    public T getValidatedObject()
    {
        return validatedObject;
    }

    public String getRuleID()
    {
        return ruleID;
    }

    public boolean isValid()
    {
        return valid;
    }

    public Date getValidationTime()
    {
        return validationTime;
    }

    public LocaleInformation getLocale()
    {
        return locale;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public String getMessageKey()
    {
        return messageKey;
    }

    public List<?> getMessageParameters()
    {
        return messageParameters;
    }

    /**
     * Every field except validationTime, in a fixed order; a new field must be added here to take
     * part in equals and hashCode. valid is boxed into a Boolean.
     */
    private List<Object> values()
    {
        return Arrays.asList(validatedObject, ruleID, valid, locale, startTime, endTime, messageKey, messageParameters);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Compares the two value lists element by element, so a null field equals a null field; a
        // null or non-result argument gives false.
        return obj instanceof ValidationResult && values().equals(((ValidationResult<?>)obj).values());
    }

    @Override
    public int hashCode()
    {
        // Objects.hash runs over the same values, so results that are equal by equals hash the
        // same.
        return Objects.hash(values().toArray());
    }

    @Override
    public String toString()
    {
        // An invalid result for de_DE with no time span, key k and parameters [a, b] prints
        // "invalid <object> in de_DE: k [a, b]"; if only one end is set, the other end prints as
        // null.
        return (valid ? "valid " : "invalid ") + validatedObject + (locale == null ? "" : " in " + locale.getLocaleID())
                        + (startTime == null && endTime == null ? "" : " from " + startTime + " to " + endTime) + ": "
                        + messageKey + " " + messageParameters;
    }
}
