/*
 * Imports pagelet elements into the persistence layer, one element and one transaction at a time,
 * for either a pagelet owned by the import domain or a pagelet shared into it. prepare must
 * succeed before bulk is called: it resolves the import domain from the controller and builds the
 * domain filters that the bulk and delete steps rely on. bulk dispatches each element to a delete
 * or create/update path depending on the import mode and the shared flag. It registers the shared
 * PageletImportTransactionListener on every transaction it opens. Placeholder and override
 * definitions are handed to a sub-bulker that is prepared and finished alongside this one, and
 * plug-in extensions are told about each user group assignment that is created or removed.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.pmc.capi.impex.extension.ElementBulkerORMPageletAssignmentExtension;
import com.cyrinor.component.pmc.capi.pagelet.DerivedPagelet;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrUtil;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotSharingInfoPO;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPO;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPOAlternateKey;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Bulker ORM implementation for Pagelet
 */
public class ElementBulkerORMPagelet extends ElementBulkerORMConfigurationParameterCtnr
{
    /**
     * Sub-bulker for placeholder definitions and override definitions. prepare and finish call it
     * alongside this bulker, so its lifecycle follows this one.
     */
    private ElementSubBulkerORMPageletPlaceholder phBulker;

    /**
     * Domain named by the controller, set in prepare. It stays null until prepare succeeds, and
     * the shared and user group paths dereference it.
     */
    private Domain importDomain = null;

    /**
     * Matches persistent objects that belong to the import domain. It selects which user group
     * assignments and override definitions this import may keep or remove.
     */
    private DomainPredicate<PersistentObject> domainPredicate = null;

    /**
     * Matches slot sharing infos whose domain ID equals the import domain's UUID. Only
     * deleteSharedPagelet uses it.
     */
    private Predicate<SlotSharingInfoPO> slotSharingInfoPredicate = null;

    @Inject
    private PageletMgr pageletMgr;

    @Inject
    private PageletPlaceholderMgr pageletPlaceholderMgr;

    @Inject
    private PageletUserGroupAssignmentPOFactory userGroupPAFactory;

    @Inject
    private PageletPOFactory pageletPOFactory;

    @Inject
    private DerivedPageletPOFactory derivedPageletPOFactory;

    @Inject
    private CurrentApplicationProvider applicationProvider;

    /**
     * Constructor.
     */
    public ElementBulkerORMPagelet()
    {
        super();
        // Fills the @Inject fields of this instance by hand. Without it, pageletMgr and the other
        // managers used below would stay null.
        NamingMgr.injectMembers(this);
        phBulker = NamingMgr.getObjectGraph().getInstance(ElementSubBulkerORMPageletPlaceholder.class);
    }

    @Override
    public boolean prepare(Controller controller)
    {
        // The sub-bulker is prepared only if the parent prepare succeeded. If either step fails,
        // the method returns false and leaves the domain fields unset.
        if (super.prepare(controller) && phBulker.prepare(controller))
        {
            // a new import: the pagelets that earlier imports on this thread created are not new
            PageletImportTransactionListener.clear();
            importDomain = domainMgr.getDomainByName(controller.getDomainName());
            domainPredicate = new DomainPredicate<>(importDomain);
            slotSharingInfoPredicate = new Predicate<SlotSharingInfoPO>()
            {
                @Override
                public boolean apply(SlotSharingInfoPO info)
                {
                    // Reads the importDomain field on each call, so it always compares against the
                    // domain from the latest successful prepare.
                    return info.getDomainID().equals(importDomain.getUUID());
                }
            };
            return true;
        }
        return false;
    }

