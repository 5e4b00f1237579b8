/* Stand-in of the host's persistent assignment of a payment configuration to an application, in which it may be
   paid with; its key says all. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class PaymentConfigurationApplicationAssignmentPO extends ORMObject
{
    public PaymentConfigurationApplicationAssignmentPO(ORMObjectFactory factory, PaymentConfigurationApplicationAssignmentPOKey key)
    {
        super(factory, key);
    }
}
