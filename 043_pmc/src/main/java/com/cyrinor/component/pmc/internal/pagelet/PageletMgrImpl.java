/*
 * Creates, looks up and removes pagelets, pagelet templates, their configuration parameters, slot
 * assignments, entry point assignments and derived pagelets by delegating to injected
 * persistent-object factories. Callers pass interface types, but most methods cast them to the
 * persistent classes of this package, so arguments must be instances those factories produced, or
 * a ClassCastException follows. Removing a pagelet runs in a fixed order: its placeholder
 * definitions first, then its assignments in each sharing target domain and in the owning domain,
 * and only then the pagelet itself. Lookups by ID and domain return the first matching row or
 * null.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.DerivedPagelet;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPageletEntryPointAssignment;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletView;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentPOKey;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPO;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPOKey;

import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Implements the methods of the {@link PageletMgr} interface.
 */
public class PageletMgrImpl implements PageletMgr
{
    @Inject
    private ConfigurationParameterPOFactory pageletParameterPOFactory;
    @Inject
    private PageletPOFactory pageletPOFactory;
    @Inject
    private SlotPageletAssignmentPOFactory slotPageletAssignmentPOFactory;
    @Inject
    private PageletPageletEntryPointAssignmentPOFactory pageletPageletEntryPointAssignmentPOFactory;
    @Inject
    private SlotPOFactory slotPOFactory;
    @Inject
    private AssignmentStrategyProvider assignmentProvider;
    @Inject
    private DerivedPageletPOFactory derivedPageletPOFactory;
    /**
     * Produces the UUID strings used as keys for new slot pagelet assignments.
     */
    @Inject
    private UUIDGenerator uuid;
    @Inject
    private PageletPlaceholderMgr ppMgr;
    /**
     * Supplies the domains the pagelet's domain shares content with, which assignment removal
     * walks in turn.
     */
    @Inject
    private ContentSharingProvider csp;
    /**
     * Application context handed to the assignment strategy provider, so which assignment classes
     * are cleared depends on the running application.
     */
    @Inject
    private CurrentApplicationProvider currentApplication;

    @Override
    public Pagelet createPagelet(Domain domain, PageletDefinition pageletDefinition, String id)
    {
        // The final false marks the new object as a regular pagelet rather than a template.
        Pagelet pagelet = pageletPOFactory.create(domain, pageletDefinition.getQualifiedName(), id, false);
        // Applies the parameter default values right after creation, so the returned pagelet
        // already carries them.
        ConfigurationParameterCtnrUtil.setPageletDefaultValues(pagelet);
        return pagelet;
    }

    @Override
    public Pagelet createPagelet(Pagelet template, Domain domain, String id)
    {
        // Only a template can serve as a base; passing a regular pagelet raises
        // IllegalArgumentException before anything is created.
        if (!template.isTemplate())
        {
            throw new IllegalArgumentException("Cannot create a pagelet based on another pagelet");
        }
        // The factory builds the copy from the template object; false makes the result a regular
        // pagelet.
        return pageletPOFactory.create((PageletPO) template, domain, id, false);
    }

    @Override
    public Pagelet createPageletTemplate(Domain domain, PageletDefinition pageletDefinition, String id)
    {
        // true marks the object as a template, which the template-based create methods later
        // accept as a base.
        PageletPO instance = pageletPOFactory.create(domain, pageletDefinition.getQualifiedName(), id, true);

        ConfigurationParameterCtnrUtil.setPageletDefaultValues(instance);

        return instance;
    }

    @Override
    public Pagelet createPageletTemplate(Pagelet template, Domain domain, String id)
    {
        // A template may be derived from another template, but never from a regular pagelet.
        if (!template.isTemplate())
        {
            throw new IllegalArgumentException("Cannot create a template based on a pagelet");
        }

        return pageletPOFactory.create((PageletPO) template, domain, id, true);
    }

    @Override
    public Pagelet getPagelet(String uuid)
    {
        return pageletPOFactory.getObjectByPrimaryKey(new PageletPOKey(uuid));
    }

