package com.cyrinor.component.pmc.internal.pagelet.util;

import com.google.common.base.Function;
import com.google.common.collect.Iterators;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.definition.pagelet.ListParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.configuration.ConfigurationParameterTypes;

import java.util.Iterator;

/**
 * Configuration parameter related utility methods.
 */
public enum ConfigurationParameterUtil
{
    /**
     * Singleton instance.
     */
    INSTANCE;

    /**
     * Serializes the value once, then stores it localized only when the parameter is localized and
     * a locale is given; otherwise it is stored under the plain name.
     */
    public void createSingleValue(final Object value, final LocaleInformation locale, final ConfigurationParameter configurationParameter,
                    final ParameterValueHandler<? super Object> valueHandler)
    {
        final String cdata = valueHandler.getSerialized(value);
        if (isLocalizedValue(locale, configurationParameter))
        {
            // configuration parameter is localized
            configurationParameter.putLocalizedString(configurationParameter.getName(), cdata, locale);
        }
        else
        {
            // configuration parameter is non-localized
            configurationParameter.putString(configurationParameter.getName(), cdata);
        }
    }

    public void createMultipleValue(final Iterator<?> values, final LocaleInformation locale, final ConfigurationParameter configurationParameter,
                    final ParameterValueHandler<? super Object> valueHandler)
    {
        // The transform is lazy, so the handler serializes each element only as the put method
        // iterates it; the source iterator is consumed exactly once.
        final Iterator<String> transformed = Iterators.transform(values, objectToStringFunction(valueHandler));
        if (isLocalizedValue(locale, configurationParameter))
        {
            configurationParameter.putMultipleLocalizedStrings(configurationParameter.getName(), transformed, locale);
        }
        else
        {
            configurationParameter.putMultipleStrings(configurationParameter.getName(), transformed);
        }
    }

    /**
     * The cast is unchecked; it holds only because the handler's declared value type is a
     * supertype of the given class.
     */
    @SuppressWarnings("unchecked")
    public <U> ParameterValueHandler<U> getParameterValueHandler(final ConfigurationParameterType cpt, final Class<? extends U> valueType)
    {
        final ParameterValueHandler<?> unknown = cpt.getParameterValueHandler();
        // A null return means the type's handler cannot take this value class, and callers must
        // treat it as unusable.
        if (unknown.getConfigurationParameterValueType().isAssignableFrom(valueType))
        {
            return (ParameterValueHandler<U>) unknown;
        }
        return null;
    }

    public Function<Object, String> objectToStringFunction(final ParameterValueHandler<? super Object> valueHandler)
    {
        return new Function<Object, String>()
        {
            @Override
            public String apply(final Object value)
            {
                return valueHandler.getSerialized(value);
            }
        };
    }

    public Function<String, Object> stringToObjectFunction(final ParameterValueHandler<Object> valueHandler)
    {
        return new Function<String, Object>()
        {
            @Override
            public Object apply(final String value)
            {
                return valueHandler.getDeserialized(value);
            }
        };
    }

    /**
     * Like the one-argument variant, but passes the definition along so the handler can
     * deserialize with definition-specific rules.
     */
    public Function<String, Object> stringToObjectFunction(final ParameterValueHandler<Object> valueHandler, final ConfigurationParameterDefinition cpd)
    {
        return new Function<String, Object>()
        {
            @Override
            public Object apply(final String value)
            {
                return valueHandler.getDeserialized(value, cpd);
            }
        };
    }

    /**
     * Determines the suitable custom attribute type-code for the given definition.
     *
     * @param definition
     *            the definition
     * @return the type-code
     */
    public int getCustomAtributeTypeCode(final ConfigurationParameterDefinition definition)
    {
        // For list parameters the UI type decides the code; 6 stands for the multi-valued form and
        // 3 for the single-valued form, matching the fallback below.
        if (definition instanceof ListParameterDefinition)
        {
            // for ListParameter we have a special handling to guess the correct type
            switch (ConfigurationParameterTypes.Types.valueOf(definition))
            {
                case CheckBoxGroup:
                    // a checkbox group is a list of checkboxes
                    return 6;
                case DropDownBox:
                    // a DropDownBox here only if multiple definition is true, else a ListBox would be used
                    return definition.isMultiple() ? 6 : 3;
                // Radio buttons always yield the single-value code, even when the definition says
                // multiple; only a warning is logged then.
                case RadioButtonGroup:
                    // a list of radio-buttons cannot have any selected item - that is not expressible
                    // we ignore the multiple flag anyway
                    if (definition.isMultiple())
                    {
                        Logger.warn(this,
                                        "Defining a list parameter '{}' as multiple and using type '{}' cannot make any sense.",
                                        definition.getQualifiedName(), ConfigurationParameterTypes.Types.RadioButtonGroup);
                    }
                    return 3;
                default:
                    break;
            }
        }
        // Non-list definitions, and list types not handled above, depend only on the multiple
        // flag.
        return definition.isMultiple() ? 6 : 3;
    }

