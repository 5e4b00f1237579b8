package com.cyrinor.component.pmc.internal.migration.cms.pageletentrypoint;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.labeling.Label;
import com.cyrinor.component.foundation.capi.labeling.LabelMgr;
import com.cyrinor.component.foundation.capi.labeling.LabelPO;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPO;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintPO;
import com.cyrinor.component.pmc.internal.constraint.PageletDefinitionConstraintPO;
import com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPageletEntryPointAssignmentPO;
import com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPageletEntryPointAssignmentPOFactory;
import com.cyrinor.component.pmc.internal.migration.cms.configurationparameter.ConfigurationParameterRemover;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOKey;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.sharinginfo.PageletEntryPointSharingInfoPO;

import java.util.Collection;
import java.util.Iterator;

/**
 * Helper class, used to remove page entry points and all related
 * objects. Moreover:
 * <ul>
 *   <li>reassigns parent/child relations.
 *   <li>removes associated constrains and configuration parameters
 *   <li>removes associated labels.
 * </ul>
 *
 */
public class PageEntryPointRemover
{
    private static PageletConstraintCtnrPageletEntryPointAssignmentPOFactory pageletConstraintCtnrPageletEntryPointAssignmentFactory = NamingMgr.getInstance().lookupFactory(PageletConstraintCtnrPageletEntryPointAssignmentPO.class);
    private static LabelMgr labelMgr = NamingMgr.getManager(LabelMgr.class);
    
    /**
     * Removes the provided entry point object and all corresponding objects.
     * Some of them are reassigned rather than removed (for example parent/child
     * relation assignments). Also remove relevant objects like
     * <ul>
     *   <li>{@link ConfigurationParameterPO}
     *   <li>{@link PageletConstraintPO}
     *   <li>{@link PageletDefinitionConstraintPO}
     *   <li>{@link PageletEntryPointSharingInfoPO}
     *   <li>all label assignments
     * </ul>
     * 
     * @param pageletEntryPoint to be removed
     */
    public static void remove(PageletEntryPointPO pageletEntryPoint)
    {
        // Configuration parameters come first; the factory remove at the end deletes the entry
        // point only after every dependent object is gone.
        Logger.debug(PageEntryPointUpdater.class, "Removing page entry point {}/{} in domain {}.",
                        pageletEntryPoint.getDefinitionQualifiedName(), pageletEntryPoint.getUUID(), pageletEntryPoint.getDomain().getDomainName());

        // first of all, remove the configuration parameter
        ConfigurationParameterRemover.removeContainerParameters(pageletEntryPoint);
        
        // remove associations between entry point itself
        removePageletEntryPointRelationAssignments(pageletEntryPoint);
        
        // remove associations between entry point and pagelets
        removePageletEntryPointPageletAssignments(pageletEntryPoint);
        
        // remove constraints
        removePageletEntryPointConstrains(pageletEntryPoint);
        
        // remove sharing info
        removePageletEntryPointSharingInfo(pageletEntryPoint);
        
        // remove label assignments
        removePageletEntryPointLabelAssignments(pageletEntryPoint);
        
        // finally remove the object itself
        PageletEntryPointPOFactory pageletEntryPointFactory = NamingMgr.getInstance().lookupFactory(PageletEntryPointPO.class);
        // The entry point is removed through the factory by its UUID key, not by calling remove on
        // the passed instance.
        pageletEntryPointFactory.remove(new PageletEntryPointPOKey(pageletEntryPoint.getUUID()));
    }
    
    /**
     * Remove the assignment between entry points itself. 
     * 
     * @param pageletEntryPoint to be migrated.
     */
    protected static void removePageletEntryPointRelationAssignments(PageletEntryPointPO pageletEntryPoint)
    {
        // reassign to parents, if any exists
        for (PageletEntryPointParentAssignmentPO asParentAssignment : pageletEntryPoint.getSubPageletEntryPointAssignmentPOs())
        {
            // For each child assignment, the child is moved to this entry point's parent. If there
            // are several parents, the loop below leaves only the last one.
            Collection<PageletEntryPointParentAssignmentPO> asChildAssignments = pageletEntryPoint.getParentPageletEntryPointAssignmentPOs();
            
            // With no parent, the child assignment is dropped and the sub entry point becomes a
            // root.
            if (!asChildAssignments.isEmpty())
            {
                for (PageletEntryPointParentAssignmentPO asChildAssignment : asChildAssignments)
                {
                    // reassign to parent
                    asParentAssignment.setParentEntryPoint(asChildAssignment.getParentEntryPoint());
                }
            }
            else
            {
                // doesn't have a parent so simply remove the assignment
                asParentAssignment.remove();
            }
        }
        // finally remove all assignments to parent
        for (PageletEntryPointParentAssignmentPO asChildAssignment : pageletEntryPoint.getParentPageletEntryPointAssignmentPOs())
        {
            // This runs only after the reassignment above, because that step reads these parent
            // assignments.
            asChildAssignment.remove();
        }
        
    }
    
