package com.cyrinor.component.auditing.capi.serialization;

import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.localization.context.LocalizationContext;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;

import java.io.IOException;
import java.text.MessageFormat;

import javax.inject.Inject;

import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Reads and writes audit message payloads as the JSON text that audit items store, and gives the localized
 * description of a payload.
 */
public class AuditSerializeHelper
{
    /**
     * Reads and writes fields rather than getters and setters, whatever their visibility. One
     * configured mapper serves all calls.
     */
    private final ObjectMapper mapper = new ObjectMapper().setVisibility(JsonMethod.FIELD, Visibility.ANY);

    @Inject
    private LocalizationProvider localizationProvider;

    /**
     * The payload of the stored text and payload type (a class name), or null if there is no payload of an
     * audit message payload type or the text cannot be read as one.
     */
    public AuditMessagePayload getAuditMessagePayload(String payload, String payloadType)
    {
        if (payload == null || payloadType == null)
        {
            return null;
        }
        try
        {
            // The class is loaded by its name, so a payload of an unknown class reads as null,
            // with a warning.
            Class<?> type = Class.forName(payloadType);
            // Only AuditMessagePayload and its subclasses are read. Any other class name gives
            // null without a warning.
            return AuditMessagePayload.class.isAssignableFrom(type) ? (AuditMessagePayload)mapper.readValue(payload, type) : null;
        }
        catch(ClassNotFoundException | IOException e)
        {
            Logger.warn(this, "Cannot read the audit payload of type {}: {}", payloadType, e.toString());
            return null;
        }
    }

    /**
     * The payload as JSON text.
     */
    public String serializePayload(AuditMessagePayload payload) throws IOException
    {
        // A failure to write is thrown to the caller as an IOException.
        return mapper.writeValueAsString(payload);
    }

    /**
     * The text of the payload's description key with its description parameters, or null if the payload has no
     * description key or no text is localized for it.
     */
    public String localizeRawText(AuditMessagePayload payload)
    {
        // The payload must not be null.
        if (payload.getDescriptionKey() == null)
        {
            return null;
        }
        String text = localizationProvider.getText(LocalizationContext.create(null), payload.getDescriptionKey());
        // If the parameters are null or too few, the placeholders stay as they are, e.g. "{0}". A
        // single quote in the text quotes the characters that follow it.
        return text == null ? null : MessageFormat.format(text, payload.getDescriptionParameters());
    }
}
