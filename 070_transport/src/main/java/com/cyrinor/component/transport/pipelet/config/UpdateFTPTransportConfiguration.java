package com.cyrinor.component.transport.pipelet.config;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.transport.capi.FileTransferType;
import com.cyrinor.component.transport.capi.config.FTPTransportProcessConfigBO;

import org.apache.commons.lang3.StringUtils;

/**
 * The Class UpdateFTPTransportConfiguration.
 */
public class UpdateFTPTransportConfiguration extends
                AbstractUpdateRemoteTransferDirectionStorableTransportConfiguration {

    /**
     * DN value
     */
    private static final String DN_FTP_TRANSPORT_PROCESS_CONFIG_BO = "FTPTransportProcessConfigBO";

    /**
     * DN value
     */
    private static final String DN_FILE_TRANSFER_TYPE = "FileTransferType";

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary
     * )
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) {
        // get required FTPTransportProcessConfigBO form dictionary
        FTPTransportProcessConfigBO configBO = aPipelineDictionary.getRequired(DN_FTP_TRANSPORT_PROCESS_CONFIG_BO);

        // set parameters which are common for all transport configurations from dictionary to ftp transport
        // configuration
        setCommonParameters(configBO, aPipelineDictionary);

        // set remote storable related parameters
        setRemoteStorableParameters(configBO, aPipelineDictionary);

        // set file storable transfer direction specific parameters
        setRemoteStorableTransferDirectionParameters(configBO, aPipelineDictionary);

        // set ftp specific parameters
        setFTPParameters(configBO, aPipelineDictionary);

        // The setters run in order from general to specific; a later step can overwrite what an
        // earlier one set.
        return PIPELET_NEXT;
    }

    /**
     * Sets all the ftp specific parameters; if parameters are missing in given dictionary ignore update of the
     * attribute.
     * 
     * @param aConfig
     *            the ftp transport configuration
     * @param aPipelineDictionary
     *            the pipeline dictionary
     */
    protected void setFTPParameters(FTPTransportProcessConfigBO aConfig,
                                    PipelineDictionary aPipelineDictionary) {
        // The value stays null when the input is blank or does not match an enum constant.
        FileTransferType fileTransferType = null;
        String fileTransferTypeString = (String) aPipelineDictionary.getOptional(DN_FILE_TRANSFER_TYPE);
        if (StringUtils.isNotBlank(fileTransferTypeString)) {
            try {
                // Matching is case-sensitive against the constant name; surrounding whitespace is
                // removed first.
                fileTransferType = FileTransferType.valueOf(fileTransferTypeString.trim());
            } catch (IllegalArgumentException e) {
                // An invalid value is only logged; if null values are allowed it then clears the
                // setting.
                Logger.error(this, "Invalid file transfer type: {}", fileTransferTypeString, e);
            }
        }
        // If null values are not allowed, a missing or invalid type keeps the current setting.
        if (allowNullValues() || fileTransferType != null) {
            aConfig.setFileTransferType(fileTransferType);
        }
    }
}
