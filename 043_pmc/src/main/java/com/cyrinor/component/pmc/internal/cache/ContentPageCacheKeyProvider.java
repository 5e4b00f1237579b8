/*
 * Works out what the page cache must drop when content objects change: pagelets, pagelet entry
 * points, view contexts, slots and placeholders. getKeywords returns tag keywords for an object:
 * its UUID, the name of its interface, and the UUIDs of equivalent copies found in the domains of
 * its sharing path. provideCacheClearKey pairs such keywords with the set of site domains whose
 * cache should be cleared. Both paths use the five injected collaborators, which the constructor
 * fills, and ask a per-domain ContentSharingHelper for sharing targets or sharing-path domains.
 * The two can* methods decide which objects each path accepts.
 */
package com.cyrinor.component.pmc.internal.cache;

import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.collect.Collections2;
import com.google.common.collect.Sets;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pagecache.PageCacheClearKey;
import com.cyrinor.beehive.core.capi.pagecache.PageCacheClearKeyProvider;
import com.cyrinor.beehive.core.capi.pagecache.PageCacheKeywordsProvider;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.AbstractPageletEntryPointViewContextObjectAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;
import com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPO;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Provides keywords for the page cache. Whenever an object is modified,
 * keywords are collected that identify tags in the page cache whose affected
 * pages would not match anymore due to the modification. This tags are then
 * cleared for every site that is affected by the modification (i.e. where a
 * modified content change might lead to different pages being delivered).
 */
