package com.cyrinor.component.ruleengine.capi.repository;

public interface EvalExpression extends Expression
{
  /**
   * base expression
   * @associates <{ExpressionValue}>
   */
    void setExpressionValue(ExpressionValue newValue);
    /**
     * Convenience form that builds the ExpressionValue from a value string and a type string.
     */
    void setExpressionValue(String newValueValue, String newValueType);
    ExpressionValue getExpressionValue();
  /**
   * list of functions values which parameterize the base expressions
   * @associates <{ExpressionValue}>
   */
    void setFunctionValue(int index, ExpressionValue newValue);
    /**
     * The index picks the function argument position; a value can be given as a literal with its
     * type or as a binding.
     */
    void setFunctionValue(int index, String newValueValue, String newValueType);
    void setFunctionValue(int index, Binding newBinding);
    ExpressionValue getFunctionValue(int index);
    boolean getFunctionValueNull(int index);
    /**
     * Reports whether the base expression value is unset; note the method name as spelled here.
     */
    boolean getExressionValueNull();
  /**
   * operator\:
   * {+,-,*,\//}
   * {==,!=,<,>}
   * {+=,-=,*=,\//=}
   */
    String getOperator();
    /**
     * Comparison operators match the SIMPLE_OPERATOR constants in ExpressionConstants.
     */
    void setOperator(String newOperator);
    boolean getOperatorNull();
    void setOperatorNull(boolean newNullFlag);

  /**
   * Rule function used to parameterize the base expression
   */
    RuleFunction getFunction();
    void setFunction(RuleFunction newFunction);
  }
