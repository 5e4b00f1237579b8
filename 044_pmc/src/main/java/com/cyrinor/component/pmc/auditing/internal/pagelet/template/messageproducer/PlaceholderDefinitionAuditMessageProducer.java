package com.cyrinor.component.pmc.auditing.internal.pagelet.template.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPOAttributeValuePO;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * auditing message producer for placeholderDefinition changes
 */
public class PlaceholderDefinitionAuditMessageProducer extends AbstractPayloadAuditMessageProducer {

    @Inject
    private AuditMessageProducerConfiguration config;

    /**
     * This method is used to determine the types which will be taken into account when audit
     * messages are produced.
     *
     * @return supported types
     */
    public Collection<Class<? extends ORMObject>> getSupportedTypes() {
        return config.getSupportedTypesFor(PlaceholderDefinition.class);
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
     * Add audit message description for pagelet placeholder definition.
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

        Map<String, Object> descriptionMap = null;

        if (auditedItem instanceof PlaceholderDefinitionPO) {
            // A definition and an attribute value of a definition both reach this producer and get
            // different descriptions.
            PlaceholderDefinition placeholderDefinition = (PlaceholderDefinitionPO)auditedItem;

            descriptionMap = AuditContentUtils
                            .getDescriptionMapForAuditPlaceholderDefinition(placeholderDefinition);
            String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            Object[] descriptionObjects = descriptionMap.values().toArray();

            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descriptionObjects);
        }
        else if (auditedItem instanceof PlaceholderDefinitionPOAttributeValuePO) {
            PlaceholderDefinitionPOAttributeValuePO phdefAV =
                            (PlaceholderDefinitionPOAttributeValuePO)auditedItem;

            // The owner is used directly here, so an attribute value without an owner relies on
            // the utility's handling of null.
            descriptionMap = AuditContentUtils
                            .getDescriptionMapForAuditPlaceholderDefinition(phdefAV.getOwner());
            // Attribute value entries are added after the owner's, so they come last in the key
            // suffix; a key that repeats an owner key replaces its value without a new suffix
            // part.
            descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAttributeValue(phdefAV));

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

        // remove target slot, target placeholder and resource set
        list.remove(PlaceholderDefinitionPO.targetSlotIDAttribute);
        list.remove(PlaceholderDefinitionPO.targetPlaceholderIDAttribute);
        list.remove(PlaceholderDefinitionPO.resourceSetIdAttribute);

        return list;
    }

    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues) {

        boolean canTrackAuditAction =
                        super.canTrackAuditAction(auditedItem, ormAction, previousValues);

        if (canTrackAuditAction && auditedItem instanceof PlaceholderDefinitionPOAttributeValuePO) {
            PlaceholderDefinitionPOAttributeValuePO placeholderDefinitionAV =
                            (PlaceholderDefinitionPOAttributeValuePO)auditedItem;

            PlaceholderDefinitionPO placeholderDefinition = placeholderDefinitionAV.getOwner();

            // Only attribute values are checked here; a null owner does not stop tracking, while a
            // removed owner does, since the value goes with it.
            if (placeholderDefinition != null && placeholderDefinition.isRemoved()) {
                canTrackAuditAction = false;
            }
        }
        return canTrackAuditAction;
    }

    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad,
                    Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem) {

        // Only the template ID becomes a reference change; every other attribute is passed to the
        // default handling.
        if (ad.equals(PlaceholderDefinitionPO.templateIDAttribute)) {
            payload.addAttributeChange(AuditContentUtils.createPageletAttributeChange(
                            "templateRef", (String)oldAttributeValue, (String)newAttributeValue));
        }
        else {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

}
