/*
 * Manages placeholders on pagelet templates. It creates placeholder definitions together with the
 * placeholders that child pagelets and template-using assignments need, creates overriding
 * placeholders for a domain, copies inherited assignments into them, and looks up and removes all
 * of these. The copy methods read the source's pagelet assignments from the parent of the target's
 * domain and append copies after the target's highest position. For every copied pagelet that
 * defines placeholders, they create an overriding placeholder in the target domain where none
 * exists, and recurse into it. Removal walks the same chain the other way. Public interface types
 * are cast to the internal PO classes throughout, so arguments must be instances produced by the
 * injected factories.
 */
package com.cyrinor.component.pmc.internal.pagelet.template;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Ordering;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.util.PositionableComparator;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.foundation.capi.assignment.ValidityPeriod;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignmentLookupStrategy;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPlaceholderAssignment;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridableContentEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverrideDefinition;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPOKey;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPOAlternateKey;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPOFactory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.SortedSet;

import javax.inject.Inject;

public class PageletPlaceholderMgrImpl implements PageletPlaceholderMgr
{
    @Inject
    private AssignmentStrategyProvider assignmentStrategyProvider;

    @Inject
    private AbstractPlaceholderPOFactory abstractPlaceholderFactory;

    @Inject
    private ParentPageletPlaceholderPOFactory parentPlaceholderFactory;

    @Inject
    private PageletPlaceholderAssignmentPlaceholderPOFactory phAssignmentPHFactory;

    @Inject
    private SlotPageletAssignmentPlaceholderPOFactory slotAssignmentPHFactory;

    @Inject
    private PlaceholderDefinitionPOFactory placeholderDefinitionFactory;

    @Inject
    private OverrideDefinitionPOFactory overrideDefFactory;

    @Inject
    private PageletPlaceholderAssignmentPOFactory phAssignmentFactory;

    @Inject
    private OverridingPageletPlaceholderPOFactory overridingPlaceholderFactory;

    @Inject
    private ContentSharingHelperProvider provider;

    @Inject
    private UUIDGenerator gen;

    @Inject
    private PageletConstraintMgr pcm;

    @Inject
    private CurrentApplicationProvider applicationProvider;

    /**
     * Shared by all calls through generateSeed. Each copy call draws one seed, so every assignment
     * copied in one call, including those in recursive calls it starts, gets its own fresh seed
     * per copyPlaceholderAssignments invocation.
     */
    private SecureRandom random = new SecureRandom();

    @Override
    public Placeholder createPlaceholder(final Domain domain, final Pagelet pagelet, final PlaceholderDefinition target)
    {
        // The casts require the PO implementations; any other implementation of the interfaces
        // fails with ClassCastException. This overload builds a parent-pagelet placeholder, unlike
        // the assignment-based overloads further down.
        return this.parentPlaceholderFactory.create(domain, (PlaceholderDefinitionPO)target, (PageletPO)pagelet);
    }

