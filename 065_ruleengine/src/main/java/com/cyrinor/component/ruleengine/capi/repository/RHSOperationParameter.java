package com.cyrinor.component.ruleengine.capi.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

public interface RHSOperationParameter extends PersistentObject
{
  /**
   * assigned value of the rule function
   * @associates <{ExpressionValue}>
   */
    void setFunctionValue(int index, ExpressionValue newValue);
    /**
     * Each parameter holds a literal, a binding with a binding function, or a rule function with
     * indexed values.
     */
    void setFunctionValue(int index, String newValueValue, String newValueType);
    void setFunctionValue(int index, Binding newBinding);
    ExpressionValue getFunctionValue(int index);
    boolean getFunctionValueNull(int index);
  /**
   * literal value assigned to the operation parameter 
   * @associates <{ExpressionValue}>
   */
    void setLiteral(ExpressionValue newValue);
    void setLiteral(String newValueValue, String newValueType);
    ExpressionValue getLiteral();

  /**
   * Binding function name to access fact member
   */
    String getBindingFunction();
    void setBindingFunction(String newBindingFunction);
    boolean getBindingFunctionNull();
    void setBindingFunctionNull(boolean newNullFlag);

  /**
   * associated binding if a bound object has been assigned
   */
    Binding getBinding();
    void setBinding(Binding newBinding);
  /**
   * Rule function referenced if a rule function is assigned as operation parameter
   */
    RuleFunction getFunction();
    void setFunction(RuleFunction newFunction);
}
