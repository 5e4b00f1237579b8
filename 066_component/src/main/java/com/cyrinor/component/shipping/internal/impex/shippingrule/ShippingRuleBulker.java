package com.cyrinor.component.shipping.internal.impex.shippingrule;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;

import java.util.List;

/**
 * Represents the Bulker Class to import all shipping rule
 */
public class ShippingRuleBulker extends BaseBulker<ElementShippingRule, ShippingRule> {
    /**
     * Parameterized constructor.
     *
     * @param transaction
     *         the transaction object.
     *
     * @param logger
     *         the logger object
     *
     * @param domain
     *         the domain object
     */
    ShippingRuleBulker(Transaction transaction, ImpexLogger logger, Domain domain) {
        super(transaction, logger, domain);
    }

    /**
     * This method checks if the Id of ShippingRule is not null and shippingRule not already exist then rule create.
     *
     * @param elementShippingRule
     *         The shippingrule transfer object.
     *
     * @throws ImportException
     *         This will be thrown if internal import errors occur and this import has to be aborted.
     */
    public void createShippingRule(ElementShippingRule elementShippingRule) throws ImportException {
        String shippingRuleID = elementShippingRule.getId();
        if (shippingRuleID != null) {
            // Import is create-only: an existing rule with the same ID is left unchanged, and its
            // conditions and actions in the file are ignored.
            ShippingRule shippingRule = repository.get(shippingRuleID);
            if (shippingRule == null) {
                createRule(shippingRuleID, elementShippingRule);
            }
        }
    }

    /**
     * This method creates the shippingRule and check shipping action and shipping conditions.
     *
     * @param shippingRuleID
     *         The id of the shippingRule.
     *
     * @param shippingRule
     *         The shipping rule transfer object.
     *
     * @throws ImportException
     *         This will be thrown if internal import errors occur and this import has to be aborted.
     */
    private void createRule(String shippingRuleID, ElementShippingRule shippingRule) throws ImportException {
        // The rule is created and given its attributes before conditions and actions, because both
        // are attached to this new rule object.
        ShippingRule newShippingRule = repository.create(shippingRuleID);
        newShippingRule.setActive(shippingRule.isActive());
        bulkCustomAttributes(shippingRule, newShippingRule);
        ElementShippingCondition elementShippingCondition = shippingRule.getShippingCondition();
        if (elementShippingCondition != null) {
            // One condition bulker handles the whole condition tree of the rule, since the top
            // condition creates its nested conditions itself.
            ShippingConditionBulker shippingConditionBulker = new ShippingConditionBulker(transaction, logger,
                    domain);
            shippingConditionBulker.createShippingCondition(newShippingRule, elementShippingCondition);
        }
        List<ElementShippingAction> shippingActionInXML = shippingRule.getShippingActions();
        if (shippingActionInXML != null && !shippingActionInXML.isEmpty()) {
            // A new action bulker is built for each action, all sharing the same transaction,
            // logger and domain.
            for (ElementShippingAction elementShippingAction : shippingActionInXML) {
                ShippingActionBulker shippingActionBulker = new ShippingActionBulker(transaction, logger, domain);
                shippingActionBulker.createShippingAction(newShippingRule, elementShippingAction);
            }
        }
    }

    /**
     * This method deletes the ShippingRule
     *
     * @param shippingRule
     *         The shippingRule Transfer object.
     *
     * @throws ImportException
     *         This will be thrown if internal import errors occur and this import has to be aborted.
     */
    public void deleteShippingRule(ElementShippingRule shippingRule) throws ImportException {
        String shippingRuleID = shippingRule.getId();
        if (shippingRuleID != null) {
            // Deleting an ID that does not exist, or giving no ID, does nothing and raises no
            // error.
            ShippingRule shippingRuleObj = repository.get(shippingRuleID);
            if (shippingRuleObj != null) {
                repository.remove(shippingRuleObj);
            }
        }
    }
}
