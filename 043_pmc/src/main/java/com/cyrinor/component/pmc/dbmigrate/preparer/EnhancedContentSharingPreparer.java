/*
 * Migrates pagelet assignments that sharing domains made on another domain's slot or placeholder
 * into overriding placeholders owned by those domains. First a planning pass walks every slot and
 * three kinds of placeholder and writes everything into one Properties object: override keys
 * mapped to derived UUIDs, assignment keys mapped to target UUIDs, and per-domain assignment
 * counts that later serve as position offsets. prepare then works through that plan in three
 * stages, each with its own transaction or transactions: override definitions first, then the
 * overriding placeholders that reference them, then the assignments. The two lookup fields hold
 * search state that is set and then read within one call, and Key derives repeatable UUIDs from a
 * source UUID and a counter.
 */
package com.cyrinor.component.pmc.dbmigrate.preparer;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.core.internal.util.UUIDCodec;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.component.foundation.capi.assignment.ValidityPeriod;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPlaceholderAssignment;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.SlotPOKey;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentLookup;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPOKey;
import com.cyrinor.component.pmc.internal.pagelet.SlotSharingInfoPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotSharingInfoPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.SlotSharingInfoPOKey;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPOKey;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.ParentPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.ParentPageletPlaceholderPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentLookup;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPOKey;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPOKey;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPOAlternateKey;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPOKey;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.SortedSet;
import java.util.StringJoiner;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Implements the migration from the old content sharing model to the new one.
 *
 */
@SuppressWarnings("javadoc")
public class EnhancedContentSharingPreparer extends Preparer
{
    //
    // inject stuff constants
    //
    @Inject
    private SlotPOFactory slotFactory;
    /**
     * Holds the per-domain sharing info of a slot; isHidden reads it so that a slot hidden in a
     * domain gets no assignments there.
     */
    @Inject
    private SlotSharingInfoPOFactory slotSharingInfoFactory;
    /**
     * This factory and the next two supply every placeholder the collect methods scan; each object
     * is passed to the NoneOverridingPlaceholder overload of migrateAssignmentsOf.
     */
    @Inject
    private PageletPlaceholderAssignmentPlaceholderPOFactory ppaFactory;
    @Inject
    private ParentPageletPlaceholderPOFactory parentFactory;
    @Inject
    private SlotPageletAssignmentPlaceholderPOFactory spaPHFactory;
    /**
     * Definitions are looked up by their planned UUID before any is created, so a second run
     * reuses them instead of adding more.
     */
    @Inject
    private OverrideDefinitionPOFactory odFactory;
    @Inject
    private AbstractPlaceholderPOFactory phFactory;
    /**
     * Used by primary key when creating overrides, and by alternate key (override ID plus domain)
     * during planning to find overrides that already exist.
     */
    @Inject
    private OverridingPageletPlaceholderPOFactory overridingPlaceholderFactory;
    /**
     * Creates every new assignment as a placeholder assignment on the override definition's source
     * placeholder, including those planned for slots.
     */
    @Inject
    private PageletPlaceholderAssignmentPOFactory paFactory;
    /**
     * Only loads the original slot assignment, so that it can be snapshotted and possibly removed.
     */
    @Inject
    private SlotPageletAssignmentPOFactory spaFactory;
    /**
     * Gives, per domain, the ordered set of domains along its sharing path. That order decides
     * both the offsets and which sharing info wins in isHidden.
     */
    @Inject
    private ContentSharingHelperProvider sharingHelper;
    //
    // patterns - overrides
    //
    private static final Pattern OVERRIDE_DEFINITION = Pattern
                    .compile("^(Slot|Placeholder){1}:(.{24}):(.{24}):OverrideDefinition$");
    /**
     * Override keys read type (Slot or Placeholder), the 24-character UUID of the slot or
     * placeholder, the 24-character domain ID and a suffix. Group 1 is the type, group 2 the UUID
     * and group 3 the domain, and the property value is the UUID of the object to create or reuse.
     */
    private static final Pattern OVERRIDE_PLACEHOLDER = Pattern
                    .compile("^(Slot|Placeholder){1}:(.{24}):(.{24}):OverridePlaceholder$");
    //
    // pattern - assignments
    //
    private static final Pattern ASSIGNMENT = Pattern
                    .compile("^Assignment:(.{24}):(.{24}):(.{24}):(Slot|Placeholder){1}:([\\d]+)$");
    //
    // members
    //
    private final PageletPlaceholderAssignmentLookup phLookup;
    /**
     * Both lookups carry state. setSearchParameterTo must come before getAssignments, and the same
     * instance is reused for each slot or placeholder in turn.
     */
    private final SlotPageletAssignmentLookup spaLookup;

    /**
     * For creation without arguments: NamingMgr fills the injected factory fields, and the lookups
     * are built here because they are final fields, not injected ones.
     */
    public EnhancedContentSharingPreparer()
    {
        super();
        NamingMgr.injectMembers(this);
        this.phLookup = new PageletPlaceholderAssignmentLookup();
        this.spaLookup = new SlotPageletAssignmentLookup();
    }

