package com.cyrinor.component.ruleengine.capi.repository;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Collection;

/**
 * the rule repository is used for create the rules in the storage.
 *
 */
public interface RuleRepository {

  /**
   * creates a rule package.
   *
   * @param packageID
   * @param name
   * @return
   * @throws RuleRepositoryException
   */
  RulePackage createRulePackage(String packageID, String name) throws RuleRepositoryException;

  /**
   * get a rule package by packageID and name.
   *
   * @param packageID
   * @param name
   * @return
   */
  RulePackage getRulePackage(String packageID, String name);

  /**
   * get rule packages by packageID.
   *
   * @param packageID
   * @return
   */
  Collection<RulePackage> getRulePackagesByIdentifier(String packageID);

  /**
   * get rule packages.
   *
   * @param packageID
   * @return
   */
  Collection<RulePackage> getRulePackages(String packageID);

  /**
   * get all rule packages.
   *
   * @return
   */
  Collection<RulePackage> getRulePackages();

  /**
   * delete a rule package.
   *
   * @param packageID
   * @param name
   * @throws RuleRepositoryException
   */
  void deleteRulePackage(String packageID, String name) throws RuleRepositoryException;

  /**
   * delete a rule package.
   *
   * @param newRuleFunction
   */
  void deleteRulePackage(RulePackage newRuleFunction);

  /**
   * create a rule.
   *
   * @param name
   * @return
   * @throws RuleRepositoryException
   */
  Rule createRule(String name) throws RuleRepositoryException;

  /**
   * create a rule for a rule package.
   *
   * @param rulePackage
   * @param name
   * @return
   * @throws RuleRepositoryException
   */
  Rule createRule(RulePackage rulePackage, String name) throws RuleRepositoryException;

  /**
   * assign a rule to a package.
   *
   * @param rule
   * @param rulePackage
   * @throws RuleRepositoryException
   */
  void assignRule(Rule rule, RulePackage rulePackage) throws RuleRepositoryException;

  /**
   * remove assignment between rule and package.
   *
   * @param rule
   * @param rulePackage
   */
  void removeRule(Rule rule, RulePackage rulePackage);

  /**
   * delete a rule.
   *
   * @param rule
   */
  void deleteRule(Rule rule);

  /**
   * get all rules.
   *
   * @return
   */
  Collection<Rule> getRules();

  /**
   * get a rule by name.
   *
   * @param name
   * @return
   * @throws RuleRepositoryException
   */
  Rule getRule(String name) throws RuleRepositoryException;

  /**
   * create a rule function.
   *
   * @param name
   * @return
   * @throws RuleRepositoryException
   */
  RuleFunction createRuleFunction(String name) throws RuleRepositoryException;

  /**
   * create a rule function for a package.
   *
   * @param rulePackage
   * @param name
   * @return
   * @throws RuleRepositoryException
   */
  RuleFunction createRuleFunction(RulePackage rulePackage, String name) throws RuleRepositoryException;

  /**
   * get all rule functions.
   *
   * @return
   */
  Collection<RuleFunction> getRuleFunctions();

  /**
   * get a rule function for a name.
   *
   * @param name
   * @return
   * @throws RuleRepositoryException
   */
  RuleFunction getRuleFunction(String name) throws RuleRepositoryException;

  /**
   * assign a rule function to a package.
   *
   * @param ruleFunction
   * @param rulePackage
   * @throws RuleRepositoryException
   */
  void assignRuleFunction(RuleFunction ruleFunction, RulePackage rulePackage) throws RuleRepositoryException;

  /**
   * delete a rule function.
   *
   * @param ruleFunction
   */
  void deleteRuleFunction(RuleFunction ruleFunction);

  /**
   * remove a rule function for a package.
   *
   * @param ruleFunction
   * @param rulePackage
   */
  void removeRuleFunction(RuleFunction ruleFunction, RulePackage rulePackage);

  /**
   * creates a rule attribute for a rule.
   *
   * @param rule
   * @param name
   * @return
   * @throws RuleRepositoryException
   */
  RuleAttribute createRuleAttribute(Rule rule, String name) throws RuleRepositoryException;

  /**
   * delete a rule attribute.
   *
   * @param ruleAttribute
   */
  void deleteRuleAttribute(RuleAttribute ruleAttribute);

  /**
   * create a left-hand-side for a rule.
   *
   * @param rule
   * @return
   * @throws RuleRepositoryException
   */
  RuleLHS createLHS(Rule rule) throws RuleRepositoryException;

