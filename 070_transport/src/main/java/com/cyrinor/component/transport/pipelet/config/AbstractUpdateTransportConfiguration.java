/*
 * Base pipelet for updating transport process configurations. Subclasses implement execute and
 * call setCommonParameters, and the remote helpers where their subclasses add them, to copy
 * pipeline dictionary entries onto a configuration object. The UpdateMode pipelet configuration
 * value, read once in init, decides for every field whether an absent entry is skipped or written
 * as null. Subclasses reach that decision through allowNullValues.
 */
package com.cyrinor.component.transport.pipelet.config;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractUpdateTransportConfiguration extends Pipelet
{
    private static final String DN_DISPLAY_NAME = "DisplayName";
    private static final String DN_FILE_INCLUDE_PATTERN = "FileIncludePattern";
    private static final String DN_FILE_EXCLUDE_PATTERN = "FileExcludePattern";
    private static final String DN_LOCAL_LOCATION = "LocalLocation";
    private static final String DN_ARCHIVE = "Archive";
    private static final String DN_TRANSFER_LIMIT = "TransferLimitInMB";
    private static final String DN_DELETE = "Delete";
    private static final String CN_UPDATE_MODE = "UpdateMode";
    private static final String DN_PROCESS_ID = "ProcessID";

    /**
     * If "update mode" is set to "replace", any value that is not specified as a
     * pipeline dictionary entry will be set to null instead of ignored.
     */
    private boolean mReplaceFlag;

    @Override
    public abstract int execute(PipelineDictionary aPipelineDictionary);

    @Override
    public void init() throws PipelineInitializationException
    {
        super.init();
        // REPLACE is matched case-insensitively. A missing UpdateMode counts like any other value,
        // and the flag keeps its default of false.
        String updateMode = (String)getConfiguration().get(CN_UPDATE_MODE);
        if ("REPLACE".equalsIgnoreCase(updateMode))
        {
            mReplaceFlag = true;
        }
    }

    /**
     * True puts every setter in replace mode: for example, with UpdateMode "replace" and no
     * DisplayName entry, setCommonParameters calls setDisplayName(null).
     */
    protected boolean allowNullValues()
    {
        return mReplaceFlag;
    }

    protected void setCommonParameters(TransportProcessConfigBO aConfig, PipelineDictionary aPipelineDictionary)
    {
        String processID = (String)aPipelineDictionary.getOptional(DN_PROCESS_ID);
        if (allowNullValues() || StringUtils.isNotEmpty(processID))
        {
            aConfig.setProcessID(processID);
        }

        String displayName = (String)aPipelineDictionary.getOptional(DN_DISPLAY_NAME);
        if (allowNullValues() || StringUtils.isNotEmpty(displayName))
        {
            aConfig.setDisplayName(displayName);
        }

        String fileIncludePattern = (String)aPipelineDictionary.getOptional(DN_FILE_INCLUDE_PATTERN);
        if (allowNullValues() || StringUtils.isNotEmpty(fileIncludePattern))
        {
            aConfig.setFileIncludePatternExpr(fileIncludePattern);
        }

        String fileExcludePattern = (String)aPipelineDictionary.getOptional(DN_FILE_EXCLUDE_PATTERN);
        if (allowNullValues() || StringUtils.isNotEmpty(fileExcludePattern))
        {
            aConfig.setFileExcludePatternExpr(fileExcludePattern);
        }

        String localLocation = (String)aPipelineDictionary.getOptional(DN_LOCAL_LOCATION);
        // Backslashes become forward slashes before storing, so "C:\data\in" is stored as
        // "C:/data/in". An empty entry is never stored as it is; replace mode clears it to null
        // instead.
        if (StringUtils.isNotEmpty(localLocation))
        {
            aConfig.setLocalLocation(localLocation.replace("\\", "/"));
        }
        else if (allowNullValues())
        {
            aConfig.setLocalLocation(null);
        }

        String archive = (String)aPipelineDictionary.getOptional(DN_ARCHIVE);
        if (StringUtils.isNotEmpty(archive))
        {
            // The archive path gets the same separator normalisation and the same null handling as
            // the local location.
            aConfig.setArchive(archive.replace("\\", "/"));
        }
        else if (allowNullValues())
        {
            aConfig.setArchive(null);
        }

        BigDecimal transferLimit = (BigDecimal)aPipelineDictionary.getOptional(DN_TRANSFER_LIMIT);
        if (allowNullValues() || transferLimit != null)
        {
            aConfig.setTransferLimitInMB(transferLimit);
        }

        Boolean delete = (Boolean)aPipelineDictionary.getOptional(DN_DELETE);
        if (allowNullValues() || delete != null)
        {
            // In replace mode with no Delete entry, false is stored in place of null, so setDelete
            // is never given null.
            if (delete == null)
            {
                delete = false;
            }
            aConfig.setDelete(delete);
        }
    }
}