    /**
     * Copies the slot's pagelet assignments, as seen from the parent of the target's domain, onto
     * the overriding placeholder. It then descends into every placeholder the assigned pagelets
     * define. The result holds every overriding placeholder newly created during the descent; the
     * target itself is not part of it.
     */
    @Override
    public Collection<? extends OverridingPlaceholder> copySlotAssignments(final Slot from, final OverridingPlaceholder to)
    {
        final Collection<OverridingPlaceholder> ret = new ArrayList<>();
        // calculate the position offset
        final double offset = calcPositionOffset(to);
        // The source assignments come from the parent of the target's domain as reported by its
        // sharing helper, which is where the overridden content is inherited from.
        final Domain d = this.provider.get(to.getDomain()).getParent();
        final byte[] seed = generateSeed();
        double count = 0;
        // transform is a lazy view, so the cast function runs as each element is reached. A
        // non-slot assignment therefore throws only after the earlier elements have been copied.
        for (final SlotPageletAssignment spa : Collections2.transform(from.getPageletAssignments(d), toSlotPageletAssignment()))
        {
            // The copy's id is the source id plus the Base64 seed suffix, so copies made in
            // different calls get different ids. The last argument is false here, while
            // createPageletPlaceholderAssignment passes !placeholder.isOverride().
            final PageletPlaceholderAssignmentPO ppa = this.phAssignmentFactory.create(to.getDomain(),
                    offset + (++count), generateAssignmentId(spa.getId(), seed), (PageletPO)spa.getPagelet(),
                    (AbstractPlaceholderPO)to, false);
            // Activity flag, validity window and online state are carried over, so the copy shows
            // under the same conditions as the source assignment.
            copyValidityPeriodProperties(spa, ppa);
            ppa.setOnline(spa.isOnline());
            // A pagelet without placeholder definitions has nothing nested to override; its copied
            // assignment is still kept.
            if (spa.getPagelet().getPlaceholderDefinitionsCount() == 0)
            {
                continue;
            }
            final Iterator<PlaceholderDefinition> itr = spa.getPagelet().createPlaceholderDefinitionsIterator();
            while (itr.hasNext())
            {
                final PlaceholderDefinition phd = itr.next();
                SlotPageletAssignmentPlaceholderPOAlternateKey key = null;
                key = new SlotPageletAssignmentPlaceholderPOAlternateKey(spa.getUUID(), phd.getUUID());
                // The nested placeholder is keyed by the source assignment's UUID plus the
                // definition UUID, not by the new copy, because the placeholders belong to the
                // inherited assignment.
                final NoneOverridingPlaceholder ph = this.slotAssignmentPHFactory.getObjectByAlternateKey(key);
                ret.addAll(copyPlaceholderAssignmentsRecursively(ph, to.getDomain()));
            }
        }
        return ret;
    }

    /**
     * Finds the Pagelet-to-Placeholder assignments of the target and returns the highest position
     * among them, or 0 when there are none, so new copies always follow existing entries.
     */
    private double calcPositionOffset(final OverridingPlaceholder to)
    {
        // calculate the position offset
        final AssignmentStrategy as = this.assignmentStrategyProvider.getAssignmentStrategy(
                this.applicationProvider.get(), Pagelet.class, Placeholder.class);
        // The typed null and the cast select the lookup overload for the placeholder side. The
        // result is cast to the pagelet-specific lookup strategy so that the domain filters below
        // can be set.
        final PageletAssignmentLookupStrategy<Placeholder> als = (PageletAssignmentLookupStrategy<Placeholder>)as
                .getAssignmentLookupStrategy((Pagelet)null, (Placeholder)to);
        als.setSearchParameterDomain(to.getDomain());
        // Shared domains are excluded, so only assignments stored in the target's own domain
        // count. Inherited positions from the parent therefore do not raise the offset.
        als.setSearchIncludeSharedDomains(false);
        final Collection<PageletPlaceholderAssignment> ppas = Collections2.transform(als.getAssignments(),
                toPageletPlaceholderAssignment());

        PageletPlaceholderAssignment max = null;
        if (!ppas.isEmpty())
        {
            // Collections.max with PositionableComparator picks the assignment ranked highest; its
            // position becomes the offset.
            max = Collections.max(ppas, new PositionableComparator());
        }
        final double offset = max != null ? max.getPosition() : 0;
        return offset;
    }

    /**
     * If the domain already has an overriding placeholder for ph, nothing is copied and an empty
     * list is returned, so existing overrides keep their own content. Otherwise it creates the
     * override and fills it through copyPlaceholderAssignments. That call comes back here for
     * deeper placeholders, so the recursion ends at pagelets without placeholder definitions or at
     * placeholders already overridden.
     */
    private Collection<? extends OverridingPlaceholder> copyPlaceholderAssignmentsRecursively(final NoneOverridingPlaceholder ph,
            final Domain ctxDomain)
    {
        final Collection<OverridingPlaceholder> ret = new ArrayList<>();
        OverridingPlaceholder ovPh = getOverridingPlaceholder(ph, ctxDomain);
        if (ovPh == null)
        {
            ovPh = createOverridingForPlaceholder(ph, ctxDomain);
            ret.add(ovPh);
            ret.addAll(copyPlaceholderAssignments(ph, ovPh));
        }
        return ret;
    }
    
