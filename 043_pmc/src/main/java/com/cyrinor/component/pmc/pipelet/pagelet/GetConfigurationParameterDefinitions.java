/*
 * Pipelet that gathers the configuration parameter definitions of every container in the
 * "PageletDefinitions" iterator, drops list parameter definitions, and publishes the rest as an
 * iterator under "ConfigurationParameterDefinitions". Both that iterator and a LocaleInformation
 * under "Locale" are mandatory. The definitions are collected in a TreeSet whose comparator orders
 * first by owning container and then by the definition itself, both with locale-aware comparators
 * built for the given locale ID. The output is therefore grouped by container and sorted within
 * each group.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.emf.core.BaseElement;
import com.cyrinor.beehive.emf.core.util.NameableAndReferenceableElementComparator;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ListParameterDefinition;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class GetConfigurationParameterDefinitions extends Pipelet
{
    /**
     * Name of the pipeline dictionary item, which must be specified.
     */
    public static final String DN_PAGELET_DEFINITIONS_ITERATOR = "PageletDefinitions";
    /**
     * Name of the pipeline dictionary item, which must be specified.
     */
    public static final String DN_LOCALE = "Locale";
    /**
     * Name of the pipeline dictionary item, which is written.
     */
    public static final String DN_CONFIGURATION_PARAMETER_DEFINITIONS_ITERATOR = "ConfigurationParameterDefinitions";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        @SuppressWarnings("unchecked")
        final
        Iterator<ConfigurationParameterDefinitionCtnr> configurationParameterDefinitionContainers = 
            (Iterator<ConfigurationParameterDefinitionCtnr>) dict.get(DN_PAGELET_DEFINITIONS_ITERATOR);
        if (configurationParameterDefinitionContainers == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PAGELET_DEFINITIONS_ITERATOR + "' not available in pipeline dictionary.");
        }
        
        final
        LocaleInformation locale = (LocaleInformation) dict.get(DN_LOCALE);
        if (null == locale)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_LOCALE + "' not available in pipeline dictionary.");
        }

        // we need to sort the defs by getting containers above at first and then the config param definitions 
        // of the picked container - the entries should be sorted in the correct lexicographical order
        String localeID = locale.getLocaleID();
        // The TreeSet also removes duplicates. When the comparator returns 0 for two definitions,
        // only the first one added is kept, so definitions with equal sort keys under equally
        // ranked containers collapse into a single entry.
        Set<ConfigurationParameterDefinition> resultDefinitions = 
            new TreeSet<ConfigurationParameterDefinition>(new Comparator<ConfigurationParameterDefinition>() {

                // pc compares containers and cpc compares parameter definitions. Both come from
                // the same factory with the same locale fallback and differ only in type. They are
                // built once per comparator instance, which means once per execute call.
                @SuppressWarnings("boxing")
                Comparator<BaseElement> pc = NameableAndReferenceableElementComparator.withLocaleFallback(localeID);
                
                @SuppressWarnings("boxing")
                Comparator<ConfigurationParameterDefinition> cpc = NameableAndReferenceableElementComparator.withLocaleFallback(localeID);
                
                @Override
                @SuppressWarnings("boxing")
                public int compare(ConfigurationParameterDefinition paramDef1, ConfigurationParameterDefinition paramDef2) {
                    // eContainer returns the element that owns each definition. The cast requires
                    // that owner to be a BaseElement; otherwise a ClassCastException is thrown
                    // from inside the set's add call.
                    BaseElement containerDef1 = (BaseElement)paramDef1.eContainer();
                    BaseElement containerDef2 = (BaseElement)paramDef2.eContainer();
                    
                    // first compare by container
                    int pageletDefCmp = pc.compare(containerDef1, containerDef2);
                    
                    // Example: A and B belong to container X and C to container W, and W sorts
                    // before X. If A sorts before B, the result order is C, A, B.
                    if (pageletDefCmp != 0)
                    {
                        // if pagelet definitions are not equal, just forward result
                        return pageletDefCmp;
                    }
                    else
                    {
                        // both paramDefs belong to same pagelet definition, therefore compare by name
                        return cpc.compare(paramDef1, paramDef2);
                    }
                }
        });

        // This loop consumes the input iterator without resetting it, so any later reader of the
        // same iterator object finds it exhausted.
        while (configurationParameterDefinitionContainers.hasNext())
        {
            ConfigurationParameterDefinitionCtnr configurationParameterDefinitionCtnr = configurationParameterDefinitionContainers.next();  
            
            List<ConfigurationParameterDefinition> parameterDefinitions = 
                configurationParameterDefinitionCtnr.getConfigurationParameterDefinitions();
            
            for (ConfigurationParameterDefinition parameterDefinition : parameterDefinitions)
            {
                // ListParameterDefinition instances are skipped; every other definition type is
                // added.
                if (!(parameterDefinition instanceof ListParameterDefinition))
                {
                    resultDefinitions.add(parameterDefinition);
                }
            }
        }
        
        // The published iterator walks the sorted set. Empty input yields an empty iterator, not
        // null.
        dict.put(DN_CONFIGURATION_PARAMETER_DEFINITIONS_ITERATOR, resultDefinitions.iterator());
        return PIPELET_NEXT;
    }
}