    /**
     * Remove the assignment between pagelets and entry points. 
     * 
     * @param pageletEntryPoint to be migrated.
     */
    protected static void removePageletEntryPointPageletAssignments(PageletEntryPointPO pageletEntryPoint)
    {
        // remove all assignments
        for (PageletPageletEntryPointAssignmentPO pageletToEntryPointsAssignment : pageletEntryPoint.getPageletAssignmentPOs())
        {
            // Only the link rows are removed; the pagelets themselves stay.
            pageletToEntryPointsAssignment.remove();
        }
    }
    
    /**
     * Remove associated constrains. 
     * 
     * @param pageletEntryPoint to be migrated
     */
    protected static void removePageletEntryPointConstrains(PageletEntryPointPO pageletEntryPoint)
    {
        // The assignments are fetched by column PAGELETENTRYPOINTID = entry point UUID, so all
        // constraint containers linked to this entry point are found.
        Collection<PageletConstraintCtnrPageletEntryPointAssignmentPO> pageletConstraintCtnrPageletEntryPointAssignments =
                                    pageletConstraintCtnrPageletEntryPointAssignmentFactory.getObjectsBySQLWhere("PAGELETENTRYPOINTID = ?", 
                                                                                                                 new Object[] {pageletEntryPoint.getUUID()});
        
        for (PageletConstraintCtnrPageletEntryPointAssignmentPO pageletConstraintCtnrPageletEntryPointAssignment : pageletConstraintCtnrPageletEntryPointAssignments)
        {
            PageletConstraintCtnrPO pageletConstraintCntr = pageletConstraintCtnrPageletEntryPointAssignment.getPageletConstraintCtnr();
            
            // The constraints and definition constraints go before their container, so none is
            // left pointing to a removed container.
            for (PageletConstraintPO pageletConstraint : pageletConstraintCntr.getPageletConstraintPOs())
            {
                pageletConstraint.remove();
            }
            
            for (PageletDefinitionConstraintPO pageletDefinitionConstraint : pageletConstraintCntr.getPageletDefinitionConstraintPOs())
            {
                pageletDefinitionConstraint.remove();
            }
            
            pageletConstraintCntr.remove();
            // The link row is removed after the container, with the assignment object already in
            // memory.
            pageletConstraintCtnrPageletEntryPointAssignment.remove();
        }
    }
    
    /**
     * Removing eventual pagelet entry point sharing informations.
     * 
     * @param pageletEntryPoint to be migrated
     */
    protected static void removePageletEntryPointSharingInfo(PageletEntryPointPO pageletEntryPoint)
    {
        // remove sharing info
        for (PageletEntryPointSharingInfoPO pageletEntryPointSharingInfo : pageletEntryPoint.getEntryPointSharingInfoPOs())
        {
            // Sharing info belongs only to this entry point and is deleted outright.
            pageletEntryPointSharingInfo.remove();
        }
    }
    
    /**
     * Removing eventually assigned labels.
     * 
     * @param pageletEntryPoint to be migrated
     */
    protected static void removePageletEntryPointLabelAssignments(PageletEntryPointPO pageletEntryPoint)
    {
        Iterator<LabelPO> assignedLabels = labelMgr.getObjectLabels(pageletEntryPoint);
       
        while (assignedLabels.hasNext())
        {
            // This mirrors label removal for pagelets: each LabelPO is cast to Label and
            // unassigned.
            labelMgr.unassignLabel(pageletEntryPoint, (Label)assignedLabels.next());
        }
    }
    
}
