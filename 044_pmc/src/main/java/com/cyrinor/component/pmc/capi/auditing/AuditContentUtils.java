/*
 * Static helpers that turn pagelet-management objects into audit data, in two forms. The
 * create...AttributeChange methods take an attribute name plus an old and a new UUID. They resolve
 * each UUID through a manager obtained from NamingMgr and drop missing or removed objects via
 * checkORMObject. Whatever survives is wrapped in the matching audit reference type inside an
 * AuditMessagePayLoadAttributeChange. The getDescriptionMapFor... methods flatten one object into
 * an insertion-ordered map of string keys to values, often by first merging the map of a parent
 * pagelet, and use getPrefixedKey so that several merged descriptions can share one map without
 * key clashes.
 */
package com.cyrinor.component.pmc.capi.auditing;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.ref.objects.AuditLabelRef;
import com.cyrinor.component.foundation.capi.labeling.Label;
import com.cyrinor.component.foundation.capi.labeling.LabelMgr;
import com.cyrinor.component.foundation.capi.labeling.LabelPO;
import com.cyrinor.component.pmc.auditing.capi.pagelet.ref.objects.AuditDerivedPageletRef;
import com.cyrinor.component.pmc.auditing.capi.pagelet.ref.objects.AuditPageletRef;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditOverrideDefinitionRef;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditOverridingPlaceholderRef;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditPlaceholderDefinitionRef;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditPlaceholderRef;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditSlotRef;
import com.cyrinor.component.pmc.capi.auditing.refs.objects.AuditPageletEntryPointRef;
import com.cyrinor.component.pmc.capi.auditing.refs.objects.AuditViewContextRef;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.DerivedPagelet;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverrideDefinition;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields; each lookup asks NamingMgr for its manager on every
 * call instead of caching it.
 */
public class AuditContentUtils {

    /**
     * Either UUID may be null. A null UUID, a lookup returning null or a removed entry point each
     * yield a null side, so a change from no entry point to one comes out as (attributeName, null,
     * ref).
     */
    public static AuditMessagePayLoadAttributeChange<AuditPageletEntryPointRef> createPageletEntryPointAttributeChange(
                    String attributeName, String oldUUID, String newUUID) {
        PageletEntryPoint oldEntryPoint = getCheckedPageletEntryPointByUUID(oldUUID);
        PageletEntryPoint newEntryPoint = getCheckedPageletEntryPointByUUID(newUUID);
        return new AuditMessagePayLoadAttributeChange<>(attributeName,
                        oldEntryPoint != null ? new AuditPageletEntryPointRef(oldEntryPoint) : null,
                        newEntryPoint != null ? new AuditPageletEntryPointRef(newEntryPoint) : null);
    }

    /**
     * Uses the fixed attribute name pageletEntryPointRef; callers that need another name use the
     * three-argument overload.
     */
    public static AuditMessagePayLoadAttributeChange<AuditPageletEntryPointRef> createPageletEntryPointAttributeChange(
                    String oldUUID, String newUUID) {
        return createPageletEntryPointAttributeChange("pageletEntryPointRef", oldUUID, newUUID);
    }

    /**
     * Same pattern as the entry point variant: each side is resolved and checked independently,
     * and a side that fails the check is recorded as null rather than causing an error.
     */
    public static AuditMessagePayLoadAttributeChange<AuditViewContextRef> createViewContextAttributeChange(
                    String attributeName, String oldUUID, String newUUID) {
        ViewContext oldContext = getCheckedViewContextByUUID(oldUUID);
        ViewContext newContext = getCheckedViewContextByUUID(newUUID);
        return new AuditMessagePayLoadAttributeChange<>(attributeName,
                        oldContext != null ? new AuditViewContextRef(oldContext) : null,
                        newContext != null ? new AuditViewContextRef(newContext) : null);
    }

    /**
     * Uses the fixed attribute name viewContextRef.
     */
    public static AuditMessagePayLoadAttributeChange<AuditViewContextRef> createViewContextAttributeChange(
                    String oldUUID, String newUUID) {
        return createViewContextAttributeChange("viewContextRef", oldUUID, newUUID);
    }

    /**
     * Central filter for every getChecked... lookup. An object flagged as removed is treated
     * exactly like a missing one, so it never reaches an audit reference. Otherwise the argument
     * is returned unchanged, and the type parameter T preserves the caller's static type.
     */
    public static <T extends ORMObject> T checkORMObject(T object) {
        if (object == null || object.isRemoved()) {
            return null;
        }
        return object;
    }