    /**
     * Takes every collaborator explicitly, including both lookups, so no NamingMgr call is needed.
     */
    @Inject
    public EnhancedContentSharingPreparer(SlotPOFactory slotFactory,
                                          SlotSharingInfoPOFactory slotSharingInfoFactory,
                                          PageletPlaceholderAssignmentPlaceholderPOFactory ppaFactory,
                                          ParentPageletPlaceholderPOFactory parentFactory,
                                          SlotPageletAssignmentPlaceholderPOFactory spaPHFactory,
                                          OverrideDefinitionPOFactory odFactory,
                                          AbstractPlaceholderPOFactory phFactory,
                                          OverridingPageletPlaceholderPOFactory overridingPlaceholderFactory,
                                          PageletPlaceholderAssignmentPOFactory paFactory,
                                          SlotPageletAssignmentPOFactory spaFactory,
                                          ContentSharingHelperProvider sharingHelper,
                                          PageletPlaceholderAssignmentLookup phLookup,
                                          SlotPageletAssignmentLookup spaLookup)
    {
        super();
        this.slotFactory = slotFactory;
        this.slotSharingInfoFactory = slotSharingInfoFactory;
        this.ppaFactory = ppaFactory;
        this.parentFactory = parentFactory;
        this.spaPHFactory = spaPHFactory;
        this.odFactory = odFactory;
        this.phFactory = phFactory;
        this.overridingPlaceholderFactory = overridingPlaceholderFactory;
        this.paFactory = paFactory;
        this.spaFactory = spaFactory;
        this.sharingHelper = sharingHelper;
        this.phLookup = phLookup;
        this.spaLookup = spaLookup;
    }

    /**
     * Planning only reads and fills p. The later stages depend on each other in this order:
     * overrides need the definitions map, and assignments need both. A failure in any stage logs,
     * rolls back that stage and returns false, while stages that already committed stay in place.
     */
    public boolean prepare()
    {
        Properties p = new Properties();
        collectSlots(p);
        collectPageletPlaceholderAssignmentPlaceholder(p);
        collectParentPageletPlaceholder(p);
        collectSlotPageletAssignmentPlaceholder(p);
        // Starts empty so the variable is definitely assigned. It is replaced by the created
        // definitions, keyed by type, target UUID and domain.
        Map<String, OverrideDefinitionPO> ods = Collections.emptyMap();
        try
        {
            beginTransaction();
            ods = createOverrideDefinitions(p);
            commitTransaction();
        }
        catch(Exception e)
        {
            Logger.error(this, "Creating override definitions failed.", e);
            rollbackTransaction();
            return false;
        }
        try
        {
            beginTransaction();
            createOverrides(p, ods);
            commitTransaction();
        }
        catch(Exception e)
        {
            Logger.error(this, "Creating override placeholders failed.", e);
            rollbackTransaction();
            return false;
        }
        try
        {
            // No transaction is begun here because createAssignments opens and commits one per
            // original assignment, so the rollback below targets the transaction of the group
            // being processed.
            createAssignments(p, ods);
            return true;
        }
        catch(Exception e)
        {
            Logger.error(this, "Creating override placeholder assignments failed.", e);
            rollbackTransaction();
            return false;
        }
    }

    /**
     * Transaction is handled by this class.
     */
    public boolean useImplicitTransaction()
    {
        return false;
    }

    @Override
    public boolean migrate()
    {
        // Migration runs exactly the same stages as preparation.
        return prepare();
    }

    /**
     * Assignment keys have the form
     * Assignment:originalUUID:domainID:slotOrPlaceholderUUID:Slot|Placeholder:index, with the new
     * UUID as value. Keys are grouped by the original's UUID so that each original is looked up,
     * and possibly removed, once before its replacements are created. Example:
     * Assignment:A:D2:S:Slot:1 and Assignment:A:D3:S:Slot:1 both fall into group A.
     */
    void createAssignments(Properties p, Map<String, OverrideDefinitionPO> ods)
                    throws Exception
    {
        // Index 1 of the colon split is the original assignment's UUID. The pattern's fixed
        // 24-character fields contain no colon only if the IDs themselves contain none.
        Map<String, List<String>> groupByAssignmentUUID = p.stringPropertyNames().stream()
                        .filter(ASSIGNMENT.asPredicate()).collect(Collectors.groupingBy(key -> key.split(":")[1]));
        for(String assignmentUUID : groupByAssignmentUUID.keySet())
        {
            //
            // get the assignment that should be deleted (if at all)
            //
            DeleteAction original = getOriginalAssignment(assignmentUUID, groupByAssignmentUUID.get(assignmentUUID)
                            .get(0));
            if(original == null)
                continue; // assignment could have been removed by a migration step before
            //
            // start fixing
            //
            beginTransaction();
            //
            // delete orphan assignment
            //
            if(original.shouldBeDeleted())
            {
                //
                // delete original and create the assignments again
                //
                original.delete();
            }
            //
            // create or copy valid assignment(s)
            //
            groupByAssignmentUUID.get(assignmentUUID).stream().filter(ASSIGNMENT.asPredicate())
                            .forEach(newAssignment -> {
                                String newUUID = p.getProperty(newAssignment);
                                Matcher matcher = ASSIGNMENT.matcher(newAssignment);
                                // find succeeds here because the stream was filtered by the same
                                // pattern; without a match the group calls would throw.
                                matcher.find();
                                String domainID = matcher.group(2);
                                String cepUUID = matcher.group(3);
                                String type = matcher.group(4);
                                // The index counts from 1 within one source domain. Adding the
                                // offset of the preceding domains gives the final position.
                                int index = Integer.valueOf(matcher.group(5));
                                // The offset is recomputed for every key, but it depends only on
                                // the original's domain, the target domain, the type and the slot
                                // or placeholder.
                                Double offset = calculateOffset(p, original, domainID, cepUUID, type);
                                Logger.debug(this,
                                             "Create assignment uuid='{}',domain='{}', {}-UUID='{}', position='{}'",
                                             new Object[] {newUUID, domainID, type, cepUUID, (index + offset)});
                                createAssignment(offset, index, domainID, cepUUID, type, ods, newUUID, original);
                            });
            // Committing per original keeps a removal together with its replacements, and a
            // failure in a later group does not undo groups that are already committed.
            commitTransaction();
        }
    }

