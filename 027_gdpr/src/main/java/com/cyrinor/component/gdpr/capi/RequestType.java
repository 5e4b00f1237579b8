package com.cyrinor.component.gdpr.capi;

import java.util.Optional;

/**
 * Definition of constants for request types.
 */
public enum RequestType
{
    /**
     * Request Data Type - User can request personal data.
     */
    REQUEST_DATA(1, "PersonalDataRequestTypes.RequestData"),
    /**
     * Delete Data Type - User can request to delete personal data.
     */
    DELETE_DATA(2, "PersonalDataRequestTypes.DeleteData");

    /**
     * Stored in the database; changing a value breaks mapping of rows that already exist.
     */
    private final int value;
    private final String localizationKey;

    /**
     * Private constructor.
     *
     * @param value
     *            Internal integer representation, used in the database.
     * @param localizationKey
     *            Localization key for UI display.
     */
    private RequestType(int value, String localizationKey)
    {
        // REQUEST_DATA is 1 and DELETE_DATA is 2; lookups go by this value and not by ordinal.
        this.value = value;
        this.localizationKey = localizationKey;
    }

    /**
     * Returns the name of this RequestType.
     *
     * @return the name
     */
    public String getName()
    {
        return name();
    }

    /**
     * Returns the value of this RequestType, which is stored in database.
     *
     * @return the value
     */
    public int getValue()
    {
        return value;
    }

    /**
     * Returns the localization key of this RequestType.
     *
     * @return the localization key
     */
    public String getLocalizationKey()
    {
        return localizationKey;
    }

    /**
     * Returns the request type identified by its internal value.
     *
     * @param requestTypeValue
     *            Internal value of request type.
     * @return the corresponding request type, or an empty {@link Optional} if none matches.
     */
    public static Optional<RequestType> getTypeByValue(int requestTypeValue)
    {
        // An unknown stored value, for example 3, gives an empty Optional, which the business
        // object turns into null.
        for (RequestType type : RequestType.values())
        {
            if (type.getValue() == requestTypeValue)
            {
                return Optional.of(type);
            }
        }
        return Optional.empty();
    }
}
