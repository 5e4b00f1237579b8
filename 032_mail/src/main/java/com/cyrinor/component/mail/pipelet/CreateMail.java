package com.cyrinor.component.mail.pipelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.template.TemplateIdentifier;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailMgr;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;

import org.apache.commons.lang3.StringUtils;

/**
 * Creates the 'Email' object to be used by pipelet SendMail.
 */
public class CreateMail extends Pipelet
{
    /** SIC-configuration item 'EmailType.*/
    public static final String CN_EMAIL_TYPE = "EmailType";
    private String cfg_emailType = "";

    /** SIC-configuration item 'EmailTemplate.*/
    public static final String CN_EMAIL_TEMPLATE = "EmailTemplate";
    private String cfg_emailTemplate = "";

    /** SIC-configuration item 'DefaultEmailSubject.*/
    public static final String CN_DEFAULT_EMAIL_SUBJECT = "DefaultEmailSubject";
    private String cfg_defaultEmailSubject = "";

    /** SIC-configuration item 'DefaultEmailEncoding.*/
    public static final String CN_DEFAULT_EMAIL_ENCODING = "DefaultEmailEncoding";
    private String cfg_defaultEmailEncoding = "";


    /** Dictionary-item 'EmailSubject' - if provided overwrites 'DefaultEmailSubject'.*/
    public static final String DN_EMAIL_SUBJECT = "EmailSubject";

    /** Dictionary-item 'EmailFrom'.*/
    public static final String DN_EMAIL_FROM = "EmailFrom";

    /** Dictionary-item 'EmailReply'.*/
    public static final String DN_EMAIL_REPLY = "EmailReply";

    /** Dictionary-item 'EmailTo'.*/
    public static final String DN_EMAIL_TO = "EmailTo";

    /** Dictionary-item 'EmailCC'.*/
    public static final String DN_EMAIL_CC = "EmailCc";

    /** Dictionary-item 'EmailBCC'.*/
    public static final String DN_EMAIL_BCC = "EmailBcc";

    /** Dictionary-item 'EmailAttachments'.*/
    public static final String DN_EMAIL_ATTACHMENTS = "EmailAttachments";

    /** Dictionary-item 'LocaleID' - language identifier for the template.*/
    public static final String DN_LOCALE_ID = "LocaleID";

    /** Dictionary-item 'EmailEncoding' - overwrites 'DefaultEmailEncoding'-SIC-configuration item*/
    public static final String DN_EMAIL_ENCODING = "EmailEncoding";

    /** Dictionary-item 'Email' - the output parameter storing the created mail object.*/
    public static final String DN_EMAIL = "Email";

    private MailMgr mailMgr;

    /** Dictionary-item 'Content' - the content of the mail.*/
    public static final String DN_CONTENT = "Content";

    /** Dictionary-item 'EmailTemplate' - overwrites 'EmailTemplate'-SIC-configuration item*/
    public static final String DN_EMAIL_TEMPLATE = "EmailTemplate";

