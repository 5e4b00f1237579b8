/*
 * Creates, updates and removes the persistent assignments that link a child pagelet entry point to
 * its parent. EntryPointParentAssignmentStrategy.getAssignmentFactory builds it with the from side
 * as child and the to side as parent. That strategy also supplies a positionable helper keyed on
 * the parent's ID column, which is used to place an assignment one step past the highest existing
 * position. An explicit position set through setPosition is honoured only by update.
 */
package com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;

public class EntryPointParentAssignmentFactory implements AssignmentFactory<PageletEntryPointParentAssignmentPO>
{
    private PageletEntryPointPO parent;
    private PageletEntryPointPO child;
    private PageletEntryPointParentAssignmentPOFactory factory;
    /**
     * Explicit position for update; null means none was set, so update appends after the current
     * maximum instead. create never reads it.
     */
    private Double position;
    private EntryPointParentAssignmentStrategy entryPointParentAssignmentStrategy;
    
    public EntryPointParentAssignmentFactory(PageletEntryPointPO child, PageletEntryPointPO parent, EntryPointParentAssignmentStrategy entryPointParentAssignmentStrategy)
    {
        this.parent = parent;
        this.child = child;
        // The PO factory is looked up by PO class and cast, so the registered factory must be a
        // PageletEntryPointParentAssignmentPOFactory or construction throws ClassCastException.
        this.factory = (PageletEntryPointParentAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PageletEntryPointParentAssignmentPO.class);
        this.entryPointParentAssignmentStrategy = entryPointParentAssignmentStrategy;
    }
    
    /*
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentFactory#create(com.cyrinor.beehive.core.capi.domain.Domain)
     */
    @SuppressWarnings("unchecked")
    @Override
    public PageletEntryPointParentAssignmentPO create(Domain d)
    {
        PositionableHelper<PageletEntryPointPO, PageletEntryPointParentAssignmentPO> posHelper = null;
        EntryPointParentAssignmentStrategy noGenericsStrategy = entryPointParentAssignmentStrategy;
        
        // The helper is built with the parent as context object and the parentEntryPointID column,
        // so its maximum covers that parent's assignments in domain d.
        posHelper = noGenericsStrategy.<PageletEntryPointPO, PageletEntryPointParentAssignmentPO> getPositionableHelper(parent, d);
        
        double max = posHelper.getMaxPosition();

        // The new assignment goes last: with existing positions 1.0, 2.0 and 5.0 the maximum is
        // 5.0 and the new one gets 6.0.
        return factory.create(d, max + 1.0, parent, child);
    }

    /*
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentFactory#delete(com.cyrinor.component.foundation.capi.assignment.Assignment, com.cyrinor.beehive.core.capi.domain.Domain)
     */
    @Override
    public void delete(PageletEntryPointParentAssignmentPO assignment, Domain d)
    {
        // Removing an assignment needs no domain, so this overload just delegates.
        this.delete(assignment);
    }

    /*
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentFactory#delete(com.cyrinor.component.foundation.capi.assignment.Assignment)
     */
    @Override
    public void delete(PageletEntryPointParentAssignmentPO assignment)
    {
        // Skipping already removed assignments lets delete be called twice on the same object
        // without removing it again.
        if (!assignment.isRemoved())
        {
            assignment.remove();
        }
    }

    /*
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentFactory#update(com.cyrinor.component.foundation.capi.assignment.Assignment)
     */
    @SuppressWarnings("unchecked")
    @Override
    public PageletEntryPointParentAssignmentPO update(PageletEntryPointParentAssignmentPO assignment)
    {
        PageletEntryPoint oldParent = assignment.getParentEntryPoint();
        PageletEntryPoint oldChild = assignment.getSubEntryPoint();
        
        // Each relation is written only when it differs from the stored one, so an unchanged end
        // is left as it is.
        if (!oldParent.equals(parent)) 
        {
            assignment.setParentEntryPoint(parent);
        }
        
        if (!oldChild.equals(child)) 
        {
            assignment.setSubEntryPoint(child);
        }
        
        // An explicit position wins. Otherwise, if there is a parent, the assignment moves after
        // that parent's current maximum, taken in the assignment's own domain. If neither applies,
        // the stored position is kept.
        if (position != null) 
        {
            assignment.setPosition(position);
        } 
        else if (parent != null) 
        {
            PositionableHelper<PageletEntryPointPO, PageletEntryPointParentAssignmentPO> posHelper = null;
            EntryPointParentAssignmentStrategy noGenericsStrategy = entryPointParentAssignmentStrategy;
            
            posHelper = (PositionableHelper<PageletEntryPointPO, PageletEntryPointParentAssignmentPO>) noGenericsStrategy.<PageletEntryPointPO, PageletEntryPointParentAssignmentPO> getPositionableHelper(parent, assignment.getDomain());
            
            double max = posHelper.getMaxPosition();
            
            // With a maximum of 4.0 the assignment is placed at 5.0.
            assignment.setPosition(max + 1.0);
        }
        return assignment;
    }

    // [+] getters and setters
    
    
    /**
     * @return the position
     */
    public Double getPosition()
    {
        return position;
    }

    /**
     * @param position the position to set
     */
    public void setPosition(Double position)
    {
        this.position = position;
    }
    
    // [-] getters and setters
}
