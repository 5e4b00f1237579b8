/*
 * Resolves configuration parameter values along a chain of containers, starting at a child
 * container and following its parent links outward. The constructor records each container's
 * parameter map in that order. Each lookup then takes the value from the first map whose parameter
 * is overloading for the locale. The inner info class splits one parameter into the child's own
 * value and the value inherited from the nearest overloading parent, and the bulk resolver can add
 * a second lookup with a fallback locale.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterContainerOverloadingInfo;
import com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterOverloadingInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParameterContainerOverloadingInfoImpl implements ParameterContainerOverloadingInfo
{
    /**
     * Parameter maps ordered child first, then each parent in turn; index 0 belongs to the
     * container passed to the constructor.
     */
    private List<Map<String, ConfigurationParameter>> configurationParameterMaps;
    private ConfigurationParameterDefinitionCtnr containerDefinition;
    /**
     * Locale tried by resolveAllConfigurationParameterValues when a localizable parameter resolves
     * to null for the requested locale.
     */
    private LocaleInformation fallbackLocale;
    
    /**
     * Constructor that automatically sets fallback locale to lead locale
     * 
     * @param childContainer
     */
    public ParameterContainerOverloadingInfoImpl(ConfigurationParameterCtnr childContainer)
    {
    	// Delegates with the lead locale obtained from the LocaleMgr looked up through NamingMgr.
    	this(childContainer, ((LocaleMgr) NamingMgr.getManager(LocaleMgr.class)).getLeadLocale());
    }
    
    /**
     * @param localeInformation 
     * @param childContainer
     */
    public ParameterContainerOverloadingInfoImpl(ConfigurationParameterCtnr childContainer, LocaleInformation localeInformation)
    {
        containerDefinition = childContainer.getConfigurationParameterDefinitionCtnr();
        configurationParameterMaps = new ArrayList<Map<String, ConfigurationParameter>>(5);
        
        // Each pass records the current container's map and moves to its parent, so the loop ends
        // when getParentContainer returns null.
        while (childContainer != null)
        {
            configurationParameterMaps.add(childContainer.getConfigurationParametersAsMap());
            childContainer = childContainer.getParentContainer();
        }
        
        if (configurationParameterMaps.isEmpty()) {
    		throw new IllegalArgumentException("Fall back chain of configuration parameter containers is empty.");
    	}
        
        fallbackLocale = localeInformation;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterContainerOverloadingInfo#getOverloadingInfo(java.lang.String, com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public ParameterOverloadingInfo getOverloadingInfo(String parameterName, LocaleInformation locale)
    {
        return new ParameterOverloadingInfoImpl(parameterName, locale);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterContainerOverloadingInfo#resolveConfigurationParameterValue(java.lang.String, com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public Object resolveConfigurationParameterValue(String parameterName, LocaleInformation locale)
    {
        // Scans from child to root and skips any map that lacks the name or whose parameter is not
        // overloading for this locale. For a chain child, parent, root where only parent and root
        // overload for the locale, parent's value is returned. Null comes back when no map
        // overloads.
        for (Map<String, ConfigurationParameter> configParamMap : configurationParameterMaps)
        {
            if (!configParamMap.containsKey(parameterName))
            {
                continue;
            }
            
            ConfigurationParameter param = configParamMap.get(parameterName);
            
            if (param.isOverloading(locale))
            {
                return param.getValue(locale);
            }
        }
        
        return null;
    }

    /**
	 * @param useLocaleFallback Should the value of the fallback locale be used for localizable parameters
	 * that have no overloading value for the requested locale
	 * @return map of parameter names to values. If a parameter has no value set, no key exists in the map
	 */
    @Override
	public Map<String, Object> resolveAllConfigurationParameterValues(boolean useLocaleFallback, LocaleInformation locale)
    {
        Map<String, Object> result = new HashMap<String, Object>();
        
        // Iterates the parameter definitions of the child container's definition, so names that
        // are not among these definitions are never keys in the result, even if a parent map holds
        // them.
        for (ConfigurationParameterDefinition parameterDefinition : containerDefinition.getConfigurationParameterDefinitions())
        {
        	Object value = null;
        	String key = parameterDefinition.getName();
        		
			value = resolveConfigurationParameterValue(key, locale);
			
			// The fallback locale is tried only for localizable parameters; a localizable title
			// with no overloading value for the requested locale in any container, but one for the
			// fallback locale, gets the fallback value.
			if ((value == null) && //no value resolved 
					(useLocaleFallback) && //locale fallback wanted
						(parameterDefinition.isLocalizable()) //only localizable parameters can have a value for the fallback locale
					)
			{
				value = resolveConfigurationParameterValue(key, fallbackLocale);
			}
			
			// Null results are left out, so a missing key means no value was resolved.
			if (value != null) {
				result.put(key, value);
			}
        }
        
        return result;
    }

    /**
     * Per-parameter view for one locale, computed eagerly in the constructor; as a non-static
     * inner class it reads configurationParameterMaps of the instance that created it.
     */
    public class ParameterOverloadingInfoImpl implements ParameterOverloadingInfo
    {
        private boolean isOverloading;
        private Object overloadValue;
        private Object baseValue;
        
        private ParameterOverloadingInfoImpl(String parameterName, LocaleInformation locale)
        {
            Iterator<Map<String, ConfigurationParameter>> containerIterator = configurationParameterMaps.iterator();
            // The first map is the child container's; the outer constructor either adds at least
            // one map or throws, so next() has an element.
            Map<String, ConfigurationParameter> childConfigurationParamMap = containerIterator.next();
        
            if (childConfigurationParamMap.containsKey(parameterName))
            {
                ConfigurationParameter configurationParameter = childConfigurationParamMap.get(parameterName);
                isOverloading = configurationParameter.isOverloading(locale);
                // The child's value is read even when it does not overload, but getEffectiveValue
                // returns it only when isOverloading is true.
                overloadValue = configurationParameter.getValue(locale);
            }
            else
            {
                isOverloading = false;
                overloadValue = null;
            }

            baseValue = null;
            
            // The remaining maps are parents; baseValue becomes the value of the nearest parent
            // that overloads for the locale, or stays null.
            while (containerIterator.hasNext())
            {
                Map<String, ConfigurationParameter> configParamMap = containerIterator.next();
                
                if (!configParamMap.containsKey(parameterName))
                {
                    continue;
                }
                
                ConfigurationParameter param = configParamMap.get(parameterName);
                
                if (param.isOverloading(locale))
                {
                    baseValue = param.getValue(locale);
                    break;
                }
            }
        }
        
        /* (non-Javadoc)
         * @see com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterOverloadingInfo#hasParentContainer()
         */
        @Override
        public boolean hasParentContainer()
        {
            return configurationParameterMaps.size() > 1;
        }

        /* (non-Javadoc)
         * @see com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterOverloadingInfo#getBaseValue()
         */
        @Override
        public Object getBaseValue()
        {
            return baseValue;
        }

        /* (non-Javadoc)
         * @see com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterOverloadingInfo#getEffectiveValue()
         */
        @Override
        public Object getEffectiveValue()
        {
            // Child overloading wins; otherwise the inherited base value is returned, which may be
            // null.
            if(isOverloading())
            {
                return overloadValue;
            }
            
            return baseValue;
        }

        /* (non-Javadoc)
         * @see com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterOverloadingInfo#isOverloading()
         */
        @Override
        public boolean isOverloading()
        {
            return isOverloading;
        }
    }
}
