package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.beehive.core.capi.common.Manager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The interface for the Configuration Manager to handle the access to AB tests.
 */
public interface ABTestConfigurationMgr extends Manager
{
    /** The registry name to find the {@code ABTestConfigurationMgr} via PropertyRegistry. */
    public static final String REGISTRY_NAME = "com.cyrinor.component.marketing.capi.abtest.ABTestConfigurationMgr";

    /**
     * Expected number of fields in a event-conversion-property key.
     */
     public static final int EVENTCONVERSIONS_PROPERTY_FIELDCOUNT = 3;

    /** Prefix of the configuration properties used to find all available events and conversions. */
    public static final String EVENTCONVERSIONS_PROPERTY_PREFIX = "cyrinor.marketing.abtest";


    /** Property name of the events and conversions property file used to find all available events. */
    public static final String EVENTCONVERSIONS_PROPERTY_EVENT = "event";


    /** Property name of the events and conversions property file used to find all available conversions. */
    public static final String EVENTCONVERSIONS_PROPERTY_CONVERSION = "conversion";


    /** Property name of the events and conversions property file used to find all available calculators. */
    public static final String EVENTCONVERSIONS_PROPERTY_CALCULATOR = "calculator";


    /** Mandatory configuration parameters used to establish a calculator: its complete qualified class name. */
    public static final String CALCULATOR_PROPERTY_DEFINITION_CLASS = "class";


    /** Mandatory configuration parameters used to establish an event: its path to the type definition. */
    public static final String EVENT_PROPERTY_DEFINITION_TYPE = "type";

    /** Mandatory configuration parameters used to establish an event: its path to the double value definition. */
    public static final String EVENT_PROPERTY_DEFINITION_COLUMN_DOUBLEVALUE = "doublevalue";

    /** Mandatory configuration parameters used to establish an event: its path to the money value definition. */
    public static final String EVENT_PROPERTY_DEFINITION_COLUMN_MONEYVALUE = "moneyvalue";

    /**
     * Column-type code for an event value stored as a double; it is one of the values
     * getEventColumnType can return.
     */
    public static final int EVENT_PROPERTY_DOUBLEVALUE = 0;
    /**
     * Column-type code for an event value stored as money; it must stay distinct from
     * EVENT_PROPERTY_DOUBLEVALUE.
     */
    public static final int EVENT_PROPERTY_MONEYVALUE = 1;


    /** Mandatory configuration parameters used to establish a conversion: its path to the type definition. */
    public static final String CONVERSION_PROPERTY_DEFINITION_TYPE = "type";

    /** Mandatory configuration parameters used to establish a conversion: its path to the precondition definition. */
    public static final String CONVERSION_PROPERTY_DEFINITION_PRECONDTION = "preconditionevent";

    /** Mandatory configuration parameters used to establish a conversion: its path to the post-condition definition. */
    public static final String CONVERSION_PROPERTY_DEFINITION_POSTCONDITION = "postconditionevent";


    /**
     * @return A list of all supported events and conversions
     */
    public String[] getAllEventConversions();

    /**
     * @return A list of "preconditions", which the events need to fulfill
     * in order to be legal
     */
    public String[] getPreconditions(String eventName);

    /**
     * @return A list of all supported events
     */
    public String[] getAllEvents();

    /**
     * @return returns the Calculator which has the given Name
     * @param calcName is the name which has been set in
     * getAllCalculatorsFor
     */
    public ABTestCalculator getCalculator(String calcName);

    /**
     * @return returns the Calculator which has the given Name
     * @param event is the name which has been set in
     * getAllCalculatorsFor
     */
    public ABTestCalculator getEventCalculator(String event);

    /**
     * @return returns the Calculators for the given conversion
     * @param conv is the name which has been set in
     * getAllCalculatorsFor
     */
    public ArrayList<ABTestCalculator> getConversionCalculators(String conv);

    /**
     * @return returns the Calculator which has the given Name
     * @param conv is the name which has been set in
     * getAllCalculatorsFor
     */
    public ABTestCalculator getConversionCalculator(String conv);

    /**
     * @return returns the registry names for the given conversion
     * @param event is the currently analyzed event type
     * @param conv is the name of the conversion
     */
    public ArrayList<String> getConversionRegistryNames(String event, String conv);

    /**
     * @return the needed Calculators for the Event eventName
     * @param eventName is the name which will be searched for
     */
    public List<ABTestCalculator> getAllCalculatorsFor(String eventName);

    /**
     * @param eventName name of the event
     * @param column name of the column
     * @return The actual name of the attribute to be replaced in the event table. (e.g. "objecttype", "sessionid")
     */
    public String getReplaceField(String eventName, String column);

    /**
     *
     * @param eventName name of the event
     * @return number of distinct field names (column names to replace) of the calculators of a certain event
     */
    public int getDistinctFieldnamesCount(String eventName);

    /**
     * Function to check from which column type (String, Integer, ...)
     * we read the string/integer value within the calculator methods in A/B testing
     * @return constant value after this rules
     */
    public Integer getEventColumnType(String eventName, String dataType);

    /**
     * Function to check from which column type (String, Integer, ...)
     * we read the string/integer value within the calculator methods in A/B testing
     * @return constant value after this rules
     */
    public Integer getConversionColumnType(String eventName, String dataType);

    /**
     * @return the registryname of a given calculatorFileName.
     */
    public String getCalculatorRegistryName(String calculatorFileName);

    /**
     * Returns the beginning of the current query buffering period.
     * @param now Defines the most recent time to filter.
     */
    public Date determineBufferTime(Date now);


    /**
     * Returns the SessionTimeToLive for User Sessions
     * @return
     */
    public Long getSessionTTL();
}