    /**
     * Narrows generic slot assignments to SlotPageletAssignment for the copy loop; any other
     * implementation aborts the iteration with a RuntimeException.
     */
    private Function<Assignment<Pagelet, Slot>, SlotPageletAssignment> toSlotPageletAssignment()
    {
        return new Function<Assignment<Pagelet, Slot>, SlotPageletAssignment>()
        {
            @Override
            public SlotPageletAssignment apply(final Assignment<Pagelet, Slot> input)
            {
                if (input instanceof SlotPageletAssignment)
                {
                    return (SlotPageletAssignment)input;
                }
                throw new RuntimeException("Make " + input + " assignment compatible with " + SlotPageletAssignment.class);
            }
        };
    }

    /**
     * Same procedure as copySlotAssignments, but the source is a placeholder. Nested placeholders
     * are therefore found among those created for pagelet-placeholder assignments.
     */
    @Override
    public Collection<? extends OverridingPlaceholder> copyPlaceholderAssignments(final Placeholder from, final OverridingPlaceholder to)
    {
        final Collection<OverridingPlaceholder> ret = new ArrayList<>();
        // calculate the position offset
        final double offset = calcPositionOffset(to);
        final Domain d = this.provider.get(to.getDomain()).getParent();
        double count = 0;
        final byte[] seed = generateSeed();
        for (final PageletPlaceholderAssignment pa : Collections2.transform(from.getPageletAssignments(d),
                toPageletPlaceholderAssignment()))
        {
            final PageletPlaceholderAssignmentPO ppa = this.phAssignmentFactory.create(to.getDomain(),
                    offset + (++count), generateAssignmentId(pa.getId(), seed), (PageletPO)pa.getPagelet(),
                    (AbstractPlaceholderPO)to, false);
            copyValidityPeriodProperties(pa, ppa);
            ppa.setOnline(pa.isOnline());
            if (pa.getPagelet().getPlaceholderDefinitionsCount() == 0)
            {
                continue;
            }
            final Iterator<PlaceholderDefinition> itr = pa.getPagelet().createPlaceholderDefinitionsIterator();
            while (itr.hasNext())
            {
                final PlaceholderDefinition phd = itr.next();
                PageletPlaceholderAssignmentPlaceholderPOAlternateKey key = null;
                key = new PageletPlaceholderAssignmentPlaceholderPOAlternateKey(pa.getUUID(), phd.getUUID());
                // Placeholder created for the source assignment and this definition; it is passed
                // on so its own assignments are copied into a new override in the target domain.
                final NoneOverridingPlaceholder ph = this.phAssignmentPHFactory.getObjectByAlternateKey(key);
                ret.addAll(copyPlaceholderAssignmentsRecursively(ph, to.getDomain()));
            }
        }
        return ret;
    }

    /**
     * Generate seed.
     *
     * @return the byte[]
     */
    public final byte[] generateSeed()
    {
        // Four bytes encode to an eight-character Base64 string ending in two padding characters,
        // so each copied id grows by exactly eight characters. For example, "abc" becomes an
        // eleven-character id.
        final int numBytes = 4;
        return this.random.generateSeed(numBytes);
    }

    /**
     * Generate assignment id.
     *
     * @param originalId the original id
     * @param salt the bytes appended Base64-encoded to the id
     * @return the string
     */
    public final String generateAssignmentId(final String originalId, final byte[] salt)
    {
        // Uses the standard Base64 alphabet, so the suffix can contain '+', '/' and '='. A null
        // salt makes the encoder throw NullPointerException.
        final String suffix = Base64.getEncoder().encodeToString(salt);
        return originalId + suffix;
    }

    /**
     * Copy validity period properties.
     *
     * @param from the from
     * @param to the to
     */
    private void copyValidityPeriodProperties(final ValidityPeriod from, final ValidityPeriod to)
    {
        // Copies the activity flag and both ends of the validity window; the online flag is copied
        // separately by the callers.
        to.setActive(from.isActive());
        to.setValidFrom(from.getValidFrom());
        to.setValidTo(from.getValidTo());
    }

    /**
     * To pagelet placeholder assignment.
     *
     * @return the function
     */
    public Function<Assignment<Pagelet, Placeholder>, PageletPlaceholderAssignment> toPageletPlaceholderAssignment()
    {
        // Narrows generic pagelet-placeholder assignments to PageletPlaceholderAssignment. Used
        // lazily through Collections2.transform, so the RuntimeException surfaces only when an
        // incompatible element is reached during iteration.
        return new Function<Assignment<Pagelet, Placeholder>, PageletPlaceholderAssignment>()
        {
            @Override
            public PageletPlaceholderAssignment apply(final Assignment<Pagelet, Placeholder> input)
            {
                if (input instanceof PageletPlaceholderAssignment)
                {
                    return (PageletPlaceholderAssignment)input;
                }
                throw new RuntimeException("Make " + input + " assignment compatible with "
                        + PageletPlaceholderAssignment.class);
            }
        };
    }
    
