package com.cyrinor.component.pmc.internal.migration.cms.configurationparameter;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;
import com.cyrinor.component.pmc.internal.pagelet.util.ConfigurationParameterUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class with methods to update a <code>ConfigurationParameterPO</code> object.
 */
public class ConfigurationParameterUpdater
{

    /**
     * Looked up once when the class loads and shared by all static methods. It supplies the locale
     * set used in every localized branch.
     */
    private static LocaleMgr localeMgr = NamingMgr.getManager(LocaleMgr.class);

    /**
     * Sets the definition qualified name of the <code>ConfigurationParameterPO</code> to the given name.
     * 
     * @param configurationParameter
     *            the <code>ConfigurationParameterPO</code> object to be updated
     * @param definitionQualifiedName
     *            the new definition qualified name
     */
    public static void setDefinitionQualifiedName(ConfigurationParameterPO configurationParameter,
                    String definitionQualifiedName)
    {
        Logger.debug(ConfigurationParameterUpdater.class, "Updating definition qualified name of parameter {}/{} to {}",
                        configurationParameter.getDefinitionQualifiedName(), configurationParameter.getUUID(),
                        definitionQualifiedName);
        configurationParameter.setAttributeValue(ConfigurationParameterPO.definitionQualifiedNameAttribute,
                        definitionQualifiedName);
    }

    /**
     * Sets the resourcesetid of the <code>ConfigurationParameterPO</code> to the given id
     * 
     * @param configurationParameter
     *            the <code>ConfigurationParameterPO</code> object to be updated
     * @param resourceSetId
     *            the new resourcesetid
     */
    public static void setResourceSetId(ConfigurationParameterPO configurationParameter, String resourceSetId)
    {
        Logger.debug(ConfigurationParameterUpdater.class, "Updating resourcesetid of parameter {}/{} to {}",
                        configurationParameter.getResourceSetId(), configurationParameter.getUUID(), resourceSetId);
        configurationParameter.setAttributeValue(ConfigurationParameterPO.resourceSetIdAttribute, resourceSetId);
    }

    /**
     * Sets the name of the <code>ConfigurationParameterPO</code> to the given name.
     * 
     * @param configurationParameter
     *            the <code>ConfigurationParameterPO</code> object to be updated.
     * @param name
     *            the new name.
     */
    public static void setName(ConfigurationParameterPO configurationParameter, String name)
    {
        String oldName = configurationParameter.getName();
        // A null name throws here. An unchanged name skips all work, including logging.
        if (!name.equals(oldName))
        {
            Logger.debug(ConfigurationParameterUpdater.class, "Updating name of parameter {}/{} to {}",
                            configurationParameter.getDefinitionQualifiedName(), configurationParameter.getUUID(), name);
            // The name is changed before any locale is processed, because rename() writes the value
            // under getName(), the new name, and reads the old value under oldName.
            configurationParameter.setName(name);
            if (configurationParameter.isLocalized())
            {
                Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
                while (locales.hasNext())
                {
                    rename(configurationParameter, oldName, locales.next());
                }
            }
            else
            {
                rename(configurationParameter, oldName, null);
            }
        }

    }

    /**
     * Sets the type of the <code>ConfigurationParameterPO</code> to the given type.
     * 
     * @param configurationParameter
     *            the <code>ConfigurationParameterPO</code> object to be updated.
     * @param type
     *            the new type
     */
    public static void setType(ConfigurationParameterPO configurationParameter, int type)
    {
        // An unchanged type skips both the conversion and the log entry.
        if (type != configurationParameter.getType())
        {
            Logger.debug(ConfigurationParameterUpdater.class, "Updating type of parameter {}/{} to {}",
                            configurationParameter.getDefinitionQualifiedName(), configurationParameter.getUUID(), Integer.valueOf(type));
          
            //convert old value to new type
            switch (configurationParameter.getType())
            {
                case 3:
                {
                    //convert single to multiple
                    if (configurationParameter.isLocalized())
                    {
                        Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
                        while (locales.hasNext())
                        {
                            LocaleInformation locale = locales.next();
                            convertSingleToMultiple(configurationParameter, type, 
                                            configurationParameter.getLocalizedString(configurationParameter.getName(), locale),
                                            locale);
                        }
                    }
                    else
                    {
                        convertSingleToMultiple(configurationParameter, type, configurationParameter.getString(configurationParameter.getName()), null);
                    }
                    break;
                }
                case 6:
                {
                    //convert multiple to single
                    if (configurationParameter.isLocalized())
                    {
                        Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
                        while (locales.hasNext())
                        {
                            LocaleInformation locale = locales.next();
                            convertMultipleToSingle(configurationParameter, type, configurationParameter.getMultipleLocalizedStrings(configurationParameter.getName(), locale),
                                            locale);  
                        }
                    }
                    else
                    {
                        convertMultipleToSingle(configurationParameter, type, configurationParameter.getMultipleStrings(configurationParameter.getName()), null);
                    }
                    break;
                }
            }
            // The type is written only after the stored value has been rebuilt, because the
            // conversion branches above read it in its old shape under the current type.
            configurationParameter.setType(type);
        }
    }

