package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

/**
 * This class is used to handle the properties of an ABTestCalculator.
 */
public class CalculatorCache
{
	@Inject
	private LocaleMgr localeMgr;

	private final Map<String, Map<String, String>> calculators;
	private final Map<String, ABTestCalculator> calculatorClasses;
	private final Map<String, Map<String, String>> calculatorParameters;
	private static final String ERROR_CALC_PREFIX = "CalculatorCache - Calculator: '";
	private final Locale leadLocale;

	/**
	 * Maps start small because only a few calculators are expected; they still grow as needed.
	 */
	public CalculatorCache()
	{
		calculators = new HashMap<>(7, 0.85f);
		calculatorClasses = new HashMap<>(7, 0.85f);
		calculatorParameters = new HashMap<>(7, 0.85f);
		// Injection must run before the lead locale is read, or localeMgr is still null and the
		// constructor throws.
		NamingMgr.injectMembers(this);
		leadLocale = localeMgr.getLeadLocale().getJavaLocale();
	}

	/**
	 * Adds a key value pair to the calculator mapping.
	 *
	 * @param calculatorName The calculatorName.
	 * @param attributeName The attributeName.
	 * @param propertyValue The propertyValue.
	 */
	public void add(String calculatorName, String attributeName, String propertyValue)
	{
		// Calculator and attribute names are lower-cased with the lead locale, so "Class" and
		// "class" land on the same key; lookups must use the same locale.
		String calcName = calculatorName.toLowerCase(leadLocale);
		String attrName = attributeName.toLowerCase(leadLocale);
		Map<String, String> savedAttributes = null;
		// The first attribute of a calculator creates its map; later ones go into that map, and a
		// repeated attribute name overwrites the earlier value.
		if (calculators.containsKey(calcName))
		{
			savedAttributes = calculators.get(calcName);
		}
		else
		{
			savedAttributes = new HashMap<>(4, 0.7f);
			calculators.put(calcName, savedAttributes);
		}
		savedAttributes.put(attrName, propertyValue);
	}

	/**
	 * Placeholder names are lower-cased here, but field names are stored as given.
	 */
	public void addField(String calculatorName, String sqlPlaceholder, String fieldName)
	{
		String calcName = calculatorName.toLowerCase(leadLocale);
		String sqlPlcHoldr = sqlPlaceholder.toLowerCase(leadLocale);
		Map<String, String> savedAttributes = null;
		if (calculatorParameters.containsKey(calcName))
		{
			savedAttributes = calculatorParameters.get(calcName);
		}
		else
		{
			savedAttributes = new HashMap<>(4, 0.7f);
			calculatorParameters.put(calcName, savedAttributes);
		}
		savedAttributes.put(sqlPlcHoldr, fieldName);
	}

	/**
	 * Checks all calculator definitions.
	 * 
	 * @param currentBadCalculators The currently found bad calculators.
	 * @return The updated list of bad calculators.
	 */
	private List<String> checkCalculators(List<String> currentBadCalculators)
	{
		Objects.requireNonNull(currentBadCalculators);
		// A calculator only reaches calculatorClasses if it has a non-empty "class" value whose
		// class can be loaded, instantiated and cast; every other case is reported as bad.
		for (String calculatorName : calculators.keySet())
		{
			Map<String, String> calculator = calculators.get(calculatorName);
			if (!calculator.containsKey("class"))
			{
				Logger.error(this, ERROR_CALC_PREFIX + calculatorName + "' has no property 'class'!");
				currentBadCalculators.add(calculatorName);
				continue;
			}
			String className = calculator.get("class");
			// "class" may be present yet mapped to null or to an empty string; both count as
			// missing.
			if (className == null || className.isEmpty())
			{
				Logger.error(this, ERROR_CALC_PREFIX + calculatorName + "' has no value in property 'class'!");
				currentBadCalculators.add(calculatorName);
				continue;
			}
			try
			{
				ABTestCalculator calculatorClass = (ABTestCalculator) Class.forName(className).newInstance();
				calculatorClasses.put(calculatorName, calculatorClass);
			}
			catch (Exception | Error e)
			{
				Logger.error(this,
							 ERROR_CALC_PREFIX + calculatorName + "' has no class representation found for: " + className,
							 e);
				currentBadCalculators.add(calculatorName);
			}
		}
		return currentBadCalculators;
	}

