package com.cyrinor.component.ruleengine.capi.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Collection;
import java.util.Iterator;

public interface Rule extends PersistentObject
{
    /**
     * Raw collection of the bindings used across the LHS and RHS.
     */
    Collection getBindings();
    /**
     * Unique ID
     */
    String getId();
  /**
   * Rule packages to which the rule belongs.
   * @associates <{RulePackage}>
   * @supplierCardinality 0..*
   * @undirected
   */
    boolean isInRulePackages(RulePackage inObj);
    /**
     * A rule can belong to several packages; membership is read-only here.
     */
    int getRulePackagesCount();
    Iterator<RulePackage> createRulePackagesIterator();

  /**
   * LHS of the rule
   */
    RuleLHS getLhs();

  /**
   * RHS of the rule
   */
    RuleRHS getRhs();

  /** Attributes
   * @associates <{RuleAttribute}>
   * @supplierCardinality 0..*
   * @undirected
   */
    boolean isInAttributes(RuleAttribute inObj);
    /**
     * Free-form name/value attributes carried with the rule.
     */
    int getAttributesCount();
    Iterator<RuleAttribute> createAttributesIterator();
    void addToAttributes(RuleAttribute newValue);
    void removeFromAttributes(RuleAttribute value);

    }