    /**
     * Sets the localization status if <code>ConfigurationParameterPO</code> to the given value, either localized or
     * non-localized.
     * 
     * @param configurationParameter
     *            the <code>ConfigurationParameterPO</code> object to update
     * @param localized
     *            value for the localization status
     */
    public static void setLocalized(ConfigurationParameterPO configurationParameter, boolean localized)
    {
        if (configurationParameter.isLocalized() != localized)
        {
            Logger.debug(ConfigurationParameterUpdater.class,
                            "Updating localization status of parameter {}/{} to {}",
                            configurationParameter.getDefinitionQualifiedName(), configurationParameter.getUUID(),
                            localized ? "localized" : "non-localized");
            if (localized)
            {
                localize(configurationParameter);
            }
            else
            {
                delocalize(configurationParameter);
            }
            // The flag is set after localize() or delocalize(), since both of them choose what to
            // do from the stored type and read the current storage.
            configurationParameter.setAttributeValue(ConfigurationParameterPO.localizedFlagAttribute, Boolean.valueOf(localized));
        }
    }

    /**
     * Renames the given attribute to a new value.
     * If the given <code>ConfigurationParameterPO</code> is localized, the attribute value
     * is moved to the given <code>LocaleInformation</code>.
     *
     * @param configurationParameter
     *            the <code>ConfigurationParameterPO</code> object to be updated
     * @param oldName
     *            the current name
     * @param locale
     *            the locale (maybe <code>null</code>)
     */
    protected static void rename(ConfigurationParameterPO configurationParameter, String oldName,
                    LocaleInformation locale)
    {
        AttributeValue attributeValue = null;
        // Both the locale and the localized flag are required. A null locale always reads the
        // non-localized attribute.
        if (locale != null && configurationParameter.isLocalized())
        {
            attributeValue = configurationParameter.getAttributeValue(oldName, locale);
        }
        else
        {
            attributeValue = configurationParameter.getAttributeValue(oldName);
        }
        if (attributeValue != null)
        {
            // The value keeps the locale it was read in.
            configurationParameter.putAttributeValue(configurationParameter.getName(), attributeValue);  
        }
        // The old attribute is removed even when no value was found, so the parameter never keeps
        // an entry under oldName; in the locale that was read, so the other locales keep theirs
        // until they are renamed.
        ConfigurationParameterUtil.INSTANCE.removeAttribute(configurationParameter, oldName, locale);
    }

