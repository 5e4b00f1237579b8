package com.cyrinor.component.pmc.pipelet.pagelet.template;

import com.google.common.base.Function;
import com.google.common.collect.Iterators;
import com.google.common.collect.Maps;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.util.NameableComparator;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * This pipelet collects {@link PlaceholderDefinition} instances based on
 * one or more pagelets using
 * {@link PageletPlaceholderMgr#getPlaceholderDefinitionsByPagelet(Pagelet, LocaleInformation)}.
 */
public class GetPlaceholderDefinitionsByPagelets extends Pipelet
{
	/**
	 * Dictionary name of the pagelets to get the placeholder definitions for.
	 * 
         * input = {@link Collection Collection&lt;Pagelet&gt;}<br>
         * required = {@link Manager#PRESENCE_OPTIONAL Optional}
	 */
	public static final String DN_PAGELETS = "Pagelets";
	
	/**
	 * Dictionary name of the UUIDs for the pagelets to get the placeholder definitions for.
	 * If given, these take the place of the pagelets given by {@link #DN_PAGELETS DN_PAGELETS}.
	 * 
         * input = {@link Iterator Iterator&lt;String&gt;}<br>
         * required = {@link Manager#PRESENCE_OPTIONAL Optional}
	 */
	public static final String DN_PAGELET_UUIDS = "PageletUUIDs";
	
	/**
	 * Dictionary name of the locale to be used as the sort locale.
	 * <br>
         * input = {@link LocaleInformation LocaleInformation}<br>
         * required = {@link Manager#PRESENCE_OPTIONAL Optional}
	 */
	public static final String DN_LOCALE = "Locale";
	
	/**
	 * Dictionary name of the placeholder definition map that contains the collected placeholder
	 * definitions as the keys and the associated pagelets as the values. 
	 *  
         * output = {@link Map Map&lt;PlaceholderDefinition, Pagelet&gt;}<br>
         * required = {@link Manager#PRESENCE_OPTIONAL Optional}
	 */
	public static final String DN_PLACEHOLDER_DEFINITION_MAP = "PlaceholderDefinitionMap";
	
	
	private PageletMgr pageletMgr = NamingMgr.getManager(PageletMgr.class);
	
	/**
	 * Retrieves the input parameters, collects the placeholder definition, and stores them
	 * into the placeholder definition map in the pipeline dictionary (DN_PLACEHOLDER_DEFINITION_MAP).
	 * 
         * input = {@link #DN_PAGELETS DN_PAGELETS} (optional)<br>
         * input = {@link #DN_PAGELET_UUIDS DN_PAGELET_UUIDS} (optional)<br>
         * input = {@link #DN_LOCALE DN_LOCALE} (optional)<br>
         * output = {@link #DN_PLACEHOLDER_DEFINITION_MAP DN_PLACEHOLDER_DEFINITION_MAP} (optional)<br>
	 * 
	 * @return {@link Pipelet#PIPELET_NEXT PIPELET_NEXT}
	 */
	@Override
	public int execute(PipelineDictionary dict)
	{
		// Defaults to an empty iterator so that, when neither pagelets nor UUIDs are given, the
		// loop below runs zero times and an empty map is still written.
		Iterator<Pagelet> pagelets = Collections.emptyIterator();
		Collection<Pagelet> c = (Collection<Pagelet>) dict.get(DN_PAGELETS);
		if (c != null)
		{
			pagelets = c.iterator();
		}
		// When UUIDs are present they replace any pagelets collection read above; the two inputs
		// are never merged.
		Iterator<String> pageletUUIDs = (Iterator<String>) dict.get(DN_PAGELET_UUIDS);
		if (pageletUUIDs != null)
		{
			// The transform is lazy, so each UUID is resolved only when the loop below calls
			// next(), one pagelet at a time.
			pagelets = Iterators.transform(pageletUUIDs, new Function<String,Pagelet>()
			{
				@Override
				public Pagelet apply(String uuid)
				{
					return pageletMgr.getPagelet(uuid);
				}
			});
		}
		LocaleInformation locale = (LocaleInformation) dict.get(DN_LOCALE);
		PageletPlaceholderMgr mgr = NamingMgr.getManager(PageletPlaceholderMgr.class);		
		
		// With a locale the map is sorted by the locale-aware name comparator; without one it is
		// an unordered hash map.
		Map<PlaceholderDefinition,Pagelet> ret = null;
		if (locale != null)
		{
			NameableComparator<PlaceholderDefinition> cmp = NameableComparator.withLocaleFallback(locale);
			// Definitions with the same sort name are told apart by their UUID, so none replaces
			// another in the tree map.
			ret = Maps.newTreeMap(cmp.thenComparing(PlaceholderDefinition::getUUID));
		}
		else
		{
			ret = Maps.newHashMap();
		}
		
		while (pagelets.hasNext())
		{
			Pagelet p = pagelets.next();
			// The locale is passed on even when null, so the manager receives exactly what the
			// dictionary held.
			for (PlaceholderDefinition pd : mgr.getPlaceholderDefinitionsByPagelet(p, locale))
			{
				// If one definition is reached through several pagelets, the pagelet processed
				// last is the one kept as its value.
				ret.put(pd, p);
			}
		}
		
		// The map is always written, even when empty.
		dict.put(DN_PLACEHOLDER_DEFINITION_MAP, ret);
		
		return PIPELET_NEXT;
	}	
}