    /**
     * Input parameter:
     * <dl>
     * <dt>Content</dt>
     * <dd>Optional. Content of the mail. If not provided it is taken from template
     * If content is HTML it has to contain 'DOCTYPE html' or 'DOCTYPE xhtml',</br>
     * because this is used to check if the String is HTML.</dd>
     * <dt>EmailTemplate</dt>
     * <dd>Optional. In case of the emailTemplate paramereter is not provided, the SIC configuration value 'EmailTemplate' is used.</dd>
     * <dt>EmailTo</dt>
     * <dd>Mandatory.</dd>
     * <dt>EmailFrom</dt>
     * <dd>Mandatory.</dd>
     * <dt>LocaleID</dt>
     * <dd>Optional. If exists it used as language identifier for the template.</dd>
     * </dl>
     *
     * Node Connector: 'next' node
     * Output Parameter:
     * <dl>
     * <dt>Email</dt>
     * <dd>A 'Mail' object, containing a valid mail object.</dd>
     * </dl>
     *
     * @throws PipeletExecutionException Data missing or error creating the mail from the template.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // read input parameters

        String emailTemplate = (String)dict.get(DN_EMAIL_TEMPLATE);
        // to
        Iterator<String> emailTo = (Iterator<String>)dict.get(DN_EMAIL_TO);
        // An iterator that is present but empty passes this check and simply adds no TO receivers.
        if (null == emailTo)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_EMAIL_TO
                            + "' not available in pipeline dictionary.");
        }
        // from
        String emailFrom = (String)dict.get(DN_EMAIL_FROM);
        if (null == emailFrom)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_EMAIL_FROM
                            + "' not available in pipeline dictionary.");
        }

        String content = (String)dict.get("Content");
        String emailEncoding = (String)dict.get(DN_EMAIL_ENCODING);
        // A value supplied in the dictionary, even an empty one, takes precedence over the
        // configured default.
        if (emailEncoding == null)
        {
            emailEncoding = cfg_defaultEmailEncoding;
        }
        String localeID = (String)dict.get("LocaleID");

        Iterator<String> emailAttachments = (Iterator<String>)dict.get(DN_EMAIL_ATTACHMENTS);
        Iterator<String> emailBcc = (Iterator<String>)dict.get(DN_EMAIL_BCC);
        Iterator<String> emailCc = (Iterator<String>)dict.get(DN_EMAIL_CC);
        String emailReply = (String)dict.get(DN_EMAIL_REPLY);

        String emailSubject = (String)dict.get(DN_EMAIL_SUBJECT);
        // A null subject falls back to the configured default, but an empty one does not.
        if (emailSubject == null)
        {
            emailSubject = cfg_defaultEmailSubject;
        }
        Mail mail = this.mailMgr.createMail();
        // An empty template in the dictionary falls back to the configured template, just like a
        // missing one.
        if (StringUtils.isEmpty(emailTemplate))
        {
            emailTemplate = cfg_emailTemplate;
        }
        if (StringUtils.isNotEmpty(emailTemplate))
        {
            // get template identifier
            TemplateIdentifier templateIdentifier = new TemplateIdentifier(emailTemplate);

            if (localeID != null)
            {
                templateIdentifier.setLanguage(localeID);
            }

            // create mail from template
            Mail tmpMail = null;
            try
            {
                tmpMail = this.mailMgr.createMail(templateIdentifier);
            }
            catch (SystemException e)
            {
                // All three template failures are reported the same way, with the cause kept.
                throw new PipeletExecutionException("Can not create mail from template.", e);
            }
            catch (ServletException e)
            {
                throw new PipeletExecutionException("Can not create mail from template.", e);
            }
            catch (IOException e)
            {
                throw new PipeletExecutionException("Can not create mail from template.", e);
            }

            // copy header, subject and content from tmpMail to mail
            mail.setEncoding(tmpMail.getEncoding());
            // Header, subject and content are copied into the fresh mail so the receivers added
            // below land on a mail this pipelet owns.
            mail.setContentType(tmpMail.getContentType());
            mail.setSubject(tmpMail.getSubject());
            mail.setContent(tmpMail.getContent());
            mail.setContentHTML(tmpMail.getContentHTML());
        }
        // if subject is given, set it in mail
        if (emailSubject != null && !emailSubject.isEmpty())
        {
            // This runs after the template copy, so a non-empty dictionary or default subject
            // overrides the template subject.
            mail.setSubject(emailSubject);
        }
        // if content is given, set it in mail
        if (content != null && !content.isEmpty())
        {
            // HTML is detected only by a DOCTYPE marker; any other content keeps the template or
            // default content type.
            if (StringUtils.containsIgnoreCase(content, "DOCTYPE html") || StringUtils.containsIgnoreCase(content, "DOCTYPE xhtml"))
            {
                mail.setContentType("text/html");
                mail.setContentHTML(content);
            }
            else
            {
                mail.setContent(content);
            }
        }
        // set email informations
        if (emailFrom != null && !emailFrom.isEmpty())
        {
            mail.addReceiver("FROM", emailFrom);
        }
        if (emailCc != null && emailCc.hasNext())
        {
            // addReceivers consumes the iterator, so the same one cannot be reused later in the
            // pipeline.
            mail.addReceivers("CC", emailCc);
        }
        if (emailBcc != null && emailBcc.hasNext())
        {
            mail.addReceivers("BCC", emailBcc);
        }
        if (emailTo != null && emailTo.hasNext())
        {
            mail.addReceivers("TO", emailTo);
        }
        if (emailReply != null && !emailReply.isEmpty())
        {
            mail.addReceiver("REPLY", emailReply);
        }
        if (cfg_emailType != null && !cfg_emailType.isEmpty())
        {
            mail.setType(cfg_emailType);
        }

        // create attachments
        if (emailAttachments != null && emailAttachments.hasNext())
        {
            // Attachments are created with only a location; the two null arguments are passed
            // unchanged to createAttachment.
            while (emailAttachments.hasNext())
            {
                mail.addToAttachments(this.mailMgr.createAttachment(emailAttachments.next(), null, null));
            }
        }
        // set encoding
        if (emailEncoding != null && !emailEncoding.isEmpty())
        {
            // Set last so that an explicit or default encoding replaces the one copied from the
            // template.
            mail.setEncoding(emailEncoding);
        }
        // The Email key is the input that SendMail reads.
        dict.put(DN_EMAIL, mail);

        return PIPELET_NEXT;
    }

    /**
     * Initialize the Pipelet from configuration.
     */
    @Override
    public void init()
    {
        this.mailMgr = NamingMgr.getManager(MailMgr.class);

        this.cfg_defaultEmailEncoding = (String)getConfiguration().get(CN_DEFAULT_EMAIL_ENCODING);
        this.cfg_defaultEmailSubject = (String)getConfiguration().get(CN_DEFAULT_EMAIL_SUBJECT);
        this.cfg_emailTemplate = (String)getConfiguration().get(CN_EMAIL_TEMPLATE);
        this.cfg_emailType = (String)getConfiguration().get(CN_EMAIL_TYPE);
    }

}
