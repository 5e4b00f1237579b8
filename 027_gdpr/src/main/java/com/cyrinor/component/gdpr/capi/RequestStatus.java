package com.cyrinor.component.gdpr.capi;

import java.util.Optional;

/**
 * Definition of constants for request statuses.
 */
public enum RequestStatus
{
    /**
     * Initial Status.
     */
    INITIAL(1, "PersonalDataRequestStatuses.Initial"), 
    /**
     * Open Status.
     */
    OPEN(2, "PersonalDataRequestStatuses.Open"), 
    /**
     * InProgress Status.
     */
    IN_PROGRESS(3, "PersonalDataRequestStatuses.InProgress"), 
    /**
     * Completed Status.
     */
    COMPLETED(4, "PersonalDataRequestStatuses.Completed"), 
    /**
     * Cancelled Status.
     */
    CANCELLED(5, "PersonalDataRequestStatuses.Cancelled");

    /**
     * Stored in the database; changing a value breaks mapping of rows that already exist.
     */
    private final int value;
    private final String localizationKey;

    /**
     * Private constructor.
     *
     * @param value
     *            Internal integer representation used in the database.
     * @param localizationKey
     *            Localization key for UI display.
     */
    private RequestStatus(int value, String localizationKey)
    {
        // Values 1 to 5 follow declaration order, but lookups go by the stored value and not by
        // ordinal.
        this.value = value;
        this.localizationKey = localizationKey;
    }

    /**
     * Returns the name of this RequestStatus.
     *
     * @return the name
     */
    public String getName()
    {
        return name();
    }

    /**
     * Returns the value of this RequestStatus, which is stored in database.
     *
     * @return the value
     */
    public int getValue()
    {
        return value;
    }

    /**
     * Returns the localization key of this RequestStatus.
     *
     * @return the localization key
     */
    public String getLocalizationKey()
    {
        return localizationKey;
    }

    /**
     * Returns the request status identified by its internal value.
     *
     * @param statusValue
     *            Internal value of request status.
     * @return the corresponding request status, or an empty {@link Optional} if none matches.
     */
    public static Optional<RequestStatus> getStatusByValue(int statusValue)
    {
        // Linear scan over the five constants; an unknown stored value, for example 0, gives an
        // empty Optional.
        for (RequestStatus status : RequestStatus.values())
        {
            if (status.getValue() == statusValue)
            {
                return Optional.of(status);
            }
        }
        return Optional.empty();
    }
}
