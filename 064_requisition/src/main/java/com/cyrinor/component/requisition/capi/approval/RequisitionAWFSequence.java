package com.cyrinor.component.requisition.capi.approval;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Iterator;

/**
 * This class represents the requisition approval sequence of a given definition and a given
 * price range.
 */
public interface RequisitionAWFSequence
    extends ExtensibleObject
{
    /**
     * Returns the Minimum price of the requisition price range
     *
     * @return minimum price
     */
    Money getMinimumPrice();

    /**
     * Sets the Minimum price of the requisition price range
     *
     * @param price minimum price
     */
    void setMinimumPrice(Money price);

    /**
     * Checks if requisition approval step is part of requisition sequence
     *
     * @param step to check
     * @return true if step belongs to the list of steps
     */
    boolean isInSteps(RequisitionAWFStep step);

    /**
     * Returns the number of approval steps per sequence
     * @return steps count
     */
    int getStepsCount();

    /**
     * Return a iterator for a list of steps per sequence definition
     * @return iterator on steps.
     */
    Iterator<RequisitionAWFStep> createStepsIterator();

    /**
     * Adds the given step to the collection of steps
     * @param step to add
     */
    void addToSteps(RequisitionAWFStep step);

    /**
     * Removes the given step from the collection steps
     * @param step to remove
     */
    void removeFromSteps(RequisitionAWFStep step);

    /**
     * Returns the definition of this sequence
     *
     * @return definition
     */
    RequisitionAWFDefinition getDefinition();
}
