package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.ICoreElement;

/**
 * The multiplicity of an element defines its cardinality in a container. Any model elements can declare a
 * minimun {@link #getLowerBound()} and a {@link #getUpperBound()}. The multiplicity must be matched from that elements parent if
 * there is any containment definition.
 * 
 * Some element of the pagelet model needs to adjust its multiplicity and is
 * therefore extended with additional ways to define its cardinality within a composition.
 * 
 */
public interface MultiplicityDefinition extends ICoreElement
{

    /**
     * The named cardinality of this element in its container.
     */
    public Multiplicity getMultiplicity();

    public void setMultiplicity(Multiplicity multiplicity);

    /**
     * The minimum number of occurrences of this element in its container; the parent must meet it
     * if there is a containment definition.
     */
    public int getLowerBound();

    public void setLowerBound(int lowerBound);

    /**
     * The maximum number of occurrences of this element in its container; the parent must meet it
     * if there is a containment definition.
     */
    public int getUpperBound();

    public void setUpperBound(int upperBound);

    /**
     * Has no setter, so it is derived from the other multiplicity values rather than stored.
     */
    public boolean isMultiple();

}
