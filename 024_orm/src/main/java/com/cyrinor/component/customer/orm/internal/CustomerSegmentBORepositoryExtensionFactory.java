/*
 * Creates the customer segment repository extension for a RepositoryBO, registered under the ID
 * "CustomerSegmentBORepository". On each createExtension call it looks up, from NamingMgr at that
 * moment, the consumer group, user group and user managers and the ConsumerGroupPO factory. It
 * hands them, with the extended repository, to a new ORMCustomerSegmentBORepositoryImpl.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroupMgr;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupPO;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupPOFactory;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Customer Segment repository extension factory.
 */
public class CustomerSegmentBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    private static final Class<?> EXTENSION_CLASS = ORMCustomerSegmentBORepositoryImpl.class;

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#createExtension(com.cyrinor.
     * beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO extendedObject)
    {
        // Managers are fetched on each call rather than cached in fields, so each extension gets
        // whatever NamingMgr returns at its creation time.
        ConsumerGroupMgr consumerGroupMgr = NamingMgr.getManager(ConsumerGroupMgr.class);
        UserGroupMgr userGroupMgr = NamingMgr.getManager(UserGroupMgr.class);
        UserMgr userMgr = NamingMgr.getManager(UserMgr.class);

        // The warning suppression covers this assignment of the looked-up factory to
        // ConsumerGroupPOFactory.
        @SuppressWarnings("unchecked")
        ConsumerGroupPOFactory consumerGroupPOFactory = NamingMgr.getInstance()
                        .lookupFactory(ConsumerGroupPO.class);

        return new ORMCustomerSegmentBORepositoryImpl("CustomerSegmentBORepository", extendedObject, consumerGroupMgr,
                consumerGroupPOFactory, userGroupMgr, userMgr);
    }

    public String getExtensionID()
    {
        return "CustomerSegmentBORepository";
    }
}
