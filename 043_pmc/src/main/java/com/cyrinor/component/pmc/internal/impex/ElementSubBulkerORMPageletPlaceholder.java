/*
 * Writes the placeholder definitions, override definitions and pagelet constraints of an imported
 * pagelet element onto its persistent pagelet. prepare() must run first: it resolves the import
 * domain from the controller's domain name and the application from the current app context, and
 * later steps read both. bulk(Element) declines every element, so the work comes in through
 * bulkPlaceholderDefinitions and bulkOverrideDefinitions. Under import mode 16, each level first
 * removes existing persistent objects the element no longer lists, unless they are new, and keeps
 * the rest in a map so they are reused instead of created again. Placeholder definitions then pass
 * on to their constraint container, which passes on to pagelet constraints and pagelet definition
 * constraints.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPO;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPOFactory;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintPO;
import com.cyrinor.component.pmc.internal.constraint.PageletDefinitionConstraintPO;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPOFactory;

import java.util.HashMap;
import java.util.Optional;

import javax.inject.Inject;

public class ElementSubBulkerORMPageletPlaceholder extends ElementBulkerORM
{
    @Inject
    private PageletMgr pageletMgr;

    @Inject
    private PageletConstraintMgr pageletConstraintMgr;
    
    @Inject
    private PlaceholderDefinitionPOFactory phdFactory;

    @Inject
    private PageletConstraintCtnrPOFactory constraintFactory;
    
    /**
     * Null until prepare() runs. Used as the domain for created definitions and assignments, and
     * to pick which override definitions may be removed.
     */
    private Domain importDomain = null;

    /**
     * Taken from the app context variable named Application. Only used to look up the assignment
     * strategy between constraint containers and placeholder definitions.
     */
    private Application application = null;

    @Inject
    private OverrideDefinitionPOFactory ophdFactory;
    
    @Inject
    private AssignmentStrategyProvider asProvider;

    public ElementSubBulkerORMPageletPlaceholder()
    {
    }

    /**
     * Resolves the import domain and the current application.
     * @param controller the controller
     * @return true if prepared successfully
     */
    public boolean prepare(Controller controller)
    {
        boolean prepared = super.prepare(controller);
        // If the inherited preparation fails, the domain and application stay unresolved and the
        // caller gets false.
        if (!prepared)
        {
            return false;
        }
        this.importDomain = domainMgr.getDomainByName(controller.getDomainName());
        this.application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");
        return true;
    }
    
    /**
     * Elements are not bulked directly by this sub bulker.
     * @param element the element
     * @return always false
     */
    public boolean bulk(Element element)
    {
        // Returns false for every element; the pagelet data arrives through the public bulk
        // methods instead.
        return false;
    }
    
    /**
     * Handles only the element's external placeholder definitions. Each one that is bulked reuses
     * a kept PO with the same UUID or gets a new one, then receives custom attributes and its
     * constraint container.
     */
    public void bulkPlaceholderDefinitions(ElementPagelet pageletElement, PageletPO pageletPO)
    {
        // Stays empty unless the pagelet element's import mode is 16, so in any other mode every
        // bulked definition is created anew through the factory.
        HashMap<String, PlaceholderDefinitionPO> existingPOs = new HashMap<>();

        if (pageletElement.getImportMode() == 16)
        {
            // Remove all PlaceholderDefinitions which are not to be imported
            for (PlaceholderDefinitionPO phdPO : pageletPO.getPlaceholderDefinitionPOs())
            {
                // Only an external definition with the same UUID counts as a match; a non-external
                // one with that UUID does not keep the PO.
                Optional<ElementPlaceholderDefinition> found = pageletElement.getPlaceholderDefinitions().stream().filter(phd -> phd.isExternal() && phd.getUUID().equals(phdPO.getUUID())).findAny();
                boolean hasToBeImported = found.isPresent();

                // A PO is removed only if the pagelet is not shared, the PO has no match and it is
                // not new. For example, an unmatched old PO on a shared pagelet is kept and may be
                // reused, and a new PO is kept in every case.
                if ((!pageletElement.isShared() && !hasToBeImported) && !phdPO.isNew())
                {
                    phdPO.remove();
                }
                else
                {
                    existingPOs.put(phdPO.getUUID(), phdPO);
                }
            }
        }

        // Non-external definitions are left to bulkOverrideDefinitions.
        for (ElementPlaceholderDefinition phdElement : pageletElement.getPlaceholderDefinitions().stream()
                .filter(el -> el.isExternal())
                .toArray(ElementPlaceholderDefinition[]::new))
        {
            PlaceholderDefinitionPO phdPO = null;
            // Skipped and logged when the bulk flag is off or the definition's own import mode is
            // 1.
            if (phdElement.getBulkFlag() && ((phdElement.getImportMode() != 1)))
            {
                phdPO = existingPOs.get(phdElement.getUUID());

                if (phdPO == null)
                {
                    String definitionQualifiedName = phdElement.getDefinitionName();
                    // The resource set id is derived from the qualified definition name.
                    String resourceSetId = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(definitionQualifiedName);
                    // The element's position is passed only here, when a new PO is created.
                    phdPO = phdFactory.create(importDomain, definitionQualifiedName, resourceSetId, phdElement.getDefinitionID(), phdElement.getPosition(), pageletPO);
                }

                bulkCustomAttributes(phdElement, phdPO);
                // Runs for reused and new POs alike, after the custom attributes.
                bulkPageletConstraintCtnr(phdElement, phdPO);
            }
            else
            {
                this.logger.logMessage(8, "bc_pmc.impex.Debug", new Object[] {"Omitting placeholder definition '" + phdElement.getDefinitionID() + "'"});
            }
        }
    }
    
    /**
     * Counterpart of bulkPlaceholderDefinitions for non-external definitions, which become
     * override definitions of the import domain. Unlike placeholder definitions, they get no
     * custom attributes or constraint containers, and the shared flag plays no part.
     */
    public void bulkOverrideDefinitions(ElementPagelet pageletElement, PageletPO pageletPO)
    {
        HashMap<String, OverrideDefinitionPO> existingPOs = new HashMap<>();

        // Under mode 16, only override definitions whose domain UUID equals the import domain's
        // are candidates; those of other domains are neither removed nor reused. importDomain must
        // already be set by prepare().
        if (pageletElement.getImportMode() == 16)
        {
            // Remove all OverrideDefinitions of the import domain which are not to be imported
            for (OverrideDefinitionPO odPO : pageletPO.getOverrideDefinitionPOs().stream()
                    .filter(el -> el.getDomain().getUUID().equals(importDomain.getUUID())).toArray(OverrideDefinitionPO[]::new))
            {
                Optional<ElementPlaceholderDefinition> found = pageletElement.getPlaceholderDefinitions().stream()
                        .filter(phd -> !phd.isExternal() && phd.getUUID().equals(odPO.getUUID()))
                        .findAny();
                boolean hasToBeImported = found.isPresent();

                // Removed when unmatched and not new; new ones are kept and go into the map like
                // matched ones.
                if (!hasToBeImported && !odPO.isNew())
                {
                    odPO.remove();
                }
                else
                {
                    existingPOs.put(odPO.getUUID(), odPO);
                }
            }
        }
        
        for (ElementPlaceholderDefinition phdElement : pageletElement.getPlaceholderDefinitions().stream()
                .filter(el -> !el.isExternal())
                .toArray(ElementPlaceholderDefinition[]::new))
        {
            OverrideDefinitionPO odPO = null;
            if (phdElement.getBulkFlag() && ((phdElement.getImportMode() != 1)))
            {
                odPO = existingPOs.get(phdElement.getUUID());

                if (odPO == null)
                {
                    String definitionQualifiedName = phdElement.getDefinitionName();
                    String resourceSetId = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(definitionQualifiedName);
                    // Created only when no kept PO has the element's UUID; unlike placeholder
                    // definitions, no position is passed.
                    odPO = ophdFactory.create(importDomain, definitionQualifiedName, resourceSetId, phdElement.getDefinitionID(), pageletPO);
                }
            }
            else
            {
                this.logger.logMessage(8, "bc_pmc.impex.Debug", new Object[] {"Omitting override definition '" + phdElement.getDefinitionID() + "'"});
            }
        }
    }

    public boolean finish()
    {
        // Always reports success; no work is deferred to this step.
        return true;
    }

    /**
     * Under mode 16, looks up the container assigned to phd. If that container is unmatched and
     * not new, it is removed together with its assignment; otherwise it is kept for reuse. Then
     * each container element either reuses the kept container or gets a new one with an
     * assignment, followed by its constraints.
     */
    private void bulkPageletConstraintCtnr(ElementPlaceholderDefinition pHDElement, PlaceholderDefinition phd)
    {
        HashMap<String, PageletConstraintCtnrPO> existingPCCPOs = new HashMap<>();
        if (pHDElement.getImportMode() == 16) 
        {
            // Remove the assigned PageletConstraintCtnr if it is not to be imported
            AssignmentStrategy as = asProvider.getAssignmentStrategy(application, PageletConstraintCtnr.class, PlaceholderDefinition.class);
            AssignmentLookupStrategy<PageletConstraintCtnr, PlaceholderDefinition> als = as.getAssignmentLookupStrategy((PageletConstraintCtnr)null, phd);
            // Restricts the assignment search to phd's own domain.
            als.setSearchParameterDomain(phd.getDomain());
            Assignment<PageletConstraintCtnr, PlaceholderDefinition> assignment = als.getAssignment();
            if (assignment != null)
            {
                PageletConstraintCtnrPO pccPO = (PageletConstraintCtnrPO) assignment.getFrom();
                if (pccPO != null)
                {
                    boolean hasToBeImported = false;
                    // check if the found PageletConstraintCtnr is a PageletConstraintCtnr that is explicitly to be imported
                    for(ElementPageletConstraintCtnr pccElement : pHDElement.getPageletConstraintCtnr())
                    {
                        if(pccPO!=null && pccPO.getUUID().equals(pccElement.getUUID()))
                        {
                            hasToBeImported = true;
                            break;
                        }
                    }
                    // if the PageletConstraintCtnr is outdated its assignment is removed and it is removed also
                    if (!hasToBeImported && !pccPO.isNew())
                    {
                        // The assignment is deleted in the import domain before the container
                        // itself is removed.
                        as.getAssignmentFactory(pccPO, phd).delete(assignment, importDomain);
                        pccPO.remove();
                    }
                    else
                    {
                        // all pageletConstraintCtnrPOs that have to be imported are stored in a map to get them at first try when importing them down below
                        existingPCCPOs.put(pccPO.getUUID(), pccPO);
                    }
                }
            }
        }
        
        for(ElementPageletConstraintCtnr pccElement : pHDElement.getPageletConstraintCtnr())
        {
            PageletConstraintCtnrPO pccPO = existingPCCPOs.get(pccElement.getUUID());
            // A reused container is already assigned; only a new one, created in phd's domain,
            // gets an assignment created.
            if(pccPO == null)
            {
                pccPO = constraintFactory.create(phd.getDomain());
                bulkPageletConstraintCtnrAssignment(phd, pccPO);
            }
            // Pagelet constraints are handled before pagelet definition constraints, each with its
            // own cleanup driven by the container element's import mode.
            bulkPageletConstraint(pccElement, pccPO);
            bulkPageletDefinitionConstraint(pccElement, pccPO);
        }
    }
    
    private void bulkPageletConstraintCtnrAssignment(PlaceholderDefinition phd, PageletConstraintCtnrPO pccPO)
    {
        AssignmentStrategy as = asProvider.getAssignmentStrategy(application, PageletConstraintCtnr.class, PlaceholderDefinition.class);
        // The assignment is created in the import domain, while the container itself was created
        // in phd's domain.
        as.getAssignmentFactory(pccPO, phd).create(importDomain);
    }
    
    /**
     * Under mode 16, removes each constraint of the container whose container UUID and pagelet
     * UUID pair has no match in the element and which is not new. Then it adds a constraint for
     * each element pair that has no kept PO.
     */
    private void bulkPageletConstraint(ElementPageletConstraintCtnr pccElement, PageletConstraintCtnrPO pccPO)
    {
        HashMap<String, PageletConstraintPO> existingPCPOs = new HashMap<>();
        if (pccElement.getImportMode() == 16) 
        {
            // remove outdated ones
            for(PageletConstraintPO pcPO: pccPO.getPageletConstraintPOs())
            {
                // this flag indicates if the pageletConstraintPO has to be imported at a second try
                boolean hasToBeImported = false;
                // the corresponding pageletConstraint element will give an indication if a pageletConstraintPO is outdated
                for(ElementPageletConstraint pcElement : pccElement.getPageletConstraint())
                {
                    // this pageletConstraint element has explicitly to be imported
                    if(pcElement.getContainerUUID().equals(pcPO.getContainerUUID()) && pcElement.getPageletUUID().equals(pcPO.getPageletUUID()))
                    {
                        hasToBeImported = true;
                        break;
                    }
                }
                if (!hasToBeImported && !pcPO.isNew())
                {
                    pcPO.remove();
                } 
                else
                {
                    // store the pageletConstraintPO in a map to get it at first try when importing it
                    existingPCPOs.put(pcPO.getContainerUUID().concat(pcPO.getPageletUUID()), pcPO);
                }
            }
        }
        
        for(ElementPageletConstraint pcElement : pccElement.getPageletConstraint())
        {
            // The key is the container UUID followed directly by the pagelet UUID, e.g. "c1" and
            // "p7" give "c1p7", the same form used when filling the map.
            PageletConstraintPO pcPO = existingPCPOs.get(pcElement.getContainerUUID().concat(pcElement.getPageletUUID()));
            if(pcPO == null)
            {
                // Matched constraints are left as they are; a missing one is added through the
                // manager, with the pagelet looked up by UUID.
                pageletConstraintMgr.addPageletConstraint(pccPO, pageletMgr.getPagelet(pcElement.getPageletUUID()));
            }
        }
    }
    
    /**
     * Same pattern as bulkPageletConstraint, but a definition constraint is identified by
     * container UUID plus qualified definition name, e.g. "c1" and "a.b" give the key "c1a.b".
     */
    private void bulkPageletDefinitionConstraint(ElementPageletConstraintCtnr pccElement, PageletConstraintCtnrPO pccPO)
    {
        HashMap<String, PageletDefinitionConstraintPO> existingPDCPOs = new HashMap<>();
        if (pccElement.getImportMode() == 16) 
        {
            // remove outdated ones
            for(PageletDefinitionConstraintPO pdcPO: pccPO.getPageletDefinitionConstraintPOs())
            {
                // this flag indicates if the pageletDefinitionConstraintPO has to be imported at a second try
                boolean hasToBeImported = false;
                // the corresponding pageletDefinitionConstraint element will give an indication if a pageletDefinitionConstraintPO is outdated
                for(ElementPageletDefinitionConstraint pdcElement : pccElement.getPageletDefinitionConstraint())
                {
                    // this pageletDefinitionConstraint element has explicitly to be imported
                    if(pdcElement.getContainerUUID().equals(pdcPO.getContainerUUID()) && pdcElement.getDefinitionName().equals(pdcPO.getDefinitionQualifiedName()))
                    {
                        hasToBeImported = true;
                        break;
                    }
                }
                if (!hasToBeImported && !pdcPO.isNew())
                {
                    pdcPO.remove();
                }
                else
                {
                    // store the pageletDefinitionConstraintPO in a map to get it at first try when importing it
                    existingPDCPOs.put(pdcPO.getContainerUUID().concat(pdcPO.getDefinitionQualifiedName()), pdcPO);
                }
            }
        }
        
        for(ElementPageletDefinitionConstraint pdcElement : pccElement.getPageletDefinitionConstraint())
        {
            PageletDefinitionConstraintPO pcPO = existingPDCPOs.get(pdcElement.getContainerUUID().concat(pdcElement.getDefinitionName()));
            if(pcPO == null)
            {
                // The definition to constrain is loaded by its qualified name through the loader's
                // shared instance.
                pageletConstraintMgr.addPageletDefinitionConstraint(pccPO, PageletLoader.INSTANCE.getPageletDefinition(pdcElement.getDefinitionName()));
            }
        }
    }
}
