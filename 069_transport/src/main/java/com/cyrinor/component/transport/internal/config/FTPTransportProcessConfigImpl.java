/*
 * Holds an FTP-family transport process configuration whose settings live as string attributes on
 * the wrapped persistent object. It adds a file transfer type to the remote-store and direction
 * settings inherited from the superclass. isValid accepts only the FTP, FTPS or SFTP protocols
 * with a readable transfer type before handing over to the superclass checks. setFromProperties
 * lets the superclass read its keys first, then parses "process.file.type".
 */
package com.cyrinor.component.transport.internal.config;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.transport.capi.FileTransferType;
import com.cyrinor.component.transport.capi.TransportProtocol;
import com.cyrinor.component.transport.capi.config.FTPTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigTypes;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPO;

import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * FTPTransportProcessConfigBO implementation.
 */
public class FTPTransportProcessConfigImpl extends AbstractRemoteStoreableTransportDirectionProcessConfigImpl
        implements FTPTransportProcessConfigBO {

    public FTPTransportProcessConfigImpl(final String anID, final BusinessObjectContext someContext,
                                         final TransportConfigurationPO transportConfigurationPO) {
        super(anID, someContext, transportConfigurationPO);
    }

    @Override
    @Deprecated
    public TransportProcessConfigTypes getType() {
        return TransportProcessConfigTypes.FTP;
    }


    @Override
    public String getConfigType() {
        return TransportProcessConfigTypes.FTP.name();
    }

    @Override
    public boolean isValid() {

        // we could have more
        if (!(TransportProtocol.FTP.equals(getProtocol()) || TransportProtocol.FTPS.equals(getProtocol())
                || TransportProtocol.SFTP.equals(getProtocol()))) {
            return false;
        }

        // we need to know what to transfer
        if (getFileTransferType() == null) {
            return false;
        }

        return super.isValid();
    }

    @Override
    public FileTransferType getFileTransferType() {
        String enumName = getPersistentObject().getString("process.file.type");
        // The stored name is trimmed and upper-cased before lookup, so a lower-case name still
        // resolves; a name matching no constant throws IllegalArgumentException instead of
        // returning null.
        return enumName != null ? FileTransferType.valueOf(enumName.trim().toUpperCase(Locale.GERMANY)) : null;
    }

    public void setFileTransferType(final FileTransferType aFileTransferType) {
        // A null type is written as a null value, not as a name.
        getPersistentObject().putString("process.file.type", aFileTransferType == null ? null : aFileTransferType.name());
    }

    @Override
    protected void setFromProperties(final Map<String, String> someData) {
        super.setFromProperties(someData);

        String fileTransferTypeString = someData.get("process.file.type");
        FileTransferType fileTransferType = null;
        if (StringUtils.isNotBlank(fileTransferTypeString)) {
            try {
                // Unlike the getter, this lookup does not upper-case, so the input must match the
                // constant's case exactly; a mismatch is logged and leaves the type null.
                fileTransferType = FileTransferType.valueOf(fileTransferTypeString.trim());
            } catch (IllegalArgumentException ex) {
                Logger.error(this, "Invalid file transfer type: {}", fileTransferTypeString, ex);
            }
        }
        // Runs even for blank or invalid input, so such input writes null over any stored type.
        setFileTransferType(fileTransferType);
    }

}
