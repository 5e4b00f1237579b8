package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.util.Describable;
import com.cyrinor.beehive.core.capi.util.Nameable;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;

/**
 * A definition of the kind of pagelets, which can be placed in the corresponding placeholder.<br>
 * A PlaceholderDefinition is located on a Slot. This definition is the kind of reference from the slot to the possible placedholders which
 * are located on the pagelets for the configuration of the positions, descriptions and assignment of the corresponding placeholder.
 */
public interface PlaceholderDefinition extends ExtensibleObject, Nameable, Describable, Positionable
{
    /**
     * Get the slot, which this definition belongs to.<br>
     * This method always returns a slot, and never <code>null</code>.<br>
     * <em>Please note</em>: This method should never be changed, in order to append the definition to a different slot.
     * 
     * @return the owner slot definition, never <code>null</code>
     */
    SlotDefinition getSlotDefinition();

    /**
     * Determines whether this placeholder definition is mapped (as source or target) in any domain of the same site, or not.
     * 
     * @return <code>true</code> if this placeholder definition is mapped (via source or target)
     *         in any domain of the same site, otherwise <code>false</code>
     */
    boolean isMapped();

    /**
     * Determines whether this placeholder definition is mapped (as source or target) in the specified domain, or not.
     * 
     * @param domain The domain which should be considered for the check
     * @return <code>true</code> if this placeholder definition is mapped (via source or target) in the specified domain,
     *         otherwise <code>false</code>
     */
    boolean isMapped(Domain domain);

    /**
     * Determines whether this placeholder definition is mapped to its slot, or not.<br>
     * A mapping to the slot means that this definition is necessary in the slot to configure the positions,
     * descriptions and assignment of this corresponding placeholder.<br>
     * If there is no mapped placeholder and this definition has also no forward reference to its target placeholder,
     * it means that this definition, is currently not used in the slot.
     *
     * @return <code>true</code> if this placeholder definition is mapped to its slot, otherwise <code>false</code>.
     * @see #setTargetPlaceholder(Placeholder)
     * @see #getTargetPlaceholder()
     */
    boolean isMappedToSlot();

    /**
     * Determines whether this placeholder definition is mapped to its parent placeholder, or not.<br>
     * A mapping to a parent placeholder means, that this placeholder definition is a sub-placeholder (hierarchical positioning).<br>
     * If there is no mapped placeholder and this definition has also no forward reference to its target placeholder,
     * it means that this definition, is currently not used in the slot.
     *
     * @return <code>true</code> if this placeholder definition is mapped to its parent placeholder, otherwise <code>false</code>.
     * @see #setTargetPlaceholder(Placeholder)
     * @see #getTargetPlaceholder()
     */
    boolean isMappedToParentPlaceholder();

    /**
     * Determines whether this placeholder definition is mapped to a simple assignment of a
     * placeholder (from another pagelet), or not.<br>
     * If there is no mapped placeholder and this definition has also no forward reference to its target placeholder,
     * it means that this definition, is currently not used in the slot.
     *
     * @return <code>true</code> if this placeholder definition is mapped to the placeholder of another pagelet,
     *         otherwise <code>false</code>.
     * @see #setTargetPlaceholder(Placeholder)
     * @see #getTargetPlaceholder()
     */
    boolean isMappedToAssignmentPlaceholder();

    /**
     * Determines whether this placeholder definition is mapped to another slot placeholder, or not.<br>
     * If there is no mapped placeholder and this definition has also no forward reference to its target placeholder,
     * this definition is currently not used in the slot
     *
     * @return <code>true</code> if this placeholder definition is mapped to another slot placeholder, otherwise <code>false</code>.
     * @see #setTargetPlaceholder(Placeholder)
     * @see #getTargetPlaceholder()
     */
    boolean isMappedToSlotPlaceholder();

    /**
     * Determines whether this non-overriding placeholder definition is mapped to an overriding placeholder definition.<br>
     * If there is no mapped placeholder and this definition has also no forward reference to its target placeholder,
     * this definition is currently not used in the slot
     *
     * @param domain The domain which should be considered for the check
     * @return <code>true</code> if this placeholder definition is mapped to a overriding placeholder definition,
     *         otherwise <code>false</code>.
     * @see #setTargetPlaceholder(Placeholder)
     * @see #getTargetPlaceholder()
     */
    boolean isMappedToOverridingPlaceholder(Domain domain);

