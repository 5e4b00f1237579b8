package com.cyrinor.component.shipping.internal.ruleengineadapter;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.ruleengine.capi.repository.RulePackage;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepositoryException;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;

import java.util.Set;

/**
 * Abstraction of the mapping from shipping rules to rule engine rules. The mapper will be invoked for a specific
 * site, sites allowed for site independent rules and for a specific shipping rule type.
 * <p>
 * The mapper must not map a rule to other site than the site provided to it.
 */
public interface ShippingRuleMapper
{

    /**
     * This operation triggers loading and mapping of all rules for a site:
     * <ol>
     * <li>Get all shipping rules for a site</li>
     * <li>Map all shipping rules</li>
     * <li>Register (possibly) new actions for the site</li>
     * <li>Map the rule for specific action type to this action.</li>
     * </ol>
     * 
     * @param site
     *            The site for which the loading and mapping should be performed
     * @throws RuleRepositoryException
     *             if a shipping rule cannot be mapped to a rule engine rule
     */
    void mapAll(final Domain site) throws RuleRepositoryException;

    /**
     * Triggers loading and mapping all shipping rules for a given site and action type. <br/>
     * All <i>existing</i> actions is cleared.
     * <p>
     * Involves the following steps
     * <ol>
     * <li>Get all shipping rules for a site</li>
     * <li>Map all shipping rules</li>
     * <li>Register <i>all</i> mapped rules to the given action type</li>
     * </ol>
     * 
     * @param site
     *            The site for which the loading and mapping is taking place
     * @param actionType
     *            The action type for which the shipping rules should be mapped
     * @throws RuleRepositoryException
     *             if the shipping rules cannot be loaded or a shipping rule cannot be mapped
     */
    void map(final String actionType, final Domain site) throws RuleRepositoryException;

    /**
     * Maps the passed {@link ShippingRule} to a {@link RulePackage}.
     * 
     * @param shippingRule
     *            The rule to map
     * @param site
     *            The site for which this rule is to be mapped
     * @return The rule package constructed for the shipping rule
     * @throws RuleRepositoryException
     *             If the shipping rule cannot be mapped to a rule package
     */
    RulePackage map(final ShippingRule shippingRule, final Domain site) throws RuleRepositoryException;

    /**
     * Return the known action types in shipping for the site
     * 
     * @param site
     *            The site for which the supported action types (identifiers for action) should be retrieved
     * @return A {@link Set} of supported action identifiers.
     */
    Set<String> getSupportedActionTypes(Domain site);

}
