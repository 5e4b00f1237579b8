package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.component.foundation.capi.application.ConfigurationParameter;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.ActivationTimeConditionEvaluator;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A condition for activation time. This condition performs date and time checks for a given condition.
 */
@SuppressWarnings("all")
public class ActivationTimeCondition extends PromotionConditionDescriptor
{
    /**
     * Descriptor ID. Every getter below compares a condition's descriptor ID against this value
     * and returns null or false for conditions of any other descriptor.
     */
    public static final String ID = "ActivationTimeCondition";

    /** Days active instance field constants */
    public static final String FN_DAYS_ACTIVE = "DaysActive";

    /**
     * Value of FN_DAYS_ACTIVE meaning the condition holds on every day.
     */
    public static final String FN_DAYS_ACTIVE_ALL = "all";

    /**
     * Value of FN_DAYS_ACTIVE that selects the FN_DAY_OF_WEEK field.
     */
    public static final String FN_DAYS_ACTIVE_WEEK = "dayofweek";

    /**
     * Value of FN_DAYS_ACTIVE that selects the FN_DAY_OF_MONTH field.
     */
    public static final String FN_DAYS_ACTIVE_MONTH = "dayofmonth";

    /**
     * Day of week, validated to the range 1 to 7.
     */
    public static final String FN_DAY_OF_WEEK = "DayOfWeek";

    /**
     * Day of month, validated to the range 1 to 31.
     */
    public static final String FN_DAY_OF_MONTH = "DayOfMonth";

    public static final String FN_CONDITION_START_DATE = "ConditionStartDate";

    /**
     * Day part of the start date. It is attached to the start date parameter as a field and named
     * by the datetime validator.
     */
    public static final String FN_CONDITION_START_DATE_DAY = "ConditionStartDate_Day";

    public static final String FN_CONDITION_START_DATE_TIME = "ConditionStartDate_Time";

    public static final String FN_CONDITION_END_DATE = "ConditionEndDate";

    public static final String FN_CONDITION_END_DATE_DAY = "ConditionEndDate_Day";

    public static final String FN_CONDITION_END_DATE_TIME = "ConditionEndDate_Time";

    public static final String FN_CONDITION_INTRADAY_START = "ConditionIntraDayStartTime";

    public static final String FN_CONDITION_INTRADAY_END = "ConditionIntraDayEndTime";

    /**
     * Boolean parameter. The dependent time frame validators read it to decide whether the
     * promotion's own start and end dates apply.
     */
    public static final String USE_PROMOTION_TIMEFRAME = "UsePromotionTimeFrame";

    /**
     * Constructor, sets the global fields used by each instance.
     */
    public ActivationTimeCondition()
    {
        super(ID, CONDITION_TYPE.Time);

        // settings for evaluator
        evaluator = new ActivationTimeConditionEvaluator();

        // user interface settings
        configTemplate = "inc/condition/ActivationTimeCondition";
        configErrorTemplate = "inc/condition/ActivationTimeConditionError";
        displayTemplate = "inc/condition/DisplayActivationTimeCondition";
        
        addConditionParameters();
    }
    
