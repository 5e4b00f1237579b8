package com.cyrinor.component.mail.capi;

/**
 * This interface contains all the constants for mail related objects.
 */
public interface MailConstants
{

    /**
     * This constant defines the a token for the tag which indicates the start
     * of a embedded content id
     */
    String START_CID_TAG = "<";

    /**
     * This constant defines the a token for the tag which indicates the end of
     * a embedded content id
     */
    String END_CID_TAG = ">";

    /**
     * The key for the configuration property which represents the maximum size of a mail.
     */
    String CONFIG_MAIL_MAXSIZE = "Mail.maxSize";

    /**
     * The key for the configuration property which represents a list of prohibited
     * file extensions.
     */
    String CONFIG_MAIL_BLACKLIST_EXTENSIONS = "Mail.blackListExtensions";

    /**
     * The delimiter used within the list of prohibited file extensions.
     */
    String CONFIG_MAIL_BLACKLIST_DELIMITER = ",";

    /**
     * The key for the configuration property which defines the implementation
     * used to convert generated HTML mail content to a pdf attachment.
     */
    String CONFIG_MAIL_HTML2PDF = "Mail.Converter.html2pdf";

    /**
     * The key for the configuration property which defines the implementation
     * used to convert generated HTML mail content to a plain text content alternative.
     */
    String CONFIG_MAIL_HTML2TXT = "Mail.Converter.html2txt";

    /**
     * The key for the configuration property indicates if the HTML attached
     * to the mail should be removed
     */
    String CONFIG_MAIL_REMOVEHTML = "Mail.Converter.removeHtml";

    /**
     * Represents the mail address type of a receiver.
     */
    String ADDRESS_TYPE_TO = "TO";

    /**
     * Represents the mail address type of a sender.
     */
    String ADDRESS_TYPE_FROM = "FROM";

    /**
     * Represents the mail address type of the mail reply.
     */
    String ADDRESS_TYPE_REPLY = "REPLY";

    /**
     * Represents the mail address type of CC receivers.
     */
    String ADDRESS_TYPE_CC = "CC";

    /**
     * Represents the mail address type of BCC receivers.
     */
    String ADDRESS_TYPE_BCC = "BCC";
}
