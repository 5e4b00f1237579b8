package com.cyrinor.component.pricing.capi.provider;

import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupReference;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Each instance of this class holds the user groups which didn't got a product price.
 *
 */
public class PriceListMissCacheEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * User groups are held as references, not as UserGroup objects, so the event stays
     * serializable. Equal references are stored only once.
     */
    private Set<UserGroupReference> userGroups = new HashSet<>();

    /**
     * Create a price miss cache event with the given user group.
     *
     * @param userGroup
     *            the user group
     */
    public PriceListMissCacheEvent(UserGroup userGroup) {
        super();
        userGroups.add(UserGroupReference.fromUserGroup(userGroup));
    }

    /**
     * Add a user group to the cache event.
     *
     * @param userGroup
     *            an additional user group for this price miss event.
     */
    public void addUserGroup(UserGroup userGroup) {
        userGroups.add(UserGroupReference.fromUserGroup(userGroup));
    }

    /**
     * Gets the user group set.
     *
     * @return the user group set
     */
    public Set<UserGroupReference> getUserGroups() {
        return userGroups;
    }
}
