package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.environment.PropertyMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.marketing.capi.abtest.ABTestCalculator;
import com.cyrinor.component.marketing.capi.abtest.ABTestConfigurationMgr;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of ABTestConfigurationMgr.<br/>
 * 
 * This Manager class holds the a/b test configuration of calculators, events
 * and conversions read from the properties within caches and offers several
 * methods to gain general information which event, conversion or calculator
 * is required.
 *
 */
public class ABTestConfigurationMgrImpl implements ABTestConfigurationMgr
{

    /**
     * This is a regular expression that splits keys on a literal dot. For example,
     * "calculator.pct.column.x" gives four fields.
     */
    private static final String SPLIT_TOKEN = "[.]";
    private static final String COLUMN_TOKEN = "column";
    
    private final CalculatorCache calculatorCache;
    private final EventCache eventCache;
    private final ConversionCache conversionCache;
    /**
     * Once loading succeeded, this flag is never reset. Later property changes are not seen. The
     * flag is only read and written while holding the lock of this manager.
     */
    private boolean isInitialized;
    
    /**
     * Default constructor to init the caches
     * and set the flag.
     */
    public ABTestConfigurationMgrImpl()
    {
        calculatorCache = new CalculatorCache();
        eventCache = new EventCache();
        conversionCache = new ConversionCache();
        isInitialized = false;
    }
    
    /**
     * Initializes the cache with all properties for a/b testing
     */
    private synchronized void init()
    {
        if(!isInitialized)
        {
            // The flag is set before loading, as the verification of the caches calls back into
            // this manager. If loading throws, the flag is reset and loading is tried again on the
            // next call.
            isInitialized = true;

            try
            {
                Map<String, String> props = readAllProperties();
                // parse all configuration of calculators, events and conversions
                placeAllProperties(props);
            }
            catch(RuntimeException e)
            {
                isInitialized = false;
                throw e;
            }
        }
    }
    
    /**
     * Get an array of event names which are event names before an event <code>toEvent</code>.
     * 
     * @return not null but might be <code>empty</code>
     */
    public String[] getPreconditions(String toEvent)
    {
        init();
        
        // collect all from events/preconditions from all conversions here
        List<String> fromEvents = new ArrayList<String>();
        // get all conversions (names!)
        Set<String> conversions = this.conversionCache.getAllConversions(); 
        for(String conversionName : conversions)
        {
            // check 'to-event' is one of the searched
            String conversionToEvent = this.conversionCache.getToEvent(conversionName);
            // Matching ignores case. A conversion without a to-event would throw a
            // NullPointerException here.
            if(conversionToEvent.compareToIgnoreCase(toEvent) == 0)
            {
                // get the 'from-event' of this conversion
                String conversionFromEvent = this.conversionCache.getFromEvent(conversionName);
                // if not already in the list: add
                if(!fromEvents.contains(conversionFromEvent))
                {
                    // Duplicates are skipped, so each from-event appears only once, in the order
                    // it is first found.
                    fromEvents.add(conversionFromEvent);
                }
                
            }
        }
        // create outgoing array out of list
        return fromEvents.toArray(new String[fromEvents.size()]);
    }

    /**
     * Get a string array of all event conversion registry names.<br/>
     * The registry names are the main-key reference to get all other
     * parameter for an event conversion.
     * 
     * @return String[] registryNames
     */
    public String[] getAllEventConversions()
    {
        init();

        Set<String> conversions =  this.conversionCache.getAllConversions(); 
        return conversions.toArray(new String[conversions.size()]);
    }
    
    /**
     * Get a string array of all event names
     * @return String[] eventNames
     */
    public String[] getAllEvents()
    {
        init();

        return this.eventCache.getEvents(); 
    }

    /**
     * Sort the given properties into the calculator, event and conversion caches
     * and verify the caches afterwards.
     * 
     * @param props properties without the a/b test prefix
     */
    private void placeAllProperties(Map<String, String> props)
    {
        for(Map.Entry<String, String> entry : props.entrySet())
        {
            // A key must have at least three parts, type.name.attribute. Four parts of the form
            // type.name.column.field set a column. Any other shape with four or more parts is
            // stored as a plain attribute, using the third part as the key.
            String[] fields = entry.getKey().split(SPLIT_TOKEN);
            if(fields.length < 3)
            {
                // A malformed key is only logged and then skipped, so loading goes on.
                Logger.error(this, "Minimum of fields in '{}' must be {}.", entry.getKey(), Integer.valueOf(3));
            }
            else
            {
                if(!sortProperties(fields, entry.getValue()))
                {
                    // A key with an unknown first part, which is not calculator, event or
                    // conversion, is logged and ignored.
                    Logger.error(this, "Type '{}' not defined ({}).", fields[0], entry.getKey());
                }
            }
        }
        
        // verify configuration
        this.calculatorCache.verify();
        // Verification runs only once, after every property has been placed, so the caches are
        // checked as a whole.
        this.eventCache.verify();
        this.conversionCache.verify();
    }

