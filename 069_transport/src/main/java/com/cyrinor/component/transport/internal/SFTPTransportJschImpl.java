package com.cyrinor.component.transport.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.transport.capi.TransportException;
import com.cyrinor.component.transport.capi.config.SFTPTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.file.SFTPServerFileComparator;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.ChannelSftp.LsEntry;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * SFTP Transport-Executor JSCH-Implementation.
 *
 */
public class SFTPTransportJschImpl
                extends AbstractRemoteTransferDirectionTransportExecutorImpl<SFTPTransportProcessConfigBO, LsEntry, ChannelSftp>
{
    private SFTPServerFileComparator mComparator;

    /**
     * Create SFTPTransportJschImpl by given id, context and config.
     *
     * @param anID ID for transparent persistence
     * @param someContext Context for transparent persistence
     * @param aConfig Config for SFTPTransportJschImpl
     */
    protected SFTPTransportJschImpl(String anID, BusinessObjectContext someContext, SFTPTransportProcessConfigBO aConfig)
    {
        super(anID, someContext, aConfig);

        // try to integrate jsch logging into cyrinor logging
        JSch.setLogger(new JSchLogger());

        // enforce bouncy castle encryption provider
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    /**
     * Returns the comparator used to sort the remote files to pull.
     *
     * @see com.cyrinor.component.transport.capi.file.SFTPServerFileComparator
     *
     * @return the comparator for remote files
     */
    @Override
    protected Comparator<LsEntry> getPullFileComparator()
    {
        if (mComparator == null)
        {
            mComparator = new SFTPServerFileComparator();
        }
        return mComparator;
    }

    /**
     * Returns a sorted List of all files which have to be pulled from filtered list of given remote files.
     *
     * @param someFiles a files-list which has to be filtered
     * @return a List Of matching remote Files
     */
    @Override
    protected List<LsEntry> filterRemoteFiles(List<LsEntry> someFiles)
    {
        // Null and empty input both give the shared immutable empty list.
        if (someFiles == null || someFiles.isEmpty())
        {
            return Collections.emptyList();
        }

        List<LsEntry> files = new ArrayList<LsEntry>(someFiles.size());
        for (LsEntry entry : someFiles)
        {
            // The filter is called with a null directory, so it must decide on the file name
            // alone.
            if (getPullFileFilter().accept(null, entry.getFilename()))
            {
                files.add(entry);
            }
        }

        // Sorting happens after filtering so the comparator sees only the files that will be
        // pulled.
        Collections.sort(files, getPullFileComparator());
        // The returned list cannot be modified, so callers must copy it before changing it.
        return Collections.unmodifiableList(files);
    }

    /**
     * Returns the regular files found at the given remote path.
     *
     * @see com.cyrinor.component.transport.internal.AbstractRemoteTransferDirectionTransportExecutorImpl#getRemoteFiles(Object,
     *      String, boolean)
     */
    @Override
    protected List<ChannelSftp.LsEntry> getRemoteFiles(ChannelSftp aClient, String aRemotePath, boolean aLogFlag)
    {
        List<ChannelSftp.LsEntry> result = new ArrayList<ChannelSftp.LsEntry>();

        try
        {
            @SuppressWarnings("unchecked")
            Collection<ChannelSftp.LsEntry> files = aClient.ls(aRemotePath);

            // Only regular files are kept; directories such as "." and "..", links and null
            // entries are dropped.
            for (LsEntry entry : files)
            {
                if (entry != null && entry.getAttrs()
                                          .isReg())
                {
                    result.add(entry);
                }
            }
        }
        catch (SftpException exc)
        {
            // The flag only picks the log level; on a listing failure the result is the files
            // collected so far, usually an empty list, and no exception reaches the caller.
            if (aLogFlag)
            {
                Logger.error(this, "Could not list files {}", new Object[] {aRemotePath, exc});
            }
            else
            {
                Logger.debug(this, "Could not list files {}", new Object[] {aRemotePath, exc});
            }
        }
        return result;
    }

    /**
     * Returns filename of previous delivered remote file.
     *
     * @param aRemoteFile remote file to see filename of
     * @return the filename of given remote file; maybe <code>null</code> if no matching file given
     *
     */
    @Override
    protected String getRemoteFileName(LsEntry aRemoteFile)
    {
        if (aRemoteFile == null)
        {
            return null;
        }

        return aRemoteFile.getFilename();
    }

    /**
     * Creates the given remote directory; failures are only logged.
     *
     * @param aClient remote client (sftp channel)
     * @param aRemotePath remote directory with path (sftp server-view)
     * @return always <code>true</code>
     *
     */
    @Override
    protected boolean createRemoteDir(ChannelSftp aClient, String aRemotePath)
    {
        try
        {
            // A failure is logged at debug level because the directory usually exists already;
            // callers cannot tell success from failure by the return value.
            aClient.mkdir(aRemotePath);
        }
        catch (SftpException exc)
        {
            Logger.debug(this, "Error while creating remote-dir", exc);
        }
        return true;

    }

    /**
     * Deletes given remote file.
     *
     * @param aClient remote client (sftp channel)
     * @param aRemotePath remote filename with path (sftp server-view)
     * @param aLogFlag flag for logging as error or debug message
     * @return <code>true</code> if file has been deleted successfully, <code>false</code> on Exception
     *
     */
    @Override
    protected boolean deleteRemoteFile(ChannelSftp aClient, String aRemotePath, boolean aLogFlag)
    {
        try
        {
            aClient.rm(aRemotePath);
            return true;
        }
        catch (SftpException exc)
        {
            if (aLogFlag)
            {
                Logger.error(this, "Exception at deleting file {}", new Object[] {aRemotePath, exc});
            }
            else
            {
                Logger.debug(this, "Exception at deleting file {}", new Object[] {aRemotePath, exc});
            }
        }
        return false;
    }

    /**
     * Returns <code>true</code> if given remote file is readable.
     *
     * @param aRemoteFile remote File which requires information about pull
     *
     * @return <code>true</code> File is readable, <code>false</code> meaning that File is not readable, in case of <code>null</code> not readable
     */
    @Override
    protected boolean isRemoteFilePullable(LsEntry aRemoteFile)
    {
        if (aRemoteFile == null)
        {
            return false;
        }

        // Readability is taken from the owner read bit of the long name, not from the attributes.
        LsEntryRight right = LsEntryRight.create(aRemoteFile);

        return right.isReadable();
    }

    /**
     * Actual pulling of given remote file to given local file. Returns <code>true</code> if pull has been successfully done.
     *
     * @param aClient remote client (sftp channel)
     * @param aRemotePath remote filename with path (sftp server-view)
     * @param aLocalFile local File for pulled binary
     * @return <code>true</code> if pull has been successfully done, otherwise <code>false</code>
     *
     */
    @Override
    protected boolean pullRemoteFile(ChannelSftp aClient, String aRemotePath, File aLocalFile)
    {
        // The local file is created or truncated before the transfer, so a failed pull can leave
        // an empty or partial local file.
        try (FileOutputStream dest = new FileOutputStream(aLocalFile))
        {
            aClient.get(aRemotePath, dest);
            return true;
        }
        catch (SftpException | IOException exc)
        {
            Logger.error(this, "Error at pulling file.", exc);
        }
        return false;
    }

    /**
     * Returns <code>true</code> if local file has been pushed successfully to given remote file.
     *
     * @param aClient remote client (sftp channel)
     * @param aLocalFile local file to push
     * @param aRemotePath remote filename with path (sftp server-view)
     * @return <code>true</code> if local file has been pushed successfully to given remote file, otherwise <code>false</code>
     *
     */
    @Override
    protected boolean pushLocalFile(ChannelSftp aClient, File aLocalFile, String aRemotePath)
    {
        // A missing local file fails here as an IOException and gives false, like a transfer
        // error.
        try (FileInputStream inStream = new FileInputStream(aLocalFile))
        {
            aClient.put(inStream, aRemotePath);
            return true;
        }
        catch (IOException | SftpException exc)
        {
            Logger.error(this, "Exception while pushing.", exc);
        }
        return false;
    }

    /**
     * Returns <code>true</code> if given source remote file has been renamed to given target remote file.
     *
     * @param aClient remote client (sftp channel)
     * @param aSourceFilePath remote source File with path (sftp server-view)
     * @param aTargetFilePath remote target File with path (sftp server-view)
     *
     * @return <code>true</code> if given source remote file has been renamed to given target remote file, otherwise <code>false</code>
     *
     */
    @Override
    protected boolean renameRemoteFile(ChannelSftp aClient, String aSourceFilePath, String aTargetFilePath)
    {
        try
        {
            aClient.rename(aSourceFilePath, aTargetFilePath);
            return true;
        }
        catch (SftpException exc)
        {
            Logger.error(this, "Exception while trying to rename {} to {}", new Object[] {aSourceFilePath, aTargetFilePath,
                            exc});
        }
        return false;
    }

    /**
     * Returns size of remote file to transfer.
     *
     * @param aRemoteFile remote source File
     * @return size of remote file in byte or 0 (zero) if file or its attributes are <code>null</code>.
     */
    @Override
    protected long getRemoteFileSize(LsEntry aRemoteFile)
    {
        // A missing entry or missing attributes give 0, which cannot be told apart from an empty
        // file.
        if (aRemoteFile != null && aRemoteFile.getAttrs() != null)
        {
            return aRemoteFile.getAttrs()
                              .getSize();
        }
        return 0;
    }

    @Override
    protected void doPull() throws TransportException
    {
        Session session = null;
        try
        {
            session = getSession();
            // The session must be connected before a channel can be opened on it.
            session.connect();

            ChannelSftp channel = (ChannelSftp)session.openChannel("sftp");
            channel.connect();

            List<LsEntry> allFiles = getRemoteFiles(channel, getConfig().getRemoteLocation(), true);
            List<LsEntry> files = filterRemoteFiles(allFiles);

            // An empty result after filtering is logged at info level rather than treated as an
            // error.
            if (files != null && !files.isEmpty())
            {
                storeLocal(channel, files);
            }
            else
            {
                Logger.info(this, "No matching files to pull found at remote location: {}",
                                new Object[] {getConfig().getRemoteLocation()});
            }

            channel.disconnect();
        }
        catch (JSchException exc)
        {
            Logger.error(this, "Exception at connecting. ", exc);
            throw new TransportException("Could not create SFTP connection", exc);
        }
        finally
        {
            // Also after a failure above; disconnecting the session closes its channels.
            if (session != null)
            {
                session.disconnect();
            }
        }
    }

    @Override
    protected void doPush() throws TransportException
    {
        Session session = null;
        try
        {
            List<File> allFiles = getLocalFiles();
            List<File> files = filterLocalFiles(allFiles);

            // Local files are checked first so no connection is opened when there is nothing to
            // push.
            if (files != null && !files.isEmpty())
            {
                session = getSession();
                session.connect();

                ChannelSftp channel = (ChannelSftp)session.openChannel("sftp");
                channel.connect();

                storeRemote(channel, files);

                channel.disconnect();
            }
            else
            {
                Logger.info(this, "No matching files to push found at local location. {}", new Object[] {getConfig()
                                .getEffectiveLocalLocation()
                                .getAbsolutePath()});
            }
        }
        catch (JSchException exc)
        {
            Logger.error(this, "Exception at connecting. ", exc);
            throw new TransportException("Could not create SFTP connection", exc);
        }
        finally
        {
            // Also after a failure above; disconnecting the session closes its channels.
            if (session != null)
            {
                session.disconnect();
            }
        }
    }

    /**
     * Returns a session by given connection information by getConfig.
     *
     * @return a session by given connection information from getConfig
     * @throws JSchException in case of any JSCH exception
     */
    protected Session getSession() throws JSchException
    {
        // A fresh JSch instance per call keeps identities from one config out of other sessions.
        JSch jsch = new JSch();
        SFTPTransportProcessConfigBO config = getConfig();

        // handle private keyFilePath - if the keyFilePath is set.
        if (StringUtils.isNotBlank(config.getKeyFilePath()))
        {
            // transport may use another keyFile (by text config attribute keyFilePath) with private key for SFTP
            jsch.addIdentity(config.getEffectiveKeyFilePath()
                                   .getAbsolutePath(), config.getPassword());
        }

        Session session;
        // Without a configured port the library default port is used.
        if (config.getPort() != null)
        {
            session = jsch.getSession(config.getUserName(), config.getHostName(), config.getPort());
        }
        else
        {
            session = jsch.getSession(config.getUserName(), config.getHostName());
        }
        // Supplies password and host key answers from the config during connect.
        session.setUserInfo(new ConfigUserInfo(config));
        return session;
    }

}