    /**
     * A null UUID returns before the manager is fetched. The manager's result is cast to
     * PageletEntryPointPO so it meets checkORMObject's ORMObject bound, and the PO is then
     * returned as a PageletEntryPoint.
     */
    public static PageletEntryPoint getCheckedPageletEntryPointByUUID(String uuid) {
        if (uuid == null) {
            return null;
        }
        final PageletEntryPointMgr pageletEntryPointMgr = NamingMgr.getManager(PageletEntryPointMgr.class);
        return checkORMObject((PageletEntryPointPO)pageletEntryPointMgr.getPageletEntryPoint(uuid));
    }

    /**
     * Same null short-circuit and PO cast as the entry point lookup, here with ViewContextMgr and
     * ViewContextPO.
     */
    public static ViewContext getCheckedViewContextByUUID(String uuid) {
        if (uuid == null) {
            return null;
        }
        final ViewContextMgr viewContextMgr = NamingMgr.getManager(ViewContextMgr.class);
        return checkORMObject((ViewContextPO)viewContextMgr.getViewContext(uuid));
    }

    public static String getPrefixedKey(String key, String prefix) {
        // A null or empty prefix or key returns key untouched. This is how the one-argument
        // overloads, which pass an empty prefix, produce bare keys such as pageletType.
        if (prefix == null || prefix.length() == 0 || key == null || key.length() == 0) {
            return key;
        }
        // Only the first character of key is upper-cased and the prefix is kept as given. For
        // example, prefix "target" with key "pageletID" gives "targetPageletID", and with key "id"
        // gives "targetId".
        return prefix + key.substring(0, 1).toUpperCase() + (key.length() < 2 ? "" : key.substring(1));
    }

    /**
     * Unprefixed form that delegates with an empty prefix.
     */
    public static Map<String, Object> getDescriptionMapForAuditPagelet(Pagelet pagelet) {
        return getDescriptionMapForAuditPagelet(pagelet, "");
    }

    /**
     * Builds three entries from an AuditPageletRef. With prefix "target" the keys become
     * targetPageletType, targetPageletID and targetPageletDefinitionQualifiedName. The
     * LinkedHashMap keeps this order for callers that merge or print it.
     */
    public static Map<String, Object> getDescriptionMapForAuditPagelet(Pagelet pagelet, String prefix) {
        Map<String, Object> result = new LinkedHashMap<>();
        AuditPageletRef pageletRef = new AuditPageletRef(pagelet);
        result.put(getPrefixedKey("pageletType", prefix), pageletRef.getPageletType());
        result.put(getPrefixedKey("pageletID", prefix), pageletRef.getPageletID());
        result.put(getPrefixedKey("pageletDefinitionQualifiedName", prefix),
                        pageletRef.getPageletDefinitionQualifiedName());
        return result;
    }

    /**
     * Adds only two entries and no ID. The key names start with derived, so they do not collide
     * with plain pagelet keys in the same map even when the prefix is empty.
     */
    public static Map<String, Object> getDescriptionMapForAuditDerivedPagelet(DerivedPagelet derivedPagelet, String prefix) {
        Map<String, Object> result = new LinkedHashMap<>();
        AuditDerivedPageletRef derivedPageletRef = new AuditDerivedPageletRef(derivedPagelet);
        result.put(getPrefixedKey("derivedPageletType", prefix), derivedPageletRef.getPageletType());
        result.put(getPrefixedKey("derivedPageletDefinitionQualifiedName", prefix),
                        derivedPageletRef.getPageletDefinitionQualifiedName());
        return result;
    }

