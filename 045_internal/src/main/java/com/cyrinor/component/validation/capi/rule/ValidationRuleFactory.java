package com.cyrinor.component.validation.capi.rule;

/**
 * Makes the rule of a validation, for the objects that the rule applies to.
 */
public interface ValidationRuleFactory
{
    String getRuleID();

    boolean isApplicable(Object object);

    /**
     * Called anew for each applicable factory on every validate call.
     */
    ValidationRule<?> createRule(ValidationContext context);
}
