/*
 * Fills the configuration parameters of a container (a pagelet and its sub slots, a pagelet entry
 * point or a view context) with values taken from their definitions. Each public entry point calls
 * setDefaultValues and then setMandatoryBooleanValues(ctnr, false), so definition defaults are
 * written first and the boolean pass only acts where no value resolves afterwards. Both passes
 * walk the definition container's parameter definitions. They create missing parameter objects
 * through PageletMgr and do nothing but log a warning when the container has no definition.
 * Default strings go through the parameter type's value handler before they are stored, and
 * tab-separated multi values are filtered piece by piece with legalValuePredicate.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.base.Predicate;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.definition.pagelet.ListParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.configuration.ConfigurationParameterTypes;
import com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterContainerOverloadingInfo;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;
import com.cyrinor.component.pmc.internal.pagelet.util.ConfigurationParameterUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Holds only static helpers and keeps no state of its own, so the methods can be called on any
 * container in any order, apart from the default-then-boolean order the entry points keep.
 */
public class ConfigurationParameterCtnrUtil {

    /**
     * Sets the default values of all configuration parameters of the given {@link Pagelet} and of its
     * sub slots. The sub slots are handled first, the pagelet itself last.
     *
     * @param pagelet the pagelet to handle
     */
    public static void setPageletDefaultValues(Pagelet pagelet) {
        // Sub slots are visited before the pagelet itself, and each slot gets the same two passes
        // as the pagelet.
        final Iterator<? extends Slot> i = pagelet.createSubSlotsIterator();

        while (i.hasNext()) {
            final Slot slot = i.next();
            // Defaults come first; the boolean pass that follows only writes where resolving the
            // parameter yields null, so a default from the definition is never replaced by false
            // here.
            setDefaultValues(slot);
            setMandatoryBooleanValues(slot, false);
        }

        // The pagelet's own parameters are handled last, after every sub slot from the iterator.
        setDefaultValues(pagelet);
        setMandatoryBooleanValues(pagelet, false);
    }

    /**
     * Sets the default values of all configuration parameters of the given {@link PageletEntryPoint} object.
     *
     * @param pageletEntryPoint the pagelet entry point to handle
     */
    public static void setPageletEntryPointDefaultValues(PageletEntryPoint pageletEntryPoint) {
        // Same two-pass order as for a pagelet, without any sub slots.
        setDefaultValues(pageletEntryPoint);
        setMandatoryBooleanValues(pageletEntryPoint, false);
    }

    /**
     * Sets the default values of all configuration parameters of the given {@link ViewContext} object.
     *
     * @param viewContext the view context to handle
     */
    public static void setViewContextDefaultValues(ViewContext viewContext) {
        setDefaultValues(viewContext);
        setMandatoryBooleanValues(viewContext, false);
    }

    /**
     * Sets all configuration parameters of boolean type that do not resolve to a value to the given value, so
     * the getValue() methods of the {@link ConfigurationParameter} do not return <code>null</code>.
     *
     * @param ctnr which config parameters should be handled
     * @param value the value to set
     */
    public static void setMandatoryBooleanValues(ConfigurationParameterCtnr ctnr, boolean value) {
        // Looked up by class here, while setDefaultValues looks the same manager up by the name
        // "LocaleMgr".
        final LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getManager(LocaleMgr.class);

        final ConfigurationParameterDefinitionCtnr definitionCtnr = ctnr.getConfigurationParameterDefinitionCtnr();
        // The boolean type is fetched once by its qualified name and compared with equals against
        // each parameter's type inside the loop.
        final ConfigurationParameterType booleantype = PageletLoader.INSTANCE
                        .getConfigurationParameterType(ConfigurationParameterTypes.Types.BooleanParameter.getQualifiedName());

        // Without a definition container there is nothing to iterate, so the method logs the
        // definition name and site domain and writes nothing.
        if (definitionCtnr == null) {
            Logger.warn(ConfigurationParameterCtnrUtil.class, "Could not retrieve definition object "
                            + "'{}' using site '{}'; Therefore not setting default configuration values.", ctnr
                            .getDefinitionQualifiedName(), ctnr.getDomain().getSite().getDomainName());
            return;
        }

        for (final ConfigurationParameterDefinition definition : definitionCtnr.getConfigurationParameterDefinitions()) {
            // Parameters are looked up by the definition's qualified name, so the definition list
            // decides which parameters are touched.
            ConfigurationParameter parameter = ctnr.getConfigurationParameter(definition.getQualifiedName());

            // A missing parameter is created for the definition so that a value can be attached to
            // it.
            if (parameter == null) {
                final PageletMgr pageletMgr = (PageletMgr) NamingMgr.getManager(PageletMgr.class);
                parameter = pageletMgr.createConfigurationParameter(ctnr, definition);
            }

            // Parameters whose type does not resolve are skipped here and the loop continues with
            // the next definition.
            if (parameter.getConfigurationParameterType() != null) {
                if (parameter.getConfigurationParameterType().equals(booleantype)) {
                    final ParameterContainerOverloadingInfo overloadingInfo = ctnr.getOverloadingInfo();
                    // Collects the locales that still need a value; a null element stands for the
                    // single, non-localized value.
                    final Collection<LocaleInformation> toBeCreated = new HashSet<>();
                    // For a localizable definition each locale from LocaleMgr is checked on its
                    // own; with locales de and en where only de resolves, only en is written.
                    if (definition.isLocalizable()) {
                        for (final LocaleInformation li : localeMgr.getLocales()) {
                            // Resolution goes through the container's overloading info by the
                            // definition's plain name, not its qualified name.
                            if (overloadingInfo.resolveConfigurationParameterValue(definition.getName(), li) == null) {
                                toBeCreated.add(li);
                            }
                        }
                    } else {
                        if (overloadingInfo.resolveConfigurationParameterValue(definition.getName(), null) == null) {
                            // Adding null makes the loop below write one non-localized value.
                            toBeCreated.add(null);
                        }
                    }
                    for (final LocaleInformation create : toBeCreated) {
                        final ParameterValueHandler<Object> valueHandler = parameter
                                        .getConfigurationParameterType().getParameterValueHandler();
                        // Writes the given boolean for one locale, or without a locale when create
                        // is null, using the type's value handler.
                        ConfigurationParameterUtil.INSTANCE.createSingleValue(value, create, parameter, valueHandler);
                    }
                }
            }
        }
    }