    @Override
    public Pagelet getPageletByID(String pageletID, Domain domain)
    {
        // Matches on both the pagelet ID and the domain's domain ID, so the same ID may exist in
        // several domains; if several rows match, only the first from the iterator is returned.
        String condition = "id=? and domainid=?";
        String[] params = { pageletID, domain.getDomainID() };
        @SuppressWarnings("unchecked")
        Iterator<Pagelet> objects = (Iterator<Pagelet>) pageletPOFactory.getObjectsBySQLWhere(condition, params)
                .iterator();

        if (objects.hasNext())
        {
            return objects.next();
        }
        else
        {
            return null;
        }
    }

    @Override
    public void removePagelet(final Pagelet pagelet)
    {
        PageletPO pageletPo = (PageletPO) pagelet;
        // A template that other pagelets still depend on is refused with a RuntimeException before
        // any deletion starts, so nothing is left half removed.
        if (pageletPo.isTemplate() && pageletPo.isInUse())
        {
            throw new RuntimeException("Pagelet " + pagelet
                                       + " cannot be deleted because other pagelet(s) are still depending on it.");
        }
        
        // remove pagelet placeholder definitions for this pagelet.
        removePageletPlaceholderDefinitions(pagelet);
        // Runs while the pagelet still exists, since clearing assignments reads its domain and
        // hands the pagelet to each assignment strategy.
        removePageletAssignments(pagelet);
        pageletPo.remove();
    }

    @Override
    public void removePageletAssignments(Pagelet pagelet)
    {
        // Sharing target domains are handled first and the owning domain last; each pass deletes
        // only assignments stored in the domain it is given.
        for (Domain d : csp.getSharingTargetDomainsSorted(pagelet.getDomain()))
        {
            removePageletAssignmentsForDomain(pagelet, d);
        }

        removePageletAssignmentsForDomain(pagelet, pagelet.getDomain());
    }

