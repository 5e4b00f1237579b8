/*
 * Turns a consumer group persistent object into a customer segment business object by wrapping it
 * in ORMCustomerSegmentBOImpl. The wrapper also gets the segment repository and the consumer
 * group, user group and user managers given once at construction. The mapper keeps no other state,
 * so one instance can serve any number of resolve calls.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBORepository;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroupMgr;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupPO;

import java.util.Objects;

/**
 * This class resolves a {@link ConsumerGroupPO} to the associated {@link CustomerSegmentBO}.
 */
public class ConsumerGroupPOToCustomerSegmentBOMapper implements ObjectMapper<ConsumerGroupPO, CustomerSegmentBO>
{
    /**
     * Collaborators handed to every segment this mapper creates; they are final and checked for
     * null in the constructor, so resolve passes them on without checks of its own.
     */
    private final CustomerSegmentBORepository repository;
    private final ConsumerGroupMgr            consumerGroupMgr;
    private final UserGroupMgr                userGroupMgr;
    private final UserMgr                     userMgr;

    /**
     * @param repository
     * @param consumerGroupMgr
     * @param userGroupMgr
     * @param userMgr
     */
    public ConsumerGroupPOToCustomerSegmentBOMapper(CustomerSegmentBORepository repository,
                                                    ConsumerGroupMgr consumerGroupMgr,
                                                    UserGroupMgr userGroupMgr, 
                                                    UserMgr userMgr)
    {
        // Each argument is checked before any field is set, so a null collaborator fails here with
        // a NullPointerException naming it rather than later inside a segment method.
        super();
        Objects.requireNonNull(repository, "CustomerSegmentBORepository cannot be null!");
        Objects.requireNonNull(consumerGroupMgr, "ConsumerGroupMgr cannot be null!");
        Objects.requireNonNull(userGroupMgr, "UserGroupMgr cannot be null!");
        Objects.requireNonNull(userMgr, "UserMgr cannot be null!");
        this.repository = repository;
        this.consumerGroupMgr = consumerGroupMgr;
        this.userGroupMgr = userGroupMgr;
        this.userMgr = userMgr;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.beehive.core.capi.util.ObjectMapper#resolve(java.lang.Object)
     */
    @Override
    public CustomerSegmentBO resolve(ConsumerGroupPO source)
    {
        // A new segment object is built on every call, even for the same source; nothing is
        // cached, so two resolves of one ConsumerGroupPO give two distinct instances.
        ORMCustomerSegmentBOImpl customerSegmentBO = new ORMCustomerSegmentBOImpl(repository, consumerGroupMgr, 
                                                                                  userGroupMgr, 
                                                                                  userMgr, 
                                                                                  source);
        return customerSegmentBO;
    }

}
