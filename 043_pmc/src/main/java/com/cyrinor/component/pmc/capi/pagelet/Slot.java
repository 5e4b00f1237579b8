package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.Nameable;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridableContentEntryPoint;

import java.util.Date;
import java.util.Iterator;

/** 
 * Slots are special template parameters providing an interface between a template and pagelets affected on runtime.
 * A slot can have its own configuration parameters and a collection of pagelet assignments. To control positions and
 * hiding behaviour of mapped pagelets the corresponding instance-specific even positions can be used, which get set via
 * its assignment related to its holding slot.<p>
 * A slot is uniquely identified by its name and type. The slot name is unique with respect to the template which holds the slot.
 * A slot can be retrieved via its template and name.
 * 
 * @see SlotPageletAssignment
 */
public interface Slot extends ConfigurationParameterCtnr, ContentEntryPoint<Slot>, Nameable, OverridableContentEntryPoint<Slot>
{
    /**
     * Gets the minimum global sub-positions of all sub-pagelets in this slot (regardless of domain).
     * 
     * @return the minimum global sub-positions of all sub-pagelets in this slot, or 0.0 if there are no sub-pagelets.
     * @see #getSubPageletsMinPosition(Domain)
     */
    double getSubPageletsMinPosition();

    /**
     * Gets the minimum sub-positions of all sub-pagelets in this slot for the specified domain.
     * 
     * @param domain the domain definition for which the assignments should be returned, may be <code>null</code>
     * @return the minimum sub-positions of all sub-pagelets in this slot for the specified domain, or 0.0 if there are no sub-pagelets.
     */
    double getSubPageletsMinPosition(final Domain domain);

    /**
     * Gets the maximum global sub-positions of all sub-pagelets in this slot (regardless of domain).
     * 
     * @return the maximum global sub-positions of all sub-pagelets in this slot, or 0.0 if there are no sub-pagelets.
     * @see #getSubPageletsMaxPosition(Domain)
     */
    double getSubPageletsMaxPosition();

    /**
     * Gets the maximum sub-positions of all sub-pagelets in this slot for the specified domain.
     * 
     * @param domain the domain definition for which the assignments should be returned, may be <code>null</code>
     * @return the maximum sub-positions of all sub-pagelets in this slot for the specified domain, or 0.0 if there are no sub-pagelets.
     */
    double getSubPageletsMaxPosition(final Domain domain);
    
    /**
     * Gets the sub-pagelet assignments in this slot for a matching domain definition. If the passed domain definition is <code>null</code>,
     * all slot sub-pagelet assignments are returned. Otherwise only those assignments are returned, which match the passed domain.
     * <p>
     * <em>Attention:</em> This method can also deliver <em>invalid</em> slot sub-pagelet assignments. To deliver only valid slot
     * sub-pagelet assignments, use {@link #getSortedSlotSubPageletAssignments(Domain)}.
     * 
     * @param domain the domain definition for which the assignments should be returned, may be <code>null</code>
     * @return an iterator over the sub-pagelet assignments in this slot
     */
    @Deprecated
    Iterator getSlotSubPageletAssignments(final Domain domain);

    /**
     * Returns a Iterator of SlotSubPageletAssignments of this SlotPO object.
     * 
     * @return Valid Slot sub pageletassignments, ordered by position.
     * @deprecated Use {@link #getSortedSlotSubPageletAssignments(Domain)}.
     */
    @Deprecated
    Iterator getSortedSlotSubPageletAssignments();
    
    /**
     * Returns a Iterator of SlotSubPageletAssignments of this SlotPO object.
     * 
     * @param domain the domain definition for which the assignments should be returned
     * @return Valid Slot sub-pageletassignments for the current domain, ordered by position.
     */
    @Deprecated
    Iterator getSortedSlotSubPageletAssignments(final Domain domain);

