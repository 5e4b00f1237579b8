/*
 * Builds and removes persistent slot-to-pagelet assignment records. A factory instance is
 * configured with a source pagelet and a target slot, either through the constructor or through
 * the static copy methods, which also carry over the online flag, validity dates and position of
 * an existing assignment. create(domain) then asks the persistent-object factory for a new record
 * with a fresh UUID and a position, and passes it through the inherited update. Deletion looks the
 * record up again by UUID and domain and removes the first match.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.collect.Ordering;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.PositionableComparator;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPlaceholderAssignment;
import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractAssignmentFactory;

import java.util.Collection;
import java.util.Iterator;

/**
 * Factory to create and delete assignment to a Slot.
 * 
 *
 */
public class SlotPageletAssignmentFactory extends AbstractAssignmentFactory<Slot, SlotPageletAssignmentPO>
{
    private Slot to;
    /**
     * Resolved once per instance through the naming manager and used by both create and delete.
     */
    private SlotPageletAssignmentPOFactory factory = (SlotPageletAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(SlotPageletAssignmentPO.class);

    public SlotPageletAssignmentFactory(Pagelet from, Slot to)
    {
        setFrom(from);
        this.to = to;
    }

    public Slot getTo()
    {
        return to;
    }

    public void setTo(Slot to)
    {
        this.to = to;
    }

    @Override
    public SlotPageletAssignmentPO create(Domain domain)
    {
        // Both ends must be set before create, through the constructor or setFrom/setTo; otherwise
        // it throws a RuntimeException instead of returning null.
        if (to != null && from != null)
        {
            SlotPageletAssignmentPO newAssignment = null;
            String id = UUIDMgr.getInstance().createUUIDString();

            //has position been defined? if no then take last position +1
            if (getPosition() == null)
            {
                // With no explicit position the new assignment goes one past the slot's highest
                // position. For example, existing positions 1.0, 3.5 and 2.0 give 4.5, and an
                // empty slot starts at 1.
                Ordering<SlotPageletAssignmentPO> positionableOrdering = Ordering.from(new PositionableComparator());
                // The cast needs the target to be the persistent SlotPO implementation; any other
                // Slot fails with ClassCastException.
                Collection<SlotPageletAssignmentPO> slotSubPageletAssignmentPOs = ((SlotPO)to).getSlotSubPageletAssignmentPOs();
                double position = 1;
                if (!slotSubPageletAssignmentPOs.isEmpty())
                {
                    SlotPageletAssignmentPO highestPosition = positionableOrdering.max(slotSubPageletAssignmentPOs);
                    position = highestPosition.getPosition() + 1;
                }

                newAssignment = factory.create(domain, id, position, (SlotPO)to, (PageletPO)from);
            }
            else
            {
                newAssignment = factory.create(domain, id, getPosition().doubleValue(), (SlotPO)to, (PageletPO)from);
            }
            return update(newAssignment);
        }
        else
        {
            throw new RuntimeException("Factory is not configured yet.");
        }
    }

    @Override
    public void delete(SlotPageletAssignmentPO assignment, Domain domain)
    {
        // Matching on both UUID and domain id leaves records in other domains untouched. If
        // nothing matches, delete does nothing, and at most one record is removed.
        String condition = "uuid=? and domainid=?";
        Object[] params = new Object[] {assignment.getUUID(), domain.getUUID()};
        ORMObjectCollection pageletAssignmentPOs = factory.getObjectsBySQLWhere(condition, params);
        Iterator pageletAssignmentPOsIterator = pageletAssignmentPOs.iterator();
        if (pageletAssignmentPOsIterator.hasNext())
        {
            ((SlotPageletAssignmentPO)pageletAssignmentPOsIterator.next()).remove();
        }
    }

    @Override
    public void delete(SlotPageletAssignmentPO assignment)
    {
        // Uses the assignment's own domain as the second key.
        delete(assignment, assignment.getDomain());
    }

    public static SlotPageletAssignmentFactory copy(Assignment<Pagelet, Slot> that)
    {
        // The argument must be a SlotPageletAssignmentPO. The returned factory has not stored
        // anything yet; create must still be called.
        SlotPageletAssignmentPO po = (SlotPageletAssignmentPO)that;
        SlotPageletAssignmentFactory factory = new SlotPageletAssignmentFactory(that.getFrom(), that.getTo());
        factory.setOnline(po.isOnline());
        factory.setValidFrom(po.getValidFrom());
        factory.setValidTo(po.getValidTo());
        factory.setPosition(po.getPosition());
        return factory;
    }
    
    public static SlotPageletAssignmentFactory copy(Assignment<Pagelet, Placeholder> that, Slot target)
    {
        // Copies the settings of a placeholder assignment but attaches them to the given target
        // slot instead of the placeholder.
        PageletPlaceholderAssignment po = (PageletPlaceholderAssignment) that;
        SlotPageletAssignmentFactory factory = new SlotPageletAssignmentFactory(that.getFrom(), target);
        factory.setOnline(po.isOnline());
        factory.setValidFrom(po.getValidFrom());
        factory.setValidTo(po.getValidTo());
        factory.setPosition(po.getPosition());
        return factory;
    }
}