    /**
     * Takes the target domain's sharing path and keeps the domains ordered strictly before the
     * original's domain, since subSet excludes its upper bound. It then sums their stored
     * assignment counts. Example: with path A, B, C, 2 assignments in A, 3 in B and the original
     * in C, the offset is 5.0, so index 1 lands at position 6.0.
     */
    private Double calculateOffset(Properties p, DeleteAction original, String domainID, String cepUUID, String type)
    {
        ContentSharingHelper csh = sharingHelper.get(domainID);
        SortedSet<Domain> domainsAsSet = csh.getDomainsAsSet();
        SortedSet<Domain> subSet = domainsAsSet.subSet(domainsAsSet.first(), original.getDomain());
        return walkAlongTheSharingPathAndReturnTheSumOfMaxPosition(subSet, p, type, cepUUID);
    }

    /**
     * Captures the assignment's values in a DeleteAction before anything is removed, so
     * createAssignment can still read pagelet, domain, ID and validity after delete has removed
     * the object. The assignment counts as an orphan to delete when its domain differs from that
     * of its parent slot.
     */
    private DeleteAction deleteSPA(SlotPageletAssignmentPO po)
    {
        final PageletPO from = po.getSubPageletPO();
        final boolean orphan = !po.getParentSlotPO().getDomainID().equals(po.getDomainID());
        final boolean isActive = po.isActive();
        final Date validTo = po.getValidTo();
        final Date validFrom = po.getValidFrom();
        final Domain domain = po.getDomain();
        final String assignmentId = po.getId();
        final String uuid = po.getUUID();
        return new DeleteAction() {

            // The setters do nothing; the action is only read, as the source for
            // copyValidityPeriodProperties.
            @Override
            public void setValidTo(Date validTo)
            {}

            @Override
            public void setValidFrom(Date validFrom)
            {}

            @Override
            public void setActive(boolean active)
            {}

            @Override
            public boolean isActive()
            {
                return isActive;
            }

            // The only call here that changes the database. Every getter returns the values
            // captured before it.
            @Override
            public void delete()
            {
                po.remove();
            }

            @Override
            public String getUUID()
            {
                return uuid;
            }

            @Override
            public String getId()
            {
                return assignmentId;
            }

            @Override
            public boolean shouldBeDeleted()
            {
                return orphan;
            }

            @Override
            public PageletPO getFrom()
            {
                return from;
            }

            @Override
            public Domain getDomain()
            {
                return domain;
            }

            @Override
            public Date getValidFrom()
            {
                return validFrom;
            }

            @Override
            public Date getValidTo()
            {
                return validTo;
            }

        };
    }

    /**
     * Same snapshot as deleteSPA, but for a placeholder assignment. Here orphan means the
     * assignment's domain differs from its placeholder's domain.
     */
    private DeleteAction deletePPA(PageletPlaceholderAssignmentPO po)
    {
        final PageletPO from = po.getPageletPO();
        final boolean orphan = !po.getPlaceholderPO().getDomainID().equals(po.getDomainID());
        final boolean isActive = po.isActive();
        final Date validTo = po.getValidTo();
        final Date validFrom = po.getValidFrom();
        final Domain domain = po.getDomain();
        final String assignmentId = po.getId();
        final String uuid = po.getUUID();
        return new DeleteAction() {

            @Override
            public void setValidTo(Date validTo)
            {}

            @Override
            public void setValidFrom(Date validFrom)
            {}

            @Override
            public void setActive(boolean active)
            {}

            @Override
            public boolean isActive()
            {
                return isActive;
            }

            @Override
            public void delete()
            {
                po.remove();
            }

            @Override
            public String getUUID()
            {
                return uuid;
            }

            @Override
            public String getId()
            {
                return assignmentId;
            }

            @Override
            public boolean shouldBeDeleted()
            {
                return orphan;
            }

            @Override
            public PageletPO getFrom()
            {
                return from;
            }

            @Override
            public Domain getDomain()
            {
                return domain;
            }

            @Override
            public Date getValidFrom()
            {
                return validFrom;
            }

            @Override
            public Date getValidTo()
            {
                return validTo;
            }

        };
    }

    /**
     * The type in group 4 of one key of the group chooses the factory that holds the original; all
     * keys of a group carry the same UUID. Returns null when no object has that UUID, and the
     * caller skips such groups.
     */
    private DeleteAction getOriginalAssignment(String assignmentUUID, String key)
    {
        Matcher matcher = ASSIGNMENT.matcher(key);
        matcher.find();
        String type = matcher.group(4);
        switch(type)
        {
            case "Slot":
                Optional<SlotPageletAssignmentPO> spa = Optional.ofNullable(spaFactory
                                .getObjectByPrimaryKey(new SlotPageletAssignmentPOKey(assignmentUUID)));
                return spa.map(as -> deleteSPA(as)).orElse(null);
            case "Placeholder":
                Optional<PageletPlaceholderAssignmentPO> ppa = Optional.ofNullable(paFactory
                                .getObjectByPrimaryKey(new PageletPlaceholderAssignmentPOKey(assignmentUUID)));
                return ppa.map(as -> deletePPA(as)).orElse(null);
            default:
                // Reached only if this switch and the pattern disagree, since the pattern admits
                // just the two types.
                throw new RuntimeException("Unknown type " + type);
        }
    }

