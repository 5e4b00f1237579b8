/*
 * Persistent right-hand side of a rule, exposing its RHSActionPO objects through the RuleRHS
 * interface. Each read and write goes through the rhsActionPOs relation of the ORM object, whose
 * descriptor, like that of rulePO, is a static set by the RuleRHSPOFactory constructor. The
 * RuleRHS methods cast their RHSAction arguments to RHSActionPO and forward them to the typed
 * methods, and getBindings walks the actions to collect their bindings into one list.
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.RHSAction;
import com.cyrinor.component.ruleengine.capi.repository.RuleRHS;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A RuleRHSPO holds several RHSActionPOs.
 *
 *
 */
public class RuleRHSPO extends PersistentObjectPO implements RuleRHS {

    /**
     * These stay null until a RuleRHSPOFactory is constructed, and that constructor fills them.
     */
    public static RelationDescription rulePORelation = null;
    public static RelationDescription rhsActionPOsRelation = null;

    public RuleRHSPO(ORMObjectFactory factory, RuleRHSPOKey key) {
        super(factory, key);
    }

    public String getFactoryName() {
        return getClass().getName();
    }

    public void load() {
        refresh();
    }

    @Override
    public void onChange() {
        super.onChange();
    }

    public RulePO getRulePO() {
        return (RulePO) getRelatedObject(RuleRHSPO.rulePORelation);
    }

    public void setRulePO(RulePO instance) {
        setRelatedObject(RuleRHSPO.rulePORelation, instance);
    }

    public Collection<RHSActionPO> getRhsActionPOs() {
        // Each call asks the ORM for the related collection again; contains, count and iterator
        // each make one such call.
        return getRelatedObjects(RuleRHSPO.rhsActionPOsRelation);
    }

    public boolean isInRhsActionPOs(RHSActionPO anElement) {
        return getRhsActionPOs().contains(anElement);
    }

    public int getRhsActionPOsCount() {
        return getRhsActionPOs().size();
    }

    public Iterator<RHSActionPO> createRhsActionPOsIterator() {
        return getRhsActionPOs().iterator();
    }

    public void addToRhsActionPOs(RHSActionPO instance) {
        // A null action is rejected with a message before it reaches the relation code.
        if (instance == null) {
            throw new NullPointerException("RHSActionPO parameter is null.");
        }

        addToRelatedObjects(RuleRHSPO.rhsActionPOsRelation, instance);
    }

    public void removeFromRhsActionPOs(RHSActionPO instance) {
        if (instance == null) {
            throw new NullPointerException("RHSActionPO parameter is null.");
        }

        removeFromRelatedObjects(RuleRHSPO.rhsActionPOsRelation, instance);
    }

    @Override
    public boolean isInActions(RHSAction anElement) {
        // The cast means a non-null RHSAction that is not an RHSActionPO raises
        // ClassCastException.
        return isInRhsActionPOs((RHSActionPO) anElement);
    }

    @Override
    public int getActionsCount() {
        return getRhsActionPOsCount();
    }

    @Override
    public Iterator<RHSAction> createActionsIterator() {
        // The cast through Iterator<?> changes only the static element type; the elements returned
        // are still RHSActionPO objects.
        return (Iterator<RHSAction>) (Iterator<?>) createRhsActionPOsIterator();
    }

    @Override
    public void addToActions(RHSAction instance) {
        addToRhsActionPOs((RHSActionPO) instance);
    }

    @Override
    public void removeFromActions(RHSAction instance) {
        removeFromRhsActionPOs((RHSActionPO) instance);
    }

    @Override
    public Collection getBindings() {
        List<Binding> bindings = new ArrayList<Binding>();
        // With no actions the new list stays empty; otherwise each action's bindings are appended
        // in iteration order, so two actions holding 2 and 1 bindings give a list of 3, with
        // repeats kept.
        if (getActionsCount() > 0) {
            Iterator<? extends RHSAction> a_it = createActionsIterator();
            while (a_it.hasNext()) {
                RHSAction action = a_it.next();
                bindings.addAll(action.getBindings());
            }
        }
        return bindings;

    }

}
