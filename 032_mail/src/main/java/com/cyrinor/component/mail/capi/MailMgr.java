package com.cyrinor.component.mail.capi;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.template.TemplateIdentifier;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;

/**
 * The MailMgr creates mails, mail receivers and mail attachments and provides
 * the service for sending mails.
 */
public interface MailMgr extends Manager
{

    /**
     * REGISTRY_NAME specifies the registry name of the manager.
     */
    String REGISTRY_NAME = "com.cyrinor.component.mail.capi.MailMgr";

    /**
     * Creates an empty mail.
     *
     * @return the created mail.
     */
    Mail createMail();

    /**
     * Creates a mail.
     *
     * @param identifier the template identifier
     * @return the created mail.
     * @throws SystemException  the system exception
     * @throws ServletException the servlet exception
     * @throws IOException      Signals that an I/O exception has occurred.
     */
    Mail createMail(TemplateIdentifier identifier)
            throws SystemException, ServletException, IOException;

    /**
     * Creates a mail.
     *
     * @param identifier the template identifier
     * @param locInfo    the LocaleInformation object for this mail creation
     * @param targetCur  the target currency for this mail creation
     * @param aMap       the objects stored under specific keys into a map.
     * @return the created mail.
     * @throws SystemException  the system exception
     * @throws ServletException the servlet exception
     * @throws IOException      Signals that an I/O exception has occurred.
     */
    Mail createMail(TemplateIdentifier identifier, LocaleInformation locInfo,
                    Currency targetCur, Map<String, Object> aMap)
            throws SystemException, ServletException, IOException;

    /**
     * Creates a mail receiver with the provided address and address type.
     *
     * @param type The type of an address.
     * @param adr  The address.
     * @return The created <@link MailReceiver object>.
     */
    MailReceiver createReceiver(String type, String adr);

    /**
     * Creates and returns a mail attachment object.
     *
     * @param filelocation the file location
     * @param filename     the file name. This attribute is optional
     * @param cid          the Content-ID
     * @return the mail attachment
     */
    MailAttachment createAttachment(String filelocation, String filename,
                                    String cid);

    /**
     * Creates a mail attachment object.
     *
     * @param file        the attached file as byte array
     * @param filename    the file name. This attribute is optional
     * @param cid         the Content-ID
     * @return the mail attachment
     */
    MailAttachment createAttachment(byte[] file, String filename,
                                    String cid);

    /**
     * Splits the comma separated list of extensions.
     *
     * @param extensions the comma separated list of extensions
     * @return the set
     */
    Set<String> splitExtensionList(String extensions);

    /**
     * Returns the service that performs the actual transport of a mail.
     */
    SendMailService getSendMailService();

    /**
     * Joins the extensions to a comma separated list.
     *
     * @param extensions the set of extensions
     * @return the comma separated list of extensions
     */
    String joinExtensionList(Set<String> extensions);

}
