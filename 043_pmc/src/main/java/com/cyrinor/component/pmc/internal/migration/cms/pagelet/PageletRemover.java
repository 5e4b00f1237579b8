package com.cyrinor.component.pmc.internal.migration.cms.pagelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.labeling.Label;
import com.cyrinor.component.foundation.capi.labeling.LabelMgr;
import com.cyrinor.component.foundation.capi.labeling.LabelPO;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPO;
import com.cyrinor.component.pmc.internal.migration.cms.assignment.MigrationAssignmentsHelper;
import com.cyrinor.component.pmc.internal.migration.cms.configurationparameter.ConfigurationParameterRemover;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;

import java.util.Iterator;

/**
 * Helper class, used to remove pagelets and all related objects.
 *
 */
public class PageletRemover
{
    /**
     * Removes the pagelet. Subpagelets are deleted if the current pagelet is
     * a template. Also removes associated {@link ConfigurationParameterPO}s, 
     * constraint container and all assignment, including label assignments. 
     * 
     * @param pagelet to be delete
     */
    public static void remove(PageletPO pagelet)
    {
        // The isRemoved guard makes a repeat call on the same pagelet a no-op, so a child reached
        // twice through recursion is not removed twice.
        if (!pagelet.isRemoved())
        {
            // remove sub-pagelet, if any. Only templates can have sub-pagelet.
            if (pagelet.isTemplate() && pagelet.hasChildren())
            {
                // Children are removed depth-first before the parent, so no child is left pointing
                // at a pagelet that no longer exists.
                for (PageletPO child : pagelet.getChildPOs())
                {
                    remove(child);
                }
            }
            
            // The steps below run before pagelet.remove(), because each one looks up related
            // objects through the pagelet itself.
            Logger.debug(PageletRemover.class, "Removing pagelet {}/{}.", pagelet.getDefinitionQualifiedName(), pagelet.getUUID());
            
            // remove configuration parameters
            removeConfigurationParameters(pagelet);
            
            // remove placeholder definitions
            removePlaceholderDefinitions(pagelet);
            
            // remove assignment
            removeAssignments(pagelet);
            
            // remove label assignments
            removeLabelsAssignments(pagelet);
            
            // This comes last: every dependent object found through the pagelet has already been
            // deleted.
            pagelet.remove();
            
            Logger.debug(PageletRemover.class, "Done removing ...");
        }

    }
    
    /**
     * Removes the configuration parameters for the given pagelet by
     * using the helper class {@link ConfigurationParameterRemover}. 
     * 
     * @param pagelet for which the configuration parameters should be removed
     */
    protected static void removeConfigurationParameters(PageletPO pagelet)
    {
        // Only the container parameters of this pagelet are removed; children were handled in the
        // recursive calls above.
        ConfigurationParameterRemover.removeContainerParameters(pagelet);
    }
    
    /**
     * Removes assigned labels.
     * 
     * @param pagelet the pagelet for which labels should be removed
     */
    protected static void removeLabelsAssignments(PageletPO pagelet)
    {
        // The format has no placeholders, so the name and UUID arguments do not show up in the
        // message.
        Logger.debug(PageletRemover.class, "Removing label(s) assignment.", pagelet.getDefinitionQualifiedName(), pagelet.getUUID());
        
        LabelMgr labelMgr = NamingMgr.getManager(LabelMgr.class);
        Iterator<LabelPO> labelsAssignments =  labelMgr.getObjectLabels(pagelet);
       
        while (labelsAssignments.hasNext())
        {
            // Each LabelPO from the iterator is cast to Label to unassign it. The iterator is
            // consumed while assignments are removed, so nothing here restarts it.
            labelMgr.unassignLabel(pagelet, (Label)labelsAssignments.next());
        }
    }
    
