package com.cyrinor.component.pmc.internal.pagelet.template;

import com.google.common.base.Predicate;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridableContentEntryPoint;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.NoneOverridingPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPOAlternateKey;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPOFactory;

import java.util.Objects;

import javax.inject.Inject;

/**
 * Persistent placeholder definition of a pagelet template. It targets either a placeholder or a
 * slot in its own domain, and other domains can map it to an overriding placeholder stored as a
 * custom attribute named by domain.
 */
public class PlaceholderDefinitionPO extends com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO implements
                com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition, com.cyrinor.beehive.emf.core.ResourceSetIdentifiable
{

	/**
	 * The static attribute and relation descriptions start as null and are assigned by the owning
	 * factory from the class description. Any accessor used before that runs passes null to the
	 * ORM lookup.
	 */
	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription definitionQualifiedNameAttribute = null;

	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription resourceSetIdAttribute = null;

	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription idAttribute = null;

	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription targetPlaceholderIDAttribute = null;

	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription targetSlotIDAttribute = null;

	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription templateIDAttribute = null;

	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription positionAttribute = null;

	public static com.cyrinor.beehive.orm.capi.description.RelationDescription templatePORelation = null;

	public static com.cyrinor.beehive.orm.capi.description.RelationDescription targetSlotPORelation = null;

	public static com.cyrinor.beehive.orm.capi.description.RelationDescription sourcePlaceholderPOsRelation = null;
    
    public static com.cyrinor.beehive.orm.capi.description.RelationDescription targetPlaceholderPORelation = null;

	public static com.cyrinor.beehive.orm.capi.description.RelationDescription attributeValuePOsRelation = null;

    /**
     * Prefix for the Pagelet Override for a overridden placeholder. 
     */
    public static final String CA_OVERRIDE_PLACEHOLDER_PREFIX = "OVPH_";
    
    /**
     * The factory for overriding placeholders.
     */
    @Inject
    private OverridingPageletPlaceholderPOFactory ovPlaceholderFactory;

	/**
	 * The constructor is invoked by the ORM engine with the object's primary key.
	 */
	public PlaceholderDefinitionPO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory, PlaceholderDefinitionPOKey primaryKey)
	{
		super(factory,primaryKey);
		// Injection must run after super so that ovPlaceholderFactory is set before
		// getTargetPlaceholder(Domain) uses it.
		com.cyrinor.beehive.core.capi.naming.NamingMgr.injectMembers(this);
	}

	/**
	 * Returns the name of the modeled type of this persistent object.
	 * 
	 * @pre none
	 * @post none
	 */
	public String getFactoryName()
	{
		return this.getClass().getName();
	}

	/**
	 * @deprecated Use <code>refresh()</code> instead
	 */
	@Deprecated
	public void load()
	{
		refresh();
	}

	/**
	 * Invalidates cached data after the persistent object has been changed.
	 * Reactivates the object if it has been deactivated.
	 * 
	 * @pre none
	 * @post none
	 */
	@Override
	public void onChange()
	{
		super.onChange();
	}


	/**
	 * See description for attribute {@link PlaceholderDefinitionPO#getDefinitionQualifiedName definitionQualifiedName} in {@link PlaceholderDefinitionPO PlaceholderDefinition}.
	 * @post none
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition#getDefinitionQualifiedName()
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition
	 */
	@Override
	public String getDefinitionQualifiedName()
	{
		// A null stored value is returned as an empty string, so callers cannot tell a missing
		// value from an empty one. Use the matching ...Null method where one exists.
		String value = (String) getAttributeValue(definitionQualifiedNameAttribute);
		return value != null ? value : "";
	}

	/**
	 * See description for attribute {@link PlaceholderDefinitionPO#getResourceSetId resourceSetId} in {@link PlaceholderDefinitionPO PlaceholderDefinition}.
	 * @post none
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition#getResourceSetId()
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition
	 */
	@Override
	public String getResourceSetId()
	{
		String value = (String) getAttributeValue(resourceSetIdAttribute);
		return value != null ? value : "";
	}

	/**
	 * See description for attribute {@link PlaceholderDefinitionPO#getId id} in {@link PlaceholderDefinitionPO PlaceholderDefinition}.
	 * @post none
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition#getId()
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition
	 */
	@Override
	public String getId()
	{
		String value = (String) getAttributeValue(idAttribute);
		return value != null ? value : "";
	}

	/**
	 * See description for attribute {@link PlaceholderDefinitionPO#getDisplayName displayName} in {@link PlaceholderDefinitionPO PlaceholderDefinition}.
	 * @post none
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition#getDisplayName()
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition
	 */
	@Override
	public String getDisplayName()
	{
		return getString("displayName");
	}

	/**
	 * Returns the localized display name of this definition.
	 * 
	 * @param aLocale Information about the current locale.
	 *            If there is no display name for the given locale, an empty string is returned.
	 *            
	 * @return The display name.
	 * 
	 * @pre aLocale != null
	 * @post none
	 * 
	 */
	@Override
	public String getDisplayName(com.cyrinor.beehive.core.capi.localization.LocaleInformation aLocale)
	{
		return getLocalizedString("displayName", aLocale);
	}

	/**
	 * Sets the localized display name of this definition for the given locale.
	 * 
	 * @param aDisplayName The display name.
	 * @param aLocale Information about the current locale.
	 * 
	 * @pre aLocale != null
	 * @post none
	 * 
	 */
	@Override
	public void setDisplayName(java.lang.String aDisplayName, com.cyrinor.beehive.core.capi.localization.LocaleInformation aLocale)
	{
		putLocalizedString("displayName", aDisplayName, aLocale);

		// onChange runs after every localized write, even when the value is unchanged.
		onChange();
	}

	/**
	 * See description for attribute {@link PlaceholderDefinitionPO#getDescription description} in {@link PlaceholderDefinitionPO PlaceholderDefinition}.
	 * @post none
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition#getDescription()
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition
	 */
	@Override
	public String getDescription()
	{
		return getString("description");
	}

	/**
	 * Returns the localized description of this definition.
	 * 
	 * @param aLocale Information about the current locale.
	 *            If there is no description for the given the locale, an empty string is returned.
	 *            
	 * @return The description.
	 * 
	 * @pre aLocale != null
	 * @post none
	 * 
	 */
	@Override
	public String getDescription(com.cyrinor.beehive.core.capi.localization.LocaleInformation aLocale)
	{
		return getLocalizedString("description", aLocale);
	}

	/**
	 * Sets the localized description of this definition for the given locale.
	 * 
	 * @param aDescription The description.
	 * @param aLocale Information about the current locale.
	 * 
	 * @pre aLocale != null
	 * @post none
	 * 
	 */
	@Override
	public void setDescription(java.lang.String aDescription, com.cyrinor.beehive.core.capi.localization.LocaleInformation aLocale)
	{
		putLocalizedString("description", aDescription, aLocale);

		onChange();
	}

	/**
	 * See description for attribute {@link PlaceholderDefinitionPO#getTargetPlaceholderID targetPlaceholderID} in {@link PlaceholderDefinitionPO PlaceholderDefinition}.
	 * @post none
	 */
	public String getTargetPlaceholderID()
	{
		String value = (String) getAttributeValue(targetPlaceholderIDAttribute);
		return value != null ? value : "";
	}

	/**
	 * @pre none
	 * @post none
	 */
	public boolean getTargetPlaceholderIDNull()
	{
		// This reports the raw null state that getTargetPlaceholderID hides behind an empty
		// string.
		return getAttributeValue(targetPlaceholderIDAttribute) == null;
	}

	/**
	 * See description for attribute {@link PlaceholderDefinitionPO#getTargetSlotID targetSlotID} in {@link PlaceholderDefinitionPO PlaceholderDefinition}.
	 * @post none
	 */
	public String getTargetSlotID()
	{
		String value = (String) getAttributeValue(targetSlotIDAttribute);
		return value != null ? value : "";
	}

	/**
	 * @pre none
	 * @post none
	 */
	public boolean getTargetSlotIDNull()
	{
		// isMappedToSlot depends on this raw null test, not on the related slot object.
		return getAttributeValue(targetSlotIDAttribute) == null;
	}

	/**
	 * See description for attribute {@link PlaceholderDefinitionPO#getTemplateID templateID} in {@link PlaceholderDefinitionPO PlaceholderDefinition}.
	 * @post none
	 */
	public String getTemplateID()
	{
		String value = (String) getAttributeValue(templateIDAttribute);
		return value != null ? value : "";
	}

	/**
	 * See description for attribute {@link PlaceholderDefinitionPO#getPosition position} in {@link PlaceholderDefinitionPO PlaceholderDefinition}.
	 * @post none
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition#getPosition()
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition
	 */
	@Override
	public double getPosition()
	{
		Double value = (Double) getAttributeValue(positionAttribute);
		// A missing position reads as 0, which is why isPositionNull always returns false.
		return value != null ? (double) value : 0d;
	}

	/**
	 * See description for attribute {@link PlaceholderDefinitionPO#getPosition position} in {@link PlaceholderDefinitionPO PlaceholderDefinition}.
	 * @post none
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition#setPosition(double)
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition
	 */
	@Override
	public void setPosition(double aValue)
	{
		// onChange fires only when setAttributeValue reports a real change, so writing the same
		// position again does not invalidate cached data.
		if (setAttributeValue(positionAttribute, new java.lang.Double(aValue)))
		{
			onChange();
		}
	}


	/**
	 * @pre none
	 * @post none
	 */
	public PageletPO getTemplatePO()
	{
		return (PageletPO) getRelatedObject(templatePORelation);
	}

	/**
	 * @pre none
	 * @post none
	 */
	public void setTemplatePO(PageletPO instance)
	{
		setRelatedObject(templatePORelation, instance);
	}

	/**
	 * Returns the {@link com.cyrinor.component.pmc.capi.pagelet.Pagelet Pagelet} this placeholder definition belongs to.
	 * 
	 * @return The placeholder definitions parent {@link com.cyrinor.component.pmc.capi.pagelet.Pagelet Pagelet}.
	 * 
	 * @pre none
	 * @post none
	 * 
	 */
	@Override
	public com.cyrinor.component.pmc.capi.pagelet.Pagelet getTemplate()
	{
		return getTemplatePO();
	}

	/**
	 * Sets the {@link com.cyrinor.component.pmc.capi.pagelet.Pagelet pagelet} this placeholder definition belongs to.
	 * 
	 * @param instance The pagelet to set.
	 * 
	 * @pre none
	 * @post none
	 * 
	 */
	public void setTemplate(com.cyrinor.component.pmc.capi.pagelet.Pagelet instance)
	{
		setTemplatePO((com.cyrinor.component.pmc.internal.pagelet.PageletPO) instance);
	}

	/**
	 * @pre none
	 * @post none
	 */
	public AbstractPlaceholderPO getTargetPlaceholderPO()
	{
		return (AbstractPlaceholderPO) getRelatedObject(targetPlaceholderPORelation);
	}

	/**
	 * @pre none
	 * @post none
	 */
	public void setTargetPlaceholderPO(AbstractPlaceholderPO instance)
	{
		setRelatedObject(targetPlaceholderPORelation, instance);
	}

	/**
	 * Returns the target {@link com.cyrinor.component.pmc.capi.pagelet.Placeholder Placeholder} this placeholder definition references to.
	 * 
	 * @return The target {@link com.cyrinor.component.pmc.capi.pagelet.Placeholder Placeholder} this definition references to or <code>null</code>, if the target is no {@link com.cyrinor.component.pmc.capi.pagelet.Placeholder Placeholder}.
	 * 
	 * @pre none
	 * @post none
	 * 
	 */
	@Override
	public NoneOverridingPlaceholder getTargetPlaceholder()
	{
		// The cast fails if the stored target is an AbstractPlaceholderPO that does not implement
		// NoneOverridingPlaceholder.
		return (NoneOverridingPlaceholder) getTargetPlaceholderPO();
	}

	/**
	 * Sets the given {@link com.cyrinor.component.pmc.capi.pagelet.Placeholder placeholder} as the one to which this placeholder definition references to.
	 * 
	 * @param instance The target {@link com.cyrinor.component.pmc.capi.pagelet.Placeholder placeholder} this placeholder definition references to.
	 * 
	 * @pre none
	 * @post none
	 * 
	 */
	@Override
	public void setTargetPlaceholder(com.cyrinor.component.pmc.capi.pagelet.Placeholder instance)
	{
	    // Overriding state is updated before the relation is replaced, because the update reads
	    // the old target through getTargetPlaceholderPO.
	    updateOverridingState((NoneOverridingPlaceholder) instance);
		setTargetPlaceholderPO((AbstractPlaceholderPO) instance);
	}

	/**
	 * Handles the case where a previous overwritten target was overwritten. This method set the correct overridden placeholder as 
	 * override for the source overriding domain.
	 * @param instance the new target.
	 */
	private <T extends ContentEntryPoint<T>> void updateOverridingState(OverridableContentEntryPoint<T> instance) {
        // With a new target there are three steps. First, undo the overrides inherited from the
        // old target. Second, take the new target's overrides away from its previous source
        // definition. Third, copy those overrides onto this definition.
        if (instance != null) {
            // First revert the old definition if needed
            OverridableContentEntryPoint<?> previous = (NoneOverridingPlaceholder) getTargetPlaceholderPO();
            // The old target is a placeholder if one is set, and otherwise the slot. If both are
            // null, nothing is reverted.
            previous = previous != null ? previous : getTargetSlotPO();
            if (previous != null) {
                // Each overriding domain passes through setTargetPlaceholder(null, domain), which
                // removes that domain's attribute. For this definition's own domain, it recurses
                // into setTargetPlaceholder(null).
                previous.getSourceOverridingDefinitions().forEach(od -> setTargetPlaceholder(null, od.getDomain()));
            }
            
            // Clear the overrides of the new target's source definition
            PlaceholderDefinition source = instance.getSourcePlaceholderDefinition();
            if (source != null) {
                // This moves ownership of the overrides: the definition that pointed at the new
                // target loses them before this one takes them.
                instance.getSourceOverridingDefinitions().forEach(od -> source.setTargetPlaceholder(null, od.getDomain()));
            }
            
            // Set the override if the target already has some overriding definitions
            instance.getSourceOverridingDefinitions().forEach(od -> setTargetPlaceholder(od.getOverridingPlaceholder(), od.getDomain()));
        } else {
            // Revert the changes from the overriding placeholder
            OverridableContentEntryPoint<?> previous = (NoneOverridingPlaceholder) getTargetPlaceholderPO();
            // With a null target, only the revert step runs, so no overrides are left behind.
            previous = previous != null ? previous : getTargetSlotPO();
            if (previous != null) {
                previous.getSourceOverridingDefinitions().forEach(od -> setTargetPlaceholder(null, od.getDomain()));
            }
        }
    }

    /**
	 * @return All attribute value POs associated to the object.
	 * @pre none
	 * @post none
	 */
	public java.util.Collection<PlaceholderDefinitionPOAttributeValuePO> getAttributeValuePOs()
	{
		return getRelatedObjects(attributeValuePOsRelation);
	}

	/**
	 * @pre anElement != null
	 * @post none
	 */
	public boolean isInAttributeValuePOs(PlaceholderDefinitionPOAttributeValuePO anElement)
	{
		return getAttributeValuePOs().contains(anElement);
	}

	/**
	 * @pre none
	 * @post none
	 */
	public int getAttributeValuePOsCount()
	{
		return getAttributeValuePOs().size();
	}

	/**
	 * @pre none
	 * @post none
	 */
	public java.util.Iterator<PlaceholderDefinitionPOAttributeValuePO> createAttributeValuePOsIterator()
	{
		return getAttributeValuePOs().iterator();
	}

	/**
	 * Returns true if the given attribute value is contained by this object, otherwise false.
	 * 
	 * @param anElement Attribute value to look for.
	 *            
	 * @pre anElement != null
	 * @post none
	 */
	public boolean isInAttributeValues(com.cyrinor.beehive.core.capi.domain.AttributeValue anElement)
	{
		return isInAttributeValuePOs((PlaceholderDefinitionPOAttributeValuePO) anElement);
	}

	/**
	 * Returns the number of attribute values currently associated with this extensible object.
	 * 
	 * @pre none
	 * @post none
	 */
	public int getAttributeValuesCount()
	{
		return getAttributeValuePOsCount();
	}

	/**
	 * Returns an <code>Iterator</code> on the currently contained attribute values.
	 * 
	 * @pre none
	 * @post none
	 */
	@Override
	public java.util.Iterator<com.cyrinor.beehive.core.capi.domain.AttributeValue> createAttributeValuesIterator()
	{
		// The double cast is needed because Java generics are invariant. The elements are
		// AttributeValue subtypes, so reading them is sound.
		return (java.util.Iterator<com.cyrinor.beehive.core.capi.domain.AttributeValue>) (java.util.Iterator) createAttributeValuePOsIterator();
	}

	/**
	 * @pre none
	 * @post none
	 */
	public SlotPO getTargetSlotPO()
	{
		return (SlotPO) getRelatedObject(targetSlotPORelation);
	}

	/**
	 * @pre none
	 * @post none
	 */
	public void setTargetSlotPO(SlotPO instance)
	{
		setRelatedObject(targetSlotPORelation, instance);
	}

	/**
	 * Returns the target {@link com.cyrinor.component.pmc.capi.pagelet.Slot Slot} this placeholder definition references to.
	 * 
	 * @return The target {@link com.cyrinor.component.pmc.capi.pagelet.Slot Slot} this definition references to or <code>null</code>, if the target is no {@link com.cyrinor.component.pmc.capi.pagelet.Slot Slot}.
	 * 
	 * @pre none
	 * @post none
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition#getTargetSlot()
	 */
	@Override
	public Slot getTargetSlot()
	{
		return getTargetSlotPO();
	}

	/**
	 * Sets the given {@link com.cyrinor.component.pmc.capi.pagelet.Slot Slot} as the one to which this placeholder definition references to.
	 * 
	 * @param instance The target {@link com.cyrinor.component.pmc.capi.pagelet.Slot Slot} this placeholder definition references to.
	 * 
	 * @pre none
	 * @post none
	 * @see com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition#setTargetSlot(com.cyrinor.component.pmc.capi.pagelet.Slot)
	 */
	@Override
	public void setTargetSlot(Slot instance)
	{
	    // Same ordering rule as setTargetPlaceholder: the old target is read before the slot
	    // relation changes.
	    updateOverridingState(instance);
		setTargetSlotPO((com.cyrinor.component.pmc.internal.pagelet.SlotPO) instance);
	}

	/**
	 * @pre none
	 * @post none
	 */
	public java.util.Collection<NoneOverridingPlaceholderPO> getSourcePlaceholderPOs()
	{
		return getRelatedObjects(sourcePlaceholderPOsRelation);
	}
	
	/**
	 * Matches placeholders whose domain lies on the content sharing path of the given domain.
	 */
	static class DomainPredicate implements Predicate<NoneOverridingPlaceholder> {
        
        ContentSharingProvider.Path domains;
        
        public static DomainPredicate valueOf(Domain domain) {
            return new DomainPredicate(domain);
        }
        
        private DomainPredicate(Domain domain) {
            // The sharing path is resolved once, at construction, so later changes to the sharing
            // setup are not seen by an existing predicate.
            ContentSharingProvider csp = (ContentSharingProvider) NamingMgr.getProvider(ContentSharingProvider.class);
            this.domains = csp.getSharingPath(domain);
        }
        
        @Override
        public boolean apply(NoneOverridingPlaceholder input) {
            return domains.contains(input.getDomain());
        }
        
    }
	
	/**
	 * @pre anElement != null
	 * @post none
	 */
	public boolean isInSourcePlaceholderPOs(NoneOverridingPlaceholderPO anElement)
	{
		return getSourcePlaceholderPOs().contains(anElement);
	}

	/**
	 * @pre none
	 * @post none
	 */
	public int getSourcePlaceholderPOsCount()
	{
		return getSourcePlaceholderPOs().size();
	}

	/**
	 * @pre none
	 * @post none
	 */
	public java.util.Iterator<NoneOverridingPlaceholderPO> createSourcePlaceholderPOsIterator()
	{
		return getSourcePlaceholderPOs().iterator();
	}


	@Override
	public SlotDefinition getSlotDefinition()
	{
		// The slot definition is looked up by qualified name. An unset name is passed as an empty
		// string.
		return PageletLoader.INSTANCE.getSlotDefinition(this.getDefinitionQualifiedName());
	}

	@Override
	public boolean isMapped() {
		return (
			this.isMappedToAssignmentPlaceholder() || 
			this.isMappedToParentPlaceholder() || 
			this.isMappedToSlot() || 
			this.isMappedToSlotPlaceholder()
		);
	}
	
	@Override
	public boolean isMappedToAssignmentPlaceholder() {
		// The null check is redundant because instanceof is false for null. It does cause
		// getTargetPlaceholder to be read twice.
		return (this.getTargetPlaceholder() != null && this.getTargetPlaceholder() instanceof PageletPlaceholderAssignmentPlaceholderPO);
	}
	
	@Override
	public boolean isMappedToParentPlaceholder() {
		return (this.getTargetPlaceholder() != null && this.getTargetPlaceholder() instanceof ParentPageletPlaceholderPO);
	}
	
	@Override
	public boolean isMappedToSlot() {
		// Slot mapping is judged by the stored ID, not by whether the related slot still resolves.
		return (!this.getTargetSlotIDNull());
	}
	
	@Override
	public boolean isMappedToSlotPlaceholder() {
		return (this.getTargetPlaceholder() != null && this.getTargetPlaceholder() instanceof SlotPageletAssignmentPlaceholderPO);
	}
	
	/**
     * This method returns if the PlaceholderDefinition is mapped to. If the
     * Domain given is the same as this Domain, the mapping is only checked for
     * this placeholder definition.
     * 
     * If the Domain given is a sub Domain, the mapping can also be an
     * overriding placeholder of the given Domain.
     * 
     * @param domain
     *            the domain
     * @return true if the PlaceholderDefinition is mapped to, false otherwise.
     * 
     * @see #isMapped()
     */
	@Override
	public boolean isMapped(Domain domain) {
	    // For the definition's own domain, override attributes are ignored and only the direct
	    // mapping counts.
	    if (domain.getUUID().equals(getDomainID())) {
	        return isMapped();
	    }
	    
	    // Other domains may map this definition to an overriding placeholder
	    return isMappedToOverridingPlaceholder(domain) || isMapped();
    }

	@Override
	public boolean isMappedToOverridingPlaceholder(Domain domain) {
	    // The attribute name is built from the domain name, so renaming a domain hides its
	    // existing overrides.
	    return containsAttribute(getCustomAttributeNameOverridingPlaceholder(domain));
	}

    /**
	 * @pre none
	 * @post none
	 */
	public boolean isPositionNull()
	{
		// Always false, because getPosition substitutes 0 for a missing value.
		return false;
	}

	/**
	 * @pre none
	 * @post none
	 */
	public void setPositionNull()
	{
		// A null position is not supported, so this method always throws.
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns <code>true</code> in case of the value of the attribute "position" can be <code>null</code>.
	 * Returns <code>false</code> in case of the value of the attribute "position" can't be <code>null</code>.
	 * 
	 * @pre none
	 * @post none
	 */
	public boolean isPositionNullable()
	{
		return !positionAttribute.isRequired();
	}
	
	/**
	 * This method returns true, if this placeholder definition defines an 
	 * overridden address.
	 * 
	 * @return true, if this placeholder definition defines an overridden address.
	 * 
	 * @pre none
	 * @post none
	 */
	@Override
	public boolean isOverride() {
	    // A plain definition never counts as an override.
	    return false;
    }
	
	/**
     * Returns the target {@link com.cyrinor.component.pmc.capi.pagelet.Placeholder Placeholder} of a given Domain
     * this placeholder definition references to, when this given Domain is overriding something.
     * 
     * @param domain the domain, the target slot or placeholder belongs to.
     * @return the target {@link com.cyrinor.component.pmc.capi.pagelet.Placeholder Placeholder}
     *         in the given domain or simply the one assigned to this definition.
     * 
     * @pre domain != null
     * @post none
     * 
     * @see #setTargetPlaceholder(Placeholder, Domain)
     * @see #getTargetPlaceholder()
     */
	@Override
	public Placeholder getTargetPlaceholder(Domain domain) {
	    // An override stored for the domain takes precedence over the direct target.
	    String caName = getCustomAttributeNameOverridingPlaceholder(domain);
        if (containsAttribute(caName)) {
            // Get placeholder by alternate key because of the overridden placeholder.
            OverridingPageletPlaceholderPOAlternateKey alternateKey = new OverridingPageletPlaceholderPOAlternateKey(getString(caName), domain.getDomainID());
            // This returns whatever the factory gives for the key. If the stored ID no longer
            // resolves, that may be null rather than the direct target.
            return ovPlaceholderFactory.getObjectByAlternateKey(alternateKey);
        } else {
            return getTargetPlaceholder(); 
        }
    }

	/**
     * Sets the given {@link com.cyrinor.component.pmc.capi.pagelet.Placeholder Placeholder} when overridden by a
     * given <code>Domain</code> as the one to which this placeholder definition references to.
     * 
     * @param placeholder
     *            the target {@link com.cyrinor.component.pmc.capi.pagelet.Placeholder placeholder} when overridden
     *            by a given <code>Domain</code> this placeholder definition references to.
     * @param domain
     *            the domain, the target slot or placeholder belongs to.
     * 
     * @pre none
     * @post none
     * 
     * @see #getTargetPlaceholder(Domain)
     * @see #getTargetPlaceholder()
     */
	@Override
	public void setTargetPlaceholder(Placeholder placeholder, Domain domain) {
	    // The domain is required, because both the branch test and the attribute name dereference
	    // it.
	    Objects.requireNonNull(domain);
	    
	    // In this definition's own domain, the override moves to the real relation, which also
	    // updates the overriding state.
	    if (domain.getUUID().equals(getDomainID())) {
            setTargetPlaceholder(placeholder);
            return;
        }
        String caName = getCustomAttributeNameOverridingPlaceholder(domain);
        if (placeholder != null) {
            // Only the ID is stored; getTargetPlaceholder(Domain) resolves it lazily.
            putString(caName, placeholder.getId());
        } else {
            // A null placeholder clears the override for that domain. Removing an absent attribute
            // is the base class's concern.
            removeAttribute(caName);
        }
    }
	
	/**
	 * Returns the target {@link Slot} of a given <code>Domain</code>, 
     * this placeholder definition references to, when assigned by the given
     * domain.
     * 
	 * @param domain the domain, the target slot belongs to.
	 * 
	 * @pre domain != null
     * @post none
	 * 
	 * @see #getTargetSlot()
	 */
	@Override
	public Slot getTargetSlot(Domain domain) {
	    String name = getCustomAttributeNameOverridingPlaceholder(domain);
	    // When the domain has an override, it points to a placeholder, so no slot is reported for
	    // that domain.
	    return containsAttribute(name) ? null : getTargetSlot();
	}
	
	/**
     * Returns the name used to store the overriding placeholder for a given domain. 
     * 
     * @pre none
     * @post none
     */
    private String getCustomAttributeNameOverridingPlaceholder(Domain domain) {
        // Example: a domain named "Shop" gives the attribute name "OVPH_Shop".
        return CA_OVERRIDE_PLACEHOLDER_PREFIX + domain.getDomainName();
    }
}
