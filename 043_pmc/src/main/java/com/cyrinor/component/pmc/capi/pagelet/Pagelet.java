package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.util.Describable;
import com.cyrinor.beehive.core.capi.util.Nameable;
import com.cyrinor.component.foundation.capi.assignment.ValidityPeriod;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * A Pagelet.
 * <p>
 * This configurable class is the basis for all pagelets and pagelet specific behavior. Pagelets are
 * primarily consisting of configuration parameters, which are defined by and linked to the pagelet
 * definition.
 */
public interface Pagelet extends ConfigurationParameterCtnr, ValidityPeriod, Nameable, Describable
{

    /**
     * Returns the maximum position of placeholderDefinitions with the current domain and the inherited
     * domains.
     * 
     * @return the maximum position or <code>0.0d<code>
     */
    public double getPlaceholderDefinitionsMaxPosition();

    /**
     * Returns the maximum position of placeholderDefinitions with the given domain and the inherited
     * domains.
     *  
     * @param domain {@link Domain}
     * @return the maximum position or <code>0.0d<code>
     */
    public double getPlaceholderDefinitionsMaxPosition(Domain domain);


    /**
     * Returns the {@link PageletDefinition} for this {@link Pagelet}.
     * 
     * @return the {@link PageletDefinition} for this {@link Pagelet}.
     */
    public PageletDefinition getPageletDefinition();

    /**
     * Returns a sub slot of the pagelet. Based on the slots id triggered in
     * the pagelet definition.
     * 
     * @param slotId
     * @return the sub slot
     */
    public Slot getSubSlot(String slotId);
    
    /**
     * Checks if a given pagelet is within the pagelet structure which the given pagelet is contained by.
     * 
     * @param pagelet the pagelet to check
     * @return <code>true</code>, if the pagelet is within the pagelet structure
     */
    public boolean isInPageletStructure(Pagelet pagelet);

    /**
     * Returns an iterator over the parent slot pagelet assignments for the given domain.
     * 
     * @param domain
     * @return the iterator
     */
    public Iterator createParentSlotPageletAssignmentsIterator(Domain domain);

    /**
     * Returns the parent template of this Pagelet
     * 
     * @return this Pagelet's parent Template
     */
    public Pagelet getParent();

    /**
     * Checks if this Pagelet has a parent template.
     * 
     * @return <code>true</code>, if this Pagelet has a parent template
     */
    public boolean hasParent();

    /**
     * Checks if this Pagelet is a child of the given Pagelet.
     * 
     * @return <code>true</code>, if this Pagelet is a child of the given Pagelet
     */
    public boolean isParent(Pagelet me);

    /**
     * Returns all <code>Pagelet</code>s based on this <code>Pagelet</code>.
     * 
     * @return Collection of <code>Pagelet</code> child Pagelets based on this <code>Pagelet</code>
     */
    public Collection<? extends Pagelet> getChildTemplates();

    /**
     * Returns all <code>Pagelet</code>s based on this <code>Pagelet</code> and contained in the given domain.
     * 
     * @return the <code>Collection</code> of <code>Pagelet</code> child Pagelets based on this Pagelet
     */
    public Collection<? extends Pagelet> getChildTemplates(Domain domain);

    /**
     * Returns all <code>Pagelet</code>s based on this <code>Pagelet</code>.
     * 
     * @return Collection of <code>Pagelet</code> child Pagelets based on this <code>Pagelet</code>
     */
    public Collection<? extends Pagelet> getChildPagelets();

    /**
     * Returns all <code>Pagelet</code>s based on this <code>Pagelet</code> and contained in the given domain.
     * 
     * @return the <code>Collection</code> of <code>Pagelet</code> child Pagelets based on this Pagelet
     */
    public Collection<? extends Pagelet> getChildPagelets(Domain domain);

    /**
     * Checks if this <code>Pagelet</code> has children.
     * 
     * @return <code>true</code>, if this Pagelet has children
     */
    public boolean hasChildren();

    /**
     * Checks if this <code>Pagelet</code> has children in the given domain.
     * 
     * @param domain the domain
     * @return <code>true</code>, if this Pagelet has children in the given domain
     */
    public boolean hasChildren(Domain domain);

    /**
     * Checks if this <code>Pagelet</code> has child templates.
     * 
     * @return <code>true</code>, if this Pagelet has child templates
     */
    public boolean hasChildTemplates();

    /**
     * Checks if this <code>Pagelet</code> has child templates in the given domain.
     * 
     * @param domain the domain
     * @return <code>true</code>, if this Pagelet has child templates in the given domain
     */
    public boolean hasChildTemplates(Domain domain);

    /**
     * Checks if this <code>Pagelet</code> has child pagelets.
     * 
     * @return <code>true</code>, if this Pagelet has child pagelets
     */
    public boolean hasChildPagelets();

    /**
     * Checks if this <code>Pagelet</code> has child pagelets in the given domain.
     * 
     * @param domain the domain
     * @return <code>true</code>, if this Pagelet has child pagelets in the given domain
     */
    public boolean hasChildPagelets(Domain domain);

    /**
     * Returns all <code>Pagelet</code>s based on this <code>Pagelet</code> and contained in the given domain.
     * 
     * @return the <code>Collection</code> of <code>Pagelet</code> child Pagelets based on this Pagelet
     */
    public Collection<? extends Pagelet> getChildren(Domain domain);

    /**
     * Returns all <code>Pagelet</code>s based on this <code>Pagelet</code>.<br/>
     * 
     * @return Collection of <code>Pagelet</code> child Pagelets based on this <code>Pagelet</code>
     */
    public Collection<? extends Pagelet> getChildren();

    /**
     * Returns the user groups belonging to the Pagelet.
     * 
     * @return collection of UserGroups
     */
    public Collection<? extends UserGroup> getUserGroups();