  /**
   * remove a left-hand-side from the rule.
   *
   * @param rule
   */
  void removeLHS(Rule rule);

  /**
   * delete a left-hand-side.
   *
   * @param lhs
   */
  void deleteLHS(RuleLHS lhs);

  /**
   * create a bound object.
   *
   * @param lhs
   * @param binding
   * @return
   * @throws RuleRepositoryException
   */
  BoundObject createBoundObject(RuleLHS lhs, Binding binding) throws RuleRepositoryException;

  /**
   * create a bound object for a complex rule expression.
   *
   * @param ruleExpression
   * @param binding
   * @return
   * @throws RuleRepositoryException
   */
  BoundObject createBoundObject(ComplexRuleExpression ruleExpression, Binding binding) throws RuleRepositoryException;

  /**
   * remove a bound object.
   *
   * @param boundObject
   * @param lhs
   */
  void removeBoundObject(BoundObject boundObject, RuleLHS lhs);

  /**
   * remove a bound object for a complex rule expression.
   *
   * @param boundObject
   * @param ruleExpression
   */
  void removeBoundObject(BoundObject boundObject, ComplexRuleExpression ruleExpression);

  /**
   * delete a bound object.
   *
   * @param boundObject
   */
  void deleteBoundObject(BoundObject boundObject);

  /**
   * create an evaluation expression.
   *
   * @param lhs
   * @param ruleFunction
   * @param name
   * @return
   * @throws RuleRepositoryException
   */
  EvalExpression createEvalExpression(RuleLHS lhs, RuleFunction ruleFunction, String name) throws RuleRepositoryException;

  /**
   * remove an evaluation expression.
   *
   * @param evalExpression
   * @param lhs
   */
  void removeEvalExpression(EvalExpression evalExpression, RuleLHS lhs);

  /**
   * delete an evaluation expression.
   *
   * @param evalExpression
   */
  void deleteEvalExpression(EvalExpression evalExpression);

  /**
   * create a rule expression for a complex rule expression.
   *
   * @param complexRuleExpression
   * @param attribute
   * @return
   * @throws RuleRepositoryException
   */
  SimpleRuleExpression createSimpleRuleExpression(ComplexRuleExpression complexRuleExpression, String attribute) throws RuleRepositoryException;

  /**
   * create a rule expression for a bound object.
   *
   * @param boundObject
   * @param attribute
   * @return
   * @throws RuleRepositoryException
   */
  SimpleRuleExpression createSimpleRuleExpression(BoundObject boundObject, String attribute) throws RuleRepositoryException;

  /**
   * create a complex rule expression for a complex rule expression.
   *
   * @param complexRuleExpression
   * @param attribute
   * @param operator
   * @return
   * @throws RuleRepositoryException
   */
  ComplexRuleExpression createComplexRuleExpression(ComplexRuleExpression complexRuleExpression, String attribute, String operator) throws RuleRepositoryException;

  /**
   * create a complex rule expression for a bound object.
   *
   * @param boundObject
   * @param attribute
   * @param operator
   * @return
   * @throws RuleRepositoryException
   */
  ComplexRuleExpression createComplexRuleExpression(BoundObject boundObject, String attribute, String operator) throws RuleRepositoryException;

  /**
   * create a complex rule expression for a left-hand-side.
   *
   * @param lhs
   * @param attribute
   * @param operator
   * @return
   * @throws RuleRepositoryException
   */
  ComplexRuleExpression createComplexRuleExpression(RuleLHS lhs, String attribute, String operator) throws RuleRepositoryException;

  /**
   * remove a rule expression from bound object.
   *
   * @param boundObject
   */
  void removeRuleExpression(BoundObject boundObject);

  /**
   * remove a rule expression from a complex rule expression.
   *
   * @param ruleExpression
   * @param complexRuleExpression
   */
  void removeRuleExpression(RuleExpression ruleExpression, ComplexRuleExpression complexRuleExpression);

  /**
   * remove a complex rule expression.
   *
   * @param complexRuleExpression
   * @param lhs
   */
  void removeComplexRuleExpression(ComplexRuleExpression complexRuleExpression, RuleLHS lhs);

  /**
   * get a collection of all expressions.
   *
   * @return
   */
  Collection<? extends Expression> getExpressions();

  /**
   * get an expression by name.
   *
   * @param name
   * @return
   * @throws RuleRepositoryException
   */
  Expression getExpression(String name) throws RuleRepositoryException;