    /**
     * Builds an override definition in the given domain from the slot's qualified name, resource
     * set id, override id and parent pagelet, and points it at the slot. It then creates the
     * overriding placeholder named after the definition's id. No assignments are copied here;
     * copySlotAssignments does that separately.
     */
    @Override
    public OverridingPlaceholder createSlotOverridingPlaceholder(final Slot originSlot, final Domain domain)
    {
        final String resourceSetId = originSlot.getResourceSetId();
        final String overrideDefinitionId = originSlot.getIDForOverride();
        final OverrideDefinitionPO overrideDef = this.overrideDefFactory.create(domain, originSlot.getDefinitionQualifiedName(),
                resourceSetId, overrideDefinitionId, (PageletPO)originSlot.getParentPagelet());

        overrideDef.setTargetSlotPO((SlotPO)originSlot);
        final OverridingPlaceholder ovPh = this.overridingPlaceholderFactory.create(domain, overrideDef.getId(), overrideDef,
                overrideDef.getOwningPageletPO());
        // update container by altering source
        if (originSlot.getPlaceholderDefinition() != null)
        {
            // Makes the slot's placeholder definition target the new override in this domain only.
            // removeOverridingPlaceholder reverses this by setting the target back to null.
            originSlot.getPlaceholderDefinition().setTargetPlaceholder(ovPh, domain);
        }
        return ovPh;
    }


    /**
     * Same steps as createSlotOverridingPlaceholder, but for a placeholder. The resource set id is
     * derived from the qualified name through the helper rather than read from the source, and the
     * owning pagelet is the original's template.
     */
    @Override
    public OverridingPlaceholder createOverridingForPlaceholder(final NoneOverridingPlaceholder original, final Domain domain)
    {
        final String slotDef = original.getDefinitionQualifiedName();
        final OverrideDefinitionPO overrideDef = this.overrideDefFactory.create(domain, slotDef,
                ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(slotDef), original.getIDForOverride(),
                (PageletPO)original.getTemplate());

        overrideDef.setTargetPlaceholderPO((AbstractPlaceholderPO)original);
        final OverridingPlaceholder ovPh = this.overridingPlaceholderFactory.create(domain, overrideDef.getId(), overrideDef,
                (PageletPO)original.getTemplate());
        // update the container directly by altering the source
        if (original.getSourcePlaceholderDefinition() != null)
        {
            original.getSourcePlaceholderDefinition().setTargetPlaceholder(ovPh, domain);
        }
        return ovPh;
    }

    @Override
    public Placeholder createPlaceholder(final Domain domain, final Pagelet pagelet, final PlaceholderDefinition target,
            final PageletPlaceholderAssignment assignment)
    {
        // Builds a placeholder tied to a pagelet-placeholder assignment. The cast requires the PO
        // implementation of that assignment.
        return this.phAssignmentPHFactory.create(domain, (PageletPlaceholderAssignmentPO)assignment,
                (PlaceholderDefinitionPO)target, (PageletPO)pagelet);
    }

    @Override
    public Placeholder createPlaceholder(final Domain domain, final Pagelet pagelet, final PlaceholderDefinition target,
            final SlotPageletAssignment assignment)
    {
        // Builds a placeholder tied to a slot-pagelet assignment. These are the placeholders that
        // copySlotAssignments later looks up by assignment UUID and definition UUID.
        return this.slotAssignmentPHFactory.create(domain, (SlotPageletAssignmentPO)assignment,
                (PlaceholderDefinitionPO)target, (PageletPO)pagelet);
    }

    @Override
    public PlaceholderDefinition createPlaceholderDefinition(final Domain domain, final Pagelet pagelet, final Placeholder ph,
            final String id)
    {

        // The new definition reuses the slot definition behind the placeholder's own target
        // definition, so both accept the same content.
        final SlotDefinition slotDefinition = ph.getTargetPlaceholderDefinition().getSlotDefinition();
        final PlaceholderDefinition ret = createPlaceholderDefinition(domain, pagelet, slotDefinition, id);
        // ensure that the updated container structure ist maintained.
        ret.setTargetPlaceholder(ph);

        return ret;
    }

