package com.cyrinor.component.ruleengine.capi.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

public interface RuleAttribute extends PersistentObject
{
    /**
     * name of attribute
     * @attribute name of attribute
     */
    String getName();
    /**
     * The name identifies the attribute; a missing value is marked through the null flag.
     */
    void setName(String newName);
  /**
   * attribute value
   * @attribute attribute value
   */
    String getValue();
    void setValue(String newValue);
    boolean getValueNull();
    void setValueNull(boolean newNullFlag);
}
