/*
 * Holds one placeholder configuration as an Element with two boolean flags and a PlaceholderRef.
 * The setters fill it, toString renders all three values, and clear resets the fields to their
 * initial values before calling Element.clear.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;

public class ElementPlaceholderConfiguration extends Element
{

    /**
     * A primitive, so it starts as false without an initializer; clear sets it back to false.
     */
    private boolean hideTargetContent;

    private boolean placeTargetContentOnTop;

    /**
     * Stays null until setPlaceholderRef is called; the getter can return null.
     */
    private PlaceholderRef placeholderRef = null;

    /**
     * Enables the garbage collection.
     * 
     * @see com.cyrinor.beehive.core.capi.impex.Element#clear()
     */
    @Override
    public void clear()
    {
        // These three assignments match the field initializers, so after clear the fields read as
        // on a new instance.
        hideTargetContent = false;
        placeTargetContentOnTop = false;
        placeholderRef = null;
        // Resets the inherited Element state after this class's own fields are cleared.
        super.clear();
    }

    /**
     * @return the hideTargetContent
     */
    public boolean isHideTargetContent()
    {
        return hideTargetContent;
    }

    /**
     * @param hideTargetContent
     *            the hideTargetContent to set
     */
    public void setHideTargetContent(boolean hideTargetContent)
    {
        this.hideTargetContent = hideTargetContent;
    }

    /**
     * @return the placeTargetContentOnTop
     */
    public boolean isPlaceTargetContentOnTop()
    {
        return placeTargetContentOnTop;
    }

    /**
     * @param placeTargetContentOnTop
     *            the placeTargetContentOnTop to set
     */
    public void setPlaceTargetContentOnTop(boolean placeTargetContentOnTop)
    {
        this.placeTargetContentOnTop = placeTargetContentOnTop;
    }

    /**
     * @return the placeholderRef
     */
    public PlaceholderRef getPlaceholderRef()
    {
        return placeholderRef;
    }

    /**
     * @param placeholderRef
     *            the placeholderRef to set
     */
    public void setPlaceholderRef(PlaceholderRef placeholderRef)
    {
        this.placeholderRef = placeholderRef;
    }

    /**
     * Returns the class name.
     * 
     * @return The class name.
     */
    public String getClassName()
    {
        return this.getClass().getName();
    }

    /**
     * @return {@inheritDoc}
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();

        result.append("ElementPlaceholderConfiguration [");
        result.append("hideTargetContent=");
        result.append(hideTargetContent);
        result.append(", placeTargetContentOnTop=");
        result.append(placeTargetContentOnTop);

        result.append(", PlaceholderRef=");
        // append(Object) uses PlaceholderRef.toString, or writes "null" when no reference is set,
        // for example "ElementPlaceholderConfiguration [hideTargetContent=false,
        // placeTargetContentOnTop=false, PlaceholderRef=null]".
        result.append(placeholderRef);

        result.append("]");

        return result.toString();
    }

}