    /**
     * For every assignment class that has Pagelet as its source in the current application, looks
     * up this pagelet's assignments limited to the given domain and deletes those that are
     * persistent objects whose domain ID equals that domain's UUID; assignments that are not
     * persistent objects are left in place.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void removePageletAssignmentsForDomain(Pagelet pagelet, Domain domain)
    {
        for (Class<?> c : assignmentProvider.getClassesByFrom(currentApplication.get(), Pagelet.class))
        {
            AssignmentStrategy assignStrategy = assignmentProvider.getAssignmentStrategy(currentApplication.get(),
                                                                                         Pagelet.class, c);
            // The factory and lookup come from the same strategy, so the factory deletes exactly
            // what the lookup finds.
            AssignmentFactory<Assignment<Pagelet, Object>> factory = assignStrategy.getAssignmentFactory(pagelet, null);
            AssignmentLookupStrategy<Pagelet, Object> lookup = assignStrategy.getAssignmentLookupStrategy(pagelet, null);
            lookup.setSearchParameterDomain(domain);
            // Keeps assignments visible through shared domains out of the result; the domain ID
            // filter below also drops any row stored in another domain.
            lookup.setSearchIncludeSharedDomains(false);

            lookup.getAssignments().stream().filter(assignment -> assignment instanceof PersistentObject)
                            .filter(assignment -> ((PersistentObject) assignment).getDomainID()
                                            .equals(domain.getUUID()))
                            .forEach(assignment -> factory.delete(assignment));
        }
    }
    
    private void removePageletPlaceholderDefinitions(Pagelet pagelet)
    {
        // A null collection is tolerated and means there is nothing to remove.
        Collection<? extends PlaceholderDefinition> phdefs = ppMgr.getPlaceholderDefinitionsByPagelet(pagelet);
        if (phdefs != null)
        {
            for (PlaceholderDefinition pdef : phdefs)
            {
                ppMgr.removePlaceholderDefinition(pdef);
            }
        }
    }
    
    @Override
    public ConfigurationParameter createConfigurationParameter(ConfigurationParameterCtnr configParamCtnr,
                                                              ConfigurationParameterDefinition parameterDefinition)
    {
        ConfigurationParameterCtnrPO ctnr = null;
        // For a derived view the parameter is attached to the derived object, the override held in
        // another domain, not to the base pagelet it views.
        if (configParamCtnr instanceof PageletView && PageletView.class.cast(configParamCtnr).isDerived())
        {
            ctnr = (ConfigurationParameterCtnrPO) ((PageletView) configParamCtnr).getDerived();
        }
        else
        {
            ctnr = (ConfigurationParameterCtnrPO) configParamCtnr;
        }
        
        // Created in the container's domain, named by the definition's qualified name, with a
        // resource set ID computed from that same name, and bound to the container.
        ConfigurationParameterPO configurationParameterPO = pageletParameterPOFactory
                        .create(ctnr.getDomain(), parameterDefinition.getQualifiedName(),
                                ResourceSetIdentifiableHelper.INSTANCE
                                                .getResourceSetId(parameterDefinition.getQualifiedName()),
                                ctnr);
        return configurationParameterPO;
    }

    @Override
    public void removeConfigurationParameter(ConfigurationParameter configurationParameter)
    {
        ((ConfigurationParameterPO) configurationParameter).remove();
    }

    @Override
    public Slot getSlot(String uuid)
    {
        return slotPOFactory.getObjectByPrimaryKey(new SlotPOKey(uuid));
    }

    @Override
    public SlotPageletAssignment createSlotPageletAssignment(Pagelet pagelet, Slot slot)
    {
        // The new assignment is stored in the pagelet's own domain.
        return createSlotPageletAssignment(pagelet, slot, pagelet.getDomain());
    }

    @Override
    public SlotPageletAssignment createSlotPageletAssignment(Pagelet pagelet, Slot slot, Domain domain)
    {
        // Gets a fresh UUID and is placed after the slot's current highest position in that
        // domain: with a maximum of 3.0 the new position is 4.0.
        return slotPageletAssignmentPOFactory.create(domain,
                                                     uuid.createUUIDString(),
                                                     slot.getSubPageletsMaxPosition(domain) + 1d,
                                                     (SlotPO) slot,
                                                     (PageletPO) pagelet);
    }

    @Override
    public SlotPageletAssignment getSlotPageletAssignment(String uuid)
    {
        return slotPageletAssignmentPOFactory.getObjectByPrimaryKey(new SlotPageletAssignmentPOKey(uuid));
    }

    @Override
    public SlotPageletAssignment getSlotPageletAssignmentByID(String assignmentID, Domain domain)
    {
        // Same first-match-or-null rule as getPageletByID, applied to slot pagelet assignments.
        String condition = "id=? and domainid=?";
        String[] params = { assignmentID, domain.getDomainID() };
        @SuppressWarnings("unchecked")
        Iterator<SlotPageletAssignment> objects = (Iterator<SlotPageletAssignment>) slotPageletAssignmentPOFactory
                        .getObjectsBySQLWhere(condition, params).iterator();

        if (objects.hasNext())
        {
            return objects.next();
        }
        else
        {
            return null;
        }

    }

    @Override
    public void removeSlotPageletAssignment(SlotPageletAssignment slotPageletAssignment)
    {
        ((SlotPageletAssignmentPO) slotPageletAssignment).remove();
    }

    @Override
    public PageletPageletEntryPointAssignment getPageletPageletEntryPointAssignment(String uuid)
    {
        return pageletPageletEntryPointAssignmentPOFactory
                        .getObjectByPrimaryKey(new PageletPageletEntryPointAssignmentPOKey(uuid));
    }

    @Override
    public DerivedPageletPO createDerivedPagelet(Pagelet pagelet, Domain repositoryDomain)
    {
        // Domains are compared by UUID; asking for an override in the pagelet's owning domain
        // raises IllegalArgumentException.
        if (pagelet.getDomain().getUUID().equals(repositoryDomain.getUUID()))
        {
            throw new IllegalArgumentException(
                            "A pagelet override can only be created in a domain != its owning domain.");
        }
        // The derived object takes the base pagelet's definition name and resource set ID and
        // records the base pagelet's UUID.
        return derivedPageletPOFactory.create(repositoryDomain, pagelet.getDefinitionQualifiedName(),
                                              pagelet.getResourceSetId(), pagelet.getUUID());
    }

    @Override
    public void removeDerivedPagelet(DerivedPagelet derived)
    {
        // The key is built from the derived pagelet's UUID, and removal goes through the factory.
        derivedPageletPOFactory.remove(new DerivedPageletPOKey(derived.getUUID()));
    }

    @Override
    public DerivedPagelet getDerivedPagelet(String uuid)
    {
        return derivedPageletPOFactory.getObjectByPrimaryKey(new DerivedPageletPOKey(uuid));
    }

}
