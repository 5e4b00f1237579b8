package com.cyrinor.component.authorization.capi.acl.pap.rule;

import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRule;

import java.util.Set;

/**
 * A factory to create {@link AuthorizationRule} instances for given resource,actions,condition and effect (optional).
 */
public interface AuthorizationRuleFactory {

	/**
	 * Creates a {@link AuthorizationRule} for the given resource,actions,condition and effect (optional).
	 * 
	 * @param resource  the resource
	 * @param actions   the actions
	 * @param condition the authorization condition
	 * @param effect    the effect
	 * @return the AuthorizationRule
	 */
	AuthorizationRule create(String resource, Set<String> actions, AuthorizationCondition condition, String effect);

	/**
	 * Creates a {@link AuthorizationRule} for the given resource,actions,condition.
	 * 
	 * @param resource  the resource
	 * @param actions   the actions
	 * @param condition the authorization condition
	 * @return the AuthorizationRule
	 */
	AuthorizationRule create(String resource, Set<String> actions, AuthorizationCondition condition);
}
