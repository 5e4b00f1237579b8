/*
 * Persistent right-hand-side action of a rule: it is bound to one Binding and holds RHSOperation
 * entries, managed through membership test, count, iterator, add and remove.
 */
package com.cyrinor.component.ruleengine.capi.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Collection;
import java.util.Iterator;

public interface RHSAction extends PersistentObject
{
    Collection getBindings();
    /**
     * Read-only here: no setter is declared, so this interface alone cannot change the flag.
     */
    boolean isUpdateWorkingMemory();
    Binding getBinding();
    void setBinding(Binding newBinding);
  /** RHS operations \:assign/append/update
   * @associates <{RHSOperation}>
   * @supplierCardinality 0..*
   * @undirected
   */
    boolean isInRhsOperations(RHSOperation inObj);
    int getRhsOperationsCount();
    Iterator<RHSOperation> createRhsOperationsIterator();
    void addToRhsOperations(RHSOperation newValue);
    void removeFromRhsOperations(RHSOperation value);

}
