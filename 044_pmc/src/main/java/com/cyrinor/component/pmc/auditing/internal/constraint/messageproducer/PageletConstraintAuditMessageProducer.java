/*
 * Produces audit messages for pagelet constraint persistent objects. Each constraint's container
 * is linked to a placeholder definition or a pagelet entry point through an assignment row, which
 * is looked up by the container UUID. The placeholder definition assignment is checked first, and
 * the entry point assignment is used only when there is none. The assignment target and the
 * constrained pagelet become the business items and the description parameters.
 * canTrackAuditAction suppresses a message whenever the container, the pagelet, an assignment or
 * its target is missing or removed, and pagelet UUID changes are reported as pagelet id changes.
 */
package com.cyrinor.component.pmc.auditing.internal.constraint.messageproducer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.constraint.assignment.PageletConstraintCtnrPageletEntryPointAssignment;
import com.cyrinor.component.pmc.capi.constraint.assignment.PageletConstraintCtnrPlaceholderDefinitionAssignment;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPO;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintPO;
import com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPageletEntryPointAssignmentPO;
import com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPlaceholderDefinitionAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class PageletConstraintAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{

    /**
     * Supplies the ORM types this producer handles, keyed by PageletConstraintPO.
     */
    @Inject
    private AuditMessageProducerConfiguration config;

    /**
     * Resolves the pagelet UUIDs held in old and new attribute values within addValueChange.
     */
    @Inject
    private PageletMgr pageletMgr;

    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        // The supported set comes from the configuration, not from a fixed list in this class.
        return config.getSupportedTypesFor(PageletConstraintPO.class);
    }

    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        // Items are added in a fixed order: the assignment target first, then the constrained
        // pagelet.
        List<Object> objects = new ArrayList<>();
        if(auditedItem instanceof PageletConstraintPO)
        {
            PageletConstraintPO pageletConstraintPO = (PageletConstraintPO) auditedItem;

            PageletConstraintCtnrPlaceholderDefinitionAssignment phdassignment = getPageletConstraintCtnrPlaceholderDefinitionAssignmentPO(
                            pageletConstraintPO.getContainerUUID());
            PageletConstraintCtnrPageletEntryPointAssignmentPO pageletConstraintCtnrPageletEntryPointAssignmentPO = getPageletConstraintCtnrPageletEntryPointAssignmentPO(
                            pageletConstraintPO.getContainerUUID());

            // When both kinds of assignment exist for the container, only the placeholder
            // definition one is used.
            if(phdassignment != null)
            {
                objects.add(phdassignment.getTo());
            }
            else if(pageletConstraintCtnrPageletEntryPointAssignmentPO != null)
            {
                objects.add(((PageletConstraintCtnrPageletEntryPointAssignment) pageletConstraintCtnrPageletEntryPointAssignmentPO).getTo());
            }
            else
            {
                // A container with neither assignment fails the audit with an exception instead of
                // returning only the pagelet.
                throw new RuntimeException("Container '" + pageletConstraintPO.getContainerPO()
                                + "' contains no supported assignment!");
            }

            objects.add(pageletConstraintPO.getPageletPO());
            return objects;
        }
        else
        {
            // Any other ORM type is rejected, so the configured supported types must map only to
            // PageletConstraintPO here.
            throw new RuntimeException(
                            "Audited item's class '" + auditedItem.getClass().getCanonicalName() + "' is not supported!");
        }
    }

    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        if(auditedItem instanceof PageletConstraintPO)
        {
            // The map starts empty. If no assignment is found, only the pagelet entries are
            // described, and unlike getMainBusinessAuditedItems this method does not throw.
            Map<String, Object> descriptionMap = new HashMap<>();
            PageletConstraintPO pageletConstraintPO = (PageletConstraintPO) auditedItem;

            PageletConstraintCtnrPlaceholderDefinitionAssignment phdassignment = getPageletConstraintCtnrPlaceholderDefinitionAssignmentPO(
                            pageletConstraintPO.getContainerUUID());

            PageletConstraintCtnrPageletEntryPointAssignmentPO pageletConstraintCtnrPageletEntryPointAssignmentPO = getPageletConstraintCtnrPageletEntryPointAssignmentPO(
                            pageletConstraintPO.getContainerUUID());

            if(phdassignment != null)
            {
                descriptionMap = AuditContentUtils.getDescriptionMapForAuditPlaceholderDefinition(
                                (PlaceholderDefinition) phdassignment.getTo(), "assignment");
            }
            else if(pageletConstraintCtnrPageletEntryPointAssignmentPO != null)
            {
                descriptionMap = AuditContentUtils.getDescriptionMapForAuditPageletEntryPoint(
                                (PageletEntryPoint) ((PageletConstraintCtnrPageletEntryPointAssignment) pageletConstraintCtnrPageletEntryPointAssignmentPO).getTo(),
                                "assignment");
            }

            // Pagelet entries are merged after the assignment entries, so a key shared by both
            // maps ends up holding the pagelet's value.
            descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditPagelet(pageletConstraintPO.getPageletPO()));
            // The key suffix and the parameters both come from the same unmodified map, so their
            // positions line up in its iteration order. For example, keys x and y give the suffix
            // "x.y" and the parameters [value of x, value of y].
            String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            Object[] descriptionObjects = descriptionMap.values().toArray();
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descriptionObjects);

        }
    }

    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // Changes to the oca, last-modified and container UUID attributes produce no attribute
        // entries. The collection returned by the superclass is changed in place, so it must allow
        // removal.
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(PageletConstraintPO.ocaAttribute);
        list.remove(PageletConstraintPO.lastModifiedAttribute);
        list.remove(PageletConstraintPO.containerUUIDAttribute);
        return list;
    }

    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues)
    {
        // This check can only narrow the superclass decision: a false result is never turned into
        // true.
        boolean canTrackAuditAction = super.canTrackAuditAction(auditedItem, ormAction, previousValues);

        if(canTrackAuditAction && auditedItem instanceof PageletConstraintPO)
        {

            PageletConstraintPO pageletConstraintPO = (PageletConstraintPO) auditedItem;
            PageletConstraintCtnrPlaceholderDefinitionAssignmentPO phdAssignmentPO = getPageletConstraintCtnrPlaceholderDefinitionAssignmentPO(
                            pageletConstraintPO.getContainerUUID());

            PageletConstraintCtnrPageletEntryPointAssignmentPO pepAssignmentPO = getPageletConstraintCtnrPageletEntryPointAssignmentPO(
                            pageletConstraintPO.getContainerUUID());
            
            PageletConstraintCtnrPO containerPO = pageletConstraintPO.getContainerPO();
            PageletPO pageletPO = pageletConstraintPO.getPageletPO();

            // A missing or removed container or pagelet suppresses the message before any
            // assignment is examined.
            if(containerPO == null || containerPO.isRemoved() || pageletPO == null || pageletPO.isRemoved())
            {
                canTrackAuditAction = false;
            }
            else
            {
                // At least one assignment must exist, and none of the assignments found may be
                // removed. For example, a removed placeholder assignment next to a live entry
                // point assignment gives false.
                if((phdAssignmentPO != null || pepAssignmentPO != null)
                                && (phdAssignmentPO == null || !phdAssignmentPO.isRemoved())
                                && (pepAssignmentPO == null || !pepAssignmentPO.isRemoved()))
                {
                    // When both assignments exist, only the placeholder definition target is
                    // checked, which matches the preference used in the other methods.
                    if(phdAssignmentPO != null)
                    {
                        PlaceholderDefinitionPO phdPO = (PlaceholderDefinitionPO) phdAssignmentPO.getTo();
                        if(phdPO == null || phdPO.isRemoved())
                        {
                            canTrackAuditAction = false;
                        }
                    }
                    else
                    {
                        PageletEntryPointPO pepPO = (PageletEntryPointPO) pepAssignmentPO.getTo();
                        if(pepPO == null || pepPO.isRemoved())
                        {
                            canTrackAuditAction = false;
                        }
                    }
                }
                else
                {
                    canTrackAuditAction = false;
                }
            }
        }

        return canTrackAuditAction;
    }

    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue,
                    Object newAttributeValue, ORMObject auditedItem)
    {

        if(ad.equals(PageletConstraintPO.pageletUUIDAttribute))
        {
            // Both values are pagelet UUID strings and each is resolved through PageletMgr. A null
            // value stays null.
            Pagelet oldPagelet = (oldAttributeValue != null) ? pageletMgr.getPagelet((String) oldAttributeValue) : null;
            Pagelet newPagelet = (newAttributeValue != null) ? pageletMgr.getPagelet((String) newAttributeValue) : null;

            // The change is recorded under "id" with the pagelet ids instead of the raw UUIDs. A
            // UUID that resolves to no pagelet is recorded as null.
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange("id",
                            oldPagelet != null ? oldPagelet.getId() : null, newPagelet != null ? newPagelet.getId() : null));
        }
        else
        {
            // Every attribute other than the pagelet UUID uses the superclass's default change
            // recording.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }

    }

    private PageletConstraintCtnrPlaceholderDefinitionAssignmentPO getPageletConstraintCtnrPlaceholderDefinitionAssignmentPO(
                    String containerUUID)
    {
        // Selects assignments whose constraint container ID column equals the UUID, with the UUID
        // bound as a query parameter. Only the first row is returned, and null when there is none.
        Iterator<PageletConstraintCtnrPlaceholderDefinitionAssignmentPO> it = NamingMgr.getInstance()
                        .lookupFactory(PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.class)
                        .getObjectsBySQLWhere(
                                        PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.pageletConstraintCtnrIDAttribute
                                                        .getColumnName() + " = ?",
                                        new Object[] {containerUUID})
                        .iterator();
        if(it.hasNext())
        {
            return it.next();
        }

        return null;
    }

    private PageletConstraintCtnrPageletEntryPointAssignmentPO getPageletConstraintCtnrPageletEntryPointAssignmentPO(
                    String containerUUID)
    {
        // Same lookup as for placeholder definition assignments, run against the entry point
        // assignment table. Only the first match is returned, and null when there is none.
        Iterator<PageletConstraintCtnrPageletEntryPointAssignmentPO> it = NamingMgr.getInstance()
                        .lookupFactory(PageletConstraintCtnrPageletEntryPointAssignmentPO.class)
                        .getObjectsBySQLWhere(
                                        PageletConstraintCtnrPageletEntryPointAssignmentPO.pageletConstraintCtnrIDAttribute
                                                        .getColumnName() + " = ?",
                                        new Object[] {containerUUID})
                        .iterator();
        if(it.hasNext())
        {
            return it.next();
        }

        return null;
    }

}
