/*
 * Exposes one audit item for export. The constructor keeps the raw message and the object
 * reference cut at its first '@'. getAttributeDataType reads the 'attributeDataType' field from
 * the raw JSON and maps it through the producer configuration's decide(String) to a class name.
 * getAuditInformation returns the raw text unchanged.
 */
package com.cyrinor.component.pmc.internal.auditing;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.auditing.capi.audititem.AuditItemBO;
import com.cyrinor.component.pmc.capi.auditing.AuditItemBOExportExtension;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;

import java.util.Objects;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class AuditItemBOExportExtensionImpl extends AbstractBusinessObjectExtension<AuditItemBO>
                                            implements AuditItemBOExportExtension<AuditItemBO> {

    private AuditMessageProducerConfiguration config;
    private String objectRef;
    private String raw;

    public AuditItemBOExportExtensionImpl(String extensionId, AuditItemBO auditItemBO,
                    AuditMessageProducerConfiguration config) {
        super(extensionId, auditItemBO);

        this.config = config;
        objectRef = auditItemBO.getObjectRef();
        raw = auditItemBO.getRawMessage();
        // For example, 'ABC@XYZ' becomes 'ABC'. A null reference, one without '@', or one starting
        // with '@' (index 0) is kept as it is.
        int endIndex = objectRef != null ? objectRef.indexOf("@") : -1;
        if (endIndex > 0) {
            objectRef = objectRef.substring(0, endIndex);
        }
    }

    @Override
    public String getObjectID() {
        return objectRef;
    }

    @Override
    public String getAttributeDataType() {
        String attributeDataType = null;
        JSONParser parser = new JSONParser();
        try {
            JSONObject jsonObject = (JSONObject)parser.parse(raw);
            attributeDataType = (String)jsonObject.get("attributeDataType");
        } catch (ParseException e) {
            Logger.debug(this, "Could not JSON process raw message: {}", raw, e);
            // A parse failure is only logged at debug level and yields null rather than an
            // exception.
            return attributeDataType;
        }

        // A parsed message that lacks the key throws NullPointerException here, so null is
        // returned only on a parse failure.
        Objects.requireNonNull(attributeDataType, "Raw message did not contain attibuteDataType");

        return config.decide(attributeDataType).getName();
    }

    @Override
    public String getAuditInformation() {
        return raw;
    }
}
