/*
 * Fixes the object, rule, validity and validation time at construction, and lets the rest be set
 * by chained setters before build.
 */
package com.cyrinor.component.validation.capi.rule;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Builds a validation result of a rule about an object.
 */
public class ValidationResultBuilder<T>
{
    private final T object;
    private final String ruleID;
    private final boolean valid;
    private final Date validationTime;
    private LocaleInformation locale;
    private Date startTime;
    private Date endTime;
    private String messageKey;
    /**
     * Defaults to an empty list, so a result built without parameters has a null list only after
     * setMessageParameters(null).
     */
    private List<?> messageParameters = Collections.emptyList();

    /** A result validated now. */
    public ValidationResultBuilder(T object, String ruleID, boolean valid)
    {
        // The validation time is the moment the builder is made, not the moment build runs.
        this(object, ruleID, valid, new Date());
    }

    public ValidationResultBuilder(T object, String ruleID, boolean valid, Date validationTime)
    {
        this.object = object;
        this.ruleID = ruleID;
        this.valid = valid;
        this.validationTime = validationTime;
    }

    public ValidationResultBuilder<T> setLocale(LocaleInformation locale)
    {
        this.locale = locale;
        return this;
    }

    public ValidationResultBuilder<T> setStartTime(Date startTime)
    {
        this.startTime = startTime;
        return this;
    }

    public ValidationResultBuilder<T> setEndTime(Date endTime)
    {
        this.endTime = endTime;
        return this;
    }

    public ValidationResultBuilder<T> setMessageKey(String messageKey)
    {
        this.messageKey = messageKey;
        return this;
    }

    /**
     * The list is kept by reference and handed to the result as it is.
     */
    public ValidationResultBuilder<T> setMessageParameters(List<?> messageParameters)
    {
        this.messageParameters = messageParameters;
        return this;
    }

    /**
     * Each call makes a new result from the current values, so one builder can give several
     * results, each with the setters applied so far.
     */
    public ValidationResult<T> build()
    {
        return new ValidationResult<>(object, ruleID, valid, validationTime, locale, startTime, endTime, messageKey,
                        messageParameters);
    }
}