    /**
     * Sort the given properties into the correspondig cache
     * @param fields
     * @param value
     * @return true if a supporting type is given
     */
    private Boolean sortProperties(String[] fields, String value)
    {
        // calculator
        if(fields[0].compareToIgnoreCase("calculator") == 0)
        {
            if(hasColumnProperty(fields))
            {
                this.calculatorCache.addField(fields[1], fields[3], value);
            }
            else
            {
                this.calculatorCache.add(fields[1], fields[2], value);
            }
            return Boolean.TRUE;
        }
        // event
        else if(fields[0].compareToIgnoreCase("event") == 0)
        {
            if(hasColumnProperty(fields))
            {
                this.eventCache.addColumn(fields[1], fields[3], value);
            }
            else
            {
                this.eventCache.add(fields[1], fields[2], value);
            }
            return Boolean.TRUE;
        }
        // conversion
        else if(fields[0].compareToIgnoreCase("conversion") == 0)
        {
            if(hasColumnProperty(fields))
            {
                this.conversionCache.addColumn(fields[1], fields[3], value);
            }
            else
            {
                this.conversionCache.add(fields[1], fields[2], value);
            }
            return Boolean.TRUE;
        }
        // default return
        return Boolean.FALSE;
    }

    /**
     * Check if given parameters has the form of column-property-information
     * @param fields
     * @return
     */
    private static boolean hasColumnProperty(String[] fields)
    {
        // Exactly four fields are needed, with "column" (in any case) in third place, for example
        // "event.view.column.price".
        return fields.length == 4 && fields[2].compareToIgnoreCase(COLUMN_TOKEN) == 0;
    }

    /**
     * Method which reads all a/b test properties and build a map out of it.
     *
     * @return map of property names without the a/b test prefix to their values
     */
    private Map<String, String> readAllProperties()
    {
        // The map is presized for about 80 entries with a high load factor, so it does not resize
        // for a typical configuration.
        Map<String, String> propMap = new HashMap<String, String>(80, 0.93f);

        Map<Object, Object> props = PropertyMgr.getInstance().getProperties();
        Set<Object> pList = props.keySet();

        for(Object prop : pList)
        {
            String property = prop.toString();
            // The prefix check has no trailing dot, but only the dotted prefix is stripped below,
            // so a key like "cyrinor.marketing.abtestX.a" keeps its full name.
            if(property.startsWith("cyrinor.marketing.abtest"))
            {
                // remove marketing abtest property prefix but not the calculator prefix
                property = property.replace("cyrinor.marketing.abtest.","");
                // The first definition wins and any later duplicate is only logged. With a plain
                // properties map keys are unique, so this would only matter if two keys became
                // equal after the prefix was stripped.
                if(propMap.containsKey(property))
                {
                    Logger.error(this, "Field '{}' already defined (saved properiy: '{}', new property: '{}').",
                                    property, propMap.get(property), PropertyMgr.getInstance().getProperty(prop.toString()));
                }
                else
                {
                    propMap.put(property, PropertyMgr.getInstance().getProperty(prop.toString()));
                }
            }
        }
        return(propMap);
    }

    /**
     * Get a calculator<br/>
     * <code>null</code>
     * if the property-registry-name does not exists.
     *
     * @param   calculatorRegistryName  The registry name for one calculator.
     *
     * @return  a calculator or null    if not available 
     */
    public ABTestCalculator getCalculator(String calculatorRegistryName)
    {
        init();
        return(this.calculatorCache.get(calculatorRegistryName));
    }

    /**
     * Get the calculator formula for the given event
     *
     * @param   eventName The event name (to get the calculator later).
     *
     * @return  ABTestCalculator  Got the calculator for the given event
     */
    public ABTestCalculator getEventCalculator(String eventName)
    {
        init();
        return(this.eventCache.getCalculator(eventName));
    }

    /**
     * This gets all information needed to create a 
     * calculation, for the given event and it's sub-events (conversions).
     *
     * @param   event   to get all information from.
     *
     * @return ArrayList<ABTestCalculator> with a list of ABTestCalculators for this event and it's sub-conversions.
     */
    public List<ABTestCalculator> getAllCalculatorsFor(String event)
    {
        init();

        List<ABTestCalculator> abTestCalculators = this.conversionCache.getCalculators(event);
        // add the calculator of the event itself as well
        abTestCalculators.add(this.eventCache.getCalculator(event));

        return abTestCalculators;
    }

    /**
     * Get all available calculators for a given conversion event, to be set.
     *
     * @param   toEvent the event to search for a set of calculators.
     *
     * @return ArrayList<ABTestCalculator> of calculators.
     */
    public ArrayList<ABTestCalculator> getConversionCalculators(String toEvent)
    {
        init();
        
        // The cast throws an exception if the cache ever returns a List that is not an ArrayList.
        return (ArrayList<ABTestCalculator>) this.conversionCache.getCalculators(toEvent);
    }

    /**
     * Get a formula/calculator for the given conversion-registry name
     * returning null if not available;
     *
     * @param   conversionRegistryName  The name of the conversion corresponding to a registry.
     *
     * @return  ABTestCalculator registered calculator for the given conversion or NULL.
     */
    public ABTestCalculator getConversionCalculator(String conversionRegistryName)
    {
        init();
        return(this.conversionCache.getCalculator(conversionRegistryName));
    }

