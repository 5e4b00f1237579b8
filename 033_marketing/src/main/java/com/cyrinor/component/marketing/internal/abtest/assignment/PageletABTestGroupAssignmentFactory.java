/*
 * Creates and deletes persistent assignments that link one pagelet to one A/B test group. The
 * constructor fixes the pagelet and the group and looks up the persistent-object factory. create
 * places the new assignment after the group's existing ones in the domain. delete removes the
 * stored rows that match the assignment's UUID within a given domain.
 */
package com.cyrinor.component.marketing.internal.abtest.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.internal.abtest.ABTestGroupPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractAssignmentFactory;

import java.util.Iterator;

/**
 * The PageletABTestGroupAssignmentFactory is the factory for {@link PageletABTestGroupAssignment}s. It can be used to
 * create specific {@link com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupAssignmentPO
 * assignment PersistentObject} instances.
 * 
 */
@SuppressWarnings("javadoc")
public class PageletABTestGroupAssignmentFactory
                extends AbstractAssignmentFactory<ABTestGroup, PageletABTestGroupAssignmentPO>
{
    private final PageletABTestGroupAssignmentPOFactory factory;
    private final ABTestGroup toAssignment;

    public PageletABTestGroupAssignmentFactory(Pagelet fromPagelet, ABTestGroup toABTestGroup)
    {
        // The constructor of this looked-up factory fills the static column description that
        // create reads from PageletABTestGroupAssignmentPO.
        this.factory = (PageletABTestGroupAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(PageletABTestGroupAssignmentPO.class);
        this.from = fromPagelet;
        this.toAssignment = toABTestGroup;
    }

    @Override
    public PageletABTestGroupAssignmentPO create(Domain domain)
    {
        String columnName = PageletABTestGroupAssignmentPO.abTestGroupIDAttribute.getColumnName();
        final PositionableHelper<ABTestGroup, PageletABTestGroupAssignmentPO> posHelper =
                        PositionableHelper.newInstance(ABTestGroup.class, PageletABTestGroupAssignmentPO.class,
                                                       columnName);

        // Positions are counted per test group through the abTestGroupID column. A group whose
        // highest assignment sits at 3.0 gets the new one at 4.0.
        double max = posHelper.getMaxPosition(toAssignment, domain);
        // Both the pagelet and the group must be persistent-object instances, because they are
        // cast to PageletPO and ABTestGroupPO here.
        PageletABTestGroupAssignmentPO newAssignment = factory.create(domain, max + 1, (PageletPO)from, (ABTestGroupPO)toAssignment);
        return update(newAssignment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void delete(PageletABTestGroupAssignmentPO assignment)
    {
        // Uses the assignment's own domain as the scope for the delete.
        delete(assignment, (Domain)assignment.getDomain());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void delete(PageletABTestGroupAssignmentPO assignment, Domain dom)
    {
        // The match is on domain as well as UUID, so an assignment stored under a domain other
        // than dom is left untouched.
        String condition = "uuid=? and domainid=?";
        Object[] params = new Object[] {assignment.getUUID(), dom.getUUID()};
        Iterator<PageletABTestGroupAssignmentPO> pageletPromotionAssignmentPOs =
                        factory.getObjectsBySQLWhere(condition, params).iterator();
        while(pageletPromotionAssignmentPOs.hasNext()) {
            PageletABTestGroupAssignmentPO abtestPageletGroupAssignmentPO = pageletPromotionAssignmentPOs.next();
    
            abtestPageletGroupAssignmentPO.remove();
        }
    }
}
