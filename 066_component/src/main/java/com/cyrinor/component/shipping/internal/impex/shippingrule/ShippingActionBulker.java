/*
 * Creates the shipping actions of a shipping rule during import, using the repository and the
 * custom attribute copying that it inherits from BaseBulker.
 */
package com.cyrinor.component.shipping.internal.impex.shippingrule;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingAction;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;

public class ShippingActionBulker extends BaseBulker<ElementShippingAction, ShippingAction>
{

    ShippingActionBulker( Transaction transaction, ImpexLogger logger, Domain domain )
    {
        super(transaction, logger, domain);
    }



    public void createShippingAction(ShippingRule shippingRule, ElementShippingAction element) {
       // An element without a type is skipped silently: no action is created and nothing is
       // logged. Otherwise the action is created on the rule, given its type, and then given the
       // element's custom attributes.
       if(element.getType() != null){
           ShippingAction shippingAction = repository.createAction(shippingRule);
           shippingAction.setType(element.getType());
           bulkCustomAttributes(element, shippingAction);
       }
    }

}
