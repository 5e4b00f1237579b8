package com.cyrinor.component.ruleengine.capi.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Collection;
import java.util.Iterator;

/**
 * Rule LHS
 */
public interface RuleLHS extends PersistentObject
{
    /**
     * Raw collection of the bindings declared in the left-hand side.
     */
    Collection getBindings();
    /** Bound objects
     * @associates <{BoundObject}>
     * @supplierCardinality 0..*
     * @undirected
     */
    boolean isInBoundObjects(BoundObject inObj);
    /**
     * Bound objects, eval expressions and complex expressions together form the rule conditions;
     * only bound objects can be added or removed here.
     */
    int getBoundObjectsCount();
    Iterator<BoundObject> createBoundObjectsIterator();
    void addToBoundObjects(BoundObject newValue);
    void removeFromBoundObjects(BoundObject value);
    /** eval statements
     * @associates <{EvalExpression}>
     * @supplierCardinality 0..*
     * @undirected
     */
    boolean isInEvalExpressions(EvalExpression inObj);
    /**
     * Eval and complex expression lists are read-only through this interface.
     */
    int getEvalExpressionsCount();
    Iterator<EvalExpression> createEvalExpressionsIterator();
    /** Complex expressions with BOOLEAN operator 
     * @associates <{ComplexRuleExpression}>
     * @supplierCardinality 0..*
     * @undirected
     */
    boolean isInComplexRuleExpressions(ComplexRuleExpression inObj);
    int getComplexRuleExpressionsCount();
    Iterator<ComplexRuleExpression> createComplexRuleExpressionsIterator();
}
