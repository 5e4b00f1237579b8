package com.cyrinor.component.pmc.validation.internal;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.NameableElement;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ListParameterDefinition;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.configuration.ConfigurationParameterTypes;
import com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterContainerOverloadingInfo;
import com.cyrinor.component.validation.capi.rule.ValidationContext;
import com.cyrinor.component.validation.capi.rule.ValidationResult;
import com.cyrinor.component.validation.capi.rule.ValidationResultBuilder;
import com.cyrinor.component.validation.capi.rule.ValidationRule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * This validation rule tests if parameter may not have been specified for a
 * particular locale (but for others) although being mandatory for that
 * particular locale or if a parameter has not been specified but is mandatory
 * in general.
 * 
 * 
 * 
 * @param <T> type of object to validate
 */
public abstract class AbstractConfigurationParameterCtnrRule<T extends ConfigurationParameterCtnr> implements ValidationRule<T> {
    // ///////////////////////////////// Fields //////////////////////////////////////////////////////////////////////////////////////////////

    private ValidationContext vContext;

    private String ruleID;

    private LocaleMgr localeMgr;

    // ///////////////////////////////// Constructor /////////////////////////////////////////////////////////////////////////////////////////

    
    /**
     * Create new rule instance.
     * 
     * @param context validation context
     * @param ruleID rule ID
     */
    public AbstractConfigurationParameterCtnrRule(ValidationContext context, String ruleID) {
        this.vContext = context;
        this.ruleID = ruleID;
        // The locale manager is looked up once per rule instance and used only when the validation
        // context names no locales.
        this.localeMgr = NamingMgr.getManager(LocaleMgr.class);
    }

    // ///////////////////////////////// ValidationRule<T> implementation /////////////////////////////////////////////////////////////////

    @Override
    public List<ValidationResult<T>> validate(T object) {
        List<ValidationResult<T>> ret = new ArrayList<ValidationResult<T>>();
        Set<ValidationResult<T>> nonLocalizable = new HashSet<ValidationResult<T>>();

        // get the mandatory parameter definitions
        Collection<ConfigurationParameterDefinition> definitions = null;

        // Only mandatory definitions count, and check box groups are left out even when mandatory;
        // a null definition is dropped by both filters.
        definitions = Collections2.filter(getConfigurationParameterDefinitions(object), Predicates
                        .and(mandatoryConfigurationParameterDefinitionsOnly(), omitConfigurationParameterDefinitionsOfTypeCheckBoxGroup()));

        ParameterContainerOverloadingInfo overloadingInfo = object.getOverloadingInfo();

        // With nothing mandatory a single success result without parameter or locale is returned,
        // so the caller never gets an empty list.
        if (definitions.isEmpty()) {
            return Collections.singletonList(createSuccessResult(object, null, null).build());
        }

        // Every mandatory parameter is resolved once per effective locale, so a value set for one
        // locale but not another yields a failure only for the missing locale.
        for (LocaleInformation aLocale : getEffectiveLocales()) {
            int previousSize = ret.size();
            for (ConfigurationParameterDefinition next : definitions) {
                Object value = overloadingInfo.resolveConfigurationParameterValue(
                    next.getName(), aLocale);
                // A missing localizable value fails for this locale; a missing non-localizable
                // value fails independently of locale and is collected separately.
                if (value == null && next.isLocalizable()) {
                    ret.add(createFailureResult(object, next, aLocale).build());
                }
                else
                    if (value == null) {
                        // The same non-localizable failure is built once per locale; the set
                        // collapses these only if the result type defines equality that way,
                        // otherwise one per locale remains.
                        nonLocalizable.add(createFailureResult(object, next, null).build());
                    }
            }
            // A locale gets a success result only if it added no failure and no non-localizable
            // failure has been seen so far, so after the first such failure no later locale can
            // succeed.
            if (ret.size() == previousSize && nonLocalizable.size() == 0 ) {
                ret.add(createSuccessResult(object, null, aLocale).build());
            }
        }
        
        // Non-localizable failures are appended after all per-locale results, so result order is
        // locale results first.
        if (nonLocalizable.isEmpty()) {
            return ret;
        }
        else {
            ret.addAll(nonLocalizable);
            return ret;
        }
    }
    
    private Collection<ConfigurationParameterDefinition> getConfigurationParameterDefinitions(T object) {
        return object.getConfigurationParameterDefinitionCtnr().getConfigurationParameterDefinitions();
    }

