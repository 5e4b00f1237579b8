/*
 * Builds audit messages for ParentPageletPlaceholderPO changes by filling the hooks of
 * AbstractPayloadAuditMessageProducer, and takes both the supported types and the main business
 * items from the injected configuration. The description is built from the placeholder alone.
 * Tracking is cancelled once the placeholder, its template or its target placeholder definition is
 * removed, and template and target definition ID changes are written as reference changes.
 * getAuditAttributes is not overridden, so the base's attribute list is used unchanged.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.template.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.template.ParentPageletPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.template.ParentPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.NoneOverridingPlaceholderPO;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * The Class ParentPageletPlaceholderAuditMessageProducer. It is used to create messageProducer for
 * parentPageletPlaceholder changes
 */
public class ParentPageletPlaceholderAuditMessageProducer
                extends AbstractPayloadAuditMessageProducer {

    /**
     * Injected configuration that getSupportedTypes and getMainBusinessAuditedItems read.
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
        return config.getSupportedTypesFor(ParentPageletPlaceholder.class);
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
     * Sets a description key and parameters only for a ParentPageletPlaceholderPO; any other item,
     * null included, leaves the payload's description untouched.
     */
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem,
                    ActionType ormAction) {

        Map<String, Object> descriptionMap = null;

        if (auditedItem instanceof ParentPageletPlaceholderPO) {
            ParentPageletPlaceholderPO parentPageletPlaceholderPO =
                            (ParentPageletPlaceholderPO)auditedItem;

            descriptionMap = AuditContentUtils
                            .getDescriptionMapForAuditPlaceholder(parentPageletPlaceholderPO);

            // The key suffix and the parameter array are read from the same map, so their order
            // matches: keys a and b yield suffix a.b with the two values in that order.
            String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            Object[] descriptionObjects = descriptionMap.values().toArray();

            // Passes the runtime class of the item, not ParentPageletPlaceholderPO, along with the
            // action and the suffix.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descriptionObjects);
        }
    }

    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues) {

        // The base decision comes first, and the removal checks below can only change true to
        // false.
        boolean canTrackAuditAction =
                        super.canTrackAuditAction(auditedItem, ormAction, previousValues);

        if (canTrackAuditAction && auditedItem instanceof ParentPageletPlaceholderPO) {
            ParentPageletPlaceholderPO parentPageletPlaceholderPO =
                            (ParentPageletPlaceholderPO)auditedItem;

            // Evaluation short-circuits: if the placeholder itself is removed, its template and
            // target definition are never fetched. Any one removed object among the three cancels
            // tracking.
            if (parentPageletPlaceholderPO.isRemoved()
                            || (parentPageletPlaceholderPO.getTemplatePO().isRemoved())
                            || (parentPageletPlaceholderPO.getTargetPlaceholderDefinitionPO()
                                            .isRemoved())) {

                canTrackAuditAction = false;
            }
        }

        return canTrackAuditAction;
    }

    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad,
                    Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem) {

        // Both branches compare against descriptors declared on NoneOverridingPlaceholderPO and
        // cast the old and new values to String, so those attributes must hold String values.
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
            // Any other attribute falls back to the base class's change entry.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }

    }

}
