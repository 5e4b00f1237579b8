package com.cyrinor.component.pmc.pipelet.pagelet;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Base pipelet to remove matching values from configuration parameters.
 */
public abstract class RemoveConfigurationParameterValueBase extends Pipelet
{

    /**
     * Checks, whether the string is matching the object.
     * 
     * @param obj The object.
     * @param string The string.
     * @return True, when the string matches the object, false otherwise.
     */
    protected abstract boolean matches(Object obj, String string);

    /**
     * Removes all values matching the given object from a non multi value or from a multi value
     * 
     * @param configParam ConfigurationParameter
     * @param locale Locale
     * @param object Object to be removed
     */
    protected void removeObjectFromConfigurationParameter(final ConfigurationParameter configParam,
                    final LocaleInformation locale, final Object object)
    {
        // Null parameter or object raises NullPointerException; a null locale means the
        // non-localized attribute is used.
        Preconditions.checkNotNull(configParam, "The parameter cannot be null!"); //$NON-NLS-1$
        Preconditions.checkNotNull(object, "Object cannot be null!"); //$NON-NLS-1$

        final ConfigurationParameterDefinition configParamDefinition = configParam.getConfigurationParameterDefinition();

        // we need to treat multiple and single parms different
        if (configParamDefinition.isMultiple())
        {
            // let's get the values of the parameter (for the given locale)
            final Iterator<String> values = locale != null ? configParam.getMultipleLocalizedStrings(
                            configParamDefinition.getName(), locale) : configParam.getMultipleStrings(configParamDefinition
                            .getName());

            // Keeps the non-matching values in their original order for the rewrite.
            final List<String> newValues = new LinkedList<String>();

            // Guards the rewrite so an unchanged parameter is never written back.
            boolean changed = false;
            // we need to remove all reference path in each of the entries
            if (values != null && values.hasNext())
            {
                while (values.hasNext())
                {
                    String value = values.next();
                    // if the entry doesn't contains the object we simply add it
                    if (!matches(object, value))
                    {
                        newValues.add(value);
                    }
                    else
                    {
                        Logger.debug(
                                        this,
                                        "Removing {} from multiple parameter with UUID {} and name {}. Locale: {}", //$NON-NLS-1$
                                        new Object[] {value, configParam.getUUID() , configParam.getName(),
                                        (locale != null ? locale.getLocaleID() : "NON localized")}); //$NON-NLS-1$
                        // Each matching value is logged and dropped; duplicates are all removed.
                        changed = true;
                    }
                }
                // update, if changed only
                if (changed)
                {
                    // now we need to replace the old content with the new updated list
                    if (locale != null)
                    {
                        // The old list is removed first; if every value matched, the attribute
                        // stays removed instead of holding an empty list.
                        configParam.removeLocalizedAttribute(configParamDefinition.getName(), locale);
                        if (newValues.size() > 0)
                        {
                            configParam.putMultipleLocalizedStrings(configParamDefinition.getName(), newValues.iterator(),
                                            locale);
                        }
                    }
                    else
                    {
                        // Non-localized counterpart of the localized rewrite above, with the same
                        // empty-list rule.
                        configParam.removeAttribute(configParamDefinition.getName());
                        if (newValues.size() > 0)
                        {
                            configParam.putMultipleStrings(configParamDefinition.getName(), newValues.iterator());
                        }
                    }
                }
            }

        }
        else
        {
            // The value may be null here; matches then decides, and subclasses shown return false
            // for null.
            final String value = locale != null ? configParam.getLocalizedString(configParamDefinition.getName(), locale)
                            : configParam.getString(configParamDefinition.getName());
            // check if match.
            if (matches(object, value))
            {
                // remove it
                if (locale != null)
                {
                    // The value is removed only when it matches; the log entry is written after
                    // removal.
                    configParam.removeLocalizedAttribute(configParamDefinition.getName(), locale);
                }
                else
                {
                    configParam.removeAttribute(configParamDefinition.getName());
                }
                Logger.debug(this, "Removing {} from parameter with UUID {} and name {}. Locale: {}", new Object[] { //$NON-NLS-1$
                                value, configParam.getUUID(), configParam.getName(),
                                (locale != null ? locale.getLocaleID() : "NON localized") }); //$NON-NLS-1$
            }
        }
    }
}
