package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverrideDefinition;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderMgrImpl;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Optional;
import java.util.StringJoiner;

/**
 * Model/data object class for the Slot Object.
 * 
 * It represents a pagelet slot, which contains assigned pagelets.
 * 
 */
public class SlotPO extends ContentEntryPointPO<Slot> implements Slot
{
    /*
     * Attribute descriptions.
     */
    public static AttributeDescription readOnlyFlagAttribute = null;
    /**
     * These descriptions start out null and are filled in by the ORM factory when it is built;
     * reading a flag before then passes null to getAttributeValue.
     */
    public static AttributeDescription hideableFlagAttribute = null;
    public static AttributeDescription parentPageletIDAttribute = null;
    public static AttributeDescription optionalFlagAttribute = null;

    /*
     * Relation descriptions.
     */
    public static RelationDescription slotSubPageletAssignmentPOsRelation = null;
    /**
     * Like the attribute descriptions, these relation handles stay null until the factory assigns
     * them, so every relation accessor below depends on that setup having run.
     */
    public static RelationDescription slotSharingInfoPOsRelation = null;
    public static RelationDescription parentPageletPORelation = null;
    public static RelationDescription placeholderDefinitionPORelation = null;
    public static RelationDescription overrideDefinitionPOsRelation = null;
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Constructs an SlotPO object.
     *
     * @param factory the factory for this persistent instance.
     * @param key the primary key for this persistent instance.
     **/
    public SlotPO(ORMObjectFactory factory, SlotPOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the factory finder name at which this persistent instance is defined.
     *
     * @return the factory finder name at which this persistent instance is defined.
     **/
    @Override
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * API method for loading the persistent SlotPO instance.
     */
    @Override
    @Deprecated
    public void load()
    {
        this.refresh();
    }

    /**
     * Makes the persistent Slot instance dirty.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Gets the read-only state of the persistent SlotPO instance (Slot Handler level) and a dedicated domain.
     * 
     * @param domain the domain to get the read-only state.
     * @return <b>true</b> , when the Slot is read-only; otherwise <b>false</b>
     */
    @Override
    @Deprecated
    public boolean isReadOnly(Domain domain)
    {
        // Only the slot's own domain is honoured; any other domain is logged and the single
        // domain-independent flag is returned anyway.
        if (!getDomain().equals(domain))
        {
            Logger.info(this, "Using deprecated API. Specific readonly state for '{}' is not supported.", new Object[] {this});
        }

        return isReadOnly();
    }

    /**
     * Gets the read-only state of the persistent SlotPO instance (of Slot type).
     * 
     * @return <b>true</b> , when the Slot is read-only; otherwise <b>false</b>
     */
    @Override
    public boolean isReadOnly()
    {
        // A missing flag value reads as false, so a freshly created slot is writable until the
        // flag is set.
        Boolean value = (Boolean) this.getAttributeValue(readOnlyFlagAttribute);
        return (null != value) ? value.booleanValue() : false;
    }

    /**
     * Sets the read-only state of the persistent SlotPO instance (Slot Handler level) and a dedicated domain.
     * 
     * @param readOnlyFlag <b>true</b> , to mark the Slot as read-only; otherwise <b>false</b>
     * @param domain the domain to set the read-only state for.
     */
    @Override
    @Deprecated
    public void setReadOnly(boolean readOnlyFlag, Domain domain)
    {
        // A domain other than the slot's own is ignored apart from a debug log, so callers cannot
        // set a per-domain read-only state.
        if (!this.getDomain().equals(domain))
        {
            final String tmp = "Using deprecated API. Specific readonly state for '{}' is not supported and will be ignored";
            Logger.debug(this, tmp, new Object[] {this.toString()});
        }
        else
        {
            this.setReadOnly(readOnlyFlag);
        }
    }

    /**
     * Changes the read-only state of the persistent SlotPO instance (of Slot type).
     * 
     * @param aFlag <b>true</b> , to mark the SlotDefinition as read-only; otherwise <b>false</b>
     */
    @Override
    public void setReadOnly(boolean aFlag)
    {
        // onChange is only called when setAttributeValue reports a change, so setting the same
        // value again does not mark the object dirty.
        if (setAttributeValue(readOnlyFlagAttribute, new Boolean(aFlag)))
        {
            this.onChange();
        }
    }

    /**
     * Gets the hideable state of the persistent SlotPO instance.
     * 
     * @return <b>true</b> , when the Slot is hideable; otherwise <b>false</b>
     * @deprecated
     */
    @Override
    @Deprecated
    public boolean isHideable()
    {
        // As with the read-only flag, an unset hideable attribute counts as false.
        Boolean value = (Boolean) getAttributeValue(hideableFlagAttribute);
        return (null != value) ? value.booleanValue() : false;
    }

    /**
     * Changes the hideable state of the persistent SlotPO instance (of Slot type).
     * 
     * @param aFlag <b>true</b> , to mark the Slot as hideable; otherwise <b>false</b>
     * @deprecated
     */
    @Override
    @Deprecated
    public void setHideable(boolean aFlag)
    {
        // The object is marked dirty only if the stored value actually changed.
        if (setAttributeValue(hideableFlagAttribute, new Boolean(aFlag)))
        {
            this.onChange();
        }
    }

    /**
     * Gets the display name of the persistent SlotPO instance (of Slot type) in the lead locale.
     * 
     * @return Display Name
     */
    @Override
    public String getDisplayName()
    {
        // This resolves the lead locale on every call, through the naming manager.
        LocaleMgr localeMgr = NamingMgr.getManager(LocaleMgr.class);
        LocaleInformation leadLocale = localeMgr.getLeadLocale();
        return getDisplayName(leadLocale);
    }

    /**
     * Gets the display name of the persistent SlotPO instance (of Slot type).
     * 
     * @param aLocale identifies number of the translation.
     * @return Display Name
     */
    @Override
    public String getDisplayName(LocaleInformation aLocale)
    {
        // The name comes from the slot definition, not from this persistent object; a locale
        // without an entry in the definition's map gives null.
        return getSlotDefinition().getDisplayName().get(aLocale.getLocaleID());
    }

    /**
     * Sets the display name of the persistent SlotPO instance (of Slot type).
     * 
     * @param aDisplayName The new display name
     * @param aLocale locale identifying the name
     */
    @Override
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale)
    {
        // do nothing: the display name of the slot definition is not changeable
    }

