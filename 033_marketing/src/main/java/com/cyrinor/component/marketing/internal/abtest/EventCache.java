package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestCalculator;
import com.cyrinor.component.marketing.capi.abtest.ABTestConfigurationMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

/**
 * The event cache is used to save the event attributes
 *
 */
public class EventCache
{
	@Inject
	private ABTestConfigurationMgr abTestConfigurationMgr;

	@Inject
	private LocaleMgr localeMgr;

	private final Map<String, Map<String, String>> attributes;
	private final Map<String, Map<String, String>> columnsNameTypes;
	private static final String ERROR_EVENT_PREFIX = "EventCache - Event: '";

	public EventCache()
	{
		// Event names are used as given; only attribute names are lower-cased.
		attributes = new HashMap<>(12, 0.8f);
		columnsNameTypes = new HashMap<>(4, 0.7f);
		NamingMgr.injectMembers(this);
	}

	/**
	 * Method is used by cache builder to set column names for event fields.
	 * @param eventName Name of event.
	 * @param columnSQLName Database column name.
	 * @param fieldname Name of field.
	 */
	public void addColumn(String eventName, String columnSQLName, String fieldname)
	{
		Map<String, String> saved = null;
		if (columnsNameTypes.containsKey(eventName))
		{
			saved = columnsNameTypes.get(eventName);
		}
		else
		{
			saved = new HashMap<>(4, 0.7f);
			columnsNameTypes.put(eventName, saved);
		}
		// The map is keyed by field name, with the column as value; a repeated field name
		// overwrites the earlier column.
		saved.put(fieldname, columnSQLName);
	}

	/**
	 * Method is used by cache builder to set a single event attribute.
	 * @param eventName Name of event.
	 * @param attributeName Name of event attribute.
	 * @param propertyValue Value of event attribute.
	 */
	public void add(String eventName, String attributeName, String propertyValue)
	{
		String attrName = attributeName.toLowerCase(localeMgr.getLeadLocale().getJavaLocale());
		Map<String, String> saved = null;
		if (attributes.containsKey(eventName))
		{
			saved = attributes.get(eventName);
		}
		else
		{
			saved = new HashMap<>(4, 0.7f);
			attributes.put(eventName, saved);
		}
		saved.put(attrName, propertyValue);
	}

	/**
	 * Removes invalid definitions from cache.
	 */
	public void verify()
	{
		List<String> badEvents = new ArrayList<>();
		for (String eventName : attributes.keySet())
		{
			ABTestCalculator calculator = getValidCalculator(eventName);
			if (calculator == null)
			{
				badEvents.add(eventName);
				continue;
			}
			// The shared calculator instance is changed in place, so it is flagged as used for
			// events.
			calculator.setForEvents(true);
			Map<String, String> fieldNamesOfEvent = columnsNameTypes.get(eventName);
			// An event with no column definitions skips the field checks, even if its calculator
			// needs parameters.
			if (fieldNamesOfEvent != null)
			{
				// check fieldnames
				for (String fieldName : fieldNamesOfEvent.keySet())
				{
					if(!isFieldNameValid(fieldNamesOfEvent, fieldName, eventName)) {
						// add once to list
						if(!badEvents.contains(eventName)) {
							badEvents.add(eventName);
						}
					}
				}
				// Here the rule is "at least" parameterCount(), so extra fields are allowed; this
				// differs from the exact match required for calculator placeholders.
				if (fieldNamesOfEvent.size() < calculator.parameterCount())
				{
					Logger.error(this, ERROR_EVENT_PREFIX + eventName + "' has " + fieldNamesOfEvent.size() + " fieldnames defined in properties, but calculator class '" + calculator.getClass().getSimpleName() + "' requires at least " + calculator.parameterCount() + " parameter(s)!");
					// The contains check is not used here, so an event can be added twice;
					// removing it twice has no further effect.
					badEvents.add(eventName);
				}
			}
		}
		removeInvalid(badEvents);
	}