    /**
     * Ensure that contained parameter are mandatory
     */
    static final Predicate<ConfigurationParameterDefinition> mandatoryConfigurationParameterDefinitionsOnly() {
        return new Predicate<ConfigurationParameterDefinition>() {
            @Override
            public boolean apply(ConfigurationParameterDefinition def) {
                // A null definition is treated as not mandatory and filtered out.
                return def != null ? !def.isOptional() : false;
            }
        };
    }

    /**
     * Ensure that contained parameter are not of type CheckBoxGroup
     */
    static final Predicate<ConfigurationParameterDefinition> omitConfigurationParameterDefinitionsOfTypeCheckBoxGroup() {
        return new Predicate<ConfigurationParameterDefinition>() {
            @Override
            public boolean apply(ConfigurationParameterDefinition def) {
                // Only list definitions can be check box groups; every other definition passes,
                // and null is rejected.
                return def != null ? !(def instanceof ListParameterDefinition) || 
                                !ConfigurationParameterTypes.Types.valueOf(def).equals(ConfigurationParameterTypes.Types.CheckBoxGroup): false;
            }
        };
    }

    // ///////////////////////////////// Protected methods ///////////////////////////////////////////////////////////////////////////////


    /**
     * Creates a builder for a negative validation result.
     * 
     * @param object
     *            the object which has been validated
     * @param parameter
     *            the parameter for which the result is meant to
     * @param locale
     *            the locale to which the failure is related to
     * @return the builder for a negative validation result
     */
    protected ValidationResultBuilder<T> createFailureResult(T object, ConfigurationParameterDefinition parameter, LocaleInformation locale) {
        return createFailureResult(object, parameter, locale, new Date());
    }

    /**
     * Creates a builder for a negative validation result.
     * 
     * @param object
     *            the object which has been validated
     * @param parameter
     *            the parameter for which the result is meant to
     * @param locale
     *            the locale to which the failure is related to
     * @param validationTime
     *            the time of validation
     * @return the builder for a negative validation result
     */
    protected ValidationResultBuilder<T> createFailureResult(T object, ConfigurationParameterDefinition parameter, LocaleInformation locale,
                    Date validationTime) {
        // The parameter argument is not put into the result; only object, rule ID, validity, time
        // and locale are.
        return new ValidationResultBuilder<T>(object, ruleID, false, validationTime).setLocale(locale);
    }

    /**
     * Creates a builder for a positive validation result.
     * 
     * @param object
     *            the object which has been validated
     * @param parameter
     *            the parameter for which the result is meant to
     * @param locale
     *            the locale to which the result is related to
     * @return the builder for a positive validation result
     */
    protected ValidationResultBuilder<T> createSuccessResult(T object, ConfigurationParameterDefinition parameter, LocaleInformation locale) {
        return createSuccessResult(object, parameter, locale, new Date());
    }

    /**
     * Creates a builder for a positive validation result.
     * 
     * @param object
     *            the object which has been validated
     * @param parameter
     *            the parameter for which the result is meant to
     * @param locale
     *            the locale to which the result is related to
     * @param validationTime
     *            the time of validation
     * @return the builder for a positive validation result
     */
    protected ValidationResultBuilder<T> createSuccessResult(T object, ConfigurationParameterDefinition parameter, LocaleInformation locale,
                    Date validationTime) {
        // As with failures, the parameter argument does not reach the built result.
        return new ValidationResultBuilder<T>(object, ruleID, true, validationTime).setLocale(locale);
    }

    /**
     * Returns the display name of a nameable element in the language of a
     * certain locale.
     * 
     * @param <U>
     *            Type of the nameable element
     * @param u
     *            the nameable element
     * @param locale
     *            the locale
     * @return the display name
     */
    protected <U extends ReferenceableElement & NameableElement> String displayName(U u, LocaleInformation locale) {
        LocalizableString ls = u.getDisplayName();

        if (ls == null) {
            return u.getQualifiedName();
        }

        // Lookup order: the given locale, then "en_US", then the qualified name, so a non-null
        // name is returned whenever the qualified name is non-null.
        String displayName = locale != null ? ls.get(locale.getLocaleID()) : null;
        displayName = displayName != null ? displayName : ls.get("en_US");
        return displayName != null ? displayName : u.getQualifiedName();
    }

    // ///////////////////////////////// Private methods /////////////////////////////////////////////////////////////////////////////////

    /**
     * Get locales of the validation context. If the context has no locales,
     * take all locales of the locale manager. Else check only for the given
     * locales.
     * 
     * @return locales
     */
    private Collection<LocaleInformation> getEffectiveLocales() {
        Collection<LocaleInformation> ret = vContext.getLocales();
        // An empty context locale collection is treated like null, so all locales of the locale
        // manager are checked.
        return ret != null && ret.size() > 0 ? ret : localeMgr.getLocales();
    }
}