    /**
     * API method for the attribute parentPageletID.
     *
     * @return the value of the parentPageletID attribute.
     **/
    public String getParentPageletID()
    {
        // A null parent pagelet ID is returned as an empty string; use getParentPageletIDNull to
        // tell "unset" apart from an empty value.
        String ret = (String) getAttributeValue(parentPageletIDAttribute);
        return null != ret ? ret : "";
    }

    /**
     * Returns 'true' when this attribute is set to null.
     * 
     * @return true if the value of the parentPageletID attribute is null, false otherwise.
     **/
    public boolean getParentPageletIDNull()
    {
        return getAttributeValue(parentPageletIDAttribute) == null;
    }

    /**
     * Gets the optional flag of the persistent SlotPO instance (of Slot type).
     * 
     * @return <b>true</b> , when the Slot is optional; otherwise <b>false</b>
     */
    @Override
    public boolean isOptional()
    {
        // An unset optional flag counts as false, so a slot is mandatory by default.
        final Boolean value = (Boolean) getAttributeValue(optionalFlagAttribute);
        return (null != value) ? value.booleanValue() : false;
    }

    /**
     * Changes the optional flag of the persistent SlotPO instance (of Slot type).
     * 
     * @param optional <b>true</b> , to mark the Slot as optional; otherwise <b>false</b>
     */
    @Override
    public void setOptional(boolean optional)
    {
        // Dirty marking happens only when the stored flag changes.
        if (this.setAttributeValue(optionalFlagAttribute, new Boolean(optional)))
        {
            this.onChange();
        }
    }