    @Override
    public PlaceholderDefinition createPlaceholderDefinition(final Domain domain, final Pagelet pagelet, final Slot slot,
            final String id)
    {

        final SlotDefinition slotDefinition = slot.getSlotDefinition();
        // After creation, the definition is linked to the slot so that the slot's content flows
        // into the new definition.
        final PlaceholderDefinition ret = createPlaceholderDefinition(domain, pagelet, slotDefinition, id);
        // ensure that the updated container structure ist maintained.
        ret.setTargetSlot(slot);
        return ret;
    }
    @Override
    public PlaceholderDefinition createPlaceholderDefinition(final Domain domain, final Pagelet pagelet, final SlotDefinition slotdef,
            final String id)
    {
        // Only templates may carry placeholder definitions; for any other pagelet nothing is
        // created.
        if (!pagelet.isTemplate())
        {
            throw new IllegalArgumentException("Placeholder definition can only be created for pagelet templates.");
        }
        // The new definition goes after the last one, for example position 4 when the current
        // maximum is 3.
        final double position = pagelet.getPlaceholderDefinitionsMaxPosition() + 1;

        final PlaceholderDefinition ret = this.placeholderDefinitionFactory.create(domain, slotdef.getQualifiedName(),
                ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(slotdef), id, position, (PageletPO)pagelet);
        // build a new Placeholder for all child pagelets whose domain path contains the given domain
        for (final Pagelet child : ((PageletPO)pagelet).getChildPOs())
        {
            final ContentSharingHelper sharingHelper = this.provider.get(child.getDomain());
            final SortedSet<Domain> domainPath = sharingHelper.getDomainsAsSet();
            if (domainPath.contains(domain))
            {
                createPlaceholder(child.getDomain(), child, ret);
            }
        }
        // retrieve all pagelets that use this pagelet as a template
        final Application application = this.applicationProvider.get();
        final AssignmentStrategy ppas = this.assignmentStrategyProvider.getAssignmentStrategy(application,
                Pagelet.class, Placeholder.class);
        final AssignmentStrategy psas = this.assignmentStrategyProvider.getAssignmentStrategy(application,
                Pagelet.class, Slot.class);
        final AssignmentLookupStrategy<Pagelet, Placeholder> als = ppas.getAssignmentLookupStrategy(pagelet, (Placeholder)null);
        // Every placeholder that this template is assigned to gets a placeholder for the new
        // definition. If one of them is already the target of another definition, the call throws.
        // By then the definition and earlier placeholders from this call already exist, and
        // nothing here undoes them.
        for (final Assignment<Pagelet, Placeholder> assignment : als.getAssignments())
        {
            final AbstractPlaceholderPO ph = (AbstractPlaceholderPO)assignment.getTo();
            // check for already existing placeholder chains of the same slot
            final PlaceholderDefinition phDef = ph.getSourcePlaceholderDefinitionPO();
            if (phDef != null)
            {
                Logger.error(
                        this,
                        "The placeholder {} of pagelet {} is already mapped to outgoing placeholder {}.",
                        new Object[] { ph.getDisplayName(), ph.getTemplate().getId(), phDef.getDisplayName() });
                throw new RuntimeException("No subsequent placeholder creation possible.");
            }
            createPlaceholder(ph.getDomain(), ph.getTemplate(), ret, (PageletPlaceholderAssignment)assignment);
        }
        final AssignmentLookupStrategy<Pagelet, Slot> spls = psas.getAssignmentLookupStrategy(pagelet, (Slot)null);
        // The same check and creation for slots that this template is assigned to, producing
        // slot-assignment placeholders.
        for (final Assignment<Pagelet, Slot> assignment : spls.getAssignments())
        {
            final SlotPO slot = (SlotPO)assignment.getTo();
            // check for already existing placeholder chains of the same slot
            final PlaceholderDefinition phDef = slot.getPlaceholderDefinitionPO();
            if (phDef != null)
            {
                Logger.error(
                        this,
                        "The slot {} of pagelet {} is already mapped to outgoing placeholder {}.",
                        new Object[] { slot.getDefinitionQualifiedName(), slot.getParentPagelet().getId(),
                                phDef.getDisplayName() });
                throw new RuntimeException("No subsequent placeholder creation possible.");
            }
            createPlaceholder(slot.getDomain(), slot.getParentPagelet(), ret, (SlotPageletAssignment)assignment);
        }
        return ret;
    }

