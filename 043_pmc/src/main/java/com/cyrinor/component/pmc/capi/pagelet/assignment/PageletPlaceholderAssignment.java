package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.component.pmc.capi.pagelet.Placeholder;

import java.util.Date;

/**
 * A Pagelet Placeholder Assignment assigns a Pagelet to a Placeholder.
 *
 */
public interface PageletPlaceholderAssignment extends PageletAssignment<Placeholder>
{
    /**
     * @return the id of the assignment.
     */
    String getId();

    /**
     * @return the online status of the assignment
     */
    boolean isOnline();

    /**
     * Sets the online status of the assignment.
     */
    void setOnline(boolean isOnline);

    /**
     * @return the validFrom date of the assignment
     */
    Date getValidFrom();

    /**
     * Sets the validFrom date.
     */
    void setValidFrom(Date validFrom);

    /**
     * @return true if validFrom has to be set as null
     */
    boolean getValidFromNull();

    /**
     * Sets flag if the validFrom date is set or null.
     * @param validFromNull - true if validFrom will not be set
     */
    void setValidFromNull(boolean validFromNull);

    /**
     * @return the validTo date of the assignment
     */
    Date getValidTo();

    /**
     * Sets the validTo date.
     */
    void setValidTo(Date validTo);

    /**
     * @return the validToNull
     */
    boolean getValidToNull();

    /**
     * @param validToNull
     *            the validToNull to set
     */
    void setValidToNull(boolean validToNull);

    /**
     * Gets the position of the assignment in a list of assignments.
     *
     * @return position
     */
    double getPosition();

    /**
     * Sets the position of the assignment in a list of assignments.
     *
     */
    void setPosition(double position);

}