    /**
     * @see ElementBulker#bulk(Element)
     */
    public boolean bulk(Element element)
    {
        // The cast happens before the try block, so a non-pagelet element throws out of bulk
        // without being logged or rolled back.
        ElementPagelet pageletElement = (ElementPagelet)element;

        // skip already handled and ignored records
        if (!pageletElement.getBulkFlag() || (pageletElement.getImportMode() == 1))
        {
            // A skipped element returns true without opening a transaction or counting it. Skipped
            // elements are those already bulked (bulk flag false) or in import mode 1.
            logger.logMessage(8, "bc_pmc.impex.Debug", new Object[] {
                            "Omitting pagelet '" + pageletElement.getPageletID() + "'" });
            return true;
        }

        try
        {
            // Each element gets its own transaction; the overridden beginTransaction also attaches
            // the pagelet import listener.
            beginTransaction();
            incElementCounter(); // increment statistics counter

            // In mode 8 the element is deleted. For a shared element, only the parts belonging to
            // the import domain are removed; otherwise the whole pagelet is removed.
            if (pageletElement.getImportMode() == 8)
            {
                // handle delete
                if (pageletElement.isShared())
                {
                    deleteSharedPagelet(pageletElement);
                }
                else
                {
                    deletePagelet(pageletElement);
                }
            }
            else
            {
                // import / overwrite / share / override / derived pagelet
                if (pageletElement.isShared())
                {
                    // share / derived pagelet
                    bulkSharedPagelet(pageletElement);
                }
                else
                {
                    // import / overwrite / override pagelet
                    bulkPagelet(pageletElement);
                }
            }

            // Commit happens only after every sub-step has finished. Any exception from them is
            // caught below, and all of this element's changes are rolled back together.
            commitTransaction();
            return true;
        }
        catch (Exception ex)
        {
            // Logs the failing element with its stack trace at level 1, then rolls back and
            // reports false for this element.
            logger.logMessage(1, "bc_pmc.impex.ElementBulkerException", new Object[] {
                            pageletElement,
                            logger.getStackTrace(ex) });
            rollbackTransaction();
            return false;
        }
    }

    @Override
    protected void beginTransaction()
    {
        // The parent must open the transaction first, so that the current transaction fetched next
        // is this element's transaction.
        super.beginTransaction();
        Transaction txn = ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();
        // The same listener INSTANCE is added to every transaction. prepare clears its state at
        // the start of each import.
        txn.addTransactionListener(PageletImportTransactionListener.INSTANCE);
    }

    private void bulkPagelet(ElementPagelet pageletElement) // NOSONAR
    {
        // create or update special pagelet PO
        String pageletUUID = pageletElement.getUUID();
        // Looked up by the element's UUID. An existing pagelet is updated in place; otherwise a
        // new one is created from the element's domain, definition name, pagelet ID and template
        // flag.
        PageletPO pageletPO = (PageletPO)pageletMgr.getPagelet(pageletUUID);
        if (pageletPO == null)
        {
            // create new
            pageletPO = pageletPOFactory.create(pageletUUID, pageletElement.getDomainID(),
                            pageletElement.getDefinitionName(), pageletElement.getPageletID(),
                            pageletElement.isTemplate());
        }

        // update validity times, online flag and author
        pageletPO.setValidFrom(pageletElement.getValidFrom());
        pageletPO.setValidTo(pageletElement.getValidTo());
        pageletPO.setOnline(pageletElement.isOnlineflag());
        pageletPO.setAuthorID(pageletElement.getAuthorUUID());

        // bulk custom attributes
        bulkCustomAttributes(pageletElement, pageletPO);

        // bulk pagelet user group assignments
        bulkPageletUserGroupAssignment(pageletElement, pageletPO);

        // bulk configuration parameters
        bulkConfigurationParameters(pageletElement, pageletPO);

        // bulk slots
        bulkSlots(pageletElement, pageletPO);

        // Placeholder definitions are bulked only for template pagelets, and only after the slots
        // exist.
        if (pageletElement.isTemplate())
        {
            // handle template
            phBulker.bulkPlaceholderDefinitions(pageletElement, pageletPO);
        }

        // set the default values of the pagelet
        ConfigurationParameterCtnrUtil.setPageletDefaultValues(pageletPO);
    }