    private void addConditionParameters()
    {
        // related promotion property
        LinkedHashMap<String, HashMap<String, String>> paramProps = new LinkedHashMap<String, HashMap<String, String>>();
        // PromotionUUID is required because the time frame validators read it to look up the
        // related promotion.
        paramProps.put("GlobalValidators-required", null);
        addParameter("PromotionUUID", "java.lang.String", paramProps, 
                     null, null, null); 

        // read related timeframe
        paramProps = new LinkedHashMap<String, HashMap<String, String>>();
        paramProps.put("GlobalValidators-required", null);
        addParameter(USE_PROMOTION_TIMEFRAME, "java.lang.Boolean", paramProps, 
                     null, null, null);

        // identification of day format period, requirements: must be a string, is required
        paramProps = new LinkedHashMap<String, HashMap<String, String>>();
        // The parameter map is ordered, so the string validator is registered before the required
        // validator.
        paramProps.put("GlobalValidators-string", null);
        paramProps.put("GlobalValidators-required", null);
        addParameter(FN_DAYS_ACTIVE, "java.lang.String", paramProps, 
                     null, null, null);

        // day of week property
        paramProps = new LinkedHashMap<String, HashMap<String, String>>();    
        // values are validated by intrange and required
        HashMap<String, String> valueProperties = new HashMap<String, String>();
        valueProperties.put("min", "1");
        valueProperties.put("max", "7");
        paramProps.put("GlobalValidators-intrange", valueProperties);
        paramProps.put("GlobalValidators-required", null);

        addParameter(FN_DAY_OF_WEEK, "java.lang.Integer", paramProps, null, null, 
                     "condition.error.ActivationTimeCondition.DayOfWeek");

        // day of month property
        paramProps = new LinkedHashMap<String, HashMap<String, String>>();
        // values are validated by intrange and required
        valueProperties = new HashMap<String, String>();
        valueProperties.put("min", "1");
        valueProperties.put("max", "31");
        paramProps.put("GlobalValidators-intrange", valueProperties);
        paramProps.put("GlobalValidators-required", null);

        addParameter(FN_DAY_OF_MONTH, "java.lang.Integer", paramProps, null, null, 
                     "condition.error.ActivationTimeCondition.DayOfMonth");

        /*
         * Start date of timespan, will look to be constructed from the two "ConditionStartDate_Day" and
         * "ConditionStartDate_Time" fields
         */
        paramProps = new LinkedHashMap<String, HashMap<String, String>>();   
        // values are validated by the datetime core validator
        valueProperties = new HashMap<String, String>();
        valueProperties.put("day", FN_CONDITION_START_DATE_DAY);
        valueProperties.put("time", FN_CONDITION_START_DATE_TIME);
        paramProps.put("GlobalValidators-datetime", valueProperties);
        // time frame validator
        valueProperties = new HashMap<String, String>();            
        // The time frame validator loads the promotion through this class and primary key
        // parameter and reads its dates through the named getters. Renaming any of these breaks
        // the validation.
        valueProperties.put("RelatedObjectClass", "com.cyrinor.component.marketing.internal.rebate.PromotionPO");
        valueProperties.put("RelatedObjectGetterMethodStartDate", "getStartDate");
        valueProperties.put("RelatedObjectGetterMethodEndDate", "getEndDate");
        valueProperties.put("RelatedObjectPrimaryKeyParam", "PromotionUUID");
        // Marks this date as the start of the range. The end date block passes "End" instead.
        valueProperties.put("DateType", "Start");
        valueProperties.put("UseRelatedTimeFrameParam", USE_PROMOTION_TIMEFRAME);
        paramProps.put("MarketingValidators-dependenttimeframe", valueProperties);
        paramProps.put("GlobalValidators-required", null);

        // The returned parameter is kept so the day and time fields can be attached to it below.
        ConfigurationParameter dateParameter = addParameter(FN_CONDITION_START_DATE, "java.util.Date", paramProps,
                                                            null, null, "condition.error.date");

        addFieldToParam(dateParameter, FN_CONDITION_START_DATE_DAY, null, null, null,
                        "condition.error.date.day");
        addFieldToParam(dateParameter, FN_CONDITION_START_DATE_TIME, null, null, null,
                        "condition.error.date.time");

        /*
         * End date of timespan, will look to be constructed from the two "ConditionEndDate_Day" and
         * "ConditionEndDate_Time" fields
         */
        paramProps = new LinkedHashMap<String, HashMap<String, String>>();
        // values are validated by the datetime core validator
        valueProperties = new HashMap<String, String>();
        valueProperties.put("day", FN_CONDITION_END_DATE_DAY);
        valueProperties.put("time", FN_CONDITION_END_DATE_TIME);
        paramProps.put("GlobalValidators-datetime", valueProperties);
        // time frame validator
        valueProperties = new HashMap<String, String>();
        valueProperties.put("RelatedObjectClass", "com.cyrinor.component.marketing.internal.rebate.PromotionPO");
        valueProperties.put("RelatedObjectGetterMethodStartDate", "getStartDate");
        valueProperties.put("RelatedObjectGetterMethodEndDate", "getEndDate");
        valueProperties.put("RelatedObjectPrimaryKeyParam", "PromotionUUID");
        valueProperties.put("DateType", "End");
        valueProperties.put("UseRelatedTimeFrameParam", USE_PROMOTION_TIMEFRAME);
        paramProps.put("MarketingValidators-dependenttimeframe", valueProperties);
        paramProps.put("GlobalValidators-required", null);

        ConfigurationParameter dateParameter2 = addParameter(FN_CONDITION_END_DATE, "java.util.Date", paramProps,
                                                             null, null, "condition.error.date");

        addFieldToParam(dateParameter2, FN_CONDITION_END_DATE_DAY, null, null, null,
                        "condition.error.date.day");
        addFieldToParam(dateParameter2, FN_CONDITION_END_DATE_TIME, null, null, null,
                        "condition.error.date.time");

        /*
         * Start time of intraday timespan, validated against the condition start date. No timeframe validator is
         * applied here.
         */
        paramProps = new LinkedHashMap<String, HashMap<String, String>>();  
        // values are validated only by the date core validator
        valueProperties = new HashMap<String, String>();
        // Intraday start time is checked only against the condition start date. No time frame
        // validator is applied.
        valueProperties.put("startdate", FN_CONDITION_START_DATE);
        paramProps.put("GlobalValidators-dateutc", valueProperties);
        HashMap<String, String> formatterProperties = new HashMap<String, String>();
        formatterProperties.put("style", "inputTimePattern");

        addParameter(FN_CONDITION_INTRADAY_START, "java.util.Date", paramProps, "GlobalFormatters-date",
                        formatterProperties, "condition.error.time");

        /*
         * End time of intraday timespan, which must lie after the intraday start time.
         */
        paramProps = new LinkedHashMap<String, HashMap<String, String>>();        
        // values are validated by the date core validator and the activation time consistency validator
        valueProperties = new HashMap<String, String>();
        // The same property map goes to both validators. The end time must lie after the intraday
        // start time, relative to the start date.
        valueProperties.put("time", FN_CONDITION_INTRADAY_START);
        valueProperties.put("startdate", FN_CONDITION_START_DATE);
        valueProperties.put("type", "After");
        paramProps.put("GlobalValidators-dateutc", valueProperties);
        paramProps.put("ActivationTimeValidators-activationtimeconsistency", valueProperties);
        formatterProperties = new HashMap<String, String>();
        formatterProperties.put("style", "inputTimePattern");
        addParameter(FN_CONDITION_INTRADAY_END, "java.util.Date", paramProps, "GlobalFormatters-date",
                        formatterProperties, "condition.error.time");
    }
    

