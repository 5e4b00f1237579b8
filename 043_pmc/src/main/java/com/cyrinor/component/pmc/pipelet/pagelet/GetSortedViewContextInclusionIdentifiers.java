package com.cyrinor.component.pmc.pipelet.pagelet;

import com.google.common.collect.Maps;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This is a pipelet for active viewcontexts (ViewContextInclusions).
 * It takes an iterator of ViewContexts and returns a map
 * of the inclusion identifiers to their index, ordered by display name.
 * 
 * The input parameters:
 * 1. an iterator of all effective ViewContexts
 * 2. locale information
 * 
 * The output parameter:
 * Map of the sorted identifiers of active ViewContextInclusions
 * 
 */
public class GetSortedViewContextInclusionIdentifiers  extends Pipelet
{
    public static final String DN_LOCALE = "Locale";

    public static final String DN_VIEW_CONTEXTS = "ViewContexts";

    public static final String DN_SORTED_IDENTIFIERS = "SortedIdentifiers";
    
	@SuppressWarnings("unchecked")
    public int execute( PipelineDictionary dict ) throws PipeletExecutionException
    {
		// getRequired is used here, so missing ViewContexts or Locale fail inside the dictionary
		// rather than with a custom message.
		final Iterator<ViewContext> viewContexts = (Iterator<ViewContext>)dict.getRequired(DN_VIEW_CONTEXTS);
		final LocaleInformation locale = (LocaleInformation)dict.getRequired(DN_LOCALE);
		
		// Sorting is by display name; the identifier only breaks ties between equal display names.
		final Comparator<Map.Entry<String, String>> cmp = new DisplayNameMapComparator<Object>();
		// Because ties are broken by identifier, inclusions whose display names are equal or differ
		// only in case stay separate entries in the TreeSet.
		final Set<Map.Entry<String, String>> namesAndDisplayNames = new TreeSet<Map.Entry<String, String>>(cmp);

		final Map<String, Integer> sortedNames;
		
		// vcs and viewContexts are the same iterator object, so the loop condition and next()
		// advance the same cursor.
		for(Iterator<ViewContext> vcs=viewContexts ;viewContexts.hasNext(); )
		{
			final ViewContext viewContext = vcs.next();
			
			// Get all content entry point definition inclusions for this view context
			// and collect the pairs of identifier and display name
			for(Iterator<?> iterator = viewContext.getContextObjectRelation().getContentEntryPointDefinitionInclusions().iterator();iterator.hasNext(); )
			{
				ContentEntryPointDefinitionInclusion<?> contentEntryPointDefinitionInclusion = (ContentEntryPointDefinitionInclusion<?>)iterator.next();

        		// Get the identifier and display name for the content entry point definition
				// Put both in the set
				String identifier = null;
				String displayName = null;

				// Appending the view context UUID keeps the same inclusion distinct across view
				// contexts, e.g. name "X" plus UUID "u1" gives "Xu1".
				identifier = contentEntryPointDefinitionInclusion.getQualifiedName() + viewContext.getUUID();
				// A display name missing for the locale concatenates as the text "null" rather
				// than being a null value.
				displayName = contentEntryPointDefinitionInclusion.getDisplayName().get(locale.getLocaleID())
						+ " - " + viewContext.getDisplayName(locale);
					
				namesAndDisplayNames.add(Maps.immutableEntry(identifier, displayName));
			}
		}
		
		sortedNames = new HashMap<String, Integer>();
		int i = 0;
		// Ranks are zero-based in display-name order, matching the index map of the other sorting
		// pipelets.
		for (Map.Entry<String, String> entry : namesAndDisplayNames) {
			sortedNames.put(entry.getKey(), i++);
		}

		dict.put(DN_SORTED_IDENTIFIERS, sortedNames);
		
		return PIPELET_NEXT;
    }
	
	/**
	 * Orders null values before non-null ones, compares others case-insensitively and breaks
	 * ties by the identifier.
	 */
	private class DisplayNameMapComparator<T> implements Comparator<Map.Entry<String,String>>
	{
		@Override
		public int compare(Map.Entry<String, String> arg0, Map.Entry<String, String> arg1)
		{
			String s1 = arg0.getValue();
			String s2 = arg1.getValue();
			if (s1 != null || s2 != null)
			{
				if (s1 != null && s2 == null)
				{
					return 1;
				}    
				else if (s1 == null && s2 != null)
				{
					return -1;
				}
				else
				{
					int c = String.CASE_INSENSITIVE_ORDER.compare(s1, s2);
					if (c != 0)
					{
						return c;
					}
				}
			}
			return arg0.getKey().compareTo(arg1.getKey());
			
		}
		
	}

}
