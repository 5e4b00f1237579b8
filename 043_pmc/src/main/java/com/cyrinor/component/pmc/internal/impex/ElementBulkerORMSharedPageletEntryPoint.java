package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.sharinginfo.PageletEntryPointSharingInfoPO;

import java.util.Collection;

import javax.inject.Inject;

/**
 * ElementBulkerORM for shared content entry points.
 */
public class ElementBulkerORMSharedPageletEntryPoint extends ElementBulkerORM
{

    private Domain importDomain = null;
    private Application application = null;

    @Inject
    private PageletEntryPointMgr pageletEntryPointMgr;

    @Inject
    private ContentSharingHelperProvider provider;
    @Inject
    private AssignmentStrategyProvider asp;

    /**
     * Prepare bulkers for import
     *
     * @param controller
     * @return boolean
     */
    @Override
    public boolean prepare(final Controller controller)
    {
        if (!super.prepare(controller))
        {
            return false;
        }

        importDomain = domainMgr.getDomainByName(controller.getDomainName());

        // The application comes from the current app context when prepare runs and is later used
        // to choose the assignment strategy.
        application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");

        // Members are injected here rather than in the constructor, so the injected fields are
        // null until prepare has run.
        NamingMgr.injectMembers(this);

        return true;
    }

    /**
     * Called by the importer after finishing this bulker.
     *
     * @return boolean
     */
    @Override
    public boolean finish()
    {
        return true;
    }

    /**
     * Bulker for shared pagelet entry points
     *
     * @param element full element info
     * @return boolean
     */
    @Override
    public boolean bulk(final Element element)
    {
        // The element is cast without a check, so only ElementPageletEntryPoint elements may reach
        // this bulker.
        final ElementPageletEntryPoint pepElement = (ElementPageletEntryPoint)element;
        if (!pepElement.getBulkFlag() || pepElement.getImportMode() == 1)
        {
            logger.logMessage(8, "bc_pmc.impex.Debug",
                              new Object[]{"Omitting shared pagelet entry point: " + pepElement});
            return true;
        }

        final PageletEntryPointPO pepPO = (PageletEntryPointPO)pageletEntryPointMgr
                        .getPageletEntryPoint(pepElement.getUUID());
        // The entry point must already exist, because this bulker only adds sharing data; a
        // missing one fails the element before any transaction starts.
        if (pepPO == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletEntryPointNotFound",
                              new Object[]{pepElement.getId(), pepElement.getDomainName()});
            return false;
        }

