package com.cyrinor.component.shipping.internal.impex.shippingrule;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;

import java.util.List;

/**
 * Represents the Bulker Class to create the shipping condition.
 */
public class ShippingConditionBulker extends BaseBulker<ElementShippingCondition, Condition> {
    /**
     * Parameterized constructor.
     *
     * @param transaction     the transaction object.
     * @param logger          the logger object.
     * @param domain          the domain object.
     */
    ShippingConditionBulker(Transaction transaction, ImpexLogger logger, Domain domain) {
        super(transaction, logger, domain);
    }

    /**
     * This method check mandatory fields of shippingCondition and creates the condition.
     * @param  shippingRule                     The shippingrule of the condition
     * @param  elementShippingCondition         The shipping condition transfer object.
     * @throws ImportException                  This will be thrown if internal import errors occur and this import
     *                                          has to be aborted.
     */
    public void createShippingCondition(ShippingRule shippingRule, ElementShippingCondition
            elementShippingCondition) throws ImportException {
        // A condition without a descriptor ID is skipped without any log entry, so the rule is
        // created with no condition.
        String conditionDescriptorID = elementShippingCondition.getConditionDescriptorId();
        if (conditionDescriptorID != null) {
            // Only a null nested list selects leaf handling here; an empty list still takes the
            // operator path, which then needs an operator descriptor.
            if (elementShippingCondition.getShippingConditions() == null) {
                ConditionDescriptor conditionDescriptor = registry.getDescriptor(conditionDescriptorID);
                createCondition(shippingRule, elementShippingCondition, conditionDescriptor, conditionDescriptorID,
                        false);
            } else {
                ConditionDescriptor conditionDescriptor = registry.getDescriptor(conditionDescriptorID);
                createCondition(shippingRule, elementShippingCondition, conditionDescriptor, conditionDescriptorID,
                        true);
            }
        }
    }

    /**
     * This method creates the condition.
     * @param  shippingRule                    The shippinrule of the condition
     * @param  elementShippingCondition        The shipping condition transfer object.
     * @param  conditionDescriptor             The ConditionDescriptor of the condition.
     * @param  conditionDescriptorID            The ConditionDescriptorId of the condition.
     * @param isOperator                       Whether the condition is an operator with nested conditions.
     */
    private void createCondition(ShippingRule shippingRule, ElementShippingCondition elementShippingCondition,
                                 ConditionDescriptor conditionDescriptor, String conditionDescriptorID,
                                 boolean isOperator) throws ImportException {
        // Skip silently when the descriptor is unknown or its operator flag disagrees with whether
        // nested conditions are present; no condition is created in that case.
        if (conditionDescriptor == null || ((isOperator) ? !conditionDescriptor.isOperator()
                : conditionDescriptor.isOperator())) {
            return;
        }
        // The top-level condition is linked to the rule through setOwner, while nested conditions
        // are linked only through setParentCondition.
        Condition condition = conditionRepository.createCondition(domain, conditionDescriptorID);
        condition.setOwner(shippingRule);
        condition.setOperator(isOperator);
        // Position is copied only when given, so an absent position keeps whatever default the
        // repository sets.
        if (elementShippingCondition.getPosition() != null) {
            condition.setPosition(elementShippingCondition.getPosition());
        }
        condition.setGroupingOperator(elementShippingCondition.isGrouping());
        bulkCustomAttributes(elementShippingCondition, condition);
        // Children are created after the parent is fully set up, so every nested condition has a
        // parent that already exists.
        if (isOperator) {
            createIterativeShippingCondition(elementShippingCondition, condition);
        }
    }

    /**
     * This method creates the iterative condition with the help of parent condition
     * @param elementShippingCondition  The shipping condition transfer object.
     * @param parentCondition           This condition object act as a parent condition.
     */
    public void createIterativeShippingCondition(ElementShippingCondition elementShippingCondition,
        Condition parentCondition) throws ImportException {
        // The caller must ensure the nested list is not null; createCondition reaches here only
        // with isOperator true, which follows from a non-null list.
        for (ElementShippingCondition nestedElementShippingCondition : (List<ElementShippingCondition>) elementShippingCondition
                .getShippingConditions()) {
            String conditionDescID = nestedElementShippingCondition.getConditionDescriptorId();
            // As at the top level, a nested condition with an unknown descriptor ID is skipped.
            ConditionDescriptor conditionDescriptor = registry.getDescriptor(conditionDescID);
            if (conditionDescriptor == null) {
                continue;
            }
            // Here null and empty both count as a leaf, which differs from the top-level test that
            // treats only null as a leaf.
            if (nestedElementShippingCondition.getShippingConditions() == null
                    || nestedElementShippingCondition.getShippingConditions().isEmpty()) {
                // A leaf whose descriptor is an operator is dropped without any log entry.
                if (!conditionDescriptor.isOperator()) {
                    Condition condition = conditionRepository.createCondition(domain, conditionDescID);
                    condition.setParentCondition(parentCondition);
                    condition.setOperator(false);
                    if (nestedElementShippingCondition.getPosition() != null) {
                        condition.setPosition(nestedElementShippingCondition.getPosition());
                    }
                    condition.setGroupingOperator(nestedElementShippingCondition.isGrouping());
                    bulkCustomAttributes(nestedElementShippingCondition, condition);
                }
            } else {
                if (conditionDescriptor.isOperator()) {
                    Condition condition = conditionRepository.createCondition(domain, conditionDescID);
                    condition.setOperator(true);
                    if (nestedElementShippingCondition.getPosition() != null) {
                        condition.setPosition(nestedElementShippingCondition.getPosition());
                    }
                    condition.setParentCondition(parentCondition);
                    condition.setGroupingOperator(nestedElementShippingCondition.isGrouping());
                    bulkCustomAttributes(nestedElementShippingCondition, condition);
                    createIterativeShippingCondition(nestedElementShippingCondition, condition);
                } else {
                    Condition condition = conditionRepository.createCondition(domain, conditionDescID);
                    condition.setParentCondition(parentCondition);
                    condition.setOperator(false);
                    if (nestedElementShippingCondition.getPosition() != null) {
                        condition.setPosition(nestedElementShippingCondition.getPosition());
                    }
                    condition.setGroupingOperator(nestedElementShippingCondition.isGrouping());
                    condition.setGroupingOperator(nestedElementShippingCondition.isGrouping());
                    bulkCustomAttributes(nestedElementShippingCondition, condition);
                    createIterativeShippingCondition(nestedElementShippingCondition, condition);
                }
            }
        }
    }
}
