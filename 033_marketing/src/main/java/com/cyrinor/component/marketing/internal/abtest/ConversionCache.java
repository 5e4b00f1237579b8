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
 * The conversion cache class is used to save conversion settings.
 */
public class ConversionCache
{
	@Inject
	private ABTestConfigurationMgr abTestConfigurationMgr;

	@Inject
	private LocaleMgr localeMgr;

	private final Map<String, String> preConditions;
	private final Map<String, String> postConditions;
	private final Map<String, String> calculators;
	private final Map<String, Map<String, String>> columnsNameTypes;
	private static final String ERROR_CONV_PREFIX = "ConversionCache - Conversion: '";

	public ConversionCache()
	{
		// Map sizes are only starting capacities; every map still grows with its content.
		preConditions = new HashMap<>(24, 0.87f);
		postConditions = new HashMap<>(24, 0.87f);
		calculators = new HashMap<>(24, 0.87f);
		columnsNameTypes = new HashMap<>(10, 0.79f);
		// Injection must run before add(), which calls localeMgr.
		NamingMgr.injectMembers(this);
	}

	/**
	 * Add a conversion entry to the list.
	 *
	 * @param conversionName The name of the conversion.
	 * @param attributeName The name of the attribute of the conversion.
	 * @param propertyValue The value of the attribute of the conversion.
	 */
	public void add(String conversionName, String attributeName, String propertyValue)
	{
		// Only the attribute name is lower-cased; conversion names keep their case and are matched
		// exactly.
		String attrName = attributeName.toLowerCase(localeMgr.getLeadLocale().getJavaLocale());
		// The three checks are independent; an attribute name that matches none of them is
		// silently ignored.
		if (attrName.compareTo("type") == 0)
		{
			calculators.put(conversionName, propertyValue);
		}
		if (attrName.compareToIgnoreCase("preconditionevent") == 0)
		{
			preConditions.put(conversionName, propertyValue);
		}
		if (attrName.compareToIgnoreCase("postconditionevent") == 0)
		{
			postConditions.put(conversionName, propertyValue);
		}
	}

	/**
	 * Adds a key value pair to the columns name mapping.
	 *
	 * @param conversionName The conversionName.
	 * @param columnSQLName The sql column name.
	 * @param fieldName The field name.
	 */
	public void addColumn(String conversionName, String columnSQLName, String fieldName)
	{
		Map<String, String> saved = null;
		if (columnsNameTypes.containsKey(conversionName))
		{
			saved = columnsNameTypes.get(conversionName);
		}
		else
		{
			saved = new HashMap<>(4, 0.7f);
			columnsNameTypes.put(conversionName, saved);
		}
		// The map is keyed by field name, with the column name as value; getColumntype reads it
		// this way. A repeated field name overwrites the earlier column.
		saved.put(fieldName, columnSQLName);
	}

	/**
	 * This method is used by the verification, that a conversion may be recalculated.
	 *
	 * @param conversionNameFromPreCond The conversion name.
	 * @return true if no obvious errors found.
	 */
	private boolean isConvFromPreFormalyCorrect(String conversionNameFromPreCond)
	{
		Objects.requireNonNull(conversionNameFromPreCond);
		// has pre-event
		if (!preConditions.containsKey(conversionNameFromPreCond))
		{
			Logger.error(this, ERROR_CONV_PREFIX + conversionNameFromPreCond + "' has no pre-event!");
			return false;
		}
		// has post-event
		if (!postConditions.containsKey(conversionNameFromPreCond))
		{
			Logger.error(this, ERROR_CONV_PREFIX + conversionNameFromPreCond + "' has no post-event!");
			return false;
		}
		// has different pre- and post-event
		if (preConditions.get(conversionNameFromPreCond).compareTo(postConditions.get(conversionNameFromPreCond)) == 0)
		{
			Logger.error(this, ERROR_CONV_PREFIX + conversionNameFromPreCond + "' has equal pre- and post-event!");
			return false;
		}
		return true;
	}