    /**
     * Returns an Iterator of all SubPagelets of the given slot with online state equals to the given value.
     * 
     * @param isOnline the given boolean flag.
     * @return the active subpagelets.
     * @deprecated use {@link #getSortedSlotSubPageletAssignments(Date, Domain)}
     */
    @Deprecated
    Iterator getSubPagelets(Boolean isOnline);
    
    /**
     * Returns an Iterator of all SubPagelets of the given slot for a domain.
     * 
     * @param domain the domain definition for which the assignments should be returned
     * @param isOnline the onlineFlag. If <code>true</code> only online sub-pagelets are delivered, if <code>false</code> only offline subpagelets
     * are delivered.
     * @return the Iterator containing the SubPagelets
     * @deprecated Use {@link #getSortedSlotSubPageletAssignments(Date, Domain)}
     */
    @Deprecated
    Iterator getSubPagelets(final Domain domain, final Boolean isOnline);
    
    /**
     * Returns an Iterator of all SubPagelets of the given slot for a validFrom date.
     * 
     * @param validFrom the date the sub-pagelets has to be valid from.
     * @param isOnline if <code>true</code> only online sub-pagelets will be returned, otherwise only offline sub-pagelets are delivered.
     * @return the Iterator containing the sub-pagelets
     * @deprecated Use {@link #getSortedSlotSubPageletAssignments(Date, Domain)}
     */
    @Deprecated
    Iterator getSubPagelets(final Date validFrom, final Boolean isOnline);
    
    /**
     * Returns an Iterator of all SubPagelets of the given slot for a validFrom date and a domain
     * 
     * @param validFrom the date the sub-pagelets has to be valid from.
     * @param domain the domain definition for which the assignments should be returned
     * @param isOnline the boolean flag is used to decide if online or offline sub-pagelets are returned. If it is <code>true</code>
     * only active pagelets are delivered, otherwise only non active pagelets will be returned.
     * @return the Iterator containing the sub-pagelets.
     * @deprecated Use {@link #getSortedSlotSubPageletAssignments(Date, Domain)}
     */
    @Deprecated
    Iterator getSubPagelets(final Date validFrom, final Domain domain, final Boolean isOnline);

    /**
     * Get the slot definition within the pagelet definition, where this real slot instance
     * is constructed from. If this slot is defined, but the parent definition does not exist anymore,
     * <code>null</code> will be returned. The slot definition can also be used as an identifier.
     *
     * @return the returned slot definition, or <code>null</code>, if not defined by an parent definition
     */
    SlotDefinition getSlotDefinition();

    /**
     * Returns the <code>hidden</code> flag for the slot in a specific domain.
     * 
     * @param domainMI the domain definition for which this property will be returned, may be <code>null</code>
     * @return <code>true</code> if the slot is hidden in the defined domain and theme, otherwise <code>false</code>
     * @deprecated slots will be hidden by assignment position automatically.
     */
    @Deprecated
    boolean isHidden(Domain domainMI);

    /**
     * Specifies that the <code>hidden</code> flag should be set to <code>true</code> or <code>false</code> for a specific domain share.
     * 
     * @param hidden <code>true</code> to hide the slot in the specified domain, otherwise <code>false</code>
     * @param domainMI the domain definition for which this property will be set, may be <code>null</code>
     * @deprecated slots will be hidden by assignment position automatically.
     */
    @Deprecated
    void setHidden(boolean hidden, Domain domainMI);

    /**
     * Returns an iterator of SlotPageletAssignments of this <code>SlotPO</code> object.<br>
     * If the param is <code>null</code>, all slot sub pagelet assignments will be delivered.
     * 
     * @param validFor Is used to filter the slot sub pageletassignments. If <code>null</code>, all assignments will be returned.
     * @return Valid slot sub-pagelet assignments, ordered by position.
     */
    Iterator getSortedSlotSubPageletAssignments(final Date validFor);
    
