package com.cyrinor.component.marketing.internal.cache;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Collection;
import java.util.Iterator;

/**
 * Cache Key class, used as key for the cache instance.<br>
 * Unique per application, currency and userGroups, for which cache is built.<br>
 * 
 */
public final class UserGroupPromotionCacheKey implements CacheClearKey
{
    
    private static final long serialVersionUID = 3951643050792708621L;
    
    /**
     * Hash code of the userGroups, computed once at creation.
     */
    private final int userGroupsHash;
    
    private final Collection<UserGroup> userGroups;
    
    /**
     * Creates a cache key for given userGroups.<br/>
     * 
     * @param userGroups userGroup of a current user or for which a search for valid promotion is done, not <b>null</b><br>
     */
    public UserGroupPromotionCacheKey(Collection<UserGroup> userGroups)
    {
        
        if (userGroups == null)
        {
            throw new IllegalArgumentException("UserGroups for UserGroupPromotionCacheKey cannot be null.");
        }
        
        this.userGroups = userGroups;
        // The hash is taken once here. If the caller later changes the collection, the key can no
        // longer be found in hash maps, so the collection must stay unchanged after construction.
        this.userGroupsHash = userGroups.hashCode();
    }
    
    /**
     * @return the iterator for the userGroups collection
     */
    public Iterator<UserGroup> createUserGroupsIterator()
    {
        return userGroups.iterator();
    }
    
    /**
     * @return the userGroups
     */
    public Collection<UserGroup> getUserGroups()
    {
        // The live collection is returned. Changing it changes this key's equality but not its
        // stored hash.
        return userGroups;
    }
    
    /**
     * <b>equals</b> compares content not object identity
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof UserGroupPromotionCacheKey))
        {
            return false;
        }
        
        UserGroupPromotionCacheKey that = (UserGroupPromotionCacheKey)o;
        
        // Equality follows the collection's own equals, so list keys are order sensitive ([A,B]
        // differs from [B,A]) while set keys are not.
        return that.userGroups.equals(this.userGroups);
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        return userGroupsHash;
    }
    
    /**
     * @return a detailed but nice string representation for this {@link UserGroupPromotionCacheKey}.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        for (UserGroup userGroup : userGroups)
        {
            // Each group becomes one bracketed block with no separator between groups.
            sb.append("[UserGroup.DomainID=").append(userGroup.getDomainID()).append(", ").append("UserGroup.ID=").append(userGroup.getID()).append("]");
        }
        return sb.toString();
    }
    
}
