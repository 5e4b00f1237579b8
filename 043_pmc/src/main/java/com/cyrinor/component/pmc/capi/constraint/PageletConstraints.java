package com.cyrinor.component.pmc.capi.constraint;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.internal.definition.pagelet.util.PageletUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;

/**
 * <p>
 * What can be placed into Placeholders and PageletEntryPoint?
 * </p>
 * <p>
 * Placeholder have a {@link PageletConstraintCtnr} attached. PageletEntryPoint have also a
 * PageletConstraintCtnr attached.
 * </p>
 * <p>
 * The instance level constraints apply to entities and override always the definition level.
 * </p>
 */
public enum PageletConstraints
{
    
    INSTANCE;

    
    /**
     * Checks if a slot is assignable to a given placeholder definition.
     * 
     * @param slot The slot to check for assignability.
     * @param to The definition the slot have to be checked.
     * @return <code>true</code> if the slot is assignable otherwise <code>false</code>
     */
    public boolean isAssignable(Slot slot, PlaceholderDefinition to)
    {
        // Both must be defined by the same SlotDefinition
        return slot.getDefinitionQualifiedName().equals(to.getDefinitionQualifiedName());
    }

    /**
     * Checks if a placeholder is assignable to a placeholder definition. If they have the same target the
     * constraints are checked by the corresponding {@link #isAssignable(Placeholder, Collection, Collection)}
     * method.
     * 
     * @param placeholder
     *            The placeholder to check for assignability.
     * @param to
     *            The definition the placeholder have to be checked.
     * @return <code>true</code> if the placeholder is assignable otherwise <code>false</code>
     */
    public boolean isAssignable(Placeholder placeholder, PlaceholderDefinition to)
    {
        // Placeholders with a different target definition are never assignable, whatever the
        // constraints.
        if(placeholder.getTargetPlaceholderDefinition().getDefinitionQualifiedName()
                        .equals(to.getDefinitionQualifiedName()))
        {
            // only allow if the effective constraints of to allows the allowed pagelet definitions.
            PageletConstraintCtnr constraints = getPageletConstraintCtnr(to);

            // No stored constraints on the target definition means there is no restriction, so the
            // placeholder is accepted.
            if(constraints != null)
            {
                return isAssignable(placeholder, constraints.getPageletDefinitions(), constraints
                                .getPagelets());
            }
            return true;
        }
        return false;
    }