        // now bulk the sharing information
        try
        {
            beginTransaction();
            incElementCounter();

            // Mode 8 removes the sharing info and the parent assignment; every other mode brings
            // them in line with the element.
            if (pepElement.getImportMode() == 8)
            {
                deleteSharingInformation(pepPO);
            }
            else
            {
                bulkSharingInformation(pepElement, pepPO);
            }

            commitTransaction();
        }
        catch (final Exception ex)
        {
            logger.logMessage(1, "bc_pmc.impex.ElementBulkerException",
                              new Object[]{pepElement, logger.getStackTrace(ex)});
            rollbackTransaction();
            return false;
        }
        return true;
    }

    /**
     * Add, update or delete the sharing information
     *
     * @param pepElement PageletEntryPointElement
     * @param pepPO PageletEntryPointPO
     */
    private void bulkSharingInformation(final ElementPageletEntryPoint pepElement, final PageletEntryPointPO pepPO)
    {
        // becoming readonly removes the entry point's assignments in all
        // sharing target domains.
        final boolean oldReadOnlyFlag = pepPO.isReadOnly();
        final boolean newReadOnlyFlag = pepElement.isReadOnly();
        // Only a change from writable to read-only removes the assignments in the target domains;
        // any other change leaves them in place.
        if (!oldReadOnlyFlag && newReadOnlyFlag)
        {
            final ContentSharingHelper csh = provider.get(importDomain);
            final Collection<Domain> domains = csh.getSharingTargetDomains();
            if (domains.size() > 0)
            {
                pageletEntryPointMgr.removeContentEntryPointAssignments(pepPO, domains);
            }
        }

        // handle assignment to parent pagelet entry point
        final PageletEntryPoint oldParent = pepPO.getParentPageletEntryPoint(importDomain);
        // The old assignment is looked up before any branch; if there is no old parent, it is
        // looked up with a null parent and its result is not used.
        final PageletEntryPointParentAssignmentPO oldParentAssignment = getAssignment(oldParent, pepPO);
        // When the element has no parent, only an existing old parent assignment is removed; the
        // child entry point itself is kept.
        if (pepElement.getParentUUID() == null && oldParent != null)
        {
            // as we have no parent in the import elemet, we delete the old assignment
            // (as the child remains in the store) or do nothing if we have no old
            // assignment.
            if (oldParent != null)
            {
                oldParentAssignment.remove();
            }
            return;
        }
        else if (oldParent != null)
        {
            // Same parent: the assignment is kept and its position changes only if the element
            // gives one.
            if (oldParent.getUUID().equals(pepElement.getParentUUID()))
            {
                // we keep the assignment but position must be updated (if available)
                if (pepElement.getParentPosition() != null)
                {
                    oldParentAssignment.setPosition(pepElement.getParentPosition());
                }
                return;
            }
            // we have a different parent now.
            // we remove the old assignment as we create a new one below
            oldParentAssignment.remove();
        }

        // create new assignment
        if (pepElement.getParentUUID() != null)
        {
            // The new parent is not checked for null before the factory call.
            final PageletEntryPointPO newParent = (PageletEntryPointPO)pageletEntryPointMgr
                            .getPageletEntryPoint(pepElement.getParentUUID());
            PageletEntryPointParentAssignmentPOFactory factory = (PageletEntryPointParentAssignmentPOFactory)
                            NamingMgr.getInstance().lookupFactory(PageletEntryPointParentAssignmentPO.class);
            // A parent UUID without a parent position makes doubleValue() throw
            // NullPointerException; the catch in bulk then rolls back the element.
            factory.create(importDomain, pepElement.getParentPosition().doubleValue(), newParent, pepPO);
        }
    }

    /**
     * Delete the sharing information.
     * If we have sharing attributes and assignment of a parent pagelet entry point we delete them.
     *
     * @param pepPO PageletEntryPointPO
     */
    private void deleteSharingInformation(final PageletEntryPointPO pepPO)
    {
        // The sharing info and the parent assignment are removed in the same transaction, so a
        // failure in one rolls back both.
        final PageletEntryPointSharingInfoPO info = pepPO.getPageletEntryPointSharingInfo(importDomain);
        if (info != null)
        {
            info.remove();
        }

        final PageletEntryPoint parent = pepPO.getParentPageletEntryPoint(importDomain);

        if (parent == null)
        {
            return;
        }

        final PageletEntryPointParentAssignmentPO parentAssignment = getAssignment(parent, pepPO);
        parentAssignment.remove();
    }

    /**
     * Get Assignment
     *
     * @param parent parent pagelet entry point
     * @param child child pagelet entry point
     * @return PageletEntryPointParentAssignmentPO
     */
    private PageletEntryPointParentAssignmentPO getAssignment(final PageletEntryPoint parent,
                                                              final PageletEntryPoint child)
    {
        // find existing assignment
        // get the assignment strategy for entry point to entry point assignments
        final AssignmentStrategy as = asp.getAssignmentStrategy(application, PageletEntryPoint.class,
                                                                PageletEntryPoint.class);
        @SuppressWarnings("unchecked")
        final AssignmentLookupStrategy<PageletEntryPoint, PageletEntryPoint> als = as
                        .getAssignmentLookupStrategy(child, parent);
        als.setSearchParameterDomain(importDomain);
        // The cast assumes the lookup strategy for entry point to entry point returns the PO type;
        // the result may be null if there is no assignment in the import domain.
        return (PageletEntryPointParentAssignmentPO)als.getAssignment();
    }
}
