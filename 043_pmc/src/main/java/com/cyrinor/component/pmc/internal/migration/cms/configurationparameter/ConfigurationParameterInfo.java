/*
 * Copies a configuration parameter's type, name, container and values into plain fields when
 * constructed, so they can be read later without going back to the parameter. Type 6 parameters
 * are held as iterators of strings, all others as single strings. Localized parameters get one
 * value and one overloading flag per locale returned by the LocaleMgr, and non-localized ones get
 * one value and one flag. Which getters give meaningful results therefore depends on isMultiple
 * and isLocalized.
 */
package com.cyrinor.component.pmc.internal.migration.cms.configurationparameter;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigurationParameterInfo 
{
    /**
     * Shared by all instances; supplies the locale list that the constructor walks for localized
     * parameters.
     */
    private final static LocaleMgr localeMgr = NamingMgr.getManager(LocaleMgr.class);
    
    private int type;
    private String name;
    private String definitionQualifiedName;
    private boolean localized;
    private String configurationParameterCtnr;
    private String singleValue;
    private Map<String, String> localizedSingleValues;
    private boolean overloading;
    private Map<String, Boolean> localizedOverloading;
    
    private boolean multiple;
    /**
     * Stored as the iterator returned by the parameter and handed out as-is by getMultipleValues,
     * so callers sharing it advance the same position.
     */
    private Iterator<String> multipleValues;
    private Map<String, Iterator<String>> localizedMultipleValues;
    
    public ConfigurationParameterInfo(ConfigurationParameter configurationParameter)
    {
        this.type = configurationParameter.getType();
        this.name = configurationParameter.getName();
        this.definitionQualifiedName = configurationParameter.getDefinitionQualifiedName();
        this.localized = configurationParameter.isLocalized();
        // Only the container's definition qualified name is kept, which is the form
        // ConfigurationParameterCreator.create takes to find containers.
        this.configurationParameterCtnr = configurationParameter.getConfigurationParameterCtnr().getDefinitionQualifiedName();
        
        // Type 6 (multiple string) gets the multiple-value map. Every other type, including type 3
        // (single string), keeps multiple false and gets the single-value map.
        switch (configurationParameter.getType()) {
            // single string type
            case 3:
                this.localizedSingleValues = new HashMap<String, String>();
                this.multiple = false;
                break;
            // multiple string type
            case 6:
                this.localizedMultipleValues = new HashMap<String, Iterator<String>>();
                this.multiple = true;
                break;
          
            default:
                this.localizedSingleValues = new HashMap<String, String>();
                break;
        }
        
        // For localized parameters of other types, the values are stored in localizedSingleValues
        // below.
        if (this.localized) 
        {
            // Flags are keyed by locale ID, the same key the value maps use, so a locale's value
            // and its flag are looked up alike.
            this.localizedOverloading = new HashMap<String, Boolean>();
            
            // bring all the values and overloading flags for a list of locales 
            Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
            while (locales.hasNext()) 
            {
                LocaleInformation locale = locales.next();
                
                if (this.multiple)
                {
                    this.localizedMultipleValues.put(locale.getLocaleID(), configurationParameter.getMultipleLocalizedStrings(this.name, locale));                    
                }
                else
                {
                    this.localizedSingleValues.put(locale.getLocaleID(), configurationParameter.getLocalizedString(this.name, locale));
                }
                
                this.localizedOverloading.put(locale.getLocaleID(), configurationParameter.isOverloading(locale));
            }
        }
        else
        {
            if (this.multiple)
            {
                this.multipleValues = configurationParameter.getMultipleStrings(this.name);
            }
            else
            {
                this.singleValue = configurationParameter.getString(this.name);
            }
            // if the configuration parameter is not localized, then also the overloading flag should be not localized
            this.overloading = configurationParameter.isOverloading(null);
        }
    }
    
    public int getType() 
    {
        return this.type;
    }
    
    public String getName() 
    {
        return this.name;
    }
    
    public String getDefinitionQualifiedName() 
    {
        return this.definitionQualifiedName;
    }
    
    public boolean isLocalized() 
    {
        return this.localized;
    }
    
    public String getConfigurationParameterCtnr()
    {
        return configurationParameterCtnr;
    }
       
    public String getSingleValue() 
    {
        return this.singleValue;
    }
    
    public String getSingleLocalizedValue(LocaleInformation locale) 
    {
        // Only for parameters that are not multiple-string typed, since the map is not created for
        // type 6.
        return this.localizedSingleValues.get(locale.getLocaleID());
    }
    
    public Iterator<String> getMultipleValues() 
    {
        return this.multipleValues;
    }
    
    public Iterator<String> getMultipleLocalizedValues(LocaleInformation locale) 
    {
        // Keyed by locale ID, so lookups succeed only for locales the LocaleMgr listed when this
        // object was built; other locales give null.
        return this.localizedMultipleValues.get(locale.getLocaleID());
    }
    
    public boolean isOverloading(LocaleInformation locale) 
    {
        // Unboxes the stored flag; answers only for localized parameters and for locales the
        // LocaleMgr listed at construction, since no other locale has an entry.
        return this.localizedOverloading.get(locale.getLocaleID()).booleanValue();
    }
    
    public boolean isOverloading() 
    {
        // Meaningful for non-localized parameters; localized ones leave it false and keep
        // per-locale flags instead.
        return this.overloading;
    }
    
    public boolean isMultiple() 
    {
        return this.multiple;
    }
}
