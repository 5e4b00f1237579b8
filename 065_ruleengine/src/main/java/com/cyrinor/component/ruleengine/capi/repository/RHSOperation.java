/*
 * Persistent named operation that holds a list of RHSOperationParameter entries. The name has its
 * own null flag next to its value. Parameters are managed through membership test, count,
 * iterator, add and remove.
 */
package com.cyrinor.component.ruleengine.capi.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Collection;
import java.util.Iterator;

public interface RHSOperation extends PersistentObject
{
    Collection getBindings();
  /** operation name
   * @attribute operation name
   */
    String getOperationName();
    void setOperationName(String newOpName);
    /**
     * The null flag is set and read separately from the name string, so callers should check it as
     * well as getOperationName.
     */
    boolean getOperationNameNull();
    void setOperationNameNull(boolean newNullFlag);

  /** list of operation parameters
   * @associates <{RHSOperationParameter}>
   * @supplierCardinality 0..*
   * @undirected
   */
    boolean isInOperationParameters(RHSOperationParameter inObj);
    int getOperationParametersCount();
    Iterator<RHSOperationParameter> createOperationParametersIterator();
    void addToOperationParameters(RHSOperationParameter newValue);
    void removeFromOperationParameters(RHSOperationParameter value);

}