    /**
     * Resolves the override definition planned for the slot or placeholder in the target domain.
     * Unless the new UUID is the original's own and the original stays, it creates a placeholder
     * assignment at offset plus index on that definition's source placeholder, pointing at the
     * original's pagelet.
     */
    private void createAssignment(Double offset,
                                  int index,
                                  String domainID,
                                  String cepUUID,
                                  String type,
                                  Map<String, OverrideDefinitionPO> ods,
                                  String uuid,
                                  DeleteAction original)
    {
        OverrideDefinitionPO od = null;
        switch(type)
        {
            case "Slot":
                SlotPO slot = slotFactory.getObjectByPrimaryKey(new SlotPOKey(cepUUID));
                // Slot:slotUUID:domainID matches the key that createOverrideDefinitions stored
                // from getTargetSlot, so this finds the definition for this slot and target
                // domain.
                od = ods.get(toKey(slot, domainID));
                //
                // Do not import assignments for hidden slot
                //
                if(isHidden(slot, sharingHelper.get(domainID).getDomainsAsSet().first()))
                {
                    // Hidden is judged from the first domain of the target domain's sharing path.
                    // A hidden slot gets no assignments, even though migrateSlotSharingInfo may
                    // have planned an override for it.
                    return;
                }
                break;
            case "Placeholder":
                // The cast requires the object under this UUID to be a NoneOverridingPlaceholder;
                // any other subtype throws ClassCastException.
                NoneOverridingPlaceholder ph = (NoneOverridingPlaceholder)phFactory
                                .getObjectByPrimaryKey(new AbstractPlaceholderPOKey(cepUUID));
                od = ods.get(toKey(ph, domainID));
                break;
            default:
                throw new RuntimeException("Unknown type " + type);
        }
        //
        // Create assignment if the uuid does not equal the original or the original was deleted. The original will be fixed since it is the semantics are
        // similar to the new assignments. This saves us from deleting and re-creating the assignment.
        //
        if(!uuid.equals(original.getUUID()) || original.shouldBeDeleted())
        {
            // Example: offset 5.0 and index 1 give position 6.0. The original's ID and pagelet are
            // passed on, and then the active flag and validity dates are copied from the snapshot,
            // which DeleteAction keeps even after removal.
            copyValidityPeriodProperties(original,
                                         paFactory.create(uuid, domainID, (offset + index), original.getId(),
                                                          original.getFrom(), od.getSourcePlaceholderPO(), false));
        }
    }

    /**
     * The only caller passes a DeleteAction snapshot as the source, so the values come from the
     * original assignment as it was before removal.
     */
    private void copyValidityPeriodProperties(ValidityPeriod from, ValidityPeriod to)
    {
        to.setActive(from.isActive());
        to.setValidFrom(from.getValidFrom());
        to.setValidTo(from.getValidTo());
    }

    /**
     * Creates or reuses one overriding placeholder per OverridePlaceholder key. ods must already
     * hold the definitions committed in the previous stage.
     */
    Collection<OverridingPlaceholder> createOverrides(Properties p, Map<String, OverrideDefinitionPO> ods)
    {
        return p.stringPropertyNames().stream().filter(OVERRIDE_PLACEHOLDER.asPredicate())
                        .map(key -> createOverride(p.getProperty(key), key, ods)).collect(Collectors.toSet());
    }

    /**
     * Type, UUID and domain together rebuild the key under which the definition for the same
     * target and domain was stored. An object that already exists under UUID is returned
     * unchanged, so a rerun creates nothing new; otherwise the new override takes the definition's
     * ID and owning pagelet.
     */
    private OverridingPlaceholder createOverride(String UUID, String key, Map<String, OverrideDefinitionPO> ods)
    {
        Matcher matcher = OVERRIDE_PLACEHOLDER.matcher(key);
        matcher.find();
        String type = matcher.group(1);
        String cepUUID = matcher.group(2);
        String domainID = matcher.group(3);
        OverrideDefinitionPO od = ods.get(toKey(type, cepUUID, domainID));
        Optional<OverridingPlaceholder> found = Optional
                        .ofNullable(overridingPlaceholderFactory
                                        .getObjectByPrimaryKey(new OverridingPageletPlaceholderPOKey(UUID)));
        return found.orElseGet(new Supplier<OverridingPlaceholder>() {

            @Override
            public OverridingPlaceholder get()
            {
                return overridingPlaceholderFactory.create(UUID, domainID, od.getId(), od, od.getOwningPageletPO());
            }
        });
    }

    /**
     * For each OverrideDefinition key, loads or creates the definition and records it under type,
     * target UUID and domain, the key form that the later stages rebuild from their own
     * properties. The initial capacity of half the property count is only a sizing hint.
     */
    Map<String, OverrideDefinitionPO> createOverrideDefinitions(Properties p)
    {
        Map<String, OverrideDefinitionPO> created = new HashMap<>(p.size() / 2);
        p.stringPropertyNames().stream().filter(OVERRIDE_DEFINITION.asPredicate()).forEach(key -> {
            String UUID = p.getProperty(key);
            Matcher matcher = OVERRIDE_DEFINITION.matcher(key);
            matcher.find();
            String type = matcher.group(1);
            String cepUUID = matcher.group(2);
            String domainID = matcher.group(3);
            OverrideDefinitionPO od = null;
            switch(type)
            {
                case "Slot":
                    od = overrideSlot(UUID, cepUUID, domainID);
                    // Keyed by the definition's target rather than by cepUUID, so a reused
                    // definition is stored under the slot it actually targets.
                    created.put(toKey(od.getTargetSlot(), domainID), od);
                    break;
                case "Placeholder":
                    od = overridePlaceholder(UUID, cepUUID, domainID);
                    created.put(toKey(od.getTargetPlaceholder(), domainID), od);
                    break;
                default:
                    throw new RuntimeException("Unknown type " + type);
            }
        });
        return created;
    }

