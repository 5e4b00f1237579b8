/* Stand-in of the host's factory of license transactions in the in-memory ORM. */
package com.cyrinor.beehive.core.internal.license.counting;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Date;

public class LicenseTransactionPOFactory extends Factory
{
    public LicenseTransactionPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    /** A new transaction of that UUID in the domain of that UUID, with the document number, type and date. */
    public LicenseTransactionPO create(String uuid, String domainID, String documentNo, String type, Date date)
    {
        LicenseTransactionPO transaction = (LicenseTransactionPO)getEngine().getPersistenceManager()
                        .createObject(new PersistentObjectPOKey(uuid), getClassDescription());
        transaction.setAttributeValue(PersistentObjectPO.domainIDAttribute, domainID);
        transaction.set("documentNo", documentNo);
        transaction.set("type", type);
        transaction.set("transactionDate", date);
        return transaction;
    }
}
