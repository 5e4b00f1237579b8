/*
 * Resolves a uuid and a type name into the matching persistent object. The constructor lowercases
 * the type, the is* predicates test it against fixed names, and getObject switches on the same
 * names to call one getter. Each getter looks the uuid up through a manager or PO factory that
 * NamingMgr supplied when the instance was created. Callers can either check the predicates and
 * call a specific getter, or call getObject for an untyped result.
 */
package com.cyrinor.component.pmc.internal.impex.query;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.SlotPOKey;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPOKey;
import com.cyrinor.component.pmc.internal.pagelet.template.ParentPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.ParentPageletPlaceholderPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.ParentPageletPlaceholderPOKey;
import com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPOKey;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;

/**
 * This class is used for a mapping from PMC BO guid to PMC type and loads the right object for the
 * given guid
 */
public class PageletExportResultMapper {

    /**
     * Passed unchanged to whichever lookup getObject selects, either directly or wrapped in a key
     * class.
     */
    private final String uuid;

    /**
     * Always lowercase, so the predicates and the getObject switch match regardless of the casing
     * the caller supplied.
     */
    private final String type;

    /**
     * All managers and factories are fetched once per instance at construction, although a single
     * getObject call uses only one of them.
     */
    private final PageletMgr pageletMgr = NamingMgr.getManager(PageletMgr.class);

    private final PageletEntryPointMgr entryPointMgr = NamingMgr.getManager(PageletEntryPointMgr.class);

    private final ViewContextMgr viewContextMgr = NamingMgr.getManager(ViewContextMgr.class);

    /**
     * Factories are looked up by PO class and cast to their specific type, so
     * getObjectByPrimaryKey can take the typed key built from the uuid.
     */
    private final SlotPOFactory slotFactory = (SlotPOFactory) NamingMgr.getInstance().lookupFactory(
                    SlotPO.class);

    private final SlotPageletAssignmentPlaceholderPOFactory slotPHFactory =
                    (SlotPageletAssignmentPlaceholderPOFactory) NamingMgr.getInstance().lookupFactory(
                                    SlotPageletAssignmentPlaceholderPO.class);

    private final ParentPageletPlaceholderPOFactory parentPHFactory =
                    (ParentPageletPlaceholderPOFactory) NamingMgr.getInstance().lookupFactory(
                                    ParentPageletPlaceholderPO.class);

    private final PageletPlaceholderAssignmentPlaceholderPOFactory pageletPHFactory =
                    (PageletPlaceholderAssignmentPlaceholderPOFactory) NamingMgr.getInstance().lookupFactory(
                                    PageletPlaceholderAssignmentPlaceholderPO.class);

    /**
     * A null type throws NullPointerException at toLowerCase; for example, "PageletEntryPoint" is
     * stored as "pageletentrypoint".
     */
    public PageletExportResultMapper(String uuid, String type) {
        this.uuid = uuid;
        this.type = type.toLowerCase();
    }

    /**
     * The predicates use exactly the strings of the getObject switch, so when one returns true,
     * getObject calls the matching getter.
     */
    public boolean isPagelet() {
        return type.equals("pagelet");
    }

    public boolean isPageletEntryPoint() {
        return type.equals("pageletentrypoint");
    }

    public boolean isViewContext() {
        return type.equals("viewcontext");
    }

    public boolean isSlot() {
        return type.equals("slot");
    }

    /**
     * The three placeholder kinds differ only by suffix: getObject sends placeholder_spa to the
     * slot placeholder factory, placeholder_parent to the parent one, and placeholder_ppa to the
     * pagelet one.
     */
    public boolean isSlotPlaceholder() {
        return type.equals("placeholder_spa");
    }

    public boolean isParentPlaceholder() {
        return type.equals("placeholder_parent");
    }

    public boolean isPageletPlaceholder() {
        return type.equals("placeholder_ppa");
    }

    /**
     * The manager's result is cast to the persistent class; a null result passes through the cast
     * as null.
     */
    public PageletPO getPagelet() {
        return (PageletPO) pageletMgr.getPagelet(uuid);
    }

    public PageletEntryPointPO getPageletEntryPoint() {
        return (PageletEntryPointPO) entryPointMgr.getPageletEntryPoint(uuid);
    }

    public ViewContextPO getViewContext() {
        return (ViewContextPO) viewContextMgr.getViewContext(uuid);
    }

    /**
     * The factory-based getters wrap the uuid in the matching key class, so the uuid serves as the
     * whole primary key.
     */
    public SlotPO getSlot() {
        return slotFactory.getObjectByPrimaryKey(new SlotPOKey(uuid));
    }

    public SlotPageletAssignmentPlaceholderPO getSlotPlaceholder() {
        return slotPHFactory.getObjectByPrimaryKey(new SlotPageletAssignmentPlaceholderPOKey(uuid));
    }

    public ParentPageletPlaceholderPO getParentPlaceholder() {
        return parentPHFactory.getObjectByPrimaryKey(new ParentPageletPlaceholderPOKey(uuid));
    }

    public PageletPlaceholderAssignmentPlaceholderPO getPageletPlaceholder() {
        return pageletPHFactory.getObjectByPrimaryKey(new PageletPlaceholderAssignmentPlaceholderPOKey(uuid));
    }

    /**
     * Returns Object so all seven kinds are handled alike; callers needing a specific class must
     * check the type themselves.
     */
    public Object getObject() {
        switch (type) {
            case "pagelet":
                return getPagelet();
            case "slot":
                return getSlot();
            case "pageletentrypoint":
                return getPageletEntryPoint();
            case "viewcontext":
                return getViewContext();
            case "placeholder_parent":
                return getParentPlaceholder();
            case "placeholder_ppa":
                return getPageletPlaceholder();
            case "placeholder_spa":
                return getSlotPlaceholder();
            default:
                // Any type not listed, for example "page", fails here with the lowercased name in
                // the message instead of returning null.
                throw new RuntimeException("Unsupported type '" + type + "'.");
        }
    }
}