    /**
     * Looks up the definition by its planned UUID first. Only when none exists does it create one
     * from the placeholder's definition name, resource-set ID, override ID and template, and then
     * set the placeholder as its target.
     */
    private OverrideDefinitionPO overridePlaceholder(String uuid, String cepUUID, String domainID)
    {
        final AbstractPlaceholderPO po = phFactory.getObjectByPrimaryKey(new AbstractPlaceholderPOKey(cepUUID));
        String resourceSetId = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(po.getDefinitionQualifiedName());
        OverrideDefinitionPOKey key = new OverrideDefinitionPOKey(uuid);
        Optional<OverrideDefinitionPO> found = Optional.ofNullable(odFactory.getObjectByPrimaryKey(key));
        return found.orElseGet(new Supplier<OverrideDefinitionPO>() {

            @Override
            public OverrideDefinitionPO get()
            {
                OverrideDefinitionPO ret = null;
                ret = odFactory.create(uuid, domainID, po.getDefinitionQualifiedName(), resourceSetId,
                                       ((NoneOverridingPlaceholder)po).getIDForOverride(), po.getTemplatePO());
                ret.setTargetPlaceholderPO(po);
                return ret;
            }
        });
    }

    /**
     * Slot counterpart of overridePlaceholder: new definitions hang under the slot's parent
     * pagelet instead of a template and target the slot.
     */
    private OverrideDefinitionPO overrideSlot(String uuid, String cepUUID, String domainID)
    {
        final SlotPO po = slotFactory.getObjectByPrimaryKey(new SlotPOKey(cepUUID));
        String resourceSetId = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(po.getDefinitionQualifiedName());
        OverrideDefinitionPOKey key = new OverrideDefinitionPOKey(uuid);
        Optional<OverrideDefinitionPO> found = Optional.ofNullable(odFactory.getObjectByPrimaryKey(key));
        return found.orElseGet(new Supplier<OverrideDefinitionPO>() {

            @Override
            public OverrideDefinitionPO get()
            {
                OverrideDefinitionPO ret = null;
                ret = odFactory.create(uuid, domainID, po.getDefinitionQualifiedName(), resourceSetId,
                                       po.getIDForOverride(), po.getParentPageletPO());
                ret.setTargetSlotPO(po);
                return ret;
            }
        });
    }

    /**
     * Like the other two placeholder collectors, scans every object of one factory, casts it and
     * adds its plan to p, returning the same Properties object.
     */
    Properties collectParentPageletPlaceholder(Properties p)
    {
        ORMObjectCollection<?> allObjects = parentFactory.getAllObjects();
        allObjects.stream().map(o -> (ParentPageletPlaceholderPO)ParentPageletPlaceholderPO.class.cast(o))
                        .forEach(ph -> migrateAssignmentsOf(ph, p));
        return p;
    }

    Properties collectPageletPlaceholderAssignmentPlaceholder(Properties p)
    {
        ORMObjectCollection<?> allObjects = ppaFactory.getAllObjects();
        allObjects.stream().map(
                        o -> (PageletPlaceholderAssignmentPlaceholderPO)PageletPlaceholderAssignmentPlaceholderPO.class
                                        .cast(o))
                        .forEach(ph -> migrateAssignmentsOf(ph, p));
        return p;
    }

    Properties collectSlotPageletAssignmentPlaceholder(Properties p)
    {
        ORMObjectCollection<?> allObjects = spaPHFactory.getAllObjects();
        allObjects.stream()
                        .map(o -> (SlotPageletAssignmentPlaceholderPO)SlotPageletAssignmentPlaceholderPO.class.cast(o))
                        .forEach(ph -> migrateAssignmentsOf(ph, p));
        return p;
    }

    /**
     * For each slot, assignment planning must run before sharing-info planning, because
     * migrateSlotSharingInfo counts the OverridePlaceholder keys the first call wrote in order to
     * choose its counter start.
     */
    Properties collectSlots(Properties p)
    {
        ORMObjectCollection<?> allObjects = slotFactory.getAllObjects();
        allObjects.stream().map(o -> (SlotPO)SlotPO.class.cast(o)).forEach(slot -> {
            migrateAssignmentsOf(slot, p);
            migrateSlotSharingInfo(slot, p);
        });
        return p;
    }

    /**
     * Sums, over the given domains, the counts stored under type, cepUUID and domain UUID, parsing
     * each string back to a double. Domains without such a key add nothing, and an empty set gives
     * 0.0.
     */
    Double walkAlongTheSharingPathAndReturnTheSumOfMaxPosition(SortedSet<Domain> sortedSet,
                                                               Properties p,
                                                               String type,
                                                               String cepUUID)
    {
        Double d = sortedSet.stream()
                        .filter(domain -> p.containsKey(toKey(type, cepUUID, domain.getUUID()))).collect(
                                                                                                         Collectors.summingDouble(domain -> Double.valueOf(p.getProperty(
                                                                                                                         toKey(type, cepUUID, domain
                                                                                                                                         .getUUID())))));
        return d;
    }

