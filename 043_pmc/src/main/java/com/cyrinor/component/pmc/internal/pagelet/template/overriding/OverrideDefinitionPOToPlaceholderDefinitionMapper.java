/*
 * Presents a persisted override definition as a PlaceholderDefinition by delegating to the wrapped
 * OverrideDefinitionPO. Identity, domain, timestamps, target slot and target placeholder are read
 * from and written to that delegate. All attribute accessors return null, false, zero or empty
 * iterators, and attribute writes are ignored. Display name and description come from one of two
 * sources: for a slot target, the slot definition is looked up in the PageletModelRepository by
 * the override's qualified definition name and read for the requested locale, falling back to the
 * lead locale; otherwise the text comes from the target placeholder's own definition. The
 * isMappedTo checks classify the target placeholder by its concrete PO type, and the three fields
 * are set once in the constructor and shared by every method.
 */
package com.cyrinor.component.pmc.internal.pagelet.template.overriding;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.emf.core.DescribableElement;
import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.NameableElement;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.ParentPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPO;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Provide a mapper from an OverrideDefinitionPO to a PlaceholderDefinition.
 */
public class OverrideDefinitionPOToPlaceholderDefinitionMapper implements PlaceholderDefinition
{
	/**
	 * Persistent Object delegate
	 */
	private OverrideDefinitionPO po;
	
	/**
	 * Lead locale
	 */
	private String leadLocale;
	
	/**
	 * PageletModelRepository
	 */
	private PageletModelRepository pmr;
	
	/**
	 * Constructor
	 * 
	 * @param po OverrideDefinitionPO
	 * @param leadLocaleInfo LocaleInformation
	 * @param pageletModelRepository PageletModelRepository
	 */
	@Inject
	public OverrideDefinitionPOToPlaceholderDefinitionMapper(OverrideDefinitionPO po, LocaleInformation leadLocaleInfo, PageletModelRepository pageletModelRepository)
	{
		// The delegate supplies every value that is not hard-coded here; setLastModified,
		// setDomain, setDomainID and the target setters write straight into it.
		this.po = po;
		// Only the locale ID string is kept, read once here, so leadLocaleInfo must be non-null
		// and a later change of lead locale does not reach an existing mapper; this ID is the
		// fallback key in getDisplayName and getDescription.
		this.leadLocale = leadLocaleInfo.getLocaleID();
		// Repository from which getSlotDefinition, getDisplayName and getDescription fetch the
		// slot definition named by the override.
		this.pmr = pageletModelRepository;
	}

