/*
 * Builds audit messages for PageletPlaceholderAssignmentPlaceholderPO changes by filling the hooks
 * of AbstractPayloadAuditMessageProducer. The injected configuration supplies both the supported
 * types and the main business items, so what gets audited is decided outside this class. The
 * description is assembled from the template pagelet and the target placeholder definition.
 * Tracking is cancelled when the item or any object it hangs off has been removed. Changes to the
 * template or target definition IDs are written as reference changes, and every other attribute
 * goes to the base.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.template.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.template.PageletPlaceholderAssignmentPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.NoneOverridingPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPO;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * The Class PageletPlaceholderAssignmentPlaceholderAuditMessageProducer. It is used to create
 * messageProducer for pageletPlaceholderAssignmentPlaceholder changes
 */
public class PageletPlaceholderAssignmentPlaceholderAuditMessageProducer
                extends AbstractPayloadAuditMessageProducer {

    /**
     * Injected configuration that getSupportedTypes and getMainBusinessAuditedItems share; this
     * class only reads it.
     */
    @Inject
    private AuditMessageProducerConfiguration config;

    /**
     * This method is used to determine the types which will be taken into account when audit
     * messages are produced.
     *
     * @return supported types
     */
    public Collection<Class<? extends ORMObject>> getSupportedTypes() {
        return config.getSupportedTypesFor(PageletPlaceholderAssignmentPlaceholder.class);
    }

    /**
     * This method is used to determine the main business item for a given auditedItem.
     * 
     * @param auditedItem
     *            the ORM object, which will be checked if it should be audited
     * 
     * @return main business audited items or null if the audited item is not taken into the
     *         specification of this audit message producer
     */
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem) {
        return config.decide(auditedItem);
    }

    /**
     * Add audit message description for pagelet placeholder assignment placeholder.
     * 
     * @param payload
     *            audit message payload
     * 
     * @param auditedItem
     *            the audited item
     * 
     * @param ormAction
     *            the ormAction, e.g. CREATE
     */
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem,
                    ActionType ormAction) {

        // Stays null, and no description key or parameters are set, when the item is not a
        // PageletPlaceholderAssignmentPlaceholderPO.
        Map<String, Object> descriptionMap = null;

        // instanceof is also false for null, so a null item adds nothing to the payload.
        if (auditedItem instanceof PageletPlaceholderAssignmentPlaceholderPO) {
            PageletPlaceholderAssignmentPlaceholderPO pageletPlaceholderAssignmentPlaceholderPO =
                            (PageletPlaceholderAssignmentPlaceholderPO)auditedItem;

            descriptionMap = AuditContentUtils.getDescriptionMapForAuditPagelet(
                            pageletPlaceholderAssignmentPlaceholderPO.getTemplatePO());

            // putAll needs the map returned for the template to be modifiable, and a key that also
            // appears in the definition map takes the definition's value.
            descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditPlaceholderDefinition(
                            pageletPlaceholderAssignmentPlaceholderPO
                                            .getTargetPlaceholderDefinitionPO(),
                            "target"));

            // Suffix and parameters are read from the same unmodified map, so the n-th key segment
            // matches the n-th parameter; keys a and b give suffix a.b and their two values in
            // that order.
            String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            Object[] descriptionObjects = descriptionMap.values().toArray();

            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descriptionObjects);
        }
    }

    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(
                    Class<? extends ORMObject> ormType) {
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);

        // Removes the assignment ID from the collection returned by super, which must therefore be
        // modifiable; this attribute is then not listed as audited for the type.
        list.remove(PageletPlaceholderAssignmentPlaceholderPO.placeholderAssignmentIDAttribute);

        return list;
    }

    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues) {

        // The removal checks below can only turn a positive base result into false, never the
        // reverse.
        boolean canTrackAuditAction =
                        super.canTrackAuditAction(auditedItem, ormAction, previousValues);

        if (canTrackAuditAction && auditedItem instanceof PageletPlaceholderAssignmentPlaceholderPO) {
            PageletPlaceholderAssignmentPlaceholderPO pageletPAPlaceholderPO =
                            (PageletPlaceholderAssignmentPlaceholderPO)auditedItem;

            // Tracking stops if any of these is removed: the item, its assignment, the
            // assignment's placeholder, that placeholder's definition, the item's own target
            // definition or its template. The || chain stops at the first removed object, so the
            // later getters are not called.
            if (pageletPAPlaceholderPO.isRemoved()
                            || (pageletPAPlaceholderPO.getAssignment().isRemoved())
                            || (pageletPAPlaceholderPO.getAssignment().getPlaceholderPO()
                                            .isRemoved())
                            || isTargetPlaceholderDefinitionRemoved(pageletPAPlaceholderPO
                                            .getAssignment().getPlaceholderPO())
                            || pageletPAPlaceholderPO.getTargetPlaceholderDefinitionPO().isRemoved()
                            || pageletPAPlaceholderPO.getTemplatePO().isRemoved()) {

                canTrackAuditAction = false;
            }
        }

        return canTrackAuditAction;
    }

    private boolean isTargetPlaceholderDefinitionRemoved(AbstractPlaceholderPO placeholderPO) {

        // The isOverride flag, not the class, picks the cast, so a placeholder whose flag
        // disagrees with its actual class fails with ClassCastException.
        if (!placeholderPO.isOverride()) {
            return ((NoneOverridingPlaceholderPO)placeholderPO).getTargetPlaceholderDefinitionPO()
                            .isRemoved();
        }
        else {
            // An overriding placeholder is checked through its override definition rather than a
            // target definition.
            return ((OverridingPageletPlaceholderPO)placeholderPO).getOverrideDefinitionPO()
                            .isRemoved();
        }
    }

    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad,
                    Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem) {

        // Matched against the ID descriptors declared on NoneOverridingPlaceholderPO; both values
        // are cast to String, so a non-String value here throws ClassCastException.
        if (ad.equals(NoneOverridingPlaceholderPO.templateIDAttribute)) {
            payload.addAttributeChange(AuditContentUtils.createPageletAttributeChange(
                            "templateRef", (String)oldAttributeValue, (String)newAttributeValue));
        }
        else if (ad.equals(NoneOverridingPlaceholderPO.targetPlaceholderDefinitionIDAttribute)) {
            payload.addAttributeChange(AuditContentUtils.createPlaceholderDefinitionAttributeChange(
                            "targetPlaceholderDefinitionRef", (String)oldAttributeValue,
                            (String)newAttributeValue));
        }
        else {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }

    }

}