    /**
     * Expects the pagelet with the element's UUID to already exist, because no null check is made
     * here. It writes only data scoped to the import domain: the derived pagelet, slot flags, user
     * group assignments and override definitions.
     */
    private void bulkSharedPagelet(ElementPagelet pageletElement)
    {
        // load target pagelet and slot
        PageletPO targetPagelet = (PageletPO)pageletMgr.getPagelet(pageletElement.getUUID());

        // bulk derived pagelet relation
        bulkDerivedPagelet(pageletElement, targetPagelet);

        // bulk shared slots
        bulkSharedSlots(pageletElement, targetPagelet);

        // bulk pagelet user group assignments
        bulkPageletUserGroupAssignment(pageletElement, targetPagelet);

        // bulk override definitions
        phBulker.bulkOverrideDefinitions(pageletElement, targetPagelet);
    }

    /**
     * At most one derived pagelet exists per target pagelet and import domain; it is found by that
     * pair as an alternate key. If the element carries neither configuration parameters nor custom
     * attributes, nothing is created or updated.
     */
    private void bulkDerivedPagelet(ElementPagelet pageletElement, Pagelet targetPagelet)
    {
        // do not create a derived pagelet if no derived configuration parameters are handled
        if (pageletElement.getConfigurationParameters().isEmpty()
                        && pageletElement.getCustomAttributes().isEmpty())
        {
            return;
        }

        // check if there is already a derived pagelet for the target pagelet in the import domain
        DerivedPageletPOAlternateKey key = new DerivedPageletPOAlternateKey(targetPagelet.getUUID(),
                        importDomain.getUUID());
        DerivedPagelet derivedPagelet = derivedPageletPOFactory.getObjectByAlternateKey(key);
        // The alternate key found nothing, so the manager creates a new derived pagelet for the
        // target pagelet in the import domain.
        if (derivedPagelet == null)
        {
            // create a new derived pagelet
            derivedPagelet = pageletMgr.createDerivedPagelet(targetPagelet, importDomain);
        }

        // update pagelet PO
        derivedPagelet.setValidFrom(pageletElement.getValidFrom());
        derivedPagelet.setValidTo(pageletElement.getValidTo());
        derivedPagelet.setOnline(pageletElement.isOnlineflag());

        // update configuration parameters
        bulkConfigurationParameters(pageletElement, (ConfigurationParameterCtnrPO)derivedPagelet);

        // update custom attributes
        bulkCustomAttributes(pageletElement, derivedPagelet);
    }

    private void bulkSharedSlots(ElementPagelet pageletElement, Pagelet targetPagelet)
    {
        // update slot configurations (hidden and readonly)
        for (ElementSharedSlot slot : pageletElement.getSharedSlots())
        {
            // The slot is resolved by qualified name, and the hidden and read-only flags are set
            // with importDomain as an argument.
            Slot targetSlot = targetPagelet.getSubSlot(slot.getQualifiedName());
            if (targetSlot != null)
            {
                targetSlot.setHidden(slot.isHidden(), importDomain);
                targetSlot.setReadOnly(slot.isReadOnly(), importDomain);
            }
            else
            {
                // A missing slot is only logged at level 1. The loop continues, and the
                // transaction still commits.
                logger.logMessage(1, "bc_pmc.impex.PageletSlotNotFound", new Object[] {
                                targetPagelet.getId(),
                                slot.getQualifiedName(),
                                targetPagelet.getDomain().getDomainName() });
            }
        }
    }