public class ContentPageCacheKeyProvider implements PageCacheKeywordsProvider,
                PageCacheClearKeyProvider {
    /**
     * Gives the ContentSharingHelper for a domain. It is used both for sharing targets (which
     * sites to clear) and for sharing-path domains (which equivalent copies to tag).
     */
    @Inject
    private ContentSharingHelperProvider provider;

    /**
     * Current application; it picks which assignment strategies are used for pagelet lookups.
     */
    @Inject
    private CurrentApplicationProvider application;

    /**
     * Finds a view context by ID and resource set in another domain; used to locate equivalent
     * copies along the sharing path.
     */
    @Inject
    private ViewContextMgr viewContextMgr;

    /**
     * Finds a pagelet entry point by ID and resource set in a given domain, both for clear-key
     * site checks and for keyword collection.
     */
    @Inject
    private PageletEntryPointMgr pageletEntryPointMgr;

    /**
     * Supplies the assignment strategies that list a pagelet's entry point and placeholder
     * assignments.
     */
    @Inject
    private AssignmentStrategyProvider asp;

    /** Public Constructor */
    public ContentPageCacheKeyProvider() {
        // Fills all five @Inject fields, so an instance created with new has its collaborators
        // before any other method runs.
        NamingMgr.injectMembers(this);
    }

    @Override
    public boolean canProvideCacheClearKey(Object object) {
        // Slot and Placeholder are accepted by canProvideKeywords but not here, so those objects
        // get tags but no clear key.
        return (object instanceof Pagelet) || (object instanceof PageletEntryPoint) || (object instanceof ViewContext);
    }

    @Override
    public PageCacheClearKey provideCacheClearKey(Object object) {
        // Stays null when the object matches none of the three branches.
        PageCacheClearKey clearKey = null;

        // The keywords are the pagelet's UUID plus the UUIDs of the slots and placeholders it is
        // assigned to, and, for non-template pagelets, of the entry points it is assigned to.
        // Example: a pagelet in domain D with site S, shared to R1 (site S1) and R2 (no site),
        // yields sites {S, S1}.
        if (object instanceof PageletPO) {
            PageletPO pagelet = (PageletPO)object;
            Collection<String> keywords = new HashSet<String>();
            keywords.add(pagelet.getUUID());

            // Affected sites are the site of the pagelet's domain and the sites it is shared to
            Collection<Domain> affectedSites = new HashSet<Domain>(1);
            // The origin site is added without a null check, unlike the sharing targets in
            // getSitesSharedTo.
            affectedSites.add(pagelet.getDomain().getSite());
            getSitesSharedTo(affectedSites, pagelet.getDomain());
            // addAll iterates the lazy transformed views, so the UUIDs are read and copied into
            // the HashSet here.
            keywords.addAll(getSlotUUIDs(pagelet));
            keywords.addAll(getPlaceholderUUIDs(pagelet));

            // only business object pagelets can be included in page entry points too
            if (!pagelet.isTemplate()) {
                keywords.addAll(getPageletEntryPointUUIDs(pagelet));
            }

            clearKey = new PageCacheClearKey(keywords, affectedSites);
        } else if (object instanceof PageletEntryPoint) {
            PageletEntryPoint pageletEntryPoint = (PageletEntryPoint)object;

            // Dynamic entry points clear every sharing target's site. The other kind clears only
            // the targets that hold a matching copy.
            if (pageletEntryPoint.isDynamic()) {
                clearKey = getCacheClearKeyForPageletEntryPoint(pageletEntryPoint);
            } else {
                clearKey = getCacheClearKeyForSystemPageletEntryPoint(pageletEntryPoint);
            }
        } else if (object instanceof ViewContext) {
            ViewContext vc = (ViewContext)object;

            Collection<String> keywords = new HashSet<String>();
            keywords.add(vc.getUUID());

            // A view context clears only its own site, keyed by its own UUID alone.
            Collection<Domain> affectedSites = Sets.newHashSet(vc.getDomain().getSite());

            clearKey = new PageCacheClearKey(keywords, affectedSites);
        }
        return clearKey;
    }

    /**
     * With sharing targets, a target's site is added only when that target holds an entry point
     * with the same ID and resource set. With no targets, the origin site is used. If targets
     * exist but none holds a match, the site set is empty and the origin site is not added.
     */
    private PageCacheClearKey getCacheClearKeyForSystemPageletEntryPoint(PageletEntryPoint pageletEntryPoint) {
        ContentSharingHelper csh = provider.get(pageletEntryPoint.getDomain());
        Collection<Domain> targetDomains = csh.getSharingTargetDomains();
        Collection<Domain> affectedSites = new HashSet<Domain>(1);

        if (targetDomains.size() > 0) {
            for (Domain targetDomain : targetDomains) {
                PageletEntryPoint targetPep = pageletEntryPointMgr.getPageletEntryPointByID(targetDomain, pageletEntryPoint.getId(),
                                pageletEntryPoint.getResourceSetId());
                if (targetPep != null) {
                    affectedSites.add(targetDomain.getSite());
                }
            }
        } else {
            affectedSites.add(pageletEntryPoint.getDomain().getSite());
        }

        // The keyword is only the origin entry point's UUID, even when the sites come from the
        // target domains.
        PageCacheClearKey clearKey = new PageCacheClearKey(Arrays.asList(pageletEntryPoint.getUUID()), affectedSites);

        return clearKey;
    }

    /**
     * Every sharing target counts, with no check that a matching entry point exists there. Without
     * targets, only the origin site is used.
     */
    private PageCacheClearKey getCacheClearKeyForPageletEntryPoint(PageletEntryPoint pageletEntryPoint) {
        ContentSharingHelper csh = provider.get(pageletEntryPoint.getDomain());
        Collection<Domain> targetDomains = csh.getSharingTargetDomains();
        Collection<Domain> affectedSites = null;

        if (targetDomains.size() > 0) {
            // Collections2.transform returns a live, unfiltered view: getSite runs on each
            // iteration, and two targets with the same site give that site twice.
            affectedSites = Collections2.transform(targetDomains, new Function<Domain, Domain>() {
                @Override
                public Domain apply(Domain domain) {
                    return domain.getSite();
                }
            });
        } else {
            affectedSites = Arrays.asList(pageletEntryPoint.getDomain().getSite());
        }

        PageCacheClearKey clearKey = new PageCacheClearKey(Arrays.asList(pageletEntryPoint.getUUID()), affectedSites);

        return clearKey;
    }

    /**
     * Gets the current application's Pagelet-to-PageletEntryPoint strategy and builds a lookup
     * from the pagelet with a null entry point argument. It returns the UUIDs of the assigned
     * entry points.
     */
    private Collection<? extends String> getPageletEntryPointUUIDs(Pagelet pagelet) {
        AssignmentStrategy as = asp.getAssignmentStrategy((Application)application.get(), Pagelet.class,
                        PageletEntryPoint.class);

        AssignmentLookupStrategy<Pagelet, PageletEntryPoint> als = as.getAssignmentLookupStrategy(pagelet,
                        (PageletEntryPoint)null);

        // The raw Collection cast is unchecked; an element that is not a PageletAssignment fails
        // only when the view is iterated.
        @SuppressWarnings({ "rawtypes", "unchecked" })
        Collection<? extends PageletAssignment<PageletEntryPoint>> assignments = (Collection)als.getAssignments();

        // Functions.compose(f, g) applies g first, so each assignment maps to getTo(), then to
        // that object's UUID. The lookup result is read lazily when the caller calls addAll.
        return Collections2.transform(assignments, Functions.compose(
                        PersistentObject2UUIDMapper.INSTANCE, PageletAssignment2PersistentObjectMapper.INSTANCE));
    }

    /**
     * Same lookup and mapping as getPageletEntryPointUUIDs, for the Pagelet-to-Placeholder
     * assignment strategy.
     */
    private Collection<? extends String> getPlaceholderUUIDs(Pagelet pagelet) {
        AssignmentStrategy as = asp.getAssignmentStrategy((Application)application.get(), Pagelet.class, Placeholder.class);

        AssignmentLookupStrategy<Pagelet, Placeholder> als = as.getAssignmentLookupStrategy(pagelet,
                        (Placeholder)null);

        @SuppressWarnings({ "rawtypes", "unchecked" })
        Collection<? extends PageletAssignment<Placeholder>> assignments = (Collection)als.getAssignments();

        return Collections2.transform(assignments, Functions.compose(
                        PersistentObject2UUIDMapper.INSTANCE, PageletAssignment2PersistentObjectMapper.INSTANCE));
    }

    /**
     * Reads the parent slot assignments straight from the PO instead of through an assignment
     * strategy, which is why it takes a PageletPO.
     */
    private Collection<? extends String> getSlotUUIDs(PageletPO pagelet) {
        return Collections2.transform(pagelet.getParentSlotPageletAssignmentPOs(),
                        Functions.compose(PersistentObject2UUIDMapper.INSTANCE,
                                        PageletAssignment2PersistentObjectMapper.INSTANCE));
    }

    /**
     * Adds to the caller's collection in place and returns nothing. A sharing target whose
     * getSite() is null is skipped.
     */
    private void getSitesSharedTo(Collection<Domain> affectedSites, Domain originDomain) {
        ContentSharingHelper contentSharingHelper = this.provider.get(originDomain);

        for (Domain repositoryDomain : contentSharingHelper.getSharingTargetDomains()) {
            Domain site = repositoryDomain.getSite();

            if (site != null) {
                affectedSites.add(site);
            }
        }
    }

    @Override
    public Collection<String> getKeywords(Object object) {
        // An object of no listed type gets an empty set, never null.
        Collection<String> keywords = new HashSet<String>();

        // Each branch adds the object's UUID and its interface name. The name is a keyword shared
        // by every object of that kind.
        if (object instanceof Pagelet) {
            Pagelet pagelet = (Pagelet)object;
            keywords.add(pagelet.getUUID());
            keywords.add(Pagelet.class.getName());
        } else if (object instanceof PageletEntryPoint) {
            // The three checks below are independent, so one entry point may add keywords from all
            // of them.
            PageletEntryPointPO pageletEntryPoint = (PageletEntryPointPO)object;
            keywords.add(pageletEntryPoint.getUUID());
            keywords.add(PageletEntryPoint.class.getName());

            if (!pageletEntryPoint.isDynamic()) {
                keywords.addAll(getKeywordsForSystemManagedPageletEntryPoint(pageletEntryPoint));
            }

            if (isViewContextFallback(pageletEntryPoint)) {
                keywords.addAll(getKeywordsForViewContextFallback(pageletEntryPoint));
            }

            if (isObjectSpecificPageletEntryPoint(pageletEntryPoint)) {
                keywords.addAll(getKeywordsForObjectSpecificPageletEntryPoint(pageletEntryPoint));
            }
        } else if (object instanceof Slot) {
            Slot slot = (Slot)object;
            keywords.add(slot.getUUID());
            keywords.add(Slot.class.getName());
        } else if (object instanceof ViewContext) {
            ViewContext vc = (ViewContext)object;
            keywords.add(vc.getUUID());

            ContentSharingHelper csh = provider.get(vc.getDomain());
            // For each sharing-path domain, the view context with the same ID and resource set is
            // looked up. Each one found adds its UUID, so pages tagged with any equivalent copy
            // are matched.
            for (Domain sharingPathDomain : csh.getDomainsAsSet()) {
                ViewContext parent = viewContextMgr.getViewContextByID(vc.getId(), vc.getResourceSetId(), sharingPathDomain);
                if (parent != null) {
                    keywords.add(parent.getUUID());
                }
            }

            keywords.add(ViewContext.class.getName());
        } else if (object instanceof Placeholder) {
            Placeholder ph = (Placeholder)object;
            keywords.add(ph.getUUID());
            keywords.add(Placeholder.class.getName());
        }
        return keywords;
    }

    /**
     * Uses only the first view-context object assignment. Callers reach here only after
     * isObjectSpecificPageletEntryPoint has confirmed at least one, so next() has an element.
     * Nothing is added unless that view context is system managed.
     */
    private Collection<String> getKeywordsForObjectSpecificPageletEntryPoint(PageletEntryPointPO pageletEntryPoint) {
        // handle the object cached PEP
        Collection<String> keywords = new HashSet<String>();

        AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject> assignment = (AbstractPageletEntryPointViewContextObjectAssignmentPO)pageletEntryPoint
                        .getPageletEntryPointViewContextObjectAssignmentPOs().iterator().next();

        ViewContext viewContext = assignment.getViewContext();
        if (!viewContext.isSystemManaged()) {
            return keywords;
        }

        ContentSharingHelper csh = provider.get(viewContext.getDomain());

        String uuid = assignment.getTo().getUUID();

        String qualifiedName = assignment.getDefinitionQualifiedName();

        // In each domain's copy of the view context, the scan looks for the assignment with the
        // same target UUID and definition qualified name. It adds that assignment's entry point ID
        // (an ID, not a UUID) and stops at the first match.
        for (Domain sharingPathDomain : csh.getDomainsAsSet()) {
            // vc is systemManaged - keywords of the pep should contain all parents (equi copies in inherited domains)
            ViewContextPO sharedViewContext = (ViewContextPO)viewContextMgr.getViewContextByID(viewContext.getId(),
                            viewContext.getResourceSetId(), sharingPathDomain);

            if (sharedViewContext != null) {
                Collection<AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject>> assignments = sharedViewContext
                                .getPageletEntryPointViewContextObjectAssignmentPOs();

                for (AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject> ass : assignments) {
                    if (ass.getTo().getUUID().equals(uuid) && ass.getDefinitionQualifiedName().equals(qualifiedName)) {
                        keywords.add(ass.getPageletEntryPointID());
                        break;
                    }
                }
                // Runs after the loop whether or not break was hit, releasing the ORM-backed
                // assignment collection of each copy.
                ORMHelper.closeCollection(assignments);
            }
        }
        return keywords;
    }

    private boolean isObjectSpecificPageletEntryPoint(PageletEntryPointPO pageletEntryPoint) {
        // A count above zero is the precondition for iterator().next() in
        // getKeywordsForObjectSpecificPageletEntryPoint.
        return pageletEntryPoint.getPageletEntryPointViewContextObjectAssignmentPOsCount() > 0;
    }

    /**
     * Uses the first view-context assignment, which isViewContextFallback has guaranteed exists. A
     * non-system-managed view context contributes nothing.
     */
    private Collection<String> getKeywordsForViewContextFallback(PageletEntryPointPO pageletEntryPoint) {
        Collection<String> keywords = new HashSet<String>();
        // pep is static fallback for a vc - we need to apply pep changes to all inheritors of the vc

        PageletEntryPointViewContextAssignmentPO assignment = pageletEntryPoint
                        .getPageletEntryPointViewContextAssignmentPOs().iterator().next();

        ViewContextPO vc = assignment.getViewContextPO();

        if (vc.isSystemManaged()) {
            // vc systemManaged
            ContentSharingHelper csh = provider.get(vc.getDomain());
            for (Domain sharingPathDomain : csh.getDomainsAsSet()) {
                // vc is systemManaged - keywords of the pep should contain all parents (equi copies in inherited domains)
                ViewContext sharedVc = viewContextMgr.getViewContextByID(vc.getId(), vc.getResourceSetId(),
                                sharingPathDomain);
                if (sharedVc != null) {
                    // The fallback entry point is taken from the copy in the other domain, using
                    // the same definition qualified name as the original assignment.
                    PageletEntryPoint sharedPep = sharedVc.getPageletEntryPointFallback(assignment.getDefinitionQualifiedName());
                    keywords.add(sharedPep.getUUID());
                }
            }
        }
        return keywords;
    }

    private boolean isViewContextFallback(PageletEntryPointPO pageletEntryPoint) {
        // A count above zero guards the iterator().next() call in
        // getKeywordsForViewContextFallback.
        return pageletEntryPoint.getPageletEntryPointViewContextAssignmentPOsCount() > 0;
    }

    /**
     * For each sharing-path domain, the entry point with the same ID and resource set is looked
     * up, and each one found adds its UUID. Example: a path of domains A and B, where only A holds
     * a match, adds just A's entry point UUID.
     */
    private Collection<String> getKeywordsForSystemManagedPageletEntryPoint(PageletEntryPointPO pageletEntryPoint) {
        ContentSharingHelper csh = provider.get(pageletEntryPoint.getDomain());

        Collection<String> keywords = new HashSet<String>();

        for (Domain sharingPathDomain : csh.getDomainsAsSet()) {
            PageletEntryPoint parent = pageletEntryPointMgr.getPageletEntryPointByID(sharingPathDomain, pageletEntryPoint.getId(),
                            pageletEntryPoint.getResourceSetId());
            if (parent != null) {
                keywords.add(parent.getUUID());
            }
        }
        return keywords;
    }

    @Override
    public boolean canProvideKeywords(Object object) {
        boolean ret = (object instanceof Pagelet) || (object instanceof PageletEntryPoint) || (object instanceof Slot);
        // Together the two lines accept exactly the five types that getKeywords has branches for.
        ret |= (object instanceof ViewContext) || (object instanceof Placeholder);
        return ret;
    }

    /**
     * Takes a pagelet assignment and returns the object it is pointing to.
     */
    enum PageletAssignment2PersistentObjectMapper implements
                    Function<PageletAssignment<? extends PersistentObject>, PersistentObject> {
        /**
         * A single stateless instance, composed with PersistentObject2UUIDMapper in the three UUID
         * helpers.
         */
        INSTANCE;

        @Override
        public PersistentObject apply(@Nonnull PageletAssignment<? extends PersistentObject> ass) {
            return ass.getTo();
        }
    }

    /**
     * Takes persistent object and returns its uuid.
     */
    enum PersistentObject2UUIDMapper implements Function<PersistentObject, String> {
        /**
         * A single stateless instance; it is the outer function in each composition, so it
         * receives the object getTo() returned.
         */
        INSTANCE;

        @Override
        public String apply(@Nonnull PersistentObject po) {
            return po.getUUID();
        }
    }

}