    /**
     * Get an array-list of ConversionRegistryNames for the indicated
     * fromEvent to toEvent.<br/>
     * This allows you to get exactly all conversions for the given fromEvent (and all settings 
     * for this conversions for the events) which do have for the toEvent a calculator to make
     * calculations possible.
     *
     * @param   fromEvent   filter event to be searched for (some kind of starting point).
     * @param   toEvent     to be addicted to the results (some kind of ending point).
     *
     * @return ArrayList<String> conversionRegistryNames for the given event.from, event.to combination.
     */
    public ArrayList<String> getConversionRegistryNames(String fromEvent, String toEvent)
    {
        init();
        return((ArrayList<String>) this.conversionCache.getConversions(fromEvent, toEvent));
    }

    /**
     * Using the calculator's name to search for the placeholder. Returning the
     * matching fieldname for this calculator.
     *
     * @param   calculatorName  name of the calculator to search for a placeholder
     * @param   placeholder in this calculator
     *
     * @return  String      or null for the corresponding ABTestFieldnames-value
     */
    public String getReplaceField(String calculatorName, String placeholder)
    {
        init();
        return(this.calculatorCache.getFieldnameForPlaceholder(calculatorName, placeholder));
    }

    /**
     * This returns the count of all distinct fieldnames from the given calculator
     * which are referenced by one or more placeholder attributes.
     *
     * @param   calculatorName
     *
     * @return  int fieldsCount
     */
    public int getDistinctFieldnamesCount(String calculatorName)
    {
        init();
        return(this.calculatorCache.getDistinctFieldnamesCount(calculatorName));
    }

    /**
     * Get the columntype of an event based on its event name and a fieldname like from the
     * calculator placeholders mapping.<br/>
     * For the combination of the given, the corresponding columntype will be returned.<br/>
     * returning null
     * if no calculator is indicated for the event or the fieldname is not included within the
     * calculator or there is no columntype defined for the event-fieldname combination.
     *
     * @param   event               name to search for a column
     * @param   fieldNameFromCalculator name (like a fieldname-indicator) to search for a column
     *
     * @return  Integer columnType
     */
    public Integer getEventColumnType(String event, String fieldNameFromCalculator)
    {
        init();
        return(this.eventCache.getColumntype(event, fieldNameFromCalculator));
    }

    /**
     * Get the columntype of a conversion based on its conversion name and a fieldname like from the
     * calculator placeholders mapping.<br/>
     * For the combination of the given, the corresponding columntype will be returned.<br/>
     * returning null
     * if no calculator is indicated for the conversion or the fieldname is not included within the
     * calculator or there is no columntype defined for the conversion-fieldname combination.
     *
     * @param   conversionName              name to search for a column
     * @param   fieldNameFromCalculator     name (like a fieldname-indicator) to search for a column
     *
     * @return  Integer columnType
     */
    public Integer getConversionColumnType(String conversionName, String fieldNameFromCalculator)
    {
        init();
        return(this.conversionCache.getColumntype(conversionName, fieldNameFromCalculator));
    }

    /**
     * This is just an inverse search from the SimpleClassName to return the Registry
     * name.
     *
     * @param   calculatorSimpleClassName is a string using the SimpleClassName search attribute
     *
     * @return  String calculator-registry-name or null
     */
    public String getCalculatorRegistryName(String calculatorSimpleClassName)
    {
        init();
        return(this.calculatorCache.getRegistryName(calculatorSimpleClassName));
    }

    /**
     * This method determines the correct buffer-time for the given date.
     *
     * @param   baseDate to get the bufferTime subtracted.
     *
     * @return  DateTime of the correct buffertime or NULL if baseDate is NULL
     */
    public Date determineBufferTime(Date baseDate)
    {
        if(baseDate == null)
        {
            return(null);
        }
        
        // For example, with a TTL of 21600 seconds the buffer time is baseDate minus 6 hours,
        // which is 21600000 milliseconds.
        return(new Date((baseDate.getTime() - (getSessionTTL().longValue() * 1000))));
    }

    /**
     * Returns the configured Session-Timeout and therefor the caching time,
     * which is no more necessary due to the SessionTimeout.
     * The value within the properties-object will be converted into a valid long-value.
     *
     * @return  Long value of the configured SessionTimeOut.
     */
    public Long getSessionTTL()
    {
        Long ttl = null;
        String ttlString = PropertyMgr.getInstance().getProperty("session.ttl", "21600");
        try
        {
            // decode also accepts hexadecimal and octal forms, such as "0x5460" for 21600.
            ttl = Long.decode(ttlString);
        }
        catch(NumberFormatException e)
        {
            Logger.error(this, "Unable to decode property 'session.ttl' into " + Long.class.getName(), e);
            // An unparsable value falls back to the same default of 21600 seconds that is used
            // when the property is missing.
            ttl = new Long(21600);
        }
        return(ttl);
    }
 
}
