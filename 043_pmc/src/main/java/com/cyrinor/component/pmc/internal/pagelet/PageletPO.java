package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.assignment.ValidityPeriod;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletView;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletViewProvider;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintPO;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.NoneOverridingPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPO;
import com.cyrinor.platform.objectgraph.capi.ObjectGraph;

import java.util.Collection;
import java.util.Iterator;
import java.util.SortedSet;

/**
 * Persistent pagelet or pagelet template. Slots are read from the top of the parentUUID chain, and
 * child lists are narrowed by domain sharing paths or by the template flag.
 */
public class PageletPO
    extends ConfigurationParameterCtnrPO
    implements Pagelet, ValidityPeriod
{
    public static AttributeDescription validToAttribute;

    public static AttributeDescription validFromAttribute;

    public static AttributeDescription onlineFlagAttribute;

    public static AttributeDescription authorIDAttribute;

    public static AttributeDescription pageFlagAttribute;

    public static AttributeDescription templateFlagAttribute;

    public static AttributeDescription idAttribute;

    public static AttributeDescription parentUUIDAttribute;

    public static RelationDescription childPOsRelation;

    public static RelationDescription parentPORelation;

    public static RelationDescription pageletAssignmentPOsRelation;

    public static RelationDescription subSlotPOsRelation;

    public static RelationDescription parentSlotPageletAssignmentPOsRelation;

    public static RelationDescription pageletConstraintPOsRelation;

    public static RelationDescription placeholderDefinitionPOsRelation;

    public static RelationDescription overrideDefinitionPOsRelation;

    public static RelationDescription placeholderPOsRelation;

    public static RelationDescription overridingPlaceholderPOsRelation;

    public static RelationDescription pageletUserGroupAssignmentPOsRelation;

    public static RelationDescription attributeValuePOsRelation;

    /**
     * Standard constructor used to instantiate a PageletPO object in the context of a given ObjectFactory using a
     * PageletPO
     *
     * @param factory
     *            ORMObjectFactory is the object factory this object belongs to
     *
     * @param objectKey
     *            PageletPOKey is the primary key used to identify a unique persistent PageletPO
     */
    public PageletPO( ORMObjectFactory factory, PageletPOKey objectKey )
    {
        // The key identifies the persistent row. Attribute reads and writes below go through the
        // ORM layer via the static descriptions.
        super(factory, objectKey);
    }

    @Override
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Reloads the PageletPO from the database.
     *
     * @see #refresh()
     * 
     * @deprecated use {@link #refresh()} instead
     */
    @Override
    @Deprecated
    public void load()
    {
        this.refresh();
    }

    /** Method called if object is changed. */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.util.Date getValidTo()
    {
        // Returns null when no end date is stored. getValidToNull reports the same case.
        return (java.util.Date)getAttributeValue(validToAttribute);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValidTo( java.util.Date aValue )
    {
        // onChange runs only when setAttributeValue returns true. A false return leaves change
        // handling untouched.
        if( setAttributeValue(validToAttribute, aValue) )
        {
            this.onChange();
        }
    }

    /** Returns whether this field has the null value or not. */
    @Override
    public boolean getValidToNull()
    {
        return getAttributeValue(validToAttribute) == null;
    }

    /** Set this field to the null value. */
    @Override
    public void setValidToNull( boolean aFlag )
    {
        // The flag argument is not read. Any call stores null.
        if( setAttributeValue(validToAttribute, null) )
        {
            this.onChange();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.util.Date getValidFrom()
    {
        return (java.util.Date)getAttributeValue(validFromAttribute);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValidFrom( java.util.Date aValue )
    {
        if( setAttributeValue(validFromAttribute, aValue) )
        {
            this.onChange();
        }
    }

    /** Returns whether this field has the null value or not. */
    @Override
    public boolean getValidFromNull()
    {
        return getAttributeValue(validFromAttribute) == null;
    }

    /** Set this field to the null value. */
    @Override
    public void setValidFromNull( boolean aFlag )
    {
        // The flag argument is not read. Any call stores null.
        if( setAttributeValue(validFromAttribute, null) )
        {
            this.onChange();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOnline()
    {
        Boolean aValue = (Boolean)getAttributeValue(onlineFlagAttribute);
        // A null stored flag reads as offline.
        return aValue != null ? aValue.booleanValue() : false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnline( boolean aFlag )
    {
        if( setAttributeValue(onlineFlagAttribute, Boolean.valueOf(aFlag)) )
        {
            this.onChange();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDisplayName()
    {
        return getString("displayName");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDisplayName( LocaleInformation aLocale )
    {
        return getLocalizedString("displayName", aLocale);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDisplayName( String aDisplayName, LocaleInformation aLocale )
    {
        // There is no change check here, so onChange runs even when the same text is stored again.
        putLocalizedString("displayName", aDisplayName, aLocale);
        this.onChange();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription()
    {
        return getString("description");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription( LocaleInformation aLocale )
    {
        return getLocalizedString("description", aLocale);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDescription( String aDescription, LocaleInformation aLocale )
    {
        // There is no change check here, so onChange runs even when the same text is stored again.
        putLocalizedString("description", aDescription, aLocale);
        this.onChange();
    }

    /**
     * Returns the value of the authorID attribute.
     *
     * @return String the authorID attribute value
     */
    public String getAuthorID()
    {
        String aValue = (String)getAttributeValue(authorIDAttribute);
        // A null author ID reads as "". getAuthor relies on this and treats "" as no author.
        return aValue != null ? aValue : "";
    }

    /**
     * Sets a new value to the authorID attribute.
     *
     * @param aValue
     *            String the new attribute value
     */
    public void setAuthorID( String aValue )
    {
        if( setAttributeValue(authorIDAttribute, aValue) )
        {
            this.onChange();
        }
    }

    /**
     * Returns whether the attribute is null or not.
     *
     * @return boolean true if attribute is null
     */
    public boolean getAuthorIDNull()
    {
        return getAttributeValue(authorIDAttribute) == null;
    }

    /**
     * Set the attribute to null.
     *
     * @param aFlag
     *            is a dummy parameter
     */
    public void setAuthorIDNull( boolean aFlag )
    {
        if( setAttributeValue(authorIDAttribute, null) )
        {
            this.onChange();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPage()
    {
        Boolean aValue = (Boolean)getAttributeValue(pageFlagAttribute);
        // A null stored flag reads as not a page.
        return aValue != null ? aValue.booleanValue() : false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTemplate()
    {
        Boolean aValue = (Boolean)getAttributeValue(templateFlagAttribute);
        // A null stored flag reads as not a template. TemplatePredicate.PAGELET therefore also
        // matches pagelets with no flag set.
        return aValue != null ? aValue.booleanValue() : false;
    }

    /**
     * Returns the value of the ID attribute.
     *
     * @return String the ID attribute value
     */
    @Override
    public String getId()
    {
        String aValue = (String)getAttributeValue(idAttribute);
        // A null ID reads as "". toString prints that empty value.
        return aValue != null ? aValue : "";
    }

    /**
     * Returns the value of the parentUUID attribute.
     *
     * @return String the parentUUID attribute value
     */
    public String getParentUUID()
    {
        String aValue = (String)getAttributeValue(parentUUIDAttribute);
        // A null parentUUID reads as "". Use getParentUUIDNull, not an empty check on this value,
        // to test for a parent, as hasParent does.
        return aValue != null ? aValue : "";
    }

    /**
     * Returns whether the attribute is null or not.
     *
     * @return boolean true if attribute is null
     */
    public boolean getParentUUIDNull()
    {
        return getAttributeValue(parentUUIDAttribute) == null;
    }

    /**
     * Returns the collection of PageletPO objects related to this object over relation childPOsRelation.
     *
     * @return Collection<PageletPO> the collection of related PageletPO objects
     */
    public Collection<PageletPO> getChildPOs()
    {
        return getRelatedObjects(childPOsRelation);
    }

    /**
     * Returns the PageletPO objects related to this object over relation childPOsRelation that belong to the
     * sharing path of the given domain.
     *
     * @return Collection<PageletPO> the filtered collection of related PageletPO objects
     */
    public Collection<PageletPO> getChildPOs( Domain domain )
    {
        // This is a live filtered view. Each iteration or size() call re-reads getChildPOs and
        // re-tests every element against the sharing path resolved when the predicate was built.
        return Collections2.filter(getChildPOs(), DomainPredicate.valueOf(domain));
    }

    /**
     * Tests whether the referenced object is element of this collection.
     *
     * @param anElement
     *            PageletPO the element to be tested for containment
     *
     * @return boolean true if the element is related
     */
    public boolean isInChildPOs( PageletPO anElement )
    {
        return getChildPOs().contains(anElement);
    }

    /**
     * Returns the number of currently related PageletPO objects.
     *
     * @return int the size of the collection
     */
    public int getChildPOsCount()
    {
        return getChildPOs().size();
    }

    /**
     * Returns an iterator for the given collection of objects.
     *
     * @return Iterator<PageletPO>
     */
    public Iterator<PageletPO> createChildPOsIterator()
    {
        return getChildPOs().iterator();
    }

    /**
     *
     * @param instance
     *            PageletPO parameter to add
     */
    public void addToChildPOs( PageletPO instance )
    {
        if( instance == null )
        {
            // Fails fast before the relation is touched. The ORM call is never reached with null.
            throw new NullPointerException("PageletPO parameter is null.");
        }
        addToRelatedObjects(childPOsRelation, instance);
    }

    /**
     *
     * @param instance
     *            PageletPO parameter to remove
     */
    public void removeFromChildPOs( PageletPO instance )
    {
        if( instance == null )
        {
            // Fails fast before the relation is touched. The ORM call is never reached with null.
            throw new NullPointerException("PageletPO parameter is null.");
        }
        removeFromRelatedObjects(childPOsRelation, instance);
    }

    /**
     * Returns the related PageletPO object related to this object over the parentPORelation relation.
     *
     * @return PageletPO the related PageletPO object
     */
    public PageletPO getParentPO()
    {
        return (PageletPO)getRelatedObject(parentPORelation);
    }

    /**
     * Sets a new relation from this object to the specified instance of PageletPO. If there is a previous
     * relation it is replaced by this one.
     *
     * @param instance
     *            PageletPO object to be related
     */
    public void setParentPO( PageletPO instance )
    {
        setRelatedObject(parentPORelation, instance);
    }

    /**
     * Returns the collection of AbstractPageletAssignmentPO objects related to this object over relation
     * pageletAssignmentPOsRelation.
     *
     * @return Collection<AbstractPageletAssignmentPO> the collection of related AbstractPageletAssignmentPO objects
     */
    public Collection<AbstractPageletAssignmentPO> getPageletAssignmentPOs()
    {
        return getRelatedObjects(pageletAssignmentPOsRelation);
    }

    /**
     * Returns the AbstractPageletAssignmentPO objects related to this object over relation
     * pageletAssignmentPOsRelation, filtered by the given domain.
     *
     * @return Collection<AbstractPageletAssignmentPO> the filtered collection of related AbstractPageletAssignmentPO
     *         objects
     */
    public Collection<AbstractPageletAssignmentPO> getPageletAssignmentPOs( Domain domain )
    {
        // This is the core DomainPredicate class, not the nested one below. It tests assignments,
        // while the nested class tests pagelets against a sharing path.
        Predicate<AbstractPageletAssignmentPO> predicate = new com.cyrinor.beehive.core.capi.util.DomainPredicate(
                        domain);
        // This is a live view, so the predicate is evaluated on every traversal.
        return Collections2.filter(getPageletAssignmentPOs(), predicate);
    }

    /**
     * Tests whether the referenced object is element of this collection.
     *
     * @param anElement
     *            AbstractPageletAssignmentPO the element to be tested for containment
     *
     * @return boolean true if the element is related
     */
    public boolean isInPageletAssignmentPOs( AbstractPageletAssignmentPO anElement )
    {
        return getPageletAssignmentPOs().contains(anElement);
    }

    /**
     * Returns the number of currently related AbstractPageletAssignmentPO objects.
     *
     * @return int the size of the collection
     */
    public int getPageletAssignmentPOsCount()
    {
        return getPageletAssignmentPOs().size();
    }

    /**
     * Returns an iterator for the given collection of objects.
     *
     * @return Iterator<AbstractPageletAssignmentPO>
     */
    public Iterator<AbstractPageletAssignmentPO> createPageletAssignmentPOsIterator()
    {
        return getPageletAssignmentPOs().iterator();
    }

    /**
     * Sub-slots are stored only on the root of a parent chain. A pagelet with a parentUUID
     * recurses to its parent, so templates and the pagelets derived from them share one slot set.
     */
    public Collection<SlotPO> getSubSlotPOs()
    {
        // hasParent checks the parentUUID attribute. The cast assumes getParent returns a
        // PageletPO whenever that attribute is set.
        if( hasParent() )
        {
            return ((PageletPO)getParent()).getSubSlotPOs();
        }

        // Only a pagelet without a parent reads its own relation.
        return getRelatedObjects(subSlotPOsRelation);

    }

    public boolean isInSubSlotPOs( SlotPO anElement )
    {
        return getSubSlotPOs().contains(anElement);
    }

    public int getSubSlotPOsCount()
    {
        return getSubSlotPOs().size();
    }

    public Iterator<SlotPO> createSubSlotPOsIterator()
    {
        return getSubSlotPOs().iterator();
    }

    @Override
    public boolean isInSubSlots( Slot anElement )
    {
        // Throws ClassCastException for any Slot that is not a SlotPO.
        return isInSubSlotPOs((SlotPO)anElement);
    }

    @Override
    public int getSubSlotsCount()
    {
        return getSubSlotPOsCount();
    }

    @Override
    public Iterator<Slot> createSubSlotsIterator()
    {
        // The cast goes through the raw type because Iterator<SlotPO> is not a subtype of
        // Iterator<Slot>. It is unchecked, and the elements are used as Slot.
        return (Iterator<Slot>)(Iterator)createSubSlotPOsIterator();
    }

    /**
     * Returns the collection of SlotPageletAssignmentPO objects related to this object over relation
     * parentSlotPageletAssignmentPOsRelation.
     *
     * @return Collection<SlotPageletAssignmentPO> the collection of related SlotPageletAssignmentPO objects
     */
    public Collection<SlotPageletAssignmentPO> getParentSlotPageletAssignmentPOs()
    {
        return getRelatedObjects(parentSlotPageletAssignmentPOsRelation);
    }

    /**
     * Tests whether the referenced object is element of this collection.
     *
     * @param anElement
     *            SlotPageletAssignmentPO the element to be tested for containment
     *
     * @return boolean true if the element is related
     */
    public boolean isInParentSlotPageletAssignmentPOs( SlotPageletAssignmentPO anElement )
    {
        return getParentSlotPageletAssignmentPOs().contains(anElement);
    }

    /**
     * Returns the number of currently related SlotPageletAssignmentPO objects.
     *
     * @return int the size of the collection
     */
    public int getParentSlotPageletAssignmentPOsCount()
    {
        return getParentSlotPageletAssignmentPOs().size();
    }

    /**
     * Returns an iterator for the given collection of objects.
     *
     * @return Iterator<SlotPageletAssignmentPO>
     */
    public Iterator<SlotPageletAssignmentPO> createParentSlotPageletAssignmentPOsIterator()
    {
        return getParentSlotPageletAssignmentPOs().iterator();
    }

    @Override
    public boolean isInParentSlotPageletAssignments( SlotPageletAssignment anElement )
    {
        // Throws ClassCastException for any assignment that is not a SlotPageletAssignmentPO.
        return isInParentSlotPageletAssignmentPOs((SlotPageletAssignmentPO)anElement);
    }

    @Override
    public int getParentSlotPageletAssignmentsCount()
    {
        return getParentSlotPageletAssignmentPOsCount();
    }

    @Override
    public Iterator<SlotPageletAssignment> createParentSlotPageletAssignmentsIterator()
    {
        // The cast goes through the raw type because generic iterators are invariant. It is
        // unchecked.
        return (Iterator<SlotPageletAssignment>)(Iterator)createParentSlotPageletAssignmentPOsIterator();
    }

    /**
     * Returns the collection of PageletConstraintPO objects related to this object over relation
     * pageletConstraintPOsRelation.
     *
     * @return Collection<PageletConstraintPO> the collection of related PageletConstraintPO objects
     */
    public Collection<PageletConstraintPO> getPageletConstraintPOs()
    {
        return getRelatedObjects(pageletConstraintPOsRelation);
    }

    /**
     * Tests whether the referenced object is element of this collection.
     *
     * @param anElement
     *            PageletConstraintPO the element to be tested for containment
     *
     * @return boolean true if the element is related
     */
    public boolean isInPageletConstraintPOs( PageletConstraintPO anElement )
    {
        return getPageletConstraintPOs().contains(anElement);
    }

    /**
     * Returns the number of currently related PageletConstraintPO objects.
     *
     * @return int the size of the collection
     */
    public int getPageletConstraintPOsCount()
    {
        return getPageletConstraintPOs().size();
    }

    /**
     * Returns an iterator for the given collection of objects.
     *
     * @return Iterator<PageletConstraintPO>
     */
    public Iterator<PageletConstraintPO> createPageletConstraintPOsIterator()
    {
        return getPageletConstraintPOs().iterator();
    }

    /**
     * Returns the collection of PlaceholderDefinitionPO objects related to this object over relation
     * placeholderDefinitionPOsRelation.
     *
     * @return Collection<PlaceholderDefinitionPO> the collection of related PlaceholderDefinitionPO objects
     */
    public Collection<PlaceholderDefinitionPO> getPlaceholderDefinitionPOs()
    {
        return getRelatedObjects(placeholderDefinitionPOsRelation);
    }

    /**
     * Tests whether the referenced object is element of this collection.
     *
     * @param anElement
     *            PlaceholderDefinitionPO the element to be tested for containment
     *
     * @return boolean true if the element is related
     */
    public boolean isInPlaceholderDefinitionPOs( PlaceholderDefinitionPO anElement )
    {
        return getPlaceholderDefinitionPOs().contains(anElement);
    }

    /**
     * Returns the number of currently related PlaceholderDefinitionPO objects.
     *
     * @return int the size of the collection
     */
    public int getPlaceholderDefinitionPOsCount()
    {
        return getPlaceholderDefinitionPOs().size();
    }

    /**
     * Returns an iterator for the given collection of objects.
     *
     * @return Iterator<PlaceholderDefinitionPO>
     */
    public Iterator<PlaceholderDefinitionPO> createPlaceholderDefinitionPOsIterator()
    {
        return getPlaceholderDefinitionPOs().iterator();
    }

    @Override
    public boolean isInPlaceholderDefinitions( PlaceholderDefinition anElement )
    {
        // Throws ClassCastException for any definition that is not a PlaceholderDefinitionPO.
        return isInPlaceholderDefinitionPOs((PlaceholderDefinitionPO)anElement);
    }

    @Override
    public int getPlaceholderDefinitionsCount()
    {
        return getPlaceholderDefinitionPOsCount();
    }

    @Override
    public Iterator<PlaceholderDefinition> createPlaceholderDefinitionsIterator()
    {
        // The cast goes through the raw type because generic iterators are invariant. It is
        // unchecked.
        return (Iterator<PlaceholderDefinition>)(Iterator)createPlaceholderDefinitionPOsIterator();
    }

    /**
     * Returns the collection of OverrideDefinitionPO objects related to this object over relation
     * overrideDefinitionPOsRelation.
     *
     * @return Collection<OverrideDefinitionPO> the collection of related OverrideDefinitionPO objects
     */
    public Collection<OverrideDefinitionPO> getOverrideDefinitionPOs()
    {
        return getRelatedObjects(overrideDefinitionPOsRelation);
    }

    /**
     * Tests whether the referenced object is element of this collection.
     *
     * @param anElement
     *            OverrideDefinitionPO the element to be tested for containment
     *
     * @return boolean true if the element is related
     */
    public boolean isInOverrideDefinitionPOs( OverrideDefinitionPO anElement )
    {
        return getOverrideDefinitionPOs().contains(anElement);
    }

    /**
     * Returns the number of currently related OverrideDefinitionPO objects.
     *
     * @return int the size of the collection
     */
    public int getOverrideDefinitionPOsCount()
    {
        return getOverrideDefinitionPOs().size();
    }

    /**
     * Returns an iterator for the given collection of objects.
     *
     * @return Iterator<OverrideDefinitionPO>
     */
    public Iterator<OverrideDefinitionPO> createOverrideDefinitionPOsIterator()
    {
        return getOverrideDefinitionPOs().iterator();
    }

    /**
     * Returns the collection of NoneOverridingPlaceholderPO objects related to this object over relation
     * placeholderPOsRelation.
     *
     * @return Collection<NoneOverridingPlaceholderPO> the collection of related NoneOverridingPlaceholderPO objects
     */
    public Collection<NoneOverridingPlaceholderPO> getPlaceholderPOs()
    {
        return getRelatedObjects(placeholderPOsRelation);
    }

    /**
     * Tests whether the referenced object is element of this collection.
     *
     * @param anElement
     *            NoneOverridingPlaceholderPO the element to be tested for containment
     *
     * @return boolean true if the element is related
     */
    public boolean isInPlaceholderPOs( NoneOverridingPlaceholderPO anElement )
    {
        return getPlaceholderPOs().contains(anElement);
    }

    /**
     * Returns the number of currently related NoneOverridingPlaceholderPO objects.
     *
     * @return int the size of the collection
     */
    public int getPlaceholderPOsCount()
    {
        return getPlaceholderPOs().size();
    }

    /**
     * Returns an iterator for the given collection of objects.
     *
     * @return Iterator<NoneOverridingPlaceholderPO>
     */
    public Iterator<NoneOverridingPlaceholderPO> createPlaceholderPOsIterator()
    {
        return getPlaceholderPOs().iterator();
    }

    @Override
    public boolean isInNoneOverridingPlaceholders( Placeholder anElement )
    {
        // Throws ClassCastException unless the placeholder is a NoneOverridingPlaceholderPO.
        return isInPlaceholderPOs((NoneOverridingPlaceholderPO)anElement);
    }

    @Override
    public int getNoneOverridingPlaceholdersCount()
    {
        return getPlaceholderPOsCount();
    }

    @Override
    public Iterator<Placeholder> createNoneOverridingPlaceholdersIterator()
    {
        // The cast goes through the raw type because generic iterators are invariant. It is
        // unchecked.
        return (Iterator<Placeholder>)(Iterator)createPlaceholderPOsIterator();
    }

    /**
     * Returns the collection of OverridingPageletPlaceholderPO objects related to this object over relation
     * overridingPlaceholderPOsRelation.
     *
     * @return Collection<OverridingPageletPlaceholderPO> the collection of related OverridingPageletPlaceholderPO
     *         objects
     */
    public Collection<OverridingPageletPlaceholderPO> getOverridingPlaceholderPOs()
    {
        return getRelatedObjects(overridingPlaceholderPOsRelation);
    }

    /**
     * Tests whether the referenced object is element of this collection.
     *
     * @param anElement
     *            OverridingPageletPlaceholderPO the element to be tested for containment
     *
     * @return boolean true if the element is related
     */
    public boolean isInOverridingPlaceholderPOs( OverridingPageletPlaceholderPO anElement )
    {
        return getOverridingPlaceholderPOs().contains(anElement);
    }

    /**
     * Returns the number of currently related OverridingPageletPlaceholderPO objects.
     *
     * @return int the size of the collection
     */
    public int getOverridingPlaceholderPOsCount()
    {
        return getOverridingPlaceholderPOs().size();
    }

    /**
     * Returns an iterator for the given collection of objects.
     *
     * @return Iterator<OverridingPageletPlaceholderPO>
     */
    public Iterator<OverridingPageletPlaceholderPO> createOverridingPlaceholderPOsIterator()
    {
        return getOverridingPlaceholderPOs().iterator();
    }

    @Override
    public boolean isInOverridingPlaceholders( Placeholder anElement )
    {
        // Throws ClassCastException unless the placeholder is an OverridingPageletPlaceholderPO.
        return isInOverridingPlaceholderPOs((OverridingPageletPlaceholderPO)anElement);
    }

    @Override
    public int getOverridingPlaceholdersCount()
    {
        return getOverridingPlaceholderPOsCount();
    }

    @Override
    public Iterator<Placeholder> createOverridingPlaceholdersIterator()
    {
        // The cast goes through the raw type because generic iterators are invariant. It is
        // unchecked.
        return (Iterator<Placeholder>)(Iterator)createOverridingPlaceholderPOsIterator();
    }

    /**
     * Returns the collection of PageletUserGroupAssignmentPO objects related to this object over relation
     * pageletUserGroupAssignmentPOsRelation.
     *
     * @return Collection<PageletUserGroupAssignmentPO> the collection of related PageletUserGroupAssignmentPO objects
     */
    public Collection<PageletUserGroupAssignmentPO> getPageletUserGroupAssignmentPOs()
    {
        return getRelatedObjects(pageletUserGroupAssignmentPOsRelation);
    }

    /**
     * Tests whether the referenced object is element of this collection.
     *
     * @param anElement
     *            PageletUserGroupAssignmentPO the element to be tested for containment
     *
     * @return boolean true if the element is related
     */
    public boolean isInPageletUserGroupAssignmentPOs( PageletUserGroupAssignmentPO anElement )
    {
        return getPageletUserGroupAssignmentPOs().contains(anElement);
    }

    /**
     * Returns the number of currently related PageletUserGroupAssignmentPO objects.
     *
     * @return int the size of the collection
     */
    public int getPageletUserGroupAssignmentPOsCount()
    {
        return getPageletUserGroupAssignmentPOs().size();
    }

    /**
     * Returns an iterator for the given collection of objects.
     *
     * @return Iterator<PageletUserGroupAssignmentPO>
     */
    public Iterator<PageletUserGroupAssignmentPO> createPageletUserGroupAssignmentPOsIterator()
    {
        return getPageletUserGroupAssignmentPOs().iterator();
    }

    /**
     * Returns the collection of PageletPOAttributeValuePO objects related to this object over relation
     * attributeValuePOsRelation.
     *
     * @return Collection<PageletPOAttributeValuePO> the collection of related PageletPOAttributeValuePO objects
     */
    public Collection<PageletPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Tests whether the referenced object is element of this collection.
     *
     * @param anElement
     *            PageletPOAttributeValuePO the element to be tested for containment
     *
     * @return boolean true if the element is related
     */
    public boolean isInAttributeValuePOs( PageletPOAttributeValuePO anElement )
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Returns the number of currently related PageletPOAttributeValuePO objects.
     *
     * @return int the size of the collection
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Returns an iterator for the given collection of objects.
     *
     * @return Iterator<PageletPOAttributeValuePO>
     */
    public Iterator<PageletPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    public boolean isInAttributeValues( AttributeValue anElement )
    {
        // Throws ClassCastException for any value that is not a PageletPOAttributeValuePO.
        return isInAttributeValuePOs((PageletPOAttributeValuePO)anElement);
    }

    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {

        // The cast goes through the raw type because generic iterators are invariant. It is
        // unchecked.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }

    /**
     * The definition is not a relation. It is resolved on each call by qualified name through the
     * loader.
     */
    @Override
    public PageletDefinition getPageletDefinition()
    {
        // get name of pagelet definition and lookup definition with pagelet loader
        return PageletLoader.INSTANCE.getPageletDefinition(getDefinitionQualifiedName());
    }

    @Override
    public ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr()
    {
        // Configuration parameters of a pagelet are defined by its pagelet definition.
        return getPageletDefinition();
    }

    @Override
    public Slot getSubSlot( String qualifiedName )
    {
        // Like getSubSlotPOs, the lookup is delegated up the parent chain, so only the root's
        // slots are searched.
        if( hasParent() )
        {
            return getParent().getSubSlot(qualifiedName);
        }
        else
        {
            // This is a linear scan that returns the first slot whose definition name matches
            // exactly. It returns null when none match or when the root has no slots.
            for( SlotPO slot : this.getSubSlotPOs() )
            {
                if( slot.getDefinitionQualifiedName().equals(qualifiedName) )
                {
                    return slot;
                }
            }
            return null;
        }
    }

    @Override
    public User getAuthor()
    {
        // An empty or unset author ID gives null. Otherwise a User is built from the ID alone, and
        // no lookup is done.
        return getAuthorID().equals("") ? null : new User(getAuthorID());
    }

    @Override
    public void setAuthor( User author )
    {
        // A null author throws NullPointerException here. Use setAuthorIDNull to clear the author.
        setAuthorID(author.getID());
    }

    private SlotPageletAssignmentPOFactory slotPageletAssignmentFactory;

    /**
     * The factory is looked up once per instance and cached. The unsynchronized check can look it
     * up more than once under concurrent use, with the same result.
     */
    private SlotPageletAssignmentPOFactory getSlotPageletAssignmentFactory()
    {
        if( slotPageletAssignmentFactory == null )
        {
            slotPageletAssignmentFactory = (SlotPageletAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(
                            SlotPageletAssignmentPO.class);
        }
        return slotPageletAssignmentFactory;
    }

    /**
     * Depth-first search over sub-slots and their assigned sub-pagelets. It returns true when this
     * pagelet or any nested one has the UUID of the given pagelet.
     */
    @Override
    public boolean isInPageletStructure( Pagelet pagelet )
    {
        // Identity is compared by UUID, not equals, so different instances of the same row match.
        // A null pagelet throws here.
        if( this.getUUID().equals(pagelet.getUUID()) )
        {
            return true;
        }
        // Sub-slots come from the root of the parent chain, so a derived pagelet also searches the
        // slot assignments of its root template.
        Iterator<?> i = createSubSlotsIterator();
        while( i.hasNext() )
        {
            Slot slot = (Slot)i.next();
            Iterator<?> j = slot.createSlotSubPageletAssignmentsIterator();
            while( j.hasNext() )
            {
                SlotPageletAssignment subPageletAssignment = (SlotPageletAssignment)j.next();
                // Recursion has no visited set, so a cycle of slot assignments would not
                // terminate.
                if( subPageletAssignment.getSubPagelet().isInPageletStructure(pagelet) )
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Iterator<?> createParentSlotPageletAssignmentsIterator( Domain domain )
    {
        return getParentSlotPageletAssignmentPOs(domain).iterator();
    }

    /**
     * Runs a fresh SQL query on each call instead of using the cached relation. It finds
     * assignments naming this pagelet as sub-pagelet within exactly the given domain, not its
     * sharing path.
     */
    public Collection<SlotPageletAssignmentPO> getParentSlotPageletAssignmentPOs( Domain domain )
    {
        return getSlotPageletAssignmentFactory().getObjectsBySQLWhere("subPageletID=? and domainID=?",
                                                                      new Object[] { this.getUUID(),
                                                                                     domain.getUUID() });
    }

    @Override
    public boolean isActive()
    {
        // Active is the same stored flag as online.
        return isOnline();
    }

    @Override
    public void setActive( boolean active )
    {
        setOnline(active);

    }

    @Override
    public Pagelet getParent()
    {
        return getParentPO();
    }

    @Override
    public boolean hasParent()
    {
        // A parent exists whenever parentUUID is non-null. This does not check that the related
        // PageletPO actually loads.
        return !getParentUUIDNull();
    }

    @Override
    public boolean isParent( Pagelet pagelet )
    {
        // Compares with equals. It returns false when there is no parent, even if the argument is
        // null.
        return hasParent() ? getParent().equals(pagelet) : false;
    }

    /**
     * Selects children by template flag. PAGELET matches false, and a null flag also reads as
     * false. TEMPLATE matches true.
     */
    static class TemplatePredicate
        implements Predicate<Pagelet>
    {
        private final boolean template;

        public static TemplatePredicate PAGELET = new TemplatePredicate(false);

        public static TemplatePredicate TEMPLATE = new TemplatePredicate(true);

        private TemplatePredicate( boolean template )
        {
            this.template = template;
        }

        @Override
        public boolean apply( Pagelet input )
        {
            return input.isTemplate() == template;
        }
    }

    /**
     * Resolves the content sharing path of a domain once, at construction. Pagelets pass when
     * their own domain lies on that path, so a child owned by a domain the given domain shares
     * from is kept.
     */
    static class DomainPredicate
        implements Predicate<Pagelet>
    {

        ContentSharingProvider.Path domains;

        public static DomainPredicate valueOf( Domain domain )
        {
            return new DomainPredicate(domain);
        }

        private DomainPredicate( Domain domain )
        {
            ContentSharingProvider csp = NamingMgr.getProvider(ContentSharingProvider.class);
            // The path is fixed when the predicate is built. Later sharing changes are not seen by
            // views already created with this predicate.
            domains = csp.getSharingPath(domain);
        }

        @Override
        public boolean apply( Pagelet input )
        {
            return domains.contains(input.getDomain());
        }
    }

    @Override
    public Collection<? extends Pagelet> getChildTemplates()
    {
        return Collections2.filter(getChildPOs(), TemplatePredicate.TEMPLATE);
    }

    @Override
    public Collection<? extends Pagelet> getChildTemplates( Domain domain )
    {
        // Both predicates must hold. The domain test runs first and queries the sharing path
        // object for each child.
        return Collections2.filter(getChildPOs(), Predicates.and(DomainPredicate.valueOf(domain),
                                                                 TemplatePredicate.TEMPLATE));
    }

    @Override
    public Collection<? extends Pagelet> getChildPagelets()
    {
        return Collections2.filter(getChildPOs(), TemplatePredicate.PAGELET);
    }

    @Override
    public Collection<? extends Pagelet> getChildPagelets( Domain domain )
    {
        return Collections2.filter(getChildPOs(), Predicates.and(DomainPredicate.valueOf(domain),
                                                                 TemplatePredicate.PAGELET));
    }

    @Override
    public boolean hasChildren()
    {
        // Counts all children regardless of domain or template flag.
        return getChildPOs().size() > 0;
    }

    @Override
    public boolean hasChildren( Domain domain )
    {
        // The filtered view's size() tests every child against the sharing path, so the cost grows
        // with the full child count.
        return Collections2.filter(getChildPOs(), DomainPredicate.valueOf(domain)).size() > 0;
    }

    @Override
    public boolean hasChildTemplates()
    {
        return getChildTemplates().size() > 0;
    }

    @Override
    public boolean hasChildTemplates( Domain domain )
    {
        return getChildTemplates(domain).size() > 0;
    }

    @Override
    public boolean hasChildPagelets()
    {
        return getChildPagelets().size() > 0;
    }

    @Override
    public boolean hasChildPagelets( Domain domain )
    {
        return getChildPagelets(domain).size() > 0;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("PageletPO[ID=");
        builder.append(this.getId());
        builder.append(", domain=");
        // The guard keeps toString usable for an instance whose domain is not set.
        builder.append(this.getDomain() == null ? "null" : this.getDomain().getDomainName());
        builder.append("]");
        return builder.toString();
    }

    @Override
    public Collection<? extends Pagelet> getChildren()
    {
        return getChildPOs();
    }

    @Override
    public Collection<? extends Pagelet> getChildren( Domain domain )
    {
        return getChildPOs(domain);
    }

    /**
     * Maps an assignment to its user group. It is used as a lazy transform, so the user group is
     * fetched again on each traversal.
     */
    enum UserGroupMapper
        implements Function<PageletUserGroupAssignment, UserGroup>
    {
        INSTANCE;

        @Override
        public UserGroup apply( PageletUserGroupAssignment ass )
        {
            return ass.getUserGroup();
        }
    }

    @Override
    public Collection<? extends UserGroup> getUserGroups()
    {
        // This is a live transformed view of the assignment relation. Its size equals the
        // assignment count, and duplicate groups are kept.
        return Collections2.transform(getUserGroupAssignments(), UserGroupMapper.INSTANCE);
    }

    @Override
    public Collection<? extends PageletUserGroupAssignment> getUserGroupAssignments()
    {
        return getPageletUserGroupAssignmentPOs();
    }

    public boolean isInUse()
    {
        // Only a template with at least one child counts as in use. A plain pagelet with children
        // is reported as not in use.
        return isTemplate() ? getChildPOsCount() > 0 : false;
    }

    /**
     * Returns the container parameters are inherited from. For a shared parent that is a
     * domain-specific view, otherwise the parent itself. It returns null without a parent.
     */
    @Override
    public ConfigurationParameterCtnr getParentContainer()
    {
        Pagelet parent = getParent();
        if( parent == null )
        {
            return null;
        }

        // wrap the parent in a view for the first domain of the sharing path before the parent's domain
        ObjectGraph og = NamingMgr.getObjectGraph();
        PageletViewProvider viewProvider = og.getInstance(PageletViewProvider.class);
        ContentSharingHelperProvider sharingHelperProvider = og.getInstance(ContentSharingHelperProvider.class);
        ContentSharingHelper csh = sharingHelperProvider.get();

        // headSet holds the domains sorted before the parent's domain, excluding it. For example,
        // with a sorted path A, B, C and the parent in C, the set is A, B and the view is built
        // for A.
        SortedSet<Domain> masterToAppPath = csh.getDomainsAsSet().headSet(parent.getDomain());
        // When the parent's domain is first in the path, nothing lies before it and the plain
        // parent is returned.
        if( !masterToAppPath.isEmpty() )
        {
            PageletView view = viewProvider.wrap(parent, masterToAppPath.first());
            // The view is used only when it reports sharing. Otherwise callers get the unwrapped
            // parent.
            return view.isShared() ? view : parent;
        }

        return parent;
    }

    /**
     * Highest position among placeholder definitions of this pagelet in the given domain. The rows
     * are linked by their templateID column.
     */
    @Override
    public double getPlaceholderDefinitionsMaxPosition( Domain domain )
    {
        PositionableHelper<Pagelet, PlaceholderDefinitionPO> pHelper = null;
        final String columnName = PlaceholderDefinitionPO.templateIDAttribute.getColumnName();
        
        pHelper = PositionableHelper.newInstance(Pagelet.class, PlaceholderDefinitionPO.class, columnName);

        return pHelper.getMaxPosition(this, domain);
    }

    @Override
    public double getPlaceholderDefinitionsMaxPosition()
    {
        // Uses this pagelet's own domain.
        return getPlaceholderDefinitionsMaxPosition(getDomain());
    }
}
