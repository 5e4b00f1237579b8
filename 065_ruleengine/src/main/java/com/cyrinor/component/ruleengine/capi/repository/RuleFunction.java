package com.cyrinor.component.ruleengine.capi.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Collection;
import java.util.Iterator;

/**
 * Abstraction for a rule function
 */
public interface RuleFunction extends PersistentObject
{
  /**
   * function parameters
   */
    void setParameter(int index, String parameterType, String parameterName);
    /**
     * Name and type are stored as a pair at the same index, which gives the position of the
     * argument.
     */
    String getParameterType(int index);
    String getParameterName(int index);
    boolean getParameterTypeNull(int index);
    boolean getParameterNameNull(int index);
  /**
   * function parameter type list
   */
    void addType(String newValue);
    /**
     * Raw collection of parameter types added through addType.
     */
    Collection getTypes();

  /**
   * function body, typically Java code (or Java\\Rule code if supported)
   */
    String getBody();
    /**
     * The body is source text placed directly into the rule output.
     */
    void setBody(String newBody);
    boolean getBodyNull();
    void setBodyNull(boolean newNullFlag);

  /**
   * unique name of the rule function
   */
    String getName();
    /**
     * Name must be unique so rules can refer to the function by it.
     */
    void setName(String newName);
  /**
   * return type of the function
   */
    String getReturnType();
    void setReturnType(String newReturnType);
    boolean getReturnTypeNull();
    void setReturnTypeNull(boolean newNullFlag);

  /**
   * Rule packages to which the function is assigned
   * @associates <{RulePackage}>
   * @supplierCardinality 0..*
   * @undirected
   */

    boolean isInRulePackages(RulePackage inObj);
    /**
     * Functions can be shared across packages.
     */
    int getRulePackagesCount();
    Iterator<RulePackage> createRulePackagesIterator();

}
