package com.cyrinor.component.authorization.capi.acl.pdp.condition;

/**
 * Base authorization conditions names. Those conditions have to be supported by all current and future AuthorizationEngine's implementations.
 */
public enum BaseConditions {

    /**
     * Especial condition, that allows everything. It is ignoring completely any parameters.
     */
    IS_ANY_USER("isAnyUser"),
    /**
     * Validates the subject is authenticated. Requires no parameters.
     */
    IS_AUTHENTICATED("isAuthenticated"),
    /**
     * Validates the subject has the specific permission. Requires one parameter with rights as value.
     */
    HAS_PERMISSION("hasPermission");
    
	private final String conditionName;

    /**
     * The name is the expression identifier used in rule definitions, for example "hasPermission".
     * Renaming a constant's string breaks rules that refer to the old name.
     */
    BaseConditions(String conditionName) {
        this.conditionName = conditionName;
    }
    
    public String getName() {
    	return conditionName;
    }
    
}