    /**
     * In mode 16, the import domain's existing assignments whose UUID is not listed in the element
     * are removed, and the listed ones are remembered. Then every listed assignment not remembered
     * is created. Example: existing {A,B}, element {B,C}: A is removed, B kept, C created. In
     * other modes the map stays empty, so every listed assignment is created.
     */
    private void bulkPageletUserGroupAssignment(ElementPagelet pageletElement, PageletPO pageletPO) // NOSONAR
    {
        Map<String, PageletUserGroupAssignmentPO> existingPOs = new HashMap<>();

        if (pageletElement.getImportMode() == 16)
        {
            for (PageletUserGroupAssignmentPO assignmentPO : Collections2
                            .filter(pageletPO.getPageletUserGroupAssignmentPOs(), domainPredicate))
            {
                boolean hasToBeImported = false;

                // check if to keep it
                for (ElementPageletUserGroupAssignment assignmentElement : pageletElement
                                .getPageletUserGroupAssignments())
                {
                    // Matching is by UUID; the nested loop compares every existing assignment
                    // against every element entry.
                    if (assignmentElement.getUUID().equals(assignmentPO.getUUID()))
                    {
                        // affirmative: -> keep it
                        hasToBeImported = true;
                        break;
                    }
                }

                if (!hasToBeImported)
                {
                    // not there? -> remove
                    bulkPageletUserGroupAssignmentRemoveExtension(assignmentPO);
                    assignmentPO.remove();
                }
                else
                {
                    existingPOs.put(assignmentPO.getUUID(), assignmentPO);
                }
            }
        }

        for (ElementPageletUserGroupAssignment assignmentElement : pageletElement
                        .getPageletUserGroupAssignments())
        {
            // check if already exist: then don't create
            if (existingPOs.containsKey(assignmentElement.getUUID()))
            {
                continue;
            }

            // exist? no: then create new object
            PageletUserGroupAssignmentPO assignmentPO = userGroupPAFactory.create(importDomain,
                            assignmentElement.getUserGroupID(),
                            assignmentElement.getUserGroupDomainID(), pageletPO);
            bulkPageletUserGroupAssignmentCreateExtension(assignmentPO);
        }
    }

    /**
     * When the element has a parent ID, the method returns at once, so sharing pagelets get no
     * slot changes in this path.
     */
    private void bulkSlots(ElementPagelet pageletElement, PageletPO pageletPO) // NOSONAR
    {
        // ignore slots from sharing pagelets, in the import case
        if (pageletElement.getParentID() != null)
        {
            return;
        }

        // In mode 16, slots not listed in the element are removed, except those that isNew()
        // reports as new.
        if (pageletElement.getImportMode() == 16)
        {
            for (SlotPO slotPO : pageletPO.getSubSlotPOs())
            {
                boolean hasToBeImported = false;

                // check if to keep it
                for (ElementSlot slotElement : pageletElement.getSlots())
                {
                    if (slotElement.getUUID().equals(slotPO.getUUID()))
                    {
                        // affirmative: -> keep it
                        hasToBeImported = true;
                        break;
                    }
                }

                // should not be removed if it is new
                if (!hasToBeImported && !slotPO.isNew())
                {
                    // not there? -> remove
                    slotPO.remove();
                }
            }
        }

        for (ElementSlot slotElement : pageletElement.getSlots())
        {
            // update slot
            SlotPO slotPO = (SlotPO)pageletPO.getSubSlot(slotElement.getDefinitionName());

            // update slot information
            slotPO.setOptional(slotElement.isOptional());
            slotPO.setSorting(slotElement.isSorting());
            slotPO.setHideable(slotElement.isHideable());
            slotPO.setReadOnly(slotElement.isReadOnly());

            // update custom attributes
            bulkCustomAttributes(slotElement, slotPO);

            // when sharing, ignore configuration parameters
            if (pageletElement.getParentID() != null)
            {
                // log info
                logger.logMessage(8, "bc_pmc.impex.IgnoreSlotConfigurationParameters",
                                new Object[] { slotElement });
                // ignore configuration parameters
                continue;
            }

            // update configuration parameters
            bulkConfigurationParameters(slotElement, slotPO);
        }
    }

    /**
     * Does nothing when removeFromDatabase() is false or no pagelet has the element's UUID.
     * Otherwise the manager removes the whole pagelet.
     */
    private void deletePagelet(ElementPagelet pageletElement)
    {
        if (!pageletElement.removeFromDatabase())
        {
            // element marked as locally used -> no action
            return;
        }

        Pagelet pagelet = pageletMgr.getPagelet(pageletElement.getUUID());
        if (pagelet != null)
        {
            pageletMgr.removePagelet(pagelet);
        }
    }

