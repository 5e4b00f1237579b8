/*
 * Keeps a validation result as an ORM object whose values sit under the attribute descriptions
 * below, written and read through setAttributeValue and getAttributeValue. applyValidationResult
 * copies a ValidationResult into these attributes, and the getters read them back, with the
 * message parameters kept as one joined text. ValidationEngine.store compares getRuleID and
 * getValidatedObject to find earlier results and remove them.
 */
package com.cyrinor.component.validation.capi.orm;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.validation.capi.rule.ValidationResult;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A validation result stored in the domain that validated: the rule, whether the validated object was valid,
 * and the rest of the result (locale, time span, message key and parameters, time of validation). The
 * subclass keeps the validated object.
 */
public abstract class AbstractValidationResultPO<T> extends PersistentObjectPO implements ValidationResultPO<T>
{
    /**
     * These names key the values in the ORM object; the rule ID and the valid flag are read below
     * but are not written by applyValidationResult.
     */
    public static final AttributeDescription ruleIDAttribute = new AttributeDescription("ruleID");
    public static final AttributeDescription validFlagAttribute = new AttributeDescription("validFlag");
    public static final AttributeDescription localeIDAttribute = new AttributeDescription("localeID");
    public static final AttributeDescription startTimeAttribute = new AttributeDescription("startTime");
    public static final AttributeDescription endTimeAttribute = new AttributeDescription("endTime");
    public static final AttributeDescription messageKeyAttribute = new AttributeDescription("messageKey");
    public static final AttributeDescription messageParametersAttribute = new AttributeDescription("messageParameters");
    public static final AttributeDescription validationTimeAttribute = new AttributeDescription("validationTime");

    /** The separator of the message parameters, which are stored as one text. */
    private static final String SEPARATOR = "|";

    protected AbstractValidationResultPO(ORMObjectFactory factory, AbstractValidationResultPOKey key)
    {
        super(factory, key);
    }

    @Override
    public abstract T getValidatedObject();

    /**
     * Takes the locale, time span, message and time of validation of the result.
     */
    public void applyValidationResult(ValidationResult<T> result)
    {
        // Only the locale's ID is stored, so it reads back as a String, and a result for any
        // locale (null) stays null.
        setAttributeValue(localeIDAttribute, result.getLocale() == null ? null : result.getLocale().getLocaleID());
        setAttributeValue(startTimeAttribute, result.getStartTime());
        setAttributeValue(endTimeAttribute, result.getEndTime());
        setAttributeValue(messageKeyAttribute, result.getMessageKey());
        // Parameters become text through String.valueOf and are joined by the separator, so ["a",
        // 2] gives "a|2"; a null list stays null.
        setAttributeValue(messageParametersAttribute, result.getMessageParameters() == null ? null
                        : result.getMessageParameters().stream().map(String::valueOf).collect(Collectors.joining(SEPARATOR)));
        setAttributeValue(validationTimeAttribute, result.getValidationTime());
    }

    public String getRuleID()
    {
        return (String)getAttributeValue(ruleIDAttribute);
    }

    public boolean isValid()
    {
        // An unset flag reads as invalid instead of failing on unboxing.
        return Boolean.TRUE.equals(getAttributeValue(validFlagAttribute));
    }

    public String getLocaleID()
    {
        return (String)getAttributeValue(localeIDAttribute);
    }

    public Date getStartTime()
    {
        return (Date)getAttributeValue(startTimeAttribute);
    }

    public Date getEndTime()
    {
        return (Date)getAttributeValue(endTimeAttribute);
    }

    public String getMessageKey()
    {
        return (String)getAttributeValue(messageKeyAttribute);
    }

    public List<String> getMessageParameters()
    {
        String parameters = (String)getAttributeValue(messageParametersAttribute);
        // split takes a regular expression, in which a bare | would mean alternation, hence the
        // backslash. The limit -1 keeps trailing empty parts, so "a||" reads back as ["a", "",
        // ""]. "a|2" reads back as ["a", "2"], always Strings.
        return parameters == null ? null : Arrays.asList(parameters.split("\\" + SEPARATOR, -1));
    }
}