    /**
     * API method for the relation slotSubPageletAssignmentPOs.
     * 
     * @return all slot pagelet assignments.
     * @ordered
     */
    public Collection<SlotPageletAssignmentPO> getSlotSubPageletAssignmentPOs()
    {
        return getRelatedObjects(slotSubPageletAssignmentPOsRelation);
    }

    /**
     * API method to check whether an instance is contained in the relation slotSubPageletAssignmentPOs.
     *
     * @param anElement the element to check whether it is contained in the relation.
     * @return whether the given element is contained in the relation.
     **/
    public boolean isInSlotSubPageletAssignmentPOs(SlotPageletAssignmentPO anElement)
    {
        return getSlotSubPageletAssignmentPOs().contains(anElement);
    }

    /**
     * API method for the number of related instances for the relation slotSubPageletAssignmentPOs.
     *
     * @return the number of related instances for the relation slotSubPageletAssignmentPOs.
     **/
    public int getSlotSubPageletAssignmentPOsCount()
    {
        return getSlotSubPageletAssignmentPOs().size();
    }

    /**
     * API method for the iterator on the relation slotSubPageletAssignmentPOs.
     *
     * @return an iterator over the relation slotSubPageletAssignmentPOs.
     **/
    public Iterator<SlotPageletAssignmentPO> createSlotSubPageletAssignmentPOsIterator()
    {
        return getSlotSubPageletAssignmentPOs().iterator();
    }

    /**
     * The argument is cast to SlotPageletAssignmentPO, so passing any other implementation fails
     * with a ClassCastException.
     */
    @Override
    public boolean isInSlotSubPageletAssignments(SlotPageletAssignment anElement)
    {
        return isInSlotSubPageletAssignmentPOs((SlotPageletAssignmentPO) anElement);
    }

    @Override
    public int getSlotSubPageletAssignmentsCount()
    {
        return this.getSlotSubPageletAssignmentPOsCount();
    }

    @Override
    public Iterator<SlotPageletAssignment> createSlotSubPageletAssignmentsIterator()
    {
        // This raw cast is sound because SlotPageletAssignmentPO implements SlotPageletAssignment
        // and the iterator is only read.
        return (Iterator) createSlotSubPageletAssignmentPOsIterator();
    }

    /**
     * API method for the relation slotSharingInfoPOs.
     * 
     * @return the slot sharing infos
     * @ordered
     */
    public Collection<SlotSharingInfoPO> getSlotSharingInfoPOs()
    {
        return getRelatedObjects(slotSharingInfoPOsRelation);
    }

    /**
     * API method to check whether an instance is contained in the relation slotSharingInfoPOs.
     *
     * @param anElement the element to check whether it is contained in the relation.
     * @return whether the given element is contained in the relation.
     **/
    public boolean isInSlotSharingInfoPOs(SlotSharingInfoPO anElement)
    {
        return getSlotSharingInfoPOs().contains(anElement);
    }

    /**
     * API method for the number of related instances for the relation slotSharingInfoPOs.
     *
     * @return the number of related instances for the relation slotSharingInfoPOs.
     **/
    public int getSlotSharingInfoPOsCount()
    {
        return getSlotSharingInfoPOs().size();
    }

    /**
     * API method for the iterator on the relation slotSharingInfoPOs.
     *
     * @return an iterator over the relation slotSharingInfoPOs.
     **/
    public Iterator<SlotSharingInfoPO> createSlotSharingInfoPOsIterator()
    {
        return getSlotSharingInfoPOs().iterator();
    }

    /**
     * API method for the relation parentPageletPO.
     *
     * @return the related instance for the relation parentPageletPO, if any; otherwise it returns null.
     **/
    public PageletPO getParentPageletPO()
    {
        return (PageletPO) getRelatedObject(parentPageletPORelation);
    }

    /**
     * API method for the relation parentPageletPO.
     *
     * @param instance the instance to relate to this instance for the relation parentPageletPO.
     **/
    public void setParentPageletPO(PageletPO instance)
    {
        setRelatedObject(parentPageletPORelation, instance);
    }

    @Override
    public Pagelet getParentPagelet()
    {
        return getParentPageletPO();
    }
    