    /**
     * Determines whether this placeholder definition is an override definition, or not. To override a placeholder, a so-called site
     * overriding definition is required, by which the target from a site related placeholder mapping is redefined within a child site.
     * <p>
     * <em>Attention</em>: The return value of this property should only take into account, if this definition is required for
     * overriding purpose. This means, what the return value indicates, has nothing to do on whether a this definition is used at the end
     * for overrides or not in the runtime context.
     * 
     * @return <code>true</code> if this placeholder definition is required for site overriding purposes, otherwise <code>false</code>
     */
    boolean isOverride();

    /**
     * Gets the qualified name of this definition. The qualified name consists of the parent definition (e.g. slot definition) qualified name
     * and the local name of this definition.
     * 
     * @return the qualified name of this definition, never <code>null</code>
     */
    String getDefinitionQualifiedName();
    
    /**
     * Get the resource set id of this placeholder definition. The resource set id is associated with the localized display name and
     * defined within the related pagelet static xml file. Attributes can be used to specify an id suffix. The corresponding id is
     * constructed as follows:
     * 
     * <pre>
     * resourceSetId = this.getDefinitionQualifiedName() + '.' + attributeValue;
     * </pre>
     * 
     * Please note: The returned value represents the related resourceBundle key and not the value, what is shown in the
     * <em>pagelet editor</em> in the <em>business management</em>.
     * 
     * @return The resource set id of this definition, never <code>null</code>
     * @see Nameable#getDisplayName()
     */
    String getResourceSetId();

    /**
     * Get the id of this definition, which relate to the id of the placeholder which is associated with this definition.
     * <p>
     * Internally, this method thus delegates to {@link #getTargetPlaceholder()}.{@link Placeholder#getId() getId()} and returns the
     * result, as soon it is not <code>null</code>. Otherwise, <code>null</code> is returned.
     * 
     * @return the id of the associated placeholder, or <code>null</code> if there is no associated placeholder
     */
    String getId();

    /**
     * Get the display name of the placeholder definition in the current locale context.
     * 
     * @return the display name of the placeholder definition in the current locale
     *         context, will never be <code>null</code>
     */
    @Override
    String getDisplayName();
    
    /**
     * Get the display name for this placeholder definition in the specified locale information.
     * 
     * @param localeInformation the locale information for which the display name should be returned
     * @return the display name in the specified locale, never <code>null</code>
     */
    @Override
    String getDisplayName(final LocaleInformation localeInformation);
    
    /**
     * Set the display name for this placeholder definition, for a specific locale information.
     * 
     * @param displayName the display name to set for the specified locale information
     * @param localeInformation the locale information for which the display name has to be set
     */
    @Override
    void setDisplayName(final String displayName, final LocaleInformation localeInformation);
    
    /**
     * Get the description of this placeholder definition for the current locale context.
     * 
     * @return the description of the placeholder definition in the current locale context.
     *         Returns the id of the placeholder definition, if no description was set.
     * @see #getDescription(LocaleInformation)
     */
    String getDescription();
    
    /**
     * Get the description for this placeholder definition in the specified locale information.
     * If no description was set, returns the current display name in the specified locale.
     * 
     * @param localeInformation the locale information for which the description should be returned
     * @return the description in the specified locale, never <code>null</code>
     * @see #getDisplayName(LocaleInformation)
     */
    @Override
    String getDescription(final LocaleInformation localeInformation);
    
    /**
     * Set the description for this placeholder definition, for a specific locale information.
     * 
     * @param description the description to set for the specified locale information
     * @param localeInformation the locale information for which the description has to be set
     */
    @Override
    void setDescription(final String description, final LocaleInformation localeInformation);

    /**
     * Get the position of the placeholder definition. This number positions the placeholder definition within the slot of the pagelet
     * where it is defined.<br>
     * The number is personal and does not coordinate with the number of the pagelets assignments in the slot.<br>
     * {@inheritDoc}
     */
    @Override
    double getPosition();

