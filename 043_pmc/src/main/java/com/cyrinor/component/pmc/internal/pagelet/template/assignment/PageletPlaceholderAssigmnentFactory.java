/*
 * Builds and removes persistent pagelet-to-placeholder assignments. The constructor fetches the PO
 * factory from NamingMgr and records the source pagelet and target placeholder. Callers can then
 * adjust position, activity and validity through inherited setters before create turns these
 * settings into a new assignment PO. When no position was set, create places the new assignment
 * after the placeholder's existing ones. delete finds the stored PO by UUID and domain and removes
 * it, and copy seeds a new factory from an existing assignment's settings.
 */
package com.cyrinor.component.pmc.internal.pagelet.template.assignment;

import com.google.common.collect.Ordering;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.PositionableComparator;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPlaceholderAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractAssignmentFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;

import java.util.Collection;
import java.util.Iterator;

/**
 * Factory to create and delete assignments of pagelets to placeholders.
 */
public class PageletPlaceholderAssigmnentFactory
                extends AbstractAssignmentFactory<Placeholder, PageletPlaceholderAssignment>
{
    /**
     * PO factory obtained once in the constructor; every create and delete goes through it.
     */
    private PageletPlaceholderAssignmentPOFactory factory;
    /**
     * Target placeholder; create casts it to AbstractPlaceholderPO, so it must be one of those
     * persistent objects.
     */
    private Placeholder to;

    /**
     * Instantiates a new pagelet placeholder assignmnet factory.
     * 
     * @param from
     *            the from
     * @param to
     *            the to
     */
    public PageletPlaceholderAssigmnentFactory(Pagelet from, Placeholder to)
    {
        // Must run before create or delete, which both use this factory.
        factory = (PageletPlaceholderAssignmentPOFactory) NamingMgr.getInstance()
                        .lookupFactory(PageletPlaceholderAssignmentPO.class);
        this.to = to;
        // Inherited setter; create later casts the stored source to PageletPO.
        setFrom(from);
    }

    /**
     * Sets the to.
     * 
     * @param to
     *            the to to set
     */
    public void setTo(Placeholder to)
    {
        this.to = to;
    }

    /**
     * Creates the assignment in the given domain. Without an explicit position the assignment is placed after the
     * last existing assignment of the placeholder.
     * 
     * @param domain
     *            the domain
     * @return the pagelet placeholder assignment po
     */
    @Override
    public PageletPlaceholderAssignmentPO create(Domain domain)
    {
        PageletPlaceholderAssignmentPO ret = null;
        // This UUID becomes the assignment's id attribute; the factory overload used below
        // generates a separate UUID for the primary key.
        String id = UUIDMgr.getInstance().createUUIDString();
        // Without a position the assignment is appended: for example, existing positions 1.0 and
        // 2.5 give 3.5, and an empty placeholder gives 1.0.
        if (getPosition() == null)
        {
            Ordering<PageletPlaceholderAssignmentPO> positionableOrdering =
                            Ordering.from(new PositionableComparator());
            Collection<PageletPlaceholderAssignmentPO> placeholderAssignmentPOs =
                            ((AbstractPlaceholderPO) to).getPlaceholderAssignmentPOs();
            double position = 1.0d;
            if (!placeholderAssignmentPOs.isEmpty())
            {
                // max uses PositionableComparator, so the highest position wins regardless of
                // collection order.
                position = positionableOrdering.max(placeholderAssignmentPOs).getPosition() + 1.0;
            }
            // The last argument asks the factory to create placeholders for the pagelet's
            // placeholder definitions, which happens only when the target placeholder is not an
            // override.
            ret = factory.create(domain, position, id, (PageletPO) from, (AbstractPlaceholderPO) to,
                            !to.isOverride());
        }
        else
        {
            ret = factory.create(domain, getPosition().doubleValue(), id, (PageletPO) from,
                            (AbstractPlaceholderPO) to, !to.isOverride());
        }
        // Active and validity dates are applied only when set, so a null leaves whatever value the
        // new PO starts with.
        if (isActive() != null)
        {
            ret.setActive(isActive());
        }

        if (getValidFrom() != null)
        {
            ret.setValidFrom(getValidFrom());
        }

        if (getValidTo() != null)
        {
            ret.setValidTo(getValidTo());
        }
        return ret;
    }

    @Override
    public void delete(PageletPlaceholderAssignment assignment, Domain domain)
    {
        // Matching both UUID and domain limits removal to the given domain; only the first match
        // is removed, and no match does nothing.
        String condition = "uuid=? and domainid=?";
        Object[] params = {assignment.getUUID(), domain.getUUID()};
        Iterator<?> pageletAssignmentPOs = factory.getObjectsBySQLWhere(condition, params).iterator();
        if (pageletAssignmentPOs.hasNext())
        {
            ((PageletPlaceholderAssignmentPO) pageletAssignmentPOs.next()).remove();
        }
    }

    @Override
    public void delete(PageletPlaceholderAssignment assignment)
    {
        // Uses the domain recorded on the assignment itself.
        this.delete(assignment, assignment.getDomain());
    }

    /**
     * Creates a new PageletPlaceholderAssigmnentFactory from the given parameter.
     * 
     * @param that the parameter
     * @return the new PageletPlaceholderAssigmnentFactory
     */
    public static PageletPlaceholderAssigmnentFactory copy(Assignment<Pagelet, Placeholder> that)
    {
        PageletPlaceholderAssigmnentFactory ret = null;
        // The cast requires the assignment to be a PageletPlaceholderAssignmentPO; any other
        // implementation throws ClassCastException.
        PageletPlaceholderAssignmentPO po = (PageletPlaceholderAssignmentPO) that;

        ret = new PageletPlaceholderAssigmnentFactory((Pagelet) that.getFrom(), (Placeholder) that.getTo());

        // The online flag, validity period and position are copied; the active flag is not.
        ret.setOnline(po.isOnline());
        ret.setValidFrom(po.getValidFrom());
        ret.setValidTo(po.getValidTo());
        ret.setPosition(po.getPosition());

        return ret;
    }

}