    public boolean isLocalizedValue(final LocaleInformation locale, final ConfigurationParameter configurationParameter)
    {
        // A localized parameter with a null locale is treated as non-localized, so the value goes
        // to the plain attribute.
        return configurationParameter.isLocalized() && locale != null;
    }

    /**
     * Replaces the stored value: the old one is removed first, so a failure below leaves the
     * parameter empty. A null value throws after the removal.
     */
    public void updateConfigurationParameterValue(final LocaleInformation locale, final Object value, final ConfigurationParameter configurationParameter)
    {
        // make sure we remove the previous value
        removeAttribute(configurationParameter, configurationParameter.getName(), locale);

        final ConfigurationParameterType cpt = configurationParameter.getConfigurationParameterType();

        // Any Iterable or Iterator is stored as a multiple value, and every other object as a
        // single value.
        if (!isMultipleValue(value.getClass()))
        {
            final ParameterValueHandler<? super Object> valueHandler = INSTANCE.getParameterValueHandler(cpt, value.getClass());
            if (valueHandler == null)
            {
                throw new IllegalArgumentException("The given value cannot be stored using parameter type " + cpt.getQualifiedName());
            }
            INSTANCE.createSingleValue(value, locale, configurationParameter, valueHandler);
        }
        else
        {
            final Iterator<?> itr = castToIterator(value);
            // An empty collection leaves the parameter removed, just as clearing it would.
            if (!itr.hasNext())
            {
                // we have a "multiple value" type of parameter - but we got no values
                // there is nothing to do for us - either this is a mistake or can be safely ignored, we can take
                // the delete way just like due to the remove above if the value had been null
                return;
            }
            ParameterValueHandler<? super Object> valueHandler = null;
            // The handler is chosen from the first element's class only; later elements must be
            // serializable by the same handler.
            final Object first = itr.next();
            final Class<?> firstClass = first.getClass();
            valueHandler = INSTANCE.getParameterValueHandler(cpt, firstClass);
            if (valueHandler == null)
            {
                throw new IllegalArgumentException("The given value cannot be stored using parameter type " + cpt.getQualifiedName());
            }
            // The first element was already taken from the iterator, so it is put back in front
            // before the values are stored.
            final Iterator<?> values = Iterators.concat(Iterators.singletonIterator(first), itr);
            INSTANCE.createMultipleValue(values, locale, configurationParameter, valueHandler);
        }
    }

    @SuppressWarnings("unchecked")
    private Iterator<?> castToIterator(final Object value)
    {
        // Iterables are turned into a fresh iterator; anything else is assumed to be an Iterator
        // already.
        if (value instanceof Iterable<?>)
        {
            return ((Iterable<?>) Iterable.class.cast(value)).iterator();
        }
        return (Iterator<?>) value;
    }

    private boolean isMultipleValue(final Class<?> valueType)
    {
        return Iterable.class.isAssignableFrom(valueType) || Iterator.class.isAssignableFrom(valueType);
    }

    /**
     * Convenience method to remove the specified attribute, or the localized attribute if the parameter is localized
     * and the locale information is not null
     *
     * @param configurationParameter
     *            the configuration parameter
     * @param attributeName
     *            the name of the attribute
     * @param localeInformation
     *            the locale information
     */
    public void removeAttribute(final ConfigurationParameter configurationParameter, final String attributeName, final LocaleInformation localeInformation)
    {
        if (INSTANCE.isLocalizedValue(localeInformation, configurationParameter))
        {
            configurationParameter.removeLocalizedAttribute(attributeName, localeInformation);
        }
        else
        {
            configurationParameter.removeAttribute(attributeName);
        }
    }

}
