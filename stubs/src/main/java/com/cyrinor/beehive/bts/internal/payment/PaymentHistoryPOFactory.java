/* Stand-in of the host's factory of payment history entries in the in-memory ORM. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PaymentHistoryPOFactory extends Factory
{
    public PaymentHistoryPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        PaymentHistoryPO.paymentTransactionPORelation = classDescription.getRelationDescription("paymentTransactionPO");
    }

    /** A new history entry of the payment transaction, in the domain. */
    public PaymentHistoryPO create(Domain domain, PaymentTransactionPO paymentTransaction)
    {
        PaymentHistoryPO history = (PaymentHistoryPO)getEngine().getPersistenceManager().createObject(
                        new PaymentHistoryPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        history.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getUUID());
        history.setRelatedObject(PaymentHistoryPO.paymentTransactionPORelation, paymentTransaction);
        return history;
    }
}