    /**
     * Plans an override for each foreign domain that has assignments on this placeholder and whose
     * sharing path contains the placeholder's domain. If that domain already has an override, its
     * UUIDs are recorded and its assignments keep their own UUIDs and positions. Otherwise new
     * UUIDs are derived from the placeholder's UUID, and each assignment along the domain's
     * sharing path gets a derived UUID, an index and a per-domain count used later as an offset.
     */
    private void migrateAssignmentsOf(NoneOverridingPlaceholder ph, Properties p)
    {
        String slotOwingDomainID = ph.getDomain().getDomainID();
        phLookup.setSearchParameterTo(ph);
        // One assignment from a foreign domain whose pagelet defines placeholders is enough to
        // skip the whole placeholder, and nothing is written to p for it.
        if(phLookup.getAssignments().stream()
                        .anyMatch(ppa -> !ppa.getDomainID().equals(slotOwingDomainID) && ppa.getPagelet()
                                        .createPlaceholderDefinitionsIterator().hasNext()))
        {
            Logger.error(this,
                         "Omitting '{}' as it contains an unsupported assignment. Please request a fix for IS-16386 at ISH support.",
                         new Object[] {ph});
            return;
        }
        // Grouped by domain ID: the group keys drive the loop below, and the list sizes give the
        // counts.
        Map<String, List<PageletPlaceholderAssignment>> map = phLookup.getAssignments().stream()
                        .map(as -> PageletPlaceholderAssignment.class.cast(as))
                        .collect(Collectors.groupingBy(PersistentObject::getDomainID));
        // Shared across all target domains of this placeholder, so the same assignment gets a new
        // derived UUID for each target domain: counter 0 for the first, 1 for the next.
        Map<String, Key> keys = new HashMap<>();
        // One counter per placeholder. Each newly planned domain takes two values, the even one
        // for the override placeholder and the odd one for its definition: the first domain gets 0
        // and 1, the second 2 and 3.
        Key k = new Key();
        //
        // for every domain with an assignment and where the slot is shared
        //
        map.keySet().stream()
           .filter(domainid -> !domainid.equals(slotOwingDomainID))
           .filter(domainid -> sharingHelper.get(domainid).getDomainsAsSet().contains(ph.getDomain()))
           .forEach(domainid -> {
               String key = toKey(ph, domainid);
               // The alternate key is the placeholder's override ID together with the domain,
               // which finds an override that already exists for that pair.
               Optional<OverridingPageletPlaceholderPO> existing = Optional
                               .ofNullable(overridingPlaceholderFactory
                                               .getObjectByAlternateKey(new OverridingPageletPlaceholderPOAlternateKey(ph
                                                               .getIDForOverride(),
                                                               domainid)));
               if(existing.isPresent())
               {
                   //
                   // if (Definition, Domain) is already an override, add assignments of that domain as they are
                   //
                   p.setProperty(key + ":OverridePlaceholder", existing.get().getUUID());
                   p.setProperty(key + ":OverrideDefinition", existing.get().getOverrideDefinitionPO().getUUID());
                   if(map.containsKey(domainid))
                   {
                       // The stored position, truncated to an int, becomes the index, and the
                       // assignment's own UUID becomes the value. createAssignment therefore
                       // recreates it, at offset plus that index, only when the original is an
                       // orphan.
                       map.get(domainid).forEach(ppa -> p.setProperty(assignmentKey(ph, ppa, domainid,
                                                                                    Double.valueOf(ppa.getPosition())
                                                                                                    .intValue()),
                                                                      ppa.getUUID()));
                   }
               }
               else
               {
                   //
                   // create a new overriding, if the slot is shared
                   //
                   p.setProperty(key + ":OverridePlaceholder", k.inc(ph.getUUID()));
                   p.setProperty(key + ":OverrideDefinition", k.inc(ph.getUUID()));
                   // links the given ph with the owning domain to the offset for the next ph if there are more
                   sharingHelper.get(domainid).getDomainsAsSet()
                                   .stream()
                                   .filter(d -> map.containsKey(d.getUUID()))
                                   .forEach(d -> {
                                       // sum up over all domains
                                           double max = map.get(d.getUUID()).size();
                                           // The index restarts at 1 for each source domain d. The
                                           // count of d's assignments is stored under the
                                           // Placeholder key with d's UUID, so that offsets can
                                           // later sum the domains preceding the original's
                                           // domain.
                                           int index = 0;
                                           for(PageletPlaceholderAssignment ppa : map.get(d.getUUID()))
                                           {
                                               // create a key for the assignment, but only for every new assignment a new key
                                               // the offset mechanism should create the same keys again afterwards
                                               Key assignmentKey = keys.getOrDefault(ppa.getUUID(), new Key());
                                               index++;
                                               // The key names the target domain domainid, not d,
                                               // so calculateOffset later measures the preceding
                                               // domains along domainid's sharing path.
                                               p.setProperty(assignmentKey(ph, ppa, domainid, index), assignmentKey
                                                               .inc(ppa.getUUID()));
                                               keys.putIfAbsent(ppa.getUUID(), assignmentKey);
                                               // add mapping for every next assignment
                                           }
                                           // Stored as a string such as 3.0 because Properties
                                           // holds strings. Several target domains write the same
                                           // count for the same d.
                                           p.setProperty(toKey(ph, d.getUUID()), Double.toString(max));
                                       });
               }
           });
    }