    @Override
    public PageletPlaceholderAssignment createPageletPlaceholderAssignment(final Pagelet pagelet, final Placeholder placeholder,
            final Domain domain)
    {
        // Positions are counted per placeholder and domain through the helper keyed on the
        // placeholder-id column.
        final String columnName = PageletPlaceholderAssignmentPO.placeholderIDAttribute.getColumnName();
        final PositionableHelper<Placeholder, PageletPlaceholderAssignmentPO> phelper = PositionableHelper.newInstance(
                Placeholder.class, PageletPlaceholderAssignmentPO.class, columnName);
        // calc position
        final double max = phelper.getMaxPosition(placeholder, domain);
        // create assignment
        return this.phAssignmentFactory.create(domain, max + 1, this.gen.createUUIDString(), (PageletPO)pagelet,
                (AbstractPlaceholderPO)placeholder, !placeholder.isOverride());
    }

    @Override
    public Collection<? extends NoneOverridingPlaceholder> getPageletPlaceholdersByPagelet(final Pagelet pagelet)
    {
        // PO instances return their own placeholder collection directly. Other implementations
        // fall back to the SQL queries without a locale.
        if (pagelet instanceof PageletPO)
        {
            return ((PageletPO)pagelet).getPlaceholderPOs();
        }
        return getPageletPlaceholdersByPagelet(pagelet, null);
    }

    @Override
    public Collection<? extends NoneOverridingPlaceholder> getPageletPlaceholdersByPagelet(final Pagelet pagelet,
            final LocaleInformation locale)
    {
        // The result concatenates parent-pagelet, assignment-based and slot-assignment-based
        // placeholders in that order. With a locale, each group is sorted by display name on its
        // own, so the combined list is not sorted as a whole.
        final Collection<NoneOverridingPlaceholder> ret = new ArrayList<>();
        ret.addAll(getPageletPlaceholdersByPagelet(ParentPageletPlaceholderPO.class, this.parentPlaceholderFactory, pagelet, locale));
        ret.addAll(getPageletPlaceholdersByPagelet(PageletPlaceholderAssignmentPlaceholderPO.class, this.phAssignmentPHFactory,
                pagelet, locale));
        ret.addAll(getPageletPlaceholdersByPagelet(SlotPageletAssignmentPlaceholderPO.class, this.slotAssignmentPHFactory, pagelet,
                locale));
        return ret;
    }

    @Override
    public PlaceholderDefinition getPlaceholderDefinition(final String uuid)
    {
        return this.placeholderDefinitionFactory.getObjectByPrimaryKey(new PlaceholderDefinitionPOKey(uuid));
    }

    @Override
    public PlaceholderDefinition getPlaceholderDefinitionByID(final String id, final Domain domain)
    {
        final String condition = "id=? and domainid=?";
        final String[] params = { id, domain.getDomainID() };
        // Returns the first row matching id and domain, or null. The query has no ORDER BY, so if
        // several rows match, the database decides which one comes first.
        final Iterator<?> objects = this.placeholderDefinitionFactory.getObjectsBySQLWhere(condition, params).iterator();
        if (objects.hasNext())
        {
            return (PlaceholderDefinition)objects.next();
        }
        return null;
    }

    @Override
    public Collection<? extends PlaceholderDefinition> getPlaceholderDefinitionsByPagelet(final Pagelet pagelet)
    {
        return getPlaceholderDefinitionsByPagelet(pagelet, null);
    }

    @Override
    public Collection<? extends PlaceholderDefinition> getPlaceholderDefinitionsByPagelet(final Pagelet pagelet,
            final LocaleInformation locale)
    {
        // Requires a PageletPO. The locale is ignored, and sortedCopy returns a new list ordered
        // by position, leaving the pagelet's own collection untouched.
        final Collection<? extends PlaceholderDefinition> ret = ((PageletPO)pagelet).getPlaceholderDefinitionPOs();
        return Ordering.from(new PositionableComparator()).sortedCopy(ret);
    }

