package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

import java.util.ArrayList;
import java.util.List;

/**
 * XML element object. Container for Pagelet Constraints.
 */
public class ElementPageletConstraintCtnr extends ElementBusinessObject
{
    /**
     * Both lists are final and created in the constructor, so clear() empties them in place and
     * the getters always return the same instances.
     */
    private final List<ElementPageletConstraint> pageletConstraint;
    private final List<ElementPageletDefinitionConstraint> pageletDefinitionConstraint;

    // Id of the related placeholder definition
    protected String placeholderDefinitionID = null;

    /**
     * Default constructor that initializes the internal fields.
     */
    public ElementPageletConstraintCtnr()
    {
        // Both lists start empty, so callers add constraints through the list returned by the
        // getter.
        pageletConstraint = new ArrayList<>();
        pageletDefinitionConstraint = new ArrayList<>();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#clear()
     */
    @Override
    public void clear()
    {
        // Child constraints are removed but not cleared individually; references to them elsewhere
        // keep their data.
        pageletConstraint.clear();
        pageletDefinitionConstraint.clear();
        placeholderDefinitionID = null;

        super.clear();
    }

    /**
     * Sets the placeholder definition ID of this element.
     * 
     * @param newPlaceholderDefinitionID
     *            new ID
     */
    public void setPlaceholderDefinitionID(String newPlaceholderDefinitionID)
    {
        placeholderDefinitionID = newPlaceholderDefinitionID;
    }

    /**
     * Gets the placeholder definition ID
     * 
     * @return placeholder definition ID
     */
    public String getPlaceholderDefinitionID()
    {
        return placeholderDefinitionID;
    }

    /**
     * Gets the pagelet constraints related to this container
     * 
     * @return pagelet constraints
     */
    public List<ElementPageletConstraint> getPageletConstraint()
    {
        // Returns the live list; the name is singular but the value holds any number of
        // constraints.
        return pageletConstraint;
    }

    /**
     * Gets the pagelet definition constraints related to this container
     * 
     * @return pagelet definition constraints
     */
    public List<ElementPageletDefinitionConstraint> getPageletDefinitionConstraint()
    {
        return pageletDefinitionConstraint;
    }

    /**
     * Returns the name of this element's class.
     * 
     * @return the class name
     */
    public String getClassName()
    {
        return this.getClass().getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Only the placeholder definition ID is printed, not the contained constraints.
        final StringBuilder builder = new StringBuilder();
        builder.append("ElementPageletConstraintCtnr [PlaceholderDefinitionID=");
        builder.append(placeholderDefinitionID);
        builder.append("]");
        return builder.toString();
    }
}