    /**
     * Set the position of this placeholder definition within the pagelet slot.
     *
     * @param position the new position
     */
    void setPosition(final double position);
    
    /**
     * Returns the target placeholder related to the specified domain, or <code>null</code> if there is no related target placeholder.
     * Internally, this method thus delegates to the parent slot definition method
     * {@link SlotDefinition#getTargetPlaceholder(Placeholder, Domain)}.
     * 
     * @param domain The target domain for the resolution of the related placeholder.
     * @return The target placeholder related to the specified domain, or <code>null</code> if there is no related
     *         target placeholder.
     */
    Placeholder getTargetPlaceholder(final Domain domain);

    /**
     * Returns the target slot of the specified domain, or <code>null</code> if there is no related target slot.
     * Internally, this method thus delegates to the parent slot definition method
     * {@link SlotDefinition#getTargetSlot(Placeholder, Domain)}.
     *
     * @param domain The target domain for the resolution of the related slot.
     * @return The target slot related to the specified domain, or <code>null</code> if there is no related
     *         target slot.
     */
    Slot getTargetSlot(final Domain domain);

    /**
     * Maps the specified target placeholder to this placeholder definition in a specified domain.<br>
     * A reference to the target placeholder is added.
     * If the specified placeholder is <code>null</code> this definition immediate will be detached from the
     * previous target (Slot or Placeholder).
     *
     * @param targetPlaceholder The placeholder to forward to.
     * @param domain The domain for which this forward will apply.
     */
    void setTargetPlaceholder(Placeholder targetPlaceholder, Domain domain);
    
    /**
     * Get the template which the definition belongs to.
     * 
     * @return the template which the placeholder definition belongs to, never <code>null</code>.
     */
    Pagelet getTemplate();

    /**
     * Get the mapped target slot. When the returned slot is not <code>null</code>, the placeholder definition is used for diverted
     * storage of a placeholder at the returned mapped slot.
     *
     * @return the target slot or <code>null</code>, if the definition has no mapped slot
     * @see #setTargetSlot(Slot)
     * @see #getTargetPlaceholder()
     * @see #isOverride()
     */
    Slot getTargetSlot();

    /**
     * Specifies the domain-specific slot where the placeholder, which is associated with this definition, should be stored.
     * This activates the corresponding diverted storage, or removes any storage selection and thus deactivate the diverted storage.
     *
     * @param slotMI The slot to use for diverted storage or <code>null</code>
     */
    void setTargetSlot(Slot slotMI);
    
    /**
     * Get the target placeholder, which is associated with this definition, without taking into account any domains or organizations.
     * <p>
     * Internally, this method thus delegates to {@link #getTargetPlaceholder(Domain)} with parameter <code>null</code> and returns the result.
     * <p>
     * The returned placeholder may be overriding or non-overriding, depending on where the placeholder is located:
     * <ul>
     * <li>If the placeholder is located on a template, then the placeholder is non-overriding.</li>
     * <li>If the placeholder is located on a content slot, then the placeholder is overriding.</li>
     * </ul>
     * 
     * This method can return <code>null</code> if there is no mapped placeholder.
     * 
     * @return the target placeholder or <code>null</code>, if the definition has no mapped placeholder
     * @see #setTargetPlaceholder(Placeholder)
     * @see #getTargetSlot()
     * @see #isOverride()
     */
    NoneOverridingPlaceholder getTargetPlaceholder();

    /**
     * Sets the specified placeholder as target of this placeholder definition (if exists, the placeholder will be stored).
     * <p>
     * <em>Attention:</em> If the corresponding placeholder use diverted storage (i.e. placeholders are stored in a slot), the placeholder
     * {@link Placeholder#getTargetPlaceholderDefinition()} must reference to the placeholder definition, which is associated with this
     * definition. For non-source overriding placeholders (i.e. placeholders directly located on templates) it is not possible to check the
     * given placeholder registration, and thereby this does not have any impact.
     * 
     * @param placeholder the placeholder to set as target, where <code>null</code> will remove the current placeholder mapping
     */
    void setTargetPlaceholder(Placeholder placeholder);
}