    /**
     * Slot counterpart of the placeholder overload. It works through spaLookup and writes Slot
     * keys, with the same skip rule, counters and key layout.
     */
    private void migrateAssignmentsOf(Slot slot, Properties p)
    {
        String slotOwingDomainID = slot.getDomain().getDomainID();
        spaLookup.setSearchParameterTo(slot);
        if(spaLookup.getAssignments().stream()
                        .anyMatch(spa -> !spa.getDomainID().equals(slotOwingDomainID) && spa.getPagelet()
                                        .createPlaceholderDefinitionsIterator().hasNext()))
        {
            Logger.error(this,
                         "Omitting '{}' as it contains an unsupported assignment. Please request a fix for IS-16386 at ISH support.",
                         new Object[] {slot});
            return;
        }
        Map<String, List<SlotPageletAssignment>> map = spaLookup.getAssignments().stream()
                        .map(as -> SlotPageletAssignment.class.cast(as))
                        .collect(Collectors.groupingBy(PersistentObject::getDomainID));
        Map<String, Key> keys = new HashMap<>();
        // Per-slot counter: 0 and 1 for the first newly planned domain, 2 and 3 for the second.
        Key k = new Key();
        //
        // for every domain with an assignment and where the slot is shared
        //
        map.keySet().stream()
           .filter(domainid -> !domainid.equals(slotOwingDomainID))
           .filter(domainid -> sharingHelper.get(domainid).getDomainsAsSet().contains(slot.getDomain()))
           .forEach(domainid -> {
               String key = toKey(slot, domainid);
               Optional<OverridingPageletPlaceholderPO> found = Optional
                               .ofNullable(overridingPlaceholderFactory
                                               .getObjectByAlternateKey(new OverridingPageletPlaceholderPOAlternateKey(slot
                                                               .getIDForOverride(),
                                                               domainid)));
               if(found.isPresent())
               {
                   //
                   // if (Definition, Domain) is already an override, add assignments of that domain as they are
                   //
                   p.setProperty(key + ":OverridePlaceholder", found.get().getUUID());
                   p.setProperty(key + ":OverrideDefinition", found.get().getOverrideDefinitionPO().getUUID());
                   if(map.containsKey(domainid))
                   {
                       // Existing overrides keep each slot assignment under its own UUID, with its
                       // truncated position as index.
                       map.get(domainid).forEach(spa -> p.setProperty(assignmentKey(slot, spa, domainid,
                                                                                    Double.valueOf(spa.getPosition())
                                                                                                    .intValue()),
                                                                      spa.getUUID()));
                   }
               }
               else
               {
                   //
                   // create a new overriding, if the slot is shared
                   //
                   p.setProperty(key + ":OverridePlaceholder", k.inc(slot.getUUID()));
                   p.setProperty(key + ":OverrideDefinition", k.inc(slot.getUUID()));
                   // links the given ph with the owning domain to the offset for the next ph if there are more
                   sharingHelper.get(domainid).getDomainsAsSet()
                                   .stream()
                                   .filter(d -> map.containsKey(d.getUUID()))
                                   .forEach(d -> {
                                       // sum up over all domains
                                           double max = map.get(d.getUUID()).size();
                                           int index = 0;
                                           for(SlotPageletAssignment spa : map.get(d.getUUID()))
                                           {
                                               // create a key for the assignment, but only for every new assignment a new key
                                               // the offset mechanism should create the same keys again afterwards
                                               Key assignmentKey = keys.getOrDefault(spa.getUUID(), new Key());
                                               index++;
                                               p.setProperty(assignmentKey(slot, spa, domainid, index), assignmentKey
                                                               .inc(spa.getUUID()));
                                               keys.putIfAbsent(spa.getUUID(), assignmentKey);
                                               // add mapping for every next assignment
                                           }
                                           // Count key in the form Slot:slotUUID:dUUID, which
                                           // calculateOffset reads for type Slot.
                                           p.setProperty(toKey(slot, d.getUUID()), Double.toString(max));
                                       });
               }
           });
    }

    /**
     * Adds an override and a definition for each domain that hides the slot and whose sharing path
     * contains the slot's domain, so such a domain gets an override even without assignments. For
     * a domain already planned by migrateAssignmentsOf, setProperty replaces those two values with
     * new derived UUIDs.
     */
    private void migrateSlotSharingInfo(SlotPO slot, Properties p)
    {
        // The counter starts after the values that migrateAssignmentsOf may have derived for this
        // slot, so the UUIDs derived here do not repeat those of another domain.
        Key k = new Key(2 * (int)p.stringPropertyNames().stream()
                        .filter(name -> name.startsWith(toKey(slot, "")) && name.endsWith(":OverridePlaceholder"))
                        .count() - 1);
        //
        // Find all hidden slots on the current slot and for each create a override and definition.
        // Relies on migrateAssignmentsOf(slot, p). Must be called after migrateAssignmentsOf(slot, p).
        //
        slot.getSlotSharingInfoPOs().stream().filter(sharingInfo -> sharingInfo.isHidden())
                        .map(sharingInfo -> sharingInfo.getDomainID())
                        .filter(domainid -> sharingHelper.get(domainid).getDomainsAsSet().contains(slot.getDomain()))
                        .forEach(domainid -> {
                            // Example: with two OverridePlaceholder keys already present for this
                            // slot the counter starts at 3, so the first hidden domain gets values
                            // 4 and 5 and the next one 6 and 7.
                            String key = toKey(slot, domainid);
                            p.setProperty(key + ":OverridePlaceholder", k.inc(slot.getUUID()));
                            p.setProperty(key + ":OverrideDefinition", k.inc(slot.getUUID()));
                        });
    }

