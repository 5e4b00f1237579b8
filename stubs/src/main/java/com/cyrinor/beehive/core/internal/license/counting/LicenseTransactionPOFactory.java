/* Stand-in of the host server's factory of license transactions. */
package com.cyrinor.beehive.core.internal.license.counting;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Date;

public class LicenseTransactionPOFactory extends Factory
{
    public LicenseTransactionPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A transaction of the type in the domain, with its document number, made at the date. */
    public LicenseTransactionPO create(String uuid, String domainID, String documentNo, String type, Date creationDate)
    {
        ORMObject transaction = getEngine().getPersistenceManager().createObject(new LicenseTransactionPOKey(uuid),
                        getClassDescription());
        transaction.setAttributeValue(getClassDescription().getAttributeDescription("domainID"), domainID);
        transaction.setAttributeValue(getClassDescription().getAttributeDescription("documentNo"), documentNo);
        transaction.setAttributeValue(getClassDescription().getAttributeDescription("type"), type);
        transaction.setAttributeValue(getClassDescription().getAttributeDescription("creationDate"), creationDate);
        return (LicenseTransactionPO)transaction;
    }
}
