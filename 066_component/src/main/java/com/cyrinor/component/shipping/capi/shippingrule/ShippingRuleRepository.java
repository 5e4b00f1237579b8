package com.cyrinor.component.shipping.capi.shippingrule;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Collection;

/**
 * The ShippingRuleRepository is responsible for loading ShippingRules and a {@code Action} and serves
 * methods to fetch specific rules and retrieve actions by the type of a rule. The ShippingRuleRepository
 * is bound to a single {@code Domain}.
 */
public interface ShippingRuleRepository
{
    /**
     * Creates a new {@code ShippingRule} by the given ID.
     * 
     * @param rulePrimaryKey
     * @return
     * @throws CreateException
     */
    ShippingRule create(String rulePrimaryKey) throws CreateException;
    
    /**
     * Removes a {@code ShippingRule} from the Repository.
     * 
     * @param shippingRule
     * @throws RemoveException
     */
    void remove(ShippingRule shippingRule) throws RemoveException;
    
    /**
     * Creates a {@code ShippingAction} for the given {@code ShippingRule}.
     * 
     * @param shippingRule
     * @return
     * @throws CreateException
     */
    ShippingAction createAction(ShippingRule shippingRule) throws CreateException;
    
    /**
     * Gets a {@code ShippingRule} by the given ID. Returns null if the rule cannot be found by the given
     * parameters.
     * 
     * @param rulePrimaryKey
     * @return
     */
    ShippingRule get(String rulePrimaryKey);
    
    /**
     * Gets all {@code ShippingRules} which are available in the corresponding {@code Domain}.
     * 
     * @return
     */
    Collection<ShippingRule> getAll();
    
    /**
     * Returns a collection of persistent active {@code ShippingRule}s by the type of {@code ShippingAction}.
     * 
     * @return.
     */
    Collection<ShippingRule> getActiveShippingRulesByActionType(String type);
    
    /**
     * Returns a collection of all persistent {@code ShippingRule}s by the type of {@code ShippingAction}.
     *
     * @param type of the ShippingAction
     * @return ShippingRules
     */
    Collection<ShippingRule> getShippingRulesByActionType(String type);
    
    /**
     * Returns the corresponding {@code Domain} of the {@code ShippingRuleRepository}.
     * 
     * @return
     */
    Domain getDomain();
}
