/*
 * Groups a collection of pagelet definitions by the slot definitions they include and puts the
 * result into the pipeline dictionary as a map from each slot definition to the pagelet
 * definitions that include it. Each slot inclusion's referenced name is resolved through the
 * pagelet model repository. Both the map keys and the value sets are ordered by one comparator
 * built from the locale's ID.
 */
package com.cyrinor.component.pmc.pipelet.definition;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.emf.core.BaseElement;
import com.cyrinor.beehive.emf.core.util.NameableAndReferanceableElementCompositionComparator;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotInclusionDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;

import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Pipelet to create a dictionary entry SlotDefinitionMap from a given PageletDefinitions Collection
 *
 */
public class GetSlotDefinitionsByPageletDefinitions extends Pipelet
{
    /**
     * Input PageletModel for the PageletDefinitions
     */
    public static String DN_PAGELETMODELREPOSITORY = "PageletModelRepository";
    
    /**
     * Input PageletDefinitions
     */
    public static String DN_PAGELETDEFINITIONS = "PageletDefinitions";
    
    /**
     * Input Locale information
     */
    public static String DN_LOCALE = "Locale";
    
    /**
     * Output SlotDefinitionMap Dictionary key
     */
    public static String DN_SLOTDEFINITIONMAP = "SlotDefinitionMap";
    
    /**
     * PIPELET_NEXT is the only return value, so any error reaches the caller as an exception
     * rather than as a different return code.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // get input
        Collection<PageletDefinition> pageletDefinitions = (Collection<PageletDefinition>) dict.getRequired(DN_PAGELETDEFINITIONS);
        // Without a Locale entry, the current request's locale is used, so the sort order follows
        // the request.
        LocaleInformation locale = (LocaleInformation)dict.getOptional(DN_LOCALE, Request.getCurrent().getLocale());
        PageletModelRepository pageletModel = (PageletModelRepository) dict.getRequired(DN_PAGELETMODELREPOSITORY);
        
        // The same comparator orders the map's keys and every value set, so two slot definitions
        // or two pagelet definitions that it ranks equal are merged into one entry rather than
        // kept twice.
        Comparator<BaseElement> cmp = NameableAndReferanceableElementCompositionComparator.withLocaleFallback(locale.getLocaleID());
        // create map
        Map<SlotDefinition, Collection<PageletDefinition>> slotDefinitionMap = new TreeMap<SlotDefinition, Collection<PageletDefinition>>(cmp);
        
        // loop through the PageletDefinitions
        for (PageletDefinition pageletDefinition : pageletDefinitions)
        {
            // loop through the SlotInclusionDefinitions of each PageletDefinition
            for (SlotInclusionDefinition sid : pageletDefinition.getSlotInclusionDefinitions())
            {
                // get slot definition from each SlotInclusionDefinition
                String qualiName = sid.getSlotDefinition().getReferencedName();
                Collection<PageletDefinition> col = null;
                
                // get SlotDefinition from PageletModel
                SlotDefinition slotDefinition = pageletModel.getSlotDefinition(qualiName);
                // The lookup goes through the comparator, not equals, so a slot definition
                // resolved again by a later inclusion finds the collection created earlier.
                if (slotDefinitionMap.containsKey(slotDefinition))
                {
                    col = slotDefinitionMap.get(slotDefinition);
                }
                else
                {
                    col = new TreeSet<PageletDefinition>(cmp);
                    slotDefinitionMap.put(slotDefinition, col);
                }
                // The collection is a sorted set, so a pagelet definition that includes the same
                // slot twice is listed once; for example, pagelet P including slot S twice yields
                // S -> {P}.
                col.add(pageletDefinition);
            }
        }
        
        // write output to dictionary
        dict.put(DN_SLOTDEFINITIONMAP, slotDefinitionMap);
        
        // returns Next or Failed on error (exception)
        return PIPELET_NEXT;
    }
}
