/*
 * Sends the filtered local files of an email transport process as attachments of a single mail,
 * then optionally deletes them. The inherited execute() runs prepare(), then executeInternal()
 * here, then cleanUp(). Files come from getLocalFiles() and filterLocalFiles(), so they are
 * include/exclude-filtered and sorted before the transfer limit is applied in that order. The
 * aggregated mail result decides whether the run fails or only logs warnings, and deletion happens
 * only after a result that did not throw.
 */
package com.cyrinor.component.transport.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.mail.Mail;
import com.cyrinor.beehive.core.capi.mail.MailProvider;
import com.cyrinor.beehive.core.capi.mail.MailResult;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.template.TemplateIdentifier;
import com.cyrinor.component.transport.capi.TransportException;
import com.cyrinor.component.transport.capi.config.EmailTransportProcessConfigBO;
import com.cyrinor.component.transport.internal.enums.EmailResultFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is intended for internal use only.
 */
public class EmailTransportImpl extends AbstractTransportExecutorImpl<EmailTransportProcessConfigBO>
{
    @Inject
    protected MailProvider mMailProvider;

    /**
     * Constructor.
     */
    public EmailTransportImpl(String anID, BusinessObjectContext someContext,
                              EmailTransportProcessConfigBO aConfig)
    {
        super(anID, someContext, aConfig);
        // Injection must run before the null check, because mMailProvider is filled only by
        // NamingMgr.injectMembers; without a bound provider the object cannot be constructed.
        NamingMgr.injectMembers(this);
        if (mMailProvider == null)
        {
            throw new IllegalStateException("Mail provider could not be determined!");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void executeInternal() throws TransportException
    {
        List<File> allFiles = getLocalFiles();
        List<File> files = filterLocalFiles(allFiles);
        

        List<String> skippedFiles = new ArrayList<String>(files.size()); // used to store list of skipped files, because of transfer limit
        long skippedFileSize = 0; // used to store the size of skipped files
        List<String> attachments = new ArrayList<String>(files.size()); // used to store list files will be sent
        
        for (File file : files)
        {
            long currentFileSize = file.length();
            
            // The volume counter grows only for attached files, so a skipped large file does not
            // block later smaller ones; with a limit of 100 bytes and files of 60, 50 and 30
            // bytes, 60 is attached, 50 is skipped (110 > 100) and 30 is attached (total 90). With
            // no limit configured every file is attached.
            if(maxSizeExceeded(currentFileSize))
            {
                // do not add to attachments. MaxSize will be exceeded
                skippedFiles.add(file.getName());
                skippedFileSize += currentFileSize;

                Logger.debug(this, "Maximum transfer volume exceeded. Max volume: {} bytes. Current volume: {} bytes. Next file: {}. Next file size: {} bytes",
                             new Object[] { getConfig().getTransferLimitInBytes(), getCurrentTransferVolume(), file.getName(), currentFileSize});
            }
            else
            {
                // add to the list
                attachments.add(file.getAbsolutePath());
                // Keeps the inherited volume counter in step with the attachment list so the next
                // maxSizeExceeded call sees the running total.
                updateCurrentTransferVolume(currentFileSize);
            }
        }
        
        // Skipped files are reported once in a single info line, in addition to the per-file debug
        // lines above.
        if(!skippedFiles.isEmpty())
        {
            Logger.info(this,
                        "Skipped file transfer for the following files due to maximum transfer volume exceedance. Max volume: {} bytes. Skipped volume: {} bytes. Skipped files: {}",
                        new Object[] { getConfig().getTransferLimitInBytes(), skippedFileSize, skippedFiles.toArray(new String[skippedFiles.size()]) });
        }

        // The template's subject and body are overwritten with the trimmed configured values, so a
        // null subject or message becomes an empty string here.
        Mail mail = mMailProvider.processTemplate(new TemplateIdentifier("mail/TransportMail.isml"));
        mail.setMailSubject(StringUtils.trimToEmpty(getConfig().getSubject()));
        mail.setContentAsString(StringUtils.trimToEmpty(getConfig().getMessage()));

        MailResult result = mMailProvider.sendMail(mail,
                                                   getConfig().getSubject(), getConfig().getMailToString(),
                                                   getConfig().getCCString(),
                                                   getConfig().getBCCString(),
                                                   getConfig().getMailFromAddress(),
                                                   attachments.iterator());

        CharSequence someTempAddresses;
        // Codes 0, 100, 200 and 300 let the run continue, with 100 to 300 only logged as warnings;
        // 1, -1, 400 and any other code throw, which also means the delete step below is not
        // reached and the local files stay in place.
        switch (result.getAggregatedResult()) 
        {
            case 1: throw new TransportException("The result is ERROR!");
            case -1: throw new TransportException("The mail-result is UNKNOWN!");
            case 0: break;
            case 100: // some addresses temporarily not available
                // Only addresses that EmailResultFilter.TEMPORARY accepts are listed, whereas code
                // 200 lists every address of the result.
                someTempAddresses = createFilteredAddressLine(result, EmailResultFilter.TEMPORARY);
                Logger.warn(this, "Some addresses are temporary not available: {}",
                            new Object[] { someTempAddresses });
                break;
            case 200: // all addresses temporarily not available
                CharSequence tempAddresses = createAddressLine(result.getAdresses());
                Logger.warn(this, "All addresses are temporary not available: {}",
                            new Object[] { tempAddresses });
                break;
            case 300: // some addresses permanently not available
                CharSequence somePermAddresses = createFilteredAddressLine(result, EmailResultFilter.PERMANENT);
                Logger.warn(this, "Some addresses are permanent not available: {}",
                            new Object[] { somePermAddresses });
                break;
            case 400: // all addresses permanently not available
                CharSequence permAddresses = createAddressLine(result.getAdresses());
                throw new TransportException("ALL addresses are permanent not available: "
                                + permAddresses);
            default:
                throw new TransportException("Unknown mail-result: " + result.getAggregatedResult());
        }

        // Only attached files are deleted, so files skipped because of the transfer limit remain
        // for a later run; a failed delete is logged and the loop goes on with the next file.
        if (getConfig().isDelete())     // delete previously transferred files
        {
            for (String fileName : attachments)
            {
                File file = new File(fileName);

                if (!file.delete()){
                    Logger.warn(this, "File cannot be deleted: {}", new Object[] { file.getAbsolutePath() });
                }
            }
        }
    }

    /**
     * Iterates the given iterator and returns a line.
     */
    private CharSequence createAddressLine(Iterator<String> iter)
    {
        // The separator is added only when another address follows, so "a" and "b" give "a, b" and
        // an empty iterator gives an empty line.
        final StringBuilder result = new StringBuilder();
        while (iter.hasNext())
        {
            result.append(iter.next());
            if (iter.hasNext())
            {
                result.append(", ");
            }
        }
        return result;
    }
    
    
    /**
     * Collects the addresses of the mail-result accepted by the given filter and uses
     * {@link #createAddressLine(Iterator)} to create a line.
     * 
     * @param mailResult The mail-result. Should not be <code>null</code>.
     * @param filter The filter.
     * @return Comma-separated line of all addresses of the mail-result accepted by the given filter. The line may be
     *         empty, but not <code>null</code>.
     */
    private CharSequence createFilteredAddressLine(MailResult mailResult, EmailResultFilter filter)
    {
        // Addresses are collected first so createAddressLine can place separators only between
        // accepted entries.
        List<String> list = new ArrayList<String>();
        for (Iterator<String> iter = mailResult.getAdresses(); iter.hasNext();)
        {
            String address = iter.next();
            if (filter.accept(mailResult, address))
            {
                list.add(address);
            }
        }
        return createAddressLine(list.iterator());
    }
}