    /**
     * Returns the PageletUserGroup Relations this pagelet is assigned to.
     * 
     * @return the user group assignments
     */
    public Collection<? extends PageletUserGroupAssignment> getUserGroupAssignments();

    /**
     * Gets the value for the validTo attribute
     */
    public Date getValidTo();

    /**
     * Sets the value for the validTo attribute
     */
    public void setValidTo(Date validTo);

    /**
     * @return if the <code>validTo</code> date is <code>null</code>
     */
    public boolean getValidToNull();

    /**
     * Sets the value for the validTo date to <code>null</code>
     */
    public void setValidToNull(boolean validToNull);

    /**
     * Gets the value for the validFrom attribute
     */
    public Date getValidFrom();

    /**
     * Sets the value for the validFrom attribute.
     */
    public void setValidFrom(Date validFrom);

    /**
     * @return if the <code>validFrom</code> date is <code>null</code>
     */
    public boolean getValidFromNull();

    /**
     * Sets the <code>validFrom</code> to <code>null</code>.
     */
    public void setValidFromNull(boolean validFromNull);

    /**
     * Gets the value for the online attribute
     */
    public boolean isOnline();

    /**
     * Sets the value for the online attribute
     */
    public void setOnline(boolean online);

    /**
     * Returns the localized displayname.
     */
    public String getDisplayName();

    /**
     * Returns the displayname using the given locale.
     * 
     * @param theLeadLocale the locale information for the displayname
     * @return displayname
     */
    public String getDisplayName(LocaleInformation theLeadLocale);

    /**
     * Sets the displayname with the given locale.
     * 
     * @param theDisplayName the displayname
     * @param theLeadLocale the locale information for the displayname.
     */
    public void setDisplayName(String theDisplayName, LocaleInformation theLeadLocale);

    /**
     * Returns the description.
     * 
     * @return description
     */
    public String getDescription();

    /**
     * 
     * @param theLeadLocale
     * @return description in the given locale information
     */
    public String getDescription(LocaleInformation theLeadLocale);

    /**
     * 
     * @param theDescription description
     * @param theLeadLocale locale information
     */
    public void setDescription(String theDescription, LocaleInformation theLeadLocale);

    /**
     * Returns <code>true</code> if the current {@link Pagelet} is a {@link Page}.
     * 
     * @return <code>true</code> if the current {@link Pagelet} is a {@link Page}.
     */
    public boolean isPage();

    /**
     * Returns <code>true</code> if the current {@link Pagelet} is a template.
     * 
     * @return <code>true</code> if the current {@link Pagelet} is a template.
     */
    public boolean isTemplate();

    /**
     * Returns the unique identifier of the pagelet
     * 
     * @return unique id of the pagelet
     */
    public String getId();

    /**
     * Whether the given slot assignment is one of this pagelet's parent slot assignments.
     */
    public boolean isInParentSlotPageletAssignments(SlotPageletAssignment anElement);

    /**
     * Number of slot assignments that place this pagelet in a parent slot.
     */
    public int getParentSlotPageletAssignmentsCount();

    /**
     * Iterates parent slot assignments across all domains, unlike the domain overload.
     */
    public Iterator<SlotPageletAssignment> createParentSlotPageletAssignmentsIterator();

    /**
     * The user recorded as author.
     */
    public User getAuthor();

    /**
     * Replaces the recorded author.
     */
    public void setAuthor(User author);

    /**
     * Whether the given slot is one of this pagelet's sub slots.
     */
    public boolean isInSubSlots(Slot anElement);

    /**
     * Number of sub slots.
     */
    public int getSubSlotsCount();

    /**
     * Iterates this pagelet's sub slots.
     */
    public Iterator<Slot> createSubSlotsIterator();

    /**
     * Membership in the placeholders that do not override.
     */
    public boolean isInNoneOverridingPlaceholders(Placeholder anElement);

    /**
     * Number of placeholders that do not override.
     */
    public int getNoneOverridingPlaceholdersCount();

    /**
     * Iterates the placeholders that do not override.
     */
    public Iterator<Placeholder> createNoneOverridingPlaceholdersIterator();

    /**
     * Membership in the overriding placeholders.
     */
    public boolean isInOverridingPlaceholders(Placeholder anElement);

    /**
     * Number of overriding placeholders.
     */
    public int getOverridingPlaceholdersCount();

    /**
     * Iterates the overriding placeholders.
     */
    public Iterator<Placeholder> createOverridingPlaceholdersIterator();

    /**
     * Whether the given definition belongs to this pagelet's placeholder definitions.
     */
    public boolean isInPlaceholderDefinitions(PlaceholderDefinition anElement);

    /**
     * Number of placeholder definitions.
     */
    public int getPlaceholderDefinitionsCount();

    /**
     * Iterates the placeholder definitions.
     */
    public Iterator<PlaceholderDefinition> createPlaceholderDefinitionsIterator();

    /**
     * "Placeholders" means only the ones that do not override; overriding ones are never included.
     */
    public default boolean isInPlaceholders(Placeholder anElement)
    {
        // An overriding placeholder yields false here even when it belongs to this pagelet.
        return isInNoneOverridingPlaceholders(anElement);
    }

    /**
     * The count excludes overriding placeholders.
     */
    public default int getPlaceholdersCount()
    {
        // Matches the membership and iterator defaults so all three agree.
        return getNoneOverridingPlaceholdersCount();
    }

    /**
     * Iterates only placeholders that do not override.
     */
    public default Iterator<Placeholder> createPlaceholdersIterator()
    {
        // Use createOverridingPlaceholdersIterator for the others.
        return createNoneOverridingPlaceholdersIterator();
    }
}
