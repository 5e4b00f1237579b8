package com.cyrinor.component.foundation.capi.condition;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Iterator;
import java.util.List;

/**
 * A node of a condition tree: a condition of a kind that its descriptor names, with its parameter values as
 * custom attributes, or an operator (and, or) whose sub-conditions it joins.
 */
public interface Condition extends ExtensibleObject
{
    /**
     * The ID under which a ConditionDescriptorRegistry finds this condition's kind.
     */
    String getConditionDescriptorID();

    int getPosition();

    void setPosition(int position);

    /**
     * Whether no position is stored, in which case getPosition gives no order.
     */
    boolean getPositionNull();

    boolean isOperator();

    void setOperator(boolean operator);

    boolean isGroupingOperator();

    void setGroupingOperator(boolean groupingOperator);

    Condition getParentCondition();

    void setParentCondition(Condition parent);

    /** The owner of the tree that the condition belongs to (e.g. a shipping rule). */
    PersistentObject getOwner();

    void setOwner(PersistentObject owner);

    int getSubConditionsCount();

    /**
     * No order is stated here; use getSortedSubConditions for position order.
     */
    Iterator<Condition> createSubConditionsIterator();

    /** The sub-conditions, by position. */
    List<Condition> getSortedSubConditions();
}
