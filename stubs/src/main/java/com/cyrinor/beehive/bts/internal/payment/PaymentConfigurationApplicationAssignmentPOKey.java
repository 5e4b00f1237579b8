/* Stand-in of the host's primary key of the assignment of a payment configuration to an application: the UUIDs of
   the configuration and the application, and the configuration's domain. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

public class PaymentConfigurationApplicationAssignmentPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private final String paymentConfigurationUUID;
    private final String applicationUUID;
    private final String domainID;

    public PaymentConfigurationApplicationAssignmentPOKey(String paymentConfigurationUUID, String applicationUUID, String domainID)
    {
        this.paymentConfigurationUUID = paymentConfigurationUUID;
        this.applicationUUID = applicationUUID;
        this.domainID = domainID;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof PaymentConfigurationApplicationAssignmentPOKey
                        && keyAttributes().equals(((PaymentConfigurationApplicationAssignmentPOKey)o).keyAttributes());
    }

    @Override
    public int hashCode()
    {
        return keyAttributes().hashCode();
    }
}
