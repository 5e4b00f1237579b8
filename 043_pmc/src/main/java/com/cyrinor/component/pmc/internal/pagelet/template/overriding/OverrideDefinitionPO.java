/*
 * Persistent record of one override inside a pagelet. It stores a qualified definition name, a
 * resource set ID and an ID, points at its owning pagelet, and links a target placeholder or slot
 * to the overriding source placeholder. Its attributes and related objects are read through static
 * descriptors that the OverrideDefinitionPOFactory constructor fills in, so that factory must
 * exist before these accessors are called. The interface-typed getters return the same related
 * objects as the PO-typed getters.
 */
package com.cyrinor.component.pmc.internal.pagelet.template.overriding;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.emf.core.ResourceSetIdentifiable;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverrideDefinition;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;

public class OverrideDefinitionPO
             extends PersistentObjectPO
             implements OverrideDefinition, ResourceSetIdentifiable
{
    /**
     * These static descriptors are shared by all instances and stay null until an
     * OverrideDefinitionPOFactory is constructed, which sets all ten of them.
     */
    public static AttributeDescription definitionQualifiedNameAttribute = null;
    public static AttributeDescription resourceSetIdAttribute = null;
    public static AttributeDescription idAttribute = null;
    public static AttributeDescription pageletIDAttribute = null;
    public static AttributeDescription targetPlaceholderIDAttribute = null;
    public static AttributeDescription targetSlotIDAttribute = null;
    public static RelationDescription  owningPageletPORelation = null;
    public static RelationDescription  targetPlaceholderPORelation = null;
    public static RelationDescription  targetSlotPORelation = null;
    public static RelationDescription  sourcePlaceholderPORelation = null;

    public OverrideDefinitionPO(ORMObjectFactory aFactory, OverrideDefinitionPOKey anOID)
    {
        super(aFactory, anOID);
    }

    public String getFactoryName()
    {
        return getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    public void onChange()
    {
        super.onChange();
    }

    /**
     * Each string getter returns an empty string for an unset attribute; the target placeholder ID
     * and target slot ID also have Null variants that tell an unset value from an empty one.
     */
    public String getDefinitionQualifiedName() {
    		String value = (String) getAttributeValue(definitionQualifiedNameAttribute);
    		return value != null ? value : "";
    }

    public String getResourceSetId() {
    		String value = (String) getAttributeValue(resourceSetIdAttribute);
    		return value != null ? value : "";
    }

    public String getId() {
    		String value = (String) getAttributeValue(idAttribute);
    		return value != null ? value : "";
    }

    public String getPageletID() {
    		String value = (String) getAttributeValue(pageletIDAttribute);
    		return value != null ? value : "";
    }

    public String getTargetPlaceholderID() {
    		String value = (String) getAttributeValue(targetPlaceholderIDAttribute);
    		return value != null ? value : "";
    }

    public boolean getTargetPlaceholderIDNull() {
    		return getAttributeValue(targetPlaceholderIDAttribute) == null;
    }

    public String getTargetSlotID() {
    		String value = (String) getAttributeValue(targetSlotIDAttribute);
    		return value != null ? value : "";
    }

    public boolean getTargetSlotIDNull() {
    		return getAttributeValue(targetSlotIDAttribute) == null;
    }


    /**
     * Returns the owning PageletPO typed as the Pagelet interface, or null when no owner is
     * related.
     */
    public Pagelet getOwningPagelet() {
        return (Pagelet)getOwningPageletPO();
    }

    public PageletPO getOwningPageletPO() {
        return (PageletPO) getRelatedObject(owningPageletPORelation);
    }

    public void setOwningPageletPO(PageletPO anInstance) {
        setRelatedObject(owningPageletPORelation, anInstance);
    }

    /**
     * The relation is typed as AbstractPlaceholderPO, but this getter casts the target to
     * NoneOverridingPlaceholder, so a target of any other placeholder type throws
     * ClassCastException here; a null target returns null.
     */
    public NoneOverridingPlaceholder getTargetPlaceholder() {
        return (NoneOverridingPlaceholder)getTargetPlaceholderPO();
    }

    public AbstractPlaceholderPO getTargetPlaceholderPO() {
        return (AbstractPlaceholderPO) getRelatedObject(targetPlaceholderPORelation);
    }

    public void setTargetPlaceholderPO(AbstractPlaceholderPO anInstance) {
        setRelatedObject(targetPlaceholderPORelation, anInstance);
    }

    public Slot getTargetSlot() {
        return getTargetSlotPO();
    }

    public SlotPO getTargetSlotPO() {
        return (SlotPO) getRelatedObject(targetSlotPORelation);
    }

    public void setTargetSlotPO(SlotPO anInstance) {
        setRelatedObject(targetSlotPORelation, anInstance);
    }

    /**
     * The source is the overriding placeholder; getOverridingPlaceholder below returns this same
     * object typed as OverridingPlaceholder.
     */
    public OverridingPageletPlaceholderPO getSourcePlaceholderPO() {
        return (OverridingPageletPlaceholderPO) getRelatedObject(sourcePlaceholderPORelation);
    }

    public void setSourcePlaceholderPO(OverridingPageletPlaceholderPO anInstance) {
        setRelatedObject(sourcePlaceholderPORelation, anInstance);
    }

    @Override
    public OverridingPlaceholder getOverridingPlaceholder() {
      return this.getSourcePlaceholderPO();
    }

}
