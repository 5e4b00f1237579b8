/*
 * Persistent right-hand side of a rule, holding its RHSAction list. Actions are managed through
 * membership test, count, iterator, add and remove, and a raw collection of bindings is also
 * exposed.
 */
package com.cyrinor.component.ruleengine.capi.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Collection;
import java.util.Iterator;

public interface RuleRHS extends PersistentObject
{
    Collection getBindings();
  /** Actions
   * @associates <{RHSAction}>
   * @supplierCardinality 0..*
   * @undirected
   */
    boolean isInActions(RHSAction inObj);
    int getActionsCount();
    Iterator<RHSAction> createActionsIterator();
    void addToActions(RHSAction newValue);
    void removeFromActions(RHSAction value);
}
