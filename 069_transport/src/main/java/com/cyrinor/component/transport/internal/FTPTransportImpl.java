package com.cyrinor.component.transport.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.transport.capi.ASCIIFileNameFilter;
import com.cyrinor.component.transport.capi.FileTransferType;
import com.cyrinor.component.transport.capi.TransportException;
import com.cyrinor.component.transport.capi.config.FTPTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.file.FTPServerFileComparator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPListParseEngine;

/**
 * This class implements a transport mechanism using the "FTP" protocol. For
 * this implementation the encryption protocol will be ignored.
 */
public class FTPTransportImpl
		extends AbstractRemoteTransferDirectionTransportExecutorImpl<FTPTransportProcessConfigBO, FTPFile, FTPClient>
{
	/**
	 * This is used as the writer to the FTP log.
	 */
	private StringWriter mLogWriter;
	/**
	 * This is used for sorting the files that are pulled from the remote
	 * location.
	 */
	private transient FTPServerFileComparator mPullFileComparator;
	/**
	 * This is used for determining which transfer type (binary or ASCII) will
	 * be used for transfers in AUTO mode.
	 */
	private FilenameFilter filenameFilter = new ASCIIFileNameFilter();

	public FTPTransportImpl(String anID, BusinessObjectContext someContext, FTPTransportProcessConfigBO aConfig)
	{
		super(anID, someContext, aConfig);
	}

	/**
	 * Setup required objects
	 *
	 * @throws TransportException
	 */
	@Override
	protected void prepare() throws TransportException
	{
		super.prepare();

		mLogWriter = new StringWriter();
	}

	/**
	 * Cleanup allocated executor resources
	 */
	@Override
	protected void cleanUp()
	{
		mPullFileComparator = null;

		super.cleanUp();
	}

	/**
	 * Initialize file comparator
	 *
	 * @return {@link FTPServerFileComparator}
	 */
	@Override
	protected synchronized Comparator<FTPFile> getPullFileComparator()
	{
		// Lazily created on first use and dropped again in cleanUp(), so each run builds a fresh
		// comparator from the current config; synchronized so two callers never create two
		// instances.
		if(mPullFileComparator == null)
		{
			mPullFileComparator = new FTPServerFileComparator(getConfig());
		}

		return mPullFileComparator;
	}

	/**
	 * Filter files according to the pull {@link FilenameFilter} and sort them
	 * using the pull file comparator.
	 *
	 * @param someFiles
	 *            The {@link List} of remote files.
	 * @return The {@link List} of matching files.
	 */
	@Override
	protected List<FTPFile> filterRemoteFiles(List<FTPFile> someFiles)
	{
		if(someFiles == null || someFiles.isEmpty())
		{
			return Collections.emptyList();
		}

		int size = someFiles.size();

		List<FTPFile> files = new ArrayList<>(size);

		for(FTPFile file : someFiles)
		{
			// The filter is called with a null directory, so it may only look at the name;
			// directories and links are dropped by isFile() even when their name matches.
			if(getPullFileFilter().accept(null, file.getName()) && file.isFile())
			{
				files.add(file);
			}
		}

		// Sorting is skipped for zero or one entries, since the order cannot change.
		if(files.size() > 1)
		{
			Collections.sort(files, getPullFileComparator());
		}

		// Callers get a read-only list; an empty input yields the shared empty list, never null.
		return Collections.unmodifiableList(files);
	}

	/**
	 * Method retrieves the list of files in a remote directory.
	 *
	 * @param aClient
	 *            The FTP client
	 * @param aRemotePath
	 *            The remote path being retrieved.
	 * @param aLogFlag
	 *            The log flag.
	 *
	 * @return The list of file paths.
	 */
	@Override
	protected List<FTPFile> getRemoteFiles(FTPClient aClient, String aRemotePath, boolean aLogFlag)
	{
		FTPListParseEngine engine = null;

		try
		{
			// Passive mode is set again before every data-connection command, since each listing
			// or transfer opens its own data connection.
			aClient.enterLocalPassiveMode();
			if(StringUtils.isNotBlank(aRemotePath))
			{
				// The path is trimmed so that stray blanks in the configuration do not end up in
				// the LIST command; a blank path lists the current working directory.
				engine = aClient.initiateListParsing(aRemotePath.trim());
			}
			else
			{
				engine = aClient.initiateListParsing();
			}
		}
		catch(IOException ex)
		{
			// aLogFlag only chooses the log level; in both cases the failure ends in an empty
			// list, so an unreachable directory looks the same as an empty one.
			if(aLogFlag)
			{
				Logger.error(this, "Could not create list parse enginge for remote path {}", aRemotePath, ex);
			}
			else
			{
				Logger.debug(this, "Could not create list parse enginge for remote path {}", aRemotePath, ex);
			}

			return Collections.emptyList();
		}

		FTPFile[] ftpFiles = null;

		try
		{
			// If parsing fails, ftpFiles stays null and the empty-list branch below is taken.
			ftpFiles = engine.getFiles();
		}
		catch(IOException ex)
		{
			if(aLogFlag)
			{
				Logger.error(this, "Could not list files {}", aRemotePath, ex);
			}
			else
			{
				Logger.debug(this, "Could not list files {}", aRemotePath, ex);
			}
		}

		if(ftpFiles == null || ftpFiles.length == 0)
		{
			return Collections.emptyList();
		}

		// The list is backed by the parser's array and then wrapped as read-only.
		List<FTPFile> files = Arrays.asList(ftpFiles);

		return Collections.unmodifiableList(files);
	}

	@Override
	protected String getRemoteFileName(FTPFile aRemoteFile)
	{
		if(aRemoteFile == null)
		{
			return null;
		}

		return aRemoteFile.getName();
	}

	@Override
	protected boolean createRemoteDir(FTPClient aClient, String aRemotePath)
	{
		try
		{
			aClient.enterLocalPassiveMode();
			boolean success = aClient.makeDirectory(aRemotePath);

			// A false result is taken to mean the directory already exists; only an IOException
			// makes this method return false.
			if(!success)
			{
				Logger.debug(this, "Directory already exists: {}", aRemotePath);
			}
		}
		catch(IOException ex)
		{
			Logger.error(this, "Could not create remote directory {}", aRemotePath, ex);

			return false;
		}

		return true;
	}

	@Override
	protected boolean deleteRemoteFile(FTPClient aClient, String aRemotePath, boolean aLogFlag)
	{
		boolean success = false;

		try
		{
			// The method returns false both on a refused delete and on an IOException; aLogFlag
			// only decides whether the failure is logged as error or as debug.
			success = aClient.deleteFile(aRemotePath);
			if(!success)
			{
				if(aLogFlag)
				{
					Logger.error(this, "Could not delete {}", aRemotePath);
				}
				else
				{
					Logger.debug(this, "Could not delete {}", aRemotePath);
				}
			}

		}
		catch(IOException ex)
		{
			if(aLogFlag)
			{
				Logger.error(this, "Could not delete {}", aRemotePath, ex);
			}
			else
			{
				Logger.debug(this, "Could not delete {}", aRemotePath, ex);
			}
		}

		return success;
	}

	/**
	 * For FTP files to be pullable they need to be files, readable, and their
	 * timestamp must be at least 100 milliseconds in the past.
	 *
	 * @param aRemoteFile
	 *            The remote file that is to be pulled.
	 * @return <code>true</code> if the remote file is pullable.
	 */
	@Override
	protected boolean isRemoteFilePullable(FTPFile aRemoteFile)
	{
		// hasPermission(0, 0) checks the user-read permission as parsed from the listing; a file
		// the listing shows as unreadable is never pulled.
		if(aRemoteFile == null || !aRemoteFile.isFile() || !aRemoteFile.hasPermission(0, 0))
		{
			return false;
		}

		Calendar accessTime = aRemoteFile.getTimestamp();
		// A file stamped less than 100 ms before now is held back so that a file still being
		// written is not pulled; a missing timestamp does not block the pull.
		if(accessTime != null && System.currentTimeMillis() < (accessTime.getTimeInMillis() + MIN_ACCESS_TIME_AGE))
		{
			return false;
		}

		return true;
	}

	/**
	 * Do opening streams for remote and local files and pull the remote file
	 * using {@link FTPClient#retrieveFile(String, java.io.OutputStream)}.
	 *
	 * @param aClient
	 *            The FTP client
	 * @param aRemotePath
	 *            The remote path being retrieved.
	 * @param aLocalFile
	 *            The local path being written to
	 *
	 * @return {@code true} if the file was successfully pulled, {@code false}
	 *         otherwise.
	 */
	@Override
	protected boolean pullRemoteFile(FTPClient aClient, String aRemotePath, File aLocalFile)
	{

		// The local file is opened before any FTP call, so an unwritable target fails without
		// touching the server.
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(aLocalFile);
		}
		catch(FileNotFoundException ex)
		{
			Logger.error(this, "Could not create local destination file {}", aLocalFile.getAbsolutePath(), ex);

			return false;
		}

		BufferedOutputStream outStream = null;
		boolean success = false;

		try
		{
			outStream = new BufferedOutputStream(fos);
			aClient.enterLocalPassiveMode();
			success = aClient.retrieveFile(aRemotePath, outStream);

			// The flush happens inside the try, so a failed write to disk also counts as a failed
			// pull.
			outStream.flush();
		}
		catch(IOException ex)
		{
			Logger.error(this, "Could not pull file {} to {}", aRemotePath, aLocalFile.getAbsolutePath(), ex);
			success = false;
		}
		finally
		{
			// Both streams are closed, buffer first; closing fos a second time after the wrapper
			// is expected to do nothing.
			FileUtils.close(outStream);
			FileUtils.close(fos);
		}

		return success;
	}

	/**
	 * Do opening streams for local and remote files and push the local file
	 * using {@link FTPClient#storeFile(String, java.io.InputStream)}.
	 *
	 * @param aClient
	 *            The FTP client
	 * @param aLocalFile
	 *            The local path being read
	 * @param aRemotePath
	 *            The remote path being written to
	 *
	 * @return {@code true} if the file was successfully pushed,
	 *         {@code false} otherwise.
	 */
	@Override
	protected boolean pushLocalFile(FTPClient aClient, File aLocalFile, String aRemotePath)
	{
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(aLocalFile);
		}
		catch(FileNotFoundException ex)
		{
			Logger.error(this, "Could not open local source file {}", aLocalFile.getAbsolutePath(), ex);

			return false;
		}

		boolean success = false;
		BufferedInputStream inStream = null;
		try
		{
			inStream = new BufferedInputStream(fis);
			aClient.enterLocalPassiveMode();
			success = aClient.storeFile(aRemotePath, inStream);
		}
		catch(IOException ex)
		{
			Logger.error(this, "Could not push file {} to {}", aLocalFile.getAbsolutePath(), aRemotePath, ex);
			success = false;
		}
		finally
		{
			FileUtils.close(inStream);
			FileUtils.close(fis);
		}

		return success;
	}

	@Override
	protected boolean renameRemoteFile(FTPClient aClient, String aRemoteSourcePath, String aRemoteDestPath)
	{
		try
		{
			aClient.enterLocalPassiveMode();
			if(aClient.rename(aRemoteSourcePath, aRemoteDestPath))
			{
				return true;
			}
			Logger.error(this, "Could not rename/move file {} to {}", aRemoteSourcePath, aRemoteDestPath);
		}
		catch(IOException ex)
		{
			Logger.error(this, "Could not rename/move file {} to {}", aRemoteSourcePath, aRemoteDestPath, ex);
		}

		return false;
	}

	/**
	 * Returns the size of the remote file.
	 *
	 * @param aRemoteFile
	 * @return the size of the remote file
	 */
	@Override
	protected long getRemoteFileSize(FTPFile aRemoteFile)
	{
		if(aRemoteFile == null)
		{
			// A null file counts as size 0, so it never trips the transfer-volume limit.
			return 0L;
		}
		else
		{
			return aRemoteFile.getSize();
		}
	}

	/**
	 * Pull matching files from the configured remote location
	 *
	 * @throws TransportException
	 */
	@Override
	protected void doPull() throws TransportException
	{
		// The log is collected in mLogWriter, which prepare() creates, and is written as one INFO
		// entry after the disconnect.
		FTPClient client = connect(new PrintWriter(mLogWriter));

		List<FTPFile> allFiles = getRemoteFiles(client, getConfig().getRemoteLocation(), true);
		List<FTPFile> files = filterRemoteFiles(allFiles);

		if(files == null || files.isEmpty())
		{
			Logger.info(this, "No matching files to pull found at remote location: {}", getConfig().getRemoteLocation());
		}
		else
		{
			storeLocal(client, files);
		}

		// disconnect() is not reached if storeLocal or the listing throws a runtime exception.
		disconnect(client);

		String logMsg = getFTPLogString(mLogWriter);
		if(StringUtils.isNotBlank(logMsg))
		{
			Logger.info(this, logMsg);
		}
	}

	/**
	 * Push matching files in the configured local location
	 *
	 * @throws TransportException
	 */
	@Override
	protected void doPush() throws TransportException
	{
		// For a push, local files are checked before connecting, so an empty outbox never opens an
		// FTP session.
		List<File> allFiles = getLocalFiles();
		List<File> files = filterLocalFiles(allFiles);
		if(files == null || files.isEmpty())
		{
			Logger.info(this, "No matching files to push found at local location: {}",
					getConfig().getEffectiveLocalLocation().getAbsolutePath());

			return;
		}

		FTPClient client = connect(new PrintWriter(mLogWriter));
		storeRemote(client, files);
		disconnect(client);

		String logMsg = getFTPLogString(mLogWriter);
		if(StringUtils.isNotBlank(logMsg))
		{
			Logger.info(this, logMsg);
		}
	}

	/**
	 * Transfers multiple files to the local directory. The files are
	 * retrieved using the method
	 * {@link #storeLocal(FTPClient, String, FTPFile)}.
	 *
	 * @param aClient
	 *            The FTP client
	 * @param someRemoteFiles
	 *            The {@link List} of {@link FTPFile} objects that are being
	 *            retrieved.
	 * @return {@code true} if ALL the files were successfully pulled,
	 *         {@code false} otherwise.
	 */
	@Override
	protected boolean storeLocal(FTPClient aClient, List<FTPFile> someRemoteFiles)
	{
		FileTransferType lastUsedType = null;
		String directory = getConfig().getRemoteLocation();
		boolean completeSuccess = true;

		for(FTPFile file : someRemoteFiles)
		{
			// In AUTO mode the type is chosen per file by name; ASCII is only set again on a
			// change, while BINARY is set before every non-ASCII file.
			if(FileTransferType.AUTO.equals(getConfig().getFileTransferType()))
			{
				try
				{
					if(filenameFilter.accept(null, file.getName()))
					{
						if(!FileTransferType.ASCII.equals(lastUsedType))
						{
							aClient.setFileType(FTPClient.ASCII_FILE_TYPE);
							lastUsedType = FileTransferType.ASCII;
						}
					}
					else
					{
						aClient.setFileType(FTPClient.BINARY_FILE_TYPE);
						lastUsedType = FileTransferType.BINARY;
					}
				}
				catch(IOException ex)
				{
					Logger.error(this, "Could not (re-)set file type", ex);

					// A failure to switch the type stops the whole batch, and the files still left
					// in the list are not attempted.
					return false;
				}
			}

			long currentFileSize = file.getSize();
			// A file over the volume limit is skipped and later files are still tried, so a
			// smaller one may fit; the run then reports partial success.
			if(maxSizeExceeded(currentFileSize))
			{
				Logger.info(this,
						"Maximum transfer volume exceeded. Max volume: {} bytes. Current volume: {} bytes. Next file: {}. Next file size: {} bytes",
						getConfig().getTransferLimitInBytes(), getCurrentTransferVolume(), file.getName(),
						currentFileSize);

				completeSuccess = false;
				continue;
			}

			if(!storeLocal(aClient, directory, file))
			{
				if(completeSuccess)
				{
					completeSuccess = false;
				}
			}
		}

		return completeSuccess;
	}

	/**
	 * Transfers multiple local files to the configured remote location.
	 *
	 * @param aClient
	 *            The FTP client
	 * @param someLocalFiles
	 *            The {@link List} of local files being pushed.
	 * @return {@code true} if ALL the files were successfully pushed,
	 *         {@code false} otherwise.
	 */
	@Override
	protected boolean storeRemote(FTPClient aClient, List<File> someLocalFiles)
	{
		FileTransferType lastUsedType = null;
		List<String> skippedFiles = new ArrayList<>(someLocalFiles.size());
		long skippedFileSize = 0l;
		boolean completeSuccess = true;

		for(File file : someLocalFiles)
		{
			if(FileTransferType.AUTO.equals(getConfig().getFileTransferType()))
			{
				try
				{
					if(filenameFilter.accept(null, file.getName()))
					{
						if(!FileTransferType.ASCII.equals(lastUsedType))
						{
							aClient.setFileType(FTPClient.ASCII_FILE_TYPE);
							lastUsedType = FileTransferType.ASCII;
						}
					}
					else
					{
						aClient.setFileType(FTPClient.BINARY_FILE_TYPE);
						lastUsedType = FileTransferType.BINARY;
					}
				}
				catch(IOException ex)
				{
					Logger.error(this, "Could not (re-)set file type", ex);

					return false;
				}
			}

			// check if limit for transfer volume is exceeded. If this is the
			// case skip the file. Don't fail current job execution.
			long currentFileSize = file.length();
			if(maxSizeExceeded(currentFileSize))
			{
				skippedFiles.add(file.getName());
				skippedFileSize += currentFileSize;

				Logger.debug(this,
						"Maximum transfer volume exceeded. Max volume: {} bytes. Current volume: {} bytes. Next file: {}. Next file size: {} bytes",
						getConfig().getTransferLimitInBytes(), getCurrentTransferVolume(), file.getName(),
						currentFileSize);

				completeSuccess = false;
			}
			else
			{
				// The remote directory is created again before every pushed file; an existing
				// directory only gives a debug log.
				if(StringUtils.isNotEmpty(getConfig().getRemoteLocation()))
				{
					createRemoteDir(aClient, getConfig().getRemoteLocation());
				}
				if(!storeRemote(aClient, file))
				{
					completeSuccess = false;
				}
			}
		}

		if(!skippedFiles.isEmpty())
		{
			Logger.info(this,
					"Skipped file transfer for the following files due to maximum transfer volume exceedance. Max volume: {} bytes. Skipped volume: {} bytes. Skipped files: {}",
					getConfig().getTransferLimitInBytes(), skippedFileSize,
					skippedFiles.toArray(new String[skippedFiles.size()]));
		}

		return completeSuccess;
	}

	/**
	 * Gets the logfile for the FTP protocol.
	 *
	 * @param aStringWriter
	 *            The {@link StringWriter}
	 *
	 * @return The string used for logging.
	 */
	private static String getFTPLogString(StringWriter aStringWriter)
	{
		StringBuilder logMsg = new StringBuilder();
		logMsg.append("FTP log:");
		logMsg.append(System.getProperty("line.separator"));
		logMsg.append(aStringWriter.toString());
		// trim() removes trailing line breaks; the result never becomes blank, because the "FTP
		// log:" prefix stays, so callers always log it.
		return logMsg.toString().trim();
	}

	/**
	 * Do log out and disconnect from FTP connection
	 *
	 * @param aClient
	 *            The FTP client.
	 */
	private static void disconnect(FTPClient aClient)
	{
		try
		{
			// Logout and disconnect are tried separately, so a failed logout still closes the
			// socket.
			aClient.logout();
		}
		catch(IOException ex)
		{
			Logger.error(FTPTransportImpl.class, "Could not log out", ex);
		}

		try
		{
			aClient.disconnect();
		}
		catch(IOException ex)
		{
			Logger.error(FTPTransportImpl.class, "Could not disconnect", ex);
		}
	}

	/**
	 * Do the initial connect to the FTP service and return the
	 * {@link FTPClient} object.
	 *
	 * @param aLogWriter
	 *            The {@link PrintWriter} object to write the log.
	 * @return The {@link FTPClient} object.
	 * @throws TransportException
	 *             if connecting, logging in or setting the file type fails.
	 */
	private FTPClient connect(PrintWriter aLogWriter) throws TransportException
	{
		FTPClient client = new FTPClient();
		FTPClientConfig ftpConfig = new FTPClientConfig();
		client.configure(ftpConfig);
		// Hidden files are listed too, so the pull filter, not the server default, decides which
		// dot files are fetched.
		client.setListHiddenFiles(true);
		client.enterLocalPassiveMode();

		// Add log writer
		client.addProtocolCommandListener(new PrintCommandListener(aLogWriter, false));

		try
		{
			if(getConfig().getPort() != null)
			{
				client.connect(getConfig().getHostName(), getConfig().getPort());
			}
			else
			{
				client.connect(getConfig().getHostName());
			}
		}
		catch(IOException ex)
		{
			throw new TransportException("Could not create FTP client connection", ex);
		}

		// A connect that returns without an exception but leaves the client unconnected is still
		// treated as failure.
		if(!client.isConnected())
		{
			throw new TransportException("Could not create FTP client connection");
		}

		boolean loginState = false;
		try
		{
			loginState = login(client);
		}
		catch(IOException ex)
		{
			Logger.error(this, ex.getLocalizedMessage());

			// The IOException cause is not attached here; only its message is logged above.
			disconnect(client);
			throw new TransportException("Could not login!");
		}

		if(!loginState)
		{
			disconnect(client);
			throw new TransportException("Login was incorrect!");
		}

		// Set the file transfer type. If AUTO, start with BINARY
		FileTransferType transferType = getConfig().getFileTransferType();
		try
		{
			setInitialFileTransferType(transferType, client);
		}
		catch(IOException ex)
		{
			Logger.error(this, ex.getLocalizedMessage());

			disconnect(client);
			throw new TransportException("Could not set file type " + transferType.name(), ex);
		}

		return client;
	}

	/**
	 * Do the login. Falls back to an anonymous login with an empty password
	 * if no credentials are configured.
	 *
	 * @throws IOException
	 */
	private boolean login(FTPClient client) throws IOException
	{
		String userName = null;

		if(StringUtils.isNotBlank(getConfig().getUserName()))
		{
			userName = getConfig().getUserName().trim();
		}
		else
		{
			// With no user name configured, the login is anonymous; a blank password is sent as an
			// empty string.
			userName = "anonymous";
		}

		String password = null;

		if(StringUtils.isNotBlank(getConfig().getPassword()))
		{
			password = getConfig().getPassword().trim();
		}
		else
		{
			password = "";
		}

		boolean loginState = client.login(userName, password);

		return loginState;
	}

	private void setInitialFileTransferType(FileTransferType transferType, final FTPClient client) throws IOException
	{
		switch(transferType)
		{
			case ASCII:
				// start with ASCII
				client.setFileType(FTPClient.ASCII_FILE_TYPE);
				break;
			case BINARY:
				// start with BINARY
				client.setFileType(FTPClient.BINARY_FILE_TYPE);
				break;
			// AUTO and any other value start in BINARY; the per-file switching happens later in
			// storeLocal and storeRemote.
			default:
				// start with BINARY
				client.setFileType(FTPClient.BINARY_FILE_TYPE);
		}
	}
}