    /**
     * Converts a single value to a multiple value.
     * Only the old value is preserved.
     *
     * @param configurationParameter
     *            the <code>ConfigurationParameterPO</code> object to be updated
     * @param toType
     *            the type to convert to
     * @param value
     *            the current value
     * @param locale
     *            the locale to consider (maybe <code>null</code>)
     */
    protected static void convertSingleToMultiple(ConfigurationParameterPO configurationParameter, int toType,
                    String value, LocaleInformation locale)
    {
        // The old attribute is removed before anything is written back, so the value stored under
        // the old type is gone even when value is null or toType is not 6.
        configurationParameter.removeAttribute(configurationParameter.getName());  
        if (value != null)
        {
            switch (toType)
            {
                case 6:
                {
                    List<String> converted = new ArrayList<String>();
                    converted.add(value);
                    if (locale != null && configurationParameter.isLocalized())
                    {
                        configurationParameter.putMultipleLocalizedStrings(configurationParameter.getName(), converted.iterator(), locale);
                    }
                    else
                    {
                        configurationParameter.putMultipleStrings(configurationParameter.getName(), converted.iterator());
                    }
                    break;
                }
            }
        }
    }
    /**
     * Converts a multiple value to a single value.
     * If there are multiple values, only the first one is preserved.
     *
     * @param configurationParameter
     *            the <code>ConfigurationParameterPO</code> object to be updated
     * @param toType
     *            the type to convert to
     * @param values
     *            the current value
     * @param locale
     *            the locale to consider (maybe <code>null</code>)
     */
    protected static void convertMultipleToSingle(ConfigurationParameterPO configurationParameter, int toType,
                    Iterator<String> values, LocaleInformation locale)
    {
        // An empty or null iterator leaves the parameter with no value at all. Only the first
        // element survives, so a list such as ["a", "b"] becomes "a".
        configurationParameter.removeAttribute(configurationParameter.getName());
        if (values != null && values.hasNext())
        {
            switch (toType)
            {
                case 3:
                {
                    //convert multiple to single string
                    String value = values.next();
                    if (locale != null && configurationParameter.isLocalized())
                    {
                        configurationParameter.putLocalizedString(configurationParameter.getName(), value, locale);
                    }
                    else
                    {
                        configurationParameter.putString(configurationParameter.getName(), value);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Turns the localization status of the given <code>ConfigurationParameterPO</code>
     * to <i>localized</i>.
     *
     * @param configurationParameter
     *            the <code>ConfigurationParameterPO</code> object to be updated
     */
    protected static void localize(ConfigurationParameterPO configurationParameter)
    {
        switch (configurationParameter.getType()) 
        {
            case 3:
            {
                //Not localized -> localized
                
                //the non-localized value is copied to every locale
                String value = configurationParameter.getString(configurationParameter.getName());
                configurationParameter.removeAttribute(configurationParameter.getName());   
                
                Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
                while (locales.hasNext())
                {
                    configurationParameter.putLocalizedString(configurationParameter.getName(), value, locales.next());
                }
                break;
            }
            case 6:
            {
                //the non-localized values are copied to every locale
                Iterator<String> values = configurationParameter.getMultipleStrings(configurationParameter.getName());
                List<String> valueList = null;
                if (values != null)
                {
                    valueList = new ArrayList<String>();
                    while (values.hasNext())
                    {
                        valueList.add(values.next());
                    }
                }
                configurationParameter.removeAttribute(configurationParameter.getName());
                
                Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
                while (locales.hasNext())
                {
                    configurationParameter.putMultipleLocalizedStrings(configurationParameter.getName(), valueList != null ? valueList.iterator() : null, locales.next());
                }
                break;
            }
        }
    }

    /**
     * Turns the localization status of the given <code>ConfigurationParameterPO</code>
     * to <i>non-localized</i>.
     *
     * @param configurationParameter
     *            the <code>ConfigurationParameterPO</code> object to be updated
     */
    protected static void delocalize(ConfigurationParameterPO configurationParameter)
    {
        //Remove the attributes of all locales.
        //Find the first value that is not null, starting from lead locale to all other locales.
        //The found value is then used to set the non-localized attribute.
      
        switch (configurationParameter.getType()) 
        {
            case 3:
            {
                //Localized -> Not localized
                
                String value = configurationParameter.getLocalizedString(configurationParameter.getName(), localeMgr.getLeadLocale());
                Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
                while (locales.hasNext())
                {
                    LocaleInformation locale = locales.next();
                    if (value == null)
                    {
                        value = configurationParameter.getLocalizedString(configurationParameter.getName(), locale);
                    }
                    configurationParameter.removeLocalizedAttribute(configurationParameter.getName(), locale);
                   
                }
                configurationParameter.putString(configurationParameter.getName(), value);
                break;
            }
            case 6:
            {
                Iterator<String> values = configurationParameter.getMultipleLocalizedStrings(configurationParameter.getName(), localeMgr.getLeadLocale());
                Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
                while (locales.hasNext())
                {
                    LocaleInformation locale = locales.next();
                    // A null check only: an empty iterator from the lead locale is kept and is not
                    // replaced from the other locales.
                    if (values == null)
                    {
                        values = configurationParameter.getMultipleLocalizedStrings(configurationParameter.getName(), locale);
                    }
                    
                    configurationParameter.removeLocalizedAttribute(configurationParameter.getName(), locale);
                }
                configurationParameter.putMultipleStrings(configurationParameter.getName(), values);
                break;
            }
        }
    }
}