	/**
	 * This method is used by the verification, that we have all needed components of
	 * conversions.
	 *
	 * @param currentConversionName The conversion name.
	 * @return false if a conversion can not be recalculated.
	 */
	private boolean canResolveConversion(String currentConversionName)
	{
		Objects.requireNonNull(currentConversionName);
		// has pre-conditional event
		ABTestCalculator calculator = abTestConfigurationMgr.getEventCalculator(preConditions.get(currentConversionName));
		if (calculator == null)
		{
			Logger.error(this, ERROR_CONV_PREFIX + currentConversionName + "' pre-event does not exist!");
			return false;
		}
		// has post-conditional event
		calculator = abTestConfigurationMgr.getEventCalculator(postConditions.get(currentConversionName));
		if (calculator == null)
		{
			Logger.error(this, ERROR_CONV_PREFIX + currentConversionName + "' post-event does not exist!");
			return false;
		}
		// has -conversion calculator for value
		calculator = abTestConfigurationMgr.getCalculator(calculators.get(currentConversionName));
		if (calculator == null)
		{
			Logger.error(this, ERROR_CONV_PREFIX + currentConversionName + "' has no calculator class representation found!");
			return false;
		}
		// The instance returned by the manager is changed in place, so this flag may also be seen
		// by other users of the same calculator.
		calculator.setForConversions(true);
		// check if enough parameters are defined
		long fieldNameCount = 0;
		if (columnsNameTypes.containsKey(currentConversionName))
		{
			fieldNameCount = columnsNameTypes.get(currentConversionName).size();
		}
		// The requirement is the number of distinct field names the calculator defines, not
		// parameterCount(); the log message still prints parameterCount().
		if (fieldNameCount < abTestConfigurationMgr.getDistinctFieldnamesCount(calculators.get(currentConversionName)))
		{
			Logger.error(this, ERROR_CONV_PREFIX + currentConversionName + "' has " + fieldNameCount + " fieldnames defined in properties, but calculator class '" + calculator.getClass().getSimpleName() + "' requires " + calculator.parameterCount() + " parameter(s)!");
			return false;
		}
		return true;
	}

	/**
	 * This method is used by the verification, that all needed components of
	 * conversions exist.
	 *
	 * @param conversionNameFromPostCond The conversion to be checked.
	 * @return false if the conversion can not be recalculated.
	 */
	private boolean isConvFromPostFormalyCorrect(String conversionNameFromPostCond)
	{
		Objects.requireNonNull(conversionNameFromPostCond);
		if (!preConditions.containsKey(conversionNameFromPostCond))
		{
			Logger.error(this, ERROR_CONV_PREFIX + conversionNameFromPostCond + "' Post-Event without Pre-Event!");
			return false;
		}
		return true;
	}

	/**
	 * That method calls checks of the conversion properties.
	 */
	public void verify()
	{
		List<String> badConversions = new ArrayList<>();
		// Falls back to a direct manager lookup if injection left the field empty.
		if (abTestConfigurationMgr == null)
		{
			abTestConfigurationMgr = (ABTestConfigurationMgr) NamingMgr.getManager(ABTestConfigurationMgr.class);
		}
		// check pre-conditions
		for (String conversionName : preConditions.keySet())
		{
			// first-step test after reading attributes
			if (!isConvFromPreFormalyCorrect(conversionName) || !canResolveConversion(conversionName))
			{
				badConversions.add(conversionName);
			}
		}
		// check post-conditions
		for (String conversionName : postConditions.keySet())
		{
			if (isConvFromPostFormalyCorrect(conversionName) == false)
			{
				badConversions.add(conversionName);
			}
		}
		// Delete from cache data of conversions which have errors
		for (String conversionName : badConversions)
		{
			if (preConditions.containsKey(conversionName))
			{
				preConditions.remove(conversionName);
			}
			if (postConditions.containsKey(conversionName))
			{
				postConditions.remove(conversionName);
			}
			if (calculators.containsKey(conversionName))
			{
				calculators.remove(conversionName);
			}
			Logger.error(this, ERROR_CONV_PREFIX + conversionName + "' deleted!");
		}
	}