    /**
     * Describes the parameter's container first, then adds the parameter's own definition name and
     * name last, unprefixed. The container is matched against five types in order and the first
     * match wins. Any other container type raises a RuntimeException naming its class, so
     * supporting a new container needs a new branch here.
     */
    public static Map<String, Object> getDescriptionMapForAuditConfigurationParameter(ConfigurationParameter configurationParameter) {
        Map<String, Object> result = new LinkedHashMap<>();
        ConfigurationParameterCtnr ctnr = configurationParameter.getConfigurationParameterCtnr();
        if (ctnr instanceof Pagelet) {
            result.putAll(getDescriptionMapForAuditPagelet((Pagelet)ctnr));
        }
        else if (ctnr instanceof PageletEntryPoint) {
            result.putAll(getDescriptionMapForAuditPageletEntryPoint((PageletEntryPoint)ctnr));
        }
        else if (ctnr instanceof ViewContext) {
            result.putAll(getDescriptionMapForAuditViewContext((ViewContext)ctnr));
        }
        else if (ctnr instanceof Slot) {
            // A slot container contributes only its definition qualified name under
            // slotDefinitionQualifiedName. It does not add the parent pagelet fields that
            // getDescriptionMapForAuditSlot includes.
            AuditSlotRef slotRef = new AuditSlotRef((Slot)ctnr);
            result.put("slotDefinitionQualifiedName", slotRef.getDefinitionQualifiedName());
        }
        else if (ctnr instanceof DerivedPagelet) {
            result.putAll(getDescriptionMapForAuditDerivedPagelet((DerivedPagelet)ctnr, ""));
        }
        else {
            throw new RuntimeException("Unsupported type " + configurationParameter.getConfigurationParameterCtnr().getClass());
        }
        result.put("configurationParameterDefinitionQualifiedName", configurationParameter.getDefinitionQualifiedName());
        result.put("configurationParameterName", configurationParameter.getName());
        return result;
    }

    /**
     * Unprefixed form that delegates with an empty prefix.
     */
    public static Map<String, Object> getDescriptionMapForAuditSlot(Slot slot) {
        return getDescriptionMapForAuditSlot(slot, "");
    }

