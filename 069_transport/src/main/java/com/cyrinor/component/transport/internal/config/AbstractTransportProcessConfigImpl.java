/*
 * Base class for every transport process configuration, wrapping a TransportConfigurationPO. Some
 * values use typed persistent-object accessors, and others use keyed entries such as
 * "process.delete". Compiled include/exclude patterns and the byte transfer limit are cached in
 * transient fields, and the matching setters reset these caches so the next read rebuilds them.
 * Subclasses extend setFromProperties and isValid by calling super, so parsing runs from base to
 * subclass. The direction-based methods getEffectiveArchive and isValid rely on the subclass
 * getTransportDirection and getRemoteArchive.
 */
package com.cyrinor.component.transport.internal.config;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.transport.capi.TransportDirection;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigTypes;
import com.cyrinor.component.transport.internal.utils.FileStringUtil;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPO;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPOAlternateKey;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
* Abstract class of the basic process configuration data.
* 
*/
public abstract class AbstractTransportProcessConfigImpl extends AbstractExtensibleObjectBO<TransportConfigurationPO>
                implements TransportProcessConfigBO
{

    /**
     * Factor for each KB and MB step when converting the megabyte limit to bytes.
     */
    private static final BigDecimal KB_MULTIPLIER = BigDecimal.valueOf(1024);

    /**
     * Largest byte count that still fits the Long returned by getTransferLimitInBytes.
     */
    private static final BigDecimal BYTE_MAX = BigDecimal.valueOf(Long.MAX_VALUE);

    /**
     * Cached byte limit; null means not yet computed, no limit, or a limit too large to fit a
     * long.
     */
    private transient Long mTransferLimitBytes;

    /**
     * Cached compiled include pattern; transient fields are left out of Java serialization and
     * rebuilt lazily.
     */
    private transient Pattern mFileIncludePattern;

    private transient Pattern mFileExcludePattern;

    protected final FileStringUtil fileStringUtil;
    
    /**
     * Creates a new object backed by the given persistent object using the given
     * context.
     * 
     * @param anID name of bo
     * @param ctx business object context
     * @param transportConfiurationPO persistent object used to store data of new object
     */
    protected AbstractTransportProcessConfigImpl(final String anID, final BusinessObjectContext ctx,
                    TransportConfigurationPO transportConfiurationPO)
    {
        super(transportConfiurationPO, ctx);
        fileStringUtil = new FileStringUtil();
    }

    @Deprecated
    @Override
    public abstract  TransportProcessConfigTypes getType();

    @Override
    public abstract TransportDirection getTransportDirection();

    protected abstract String getRemoteArchive();
    
    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode()
    {
        int hashCode = 13;

        // Based only on the process ID, to stay consistent with equals.
        hashCode ^= Objects.hashCode(getProcessID());

        return hashCode;
    }

    @Override
    public boolean equals(final Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        // Any TransportProcessConfigBO with the same process ID counts as equal, whatever its
        // concrete class, type or other settings.
        if (!(anObject instanceof TransportProcessConfigBO))
        {
            return false;
        }

        final TransportProcessConfigBO other = (TransportProcessConfigBO) anObject;

        if (!Objects.equals(getProcessID(), other.getProcessID()))
        {
            return false;
        }

        return true;
    }

    @Override
    public int compareTo(final TransportProcessConfigBO aConfig)
    {
        if (aConfig == null)
        {
            // A null argument sorts after this object.
            return -1;
        }
        if (equals(aConfig))
        {
            return 0;
        }
        final String type1 = getConfigType();
        final String type2 = aConfig.getConfigType();
        // Configurations with a null type sort after typed ones. When both types are null the
        // result is 0 without comparing IDs.
        if (type1 == null)
        {
            if (type2 == null)
            {
                return 0;
            }
            else
            {
                return 1;
            }
        }
        else
        {
            if (type2 == null)
            {
                return -1;
            }
        }
        final String id1 = getProcessID();
        final String id2 = aConfig.getProcessID();
        if (id1 == null)
        {
            if (id2 == null)
            {
                return 0;
            }
            else
            {
                return 1;
            }
        }
        else
        {
            if (id2 == null)
            {
                return -1;
            }
        }

        // Ordering is by process ID first, with the config type used only to break ties between
        // equal IDs.
        int result = id1.compareTo(id2);
        if (result != 0)
        {
            return result;
        }
        return type1.compareTo(type2);
    }

    @Override
    public boolean isValid()
    {
        if (getConfigType() == null)
        {
            return false;
        }
        final TransportDirection dir = getTransportDirection();
        if (dir == null)
        {
            return false;
        }
        if (StringUtils.isBlank(getProcessID()))
        {
            return false;
        }
        if (getTransferLimitInMB() != null)
        {
            // A negative megabyte limit is invalid; zero is accepted.
            if (BigDecimal.ZERO.compareTo(getTransferLimitInMB()) > 0)
            {
                return false;
            }
            // A null byte limit here means the megabyte value overflows a long, for example 2^43
            // MB, which is exactly 2^63 bytes.
            if (getTransferLimitInBytes() == null)
            {
                return false;
            }
        }
        final File local = getEffectiveLocalLocation();
        if (local == null || (!local.exists()) || (!local.isDirectory()))
        {
            return false;
        }
        else
        {
            // An expression that is set but does not compile makes the pattern getter return null,
            // which makes the configuration invalid.
            if (getFileIncludePatternExpr() != null && getFileIncludePattern() == null)
            {
                return false;
            }
            if (getFileExcludePatternExpr() != null && getFileExcludePattern() == null)
            {
                return false;
            }
            boolean accessValid;
            switch (dir)
            {
                // Pulling writes received files into the local directory, so it must be writable;
                // pushing only reads from it.
                case PULL:
                    accessValid = local.canWrite();
                    break;
                case PUSH:
                    accessValid = local.canRead();
                    break;
                default:
                    Logger.error(this, "Unhandled transport direction: {}", dir.name());
                    accessValid = false;
            }
            return accessValid;
        }
    }

    public String getName()
    {
        // Returns the business-object ID from the superclass, which is separate from the
        // persistent object's process ID.
        return super.getID();
    }

    @Override
    public String getProcessID()
    {
        return getPersistentObject().getID();
    }

    public void setProcessID(String aProcessID)
    {
        // Looks up an existing configuration with the same ID in the same domain. When one exists,
        // the call leaves the current ID unchanged without reporting it.
        ORMObject alternateObj = getPersistentObject().getFactory().getObjectByAlternateKeyObject(new TransportConfigurationPOAlternateKey(aProcessID, getPersistentObject().getDomainID()));
        if(alternateObj == null)
        {
            getPersistentObject().setID(aProcessID);
        }        
    }

    public Domain getDomain()
    {
        return getPersistentObject().getDomain();
    }

    public String getDisplayName()
    {
        return getPersistentObject().getDisplayName();
    }

    @Override
    public void setDisplayName(String aDisplayName)
    {
        getPersistentObject().setDisplayName(aDisplayName);
    }

    public String getFileIncludePatternExpr()
    {
        return getPersistentObject().getFileInlcudePatternExpr();
    }

    public void setFileIncludePatternExpr(String aLocalFileIncludePattern)
    {
        getPersistentObject().setFileInlcudePatternExpr(aLocalFileIncludePattern);
        // Clears the cache so the next getFileIncludePattern compiles the new expression.
        mFileIncludePattern = null;
    }

    @Override
    public Pattern getFileIncludePattern()
    {
        final String fileIncludePatternExpr = getFileIncludePatternExpr();
        if (mFileIncludePattern == null && fileIncludePatternExpr != null)
        {
            try
            {
                // When compilation fails the cache stays null, so the next call tries to compile
                // again and logs again at debug level.
                mFileIncludePattern = Pattern.compile(fileIncludePatternExpr);
            }
            catch (PatternSyntaxException ex)
            {
                Logger.debug(this, "Illegal file include pattern expression: {} ", fileIncludePatternExpr, ex);
            }
        }
        return mFileIncludePattern;
    }

    public String getFileExcludePatternExpr()
    {
        return getPersistentObject().getFileExcludePatternExpr();
    }

    public void setFileExcludePatternExpr(String aLocalFileExcludePattern)
    {
        getPersistentObject().setFileExcludePatternExpr(aLocalFileExcludePattern);
        mFileExcludePattern = null;
    }

    @Override
    public Pattern getFileExcludePattern()
    {
        final String fileExcludePatternExpr = getFileExcludePatternExpr();
        if (mFileExcludePattern == null && fileExcludePatternExpr != null)
        {
            try
            {
                mFileExcludePattern = Pattern.compile(fileExcludePatternExpr);
            }
            catch (PatternSyntaxException ex)
            {
                Logger.debug(this, "Illegal file exclude pattern expression: {} ", fileExcludePatternExpr, ex);
            }
        }
        return mFileExcludePattern;
    }

    public String getLocalLocation()
    {
        return getPersistentObject().getLocalLocation();
    }

    public void setLocalLocation(String aLocalLocation)
    {
        getPersistentObject().setLocalLocation(aLocalLocation);
    }

    @Override
    public File getEffectiveLocalLocation()
    {
        if (StringUtils.isBlank(getLocalLocation()))
        {
            return null;
        }
        // The trimmed path is passed through FileStringUtil.replace together with the
        // configuration's domain before the File is created.
        return new File(fileStringUtil.replace(getLocalLocation().trim(), getPersistentObject().getDomain()));
    }

    public String getArchive()
    {
        return getPersistentObject().getArchive();
    }

    public void setArchive(String anArchive)
    {
        getPersistentObject().setArchive(anArchive);
    }

    public String getEffectiveArchive()
    {
        final TransportDirection dir = getTransportDirection();
        if (dir == null)
        {
            return null;
        }
        final String archive;
        switch (dir)
        {
            case PULL:
                // For PULL the archive is resolved remotely by the subclass; for PUSH it is the
                // local archive after domain replacement.
                archive = getRemoteArchive();
                break;
            case PUSH:
                archive = getLocalArchive();
                break;
            default:
                archive = null;
        }
        return archive;
    }

    public BigDecimal getTransferLimitInMB()
    {
        if (getPersistentObject().getTransferLimitMegaBytesNull())
        {
            return null;
        }

        return new BigDecimal(getPersistentObject().getTransferLimitMegaBytes());
    }

    public void setTransferLimitInMB(BigDecimal aTransferLimitInMB)
    {
        if (aTransferLimitInMB != null)
        {
            // longValue drops any fractional part, so 2.7 is stored as 2 MB.
            getPersistentObject().setTransferLimitMegaBytes(aTransferLimitInMB.longValue());
        }
        else
        {
            getPersistentObject().setTransferLimitMegaBytesNull(true);
        }
        // A changed limit must invalidate the cached byte value.
        mTransferLimitBytes = null;
    }

    @Override
    public Long getTransferLimitInBytes()
    {
        if (mTransferLimitBytes == null)
        {
            final BigDecimal limitMB = getTransferLimitInMB();
            if (limitMB == null)
            {
                return null;
            }
            // Example: 2 MB becomes 2.000000, then 2048.000 KB, then 2097152 bytes.
            final BigDecimal limitKB = limitMB.setScale(6, RoundingMode.HALF_EVEN).multiply(KB_MULTIPLIER)
                            .setScale(3, RoundingMode.HALF_EVEN);
            final BigDecimal limitB = limitKB.multiply(KB_MULTIPLIER).setScale(0, RoundingMode.HALF_EVEN);

            // An oversized value is not cached, so every call repeats the calculation and again
            // returns null.
            if (limitB.compareTo(BYTE_MAX) > 0)
            {
                // does not fit into byte limit value
                return null;
            }

            mTransferLimitBytes = limitB.longValue();
        }
        return mTransferLimitBytes;
    }

    public boolean isDelete()
    {
        // A missing entry counts as false.
        return getPersistentObject().getBoolean("process.delete") == null ? false
                        : getPersistentObject().getBoolean("process.delete").booleanValue();
    }

    public void setDelete(boolean aDeleteFlag)
    {
        getPersistentObject().putBoolean("process.delete", aDeleteFlag);
    }

    protected void setFromProperties(Map<String, String> someData)
    {
        // Blank entries are skipped, so the existing display name, patterns, archive and local
        // location are kept.
        final String displayName = someData.get("process.displayname");
        if (StringUtils.isNotBlank(displayName))
        {
            setDisplayName(displayName.trim());
        }
        final String localFileIncludePattern = someData.get("file.include.pattern");
        if (StringUtils.isNotBlank(localFileIncludePattern))
        {
            setFileIncludePatternExpr(localFileIncludePattern.trim());
        }
        final String localFileExcludePattern = someData.get("file.exclude.pattern");
        if (StringUtils.isNotBlank(localFileExcludePattern))
        {
            setFileExcludePatternExpr(localFileExcludePattern.trim());
        }
        final String archive = someData.get("location.archive");
        if (StringUtils.isNotBlank(archive))
        {
            setArchive(archive.trim());
        }
        final String localLocation = someData.get("location.local");
        if (StringUtils.isNotBlank(localLocation))
        {
            setLocalLocation(localLocation.trim());
        }
        final String pullTransferLimitMegaBytes = someData.get("process.transferlimit");
        BigDecimal limitMB = null;
        if (StringUtils.isNotBlank(pullTransferLimitMegaBytes))
        {
            try
            {
                // Double.parseDouble accepts surrounding whitespace and decimals. A blank or
                // unparsable value leaves limitMB null, so setTransferLimitInMB clears any
                // existing limit.
                final double limitMBDouble = Double.parseDouble(pullTransferLimitMegaBytes);
                limitMB = BigDecimal.valueOf(limitMBDouble);
            }
            catch (NumberFormatException ex)
            {
                Logger.error(this, "Illegal pull transfer limit in mega bytes: {}", pullTransferLimitMegaBytes, ex);
            }
        }
        setTransferLimitInMB(limitMB);
    }

    protected String getLocalArchive()
    {
        if (StringUtils.isBlank(getArchive()))
        {
            return null;
        }
        // The stored archive is trimmed and then passed through the same domain-based replacement
        // as the local location.
        return fileStringUtil.replace(getArchive().trim(), getPersistentObject().getDomain());
    }
    
    public boolean isPull()
    {
        return true;
    }

    public boolean isPush()
    {
        return true;
    }

}