    private void deleteSharedPagelet(ElementPagelet pageletElement)
    {
        if (!pageletElement.removeFromDatabase())
        {
            // element marked as locally used -> no action
            return;
        }

        // Only the import domain's parts of the shared pagelet are removed here; the pagelet
        // itself stays.
        PageletPO pagelet = (PageletPO)pageletMgr.getPagelet(pageletElement.getUUID());

        if (pagelet == null)
        {
            return;
        }

        // Slot sharing infos are removed only when the pagelet has no parent.
        if (!pagelet.hasParent())
        {
            // removes all slots shared by the target pagelet
            for (SlotPO slotPO : pagelet.getSubSlotPOs())
            {
                // remove sharing POs from the slots that are associated with the import domain
                for (SlotSharingInfoPO info : Collections2.filter(slotPO.getSlotSharingInfoPOs(),
                                slotSharingInfoPredicate))
                {
                    info.remove();
                }
            }
        }

        // remove pagelet user group assignments for this domain
        for (PageletUserGroupAssignmentPO puga : Collections2
                        .filter(pagelet.getPageletUserGroupAssignmentPOs(), domainPredicate))
        {
            puga.remove();
        }

        // remove derived pageletPO
        DerivedPageletPOAlternateKey key = new DerivedPageletPOAlternateKey(
                        pageletElement.getUUID(), importDomain.getUUID());
        // Same alternate key as in bulkDerivedPagelet: the target pagelet's UUID and the import
        // domain's UUID.
        DerivedPageletPO derivedPagelet = derivedPageletPOFactory.getObjectByAlternateKey(key);
        if (derivedPagelet != null)
        {
            derivedPagelet.remove();
        }

        // remove override definitions
        for (OverrideDefinitionPO odPO : Collections2.filter(pagelet.getOverrideDefinitionPOs(),
                        domainPredicate))
        {
            // The source placeholder is removed first, while the override definition still refers
            // to it.
            pageletPlaceholderMgr.removePlaceholder(odPO.getSourcePlaceholderPO());
            odPO.remove();
        }
    }

    /**
     * Returns the sub-bulker's finish result unchanged; this bulker has no finish step of its own.
     */
    public boolean finish()
    {
        return phBulker.finish();
    }

    protected List<ElementBulkerORMPageletAssignmentExtension> initExtension()
    {
        // Looked up again on every call, so a create notification always uses the application's
        // current extension list.
        return getJavaExtensions(ElementBulkerORMPageletAssignmentExtension.class,
                        "ElementBulkerORMPagelet.pageletAssignmentCreate");
    }

    @ExtensionPoint(type = ElementBulkerORMPageletAssignmentExtension.class, id = "ElementBulkerORMPagelet.pageletAssignmentCreate")
    private void bulkPageletUserGroupAssignmentCreateExtension(PageletUserGroupAssignmentPO pah)
    {
        // Each extension is called in list order, once for each newly created assignment.
        List<ElementBulkerORMPageletAssignmentExtension> pageletAssignmentExtensions = initExtension();

        for (ElementBulkerORMPageletAssignmentExtension pageletAssignmentExtension : pageletAssignmentExtensions)
        {
            pageletAssignmentExtension.pageletUserGroupAssignmentCreated(pah);
        }

    }

    @ExtensionPoint(type = ElementBulkerORMPageletAssignmentExtension.class, id = "ElementBulkerORMPagelet.pageletAssignmentRemove")
    private void bulkPageletUserGroupAssignmentRemoveExtension(PageletUserGroupAssignmentPO pah)
    {
        // Same lookup as initExtension but under the remove extension point ID, so create and
        // remove listeners are registered separately.
        List<ElementBulkerORMPageletAssignmentExtension> pageletAssignmentExtensions = getJavaExtensions(
                        ElementBulkerORMPageletAssignmentExtension.class,
                        "ElementBulkerORMPagelet.pageletAssignmentRemove");

        for (ElementBulkerORMPageletAssignmentExtension pageletAssignmentExtension : pageletAssignmentExtensions)
        {
            pageletAssignmentExtension.pageletUserGroupAssignmentRemoved(pah);
        }
    }

    /**
     * Get all active Java Extensions for the given extension point.
     */
    private <T> List<T> getJavaExtensions(Class<T> extensionClass, String extensionPointID)
    {
        // Extensions are resolved from the application type of the current application, so
        // different application types can register different extensions.
        Application application = applicationProvider.get();
        ApplicationType app = application.getApplicationType();
        return app.getJavaExtensions(extensionClass, extensionPointID);
    }
}