    /**
     * Builds the exact layout ASSIGNMENT parses: group 1 is the original assignment, group 2 the
     * target domain, group 3 the slot, group 4 the type and group 5 the index.
     */
    private String assignmentKey(Slot slot, SlotPageletAssignment spa, String domainId, int index)
    {
        StringJoiner sj = new StringJoiner(":");
        return sj.add("Assignment").add(spa.getUUID()).add(domainId).add(slot.getUUID()).add("Slot")
                        .add(Integer.toString(index)).toString();
    }

    /**
     * Placeholder variant of the same layout, with type Placeholder in group 4.
     */
    private String assignmentKey(NoneOverridingPlaceholder ph,
                                 PageletPlaceholderAssignment ppa,
                                 String domainId,
                                 int index)
    {
        StringJoiner sj = new StringJoiner(":");
        return sj.add("Assignment").add(ppa.getUUID()).add(domainId).add(ph.getUUID()).add("Placeholder")
                        .add(Integer.toString(index)).toString();
    }

    /**
     * Common key prefix for override, definition and count entries. The typed overloads below give
     * the same string for a slot or placeholder, which lets each stage rebuild keys from parsed
     * groups.
     */
    String toKey(String type, String cepUUID, String domainid)
    {
        StringJoiner sj = new StringJoiner(":");
        return sj.add(type).add(cepUUID).add(domainid).toString();
    }

    private String toKey(Slot slot, String domainid)
    {
        StringJoiner sj = new StringJoiner(":");
        return sj.add("Slot").add(slot.getUUID()).add(domainid).toString();
    }

    private String toKey(NoneOverridingPlaceholder ph, String domainid)
    {
        StringJoiner sj = new StringJoiner(":");
        return sj.add("Placeholder").add(ph.getUUID()).add(domainid).toString();
    }

    /**
     * Slots without any sharing info are never hidden. Otherwise the result is the hidden flag of
     * the first domain along the given domain's sharing path that has an info for this slot, and
     * false if none has.
     */
    private boolean isHidden(SlotPO slotPO, Domain domain)
    {
        // check if slot has sharing infos ...
        if(slotPO.getSlotSharingInfoPOsCount() > 0)
        {
            ContentSharingHelper helper = sharingHelper.get(domain);
            // ... if yes, check parent and current domains - the nearest one wins
            for(Domain d : helper.getDomainsAsSet())
            {
                SlotSharingInfoPO sharingInfo = getSlotSharingInfo(slotPO.getUUID(), d);
                if(sharingInfo != null)
                    return sharingInfo.isHidden();
            }
        }
        return false;
    }

    /**
     * Sharing info is keyed by slot UUID plus domain UUID; the result is null when that domain has
     * none for the slot.
     */
    private SlotSharingInfoPO getSlotSharingInfo(String uuid, Domain domain)
    {
        return slotSharingInfoFactory.getObjectByPrimaryKey(new SlotSharingInfoPOKey(uuid, domain.getUUID()));
    }

    //
    // helper classes
    //
    private interface DeleteAction extends ValidityPeriod
    {
        void delete();

        String getUUID();

        PageletPO getFrom();

        Domain getDomain();

        String getId();

        /**
         * True when the original belongs to a domain other than the domain of the slot or
         * placeholder it is assigned to.
         */
        boolean shouldBeDeleted();
    }

    /**
     * Derives UUIDs from a counter: each inc returns the source UUID with the counter written into
     * it, so the same source UUID and counter give the same result on every run, and reruns find
     * objects already created.
     */
    static class Key
    {
        /**
         * Starts at -1 by default so that the first inc yields counter 0.
         */
        int counter;

        Key()
        {
            this(-1);
        }

        Key(int start)
        {
            this.counter = start;
        }

        /**
         * Advances the counter first and then derives with the new value.
         */
        public String inc(String uuid)
        {
            return newUUIDFromOldUUID(uuid, ++counter);
        }

        /**
         * Derives with the current counter without advancing it.
         */
        String newUUIDFromOldUUID(String uuid)
        {
            return newUUIDFromOldUUID(uuid, counter);
        }

        String newUUIDFromOldUUID(String uuid, int i)
        {
            // Example: counter 300 writes 1 into byte 4 and 44 into byte 5. Counters from 0 to
            // 65535 give distinct results, and larger values repeat because the high byte is taken
            // modulo 256.
            byte[] raw = UUIDCodec.decode(uuid);
            // derive a new UUID by encoding the counter into bytes 2 to 5
            raw[2] = 0;
            raw[3] = 0;
            raw[4] = (byte)((i / 256) & 0xff);
            raw[5] = (byte)((i % 256) & 0xff);
            return UUIDCodec.encode(raw);
        }

        /**
         * Builds the four-byte address 0.0.high.low from the current counter, using the same two
         * bytes the UUID derivation writes; counter 300 gives 0.0.1.44.
         */
        InetAddress getInet4Address()
            throws UnknownHostException
        {
            final int i = counter;
            return Inet4Address.getByAddress(new byte[] {(byte)0, (byte)0, (byte)((i / 256) & 0xff),
                                                         (byte)((i % 256) & 0xff)});
        }
    }
}
