/* Stand-in of the host's factory of payment instrument infos in the in-memory ORM. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PaymentInstrumentInfoPOFactory extends Factory
{
    public PaymentInstrumentInfoPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        PaymentInstrumentInfoPO.lineItemCtnrPORelation = classDescription.getRelationDescription("lineItemCtnrPO");
    }

    /** A new payment instrument info of the domain. */
    public PaymentInstrumentInfoPO create(Domain domain)
    {
        PaymentInstrumentInfoPO info = (PaymentInstrumentInfoPO)getEngine().getPersistenceManager().createObject(
                        new PaymentInstrumentInfoPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        info.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getUUID());
        return info;
    }

    public PaymentInstrumentInfoPO getObjectByPrimaryKey(PaymentInstrumentInfoPOKey key)
    {
        return (PaymentInstrumentInfoPO)getObjectByPrimaryKeyObject(key);
    }

    public void remove(PaymentInstrumentInfoPOKey key)
    {
        PaymentInstrumentInfoPO info = getObjectByPrimaryKey(key);
        if (info != null)
        {
            info.remove();
        }
    }
}
