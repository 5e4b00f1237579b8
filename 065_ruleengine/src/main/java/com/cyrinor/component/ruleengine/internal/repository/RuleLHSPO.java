/*
 * Persistent left-hand side of a rule, linking one RulePO with collections of BoundObjectPO and
 * ExpressionPO. These links go through relation descriptors that RuleLHSPOFactory stores in the
 * static fields below. The class implements RuleLHS by casting the interface types to their
 * persistent classes and delegating to the typed relation methods. Complex and eval expressions
 * share one expressionPOs relation and are told apart only by their expression type string, so
 * each view is rebuilt by filtering on every call. getBindings gathers bindings from both the
 * bound objects and the eval expressions.
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.BoundObject;
import com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression;
import com.cyrinor.component.ruleengine.capi.repository.EvalExpression;
import com.cyrinor.component.ruleengine.capi.repository.RuleLHS;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class RuleLHSPO extends PersistentObjectPO implements RuleLHS
{

    /**
     * Relation: rulePO : RulePO
     */
    public static RelationDescription rulePORelation = null;

    /**
     * Relation: boundObjectPOs : BoundObjectPO
     */
    public static RelationDescription boundObjectPOsRelation = null;

    /**
     * Relation: expressionPOs : ExpressionPO
     */
    public static RelationDescription expressionPOsRelation = null;

    public RuleLHSPO(ORMObjectFactory factory, RuleLHSPOKey key) {
        super(factory, key);

    }

    /**
     * Returns the class name, not FACTORY_NAME, but both read
     * "com.cyrinor.component.ruleengine.internal.repository.RuleLHSPO".
     */
    public String getFactoryName() {
        return getClass().getName();
    }

    public void load() {
        // Loading is done as a refresh from the persistence layer through the inherited refresh
        // method.
        super.refresh();
    }

    @Override
    public void onChange() {
        super.onChange();
    }

    public RulePO getRulePO() {
        return (RulePO) getRelatedObject(rulePORelation);
    }

    public void setRulePO(RulePO instance) {
        setRelatedObject(rulePORelation, instance);
    }

    public Collection<BoundObjectPO> getBoundObjectPOs() {
        // Reads the relation again on each call, and the count, membership and iterator helpers
        // below all go through this method.
        return getRelatedObjects(boundObjectPOsRelation);
    }

    public boolean isInBoundObjectPOs(BoundObjectPO anElement) {
        return getBoundObjectPOs().contains(anElement);
    }

    public int getBoundObjectPOsCount() {
        return getBoundObjectPOs().size();
    }

    public Iterator<BoundObjectPO> createBoundObjectPOsIterator() {
        return getBoundObjectPOs().iterator();
    }

    public void addToBoundObjectPOs(BoundObjectPO instance) {
        if (instance == null) {
            // A null argument is refused at once with a message naming the parameter, instead of
            // being handed to the relation.
            throw new NullPointerException("BoundObjectPO parameter is null.");
        }
        addToRelatedObjects(boundObjectPOsRelation, instance);
    }

    public void removeFromBoundObjectPOs(BoundObjectPO instance) {
        if (instance == null) {
            throw new NullPointerException("BoundObjectPO parameter is null.");
        }
        removeFromRelatedObjects(boundObjectPOsRelation, instance);
    }

    @Override
    public boolean isInBoundObjects(BoundObject anElement) {
        // Any BoundObject that is not a BoundObjectPO throws ClassCastException here and in the
        // other interface adapters below.
        return isInBoundObjectPOs((BoundObjectPO) anElement);
    }

    @Override
    public int getBoundObjectsCount() {
        return getBoundObjectPOsCount();
    }

    @Override
    public Iterator<BoundObject> createBoundObjectsIterator() {
        // The raw cast lets the BoundObjectPO iterator be returned as an Iterator of BoundObject.
        return (Iterator) createBoundObjectPOsIterator();
    }

    @Override
    public void addToBoundObjects(BoundObject instance) {
        addToBoundObjectPOs((BoundObjectPO) instance);
    }

    @Override
    public void removeFromBoundObjects(BoundObject instance) {
        removeFromBoundObjectPOs((BoundObjectPO) instance);
    }

    public Collection<ExpressionPO> getExpressionPOs() {
        return getRelatedObjects(expressionPOsRelation);
    }

    public boolean isInExpressionPOs(ExpressionPO anElement) {
        return getExpressionPOs().contains(anElement);
    }

    public int getExpressionPOsCount() {
        return getExpressionPOs().size();
    }

    public Iterator<ExpressionPO> createExpressionPOsIterator() {
        return getExpressionPOs().iterator();
    }

    public void addToExpressionPOs(ExpressionPO instance) {
        if (instance == null) {
            throw new NullPointerException("ExpressionPO parameter is null.");
        }
        addToRelatedObjects(expressionPOsRelation, instance);
    }

    public void removeFromExpressionPOs(ExpressionPO instance) {
        if (instance == null) {
            throw new NullPointerException("ExpressionPO parameter is null.");
        }
        removeFromRelatedObjects(expressionPOsRelation, instance);
    }

    @Override
    public Collection getBindings() {
        List<Binding> bindings = new ArrayList<Binding>();

        // Bindings from bound objects come first and bindings from eval expressions follow, so the
        // result keeps that order, and complex expressions add nothing. With no bound objects and
        // no eval expressions the result is an empty list.
        if (getBoundObjectsCount() > 0) {
            Iterator<? extends BoundObject> bo_it = createBoundObjectPOsIterator();
            while (bo_it.hasNext()) {
                BoundObject bo = bo_it.next();
                bindings.addAll(bo.getBindings());
            }
        }

        // getEvalExpressionsCount and createEvalExpressionsIterator each build the filtered list,
        // so the expressions are scanned twice.
        if (getEvalExpressionsCount() > 0) {
            Iterator<? extends EvalExpression> ee_it = createEvalExpressionsIterator();
            while (ee_it.hasNext()) {
                EvalExpression ee = ee_it.next();
                bindings.addAll(ee.getBindings());
            }
        }

        return bindings;
    }

    public void addToComplexRuleExpressions(ComplexRuleExpression instance) {
        // The expression goes into the shared expressionPOs relation, and its own expression type
        // decides which filtered view shows it later.
        addToExpressionPOs((ExpressionPO) instance);
    }

    public void addToEvalExpressions(EvalExpression instance) {
        addToExpressionPOs((ExpressionPO) instance);
    }

    @Override
    public Iterator<ComplexRuleExpression> createComplexRuleExpressionsIterator() {
        return getComplexRuleExpressions().iterator();
    }

    @Override
    public Iterator<EvalExpression> createEvalExpressionsIterator() {
        return getEvalExpressions().iterator();
    }

    /**
     * Keeps only the expressions whose type equals COMPLEX. For types COMPLEX, EVAL, COMPLEX this
     * list holds two entries and getEvalExpressions holds one. An expression whose type is null
     * throws NullPointerException here.
     */
    private List<ComplexRuleExpression> getComplexRuleExpressions() {
        Iterator<ExpressionPO> expressions = this.createExpressionPOsIterator();
        List<ComplexRuleExpression> cres = new ArrayList<ComplexRuleExpression>();

        while (expressions.hasNext()) {
            ExpressionPO po = expressions.next();
            if (po.getExpressionType().equals("COMPLEX")) {
                cres.add(po);
            }
        }

        return cres;
    }

    private List<EvalExpression> getEvalExpressions() {
        Iterator<ExpressionPO> expressions = this.createExpressionPOsIterator();
        List<EvalExpression> ees = new ArrayList<EvalExpression>();

        while (expressions.hasNext()) {
            ExpressionPO po = expressions.next();
            // Runs the same scan as getComplexRuleExpressions but keeps the EVAL type instead. Any
            // other type string appears in neither view.
            if (po.getExpressionType().equals("EVAL")) {
                ees.add(po);
            }
        }

        return ees;
    }

    @Override
    public int getComplexRuleExpressionsCount() {
        return getComplexRuleExpressions().size();
    }

    @Override
    public int getEvalExpressionsCount() {
        return getEvalExpressions().size();
    }

    @Override
    public boolean isInComplexRuleExpressions(ComplexRuleExpression anElement) {
        // Checks the filtered list, so an EVAL expression that is present in expressionPOs still
        // returns false here.
        return getComplexRuleExpressions().contains(anElement);
    }

    @Override
    public boolean isInEvalExpressions(EvalExpression anElement) {
        return getEvalExpressions().contains(anElement);
    }

    public void removeFromComplexRuleExpressions(ComplexRuleExpression instance) {
        // Removes the expression from the whole expressionPOs relation, whatever its actual type.
        removeFromExpressionPOs((ExpressionPO) instance);
    }

    public void removeFromEvalExpressions(EvalExpression instance) {
        removeFromExpressionPOs((ExpressionPO) instance);
    }
}
