/*
 * Store of rebate filter groups: it creates and removes them, assigns them to and from conditions
 * and actions, and finds them by the ID of their condition or action. Application-wide exclusion
 * groups are keyed by filter object type and application UUID instead of by a condition or action.
 * A site domain is held through getSite and setSite. Further lookups return the product or
 * category IDs of an action or condition directly, split by an exclusion flag.
 */
package com.cyrinor.component.marketing.capi.rebate;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup.FilterObjectType;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup.Scope;
import java.util.Iterator;

/**
 * Creates, finds and assigns the filter groups (product and category inclusions and exclusions) of rebate conditions and actions.
 */
public interface RebateFilterGroupRepository
{
    /**
     * Assignment and removal come in separate methods for actions and for conditions, taking the
     * group and its target.
     */
    public void assignFilterGroupToAction(RebateFilterGroup group, Action action);
    public void assignFilterGroupToCondition(RebateFilterGroup group, Condition condition);
    public void removeFilterGroupFromAction(RebateFilterGroup group, Action action);
    public void removeFilterGroupFromCondition(RebateFilterGroup group, Condition condition);
    public RebateFilterGroup createFilterGroup();
    /**
     * Eight typed lookups cover each mix of category or product, inclusion or exclusion, and
     * action or condition. getFilterGroupsByActionID and getFilterGroupsByConditionID are the
     * untyped forms.
     */
    public Iterator<RebateFilterGroup> getCategoryExclusionGroupsByActionID(String id);
    public Iterator<RebateFilterGroup> getCategoryExclusionGroupsByConditionID(String id);
    public Iterator<RebateFilterGroup> getCategoryInclusionGroupsByActionID(String id);
    public Iterator<RebateFilterGroup> getCategoryInclusionGroupsByConditionID(String id);
    public RebateFilterGroup getFilterGroupByID(String id);
    public Iterator<RebateFilterGroup> getFilterGroupsByActionID(String id);
    public Iterator<RebateFilterGroup> getFilterGroupsByConditionID(String id);
    public Iterator<RebateFilterGroup> getProductExclusionGroupsByActionID(String id);
    public Iterator<RebateFilterGroup> getProductExclusionGroupsByConditionID(String id);
    public Iterator<RebateFilterGroup> getProductInclusionGroupsByActionID(String id);
    public Iterator<RebateFilterGroup> getProductInclusionGroupsByConditionID(String id);
    public void removeFilterGroupByID(String id);
    public void removeFilterGroup(RebateFilterGroup group);
    /**
     * Each create and get of an application exclusion group comes in two overloads: one takes the
     * filter object type as a String, the other as the FilterObjectType enum.
     */
    public RebateFilterGroup createApplicationExclusionGroup(String filterObjectType, String applicationUUID);
    public RebateFilterGroup getApplicationExclusionGroup(FilterObjectType filterObjectType, String applicationUUID);
    public RebateFilterGroup createApplicationExclusionGroup(FilterObjectType filterObjectType, String applicationUUID);
    public RebateFilterGroup getApplicationExclusionGroup(String filterObjectType, String applicationUUID);
    public Domain getSite();
    public void setSite(Domain site);
    /**
     * The boolean picks between the IDs held in exclusion groups and those held in inclusion
     * groups of the action or condition.
     */
    public Iterator<String> getProductIDsByActionID(String actionID, boolean exclusion);
    public Iterator<String> getCategoryIDsByActionID(String actionID, boolean exclusion);
    public Iterator<String> getProductIDsByConditionID(String conditionID, boolean exclusion);
    public Iterator<String> getCategoryIDsByConditionID(String conditionID, boolean exclusion);
    public void unassignRebateFilterGroup(RebateFilterGroup group);
    /**
     * Here the scope is set with the Scope enum, while the group's own setScope takes a String.
     */
    public void setScope(RebateFilterGroup rebateFilterGroup, Scope scope);
    public void deleteObjectAssignmentByObjectID(String objectID);
    public Iterator<? extends PersistentObject> createObjectsIteratorForRebateFilterGroup( RebateFilterGroup rebateFilterGroup);
}
