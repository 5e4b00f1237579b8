/* Stand-in of the host's factory of payment costs in the in-memory ORM. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.bts.capi.payment.PaymentConfiguration;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PaymentCostPOFactory extends Factory
{
    public PaymentCostPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** New costs of the payment configuration, in its domain. */
    public PaymentCostPO create(PaymentConfiguration configuration)
    {
        PaymentCostPO cost = (PaymentCostPO)getEngine().getPersistenceManager().createObject(
                        new PaymentCostPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        cost.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, configuration.getDomainID());
        cost.setAttributeValue(getClassDescription().getAttributeDescription("paymentConfigurationUUID"), configuration.getUUID());
        return cost;
    }
}