    /**
     * Returns an iterator of SlotPageletAssignments of this <code>SlotPO</code> object.<br>
     * If the param is <code>null</code>, all slot sub pagelet assignments will be delivered.
     * 
     * @param validFor Is used to filter the slot sub pageletassignments. If <code>null</code>, all assignments will be returned.
     * @param domain the domain definition for which the assignments should be returned, may be <code>null</code>
     * @return Valid slot sub-pagelet assignments, ordered by position.
     */
    Iterator getSortedSlotSubPageletAssignments(final Date validFor, final Domain domain);

    /**
     * Specifies that this slot is a read-only slot in a specific domain, so that assigned sub pagelets cannot be removed from the slot.
     * 
     * @deprecated slot will become read-only by assignment position automatically.
     */
    @Override
    @Deprecated
    void setReadOnly(boolean isReadOnly, Domain domain);

    /**
     * Returns the <code>readOnly</code> flag of a specific domain.
     * 
     * @return <code>true</code> if the slot is read-only in a specific domain, otherwise <code>false</code>
     * @deprecated slot will become read-only by assignment position automatically. Use {@link #isReadOnly()} instead.
     */
    @Override
    @Deprecated
    boolean isReadOnly(Domain domainMI);
    
    /**
     * Returns <code>true</code> if the slot is read-only for all domains, otherwise <code>false</code>.
     * 
     * @return <code>true</code> if the slot is read only for all domains, otherwise <code>false</code>
     */
    @Override
    boolean isReadOnly();
    
    /**
     * Specifies that this slot is a read-only slot for all domains, so that assigned sub pagelets cannot be removed from the slot.
     */
    @Override
    void setReadOnly(boolean readOnly);
    
    /**
     * Returns the value of isHideable.<br>
     * Should be not used any longer. The hiding is depending on pagelet assignment.
     * 
     * @return <code>true</code> if the slot is hidable
     * @deprecated the hiding is depending on pagelet assignment
     */
    @Deprecated
    boolean isHideable();
    
    /**
     * Specifies if the hideable property is enabled for this slot.<br>
     * Should be not used any longer. The hiding is depending on pagelet assignment.
     * 
     * @param isHideable boolean value
     * @deprecated the hiding is depending on pagelet assignment
     */
    @Deprecated
    void setHideable(boolean isHideable);

    /**
     * Returns the optional flag. If this slot is filled and optional, it appears in the contentEditor under <code>placeholders</code> and is
     * available to fill in more PageletAssignments.
     * 
     * @return <code>true</code> if the slot is optional in the contentEditor. Returns always <code>true</code> if the slot is empty.
     */
    boolean isOptional();

    /**
     * Sets whether the slot should optional or not.<br>
     * See also {@link #isOptional()}.
     * 
     * @param isOptional <code>true</code> if the slot is optional in the contentEditor visualization.
     */
    void setOptional(boolean isOptional);
    
    /**
     * Returns the template containing this slot.
     * 
     * @return the template which holds the slot
     */
    Pagelet getParentPagelet();

    /**
     * Returns whether the given slot page assignment exists in this slot's sub page assignments.
     * 
     * @param subPageletAssignment An instance of the {@link SlotPageletAssignment} interface.
     * @return <code>true</code> if the <code>subPageletAssignment</code> exists in the slot's sub page assignment list,
     *  <code>false</code> otherwise.
     */
    boolean isInSlotSubPageletAssignments(SlotPageletAssignment subPageletAssignment);
    
    /**
     * Returns the number of assigned sub pagelet assignments.
     * 
     * @return The number of assigned sub pagelet assignments
     */
    int getSlotSubPageletAssignmentsCount();
    
    /**
     * Get an iterator on all assigned sub pagelet assignments.
     * 
     * @return An iterator over all assigned sub pagelet assignments, never <code>null</code>
     */
   Iterator<SlotPageletAssignment> createSlotSubPageletAssignmentsIterator();

    /**
     * Get the placeholder definition which is associated with this real slot instance.<br>
     * This method can return <code>null</code> if there is no definition, the slot was originally created for, exist anymore.
     * 
     * @return the associated placeholder definition or <code>null</code>
     */
    PlaceholderDefinition getPlaceholderDefinition();
}
