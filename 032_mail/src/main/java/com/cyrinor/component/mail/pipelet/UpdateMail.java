package com.cyrinor.component.mail.pipelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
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

/**
 * 
 * Update a previously created mail.
 *
 */
public class UpdateMail extends Pipelet
{
    /**
     * Name for a configuration parameter containing a String with the type of the mail. The default is the
     * empty String.
     */
    public static final String CN_EMAIL_TYPE = "EmailType";

    /**
     * The member which stores the type of the mail from the configuration parameter.
     * 
     * @see #CN_EMAIL_TYPE
     */
    private String cfg_emailType = "";

    /**
     * Name for a configuration parameter containing the virtual path to the template which contains at least the
     * content of the mail. Before sending the mail the content of the template will be replaced with the content
     * in the pipeline dictionary parameter <b>Content</b>, if it is available. The default is the empty String.
     */
    public static final String CN_EMAIL_TEMPLATE = "EmailTemplate";

    /**
     * The member which stores the virtual path of the template itself from the configuration parameter.
     * 
     * @see #CN_EMAIL_TEMPLATE
     */
    private String cfg_emailTemplate = "";

    /**
     * Name for a configuration parameter containing a String with the subject of the mail. This will be used, if
     * no subject is given in the pipeline dictionary parameter <b>EmailSubject</b>. The default is the empty
     * String
     */
    public static final String CN_DEFAULT_EMAIL_SUBJECT = "DefaultEmailSubject";

    /**
     * The member which stores a default subject for the mail itself from the configuration parameter.
     * 
     * @see #CN_DEFAULT_EMAIL_SUBJECT
     */
    private String cfg_defaultEmailSubject = "";

    /**
     * Name for a configuration parameter containing a String with the from address of the mail. This will be
     * used, if no sender address is given in the pipeline dictionary parameter <b>EmailFrom</b>. The default is
     * the empty String.
     */
    public static final String CN_DEFAULT_EMAIL_FROM = "DefaultEmailFrom";

    /**
     * The member which stores a default from address for the mail itself from the configuration parameter.
     * 
     * @see #CN_DEFAULT_EMAIL_FROM
     */
    private String cfg_defaultEmailFrom = "";

    /**
     * Name for a configuration parameter containing a String with the encoding that should be used in the mail.
     * The default is the empty String.
     */
    public static final String CN_DEFAULT_EMAIL_ENCODING = "DefaultEmailEncoding";

    /**
     * The member which stores a default encoding for the mail itself from the configuration parameter.
     * 
     * @see #CN_DEFAULT_EMAIL_ENCODING
     */
    private String cfg_defaultEmailEncoding = "";

    /**
     * Name for a pipeline dictionary parameter containing a previously created mail object which has to be
     * updated if necessary.
     */
    public static final String DN_EMAIL = "Email";

    /**
     * Name for a pipeline dictionary parameter containing a String with the subject of the mail. This is
     * optional and will be used instead of the default subject (if specified).
     */
    public static final String DN_EMAIL_SUBJECT = "EmailSubject";

    /**
     * Name for a pipeline dictionary parameter containing a String with the sender address of the mail. This is
     * optional and will be used instead of the default sender address (if specified).
     */
    public static final String DN_EMAIL_FROM = "EmailFrom";

    /**
     * Name for a pipeline dictionary parameter containing a String with the reply address of the mail. This is
     * optional.
     */
    public static final String DN_EMAIL_REPLY = "EmailReply";

    /**
     * Name for a pipeline dictionary parameter which contains an Iterator with "To" receivers, represented by
     * Strings.
     */
    public static final String DN_EMAIL_TO = "EmailTo";

    /**
     * Name for a pipeline dictionary parameter which contains an Iterator with "CC" receivers, represented by
     * Strings.
     */
    public static final String DN_EMAIL_CC = "EmailCC";

    /**
     * Name for a pipeline dictionary parameter which contains an Iterator with "BCC" receivers, represented by
     * Strings.
     */
    public static final String DN_EMAIL_BCC = "EmailBCC";

    /**
     * Name for a pipeline dictionary parameter containing an Iterator with virtual paths to files which have to
     * be included as attachments to the mail. This is optional.
     */
    public static final String DN_EMAIL_ATTACHMENTS = "EmailAttachments";

    /**
     * Name for a pipeline dictionary parameter containing a String with the LocaleId that should be used in
     * templates. If it is <code>null</code>, the Locale of the Site is used.
     */
    public static final String DN_LOCALE_ID = "LocaleID";

