/* Stand-in of the host's factory of payment configurations in the in-memory ORM. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.bts.capi.payment.PaymentConfiguration;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collection;

public class PaymentConfigurationPOFactory extends Factory
{
    public PaymentConfigurationPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new payment configuration of the ID in the domain, for the payment service of the ID. */
    public PaymentConfigurationPO create(Domain domain, String id, String paymentServiceID)
    {
        PaymentConfigurationPO configuration = (PaymentConfigurationPO)getEngine().getPersistenceManager().createObject(
                        new PaymentConfigurationPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        configuration.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getUUID());
        configuration.setAttributeValue(getClassDescription().getAttributeDescription("ID"), id);
        configuration.setPaymentServiceID(paymentServiceID);
        return configuration;
    }

    public PaymentConfigurationPO getObjectByPrimaryKey(PaymentConfigurationPOKey key)
    {
        return (PaymentConfigurationPO)getObjectByPrimaryKeyObject(key);
    }

    /** The payment configurations of the domain of the UUID. */
    @SuppressWarnings("unchecked")
    public Collection<PaymentConfiguration> getObjectsByDomainID(String domainID)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, ExtensibleObjectPO.domainIDAttribute,
                        getClassDescription());
    }

    public void remove(PaymentConfigurationPOKey key)
    {
        PaymentConfigurationPO configuration = getObjectByPrimaryKey(key);
        if (configuration != null)
        {
            configuration.remove();
        }
    }
}
