/*
 * Holds the parsed data of one attribute descriptor during import: its id, a float position,
 * localized display names and a flag for whether its custom strings are valid. clear() runs the
 * base reset and then sets each field back to an empty value.
 */
package com.cyrinor.component.product.internal.impex.productattributegroup;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

import java.util.Collection;
import java.util.List;

/**
 * Bean object of the 'attributedescriptor' element 
 */
public class AttributeDescriptorElement extends ElementBusinessObject
{
    private String id;
    /**
     * Stored as a float, so fractional values such as 1.5 sort between 1 and 2. The bulker copies
     * it onto the descriptor's position.
     */
    private float position;
    private List<CustomStringElement> displayNames;
    private boolean validCustomStrings;

    /**
     * Clears a collection, but only if it is not null.
     * 
     * @param collection
     */
    private void clearCollection(Collection<?> collection)
    {
        if (collection != null)
        {
            collection.clear();
        }
    }

    /**
     * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#clear()
     */
    @Override
    public void clear()
    {
        super.clear();
        setId(null);
        setPosition(0);
        // Empties the existing list in place rather than replacing it, so anyone holding the same
        // list sees it emptied. A null list stays null.
        clearCollection(displayNames);
        setValidCustomStrings(false);
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public float getPosition()
    {
        return position;
    }

    public void setPosition(float position)
    {
        this.position = position;
    }

    public List<CustomStringElement> getDisplayNames()
    {
        return displayNames;
    }

    public void setDisplayNames(List<CustomStringElement> displayNames)
    {
        this.displayNames = displayNames;
    }

    public boolean hasValidCustomStrings()
    {
        return validCustomStrings;
    }

    public void setValidCustomStrings(boolean validCustomStrings)
    {
        this.validCustomStrings = validCustomStrings;
    }

    /**
     * @see com.cyrinor.beehive.core.capi.impex.Element#getClassName()
     */
    public String getClassName()
    {
        // Uses the runtime class, so a subclass reports its own name.
        return getClass().getName();
    }

}
