/*
 * Persistent object base for pagelet assignments: it reads the pagelet ID attribute and the
 * related PageletPO through two static descriptions, and leaves the from, to and assignment views
 * to subclasses. The descriptions stay null until the AbstractPageletAssignmentPOFactory
 * constructor sets them, so the accessors below depend on a factory having been built first.
 */
package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

public abstract class AbstractPageletAssignmentPO extends PersistentObjectPO implements PersistentObject
{
    public AbstractPageletAssignmentPO(ORMObjectFactory factory, AbstractPageletAssignmentPOKey key)
    {
        super(factory, key);
    }
    
    public String getFactoryName()
    {
        return this.getClass().getName();
    }
    
    /**
     * Shared by every instance and subclass, and assigned from the factory's class description by
     * name.
     */
    public static AttributeDescription pageletIDAttribute = null;
    public static RelationDescription pageletPORelation = null;
    
    public void load()
    {
        this.refresh();
    }
    
    @Override
    public void onChange()
    {
        super.onChange();
    }
    
    public String getPageletID()
    {
        String value = (String)getAttributeValue(pageletIDAttribute);
        // A null attribute value is turned into an empty string, so this getter never returns
        // null.
        return null != value ? value : "";
    }
    
    public PageletPO getPageletPO()
    {
        return (PageletPO)this.getRelatedObject(pageletPORelation);
    }
    
    public void setPageletPO(PageletPO instance)
    {
        this.setRelatedObject(pageletPORelation, instance);
    }
    
    public abstract Pagelet getFrom();
    
    public abstract Object getTo();
    
    public abstract Assignment<Pagelet, ?> getAssignment();
    
    public String getResourceSetId()
    {
        // Goes through the pagelet relation, so it depends on a PageletPO being related to this
        // assignment.
        return this.getPageletPO().getResourceSetId();
    }
}