	/**
	 * Attribute writes are discarded here and in every other put and remove method of this class,
	 * so a value written through this view is not stored on the delegate and cannot be read back.
	 */
	public void putAttributeValue(String name, AttributeValue value) throws CreateException
	{
		// NOOP
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#isOverride()
	 */
	@Override
	public boolean isOverride()
	{
		// Constant true: every instance of this view stands for an override definition, whatever
		// its target.
		return true;
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.attribute.RestrictedAttributizedObject#putAttributeValue(com.cyrinor.beehive.core.capi.domain.AttributeValue)
	 */
	@Override
	public void putAttributeValue(AttributeValue value) throws CreateException
	{
		// NOOP
	}

	public void putBoolean(String aName, Boolean aValue)
	{
		// NOOP
	}

	public void putDecimal(String aName, BigDecimal aValue)
	{
		// NOOP
	}

	public void putDate(String aName, Date aValue)
	{
		// NOOP
	}

	public void putDouble(String aName, Double aValue)
	{
		// NOOP
	}

	public void putInteger(String aName, Integer aValue)
	{
		// NOOP
	}

	public void putLocalizedBoolean(String aName, Boolean aValue, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putLocalizedDecimal(String aName, BigDecimal aValue, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putLocalizedDate(String aName, Date aValue, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putLocalizedDouble(String aName, Double aValue, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putLocalizedInteger(String aName, Integer aValue, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putLocalizedLong(String aName, Long aValue, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putLocalizedMoney(String aName, Money aValue, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putLocalizedObject(String aName, PersistentObject aValue, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putLocalizedQuantity(String aName, Quantity aValue, LocaleInformation aLocale)
	{
		// NOOP
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.attribute.AttributizedObject#putLocalizedString(java.lang.String, java.lang.String, com.cyrinor.beehive.core.capi.localization.LocaleInformation)
	 */
	@Override
	public void putLocalizedString(String aName, String aValue, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putLocalizedText(String aName, String aValue, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putLong(String aName, Long aValue)
	{
		// NOOP
	}

	public void putMoney(String aName, Money aValue)
	{
		// NOOP
	}

	public void putMultipleBooleans(String aName, Iterator<Boolean> values)
	{
		// NOOP
	}

	public void putMultipleDates(String aName, Iterator<Date> values)
	{
		// NOOP
	}

	public void putMultipleDecimals(String aName, Iterator<BigDecimal> values)
	{
		// NOOP
	}

	public void putMultipleDoubles(String aName, Iterator<Double> values)
	{
		// NOOP
	}

	public void putMultipleIntegers(String aName, Iterator<Integer> values)
	{
		// NOOP
	}

	public void putMultipleLocalizedBooleans(String aName, Iterator<Boolean> values, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putMultipleLocalizedDates(String aName, Iterator<Date> values, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putMultipleLocalizedDecimals(String aName, Iterator<BigDecimal> values, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putMultipleLocalizedDoubles(String aName, Iterator<Double> values, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putMultipleLocalizedIntegers(String aName, Iterator<Integer> values, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putMultipleLocalizedLongs(String aName, Iterator<Long> values, LocaleInformation aLocale)
	{
		// NOOP
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.attribute.AttributizedObject#putMultipleLocalizedStrings(java.lang.String, java.util.Iterator, com.cyrinor.beehive.core.capi.localization.LocaleInformation)
	 */
	@Override
	public void putMultipleLocalizedStrings(String aName, Iterator<String> values, LocaleInformation aLocale)
	{
		// NOOP
	}

	public void putMultipleLongs(String aName, Iterator<Long> values)
	{
		// NOOP
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.attribute.AttributizedObject#putMultipleStrings(java.lang.String, java.util.Iterator)
	 */
	@Override
	public void putMultipleStrings(String aName, Iterator<String> values)
	{
		// NOOP
	}

	public void putObject(String aName, PersistentObject aValue)
	{
		// NOOP
	}

	public void putQuantity(String aName, Quantity aValue)
	{
		// NOOP
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.attribute.AttributizedObject#putString(java.lang.String, java.lang.String)
	 */
	@Override
	public void putString(String aName, String aValue)
	{
		// NOOP
	}

	public void putText(String aName, String aValue)
	{
		// NOOP
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.attribute.RestrictedAttributizedObject#removeAttribute(java.lang.String)
	 */
	@Override
	public void removeAttribute(String aName)
	{
		// NOOP
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.attribute.AttributizedObject#removeLocalizedAttribute(java.lang.String, com.cyrinor.beehive.core.capi.localization.LocaleInformation)
	 */
	@Override
	public void removeLocalizedAttribute(String aName, LocaleInformation aLocale)
	{
		// NOOP
	}

	/**
	 * The attribute readers report an empty attribute set: membership and containsAttribute are
	 * false, counts are 0, iterators are empty and single-value getters return null.
	 */
	public boolean isInAttributeValues(AttributeValue anElement)
	{
		// NOOP
		return false;
	}

	public int getAttributeValuesCount()
	{
		// NOOP
		return 0;
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.attribute.RestrictedAttributizedObject#createAttributeValuesIterator()
	 */
	@Override
	public Iterator<AttributeValue> createAttributeValuesIterator()
	{
		// NOOP
		return Collections.emptyIterator();
	}

	/**
	 * Factory name, timestamps, domain and UUID come from the delegate, so this view shares
	 * identity data with the OverrideDefinitionPO it wraps.
	 */
	public String getFactoryName()
	{
		return po.getFactoryName();
	}

	/**
	 * @see com.cyrinor.beehive.core.capi.domain.PersistentObject#isIdenticalWith(com.cyrinor.beehive.core.capi.domain.PersistentObject)
	 */
	@Override
	public boolean isIdenticalWith(PersistentObject object)
	{
		// This class does not override equals, so Objects.equals falls back to reference identity:
		// the result is true only for this same mapper instance, and false for null, for another
		// mapper over the same delegate, and for the delegate itself.
		return Objects.equals(this, object);
	}

	public Date getLastModified()
	{
		return po.getLastModified();
	}

	public void setLastModified(Date aDate)
	{
		// Unlike the attribute setters, this write reaches the delegate.
		po.setLastModified(aDate);
	}

	/**
	 * @see com.cyrinor.beehive.core.capi.domain.DomainObject#getDomain()
	 */
	@Override
	public Domain getDomain()
	{
		return po.getDomain();
	}

	public void setDomain(Domain domain)
	{
		po.setDomain(domain);
	}

	/**
	 * @see com.cyrinor.beehive.core.capi.domain.DomainObject#getUUID()
	 */
	@Override
	public String getUUID()
	{
		return po.getUUID();
	}

	/**
	 * @see com.cyrinor.beehive.core.capi.domain.DomainObject#getDomainID()
	 */
	@Override
	public String getDomainID()
	{
		return po.getDomainID();
	}

	public void setDomainID(String aValue)
	{
		po.setDomainID(aValue);
	}

	public boolean containsAttribute(String aName)
	{
		// NOOP
		return false;
	}

	public Iterator<String> createAttributeNamesIterator()
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public Iterator<AttributeValue> createAttributeValuesIterator(String aName)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public Object getAttribute(String aName)
	{
		// NOOP
		return null;
	}

	/**
	 * Returns 0 instead of throwing FinderException for an unknown name, because no attribute
	 * lookup takes place.
	 */
	public int getAttributeType(String anAttributeName) throws FinderException
	{
		// NOOP
		return 0;
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.attribute.dictionaryattributes.DictionaryAttributizedObject#getAttributeValue(java.lang.String)
	 */
	@Override
	public AttributeValue getAttributeValue(String aName)
	{
		// NOOP
		return null;
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.attribute.AttributizedObject#getAttributeValue(java.lang.String, com.cyrinor.beehive.core.capi.localization.LocaleInformation)
	 */
	@Override
	public AttributeValue getAttributeValue(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return null;
	}

	public Boolean getBoolean(String aName)
	{
		// NOOP
		return null;
	}

	public Date getDate(String aName)
	{
		// NOOP
		return null;
	}

	public BigDecimal getDecimal(String aName)
	{
		// NOOP
		return null;
	}

	public Double getDouble(String aName)
	{
		// NOOP
		return null;
	}

	public Integer getInteger(String aName)
	{
		// NOOP
		return null;
	}

	public Object getLocalizedAttribute(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return null;
	}

	public Boolean getLocalizedBoolean(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return null;
	}

	public BigDecimal getLocalizedDecimal(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return null;
	}

	public Date getLocalizedDate(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return null;
	}

	public Double getLocalizedDouble(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return null;
	}

	public Integer getLocalizedInteger(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return null;
	}

	public Long getLocalizedLong(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return null;
	}

	public Money getLocalizedMoney(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return null;
	}

	public PersistentObject getLocalizedObject(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return null;
	}

	public Quantity getLocalizedQuantity(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return null;
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.attribute.AttributizedObject#getLocalizedString(java.lang.String, com.cyrinor.beehive.core.capi.localization.LocaleInformation)
	 */
	@Override
	public String getLocalizedString(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return null;
	}

	public String getLocalizedText(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return null;
	}

	public Long getLong(String aName)
	{
		// NOOP
		return null;
	}

	public Money getMoney(String aName)
	{
		// NOOP
		return null;
	}

	/**
	 * Generic, so the empty iterator satisfies whatever element type the caller asks for.
	 */
	public <T> Iterator<T> getMultipleAttributes(String aName)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public int getMultipleAttributesCount(String aName)
	{
		// NOOP
		return 0;
	}

	public Iterator<Boolean> getMultipleBooleans(String aName)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public Iterator<Date> getMultipleDates(String aName)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public Iterator<BigDecimal> getMultipleDecimals(String aName)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public Iterator<Double> getMultipleDoubles(String aName)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public Iterator<Integer> getMultipleIntegers(String aName)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public Iterator<AttributeValue> getMultipleLocalizedAttributes(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public int getMultipleLocalizedAttributesCount(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return 0;
	}

	public Iterator<Boolean> getMultipleLocalizedBooleans(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public Iterator<Date> getMultipleLocalizedDates(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public Iterator<BigDecimal> getMultipleLocalizedDecimals(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public Iterator<Double> getMultipleLocalizedDoubles(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public Iterator<Integer> getMultipleLocalizedIntegers(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public Iterator<Long> getMultipleLocalizedLongs(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.attribute.AttributizedObject#getMultipleLocalizedStrings(java.lang.String, com.cyrinor.beehive.core.capi.localization.LocaleInformation)
	 */
	@Override
	public Iterator<String> getMultipleLocalizedStrings(String aName, LocaleInformation aLocale)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public Iterator<Long> getMultipleLongs(String aName)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.attribute.dictionaryattributes.DictionaryAttributizedObject#getMultipleStrings(java.lang.String)
	 */
	@Override
	public Iterator<String> getMultipleStrings(String aName)
	{
		// NOOP
		return Collections.emptyIterator();
	}

	public PersistentObject getObject(String aName)
	{
		// NOOP
		return null;
	}

	public Quantity getQuantity(String aName)
	{
		// NOOP
		return null;
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.attribute.dictionaryattributes.DictionaryAttributizedObject#getString(java.lang.String)
	 */
	@Override
	public String getString(String aName)
	{
		// NOOP
		return null;
	}

	public String getText(String aName)
	{
		// NOOP
		return null;
	}

	public boolean isAttributeLocalized(String anAttributeName) throws FinderException
	{
		// NOOP
		return false;
	}

	public Iterator<AttributeValue> createCustomAttributesIterator()
	{
		// NOOP
		return Collections.emptyIterator();
	}

	/**
	 * Position is reported as null and nullable, which matches the constant -1 from getPosition;
	 * setPositionNull and setPosition store nothing.
	 */
	public boolean isPositionNull()
	{
		// NOOP
		return true;
	}

	public void setPositionNull()
	{
		// NOOP
	}

	public boolean isPositionNullable()
	{
		// NOOP
		return true;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getSlotDefinition()
	 */
	@Override
	public SlotDefinition getSlotDefinition()
	{
		// The lookup is keyed only by the override's qualified definition name, so it runs whether
		// the override targets a slot or a placeholder, and it returns whatever the repository
		// holds for that name.
		return pmr.getSlotDefinition(getDefinitionQualifiedName());
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#isMapped()
	 */
	@Override
	public boolean isMapped()
	{
		// Unconditional, so isMapped(Domain) reduces to a check of the domain.
		return true;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#isMapped(com.cyrinor.beehive.core.capi.domain.Domain)
	 */
	@Override
	public boolean isMapped(Domain domain)
	{
		// Matches when the given domain's UUID equals the delegate's domain ID; domain must be
		// non-null because its UUID is dereferenced first.
		if(domain.getUUID().equals(getDomainID()))
		{
			return isMapped();
		}
		return false;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#isMappedToOverridingPlaceholder(com.cyrinor.beehive.core.capi.domain.Domain)
	 */
	@Override
	public boolean isMappedToOverridingPlaceholder(Domain domain)
	{
		if(domain.getUUID().equals(getDomainID()))
		{
			// Inside the owning domain, the target counts as overriding only when the delegate's
			// target placeholder is an OverridingPageletPlaceholderPO, meaning this override
			// points at another overriding placeholder.
			AbstractPlaceholderPO plh = po.getTargetPlaceholderPO();
			return plh != null && plh instanceof OverridingPageletPlaceholderPO;
		}
		// Any other domain yields false, which getTargetSlot(Domain) reads as leave to return the
		// delegate's slot.
		return false;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#isMappedToSlot()
	 */
	@Override
	public boolean isMappedToSlot()
	{
		// Only the slot reference is checked; a placeholder target does not count here.
		SlotPO slot = po.getTargetSlotPO();
		return slot != null;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#isMappedToParentPlaceholder()
	 */
	@Override
	public boolean isMappedToParentPlaceholder()
	{
		// This check and the two below return false when there is no target placeholder, so for a
		// slot-only target all three are false.
		AbstractPlaceholderPO plh = po.getTargetPlaceholderPO();
		return plh != null && plh instanceof ParentPageletPlaceholderPO;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#isMappedToAssignmentPlaceholder()
	 */
	@Override
	public boolean isMappedToAssignmentPlaceholder()
	{
		AbstractPlaceholderPO plh = po.getTargetPlaceholderPO();
		return plh != null && plh instanceof PageletPlaceholderAssignmentPlaceholderPO;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#isMappedToSlotPlaceholder()
	 */
	@Override
	public boolean isMappedToSlotPlaceholder()
	{
		AbstractPlaceholderPO plh = po.getTargetPlaceholderPO();
		return plh != null && plh instanceof SlotPageletAssignmentPlaceholderPO;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getDefinitionQualifiedName()
	 */
	@Override
	public String getDefinitionQualifiedName()
	{
		return po.getDefinitionQualifiedName();
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getResourceSetId()
	 */
	@Override
	public String getResourceSetId()
	{
		return po.getResourceSetId();
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getId()
	 */
	@Override
	public String getId()
	{
		return po.getId();
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getDisplayName()
	 */
	@Override
	public String getDisplayName()
	{
		// A null locale makes the overload read the lead locale entry first.
		return getDisplayName(null);
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getDisplayName(com.cyrinor.beehive.core.capi.localization.LocaleInformation)
	 */
	@Override
	public String getDisplayName(LocaleInformation aLocale)
	{
		String ret;
		LocalizableString ls;
		
		// The slot branch takes precedence: if the delegate has both a target slot and a target
		// placeholder, the text comes from the slot definition and the placeholder is not
		// consulted.
		if(getTargetSlot() != null)
		{
			// The definition is fetched by this override's qualified name, not from the target
			// slot object itself.
			NameableElement el = pmr.getSlotDefinition(getDefinitionQualifiedName());
			ls = el.getDisplayName();
			
			if(ls == null)
			{
				// A missing localizable display name ends the lookup with null; the placeholder
				// branch is not tried.
				return null;
			}
			else
			{
				// Example: if the requested locale has no entry, ret is null and the lead locale
				// entry is returned instead; with a null locale, the lead locale is read twice and
				// the result may still be null.
				ret = aLocale != null ? ls.get(aLocale.getLocaleID()) : ls.get(leadLocale);
				
				if(ret == null)
				{
					return ls.get(leadLocale);
				}
				else
				{
					return ret;
				}
			}
		}
		else if(po.getTargetPlaceholderPO() != null)
		{
			// target placeholder is mapped
			PlaceholderDefinition pd = po.getTargetPlaceholderPO().getTargetPlaceholderDefinition();
			// When the target is an OverridingPageletPlaceholderPO, getTargetPlaceholderDefinition
			// builds another instance of this mapper over that placeholder's own
			// OverrideDefinitionPO, so the lookup walks down the chain of overrides, one mapper
			// per link, passing the caller's locale on unchanged.
			return pd.getDisplayName(aLocale);
		}
		
		// With neither a slot nor a placeholder target, there is no source for the text.
		return null;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#setDisplayName(java.lang.String, com.cyrinor.beehive.core.capi.localization.LocaleInformation)
	 */
	@Override
	public void setDisplayName(String aDisplayName, LocaleInformation aLocale)
	{
		// NOOP
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getDescription()
	 */
	@Override
	public String getDescription()
	{
		// Same resolution as getDisplayName, but it reads the slot definition's description
		// instead of its display name.
		return getDescription(null);
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getDescription(com.cyrinor.beehive.core.capi.localization.LocaleInformation)
	 */
	@Override
	public String getDescription(LocaleInformation aLocale)
	{
		String ret;
		LocalizableString ls;
		
		if(getTargetSlot() != null)
		{
			DescribableElement el = pmr.getSlotDefinition(getDefinitionQualifiedName());
			ls = el.getDescription();
			
			if(ls == null)
			{
				return null;
			}
			else
			{
				// Same fallback as in getDisplayName: the requested locale first, then the lead
				// locale.
				ret = aLocale != null ? ls.get(aLocale.getLocaleID()) : ls.get(leadLocale);
				
				if(ret == null)
				{
					return ls.get(leadLocale);
				}
				else
				{
					return ret;
				}
			}
		}
		else if(po.getTargetPlaceholderPO() != null)
		{
			// target placeholder is mapped
			PlaceholderDefinition pd = po.getTargetPlaceholderPO().getTargetPlaceholderDefinition();
			// Delegates with the caller's locale, so a chain of overriding placeholders is
			// followed here as well.
			return pd.getDescription(aLocale);
		}
	
		return null;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#setDescription(java.lang.String, com.cyrinor.beehive.core.capi.localization.LocaleInformation)
	 */
	@Override
	public void setDescription(String aDescription, LocaleInformation aLocale)
	{
		// NOOP
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getPosition()
	 */
	@Override
	public double getPosition()
	{
		// Constant -1 regardless of setPosition, which stores nothing.
		return -1d;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#setPosition(double)
	 */
	@Override
	public void setPosition(double aValue)
	{
		// NOOP
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getTargetPlaceholder(com.cyrinor.beehive.core.capi.domain.Domain)
	 */
	@Override
	public Placeholder getTargetPlaceholder(Domain domain)
	{
		// NOOP
		return null;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getTemplate()
	 */
	@Override
	public Pagelet getTemplate()
	{
		// The override definition's owning pagelet PO is returned directly as the Pagelet.
		return po.getOwningPageletPO();
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getTargetSlot()
	 */
	@Override
	public Slot getTargetSlot()
	{
		// Read straight from the delegate; getDisplayName and getDescription use this result to
		// choose the slot branch.
		return po.getTargetSlotPO();
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#setTargetSlot(com.cyrinor.component.pmc.capi.pagelet.Slot)
	 */
	@Override
	public void setTargetSlot(Slot targetSlot)
	{
		// Takes a SlotPO or null; any other Slot implementation throws ClassCastException at the
		// cast.
		po.setTargetSlotPO((SlotPO) targetSlot);
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getTargetPlaceholder()
	 */
	@Override
	public NoneOverridingPlaceholder getTargetPlaceholder()
	{
		// A null target returns null; a target that is not a NoneOverridingPlaceholder throws
		// ClassCastException.
		return (NoneOverridingPlaceholder) po.getTargetPlaceholderPO();
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#setTargetPlaceholder(com.cyrinor.component.pmc.capi.pagelet.Placeholder)
	 */
	@Override
	public void setTargetPlaceholder(Placeholder targetPlaceholder)
	{
		// Takes an AbstractPlaceholderPO or null and stores it on the delegate; the domain-taking
		// overload below stores nothing.
		po.setTargetPlaceholderPO((AbstractPlaceholderPO) targetPlaceholder);
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#setTargetPlaceholder(com.cyrinor.component.pmc.capi.pagelet.Placeholder, com.cyrinor.beehive.core.capi.domain.Domain)
	 */
	@Override
	public void setTargetPlaceholder(Placeholder placeholder, Domain domain)
	{
		// NOOP
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.pagelet.Placeholder#getTargetSlot(com.cyrinor.beehive.core.capi.domain.Domain)
	 */
	@Override
	public Slot getTargetSlot(Domain domain)
	{
		// Example: in the owning domain, with an OverridingPageletPlaceholderPO as target, the
		// result is null; in any other domain, or with another kind of target, the delegate's
		// getTargetSlot() result is returned.
		return isMappedToOverridingPlaceholder(domain) ? null : po.getTargetSlot();
	}
}