  /**
   * get a collection of all rule expressions.
   *
   * @return
   */
  Collection<? extends RuleExpression> getRuleExpressions();

  /**
   * get a rule expression by name.
   *
   * @param name
   * @return
   * @throws RuleRepositoryException
   */
  RuleExpression getRuleExpression(String name) throws RuleRepositoryException;

  /**
   * get a collection of all evaluation expressions.
   *
   * @return
   */
  Collection<? extends EvalExpression> getEvalExpressions();

  /**
   * get an evaluation expression by name.
   *
   * @param name
   * @return
   * @throws RuleRepositoryException
   */
  EvalExpression getEvalExpression(String name) throws RuleRepositoryException;

  /**
   * get a collection of all simple rule expressions.
   *
   * @return
   */
  Collection<? extends SimpleRuleExpression> getSimpleRuleExpressions();

  /**
   * get a simple rule expression by name.
   *
   * @param name
   * @return
   * @throws RuleRepositoryException
   */
  SimpleRuleExpression getSimpleRuleExpression(String name) throws RuleRepositoryException;

  /**
   * get a collection of all complex rule expression.
   *
   * @return
   */
  Collection<? extends ComplexRuleExpression> getComplexRuleExpressions();

  /**
   * get a complex rule expression by name.
   *
   * @param name
   * @return
   * @throws RuleRepositoryException
   */
  ComplexRuleExpression getComplexRuleExpression(String name) throws RuleRepositoryException;

  /**
   * delete expression.
   *
   * @param expression
   */
  void deleteExpression(Expression expression);

  /**
   * create a right-hand-side for a rule.
   *
   * @param rule
   * @return
   * @throws RuleRepositoryException
   */
  RuleRHS createRHS(Rule rule) throws RuleRepositoryException;

  /**
   * remove a right-hand-side from a rule.
   *
   * @param rule
   */
  void removeRHS(Rule rule);

  /**
   * delete a right-hand-side.
   *
   * @param rhs
   */
  void deleteRHS(RuleRHS rhs);

  /**
   * create an right-hand-side action for a right-hand-side.
   *
   * @param rhs
   * @param binding
   * @return
   * @throws RuleRepositoryException
   */
  RHSAction createRHSAction(RuleRHS rhs, Binding binding) throws RuleRepositoryException;

  /**
   * create an right-hand-side update-free action for a right-hand-side.
   *
   * @param rhs
   * @param binding
   * @return
   * @throws RuleRepositoryException
   */
  RHSAction createRHSActionNotUpdating(RuleRHS rhs, Binding binding) throws RuleRepositoryException;

  /**
   * remove an right-hand-side action.
   *
   * @param rhsAction
   * @param rhs
   */
  void removeRHSAction(RHSAction rhsAction, RuleRHS rhs);

  /**
   * delete an right-hand-side action.
   *
   * @param rhsAction
   */
  void deleteRHSAction(RHSAction rhsAction);

  /**
   * create an operation for a right-hand-side action.
   *
   * @param rhsAction
   * @param operation
   * @return
   * @throws RuleRepositoryException
   */
  RHSOperation createRHSOperation(RHSAction rhsAction, String operation) throws RuleRepositoryException;

  /**
   * remove an operation.
   *
   * @param rhsOperation
   * @param rhsAction
   */
  void removeRHSOperation(RHSOperation rhsOperation, RHSAction rhsAction);

  /**
   * delete an operation.
   *
   * @param rhsOperation
   */
  void deleteRHSOperation(RHSOperation rhsOperation);

  /**
   * create an operation parameter for an operation.
   *
   * @param rhsOperation
   * @return
   * @throws RuleRepositoryException
   */
  RHSOperationParameter createOperationParameter(RHSOperation rhsOperation) throws RuleRepositoryException;

  /**
   * remove an operation parameter.
   *
   * @param rhsOperationParameter
   * @param rhsOperation
   */
  void removeRHSOperationParameter(RHSOperationParameter rhsOperationParameter, RHSOperation rhsOperation);

  /**
   * delete an operation parameter.
   *
   * @param rhsOperationParameter
   */
  void deleteRHSOperationParameter(RHSOperationParameter rhsOperationParameter);

  /**
   * create a binding.
   *
   * @param objectClass
   * @param binding
   * @return
   * @throws RuleRepositoryException
   */
  Binding createBinding(String objectClass, String binding) throws RuleRepositoryException;

  /**
   * returns a domain.
   *
   * @return
   */
  Domain getDomain();
}