    /**
     * This method sets the default values of all configuration parameters of the pagelet container
     * defined in its configuration parameter definition container. Values that are already present are
     * not overwritten.
     *
     * @param ctnr the pagelet container of which the configuration parameters should be handled
     */
    public static void setDefaultValues(ConfigurationParameterCtnr ctnr) {
        // Resolved by manager name, while the other methods pass a class.
        final LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager("LocaleMgr");
        // The lead locale supplies the fallback default for locales that have no default of their
        // own.
        final LocaleInformation leadLocale = localeMgr.getLeadLocale();
        // Iterate over all config parameter definitions, which is equal to all existing config parameters
        final ConfigurationParameterDefinitionCtnr definitionCtnr = ctnr.getConfigurationParameterDefinitionCtnr();

        // Same early exit as in setMandatoryBooleanValues: a warning and no values written.
        if (definitionCtnr == null) {
            Logger.warn(ConfigurationParameterCtnrUtil.class, "Could not retrieve definition object "
                            + "'{}' using site '{}'; Therefore not setting default configuration values.", ctnr
                            .getDefinitionQualifiedName(), ctnr.getDomain().getSite().getDomainName());
            return;
        }
        for (final ConfigurationParameterDefinition definition : definitionCtnr.getConfigurationParameterDefinitions()) {

            // A mandatory checkbox group only produces a warning; its defaults are still handled
            // below like any other definition.
            if (definition instanceof ListParameterDefinition
                            && ConfigurationParameterTypes.Types.valueOf(definition)
                            .equals(ConfigurationParameterTypes.Types.CheckBoxGroup)) {
                if (!definition.isOptional()) {
                    Logger.warn(ConfigurationParameterCtnrUtil.class,
                                    "Defining a list parameter '{}' as mandatory and using type '{}'"
                                                    + " cannot make any sense.", definition.getQualifiedName(),
                                                    ConfigurationParameterTypes.Types.CheckBoxGroup);
                }
            }

            // Fallback is the lead locale's default, or null when the definition has no default
            // map; with defaults {de: "x"} and lead locale de it is "x".
            final String fallbackValue = definition.getDefaultValue() == null ? null : definition.getDefaultValue()
                            .get(leadLocale.getLocaleID());
            ConfigurationParameter parameter = ctnr.getConfigurationParameter(definition.getQualifiedName());

            // A missing parameter is created so that its defaults can be stored on it.
            if (parameter == null) {
                final PageletMgr pageletMgr = (PageletMgr) NamingMgr.getInstance()
                                .lookupManager(PageletMgr.class.getName());
                parameter = pageletMgr.createConfigurationParameter(ctnr, definition);
            }

            final ConfigurationParameterType type = parameter.getConfigurationParameterType();
            // A type that does not resolve ends the whole method, so the definitions after this
            // one get no defaults in this call.
            if (type == null) {
                Logger.warn(ConfigurationParameterCtnrUtil.class,
                                "Could not retrieve configuration parameter type '{}'; Therefore "
                                                + "not setting default configuration values.", definition.getTypeReference());
                return;
            }
            final ParameterValueHandler<?> valueHandler = type.getParameterValueHandler();

            // Localized parameters are filled one locale at a time, and only for locales that have
            // no attribute value yet, so existing values stay.
            if (parameter.isLocalized()) {
                for (final LocaleInformation locale : localeMgr.getLocales()) {
                    if (parameter.getAttributeValue(definition.getName(), locale) == null) {
                        // The locale's own default wins; with defaults {de: "x"} and lead locale
                        // de, locale en has no entry and falls back to "x".
                        String value = definition.getDefaultValue() == null ? null : definition.getDefaultValue().get(
                                        locale.getLocaleID());
                        if (value == null) {
                            if (fallbackValue != null) {
                                value = fallbackValue;
                            }
                        }
                        // With no default at all, a radio button group takes the name of its first
                        // option; every other type leaves this locale empty.
                        if (value == null) {
                            if (definition instanceof ListParameterDefinition && ConfigurationParameterTypes.Types
                                            .valueOf(definition)
                                            .equals(ConfigurationParameterTypes.Types.RadioButtonGroup)) {
                                final ListParameterDefinition listParameterDefinition = (ListParameterDefinition) parameter
                                                .getConfigurationParameterDefinition();
                                // An empty option list leaves value null.
                                if (!listParameterDefinition.getParameterDefinitions().isEmpty()) {
                                    value = listParameterDefinition.getParameterDefinitions().get(0).getName();
                                }
                            } else {
                                // Moves on to the next locale without writing anything.
                                continue;
                            }
                        }
                        // 3: single value, 6: multiple values separated by tabs
                        switch (ConfigurationParameterUtil.INSTANCE.getCustomAtributeTypeCode(definition)) {
                            // Single-valued attribute: stored only when the value handler can
                            // deserialize it.
                            case 3 :
                                // The default value is only set if the valueHandler does return a
                                // non-null value
                                if (valueHandler.getDeserialized(value) != null) {
                                    parameter.putLocalizedString(definition.getName(), value, locale);
                                }
                                break;
                            // Multi-valued attribute: the default is split on tabs, and pieces the
                            // handler cannot deserialize are dropped; "a\t\tb" yields "a", "" and
                            // "b" before filtering.
                            case 6 :
                                final Splitter st = Splitter.on("\t");
                                final Predicate<String> filter = legalValuePredicate(valueHandler);
                                parameter.putMultipleLocalizedStrings(definition.getName(), Iterables.filter(
                                                st.split(value), filter).iterator(), locale);
                                break;
                            // Any other attribute type code stops processing with an
                            // AssertionError naming the definition.
                            default:
                                throw new AssertionError("Unsupported attribute type code. "
                                                + definition);
                        }
                    }
                }
            } else {
                // Non-localized parameters only use the lead locale's default.
                String value = fallbackValue;

                // As in the localized branch, a radio button group with no default takes its first
                // option's name.
                if (definition instanceof ListParameterDefinition
                                && ConfigurationParameterTypes.Types.valueOf(definition)
                                .equals(ConfigurationParameterTypes.Types.RadioButtonGroup) && (value == null)) {
                    final ListParameterDefinition listParameterDefinition = (ListParameterDefinition) parameter
                                    .getConfigurationParameterDefinition();
                    if (!listParameterDefinition.getParameterDefinitions().isEmpty()) {
                        value = listParameterDefinition.getParameterDefinitions().get(0).getName();
                    }
                }
                // An attribute that already has a value is left unchanged, and a null value writes
                // nothing.
                if (parameter.getAttributeValue(definition.getName()) == null) {
                    if (value != null) {
                        switch (ConfigurationParameterUtil.INSTANCE.getCustomAtributeTypeCode(definition)) {
                            // Same single-value rule as the localized branch: the value is stored
                            // only when it deserializes to non-null.
                            case 3 :
                                // The default value is only set if the valueHandler does
                                // return a non-null value
                                if (valueHandler.getDeserialized(value) != null) {
                                    parameter.putString(definition.getName(), value);
                                }
                                break;
                            // Same tab splitting and filtering as the localized branch, stored
                            // without a locale.
                            case 6 :
                                final Splitter st = Splitter.on("\t");
                                final Predicate<String> filter = legalValuePredicate(valueHandler);
                                parameter.putMultipleStrings(definition.getName(), Iterables.filter(
                                                st.split(value), filter).iterator());
                                break;
                            // Unknown type codes fail here as well.
                            default:
                                throw new AssertionError("Unsupported attribute type code. "
                                                + definition);
                        }
                    }
                }
            }
        }
    }

    /**
     * Method returns a predicate to filter illegal values like splitting empty or corrupt string
     * values.
     *
     * @param valueHandler
     *            the handler going to be used for serializing/deserializing
     * @return a legal string-value predicate
     */
    private static Predicate<String> legalValuePredicate(final ParameterValueHandler<?> valueHandler) {
        // Returns a fresh predicate per call that is bound to the given handler.
        return new Predicate<String>() {

            @Override
            public boolean apply(final String s) {
                // A piece passes only when the handler turns it into a non-null object, which
                // drops empty or unparsable pieces.
                return valueHandler.getDeserialized(s) != null;
            }
        };
    }
}