    /**
     * Throws ClassCastException unless the pagelet is a PageletPO; null passes through and clears
     * the relation.
     */
    public void setParentPagelet(com.cyrinor.component.pmc.capi.pagelet.Pagelet instance) {
		setParentPageletPO((PageletPO) instance);
	}

    /**
     * API method for the relation placeholderDefinitionPO.
     *
     * @return the related instance for the relation placeholderDefinitionPO, if any; otherwise it returns null.
     **/
    public PlaceholderDefinitionPO getPlaceholderDefinitionPO()
    {
        return (PlaceholderDefinitionPO) getRelatedObject(placeholderDefinitionPORelation);
    }

    /**
     * API method for the relation placeholderDefinitionPO.
     *
     * @param instance the instance to relate to this instance for the relation placeholderDefinitionPO.
     **/
    public void setPlaceholderDefinitionPO(PlaceholderDefinitionPO instance)
    {
        setRelatedObject(placeholderDefinitionPORelation, instance);
    }

    @Override
    public PlaceholderDefinition getPlaceholderDefinition()
    {
        return getPlaceholderDefinitionPO();
    }

    /**
     * The argument must be a PlaceholderDefinitionPO or null, otherwise the cast fails.
     */
    public void setPlaceholderDefinition(com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition instance) {
		setPlaceholderDefinitionPO((PlaceholderDefinitionPO) instance);	
	}
    
    /**
     * API method for the relation overrideDefinitionPOs.
     *
     * @return all instances related through the relation overrideDefinitionPOs.
     **/
    public Collection<OverrideDefinitionPO> getOverrideDefinitionPOs()
    {
        return getRelatedObjects(overrideDefinitionPOsRelation);
    }

    /**
     * API method to check whether an instance is contained in the relation overrideDefinitionPOs.
     *
     * @param anElement the element to check whether it is contained in the relation.
     * @return whether the given element is contained in the relation.
     **/
    public boolean isInOverrideDefinitionPOs(OverrideDefinitionPO anElement)
    {
        return getOverrideDefinitionPOs().contains(anElement);
    }

    /**
     * API method for the number of related instances for the relation overrideDefinitionPOs.
     *
     * @return the number of related instances for the relation overrideDefinitionPOs.
     **/
    public int getOverrideDefinitionPOsCount()
    {
        return getOverrideDefinitionPOs().size();
    }

    /**
     * API method for the iterator on the relation overrideDefinitionPOs.
     *
     * @return an iterator over the relation overrideDefinitionPOs.
     **/
    public Iterator<OverrideDefinitionPO> createOverrideDefinitionPOsIterator()
    {
        return getOverrideDefinitionPOs().iterator();
    }

    /**
     * API method for adding an instance to the relation overrideDefinitionPOs.
     *
     * @param instance the instance to add to the relation.
     **/
    public void addToOverrideDefinitionPOs(OverrideDefinitionPO instance)
    {
        // Null is rejected explicitly so the ORM relation never receives a null element.
        if (instance == null)
        {
            throw new NullPointerException("OverrideDefinitionPO parameter is null.");
        }
        addToRelatedObjects(overrideDefinitionPOsRelation, instance);
    }

    /**
     * API method for removing an instance from the relation overrideDefinitionPOs.
     *
     * @param instance the instance to remove from the relation.
     **/
    public void removeFromOverrideDefinitionPOs(OverrideDefinitionPO instance)
    {
        // Removing null is rejected the same way as adding it.
        if (instance == null)
        {
            throw new NullPointerException("OverrideDefinitionPO parameter is null.");
        }
        removeFromRelatedObjects(overrideDefinitionPOsRelation, instance);
    }