	/**
	 * Removes all invalid events from the cache.
	 *
	 * @param badEvents Events to be removed.
	 */
	private void removeInvalid(List<String> badEvents)
	{
		for (String eventName : badEvents)
		{
			attributes.remove(eventName);
			columnsNameTypes.remove(eventName);
			Logger.error(this, ERROR_EVENT_PREFIX + eventName + "' deleted from cache!");
		}
	}

	private ABTestCalculator getValidCalculator(String eventName)
	{
		Map<String, String> attribute = attributes.get(eventName);
		// "type" is read in lower case because add() lower-cases attribute names.
		if (!attribute.containsKey("type"))
		{
			Logger.error(this, ERROR_EVENT_PREFIX + eventName + "' has no property 'type'!");
			return null;
		}
		String calculatorName = attribute.get("type");
		if (calculatorName == null || calculatorName.isEmpty())
		{
			Logger.error(this, ERROR_EVENT_PREFIX + eventName + "' has no value in property 'type'!");
			return null;
		}
		ABTestCalculator calculator = abTestConfigurationMgr.getCalculator(calculatorName);
		if (calculator == null)
		{
			Logger.error(this, ERROR_EVENT_PREFIX + eventName + "' has no calculator class representation found for: " + calculatorName);
			return null;
		}
		return calculator;
	}

	/**
	 * Checks that the field name is set and mapped to a valid database column.
	 * 
	 * @param fieldNamesOfEvent Mapping of field names to column names of the event.
	 * @param fieldName The field name to check.
	 * @param eventName The name of the event.
	 * @return true if the field name is valid.
	 */
	private boolean isFieldNameValid(Map<String, String> fieldNamesOfEvent, String fieldName, String eventName)
	{
		if (fieldName == null || fieldName.length() == 0)
		{
			Logger.error(this, ERROR_EVENT_PREFIX + eventName + "' a fieldname is empty!");
			return false;
		}
		String column = fieldNamesOfEvent.get(fieldName);
		// Only the doublevalue and moneyvalue columns are accepted, ignoring case, and they match
		// the 0 and 1 codes returned by getColumntype.
		if (column == null || (column.compareToIgnoreCase("doublevalue") != 0 && column.compareToIgnoreCase("moneyvalue") != 0))
		{
			Logger.error(this, ERROR_EVENT_PREFIX + eventName + "' fieldname: '" + fieldName + "' has illegal database column name: " + Objects.toString(column));
			return false;
		}
		return true;
	}

	/**
	 * Returns a calculator for the event.
	 *
	 * @param eventName The name of the A/B testing event.
	 * @return A calculator object or null, if no object found.
	 */
	public ABTestCalculator getCalculator(String eventName)
	{
		if (!attributes.containsKey(eventName))
		{
			return null;
		}
		String calculatorName = attributes.get(eventName).get("type");
		return abTestConfigurationMgr.getCalculator(calculatorName);
	}

	/**
	 * Returns the type of column.
	 *
	 * @param eventName The name of the A/B testing event.
	 * @param fieldNameFromCalculator The name of the database field
	 *
	 * @return Integer value depending on column type or null.
	 */
	public Integer getColumntype(String eventName, String fieldNameFromCalculator)
	{
		if (!columnsNameTypes.containsKey(eventName))
		{
			return null;
		}
		String columnName = columnsNameTypes.get(eventName).get(fieldNameFromCalculator);
		if (columnName == null)
		{
			return null;
		}
		if (columnName.compareToIgnoreCase("doublevalue") == 0)
		{
			return ABTestConfigurationMgr.EVENT_PROPERTY_DOUBLEVALUE;
		}
		if (columnName.compareToIgnoreCase("moneyvalue") == 0)
		{
			return ABTestConfigurationMgr.EVENT_PROPERTY_MONEYVALUE;
		}
		return null;
	}

	/**
	 * Returns the currently configured event names
	 *
	 * @return All currently configured events
	 */
	public String[] getEvents()
	{
		Set<String> keys = attributes.keySet();
		// This returns a copy, unlike the live key sets returned by the other caches.
		return keys.toArray(new String[keys.size()]);
	}

}