    @Override
    public Placeholder getPlaceholder(final String uuid)
    {
        final AbstractPlaceholderPOKey key = new AbstractPlaceholderPOKey(uuid);
        // Looks up through the abstract factory, so any placeholder kind can come back for the
        // UUID.
        final Placeholder ret = this.abstractPlaceholderFactory.getObjectByPrimaryKey(key);
        return ret;
    }

    @Override
    public PageletPlaceholderAssignment getPageletPlaceholderAssignment(final String uuid)
    {
        return this.phAssignmentFactory.getObjectByPrimaryKey(new PageletPlaceholderAssignmentPOKey(uuid));
    }

    @Override
    public PageletPlaceholderAssignment getPageletPlaceholderAssignmentByID(final String assignmentID, final Domain domain)
    {
        final String condition = "id=? and domainid=?";
        final String[] params = { assignmentID, domain.getDomainID() };
        // Same first-match-or-null lookup as getPlaceholderDefinitionByID, applied to assignments.
        final Iterator<?> objects = this.phAssignmentFactory.getObjectsBySQLWhere(condition, params).iterator();
        if (objects.hasNext())
        {
            return (PageletPlaceholderAssignment)objects.next();
        }
        return null;
    }

    @Override
    public void removePlaceholder(final Placeholder ph)
    {
        // A null placeholder is a no-op, which also lets removeOverridingPlaceholder pass lookup
        // results that were not found.
        if (ph == null)
        {
            return;
        }
        if (ph instanceof OverridingPlaceholder)
        {
            // Overriding placeholders are unlinked, and their nested overrides removed, before the
            // placeholder itself is removed.
            removeOverridingPlaceholder((OverridingPlaceholder)ph);
        }
        ((AbstractPlaceholderPO)ph).remove();
    }

    /**
     * Clears the override target's link to this placeholder, then looks at each assignment of the
     * overriding placeholder in its domain. For every placeholder definition of the assigned
     * pagelet, it finds the matching original assignment, then the nested placeholder created for
     * it. Any override of that placeholder in the same domain is removed recursively through
     * removePlaceholder. The assignments themselves are not removed here.
     */
    void removeOverridingPlaceholder(final OverridingPlaceholder ovPh)
    {
        final OverrideDefinition ovD = ovPh.getOverrideDefinition();
        final Domain contextDomain = ovPh.getDomain();
        OverridableContentEntryPoint<?> overrideTarget = ovD.getTargetPlaceholder();
        overrideTarget = overrideTarget != null ? overrideTarget : ovD.getTargetSlot();
        // An override definition must target either a placeholder or a slot. If both are null,
        // this throws NullPointerException with the given message.
        Objects.requireNonNull(overrideTarget, "The overriding placeholder existed without anything to overide?");
        // "de-reference" the container from the original
        if (overrideTarget.getSourcePlaceholderDefinition() != null)
        {
            overrideTarget.getSourcePlaceholderDefinition().setTargetPlaceholder(null, contextDomain);
        }
        for (final PageletPlaceholderAssignment pa : Collections2.transform(ovPh.getPageletAssignments(contextDomain),
                toPageletPlaceholderAssignment()))
        {
            if (pa.getPagelet().getPlaceholderDefinitionsCount() == 0)
            {
                continue;
            }
            final Iterator<PlaceholderDefinition> itr = pa.getPagelet().createPlaceholderDefinitionsIterator();
            while (itr.hasNext())
            {
                final PlaceholderDefinition phd = itr.next();
                // Original assignments are matched by the id of the overriding placeholder's
                // assignment. Those without a match are skipped.
                final PageletAssignment<?> original = overrideTarget.getOriginalAssignmentById(pa.getId());
                if (original == null)
                {
                    continue;
                }
                PageletPlaceholderAssignmentPlaceholderPOAlternateKey key = new PageletPlaceholderAssignmentPlaceholderPOAlternateKey(
                        original.getUUID(), phd.getUUID());
                // The original may be a pagelet-placeholder assignment or a slot assignment, so
                // both keyed factories are tried in turn.
                NoneOverridingPlaceholder ph = this.phAssignmentPHFactory.getObjectByAlternateKey(key);
                if (ph == null)
                {
                    SlotPageletAssignmentPlaceholderPOAlternateKey sdf = new SlotPageletAssignmentPlaceholderPOAlternateKey(
                            original.getUUID(), phd.getUUID());
                    ph = this.slotAssignmentPHFactory.getObjectByAlternateKey(sdf);
                }
                if (ph != null)
                {
                    // getOverridingPlaceholder returns null when no live override exists, which
                    // removePlaceholder ignores.
                    removePlaceholder(getOverridingPlaceholder(ph, contextDomain));
                }
            }
        }
    }

