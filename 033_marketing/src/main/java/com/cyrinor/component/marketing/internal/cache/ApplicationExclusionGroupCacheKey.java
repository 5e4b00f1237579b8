/*
 * Serializable cache key of an application UUID and a filter object type; two keys are equal when
 * both parts are equal.
 */
package com.cyrinor.component.marketing.internal.cache;

import java.io.Serializable;
import java.util.Objects;

/**
 * Cache key of the application exclusion groups: one group per application and filter object type.
 */
public final class ApplicationExclusionGroupCacheKey implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String applicationUUID;

    private final String filterObjectType;

    public ApplicationExclusionGroupCacheKey(String applicationUUID, String filterObjectType)
    {
        this.applicationUUID = applicationUUID;
        this.filterObjectType = filterObjectType;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ApplicationExclusionGroupCacheKey))
        {
            return false;
        }
        ApplicationExclusionGroupCacheKey that = (ApplicationExclusionGroupCacheKey)o;
        // Objects.equals lets either part be null, and two keys with null in the same part are
        // equal; hashCode hashes the same two fields, so equal keys hash alike.
        return Objects.equals(applicationUUID, that.applicationUUID)
                        && Objects.equals(filterObjectType, that.filterObjectType);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(applicationUUID, filterObjectType);
    }

    @Override
    public String toString()
    {
        // Both parts joined by a slash, for example A/B for application UUID A and type B.
        return applicationUUID + "/" + filterObjectType;
    }
}