    /**
     * Removes the {@link PlaceholderDefinitionPO}s of the pagelet, their assignments
     * to {@link PageletConstraintCtnrPO}s and these constraint containers themselves.
     * 
     * @param pagelet for which the {@link PlaceholderDefinitionPO} should be removed
     */
    protected static void removePlaceholderDefinitions(PageletPO pagelet)
    {
        // One strategy covers every placeholder definition, since the from/to types are fixed as
        // constraint container to placeholder definition.
        AssignmentStrategy assignmentStrategy = MigrationAssignmentsHelper
                        .getAssignmentStrategy(PageletConstraintCtnrPO.class, PlaceholderDefinitionPO.class);
        
        for (PlaceholderDefinitionPO placeholderDefinition : pagelet.getPlaceholderDefinitionPOs())
        {
            Logger.debug(PageletRemover.class, "Removing placeholder definition [{},{},{}].", placeholderDefinition.getDefinitionQualifiedName(),
                       placeholderDefinition.getId(), placeholderDefinition.getUUID());
           
            // A typed null in the "from" position asks for the factory and lookup by the "to" side
            // only, which finds all containers assigned to this definition.
            AssignmentFactory assignmentFactory = assignmentStrategy
                            .getAssignmentFactory(PageletConstraintCtnrPO.class.cast(null), placeholderDefinition);
            
            AssignmentLookupStrategy<PageletConstraintCtnrPO, PlaceholderDefinitionPO> assignmentLookupStrategy = assignmentStrategy
                            .getAssignmentLookupStrategy((PageletConstraintCtnrPO.class).cast(null), placeholderDefinition);

            for (Assignment<PageletConstraintCtnrPO, PlaceholderDefinitionPO> assignmentOf : assignmentLookupStrategy.getAssignments())
            {
                // The container is read before its assignment is deleted, because after delete the
                // "from" reference may no longer resolve.
                PageletConstraintCtnrPO pageletContraintContainer = assignmentOf.getFrom();
        
                // remove the assignment first and after, the object itself
                assignmentFactory.delete(assignmentOf);
                Logger.debug(PageletRemover.class, "Removing placeholder definition assignment to constrains container and the container itself - {}.", pageletContraintContainer.getUUID());
                // Each container found is removed together with its assignment, so a container
                // shared by several definitions is removed at its first match.
                pageletContraintContainer.remove();
            }
           
            // The definition goes only after all its container assignments, so no assignment still
            // points to it.
            placeholderDefinition.remove();
        }
    }
    
    /**
     * Removes all assignments of the current pagelet (parent of assignment),
     * for every assignment type registered for the pagelet class.
     * 
     * @param pagelet the pagelet for which all assignments should be removed
     */
    protected static void removeAssignments(PageletPO pagelet)
    {
        // The registry is queried by the runtime class of the pagelet, so assignment types
        // registered for a subclass are found too.
        for (Class<?> anyAssignmentClass : MigrationAssignmentsHelper.getClassesByFrom(pagelet.getClass()))
        {
            Logger.debug(PageletRemover.class, "Removing assignments to type {}.", anyAssignmentClass);
            
            // find the strategy assignments strategy for the class
            AssignmentStrategy assignmentStrategy = MigrationAssignmentsHelper.getAssignmentStrategy(PageletPO.class, anyAssignmentClass);
            
            // create a factory
            AssignmentFactory assiginmentFactory = assignmentStrategy.getAssignmentFactory(pagelet, anyAssignmentClass.cast(null));
            
            // find all objects bound by the strategy factory, meaning all objects having
            // the given pagelet as from
            AssignmentLookupStrategy<PageletPO, ?> assignmentLookupStrategy =  assignmentStrategy.getAssignmentLookupStrategy(pagelet, anyAssignmentClass.cast(null));
            
            // delete all
            for (Assignment<PageletPO, ?> assignmentOf : assignmentLookupStrategy.getAssignments())
            {
                // getTo() is dereferenced here, so an assignment whose target is missing would
                // fail at this line, before the delete.
                Logger.debug(PageletRemover.class, "Removing assignment to {} referenced by {}.", 
                                assignmentOf.getTo().getClass(), assignmentOf.getToReferenceString());
                
                // Only the assignment rows are deleted. The target objects they point to are kept.
                assiginmentFactory.delete(assignmentOf);
            }
        }
    }
}
