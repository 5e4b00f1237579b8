package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * class SlotSharingInfoPOFactory is the factory of persistent class SlotSharingInfoPO
 */
public class SlotSharingInfoPOFactory extends Factory
{

    /**
     * this name is used to register the factory
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.SlotSharingInfoPO";

    /**
     * constructor for SlotSharingInfoPOFactory
     * 
     * @param engine
     *            ORM engine
     * @param classDesc
     *            class description for SlotSharingInfoPO
     */
    public SlotSharingInfoPOFactory(ORMEngine engine, ClassDescription classDesc)
    {
        super(engine, classDesc);

        // The descriptions are stored in static fields of SlotSharingInfoPO. All instances read
        // them, so this factory must be constructed before any accessor is used.
        SlotSharingInfoPO.slotIDAttribute = classDesc.getAttributeDescription("slotID");
        SlotSharingInfoPO.domainIDAttribute = classDesc.getAttributeDescription("domainID");
        SlotSharingInfoPO.hiddenFlagAttribute = classDesc.getAttributeDescription("hiddenFlag");
        SlotSharingInfoPO.readOnlyFlagAttribute = classDesc.getAttributeDescription("readOnlyFlag");
        SlotSharingInfoPO.ocaAttribute = classDesc.getAttributeDescription("oca");
        SlotSharingInfoPO.lastModifiedAttribute = classDesc.getAttributeDescription("lastModified");
        
        SlotSharingInfoPO.slotPORelation = classDesc.getRelationDescription("slotPO");
    }

    /**
     * Create new slotsharing info
     * 
     * @param domainID
     *            the ID of the domain the slot is shared to
     * @param slotPO
     *            the shared slot
     * @return the new slot sharing info
     */
    public SlotSharingInfoPO create(String domainID, SlotPO slotPO)
    {
        // The key is built from the slot UUID plus the target domain, so each slot has at most one
        // sharing info per domain.
        String slotID = slotPO.getUUID();
        SlotSharingInfoPOKey primaryKey = new SlotSharingInfoPOKey(slotID, domainID);

        // Only the key and the slot relation are set on the new object. The hidden and read-only
        // flags stay unset and read as false.
        SlotSharingInfoPO slotSharingInfoPO = (SlotSharingInfoPO)getEngine().getPersistenceManager().createObject(
                        primaryKey, getClassDescription());

        slotSharingInfoPO.setRelatedObject(SlotSharingInfoPO.slotPORelation, slotPO);
        return slotSharingInfoPO;
    }

    /**
     * Removes the object with the given key, if it exists.
     */
    public void remove(SlotSharingInfoPOKey primaryKey)
    {
        // Removing a key that has no object is a silent no-op.
        SlotSharingInfoPO slotSharingInfoPO = getObjectByPrimaryKey(primaryKey);
        if (slotSharingInfoPO != null)
        {
            slotSharingInfoPO.remove();
        }
    }

    /**
     * Finds the object with the given key.
     */
    public SlotSharingInfoPO findByPrimaryKey(SlotSharingInfoPOKey primaryKey)
                    throws FinderException
    {
        // This variant throws FinderException when nothing is found, whereas getObjectByPrimaryKey
        // returns null.
        return (SlotSharingInfoPO)super.findByPrimaryKeyObject(primaryKey);
    }

    /**
     * Returns the object with the given key.
     */
    public SlotSharingInfoPO getObjectByPrimaryKey(SlotSharingInfoPOKey primaryKey)
    {
        return (SlotSharingInfoPO)super.getObjectByPrimaryKeyObject(primaryKey);
    }

    /**
     * Finds the object with the given key using the given find mode.
     */
    public SlotSharingInfoPO findByPrimaryKey(SlotSharingInfoPOKey primaryKey,
                    FindMode findMode) throws FinderException
    {
        return (SlotSharingInfoPO)super.findByPrimaryKeyObject(primaryKey, findMode);
    }

    /**
     * Returns the object with the given key using the given find mode.
     */
    public SlotSharingInfoPO getObjectByPrimaryKey(SlotSharingInfoPOKey primaryKey, FindMode findMode)
    {
        return (SlotSharingInfoPO)super.getObjectByPrimaryKeyObject(primaryKey, findMode);
    }
}
