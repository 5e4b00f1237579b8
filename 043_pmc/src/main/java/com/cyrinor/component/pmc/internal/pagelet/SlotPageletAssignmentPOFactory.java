package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;

import java.util.Collections;
import java.util.Enumeration;

/**
 * class SlotPageletAssignmentPOFactory is the factory of persistent class SlotPageletAssignmentPO.
 */
public class SlotPageletAssignmentPOFactory extends Factory
{
    /**
     * this name is used to register the factory
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO";

    /**
     * constructor for SlotPageletAssignmentPOFactory
     * 
     * @param engine ORM engine
     * @param classDesc class description for SlotPageletAssignmentPO
     */
    public SlotPageletAssignmentPOFactory(final ORMEngine engine, final ClassDescription classDesc)
    {
        super(engine, classDesc);

        // The descriptions are kept in static fields of SlotPageletAssignmentPO, so the accessors
        // of every instance depend on this factory having been constructed first. Constructing a
        // second factory overwrites them for all instances.
        SlotPageletAssignmentPO.idAttribute = classDesc.getAttributeDescription("id");
        SlotPageletAssignmentPO.parentSlotIDAttribute = classDesc.getAttributeDescription("parentSlotID");
        SlotPageletAssignmentPO.subPageletIDAttribute = classDesc.getAttributeDescription("subPageletID");
        SlotPageletAssignmentPO.validFromAttribute = classDesc.getAttributeDescription("validFrom");
        SlotPageletAssignmentPO.validToAttribute = classDesc.getAttributeDescription("validTo");
        SlotPageletAssignmentPO.onlineFlagAttribute = classDesc.getAttributeDescription("onlineFlag");
        SlotPageletAssignmentPO.positionAttribute = classDesc.getAttributeDescription("position");

        SlotPageletAssignmentPO.subPageletPORelation = classDesc.getRelationDescription("subPageletPO");
        SlotPageletAssignmentPO.parentSlotPORelation = classDesc.getRelationDescription("parentSlotPO");
        SlotPageletAssignmentPO.placeholderPORelation = classDesc.getRelationDescription("placeholderPO");
    }

    /**
     * <p>
     * create.
     * </p>
     * 
     * @param uuid persistent object UUID
     * @param domainID a {@link java.lang.String} object.
     * @param id a {@link java.lang.String} object.
     * @param position a double.
     * @param parentSlotPO a {@link com.cyrinor.component.pmc.internal.pagelet.SlotPO} object.
     * @param subPageletPO a {@link com.cyrinor.component.pmc.internal.pagelet.PageletPO} object.
     * @return a {@link com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO} object.
     */
    public SlotPageletAssignmentPO create(final String uuid, final String domainID, final String id, final double position,
                    final SlotPO parentSlotPO, final PageletPO subPageletPO)
    {
        SlotPageletAssignmentPOKey primaryKey = new SlotPageletAssignmentPOKey(uuid);

        SlotPageletAssignmentPO spap = (SlotPageletAssignmentPO)getEngine().getPersistenceManager()
                        .createObject(primaryKey, getClassDescription());

        // domainIDAttribute is not assigned in this constructor, so this line relies on the field
        // having been set elsewhere before create is called.
        spap.setAttributeValue(SlotPageletAssignmentPO.domainIDAttribute, domainID);
        spap.setAttributeValue(SlotPageletAssignmentPO.idAttribute, id);
        spap.setAttributeValue(SlotPageletAssignmentPO.positionAttribute, new Double(position));

        spap.setRelatedObject(SlotPageletAssignmentPO.subPageletPORelation, subPageletPO);
        spap.setRelatedObject(SlotPageletAssignmentPO.parentSlotPORelation, parentSlotPO);

        // Placeholders are only created when the sub-pagelet defines at least one. With a count of
        // zero, the domain and manager lookups are skipped entirely.
        if (subPageletPO.getPlaceholderDefinitionPOsCount() > 0)
        {
            PageletPlaceholderMgr pmgr = (PageletPlaceholderMgr)NamingMgr.getManager(PageletPlaceholderMgr.class);

            DomainMgr domainManager = (DomainMgr)NamingMgr.getManager(DomainMgr.class);

            // domainID is resolved back to a Domain because createPlaceholder takes a Domain, not
            // an ID.
            Domain d = domainManager.getDomainByUUID(domainID);

            // Each placeholder definition of the sub-pagelet yields one placeholder. It is created
            // on the slot's parent pagelet and bound to this new assignment, so the relations set
            // above must already be in place.
            for (PlaceholderDefinition phDef : subPageletPO.getPlaceholderDefinitionPOs())
            {
                // parentSlotPO is dereferenced here, so a sub-pagelet with placeholder definitions
                // requires a non-null parent slot.
                pmgr.createPlaceholder(d, parentSlotPO.getParentPagelet(), phDef, spap);
            }
        }

        return spap;
    }