    /**
     * Name for a pipeline dictionary parameter containing a String with the encoding that should be used in the
     * mail. If it is <code>null</code>, the default encoding (if specified) or the general encoding of the mail
     * component is used.
     */
    public static final String DN_EMAIL_ENCODING = "EmailEncoding";

    /**
     * The member which stores a MailMgr instance.
     */
    private MailMgr mailMgr;

    /**
     * Name for an optional pipeline dictionary parameter containing a String which will be inserted as content
     * of the mail. This will happen after creating the mail itself.
     */
    public static final String DN_CONTENT = "Content";

    /**
     * This method is the "real" entry point of this class and contains the whole logic of the pipelet.
     * 
     * @param dict the pipeline dictionary, from which the parameters are used
     * @return <code>PIPELET_NEXT</code> in case of success, <code>PIPELET_ERROR</code> in case of a failure.
     * @exception PipeletExecutionException if the input parameters are not correct.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int execute(final PipelineDictionary dict)
                    throws PipeletExecutionException
    {
        // get the template content from the Pipelet dictionary
        final String content = (String)dict.get(DN_CONTENT);

        // get the locale ID
        final String localeID = (String)dict.get(DN_LOCALE_ID);

        // get the mail attachments. this can most likely be "null"
        final Iterator<String> emailAttachments = (Iterator<String>)dict.get(DN_EMAIL_ATTACHMENTS);

        // get the BCC receivers. this can most likely be "null"
        final Iterator<String> emailBcc = (Iterator<String>)dict.get(DN_EMAIL_BCC);

        // get the CC receivers. this can most likely be "null"
        final Iterator<String> emailCc = (Iterator<String>)dict.get(DN_EMAIL_CC);

        // get the TO receivers. this can most likely be "null"
        final Iterator<String> emailTo = (Iterator<String>)dict.get(DN_EMAIL_TO);

        // get the REPLY receiver. this can most likely be "null"
        final String emailReply = (String)dict.get(DN_EMAIL_REPLY);

        // get the FROM address which overwrites the default (or an available) FROM address from the mail.
        // If it is "null", do not change the available FROM address.
        String emailFrom = (String)dict.get(DN_EMAIL_FROM);
        if(emailFrom == null)
        {
            // Falls back to the configured default. Because the later step skips empty Strings, an
            // empty or absent default means the FROM of the mail is left as it is.
            emailFrom = cfg_defaultEmailFrom;
        }

        // get the SUBJECT which overwrites the default (or an available) SUBJECT from the mail.
        // If it is "null", do not change the available SUBJECT.
        String emailSubject = (String)dict.get(DN_EMAIL_SUBJECT);
        if(emailSubject == null)
        {
            // Same fallback rule as for FROM. An empty result keeps whatever subject the template
            // or the existing mail provides.
            emailSubject = cfg_defaultEmailSubject;
        }

        // get the encoding for mail
        String emailEncoding = (String)dict.get(DN_EMAIL_ENCODING);
        if(emailEncoding == null)
        {
            // Same fallback rule. The resulting value is only applied at the very end, after the
            // template values.
            emailEncoding = cfg_defaultEmailEncoding;
        }

        // Now we have all mandatory parameters except for the existing mail object

        // getting the existing mail instance - generate exception if not available
        final Mail email = (Mail)dict.get(DN_EMAIL);
        if(null == email)
        {
            // A missing mail is treated as a wiring error of the pipeline and thrown, unlike
            // template problems, which end in PIPELET_ERROR.
            throw new PipeletExecutionException("Mandatory input parameter "
                            + "'" + DN_EMAIL + "' not available in pipeline dictionary.");
        }

        // now we update the generated e-mail, if a template is available
        if(cfg_emailTemplate != null)
        {
            // get a template identifier for the default template
            final TemplateIdentifier templateIdentifier = new TemplateIdentifier(cfg_emailTemplate);
            // Without a locale ID, the identifier keeps its default language, which per the
            // parameter description is the site locale.
            if(localeID != null)
            {
                // Now, we have a given localeID and set this in the template identifier to overwrite the default
                // one with the site locale.
                templateIdentifier.setLanguage(localeID);
            }

            // create a temporary mail from the template
            Mail tmpMail = null;
            try
            {
                // The temporary mail is used only as a source of template-rendered values and is
                // never put into the dictionary.
                tmpMail = mailMgr.createMail(templateIdentifier);
            }
            catch(final SystemException e)
            {
                Logger.warn(this, "Can not create mail from template to update a mail.", e);
                // Returning here leaves the dictionary mail untouched, because no field has been
                // changed yet at this point. The same holds for the two catches below.
                return PIPELET_ERROR;
            }
            catch(final ServletException e)
            {
                Logger.warn(this, "Can not create mail from template to update a mail.", e);
                return PIPELET_ERROR;
            }
            catch(final IOException e)
            {
                Logger.warn(this, "Can not create mail from template to update a mail.", e);
                return PIPELET_ERROR;
            }
            
            // override some mail parameters
            email.setEncoding(tmpMail.getEncoding());
            // These overrides replace encoding, content type, subject and both content variants
            // together. That keeps the HTML and plain content consistent with the template. The
            // later steps may then replace single fields again.
            email.setContentType(tmpMail.getContentType());
            email.setSubject(tmpMail.getSubject());
            email.setContent(tmpMail.getContent());
            email.setContentHTML(tmpMail.getContentHTML());
        }

        // now we can apply all changes coming either from the config parameters or the pipeline dictionary
        
        // subject
        if(emailSubject != null && !emailSubject.isEmpty())
        {
            // This runs after the template copy, so a subject from the dictionary or the
            // configuration always wins over the template subject. An empty String counts as "not
            // given" and leaves the template subject in place.
            email.setSubject(emailSubject);
        }
        
        // content (if available it overwrites the content of the template)
        if(content != null && !content.isEmpty())
        {
            // Dictionary content replaces the rendered template content. Only the plain content is
            // set, so the HTML content copied from the template is kept.
            email.setContent(content);
        }
        
        // from
        if(emailFrom != null && !emailFrom.isEmpty())
        {
            // The sender is stored as a receiver of kind "FROM" rather than through a setter.
            email.addReceiver("FROM", emailFrom);
        }
        
        // cc
        if(emailCc != null && emailCc.hasNext())
        {
            // The hasNext check only skips empty iterators. It does not advance them, so no
            // receiver is lost before addReceivers sees the iterator.
            email.addReceivers("CC", emailCc);
        }
        
        // bcc
        if(emailBcc != null && emailBcc.hasNext())
        {
            email.addReceivers("BCC", emailBcc);
        }
        
        // to
        if(emailTo != null && emailTo.hasNext())
        {
            email.addReceivers("TO", emailTo);
        }
        
        // reply-to
        if(emailReply != null && !emailReply.isEmpty())
        {
            // The reply address is likewise stored as a receiver, of kind "REPLY".
            email.addReceiver("REPLY", emailReply);
        }
        
        // mail type
        if(cfg_emailType != null && !cfg_emailType.isEmpty())
        {
            // The type comes only from the configuration; there is no dictionary parameter for it.
            email.setType(cfg_emailType);
        }

        // attachments
        if(emailAttachments != null && emailAttachments.hasNext())
        {
            while(emailAttachments.hasNext())
            {
                // This loop drains the attachments iterator, so the iterator in the dictionary is
                // exhausted afterwards and cannot be reused by later pipelets. Each entry is a
                // virtual path, passed with the two remaining arguments as null.
                email.addToAttachments(mailMgr.createAttachment(emailAttachments.next(), null, null));
            }
        }

        // encoding
        if(emailEncoding != null && !emailEncoding.isEmpty())
        {
            // Encoding is applied last on purpose, so it overrides the encoding just copied from
            // the template. With neither a dictionary value nor a non-empty configured default,
            // the template encoding (or the mail's own) stays.
            email.setEncoding(emailEncoding);
        }
        
        // finally we set the mail back to the dictionary
        dict.put(DN_EMAIL, email);

        return PIPELET_NEXT;
    }



    /**
     * This method is called after the constructor and stores the configured values for later use.
     */
    @Override
    public void init()
    {
        // The manager is looked up once per pipelet instance and reused for mail creation and for
        // attachments.
        mailMgr = NamingMgr.getManager(MailMgr.class);

        // The configuration values replace the empty-String field defaults and may be null when a
        // parameter is not configured. The null checks in execute cover that case. For the
        // template, a null value skips the whole template block.
        cfg_defaultEmailEncoding = (String)getConfiguration().get(CN_DEFAULT_EMAIL_ENCODING);

        cfg_defaultEmailFrom = (String)getConfiguration().get(CN_DEFAULT_EMAIL_FROM);

        cfg_defaultEmailSubject = (String)getConfiguration().get(CN_DEFAULT_EMAIL_SUBJECT);

        // A non-null template path enables the template step in execute for every call of this
        // pipelet instance.
        cfg_emailTemplate = (String)getConfiguration().get(CN_EMAIL_TEMPLATE);

        cfg_emailType = (String)getConfiguration().get(CN_EMAIL_TYPE);
    }
}