    @Override
    public void removePlaceholderDefinition(final PlaceholderDefinition definition)
    {
        // Any constraint container tied to the definition is removed first, so no container is
        // left pointing at a removed definition.
        final PageletConstraintCtnr constraintCtnr = this.pcm.getPageletConstrainCtnrByPlaceholderDefinition(definition.getDomain(),
                definition);
        if (constraintCtnr != null)
        {
            this.pcm.removePageletConstrainCtnr(constraintCtnr);
        }

        ((PlaceholderDefinitionPO)definition).remove();
    }

    @Override
    public void removePageletPlaceholderAssignment(final PageletPlaceholderAssignment assignment)
    {
        ((PageletPlaceholderAssignmentPO)assignment).remove();
    }

    @Override
    public void updatePlaceholder(final Placeholder ph, final boolean placeContentOnTop, final boolean hideDefaultContent)
    {
        // Only the place-on-top flag is written to the placeholder.
        ph.setPlaceTargetContentOnTop(placeContentOnTop);
    }

    @Override
    public PageletAssignment<?> getAssignment(final Placeholder ph)
    {
        // Only assignment-based placeholders carry an assignment; parent-pagelet and overriding
        // placeholders yield null.
        if (ph instanceof SlotPageletAssignmentPlaceholderPO)
        {
            return ((SlotPageletAssignmentPlaceholderPO)ph).getAssignment();
        }
        if (ph instanceof PageletPlaceholderAssignmentPlaceholderPO)
        {
            return ((PageletPlaceholderAssignmentPlaceholderPO)ph).getAssignment();
        }
        return null;
    }
    
    @Override
    public <T extends ContentEntryPoint<T>> OverridingPlaceholder getOverridingPlaceholder(
            final OverridableContentEntryPoint<T> original, final Domain domain)
    {
        OverridingPageletPlaceholderPOAlternateKey key = null;
        // Overrides are keyed by the original's override id and the domain UUID, so each domain
        // can hold its own override of the same original.
        key = new OverridingPageletPlaceholderPOAlternateKey(original.getIDForOverride(), domain.getUUID());
        final OverridingPageletPlaceholderPO ret = this.overridingPlaceholderFactory.getObjectByAlternateKey(key);
        // An override marked for delete counts as absent. Callers such as
        // copyPlaceholderAssignmentsRecursively then create a new one.
        return ret == null || ret.isMarkedForDelete() ? null : ret;
    }

    /**
     * With a locale, joins the attribute table on the target placeholder definition. It filters to
     * the displayName attribute in that locale and orders by the name, with NULL values last.
     * Without a locale, it filters only by template and leaves the order unspecified.
     */
    private <V extends Placeholder> Collection<? extends V> getPageletPlaceholdersByPagelet(final Class<V> v, final Factory factory, final Pagelet p, final LocaleInformation l)
    {
        final Collection<V> ret = new ArrayList<>();

        String condition = null;
        String[] args = null;
        if (l != null)
        {
            condition = "av.ownerid=this.targetPlaceholderDefinitionID AND this.templateID=? AND av.name = 'displayName' AND av.localeid=? "
                    + "ORDER BY CASE WHEN av.stringvalue IS NULL THEN 1 ELSE 0 END, av.stringvalue ASC";
            args = new String[] { p.getUUID(), l.getLocaleID() };
        }
        else
        {
            condition = "templateID=?";
            args = new String[] { p.getUUID() };
        }
        Collection<?> objs = null;
        if (l != null)
        {
            objs = factory.getObjectsBySQLJoin("PlaceholderDef_AV av ", condition, args);
        }
        else
        {
            objs = factory.getObjectsBySQLWhere(condition, args);
        }

        for (final Object obj : objs)
        {
            // Each row is cast to the requested type; a factory that returns another type fails
            // here with ClassCastException.
            ret.add(v.cast(obj));
        }
        return ret;
    }
}
