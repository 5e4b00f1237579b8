package com.cyrinor.component.ruleengine.capi.repository;

/**
 * Read side of an expression stored in the rule repository. Attribute and operator each have a
 * separate null flag, so a caller can tell an unset field from one set to a value without relying
 * on a null return.
 */
public interface SimpleRuleExpression extends RuleExpression {

  /**
   * Sets the expressionValue.
   *
   * @param v
   */
  void setExpressionValue(ExpressionValue v);

  /**
   * Set value for attribute.
   *
   * @param value
   * @param type
   */
  void setExpressionValue(String value, String type);

  /**
   * Returns the expressionValue.
   *
   * @return the expressionValue
   */
  ExpressionValue getExpressionValue();

  /**
   * Returns the attribute.
   *
   * @return String the attribute
   */
  String getAttribute();

  /**
   * Sets the attribute.
   *
   * @param value
   */
  void setAttribute(String value);

  /**
   * Returns the attributeNull.
   *
   * @return boolean the attributeNull
   */
  boolean getAttributeNull();

  /**
   * Sets the attributeNull.
   *
   * @param value
   */
  void setAttributeNull(boolean value);

  /**
   * Returns the operator.
   *
   * @return String the operator
   */
  String getOperator();

  /**
   * Sets the operator.
   *
   * @param value
   */
  void setOperator(String value);

  /**
   * Returns the operatorNull.
   *
   * @return boolean the operatorNull
   */
  boolean getOperatorNull();

  /**
   * Sets the operatorNull.
   *
   * @param value
   */
  void setOperatorNull(boolean value);

  /**
   * get binding.
   *
   * @return
   */
  Binding getBinding();

  /**
   * set binding.
   *
   * @param bind
   */
  void setBinding(Binding bind);
}