	/**
	 * Checks all calculator properties definitions.
	 * 
	 * @param currentBadCulculators The currently found bad calculators.
	 * @return The updated list of bad calculators.
	 */
	private List<String> checkCalculatorProps(List<String> currentBadCulculators)
	{
		for (String calculatorName : calculatorParameters.keySet())
		{
			if (!calculators.containsKey(calculatorName))
			{
				Logger.error(this, ERROR_CALC_PREFIX + calculatorName + "' replacement definition has no such calculator defined at all!");
				currentBadCulculators.add(calculatorName);
				continue;
			}
			Map<String, String> parameter = calculatorParameters.get(calculatorName);
			ABTestCalculator calc = this.get(calculatorName);
			if (calc == null)
			{
				// class could not be loaded, already marked as bad
				continue;
			}
			// The number of configured placeholders must equal parameterCount() exactly; for
			// example, 2 placeholders for a class that needs 3 marks the calculator bad.
			if (calc.parameterCount() != parameter.keySet().size())
			{
				Logger.error(this, ERROR_CALC_PREFIX + calculatorName + "' has " + parameter.keySet().size() + " SQL-placeholders defined in properties, but calculator class requires " + calc.parameterCount() + " placeholders!");
				currentBadCulculators.add(calculatorName);
				continue;
			}
			Map<String, String> sqlTerms = calc.getSQLFields();
			for (String placeholder : parameter.keySet())
			{
				boolean found = false;
				// A placeholder counts as used if it appears as a substring of any SQL term, so a
				// short placeholder can also match inside a longer one.
				for (String sqlTerm : sqlTerms.values())
				{
					if (sqlTerm.indexOf(placeholder) >= 0)
					{
						found = true;
					}
				}
				if (!found)
				{
					Logger.error(this, ERROR_CALC_PREFIX + calculatorName + "' has SQL-placeholder " + placeholder + " defined in properties, but calculator class does not require it!");
					// A calculator with several unmatched placeholders is added once for each, so
					// it can appear more than once in the list.
					currentBadCulculators.add(calculatorName);
				}
			}
		}
		return currentBadCulculators;
	}

	/**
	 * Calls all verifiers of the cache.
	 */
	public void verify()
	{
		List<String> badCalculators = new ArrayList<>();
		badCalculators = checkCalculators(badCalculators);
		badCalculators = checkCalculatorProps(badCalculators);
		// The attribute map and the loaded class are cleared; calculatorParameters keeps its
		// entries.
		for (String calculatorName : badCalculators)
		{
			calculators.remove(calculatorName);
			calculatorClasses.remove(calculatorName);
			Logger.error(this, ERROR_CALC_PREFIX + calculatorName + "' deleted from cache!");
		}
	}

	/**
	 * Returns the found calculaor from cache.
	 *
	 * @param calculatorRegistrationName The analyticsCategory, with which the ABTestCalculator was registered.
	 * @return The calculator or null.
	 */
	public ABTestCalculator get(String calculatorRegistrationName)
	{
		String calcRegistrName = null;
		// A null name stays null, and containsKey(null) on a HashMap simply returns false, so null
		// gives a null result.
		if (calculatorRegistrationName != null)
		{
			calcRegistrName = calculatorRegistrationName.toLowerCase(leadLocale);
		}
		if (calculatorClasses.containsKey(calcRegistrName))
		{
			return calculatorClasses.get(calcRegistrName);
		}
		return null;
	}

	/**
	 * Returns all loaded calculator names.
	 *
	 * @return The calculator names.
	 */
	public final Set<String> getAllNames()
	{
		// This returns the live key set of the map, not a copy.
		return calculatorClasses.keySet();
	}

	/**
	 * Returns the fieldname for the given placeholder.
	 *
	 * @param calculatorName The calculatorName
	 * @param placeholder The SQLplaceholder
	 *
	 * @return The fieldname definition or null.
	 */
	public String getFieldnameForPlaceholder(String calculatorName, String placeholder)
	{
		// Unlike get(), this does not lower-case its arguments, so callers must pass the
		// lower-cased calculator and placeholder names.
		if (calculatorParameters.containsKey(calculatorName))
		{
			Map<String, String> replace = calculatorParameters.get(calculatorName);
			if(replace.containsKey(placeholder)) {
				return replace.get(placeholder);
			}
		}
		return null;
	}

	/**
	 * Returns the number of distinct fieldnames for the calculator.
	 *
	 * @param calculatorName The calculatorName
	 *
	 * @return 0 if none or number of defined fieldanmess.
	 */
	public int getDistinctFieldnamesCount(String calculatorName) {
		int placeholderCount = 0;
		if (calculatorParameters.containsKey(calculatorName)) {
			Map<String, String> replace = calculatorParameters.get(calculatorName);
			// If several placeholders share one field name, it is counted once; for example,
			// fields {a, a, b} give 2.
			List<String> disctinctFieldnames = new ArrayList<>();
			for (String fieldname : replace.values()) {
				if(!disctinctFieldnames.contains(fieldname)) {
					disctinctFieldnames.add(fieldname);
				}
			}
			placeholderCount = disctinctFieldnames.size();
		}
		return placeholderCount;
	}
	
	/**
	 * Returns the registry name (aka analytics category).
	 *
	 * @param simpleClassName Shortname of calculator class.
	 *
	 * @return The registry name, if any was found, null else.
	 */
	public String getRegistryName(String simpleClassName)
	{
		for (Map.Entry<String, ABTestCalculator> entry : calculatorClasses.entrySet())
		{
			ABTestCalculator calcClass = entry.getValue();
			// This returns the first class whose simple name matches, ignoring case; HashMap order
			// decides which one wins if two match.
			if (calcClass.getClass().getSimpleName().equalsIgnoreCase(simpleClassName))
			{
				return entry.getKey();
			}
		}
		return null;
	}

}
