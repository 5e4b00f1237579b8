package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;

import java.util.Date;

/**
 * Base class of the factories of pagelet assignments: the pagelet assigned from, and the position,
 * validity period and online flag that a created or updated assignment takes (a position that is not
 * set lets the subclass place the assignment after the others; an unset flag or period keeps the
 * assignment's own).
 */
public abstract class AbstractAssignmentFactory<S, T extends PageletAssignment<S>> implements AssignmentFactory<T>
{
    protected Pagelet from;
    /**
     * Boxed so that null means not set. The setters take primitives, so once a value is set it
     * cannot be reset to null.
     */
    private Double position;
    private Date validFrom;
    private Date validTo;
    private Boolean active;

    public Pagelet getFrom()
    {
        return from;
    }

    public void setFrom(Pagelet from)
    {
        this.from = from;
    }

    /** The position of the assignment, or null to place it after the others. */
    public Double getPosition()
    {
        return position;
    }

    public void setPosition(double position)
    {
        this.position = position;
    }

    public Date getValidFrom()
    {
        return validFrom;
    }

    public void setValidFrom(Date validFrom)
    {
        this.validFrom = validFrom;
    }

    public Date getValidTo()
    {
        return validTo;
    }

    public void setValidTo(Date validTo)
    {
        this.validTo = validTo;
    }

    /** The online flag of the assignment, or null to keep the assignment's own. */
    public Boolean isActive()
    {
        return active;
    }

    /**
     * Sets the field that isActive reads.
     */
    public void setOnline(boolean online)
    {
        this.active = online;
    }

    /** Gives the assignment the validity period and the online flag (and the position, if set). */
    @Override
    public T update(T assignment)
    {
        // Null dates keep the assignment's own, so this factory cannot clear a validity bound.
        if (validFrom != null)
        {
            assignment.setValidFrom(validFrom);
        }
        if (validTo != null)
        {
            assignment.setValidTo(validTo);
        }
        if (active != null)
        {
            assignment.setActive(active);
        }
        if (position != null)
        {
            assignment.setPosition(position);
        }
        // Returns the same object it was given, changed in place.
        return assignment;
    }
}
