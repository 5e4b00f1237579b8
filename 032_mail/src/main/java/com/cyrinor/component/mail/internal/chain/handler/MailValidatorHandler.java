package com.cyrinor.component.mail.internal.chain.handler;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailAttachment;
import com.cyrinor.component.mail.capi.MailMgr;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.chain.handler.BaseChainElement;
import com.cyrinor.component.service.capi.config.ConfigurationException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This handler has the responsibility to:
 * <ul>
 * <li> validate size of email and ensure that its size is under defined maximum
 * <li> validate attachments, forbid attachments with unsupported extension</li>
 * </ul>
 */
public class MailValidatorHandler extends BaseChainElement
{
    /**
     * The description of the ServiceChainElement.
     */
    public static final String SERVICE_CHAIN_ELEMENT_ID = "MailValidatorHandler";
    // Black listed attachments
    private Set<String> attachmentExtensionBlackList;
    // Max size of email
    private Integer maxSize = null;
    // Mail manager
    private MailMgr manager = null;

    /**
     * MailValidatorHandler constructor.
     *
     * @param config ConfigurationValues
     * @throws ConfigurationException is thrown if service chain element can't read a mandatory configuration value
     */
    public MailValidatorHandler(Configuration config)
                    throws ConfigurationException
    {
        // The superclass must read the configuration before getConfigParameter can be used below.
        super(config);

        this.manager = NamingMgr.getManager(MailMgr.class);

        // When Mail.maxSize is absent, maxSize stays null and the size check in onRequest is
        // skipped.
        String configSize = getConfigParameter("Mail.maxSize");
        if (configSize != null)
        {
            try
            {
                this.maxSize = Integer.parseInt(configSize);
            }
            catch (NumberFormatException e)
            {
                // A non-numeric size stops construction instead of silently disabling the check.
                throw new ConfigurationException("Mail.maxSize", e);
            }
        }

        String blackListParameter = getConfigParameter("Mail.blackListExtensions");
        if (blackListParameter != null)
        {
            // When the parameter is absent the black list stays null, so attachment checks are
            // skipped and the black-list accessors below would fail on it.
            this.attachmentExtensionBlackList = this.manager.splitExtensionList(blackListParameter);
        }
    }

    /**
     * We only implement onRequest. All others are completely ignored.
     *
     * @param envelope The envelope that we handle.
     * @throws ServiceException If an error occurs when processing the
     *         envelope.
     */
    @Override
    public void onRequest(Envelope envelope)
                    throws ServiceException
    {
        Mail mail = (Mail)envelope.getQuestion();

        if (this.maxSize != null)
        {
            try
            {
                // The comparison is strict, so a mail exactly at maxSize passes.
                if (mail.getSize().intValue() > this.maxSize.intValue())
                {
                    throw new ServiceException("VALIDATION_ERROR", "Size of message is too large.");
                }
            }
            catch (Exception e)
            {
                // The validation error thrown just above is also caught here and rewrapped, as is
                // any failure from getSize.
                throw new ServiceException(e);
            }
        }

        if (this.attachmentExtensionBlackList != null)
        {
            // The first forbidden attachment ends the loop; later attachments are not examined.
            Iterator<? extends MailAttachment> it = mail.createAttachmentsIterator();
            while (it.hasNext())
            {
                MailAttachment attachment = it.next();
                if (isExtensionInBlackList(attachment.getName()))
                {
                    String msg = "Attachment [" + attachment.getDescription() + "] "
                                    + "has an extension that is not allowed.";
                    Logger.debug(this, msg);
                    throw new ServiceException("VALIDATION_ERROR", msg);
                }
            }
        }
    }

    /**
     * We only implement onRequest. All others are completely ignored.
     *
     * @param envelope The envelope that we handle.
     * @throws ServiceException If an error occurs when processing the
     *         envelope.
     */
    @Override
    public void onResponse(Envelope envelope)
                    throws ServiceException
    {
        // nothing to do
    }

    /**
     * We only implement onRequest. All others are completely ignored.
     *
     * @param envelope The envelope that we handle.
     * @throws ServiceException If an error occurs when processing the
     *         envelope.
     */
    @Override
    public void onError(Envelope envelope)
                    throws ServiceException
    {
        // nothing to do
    }

    /**
     * The extension is the text after the last dot, so "report.tar.exe" yields "exe" and a name
     * ending in a dot yields "".
     */
    private boolean isExtensionInBlackList(String fileLocation)
    {
        String ext = fileLocation.lastIndexOf(".") == -1 ? "" : fileLocation.substring(fileLocation.lastIndexOf(".") + 1, fileLocation.length());
        return isBlackListed(ext);
    }

    /**
     * Returns a copy of the black list of the forbidden attachment extensions.
     *
     * @return a Set of forbidden attachment type extensions
     */
    public Set<String> getAttachmentExtensionBlackList()
    {
        // A copy is returned so callers cannot change the list through it.
        return new HashSet<>(this.attachmentExtensionBlackList);
    }

    /**
     * Add an attachment to the black list.
     *
     * @param attachmentExtension attachment extension
     */
    public void addToBlackList(String attachmentExtension)
    {
        // Entries are stored lower case so the lookup in isBlackListed can ignore case.
        this.attachmentExtensionBlackList.add(attachmentExtension.toLowerCase());
    }

    /**
     * Remove an attachment from black list.
     *
     * @param attachmentExtension attachment extension
     */
    public void removeFromBlackList(String attachmentExtension)
    {
        this.attachmentExtensionBlackList.remove(attachmentExtension.toLowerCase());
    }

    /**
     * Checks if the extension is black listed.
     *
     * @param attachmentExtension attachment extension to check
     * @return <code>true</code> if black listed, otherwise <code>false</code>.
     */
    public boolean isBlackListed(String attachmentExtension)
    {
        // A name without an extension is never treated as black listed.
        if (attachmentExtension.equals(""))
        {
            return false;
        }
        // Matching ignores case, for example "EXE" matches an entry stored as "exe".
        return this.attachmentExtensionBlackList.contains(attachmentExtension.toLowerCase());
    }

    /**
     * Returns the maximum size in bytes of mail messages.
     *
     * @return int
     */
    public int getMaxSize()
    {
        // Unboxing fails when Mail.maxSize was not configured.
        return this.maxSize.intValue();
    }
}