    /**
     * API method for the relation attributeValuePOs.
     *
     * @return all instances related through the relation attributeValuePOs.
     **/
    public Collection<SlotPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * API method to check whether an instance is contained in the relation attributeValuePOs.
     *
     * @param anElement the element to check whether it is contained in the relation.
     * @return whether the given element is contained in the relation.
     **/
    public boolean isInAttributeValuePOs(SlotPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * API method for the number of related instances for the relation attributeValuePOs.
     *
     * @return the number of related instances for the relation attributeValuePOs.
     **/
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * API method for the iterator on the relation attributeValuePOs.
     *
     * @return an iterator over the relation attributeValuePOs.
     **/
    public Iterator<SlotPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Only SlotPOAttributeValuePO instances can be checked; other AttributeValue types cause a
     * ClassCastException.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        return isInAttributeValuePOs((SlotPOAttributeValuePO) anElement);
    }

    public int getAttributeValuesCount()
    {
        return this.getAttributeValuePOsCount();
    }

    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // Raw cast from SlotPOAttributeValuePO to AttributeValue, which holds because the PO
        // extends AttributeValuePO.
        return (Iterator) createAttributeValuePOsIterator();
    }

    /*
     * Auxiliary method: returns the SlotPageletAssignmentPO objects assigned to the Slot in the given domain.
     */
    Collection<? extends PageletAssignment<Slot>> getSortedSlotSubPageletAssignmentPOs(Domain domain)
    {
        // Without a date parameter the lookup is not restricted by time.
        SlotPageletAssignmentLookup lookup = new SlotPageletAssignmentLookup();
        lookup.setSearchParameterDomain(domain);
        lookup.setSearchParameterTo(this);

        return lookup.getAssignments();
    }

    /*
     * Auxiliary method: returns the SlotPageletAssignmentPO objects assigned to the Slot for the given date in the
     * slot's own domain.
     */
    Collection<? extends PageletAssignment<Slot>> getSortedSlotSubPageletAssignmentPOs(Date date)
    {
        return getSortedSlotSubPageletAssignmentPOs(date, this.getDomain());
    }

    /*
     * Auxiliary method: returns the SlotPageletAssignmentPO objects assigned to the Slot for the given date in the
     * given domain. Unless the slot definition allows multiple pagelets, only a single assignment is returned.
     */
    Collection<? extends PageletAssignment<Slot>> getSortedSlotSubPageletAssignmentPOs(Date date, Domain domain)
    {
        SlotPageletAssignmentLookup lookup = new SlotPageletAssignmentLookup();
        lookup.setSearchParameterDate(date);
        lookup.setSearchParameterDomain(domain);
        lookup.setSearchParameterTo(this);
        // A single-pagelet slot returns a one-element set; if the lookup finds nothing, that set
        // is empty.
        if (this.getSlotDefinition().isMultiple())
        {
            return lookup.getAssignments();
        }
        return Optional.ofNullable(lookup.getAssignment()).map(Collections::singleton).orElse(Collections.emptySet());
    }

    @Override
    public SlotDefinition getSlotDefinition()
    {
        // The definition is resolved by qualified name through the shared loader each time; an
        // unknown name makes callers such as getDisplayName fail on null.
        return PageletLoader.INSTANCE.getSlotDefinition(getDefinitionQualifiedName());
    }

    @Override
    public ContentEntryPointDefinition getContentEntryPointDefinition()
    {
        return getSlotDefinition();
    }

    @Override
    public ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr()
    {
        return getSlotDefinition();
    }

    @Override
    public double getSubPageletsMaxPosition()
    {
        return getSubPageletsMaxPosition(getDomain());
    }

    @Override
    public double getSubPageletsMaxPosition(Domain domain)
    {
        PositionableHelper<Slot, SlotPageletAssignmentPO> pHelper = null;
        // Positions are computed over assignment rows whose parent-slot column points at this
        // slot.
        final String columnName = SlotPageletAssignmentPO.parentSlotIDAttribute.getColumnName();

        pHelper = PositionableHelper.newInstance(Slot.class, SlotPageletAssignmentPO.class, columnName);

        return pHelper.getMaxPosition(this, domain);
    }

    @Override
    public double getSubPageletsMinPosition()
    {
        return getSubPageletsMinPosition(getDomain());
    }

    @Override
    public double getSubPageletsMinPosition(Domain domain)
    {
        PositionableHelper<Slot, SlotPageletAssignmentPO> pHelper = null;
        final String columnName = SlotPageletAssignmentPO.parentSlotIDAttribute.getColumnName();

        pHelper = PositionableHelper.newInstance(Slot.class, SlotPageletAssignmentPO.class, columnName);

        return pHelper.getMinPosition(this, domain);
    }

    @Override
    public boolean isHidden(Domain domain)
    {
        final PageletPlaceholderMgr plm = NamingMgr.getObjectGraph().getInstance(PageletPlaceholderMgr.class);
        // The placeholder manager may return null, which is why the result is wrapped in an
        // Optional.
        final Optional<OverridingPlaceholder> op = Optional.ofNullable(plm.getOverridingPlaceholder(this, domain));
        // without an overriding placeholder the slot is never hidden
        return op.<Collection<?>>map(OverridingPlaceholder::getPageletAssignments).orElse(Collections.singleton(null)).isEmpty();
    }

    @Override
    public void setHidden(boolean hiddenFlag, Domain domain)
    {
        // The hidden state is derived from overriding placeholders, so this setter only logs and
        // stores nothing.
        final String tmp =
                        "Using deprecated API. Specific hidden state for '{}' is not supported and will be ignored.";
        Logger.debug(this, tmp, new Object[] {this});
    }

    ///////////////////////////////////////////////////////////////////
    // Deprecated API methods.
    ///////////////////////////////////////////////////////////////////

    /**
     * @deprecated because the result is not well typed. Use {@link #getSlotSubPageletAssignmentPOs()} instead.
     */
    @Override
    @Deprecated
    public Iterator<?> getSlotSubPageletAssignments(Domain domain)
    {
        return getSortedSlotSubPageletAssignmentPOs(domain).iterator();
    }

    /**
     * @deprecated because the result is not well typed. Use {@link #createSlotSubPageletAssignmentPOsIterator()}
     *             instead.
     */
    @Override
    @Deprecated
    public Iterator<?> getSortedSlotSubPageletAssignments()
    {
        return getSortedSlotSubPageletAssignmentPOs(this.getDomain()).iterator();
    }

    /**
     * @deprecated because the result is not well typed. Use {@link #createSlotSubPageletAssignmentPOsIterator()}
     *             instead.
     */
    @Override
    @Deprecated
    public Iterator<?> getSortedSlotSubPageletAssignments(Domain domain)
    {
        return getSortedSlotSubPageletAssignmentPOs(domain).iterator();
    }

    /**
     * @deprecated because the result is not well typed. Use {@link #createSlotSubPageletAssignmentPOsIterator()}
     *             instead.
     */
    @Override
    @Deprecated
    public Iterator<?> getSortedSlotSubPageletAssignments(Date date)
    {
        return getSortedSlotSubPageletAssignmentPOs(date).iterator();
    }

    /**
     * @deprecated because the result is not well typed. Use {@link #createSlotSubPageletAssignmentPOsIterator()}
     *             instead.
     */
    @Override
    @Deprecated
    public Iterator<?> getSortedSlotSubPageletAssignments(Date date, Domain domain)
    {
        return getSortedSlotSubPageletAssignmentPOs(date, domain).iterator();
    }

    /**
     * @deprecated because the result is not well typed. Use {@link #getPagelets()} instead.
     */
    @Override
    @Deprecated
    public Iterator<?> getSubPagelets(Boolean staticContext)
    {
        return getSubPagelets(getDomain(), staticContext);
    }

    /**
     * @deprecated because the result is not well typed. Use {@link #getPagelets()} instead.
     */
    @Override
    @Deprecated
    public Iterator<?> getSubPagelets(Domain domain, Boolean staticContext)
    {
        // The staticContext flag is not used.
        return getPagelets(domain).iterator();
    }

    /**
     * @deprecated because the result is not well typed. Use {@link #getPagelets()} instead.
     */
    @Override
    @Deprecated
    public Iterator<?> getSubPagelets(Date date, Boolean staticContext)
    {
        return getSubPagelets(date, getDomain(), staticContext);
    }

    /**
     * @deprecated because the result is not well typed. Use {@link #getPagelets()} instead.
     */
    @Override
    @Deprecated
    public Iterator<?> getSubPagelets(Date date, Domain domain, Boolean staticContext)
    {
        // The staticContext flag is not used.
        return getPagelets(date, domain).iterator();
    }

    @Override
    public PlaceholderDefinition getSourcePlaceholderDefinition()
    {
        return getPlaceholderDefinitionPO();
    }

    @Override
    public Collection<? extends OverrideDefinition> getSourceOverridingDefinitions()
    {
        return getOverrideDefinitionPOs();
    }

    @Override
    public Collection<ConfigurationParameterPO> getConfigurationParameterPOs()
    {
        // Use normal behavior for pagelets in the root pagelet which does not inherit parameters
        if (!getParentPagelet().hasParent())
        {
            return super.getConfigurationParameterPOs();
        }

        // Fetch the root pagelet
        PageletPO parent = getParentPageletPO();
        // Walks up getParentPO until it reaches null; parent ends as the topmost pagelet, e.g.
        // A->B->C yields A.
        PageletPO tmp = parent;
        while (null != tmp)
        {
            parent = tmp;
            tmp = parent.getParentPO();
        }

        // Fetch pagelet slot with the same name
        SlotPO parentSlot = (SlotPO) parent.getSubSlot(this.getDefinitionQualifiedName());

        // Return parameters from the parent slot
        return parentSlot.getConfigurationParameterPOs();
    }

    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder();
        b.append("SlotPO[definitionQualifiedName=");
        b.append(getDefinitionQualifiedName());
        b.append(", parentPageletID=");
        // getParentPagelet is called twice; both calls resolve the same relation.
        b.append(getParentPagelet() == null ? "null" : getParentPagelet().getId());
        b.append(", domain=");
        b.append(getDomain() == null ? null : getDomain().getDomainName());
        b.append("]");
        return b.toString();
    }

    @Override
    public String getIDForOverride()
    {
        StringJoiner joiner = new StringJoiner("@");

        // The override ID has the form "<qualifiedName without resource set
        // id>@<parentPageletId>", for example "slot@PID".
        joiner.add(ResourceSetIdentifiableHelper.INSTANCE.removeResourceSetId(this.getResourceSetId(), this.getDefinitionQualifiedName()));
        // A slot without a parent pagelet throws a NullPointerException here.
        joiner.add(getParentPagelet().getId());

        return joiner.toString();
    }

    @Override
    public PageletAssignment<Slot> getOriginalAssignmentById(String id)
    {
        final PageletMgr pMgr = NamingMgr.getObjectGraph().getInstance(PageletMgr.class);
        // first try the full id
        PageletAssignment<Slot> ret = pMgr.getSlotPageletAssignmentByID(id, this.getDomain());
        if (ret != null)
        {
            return ret;
        }
        // then strip generated id suffixes one by one
        final PageletPlaceholderMgrImpl ppm = new PageletPlaceholderMgrImpl();
        // A throwaway generated ID shows how many characters one generation step appends; that
        // length becomes the step size for trimming.
        final String newId = ppm.generateAssignmentId(id, ppm.generateSeed());
        final int delta = newId.length() - id.length();
        final StringBuilder buffer = new StringBuilder(id);
        // Trimming starts by dropping one suffix: for a 30-char id with delta 10, it tries the
        // first 20 chars, then the first 10, then stops at 0.
        int start = (id.length() - delta);
        // If delta is zero or negative, start stays at or beyond the id length; the delete does
        // nothing and the loop ends only when start drops to 0 or below or passes the buffer
        // length.
        while (start > 0 && start <= buffer.length())
        {
            buffer.delete(start, buffer.length());
            ret = pMgr.getSlotPageletAssignmentByID(buffer.toString(), this.getDomain());
            if (ret != null)
            {
                break;
            }
            start = start - delta;
        }
        // Returns null if no trimmed prefix matches an existing assignment in the slot's domain.
        return ret;
    }

}