    /**
     * Checks if a placeholder is assignable to the given constraints.
     * 
     * @param placeholder
     *            The placeholder to check for assignability.
     * @param pageletDefinitions
     *            The target pagelet definition constraints
     * @param pagelets
     *            The target pagelet constraints
     * @return <code>true</code> if the placeholder is assignable otherwise <code>false</code>
     */
    public boolean isAssignable(Placeholder placeholder,
                                Collection<? extends PageletDefinition> pageletDefinitions,
                                Collection<? extends Pagelet> pagelets)
    {
        // only allows the pagelets inside the target placeholder definitions constraint
        PageletConstraintCtnr targetConstraints = getPageletConstraintCtnr(placeholder
                        .getTargetPlaceholderDefinition());

        // Without constraints on the placeholder's own target definition there is nothing to
        // compare against, so any set is accepted.
        if(targetConstraints != null)
        {
            // Definitions are compared by qualified name, because the same definition may come
            // back as distinct objects.
            final Collection<String> targetPageletDefinitionNames = Collections.unmodifiableCollection(Collections2.transform(targetConstraints.getPageletDefinitions(),
                            PageletDefinitionMapper.INSTANCE));

            final Collection<String> pageletDefinitionNames = Collections.unmodifiableCollection(Collections2.transform(pageletDefinitions,
                            PageletDefinitionMapper.INSTANCE));

            // Check if the PageletDefinitionConstraints of placeholder are subset of the targets
            // PlaceholderDefinitionConstraints
            if(!targetPageletDefinitionNames.containsAll(pageletDefinitionNames))
            {
                return false;
            }

            // Check if the Pagelets of placeholder are contained in the targets PageletConstraints
            for(final Pagelet pagelet : pagelets)
            {
                // A pagelet passes when its definition is allowed, when it is listed itself, or
                // when any ancestor is listed; it fails only if all three checks fail.
                if (!targetPageletDefinitionNames.contains(pagelet.getDefinitionQualifiedName()) && 
                                !targetConstraints.getPagelets().contains(pagelet) && 
                                !isParentInConstraints(pagelet, targetConstraints.getPagelets()))
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns runtime constraints for the given pageletEntryPoint and domain. A PageletEntryPoint have
     * either instance level constraints or definition level constraints. <b>In case of definition level
     * constraints the PageletConstraintCtnr contains the pagelet definitions that extending the page
     * entry point definition!</b>
     * 
     *
     * @param domain
     * @param pageletEntryPoint
     * @param model
     * @return the constraints
     */
    public PageletConstraintCtnr getPageletConstraintCtnrByPageletEntryPoint(Domain domain,
                                                                             PageletEntryPoint pageletEntryPoint,
                                                                             PageletModelRepository model)
    {
        PageletConstraintMgr mgr = (PageletConstraintMgr)NamingMgr
                        .getManager(PageletConstraintMgr.class);

        // Instance-level constraints always win over the definition rules below.
        PageletConstraintCtnr ctnr = mgr.getPageletConstrainCtnrByPageletEntryPoint(domain, pageletEntryPoint);
        
        if(ctnr != null)
        {
            // instance level constraints
            return ctnr;
        }

        // rules by definition
        ContentEntryPointDefinition definition = pageletEntryPoint.getContentEntryPointDefinition();
        Collection<? extends PageletDefinition> pageletDefinitions = null;
        // Page entry points are constrained by page variant definitions, component entry points by
        // component definitions; the cast depends on isPage() matching the definition type.
        if(pageletEntryPoint.isPage())
        {
            pageletDefinitions = PageletUtils.getExtendingPageVariantDefinitions((PageEntryPointDefinition)definition, model);
        }
        else
        {
            pageletDefinitions = PageletUtils.getExtendingComponentDefinitions((ComponentEntryPointDefinition)definition, model);
        }
        // The result is a transient container holding only definitions, with no pagelets, and it
        // is never persisted.
        return new PageletDefinitionsOnly(domain, pageletDefinitions);
    }

    /**
     * Returns runtime PageletConstraints for the given placeholder definition and domain.
     * 
     * @param domain
     * @param definition
     * @param model
     * @return the pagelet constraints.
     */
    public PageletConstraintCtnr getPageletConstrainCtnrByPlaceholderDefinition(Domain domain,
                                                                                PlaceholderDefinition definition,
                                                                                PageletModelRepository model)
    {
        PageletConstraintMgr mgr = (PageletConstraintMgr)NamingMgr
                        .getManager(PageletConstraintMgr.class);
        PageletConstraintCtnr ctnr = mgr.getPageletConstrainCtnrByPlaceholderDefinition(domain, definition);
        if(ctnr != null)
        {
            // instance level constraints
            return ctnr;
        }

        // A placeholder that targets another placeholder takes its constraints from the target
        // definition, recursively, until some level has stored constraints or a slot.
        if(definition.getTargetPlaceholder() != null)
        {
            return getPageletConstrainCtnrByPlaceholderDefinition(domain,
                                                                  definition.getTargetPlaceholder().getTargetPlaceholderDefinition(),
                                                                  model);
        }
        // the placeholder definition belongs to a slot, so the constraints are the component
        // definitions extending the visible slot definition
        final SlotDefinition sd = definition.getSlotDefinition();
        // A slot that is not visible in the model, or a missing slot, is treated as a broken model
        // and raises an error instead of returning empty constraints.
        if(sd != null && model.isVisible(sd))
        {
            return new PageletDefinitionsOnly(domain, PageletUtils.getExtendingComponentDefinitions(sd, model));
        }
        throw new AssertionError("SlotDefinition " + definition.getDefinitionQualifiedName() + " is not visible for " + model);
    }

    // //////////////
    // internals //

    private PageletConstraintCtnr getPageletConstraintCtnr(PlaceholderDefinition placeholderDefinition)
    {
        // The constraints are looked up in the placeholder definition's own domain, not the
        // caller's.
        Domain domain = placeholderDefinition.getDomain();
        PageletConstraintMgr mgr = (PageletConstraintMgr)NamingMgr
                        .getManager(PageletConstraintMgr.class);
        return mgr.getPageletConstrainCtnrByPlaceholderDefinition(domain, placeholderDefinition);
    }

    private enum PageletDefinitionMapper implements Function<PageletDefinition, String>
    {
        INSTANCE;

        @Override
        public String apply(final PageletDefinition from)
        {
            return from.getQualifiedName();
        }
    }
    
    /**
     * Walks up the parent chain until it finds a listed ancestor or reaches a pagelet with no
     * parent.
     */
    private boolean isParentInConstraints(Pagelet pagelet, Collection<? extends Pagelet> pagelets)
    {
        if(!pagelet.hasParent())
        {
            return false;
        }
        if(pagelets.contains(pagelet.getParent()))
        {
            return true;
        }
        return isParentInConstraints(pagelet.getParent(), pagelets);
    }

    /**
     * Internal ConstraintCtnr which holds only PageletDefinitions. Not allowed to modify it. Needed to have
     * the different constraint cases in one container...
     */
    private static class PageletDefinitionsOnly implements PageletConstraintCtnr
    {
        /**
         * Holds the supplied collection directly; the same instance is returned from both
         * getPageletDefinitions methods.
         */
        Collection<? extends PageletDefinition> pds;
        Domain domain;

        private PageletDefinitionsOnly(Domain domain, Collection<? extends PageletDefinition> pds)
        {
            this.pds = pds;
            this.domain = domain;
        }

        public String getFactoryName()
        {
            // This object has no persistent identity, so the factory name, UUID and modification
            // date are null and all setters do nothing.
            return null;
        }

        public boolean isIdenticalWith(PersistentObject object)
        {
            // It is never identical to any persistent object, not even itself.
            return false;
        }

        public Date getLastModified()
        {
            return null;
        }

        public void setLastModified(Date aDate)
        {
        }

        @Override
        public Domain getDomain()
        {
            return domain;
        }

        public void setDomain(Domain domain)
        {
        }

        @Override
        public String getUUID()
        {
            return null;
        }

        @Override
        public String getDomainID()
        {
            // Requires a non-null domain at construction, otherwise this throws.
            return domain.getUUID();
        }

        public void setDomainID(String aValue)
        {
        }

        @Override
        public Collection<? extends Pagelet> getPagelets()
        {
            // Definition-level constraints never name individual pagelets.
            return Collections.emptySet();
        }

        @Override
        public Collection<? extends PageletDefinition> getPageletDefinitions()
        {
            return pds;
        }

        @Override
        public Collection<? extends PageletDefinition> getPageletDefinitions(PageletModelRepository model)
        {
            return pds;
        }
    }
}