    /**
     * Returns {@code true}, if a days active period for the given condition is all days, otherwise {@code false}.
     */
    public boolean isAllDays(Condition condition)
    {
        // Throws NullPointerException if the days active value is missing, because equals is
        // called on the value returned by getString.
        if (condition.getConditionDescriptorID().equals(ID)
                        && condition.getString(FN_DAYS_ACTIVE).equals(FN_DAYS_ACTIVE_ALL))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns {@code true}, if the days active period for the given condition is a day of a month, otherwise
     * {@code false}.
     */
    public boolean isDayOfMonth(Condition condition)
    {
        if (condition.getConditionDescriptorID().equals(ID)
                        && condition.getString(FN_DAYS_ACTIVE).equals(FN_DAYS_ACTIVE_MONTH))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns {@code true}, if the days active period for the given condition is a day of a week, otherwise
     * {@code false}.
     */
    public boolean isDayOfWeek(Condition condition)
    {
        if (condition.getConditionDescriptorID().equals(ID)
                        && condition.getString(FN_DAYS_ACTIVE).equals(FN_DAYS_ACTIVE_WEEK))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns one of the available options for the days active period {@code FN_DAYS_ACTIVE_ALL},
     * {@code FN_DAYS_ACTIVE_WEEK}, {@code FN_DAYS_ACTIVE_MONTH}.
     * 
     * @param condition
     *            the condition
     * @return the days active period
     */
    public String getDaysActive(Condition condition)
    {
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return condition.getString(FN_DAYS_ACTIVE);
        }
        return null;
    }

    /**
     * Returns the day of week field.
     * 
     * @param condition
     *            the condition
     * @return the day of week
     */
    public Integer getDayOfWeekAllDays(Condition condition)
    {
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return condition.getInteger(FN_DAY_OF_WEEK);
        }
        return null;
    }

    /**
     * Returns the day of month field.
     * 
     * @param condition
     *            the condition
     * @return the day of month
     */
    public Integer getDayOfMonth(Condition condition)
    {
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return condition.getInteger(FN_DAY_OF_MONTH);
        }
        return null;
    }

    /***
     * Returns the start date of condition.
     * 
     * @param condition
     *            the condition
     * @return the start date
     */
    public Date getConditionStartDate(Condition condition)
    {
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return condition.getDate(FN_CONDITION_START_DATE);
        }
        return null;
    }

    /**
     * Returns the end date of condition.
     * 
     * @param condition
     *            the condition
     * @return the end date
     */
    public Date getConditionEndDate(Condition condition)
    {
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return condition.getDate(FN_CONDITION_END_DATE);
        }
        return null;
    }

    /**
     * Returns the start time of condition.
     * 
     * @param condition
     *            the condition
     * @return the start time
     */
    public Date getConditionStartTime(Condition condition)
    {
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return condition.getDate(FN_CONDITION_INTRADAY_START);
        }
        return null;
    }

    /**
     * Returns the end time of condition.
     * 
     * @param condition
     *            the condition
     * @return the end time
     */
    public Date getConditionEndTime(Condition condition)
    {
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return condition.getDate(FN_CONDITION_INTRADAY_END);
        }
        return null;
    }
}
