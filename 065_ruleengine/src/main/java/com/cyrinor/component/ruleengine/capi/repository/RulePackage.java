package com.cyrinor.component.ruleengine.capi.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Collection;
import java.util.Iterator;

/**
 * Interface that abstracts the repository representation of a rule package
 */
public interface RulePackage extends PersistentObject
{
  /** Rule function definitions
   * @associates <{RuleFunction}>
   * @supplierCardinality 0..*
   * @undirected
   */
    boolean isInRuleFunctions(RuleFunction inObj);
    /**
     * Functions are declared per package and can be reused by several packages.
     */
    int getRuleFunctionsCount();
    Iterator<RuleFunction> createRuleFunctionsIterator();

  /**
   * imports
   */
    Collection getImports();

  /**
   * package description
   */
  String getPackageDescription();

  /**
   * package name
   */
  String getId();

  /** Rules
   * @associates <{Rule}>
   * @supplierCardinality 0..*
   * @undirected
   */
  boolean isInRules(Rule inObj);
  /**
   * The package ID is the package name that TemplateRuleLoader passes to the rule template.
   */
  int getRulesCount();
  Iterator<Rule> createRulesIterator();
}