	/**
	 * Returns the set of all conversion names.
	 *
	 * @return The conversion names
	 */
	public final Set<String> getAllConversions()
	{
		// Conversions are listed by their pre-event keys, so a conversion without a pre-event is
		// never returned. This is the live key set.
		return preConditions.keySet();
	}

	/**
	 *
	 * @param conversionName The name of the conversion.
	 * @return The post-event.
	 */
	public String getToEvent(String conversionName)
	{
		if (postConditions.containsKey(conversionName))
		{
			return postConditions.get(conversionName);
		}
		return null;
	}

	/**
	 *
	 * @param conversionName The name of the conversion.
	 * @return The pre-event.
	 */
	public String getFromEvent(String conversionName)
	{
		if (preConditions.containsKey(conversionName))
		{
			return preConditions.get(conversionName);
		}
		return null;
	}

	/**
	 * The calculator class setups with the parsed parameter values from cache.
	 *
	 * @param conversionName The name of the conversion.
	 * @return The calculator class with the setup parameters.
	 */
	public ABTestCalculator getCalculator(String conversionName)
	{
		ABTestCalculator abTestCalculator = null;
		if (calculators.containsKey(conversionName))
		{
			// The calculator is looked up by type name through the manager, so conversions of the
			// same type share one instance.
			abTestCalculator = abTestConfigurationMgr.getCalculator(calculators.get(conversionName));
		}
		return abTestCalculator;
	}

	/**
	 * Returns the calculators of all conversions leading to the given post-event.
	 *
	 * @param toEvent The post-event name.
	 *
	 * @return The calculators of the matching conversions.
	 */
	public List<ABTestCalculator> getCalculators(String toEvent)
	{
		List<ABTestCalculator> abTestCalculators = new ArrayList<>();
		Set<String> conversions = getAllConversions();
		for (String conversionName : conversions)
		{
			String conversionToEvent = getToEvent(conversionName);
			// This relies on verify() having removed conversions without a post-event; before
			// that, getToEvent can return null and this line throws.
			if (conversionToEvent.compareToIgnoreCase(toEvent) == 0)
			{
				abTestCalculators.add(getCalculator(conversionName));
			}
		}
		return abTestCalculators;
	}

	/**
	 * Returns the conversion names from an event to another, if any.
	 *
	 * @param fromEvent The pre-event name.
	 * @param toEvent The post-event name.
	 *
	 * @return A list of all conversions between both events, empty if none.
	 */
	public List<String> getConversions(String fromEvent, String toEvent)
	{
		List<String> foundConversions = new ArrayList<>();
		Set<String> conversions = getAllConversions();
		for (String conversionName : conversions)
		{
			String conversionFromEvent = getFromEvent(conversionName);
			String conversionToEvent = getToEvent(conversionName);
			if (conversionFromEvent.compareToIgnoreCase(fromEvent) == 0)
			{
				if (conversionToEvent.compareToIgnoreCase(toEvent) == 0)
				{
					foundConversions.add(conversionName);
				}
			}
		}
		return foundConversions;
	}

	/**
	 * Returns the type of a column.
	 */
	public Integer getColumntype(String conversionName, String fieldNameFromCalculator)
	{
		if (!columnsNameTypes.containsKey(conversionName))
		{
			return null;
		}
		if (!columnsNameTypes.get(conversionName).containsKey(fieldNameFromCalculator))
		{
			return null;
		}
		String type = columnsNameTypes.get(conversionName).get(fieldNameFromCalculator);
		// 0 stands for a doublevalue column and 1 for a moneyvalue column; any other column name
		// gives null.
		if(type.compareToIgnoreCase("doublevalue") == 0) {
			return ABTestConfigurationMgr.EVENT_PROPERTY_DOUBLEVALUE;
		}
		if(type.compareToIgnoreCase("moneyvalue") == 0) {
			return ABTestConfigurationMgr.EVENT_PROPERTY_MONEYVALUE;
		}
		return null;
	}

}
