/*
 * Persistent bound object: pairs one Binding with one RuleExpression constraint, each replaceable
 * through its setter, and also exposes a raw collection of bindings.
 */
package com.cyrinor.component.ruleengine.capi.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Collection;

public interface BoundObject extends PersistentObject
{
    Collection getBindings();
  /**
   * associated binding
   */
    Binding getBinding();
    void setBinding(Binding newBinding);
  /**
   * constraint of the bound object
   */
    RuleExpression getConstraint();
    void setConstraint(RuleExpression newConstraint);
  }
