package com.cyrinor.component.ruleengine.capi;

import com.cyrinor.component.ruleengine.capi.repository.RulePackage;

import java.util.Collection;

/**
 * A helper class to load a generic rule set using a
 * {@link com.cyrinor.component.ruleengine.capi.RuleAdministrator}
 */
public interface RuleLoader
{
    /**
     * Load a collection of {@link RulePackage}s into a {@link RuleAdministrator}.
     *
     * @param rulePackages
     *            a collection of {@link RulePackage}s
     * @throws LoadRuleException
     *             if any of the {@link RulePackage}s can not be loaded
     */
    void loadRules(Collection<RulePackage> rulePackages) throws LoadRuleException;
}
