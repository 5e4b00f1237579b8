package com.cyrinor.component.pmc.auditing.internal.pagelet.template.assignment.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPlaceholderAssignment;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.NoneOverridingPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPO;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * auditing message producer for PageletPlaceholderAssignmentPO changes
 */
public class PageletPlaceholderAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer {

    /**
     * The configuration supplies both the supported types and the decision on which business items
     * an audited object belongs to.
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
        return config.getSupportedTypesFor(PageletPlaceholderAssignment.class);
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
     * Add audit message description for pagelet placeholder assignment.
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
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction) {

        Map<String, Object> descriptionMap = null;

        // Items of any other type get no description key and no parameters.
        if (auditedItem instanceof PageletPlaceholderAssignmentPO) {
            PageletPlaceholderAssignmentPO pageletPlaceholderAssignmentPO =
                            (PageletPlaceholderAssignmentPO)auditedItem;
            descriptionMap = AuditContentUtils
                            .getDescriptionMapForAuditPageletPlaceholderAssignment(
                                            pageletPlaceholderAssignmentPO);
            // The description key suffix and the parameters come from the same map, so its key
            // order decides both the key and the parameter order; with keys a and b the suffix is
            // "a.b" and the parameters are the two values in that order.
            String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            Object[] descriptionObjects = descriptionMap.values().toArray();

            // The key is built from the runtime class, so a subclass of the assignment gets its
            // own description key.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descriptionObjects);
        }
    }

    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(
                    Class<? extends ORMObject> ormType) {
        // The list from the superclass is changed in place, so it must be mutable for the removal
        // to work.
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);

        // remove ORM Obj Attribut id
        list.remove(PageletPlaceholderAssignmentPO.idAttribute);

        return list;
    }

    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues) {

        // step1 : super check
        boolean canTrackAuditAction =
                        super.canTrackAuditAction(auditedItem, ormAction, previousValues);

        // step2 : extra business checks
        // if the pagelet, the placeholder or its definition has been removed, stop audit
        if (canTrackAuditAction && auditedItem instanceof PageletPlaceholderAssignmentPO) {
            PageletPlaceholderAssignmentPO pageletPlaceholderAssignmentPO =
                            (PageletPlaceholderAssignmentPO)auditedItem;

            // Any removed end of the assignment makes the message unbuildable, since its
            // description and references read the pagelet, the placeholder and its definition; so
            // the action is not tracked.
            if (pageletPlaceholderAssignmentPO.getPageletPO().isRemoved()
                            || (pageletPlaceholderAssignmentPO.getPlaceholderPO().isRemoved())
                            || (isDefinitionPORemoved(pageletPlaceholderAssignmentPO.getPlaceholderPO()))) {

                canTrackAuditAction = false;
            }
        }

        return canTrackAuditAction;
    }

    /**
     * Only the non-overriding and the overriding placeholder kinds are handled; any other subclass
     * throws instead of answering false, so a new placeholder type must be added here.
     */
    private boolean isDefinitionPORemoved(AbstractPlaceholderPO placeholderPO) {
        if (placeholderPO instanceof NoneOverridingPlaceholderPO) {

            return ((NoneOverridingPlaceholderPO)placeholderPO).getTargetPlaceholderDefinitionPO()
                            .isRemoved();
        }
        else if (placeholderPO instanceof OverridingPageletPlaceholderPO) {
            return ((OverridingPageletPlaceholderPO)placeholderPO).getOverrideDefinitionPO()
                            .isRemoved();
        }

        throw new RuntimeException(
                        "Unsupported placeholder class " + placeholderPO.getClass());
    }
    
    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad,
                    Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem) {
        // The pagelet and placeholder ID attributes are recorded as references to the objects
        // rather than as raw IDs; both values are cast to String, so either may be null but must
        // not be another type.
        if (ad.equals(AbstractPageletAssignmentPO.pageletIDAttribute)) {            
            payload.addAttributeChange(AuditContentUtils.createPageletAttributeChange(
                            "pageletRef", (String)oldAttributeValue, (String)newAttributeValue));
        }
        else if (ad.equals(PageletPlaceholderAssignmentPO.placeholderIDAttribute)) {            
            payload.addAttributeChange(AuditContentUtils
                            .createOverridingOrNoneOverridingPlaceholderAttributeChange(
                                            "targetPlaceholderRef", (String)oldAttributeValue,
                                            (String)newAttributeValue));
        }
        else {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }
}
