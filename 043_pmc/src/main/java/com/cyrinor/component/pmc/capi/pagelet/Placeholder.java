package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverrideDefinition;

import java.util.Collection;

/**
 * Placeholders are special template parameters providing an interface between a template and pagelets affected on runtime. A placeholder
 * may hold a collection of pagelet assignments containing the mapped pagelets. This and the placed pagelets can be viewed as
 * the content of the placeholder.
 * <p>
 * A placeholder is uniquely identified via its name and type. The placeholder name is unique with respect to the pagelet which
 * holds the placeholder. A placeholder can be retrieved via its name and owner pagelet.
 * 
 * @see Pagelet
 */
public interface Placeholder extends PersistentObject, ContentEntryPoint<Placeholder>
{
    
    /**
     * Get the id of this placeholder. Placeholders ids are unique with respect to the pagelet which holds the placeholder.
     * Placeholders with the same id retrieved from different pagelets are no equal, compare 
     * {@link com.cyrinor.beehive.core.internal.util.NameUtil#isNameWithIndex(String)}.
     * 
     * @return the id of this placeholder, never <code>null</code>
     */
    String getId();
    
    /**
     * Get the display name of this placeholder, will return the id if no display name is set.
     * 
     * @return the display name of this placeholder, never <code>null</code>
     */
    String getDisplayName();

    /**
     * Get the description of this placeholder, will return null if no description is set.
     * 
     * @return the description of this placeholder or <code>null</code>
     */
    String getDescription();

    /**
     * Determines if the target content should be set on top of the placeholder, which will apply to all assigned pagelets not only to
     * the pagelet which holds the placeholder itself.
     * 
     * @return <code>true</code> if the target content should be set on top of all sub content entry points (e.g. pagelets) of this placeholder,
     *         otherwise <code>false</code>
     * @see OverridableContentEntryPoint#setOverrideTargetContent(boolean)
     */
    boolean isPlaceTargetContentOnTop();

    /**
     * Set whether the target content should be set on top of the placeholder from now on. This will apply to all assigned pagelets, not
     * only to the pagelet which holds the placeholder itself.
     * 
     * @param placeTargetContentOnTop <code>true</code> to set the target content on top of all sub content entry points (e.g. pagelets) of
     *            this placeholder, otherwise <code>false</code>
     * @see OverridableContentEntryPoint#setOverrideTargetContent(boolean)
     */
    void setPlaceTargetContentOnTop(boolean placeTargetContentOnTop);
    
    /**
     * Determines whether this placeholder is hidden or not. A hidden placeholder is without any local content.
     * Content source of this placeholder will be ignored for evaluation of view content.
     * 
     * @return <code>true</code> if this placeholder is hidden, otherwise <code>false</code>
     * @see ContentEntryPoint#isOverrideSourceContent()
     * @see OverridableContentEntryPoint#setOverrideSourceContent(boolean)
     */
    boolean isHideTargetContent();

    /**
     * Set whether this placeholder should be hidden from now on. A hidden placeholder is without any local content.
     * 
     * @param hideTargetContent <code>true</code> if this placeholder should be hidden from now on, otherwise <code>false</code>
     * @see ContentEntryPoint#isOverrideSourceContent()
     * @see OverridableContentEntryPoint#setOverrideSourceContent(boolean)
     */
    void setHideTargetContent(boolean hideTargetContent);
    
    /**
     * Get the template, i.e. the pagelet, the placeholder is persisted at
     * 
     * @return the template where the placeholder is persisted at, never <code>null</code>
     */
    Pagelet getTemplate();
    
    /**
     * Returns the placeholder definition which is associated with this placeholder.<br>
     * The definition is a kind of catalog and defines the placeholder type, form and attributes.<br>
     * This method can return <code>null</code> if there is no definition, the placeholder was originally created for, exist anymore.
     * 
     * @return the target placeholder definition or <code>null</code>
     */
    PlaceholderDefinition getTargetPlaceholderDefinition();

    /**
     * Get the source placeholder definition for this placeholder. This gives a content provider the possibility to return source content,
     * if there is no content or an invalid content returned.
     * <p>
     * Calling this method on an instance of a non-overriding placeholder always returns <code>null</code>.
     * 
     * @return the source placeholder definition, if the placeholder is overriding, otherwise <code>null</code>
     * @see OverriddenPlaceholder#OverriddenPlaceholder(Placeholder)
     */
    PlaceholderDefinition getSourcePlaceholderDefinition();
    
    /**
     * Determines whether this placeholder is overriding. Content source of an placeholder is relevant, if there is no local content
     * or the evaluated local content is invalid.
     * 
     * @return <code>true</code> if this placeholder is overriding, otherwise <code>false</code>
     * @see ContentEntryPoint#isOverrideTargetContent()
     * @see OverridableContentEntryPoint#setOverrideTargetContent(boolean)
     */
    boolean isOverride();
    
    /**
     * Get all outgoing source overriding definitions, in which this placeholder is mapped as target. If the result contains multiple
     * mappings, they are sorted according to their hierarchical distances and positions. The virtual base-definition
     * {@link NoneOverridingPlaceholder#NONE_OVERRIDING_PLACEHOLDER_ID none} is also part of this result.
     * 
     * @return all outgoing source overriding definitions, if this placeholder is mapped to some, never <code>null</code>
     * @see #getTargetPlaceholderDefinition()
     */
    Collection<? extends OverrideDefinition> getSourceOverridingDefinitions();
}
