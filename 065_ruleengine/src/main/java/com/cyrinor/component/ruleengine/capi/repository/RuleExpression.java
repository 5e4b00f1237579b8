package com.cyrinor.component.ruleengine.capi.repository;

/**
 * Abstraction for a rule expression
 */
public interface RuleExpression extends Expression
{
}
