package com.cyrinor.component.ruleengine.capi.repository;

import java.util.Collection;
import java.util.Iterator;

/**
 * Abstraction for a complex expression
 */
public interface ComplexRuleExpression extends RuleExpression
{
    Collection<BoundObject> getBoundObjects();
  /**
   * Complex expression type
   * @attribute Complex expression type
   */
    String getConditionType();
    /**
     * One of the CONDITION_TYPE values in ExpressionConstants, such as "and", "or", "not" or
     * "exists".
     */
    void setConditionType(String newConditionType);
  /** Expressions
   * @associates <{RuleExpression}>
   * @supplierCardinality 0..*
   * @undirected
   */
    boolean isInExpressions(RuleExpression inObj);
    /**
     * Sub-expressions can themselves be complex, so they form a tree.
     */
    int getExpressionsCount();
    Iterator<RuleExpression> createExpressionsIterator();
    void addToExpressions(RuleExpression newValue);
    void removeFromExpressions(RuleExpression value);

}
