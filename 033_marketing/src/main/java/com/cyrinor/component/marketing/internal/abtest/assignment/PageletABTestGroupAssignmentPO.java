/*
 * Persistent assignment row that joins one pagelet to one A/B test group and also acts as its own
 * resolver. The pagelet side is read through the inherited pagelet relation and the group side
 * through testGroupPORelation. As a result getFrom, resolveFrom and getPagelet return the same
 * object, and so do getTo and resolveTo.
 */
package com.cyrinor.component.marketing.internal.abtest.assignment;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.assignment.PageletABTestGroupAssignment;
import com.cyrinor.component.marketing.internal.abtest.ABTestGroupPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractPositionableValidityPeriodPageletAssignmentPO;

/**
 * Assignment class for the Many-To-Many assignment of pagelets to A/B test groups.
 * 
 */
@SuppressWarnings("javadoc")
public class PageletABTestGroupAssignmentPO extends AbstractPositionableValidityPeriodPageletAssignmentPO
                implements PageletABTestGroupAssignment, Resolver<Pagelet, ABTestGroup>
{
    /**
     * Both descriptions stay null until a PageletABTestGroupAssignmentPOFactory is constructed and
     * fills them from its class description. Before that, reading the group ID or the group passes
     * null to the attribute and relation accessors.
     */
    public static AttributeDescription abTestGroupIDAttribute = null;
    public static RelationDescription testGroupPORelation = null;

    public PageletABTestGroupAssignmentPO(ORMObjectFactory orm, PageletABTestGroupAssignmentPOKey objectKey)
    {
        super(orm, objectKey);
    }

    public String getFactoryName()
    {
        // Yields the same string as PageletABTestGroupAssignmentPOFactory.FACTORY_NAME.
        return getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    public String getAbTestGroupID()
    {
        String value = (String)getAttributeValue(abTestGroupIDAttribute);
        // A missing group ID is reported as an empty string, so getToReferenceString never returns
        // null.
        return value != null ? value : "";
    }

    public ABTestGroupPO getTestGroupPO()
    {
        return (ABTestGroupPO)getRelatedObject(testGroupPORelation);
    }

    public void setTestGroupPO(ABTestGroupPO instance)
    {
        setRelatedObject(testGroupPORelation, instance);
    }

    @Override
    public Pagelet getPagelet()
    {
        return getPageletPO();
    }

    @Override
    public Pagelet resolveFrom()
    {
        return getPagelet();
    }

    public String getFromReferenceString()
    {
        return getPageletID();
    }

    @Override
    public Pagelet getFrom()
    {
        return getPagelet();
    }

    // //////////////////////////////
    // for interface Assignment
    // //////////////////////////////

    public String getToReferenceString()
    {
        return getAbTestGroupID();
    }

    public Resolver<? extends Pagelet, ? extends ABTestGroup> getResolver()
    {
        // The object resolves itself, which is why setResolver has nothing to store.
        return this;
    }

    public void setResolver(Resolver<? extends Pagelet, ? extends ABTestGroup> resolver)
    {
        // not supported in this class
    }

    @Override
    public ABTestGroup resolveTo()
    {
        return getTestGroupPO();
    }

    @Override
    public ABTestGroup getTo()
    {
        return getTestGroupPO();
    }

    @Override
    public Assignment<Pagelet, ABTestGroup> getAssignment()
    {
        return this;
    }
}
