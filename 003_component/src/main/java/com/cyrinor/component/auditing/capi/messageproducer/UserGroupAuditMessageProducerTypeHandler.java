package com.cyrinor.component.auditing.capi.messageproducer;

import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;

import java.util.Map;

/**
 * Tells the audit of user groups about the user groups of one type that belong to a business object (e.g. the
 * target group of a price list): the business object, its audit reference and its part of the description.
 */
public interface UserGroupAuditMessageProducerTypeHandler
{
    /**
     * The type of user group that the handler knows.
     */
    String getTypeID();

    /**
     * Tells whether the group belongs to a business object of this handler's type.
     */
    boolean isBOOwnedUserGroup(UserGroupPO userGroup);

    Object getBO(UserGroupPO userGroup) throws IllegalArgumentException;

    AuditObjectRef<?> getBORef(UserGroupPO userGroup) throws IllegalArgumentException;

    /**
     * Adds this handler's entries to the caller's map in place.
     */
    void addDescriptionParameters(Map<String, String> targetMap, UserGroupPO userGroup) throws IllegalArgumentException;
}
