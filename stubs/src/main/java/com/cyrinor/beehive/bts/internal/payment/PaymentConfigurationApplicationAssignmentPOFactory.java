/* Stand-in of the host's factory of the assignments of payment configurations to applications in the in-memory
   ORM. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.bts.capi.payment.PaymentConfiguration;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PaymentConfigurationApplicationAssignmentPOFactory extends Factory
{
    public PaymentConfigurationApplicationAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** Assigns the payment configuration to the application. */
    public PaymentConfigurationApplicationAssignmentPO create(PaymentConfiguration configuration, Application application)
    {
        return getEngine().getPersistenceManager().createObject(new PaymentConfigurationApplicationAssignmentPOKey(
                        configuration.getUUID(), application.getUUID(), configuration.getDomainID()), getClassDescription());
    }

    public PaymentConfigurationApplicationAssignmentPO getObjectByPrimaryKey(PaymentConfigurationApplicationAssignmentPOKey key)
    {
        return (PaymentConfigurationApplicationAssignmentPO)getObjectByPrimaryKeyObject(key);
    }
}
