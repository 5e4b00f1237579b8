/*
 * Builds audit messages for changes to pagelet definition constraints. Each constraint is traced
 * through its container to the placeholder definition or pagelet entry point that the container is
 * assigned to. The two private lookups query the assignment tables by the constraint's container
 * UUID and run again in each of canTrackAuditAction, getMainBusinessAuditedItems and
 * addDescription, so the three agree only while the assignments stay unchanged between calls.
 * canTrackAuditAction filters out constraints whose container, assignment or assignment target is
 * missing or removed. The other two methods use that same target to name the business item and to
 * build the description key and parameters.
 */
package com.cyrinor.component.pmc.auditing.internal.constraint.messageproducer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.constraint.assignment.PageletConstraintCtnrPageletEntryPointAssignment;
import com.cyrinor.component.pmc.capi.constraint.assignment.PageletConstraintCtnrPlaceholderDefinitionAssignment;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPO;
import com.cyrinor.component.pmc.internal.constraint.PageletDefinitionConstraintPO;
import com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPageletEntryPointAssignmentPO;
import com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPlaceholderDefinitionAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * This is the PageletDefinitionConstraintAuditMessageProducer class which is a audit message producer.
 */
public class PageletDefinitionConstraintAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Injected configuration that supplies the ORM types this producer handles for the constraint
     * type.
     */
    @Inject
    private AuditMessageProducerConfiguration config;

    /**
     * Returns a collection of PageletDefinitionConstraintPO audit types
     * @return Collection&lt;Class&lt;? extends ORMObject&gt;&gt; collection of supported audit types
     */
    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return config.getSupportedTypesFor(PageletDefinitionConstraintPO.class);
    }


    /**
     * Returns a one-element list holding the assignment target. When a container has both kinds of
     * assignment the placeholder definition wins, so an entry point assignment is used only if no
     * placeholder assignment is found.
     */
    @Override
    protected Collection<?> getMainBusinessAuditedItems(final ORMObject auditedItem)
    {
        List<Object>  objects = new ArrayList<Object>();
        if (auditedItem instanceof PageletDefinitionConstraintPO)
        {
            PageletDefinitionConstraintPO pageletDefinitionConstraintPO = (PageletDefinitionConstraintPO)auditedItem;
            // handle the placeholder assignment
            PageletConstraintCtnrPlaceholderDefinitionAssignment phdassignment = getPageletConstraintCtnrPlaceholderDefinitionAssignmentPO(pageletDefinitionConstraintPO.getContainerUUID());
            PageletConstraintCtnrPageletEntryPointAssignment pepassignment = getPageletConstraintCtnrPageletEntryPointAssignmentPO(pageletDefinitionConstraintPO.getContainerUUID());
            if (phdassignment != null)
            {
                objects.add(phdassignment.getTo());
            }
            else if (pepassignment != null)
            {
                objects.add(pepassignment.getTo());
            }
            else
            {
                // Neither lookup found a row for the container UUID, so there is no business item
                // to attach the message to, and an unchecked exception is raised.
                throw new RuntimeException("Container '" + pageletDefinitionConstraintPO.getContainerPO() + "' contains no supported assignment!");
            }
            return objects;
        }
        else
        {
            // Any other ORM type reaching this method is rejected instead of getting an empty
            // list.
            throw new RuntimeException("Audited item's class '" + auditedItem.getClass().getCanonicalName() + "' is not supported!");
        }
    }

    /**
     * Items of other types get no description here. The key suffix and the parameter array both
     * come from one map, so the n-th dot-separated segment of the suffix names the n-th parameter.
     */
    @Override
    protected void addDescription(final AuditMessagePayload payload, final ORMObject auditedItem, final ActionType ormAction)
    {
        if (auditedItem instanceof PageletDefinitionConstraintPO)
        {
            Map<String, Object> descriptionMap = null;

            PageletDefinitionConstraintPO pageletDefinitionConstraintPO = (PageletDefinitionConstraintPO)auditedItem;
            String definitionQualifiedName = pageletDefinitionConstraintPO.getDefinitionQualifiedName();

            // Stays an empty map when neither assignment exists, so the description then carries
            // only the definition name.
            descriptionMap = new HashMap<String, Object>();

            // handle the placeholder assignment
            PageletConstraintCtnrPlaceholderDefinitionAssignment phdassignment = getPageletConstraintCtnrPlaceholderDefinitionAssignmentPO(pageletDefinitionConstraintPO.getContainerUUID());
            PageletConstraintCtnrPageletEntryPointAssignment pepassignment = getPageletConstraintCtnrPageletEntryPointAssignmentPO(pageletDefinitionConstraintPO.getContainerUUID());
            // Same precedence as getMainBusinessAuditedItems: the placeholder assignment is
            // checked first, and the entry point assignment is only a fallback.
            if (phdassignment != null)
            {
                descriptionMap = AuditContentUtils.getDescriptionMapForAuditPlaceholderDefinition(((PlaceholderDefinition)phdassignment.getTo()), "assignment");
            }
            else if (pepassignment != null)
            {
                descriptionMap = AuditContentUtils.getDescriptionMapForAuditPageletEntryPoint(((PageletEntryPoint)pepassignment.getTo()), "assignment");
            }

            // put the definition name to the description parameters
            descriptionMap.put("definitionQualifiedName", definitionQualifiedName);

            // HashMap has no fixed key order, but keySet and values of an unmodified map iterate
            // in the same order. Keys {"x","y"} therefore give suffix "x.y" with parameters in x,
            // y order, and changing the map between these two lines would break that pairing.
            String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            Object[] descriptionObjects = descriptionMap.values().toArray();
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descriptionObjects);
        }
    }

    /**
     * Starts from the base attribute set and drops four attributes: oca, last modified, container
     * UUID and resource set id.
     */
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(final Class<? extends ORMObject> ormType)
    {
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(PageletDefinitionConstraintPO.ocaAttribute);
        list.remove(PageletDefinitionConstraintPO.lastModifiedAttribute);
        list.remove(PageletDefinitionConstraintPO.containerUUIDAttribute);
        list.remove(PageletDefinitionConstraintPO.resourceSetIdAttribute);
        return list;
    }

    /**
     * Adds constraint-specific conditions only when the base check already passed. Items of other
     * types keep the base result.
     */
    @Override
    protected boolean canTrackAuditAction(final ORMObject auditedItem, final ActionType ormAction, final Map<AttributeDescription, Object> previousValues)
    {
        boolean canTrackAuditAction = super.canTrackAuditAction(auditedItem, ormAction, previousValues);

        if (canTrackAuditAction && auditedItem instanceof PageletDefinitionConstraintPO)
        {
            PageletDefinitionConstraintPO pageletDefinitionConstraintPO = (PageletDefinitionConstraintPO)auditedItem;
            final PageletConstraintCtnrPlaceholderDefinitionAssignmentPO phdAssignmentPO = getPageletConstraintCtnrPlaceholderDefinitionAssignmentPO(pageletDefinitionConstraintPO.getContainerUUID());
            final PageletConstraintCtnrPageletEntryPointAssignmentPO pepAssignmentPO = getPageletConstraintCtnrPageletEntryPointAssignmentPO(pageletDefinitionConstraintPO.getContainerUUID());
            final PageletConstraintCtnrPO containerPO = pageletDefinitionConstraintPO.getContainerPO();
            // Passes only if the container exists and is not removed, at least one assignment
            // exists, and each assignment that was found is not removed. For example, a live
            // placeholder assignment alongside a removed entry point assignment still fails here.
            if (containerPO != null && !containerPO.isRemoved() &&
               (phdAssignmentPO != null || pepAssignmentPO != null) &&
               ((phdAssignmentPO == null || !phdAssignmentPO.isRemoved()) && (pepAssignmentPO == null || !pepAssignmentPO.isRemoved())))
            {
                // Only the preferred assignment's target is checked, so with both assignments
                // present the entry point target is never inspected.
                if (phdAssignmentPO != null)
                {
                    final PlaceholderDefinitionPO phdPO = (PlaceholderDefinitionPO)phdAssignmentPO.getTo();
                    if (phdPO == null || phdPO.isRemoved())
                    {
                        canTrackAuditAction = false;
                    }
                }
                else
                {
                    // Reached only when pepAssignmentPO is non-null, because the guard above
                    // requires at least one assignment.
                    final PageletEntryPointPO pepPO = (PageletEntryPointPO)pepAssignmentPO.getTo();
                    if (pepPO == null || pepPO.isRemoved())
                    {
                        canTrackAuditAction = false;
                    }
                }
            }
            else
            {
                // The container or an assignment is missing or removed, so the action is not
                // tracked.
                canTrackAuditAction = false;
            }
        }
        return canTrackAuditAction;
    }

    /**
     * Finds the placeholder definition assignment whose container-ID column equals containerUUID
     * through a parameterised SQL WHERE clause. Returns the first row, or null when none match,
     * and ignores any further matches.
     */
    private PageletConstraintCtnrPlaceholderDefinitionAssignmentPO getPageletConstraintCtnrPlaceholderDefinitionAssignmentPO(final String containerUUID)
    {
        Iterator<PageletConstraintCtnrPlaceholderDefinitionAssignmentPO> it = NamingMgr.getInstance().lookupFactory(PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.class).getObjectsBySQLWhere(PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.pageletConstraintCtnrIDAttribute.getColumnName() + " = ?", new Object[] { containerUUID }).iterator();
        if (it.hasNext())
        {
            return it.next();
        }
        return null;
    }

    /**
     * Same lookup against the entry point assignment table, returning the first match or null.
     */
    private PageletConstraintCtnrPageletEntryPointAssignmentPO getPageletConstraintCtnrPageletEntryPointAssignmentPO(final String containerUUID)
    {
        Iterator<PageletConstraintCtnrPageletEntryPointAssignmentPO> it = NamingMgr.getInstance().lookupFactory(PageletConstraintCtnrPageletEntryPointAssignmentPO.class).getObjectsBySQLWhere(PageletConstraintCtnrPageletEntryPointAssignmentPO.pageletConstraintCtnrIDAttribute.getColumnName() + " = ?", new Object[] { containerUUID }).iterator();
        if (it.hasNext())
        {
            return it.next();
        }
        return null;
    }
}
