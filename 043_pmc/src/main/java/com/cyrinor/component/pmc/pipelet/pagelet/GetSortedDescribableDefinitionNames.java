package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.emf.core.NameableElement;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.beehive.emf.core.util.NameableAndReferanceableElementCompositionComparator;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This is a generic pipelet for DescribableDefinitions.
 * It takes an iterator of generic objects and returns a map
 * of the qualified names (required) to their index in the sorted order.
 * The objects are ordered by the name attribute.
 * 
 * Input parameter:
 * DescribableDefinitions
 * Locale (LocaleInformation)
 * 
 * Output parameter:
 * SortedNames
 * 
 */
public class GetSortedDescribableDefinitionNames<T extends ReferenceableElement&NameableElement> extends Pipelet
{
	/**
	 * Dictionary name for the input parameter containing an iterator of describable definitions
	 */
	public static final String DN_DESCRIBABLE_DEFINITIONS = "DescribableDefinitions";

	/**
	 * Dictionary name for the locale information
	 */
	public static final String DN_LOCALE = "Locale";

	/**
	 * Dictionary name for the output parameter containing the sorted names
	 */
	public static final String DN_SORTED_NAMES = "SortedNames";

	/**
	 * The dictionary stores raw objects, so the iterator cast to Iterator<T> cannot be checked at
	 * runtime.
	 */
	@SuppressWarnings("unchecked")
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{

		final LocaleInformation locale = (LocaleInformation)dict.get(DN_LOCALE);

		if (locale == null) {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_LOCALE
					+ "' not available in pipeline dictionary.");
		}

		Iterator<T> describableDefinitions = (Iterator<T>) dict.get(DN_DESCRIBABLE_DEFINITIONS);

		if (describableDefinitions == null) {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_DESCRIBABLE_DEFINITIONS
					+ "' not available in pipeline dictionary.");
		}

		final String localeID = locale.getLocaleID();
		final Comparator<T> cmp = NameableAndReferanceableElementCompositionComparator.withLocaleFallback(localeID);
		// A TreeSet drops elements the comparator reports as equal, so two definitions that
		// compare equal yield only one map entry.
		final Set<T> sortedDefinitions = new TreeSet<T>(cmp);

		// The input iterator is consumed here and cannot be reused by later pipeline steps.
		while (describableDefinitions.hasNext())
		{
			sortedDefinitions.add(describableDefinitions.next());
		}

		// Maps each qualified name to its zero-based rank, e.g. definitions sorting as B, A, C
		// give {B=0, A=1, C=2}.
		Map<String, Integer> sortedQualifiedDefinitionNames = new HashMap<String, Integer>();
		int i = 0;
		for (T describableDefinition: sortedDefinitions)
		{
			sortedQualifiedDefinitionNames.put(describableDefinition.getQualifiedName(), Integer.valueOf(i++));
		}

		dict.put(DN_SORTED_NAMES, sortedQualifiedDefinitionNames);

		return PIPELET_NEXT;
	}
}
