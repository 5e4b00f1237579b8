package com.cyrinor.component.ruleengine.capi.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Collection;

/**
 * Abstraction for a rule expression
 */
public interface Expression extends PersistentObject
{
    Collection getBindings();
    /**
     * Unique ID
     */
    String getId();

    /**
     * Expected to be one of EXPRESSION_TYPE_SIMPLE, COMPLEX or EVAL.
     */
    String getExpressionType();


}
