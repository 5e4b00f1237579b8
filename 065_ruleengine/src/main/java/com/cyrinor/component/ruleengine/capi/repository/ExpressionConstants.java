/*
 * Shared string constants for comparison operators, condition types, expression types and
 * assignment types. Interface fields are implicitly public, static and final, so the repeated
 * modifiers change nothing. Changing a literal changes what every comparison against it matches.
 */
package com.cyrinor.component.ruleengine.capi.repository;

/**
 * Common constant definitions for rule expression, rule constraint types
 */
public interface ExpressionConstants
{
    // operator atoms
    static final String SIMPLE_OPERATOR_EQUALS        = "==";
    static final String SIMPLE_OPERATOR_NOT_EQUALS    = "!=";
    static final String SIMPLE_OPERATOR_GREATER       = ">";
    static final String SIMPLE_OPERATOR_LESS          = "<";
    /**
     * The two-character forms differ from ">" and "<" as whole strings, so an equals check on the
     * full operator tells them apart.
     */
    static final String SIMPLE_OPERATOR_GREATEREQUALS = ">=";
    static final String SIMPLE_OPERATOR_LESSEQUALS    = "<=";
        
    // condition types
    static final String CONDITION_TYPE_AND    = "and";
    static final String CONDITION_TYPE_OR     = "or";
    static final String CONDITION_TYPE_NOT    = "not";
    static final String CONDITION_TYPE_EXISTS = "exists";
    
    /**
     * expression types
     */
    static final String EXPRESSION_TYPE_SIMPLE = "SIMPLE";
    /**
     * Expression types are uppercase, while condition types are lowercase.
     */
    static final String EXPRESSION_TYPE_COMPLEX = "COMPLEX";
    static final String EXPRESSION_TYPE_EVAL = "EVAL";
    
    
    /**
     * action types
     */
    static final String ASSIGNMENT_TYPE_BOUNDOBJECT = "BOUNDOBJECT";
    static final String ASSIGNMENT_TYPE_CONSTRAINT = "CONSTRAINT";
    
    
}
