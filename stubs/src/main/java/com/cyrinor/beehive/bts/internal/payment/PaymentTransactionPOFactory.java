/* Stand-in of the host's factory of payment transactions in the in-memory ORM. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PaymentTransactionPOFactory extends Factory
{
    public PaymentTransactionPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        PaymentTransactionPO.paymentInstrumentInfoPORelation = classDescription.getRelationDescription("paymentInstrumentInfoPO");
    }

    /** A new transaction of the payment instrument info, in the domain. */
    public PaymentTransactionPO create(Domain domain, PaymentInstrumentInfoPO paymentInstrumentInfo)
    {
        PaymentTransactionPO transaction = (PaymentTransactionPO)getEngine().getPersistenceManager().createObject(
                        new PaymentTransactionPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        transaction.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getUUID());
        transaction.setRelatedObject(PaymentTransactionPO.paymentInstrumentInfoPORelation, paymentInstrumentInfo);
        return transaction;
    }
}