    /**
     * <p>
     * create.
     * </p>
     * 
     * @param domain a {@link com.cyrinor.beehive.core.capi.domain.Domain} object.
     * @param id a {@link java.lang.String} object.
     * @param position a double.
     * @param parentSlotPO a {@link com.cyrinor.component.pmc.internal.pagelet.SlotPO} object.
     * @param subPageletPO a {@link com.cyrinor.component.pmc.internal.pagelet.PageletPO} object.
     * @return a {@link com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO} object.
     */
    public SlotPageletAssignmentPO create(final Domain domain, final String id, final double position,
                    final SlotPO parentSlotPO, final PageletPO subPageletPO)
    {
        // A fresh UUID becomes the primary key of every assignment created through this overload,
        // so two calls never share a key.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), id, position, parentSlotPO,
                        subPageletPO);
    }

    /**
     * <p>
     * remove.
     * </p>
     * 
     * @param primaryKey a {@link com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPOKey} object.
     */
    public void remove(final SlotPageletAssignmentPOKey primaryKey)
    {
        // Removing a key that has no object is a silent no-op rather than an error.
        SlotPageletAssignmentPO slotPageletAssignmentPO = getObjectByPrimaryKey(primaryKey);
        if (slotPageletAssignmentPO != null)
        {
            slotPageletAssignmentPO.remove();
        }
    }

    /**
     * <p>
     * findByPrimaryKey.
     * </p>
     * 
     * @param primaryKey a {@link com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPOKey} object.
     * @return a {@link com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO} object.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException if any.
     */
    public SlotPageletAssignmentPO findByPrimaryKey(final SlotPageletAssignmentPOKey primaryKey)
                    throws FinderException
    {
        // This variant throws FinderException when nothing is found, whereas getObjectByPrimaryKey
        // returns null.
        return (SlotPageletAssignmentPO)super.findByPrimaryKeyObject(primaryKey);
    }

    /**
     * <p>
     * getObjectByPrimaryKey.
     * </p>
     * 
     * @param primaryKey a {@link com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPOKey} object.
     * @return a {@link com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO} object.
     */
    public SlotPageletAssignmentPO getObjectByPrimaryKey(final SlotPageletAssignmentPOKey primaryKey)
    {
        return (SlotPageletAssignmentPO)super.getObjectByPrimaryKeyObject(primaryKey);
    }

    /**
     * <p>
     * findByPrimaryKey.
     * </p>
     * 
     * @param primaryKey a {@link com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPOKey} object.
     * @param findMode a {@link com.cyrinor.beehive.orm.capi.common.FindMode} object.
     * @return a {@link com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO} object.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException if any.
     */
    public SlotPageletAssignmentPO findByPrimaryKey(final SlotPageletAssignmentPOKey primaryKey, final FindMode findMode)
                    throws FinderException
    {
        return (SlotPageletAssignmentPO)super.findByPrimaryKeyObject(primaryKey, findMode);
    }

    /**
     * <p>
     * getObjectByPrimaryKey.
     * </p>
     * 
     * @param primaryKey a {@link com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPOKey} object.
     * @param findMode a {@link com.cyrinor.beehive.orm.capi.common.FindMode} object.
     * @return a {@link com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO} object.
     */
    public SlotPageletAssignmentPO getObjectByPrimaryKey(final SlotPageletAssignmentPOKey primaryKey,
                    final FindMode findMode)
    {
        return (SlotPageletAssignmentPO)super.getObjectByPrimaryKeyObject(primaryKey, findMode);
    }

    /**
     * finder: findByDomainID
     * 
     * @param domainID domain ID
     * @return finder result
     */
    public Enumeration findByDomainID(final String domainID)
    {
        // The same result as getObjectsByDomainID, wrapped for callers that expect an Enumeration.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * finder: getObjectsByDomainID
     * 
     * @param domainID domain ID
     * @return finder result
     */
    public ORMObjectCollection getObjectsByDomainID(final String domainID)
    {
        // This selects every assignment whose domainID attribute equals the argument.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                        SlotPageletAssignmentPO.domainIDAttribute, getClassDescription());
    }

    /**
     * finder: getObjectsByDomainID
     * 
     * @param domainID domain ID
     * @param cacheMode cache mode
     * @return finder result
     */
    public ORMObjectCollection getObjectsByDomainID(final String domainID, final CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                        SlotPageletAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
