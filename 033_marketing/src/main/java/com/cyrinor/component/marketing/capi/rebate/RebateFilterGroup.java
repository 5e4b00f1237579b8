package com.cyrinor.component.marketing.capi.rebate;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Iterator;

/**
 * A group of products or categories that a rebate condition or action includes or excludes, or that an
 * application excludes from all promotions.
 */
public interface RebateFilterGroup extends PersistentObject
{
    /**
     * The type of the objects of a filter group.
     */
    public enum FilterObjectType
    {
        /**
         * The group's getter and setter hold this type as a string, not as the enum.
         */
        PRODUCT, CATEGORY
    }

    /**
     * What a filter group belongs to.
     */
    public enum Scope
    {
        ACTION, CONDITION, APPLICATION
    }

    public boolean isExclusion();
    public void setExclusion(boolean aFlag);
    /**
     * Held as a string although FilterObjectType lists the values; the repository has overloads
     * taking either form.
     */
    public String getFilterObjectType();
    public void setFilterObjectType(String aValue);
    /**
     * Held as a string, while RebateFilterGroupRepository.setScope takes the Scope enum.
     */
    public String getScope();
    public void setScope(String aValue);
    public void setScopeNull(boolean aFlag);
    /** Adds the objects of the IDs to the group. */
    public void addObjectIDs(java.util.Iterator<String> ids);
    public void setApplicationUUID(String aValue);
    public void removeObjectIDs(Iterator<String> ids);
    public void removeAllFilterObjectAssignments();
    public Iterator<? extends PersistentObject> createObjectsIterator();
}
