/* Stand-in of the host's API incident: a code and a message of an error of a service call. */
package com.cyrinor.api.service.common.v1;

public class Incident
{
    private final String code;
    private final String message;
    private final java.util.Map<String, String> additionalParameters = new java.util.LinkedHashMap<>();

    public Incident(String code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public String getCode()
    {
        return code;
    }

    /** The code of the reason of the incident. */
    public String getReasonCode()
    {
        return code;
    }

    public java.util.Map<String, String> getAdditionalParameters()
    {
        return additionalParameters;
    }

    public String getMessage()
    {
        return message;
    }

    @Override
    public String toString()
    {
        return code + ": " + message;
    }
}
