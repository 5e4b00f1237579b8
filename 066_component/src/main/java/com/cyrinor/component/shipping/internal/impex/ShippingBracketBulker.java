/*
 * Creates one charge-plan bracket for an imported bracket element: the repository is chosen by the
 * charge-plan type, the bracket is created with zero starting values in the element's currency,
 * and then the element's custom attributes are copied onto it. The caller passes the already
 * existing plan together with its type, and the plan's concrete class must match the class that
 * the chosen repository casts it to.
 */
package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ItemCountShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ItemCountShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.ShippingChargePlanBracket;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.FlatRateShippingChargePlanPO;

import java.math.BigDecimal;

/**
 * This class imports a shippingBracket and its associated reference objects to
 * the business object framework.
 */
public class ShippingBracketBulker extends BaseBulker<ElementBracket, ShippingChargePlanBracket>
{
    /**
     * Constructor a new shipping bracket bulker.
     */
    ShippingBracketBulker(Transaction transaction, ImpexLogger logger, Domain domain)
    {
        super(transaction, logger, domain);
    }
    
    public ShippingChargePlanBracket create(ElementBracket bracket,
                    ShippingChargePlan shippingChargePlan, ShippingChargePlan.Type shippingChargePlanType)
                                    throws ImportException
    {
        // The repository is looked up by plan type, and the instanceof tests below choose the
        // matching createBracket overload.
        ShippingChargePlanRepository repository = provider.getRepositoryByType(shippingChargePlanType);
        
        Object shippingBracket = null;
        // Without a currency no bracket is created, nothing is logged, and null is returned.
        if (bracket.getCurrency() != null)
        {             
            // One zero amount in the bracket's currency is reused for every monetary starting
            // value, for example both amount arguments of the flat-rate and value-based brackets.
            Money amountAttribute = new Money(bracket.getCurrency(),"0");

            // Each branch casts the plan to the class its repository expects, so a plan whose
            // class does not match the type throws ClassCastException.
            if (repository instanceof FlatRateShippingChargePlanRepository)
            {
                FlatRateShippingChargePlanRepository chargePlanRepo = (FlatRateShippingChargePlanRepository)repository;
                shippingBracket = chargePlanRepo.createBracket((FlatRateShippingChargePlanPO)shippingChargePlan, bracket.getCurrency(), amountAttribute, amountAttribute);
            }

            if (repository instanceof ItemCountShippingChargePlanRepository)
            {
                ItemCountShippingChargePlanRepository chargePlanRepo = (ItemCountShippingChargePlanRepository)repository;
                // An item-count bracket starts with a zero amount and an item count of 0.
                shippingBracket = chargePlanRepo.createBracket((ItemCountShippingChargePlan)shippingChargePlan, bracket.getCurrency(), amountAttribute, 0);
            }            if (repository instanceof ValueBasedShippingChargePlanRepository)
            {
                ValueBasedShippingChargePlanRepository chargePlanRepo = (ValueBasedShippingChargePlanRepository)repository;
                // A value-based bracket starts with zero for both of its amounts.
                shippingBracket = chargePlanRepo.createBracket((ValueBasedShippingChargePlan)shippingChargePlan, bracket.getCurrency(), amountAttribute, amountAttribute);
            }


            if (repository instanceof WeightBasedShippingChargePlanRepository)
            {
                WeightBasedShippingChargePlanRepository chargePlanRepo = (WeightBasedShippingChargePlanRepository)repository;
                // A weight-based bracket starts with a zero amount and a quantity of 0 in the unit
                // code "unitCode", as written here.
                shippingBracket = chargePlanRepo.createBracket((WeightBasedShippingChargePlan)shippingChargePlan, bracket.getCurrency(), amountAttribute, new Quantity(new BigDecimal(0),"unitCode"));
            }

            // Custom attributes are copied only after the bracket exists, and the cast requires
            // the created bracket to be an ExtensibleObject.
            bulkCustomAttributes(bracket, (ExtensibleObject)shippingBracket);
        }
        // The result is null when the currency is missing or when no repository test matched.
        return (ShippingChargePlanBracket)shippingBracket;
    }
}
