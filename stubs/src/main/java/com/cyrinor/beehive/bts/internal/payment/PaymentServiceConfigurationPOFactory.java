/* Stand-in of the host's factory of payment service configurations in the in-memory ORM. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PaymentServiceConfigurationPOFactory extends Factory
{
    public PaymentServiceConfigurationPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new payment service configuration of the ID in the domain. */
    public PaymentServiceConfigurationPO create(Domain domain, String id)
    {
        PaymentServiceConfigurationPO configuration = (PaymentServiceConfigurationPO)getEngine().getPersistenceManager()
                        .createObject(new PaymentServiceConfigurationPOKey(UUIDMgr.getInstance().createUUIDString()),
                                        getClassDescription());
        configuration.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getUUID());
        configuration.setAttributeValue(getClassDescription().getAttributeDescription("ID"), id);
        return configuration;
    }

    public PaymentServiceConfigurationPO getObjectByPrimaryKey(PaymentServiceConfigurationPOKey key)
    {
        return (PaymentServiceConfigurationPO)getObjectByPrimaryKeyObject(key);
    }

    /** The payment service configuration of the ID in the domain, or null. */
    public PaymentServiceConfigurationPO getByDomainAndID(Domain domain, String id)
    {
        for (Object configuration : getObjectsBySQLWhere("domainID=? and ID=?", new Object[] { domain.getUUID(), id }))
        {
            return (PaymentServiceConfigurationPO)configuration;
        }
        return null;
    }

    public void remove(PaymentServiceConfigurationPOKey key)
    {
        PaymentServiceConfigurationPO configuration = getObjectByPrimaryKey(key);
        if (configuration != null)
        {
            configuration.remove();
        }
    }
}
