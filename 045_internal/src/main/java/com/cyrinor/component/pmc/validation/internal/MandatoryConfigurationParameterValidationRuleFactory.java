package com.cyrinor.component.pmc.validation.internal;

import com.google.common.collect.Collections2;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.validation.capi.rule.ValidationRuleFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * 
 * Factory to create a new {@link AbstractConfigurationParameterCtnrRule}.
 * 
 * This validation rule tests if parameter may not have been specified for a
 * particular locale (but for others) although being mandatory for that
 * particular locale or if a parameter has not been specified but is mandatory
 * in general.
 * 
 * 
 */
public abstract class MandatoryConfigurationParameterValidationRuleFactory implements ValidationRuleFactory {

    public boolean isApplicable(Object object) {
        if (object instanceof ConfigurationParameterCtnr) {
            // The container is applicable only if its definition container exists and has at least
            // one mandatory definition.
            ConfigurationParameterCtnr ctnr = ConfigurationParameterCtnr.class.cast(object);

            ConfigurationParameterDefinitionCtnr ctnrDef = ctnr.getConfigurationParameterDefinitionCtnr();

            Collection<ConfigurationParameterDefinition> filtered = null;

            if (ctnrDef != null) {

                // Unlike the rule itself, this check does not omit check box groups, so a
                // container whose only mandatory parameters are check box groups is still
                // applicable and then validates as a success.
                filtered = Collections2.filter(ctnrDef.getConfigurationParameterDefinitions(),
                                AbstractConfigurationParameterCtnrRule.mandatoryConfigurationParameterDefinitionsOnly());
                return !filtered.isEmpty();
            }
        }
        // Also reached for a container without a definition container, which is therefore never
        // validated by this rule.
        return false;
    }

    public Set<Class<?>> getMetaDataTypes() {
        return Collections.emptySet();
    }
}