    /**
     * Parent pagelet keys come first, then slotQualifiedName, all under the same prefix. The key
     * here is slotQualifiedName, while the configuration parameter path writes
     * slotDefinitionQualifiedName.
     */
    public static Map<String, Object> getDescriptionMapForAuditSlot(Slot slot, String prefix) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.putAll(getDescriptionMapForAuditPagelet(slot.getParentPagelet(), prefix));
        result.put(getPrefixedKey("slotQualifiedName", prefix), slot.getDefinitionQualifiedName());
        return result;
    }

    public static Map<String, Object> getDescriptionMapForAuditPageletEntryPoint(PageletEntryPoint pageletEntryPoint) {
        return getDescriptionMapForAuditPageletEntryPoint(pageletEntryPoint, "");
    }

    /**
     * Three entries from an AuditPageletEntryPointRef, all prefixed. For example, prefix "new"
     * turns pageletEntryPointID into newPageletEntryPointID.
     */
    public static Map<String, Object> getDescriptionMapForAuditPageletEntryPoint(PageletEntryPoint pageletEntryPoint,
                    String prefix) {
        Map<String, Object> result = new LinkedHashMap<>();
        AuditPageletEntryPointRef pageletEntryPointRef = new AuditPageletEntryPointRef(pageletEntryPoint);
        result.put(getPrefixedKey("pageletEntryPointType", prefix), pageletEntryPointRef.getPageletEntryPointType());
        result.put(getPrefixedKey("pageletEntryPointID", prefix), pageletEntryPointRef.getId());
        result.put(getPrefixedKey("pageletEntryPointDefinitionQualifiedName", prefix),
                        pageletEntryPointRef.getPageletEntryPointDefinitionQualifiedName());
        return result;
    }

    /**
     * Unprefixed keys labelID and labelName. The wildcard return type still lets callers merge the
     * result into a Map<String, Object> with putAll.
     */
    public static Map<? extends String, ? extends Object> getDescriptionMapForAuditLabel(Label label) {
        Map<String, Object> result = new LinkedHashMap<>();
        AuditLabelRef ref = new AuditLabelRef(label);
        result.put("labelID", ref.getId());
        result.put("labelName", ref.getName());
        return result;
    }

    public static Map<String, Object> getDescriptionMapForAuditOverrideDefinition(OverrideDefinition odef) {
        return getDescriptionMapForAuditOverrideDefinition(odef, "");
    }

    /**
     * The owning pagelet keys and the definition's own keys share one prefix. With "override" this
     * gives overridePageletType, overridePageletID, overridePageletDefinitionQualifiedName,
     * overrideDefinitionQualifiedName and overrideId. With an empty prefix the last two are plain
     * definitionQualifiedName and id.
     */
    public static Map<String, Object> getDescriptionMapForAuditOverrideDefinition(OverrideDefinition odef, String prefix) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.putAll(getDescriptionMapForAuditPagelet(odef.getOwningPagelet(), prefix));
        AuditOverrideDefinitionRef odefRef = new AuditOverrideDefinitionRef(odef);
        result.put(getPrefixedKey("definitionQualifiedName", prefix), odefRef.getDefinitionQualifiedName());
        result.put(getPrefixedKey("id", prefix), odefRef.getID());
        return result;
    }

    public static Map<String, Object> getDescriptionMapForAuditPlaceholderDefinition(PlaceholderDefinition phdef) {
        return getDescriptionMapForAuditPlaceholderDefinition(phdef, "");
    }

    /**
     * Same layout as the override definition map, but the pagelet comes from the definition's
     * template rather than an owning pagelet.
     */
    public static Map<String, Object> getDescriptionMapForAuditPlaceholderDefinition(PlaceholderDefinition phdef, String prefix) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.putAll(getDescriptionMapForAuditPagelet(phdef.getTemplate(), prefix));
        AuditPlaceholderDefinitionRef phdefRef = new AuditPlaceholderDefinitionRef(phdef);
        result.put(getPrefixedKey("definitionQualifiedName", prefix), phdefRef.getDefinitionQualifiedName());
        result.put(getPrefixedKey("id", prefix), phdefRef.getID());
        return result;
    }

    /**
     * Keys avName and avLocaleID take no prefix, so putAll of two such maps into one keeps only
     * the later values.
     */
    public static Map<String, Object> getDescriptionMapForAttributeValue(AttributeValue attributeValue) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("avName", attributeValue.getName());
        result.put("avLocaleID", attributeValue.getLocaleID());
        return result;
    }

    /**
     * The template's keys stay unprefixed while the target definition goes under "target". A
     * placeholder's template ID and the target definition's template ID therefore sit side by side
     * as pageletID and targetPageletID.
     */
    public static Map<String, Object> getDescriptionMapForAuditPlaceholder(Placeholder placeholder) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.putAll(getDescriptionMapForAuditPagelet(placeholder.getTemplate()));
        result.putAll(getDescriptionMapForAuditPlaceholderDefinition(placeholder.getTargetPlaceholderDefinition(), "target"));
        return result;
    }

    /**
     * Describes the placeholder only through its override definition under the "override" prefix;
     * no unprefixed keys are added.
     */
    public static Map<String, Object> getDescriptionMapForAuditOverridingPlaceholder(
                    OverridingPlaceholder overridingPlaceholder) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.putAll(getDescriptionMapForAuditOverrideDefinition(overridingPlaceholder.getOverrideDefinition(), "override"));
        return result;
    }

    /**
     * Merges three descriptions with distinct prefixes: the assigned pagelet unprefixed, the
     * placeholder's template under targettemplate, and the placeholder's target definition under
     * targetplaceholderdefinition. Because only the key's first letter is raised, keys read like
     * targettemplatePageletID and targetplaceholderdefinitionId. Changing a prefix would change
     * every one of those keys.
     */
    public static Map<String, Object> getDescriptionMapForAuditPageletPlaceholderAssignment(
                    PageletPlaceholderAssignmentPO pageletPlaceholderAssignmentPO) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.putAll(getDescriptionMapForAuditPagelet(pageletPlaceholderAssignmentPO.getPageletPO()));
        result.putAll(getDescriptionMapForAuditPagelet(pageletPlaceholderAssignmentPO.getPlaceholderPO().getTemplate(),
                        "targettemplate"));
        result.putAll(getDescriptionMapForAuditPlaceholderDefinition(pageletPlaceholderAssignmentPO.getPlaceholderPO()
                        .getTargetPlaceholderDefinition(), "targetplaceholderdefinition"));
        return result;
    }

    /**
     * Three unprefixed entries. Readers of the map must use these key strings exactly as written,
     * including viewContexType.
     */
    public static Map<String, Object> getDescriptionMapForAuditViewContext(ViewContext viewContext) {
        Map<String, Object> result = new LinkedHashMap<>();
        AuditViewContextRef viewContextRef = new AuditViewContextRef(viewContext);
        result.put("viewContextID", viewContextRef.getId());
        result.put("viewContexType", viewContextRef.getViewContextType());
        result.put("viewContextDefinitionQualifiedName", viewContextRef.getDefinitionQualifiedName());
        return result;
    }

    /**
     * Single entry, targetDomain, holding the domain's display name.
     */
    public static Map<? extends String, ? extends Object> getDescriptionMapForAuditDomain(Domain domain) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("targetDomain", domain.getDisplayName());
        return result;
    }

    /**
     * Each side resolves to an AuditPageletRef or to null when its UUID is null or its pagelet is
     * missing or removed.
     */
    public static AuditMessagePayLoadAttributeChange<AuditPageletRef> createPageletAttributeChange(String attributeName,
                    String oldUUID, String newUUID) {
        Pagelet oldPagelet = getCheckedPageletByUUID(oldUUID);
        Pagelet newPagelet = getCheckedPageletByUUID(newUUID);
        return new AuditMessagePayLoadAttributeChange<>(attributeName, oldPagelet != null ? new AuditPageletRef(oldPagelet)
                        : null, newPagelet != null ? new AuditPageletRef(newPagelet) : null);
    }

    /**
     * PageletMgr serves pagelets, derived pagelets and slots. Each getChecked method casts to its
     * own PO type so the removed check can apply.
     */
    public static Pagelet getCheckedPageletByUUID(String uuid) {
        if (uuid == null) {
            return null;
        }
        final PageletMgr pageletMgr = NamingMgr.getManager(PageletMgr.class);
        return checkORMObject((PageletPO)pageletMgr.getPagelet(uuid));
    }

    /**
     * Same null handling as the other change builders, using AuditDerivedPageletRef for each
     * surviving side.
     */
    public static AuditMessagePayLoadAttributeChange<AuditDerivedPageletRef> createDerivedPageletAttributeChange(
                    String attributeName, String oldUUID, String newUUID) {
        DerivedPagelet oldDerivedPagelet = getCheckedDerivedPageletByUUID(oldUUID);
        DerivedPagelet newDerivedPagelet = getCheckedDerivedPageletByUUID(newUUID);
        return new AuditMessagePayLoadAttributeChange<>(attributeName,
                        oldDerivedPagelet != null ? new AuditDerivedPageletRef(oldDerivedPagelet) : null,
                        newDerivedPagelet != null ? new AuditDerivedPageletRef(newDerivedPagelet) : null);
    }

    /**
     * Resolved through PageletMgr.getDerivedPagelet and cast to DerivedPageletPO before the
     * removed check.
     */
    public static DerivedPagelet getCheckedDerivedPageletByUUID(String uuid) {
        if (uuid == null) {
            return null;
        }
        final PageletMgr pageletMgr = NamingMgr.getManager(PageletMgr.class);
        return checkORMObject((DerivedPageletPO)pageletMgr.getDerivedPagelet(uuid));
    }

    /**
     * Each side becomes an AuditPlaceholderDefinitionRef, or null when its lookup fails the check.
     */
    public static AuditMessagePayLoadAttributeChange<AuditPlaceholderDefinitionRef> createPlaceholderDefinitionAttributeChange(
                    String attributeName, String oldUUID, String newUUID) {
        PlaceholderDefinition oldPlaceholderDefinition = getCheckedPlaceholderDefinitionByUUID(oldUUID);
        PlaceholderDefinition newPlaceholderDefinition = getCheckedPlaceholderDefinitionByUUID(newUUID);

        return new AuditMessagePayLoadAttributeChange<>(attributeName,
                        oldPlaceholderDefinition != null ? new AuditPlaceholderDefinitionRef(oldPlaceholderDefinition) : null,
                        newPlaceholderDefinition != null ? new AuditPlaceholderDefinitionRef(newPlaceholderDefinition) : null);
    }

    /**
     * Resolved through PageletPlaceholderMgr and cast to PlaceholderDefinitionPO before the
     * removed check.
     */
    public static PlaceholderDefinition getCheckedPlaceholderDefinitionByUUID(String uuid) {
        if (uuid == null) {
            return null;
        }
        final PageletPlaceholderMgr pageletPlaceholderMgr = NamingMgr.getManager(PageletPlaceholderMgr.class);
        return checkORMObject((PlaceholderDefinitionPO)pageletPlaceholderMgr.getPlaceholderDefinition(uuid));
    }

    /**
     * Wraps both sides in AuditPlaceholderRef whatever the placeholder subtype. The
     * overriding-aware variant below separates overriding from non-overriding placeholders.
     */
    @Deprecated
    public static AuditMessagePayLoadAttributeChange<AuditPlaceholderRef> createPlaceholderAttributeChange(String attributeName, String oldUUID, String newUUID) {
        Placeholder oldPlaceholder = getCheckedPlaceholderByUUID(oldUUID);
        Placeholder newPlaceholder = getCheckedPlaceholderByUUID(newUUID);

        return new AuditMessagePayLoadAttributeChange<>(attributeName,
                        oldPlaceholder != null ? new AuditPlaceholderRef(oldPlaceholder) : null,
                        newPlaceholder != null ? new AuditPlaceholderRef(newPlaceholder) : null);
    }

    /**
     * Returns a wildcard payload because each side may hold a different reference type. Both
     * values start as null and are set only for the two handled subtypes, so a placeholder of any
     * other type is recorded as null, like a missing one. The checks run in order, so an object
     * matching both types would end with the AuditPlaceholderRef.
     */
    public static AuditMessagePayLoadAttributeChange<?> createOverridingOrNoneOverridingPlaceholderAttributeChange(String attributeName, String oldUUID, String newUUID) {
        Placeholder oldPlaceholder = getCheckedPlaceholderByUUID(oldUUID);
        Placeholder newPlaceholder = getCheckedPlaceholderByUUID(newUUID);

        AuditMessagePayLoadAttributeChange<Object> ret = new AuditMessagePayLoadAttributeChange<>(attributeName, null, null);
        if (oldPlaceholder != null && oldPlaceholder instanceof OverridingPlaceholder) {
            ret.setOldValue(new AuditOverridingPlaceholderRef((OverridingPlaceholder)oldPlaceholder));
        }
        if (oldPlaceholder != null && oldPlaceholder instanceof NoneOverridingPlaceholder) {
            ret.setOldValue(new AuditPlaceholderRef(oldPlaceholder));
        }
        if (newPlaceholder != null && newPlaceholder instanceof OverridingPlaceholder) {
            ret.setNewValue(new AuditOverridingPlaceholderRef((OverridingPlaceholder)newPlaceholder));
        }
        if (newPlaceholder != null && newPlaceholder instanceof NoneOverridingPlaceholder) {
            ret.setNewValue(new AuditPlaceholderRef(newPlaceholder));
        }

        return ret;
    }

    /**
     * Same null short-circuit as the other lookups, using PageletPlaceholderMgr.getPlaceholder.
     */
    public static Placeholder getCheckedPlaceholderByUUID(String uuid) {
        if (uuid == null) {
            return null;
        }
        final PageletPlaceholderMgr pageletPlaceholderMgr = NamingMgr.getManager(PageletPlaceholderMgr.class);
        // The result is cast to ORMObject to meet checkORMObject's bound, then cast back to
        // Placeholder for the caller.
        return (Placeholder)checkORMObject((ORMObject)pageletPlaceholderMgr.getPlaceholder(uuid));
    }

    /**
     * Each side becomes an AuditLabelRef, or null when the label is absent or removed.
     */
    public static AuditMessagePayLoadAttributeChange<AuditLabelRef> createLabelAttributeChange(String attributeName,
                    String oldUUID, String newUUID) {
        Label oldLabel = getCheckedLabelByUUID(oldUUID);
        Label newLabel = getCheckedLabelByUUID(newUUID);
        return new AuditMessagePayLoadAttributeChange<>(attributeName, oldLabel != null ? new AuditLabelRef(oldLabel)
                        : null, newLabel != null ? new AuditLabelRef(newLabel) : null);
    }

    /**
     * Labels are resolved with resolveLabelFromID and cast to LabelPO before the removed check.
     */
    public static Label getCheckedLabelByUUID(String uuid) {
        if (uuid == null) {
            return null;
        }
        final LabelMgr labelMgr = NamingMgr.getManager(LabelMgr.class);
        return checkORMObject((LabelPO)labelMgr.resolveLabelFromID(uuid));
    }

    /**
     * Declared with a wildcard payload type even though both sides, when present, are
     * AuditSlotRef; a null or removed slot leaves its side null.
     */
    public static AuditMessagePayLoadAttributeChange<?> createSlotAttributeChange(String attributeName, String oldUUID, String newUUID) {
        Slot oldSlot = getCheckedSlotByUUID(oldUUID);
        Slot newSlot = getCheckedSlotByUUID(newUUID);
        return new AuditMessagePayLoadAttributeChange<>(attributeName, oldSlot != null ? new AuditSlotRef(oldSlot) : null,
                        newSlot != null ? new AuditSlotRef(newSlot) : null);
    }

    /**
     * Resolved through PageletMgr.getSlot and cast to SlotPO before the removed check.
     */
    public static Slot getCheckedSlotByUUID(String uuid) {
        if (uuid == null) {
            return null;
        }
        final PageletMgr pageletMgr = NamingMgr.getManager(PageletMgr.class);
        return checkORMObject((SlotPO)pageletMgr.getSlot(uuid));
    }
}
