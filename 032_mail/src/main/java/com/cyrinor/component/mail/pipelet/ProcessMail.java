package com.cyrinor.component.mail.pipelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.template.TemplateIdentifier;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailMgr;
import com.cyrinor.component.mail.capi.MailResult;
import com.cyrinor.component.mail.capi.MailServiceException;
import com.cyrinor.component.mail.capi.SendMailService;
import com.cyrinor.component.mail.internal.CoreMailResultWrapper;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutionException;

import javax.servlet.ServletException;

/**
 * <p>
 * This pipelet builds an email from a template and sends it to the mail service for delivery dispatching.
 * If an exception occurs while sending the mail via the mail service, the configurable connector 'Error' is used.
 * Otherwise the configurable connector 'Next' is taken. Specific outputs are set in the pipeline dictionary.
 * If the configuration item 'WaitForResult' is set to 'false', the Pipelet returns the connector
 * 'next' immediately (asynchronous mode). In 'synchronous mode' (i.e. WaitForRsult=true) the
 * connector is set depending on the delivery result.
 * </p>
 * <!-- START NODE CONNECTOR DOC --><fieldset><legend>Node connectors</legend>
 * <table summary="Node Connectors" class="node dtNode">
 * <thead>
 * <tr>
 * <th abbr="Node connector" scope="col" class="dtName">Node connector</th>
 * <th abbr="Description" scope="col" class="dtDescription">Description</th>
 * </tr>
 * </thead>
 * <tfoot>
 * <tr>
 * <td>&nbsp;</td>
 * <td>&nbsp;</td>
 * </tr>
 * </tfoot>
 * <tbody>
 * <tr class="dtValue odd">
 * <td class="dtName">next</td>
 * <td class="dtDescription">the next pipelet to be executed.</td>
 * </tr>
 * <tr class="dtValue even">
 * <td class="dtName">error</td>
 * <td class="dtDescription">error showing that sending the mail failed.</td>
 * </tr>
 * </tbody>
 * </table>
 * </fieldset><!-- END NODE CONNECTOR DOC --> <!-- START INPUT DOC --><fieldset
 * class="dtInput"><legend>Input parameters</legend>
 * <table summary="Input Parameters" class="node dtInput">
 * <thead>
 * <tr>
 * <th abbr="Name" scope="col" class="dtName">Name</th>
 * <th abbr="Description" scope="col" class="dtDescription">Description</th>
 * <th abbr="[MAD]" scope="col" class="dtIsMAD">[MAD]</th>
 * <th abbr="[DC]*" scope="col" class="dtIsDC">[DC]</th>
 * <th abbr="[CAD]" scope="col" class="dtIsCAD">[CAD]</th>
 * <th abbr="Data type" scope="col" class="dtDataType">Data type</th>
 * </tr>
 * </thead>
 * <tfoot>
 * <tr>
 * <td>&nbsp;</td>
 * <td>&nbsp;</td>
 * <td>&nbsp;</td>
 * <td>&nbsp;</td>
 * <td>&nbsp;</td>
 * <td>&nbsp;</td>
 * </tr>
 * </tfoot>
 * <tbody>
 * <dd>
 * <tr class="dtValue odd">
 * <td class="dtName">MailFrom</td>
 * <td class="dtDescription">(Optional) email sender</td>
 * <td class="dtIsMAD">&nbsp;</td>
 * <td class="dtIsDC">&nbsp;</td>
 * <td class="dtIsCAD">&nbsp;</td>
 * <td class="dtDataType">String</td>
 * </tr>
 * <tr class="dtValue even">
 * <td class="dtName">MailTo</td>
 * <td class="dtDescription">(Optional) email recipient</td>
 * <td class="dtIsMAD">&nbsp;</td>
 * <td class="dtIsDC">&nbsp;</td>
 * <td class="dtIsCAD">&nbsp;</td>
 * <td class="dtDataType">String</td>
 * </tr>
 * <tr class="dtValue odd">
 * <td class="dtName">MailSubject</td>
 * <td class="dtDescription">(Optional) Email subject</td>
 * <td class="dtIsMAD">&nbsp;</td>
 * <td class="dtIsDC">&nbsp;</td>
 * <td class="dtIsCAD">&nbsp;</td>
 * <td class="dtDataType">String</td>
 * </tr>
 * <tr class="dtValue even">
 * <td class="dtName">MailTemplate</td>
 * <td class="dtDescription">(Optional) the template to create the mail content, needs to contain html or text content.
 * </td>
 * <td class="dtIsMAD">&nbsp;</td>
 * <td class="dtIsDC">&nbsp;</td>
 * <td class="dtIsCAD">&nbsp;</td>
 * <td class="dtDataType">String</td>
 * </tr>
 * <tr class="dtValue odd">
 * <td class="dtName">LocaleID</td>
 * <td class="dtDescription">(Optional)If only a template is provided the locale determines the string used for
 * substitution of the template parameter.</td>
 * <td class="dtIsMAD">&nbsp;</td>
 * <td class="dtIsDC">&nbsp;</td>
 * <td class="dtIsCAD">&nbsp;</td>
 * <td class="dtDataType">String</td>
 * </tr>
 * <tr class="dtValue even">
 * <td class="dtName">CurrencyCode</td>
 * <td class="dtDescription">(Optional) If decimal data is the main part of email, such as financial data based this
 * informations id usewd for formatiting.</td>
 * <td class="dtIsMAD">&nbsp;</td>
 * <td class="dtIsDC">&nbsp;</td>
 * <td class="dtIsCAD">&nbsp;</td>
 * <td class="dtDataType">String</td>
 * </tr>
 * <tr class="dtValue odd">
 * <td class="dtName">MailCC</td>
 * <td class="dtDescription">(Optional) email recipients in CC</td>
 * <td class="dtIsMAD">&nbsp;</td>
 * <td class="dtIsDC">&nbsp;</td>
 * <td class="dtIsCAD">&nbsp;</td>
 * <td class="dtDataType">String</td>
 * </tr>
 * <tr class="dtValue even">
 * <td class="dtName">MailBCC</td>
 * <td class="dtDescription">(Optional) email recipients in BCC</td>
 * <td class="dtIsMAD">&nbsp;</td>
 * <td class="dtIsDC">&nbsp;</td>
 * <td class="dtIsCAD">&nbsp;</td>
 * <td class="dtDataType">String</td>
 * </tr>
 * </dd></tbody>
 * </table>
 * </fieldset><!-- END INPUT DOC --> <!-- START CONFIG DOC --><fieldset class="dtConfig"><legend>Configuration
 * parameters of pipelet 'ProcessMail'</legend>
 * <table summary="Configuration Parameters" class="node dtMultiConfig">
 * <thead>
 * <tr>
 * <th abbr="Name" scope="col" class="dtName">Name</th>
 * <th abbr="[MAD]" scope="col" class="dtIsMAD">[MAD]</th>
 * <th abbr="[CAD]" scope="col" class="dtIsCAD">[CAD]</th>
 * <th abbr="Description" scope="col" class="dtDescription">Description</th>
 * <th abbr="Values" scope="col" class="dtValues">Values</th>
 * </tr>
 * </thead>
 * <tfoot>
 * <tr>
 * <td>&nbsp;</td>
 * <td>&nbsp;</td>
 * <td>&nbsp;</td>
 * <td>&nbsp;</td>
 * <td>&nbsp;</td>
 * </tr>
 * </tfoot>
 * <tbody>
 * <tr class="dtValue odd">
 * <td class="dtName">WaitForResult</td>
 * <td class="dtIsMAD">&nbsp;</td>
 * <td class="dtIsCAD">&nbsp;</td>
 * <td class="dtDescription">(Optional) Determines if 'synchronous' mode should be considerer</td>
 * <td class="dtValues">one of {'true','false'}<br/>
 * <br/>
 * default is {'true'}<br/>
 * </td>
 * </tr>
 * </tbody>
 * </table>
 * </fieldset><!-- END CONFIG DOC -->
 */
public class ProcessMail extends Pipelet
{
    /**
     * StringTokenizer treats each character as a separate delimiter, so both ',' and ';' split
     * addresses.
     */
    private static String DELIMITER = ",;"; //delimiter for email addresses

    /**
     * Dictionary input parameter. Optional iterator of attachments added to the mail.
     */
    public static final String DN_ATTACHMENTS = "MailAttachments";

    /* constants for possible result-codes of the mailing-process */
    public static final String MAIL_SENT = "ok";
    /**
     * Result codes are written to the dictionary key MailResult.
     */
    public static final String MAIL_MISSING_DATA = "missingData";
    public static final String SERVICE_MISSING = "missingServiceImplementation"; // no send mail service registered
    public static final String MAIL_PROVIDER_NOT_AVAILABLE = "mailProviderNotAvailable";
    public static final String MAIL_NOT_SENT = "mailNotSent";

    private boolean useErrorConnector = false;
    /** Dictionary input parameter. The 'cc-addresses', comma or semicolon separated */
    public static final String DN_MAIL_CC = "MailCC";
    /** Dictionary input parameter. The 'bcc-addresses', comma or semicolon separated */
    public static final String DN_MAIL_BCC = "MailBCC";
    /** Dictionary input parameter. A valid ISO 4217 code e.g. EUR */
    public static final String DN_CURRENCY_CODE = "CurrencyCode";
    /** SIC-configuration item, if equals to 'true', the pipelet will wait for all results from the M CAPI. */
    public static final String CN_WAIT_FOR_RESULT = "WaitForResult";
    private boolean cfg_waitForResult = true;

    /** Dictionary-input parameter. The currently viewed domain. If omitted, the system domain is used */
    public static final String DN_DOMAIN = "Domain";
    /** Dictionary-input parameter. The current Request. If ommitted, it will be taken from {@link Request#getCurrent()}*/
    public static final String DN_REQUEST = "Request";

    @Override
    public void init()
    {
        // A missing WaitForResult keeps the documented synchronous default.
        String waitForResult = (String)getConfiguration().get(CN_WAIT_FOR_RESULT);
        this.cfg_waitForResult = waitForResult == null || Boolean.valueOf(waitForResult).booleanValue();
        // Without UseErrorConnector set to true, every failure still leaves through the next
        // connector.
        this.useErrorConnector = new Boolean((String)getConfiguration().get("UseErrorConnector")).booleanValue();
    }

    /**
     * The method creates an email object which is forwarded to CoreMail.
     *
     * @param pDictionary the pipeline dictionary
     * @return the pipelet connector
     * @throws SystemException the exception thrown
     *
     */
    @Override
    public int execute(PipelineDictionary pDictionary)
                    throws SystemException
    {
        // The request is optional; the current request is used when it is absent.
        Request request = (Request)pDictionary.getOptional(DN_REQUEST);
        Domain domain = (Domain)pDictionary.get(DN_DOMAIN);

        String emailFrom = (String)pDictionary.get("MailFrom");
        String emailTo = (String)pDictionary.get("MailTo");
        String template = (String)pDictionary.get("MailTemplate");
        String subject = (String)pDictionary.get("MailSubject");
        String localeID = (String)pDictionary.get("LocaleID");
        String currencyCode = (String)pDictionary.get(DN_CURRENCY_CODE);

        Iterator<String> attachments = (Iterator<String>)pDictionary.get(DN_ATTACHMENTS);
        if (null == attachments)
        {
            // An empty iterator lets the attachment loop run without a null check.
            attachments = new ArrayList<String>().iterator();
        }
        // process CC and BCC
        String emailCc = (String)pDictionary.get(DN_MAIL_CC);
        String emailBcc = (String)pDictionary.get(DN_MAIL_BCC);

        LocaleInformation locale = null;
        if (localeID != null)
        {
            LocaleMgr lmgr = NamingMgr.getManager(LocaleMgr.class);
            locale = lmgr.getLocaleBy(localeID);
        }

        // The locale, currency and template directory of this request are changed temporarily and
        // must be restored.
        final Request currentRequest = request != null ? request : Request.getCurrent();

        // save current locale and currency
        LocaleInformation oldRequestLocale = currentRequest.getLocale();
        // The saved values are put back in the finally block even when an exception escapes.
        String oldCurrencyCode = currentRequest.getCurrencyCode();
        String origTemplateDirectory = currentRequest.getTemplateDirectory();


        boolean isError = false;
        try
        {
            // set temporary current locale and currency
            if (locale != null)
            {
                currentRequest.setLocale(locale);
                // A new locale clears the currency so the locale default is used unless
                // CurrencyCode is given.
                currentRequest.setCurrencyCode(null);
            }
            if (currencyCode != null && !currencyCode.isEmpty())
            {
                currentRequest.setCurrencyCode(currencyCode);
            }

            Logger.debug(this, "MailFrom: " + emailFrom);
            Logger.debug(this, "MailTo: " + emailTo);
            Logger.debug(this, "MailTemplate: " + template);
            Logger.debug(this, "MailSubject: " + subject);
            Logger.debug(this, "LocaleID: " + localeID);

            // check if all necessary parameters are available in pDictionary
            if ((emailFrom != null) && (emailTo != null) && (template != null))
            {
                TemplateIdentifier mailTemplate = new TemplateIdentifier(template);
                // The language comes from the request locale, which is the temporary one when
                // LocaleID resolved.
                mailTemplate.setLanguage(currentRequest.getLocale().getLocaleID());
                // Template lookup uses the locale ID as the directory for the duration of this
                // call.
                currentRequest.setTemplateDirectory(currentRequest.getLocale().getLocaleID());
                MailMgr mailManager = NamingMgr.getManager(MailMgr.class);
                // create email object from template
                Mail mail = mailManager.createMail(mailTemplate);
                if (mail == null)
                {
                    Logger.error(this, "can not create mail");
                    isError = true;
                }
                else
                {
                    // a subject provided by the template takes precedence over the dictionary subject
                    if (mail.getSubject() != null)
                    {
                        // A template subject overwrites the dictionary subject; the dictionary
                        // subject is used only when the template has none.
                        subject = mail.getSubject();
                    }
                    // in case subject has been provided in PDict or set in template
                    if ((subject != null) && !subject.isEmpty())
                    {
                        mail.setSubject(subject);
                    }
                    // set FROM header attribute
                    if (!emailFrom.isEmpty())
                    {
                        mail.addReceiver("FROM", emailFrom);
                    }
                    // set CC header attribute
                    Iterator<String> recipients = this.getAddressArrayFromAddressString(emailCc);
                    if (recipients != null)
                    {
                        mail.addReceivers("CC", recipients);
                    }
                    // set BCC header attribute
                    recipients = this.getAddressArrayFromAddressString(emailBcc);
                    if (recipients != null)
                    {
                        mail.addReceivers("BCC", recipients);
                    }
                    // set TO header attribute
                    recipients = this.getAddressArrayFromAddressString(emailTo);
                    if (recipients != null)
                    {
                        mail.addReceivers("TO", recipients);
                    }

                    // set Attachments
                    if (attachments != null)
                    {
                        while (attachments.hasNext())
                        {
                            mail.addToAttachments(mailManager.createAttachment(attachments.next(), null, null));
                        }
                    }
                    // An empty subject still passes this check; only a missing one counts as
                    // missing data.
                    if (subject != null)
                    {
                        isError = this.sendMail(domain, mailManager, pDictionary, mail, emailTo);
                    }
                    else
                    {
                        Logger
                                        .debug(this,
                                                        "Missing mail data: subject neither specified in pipeline dictionary nor in mail template");
                        pDictionary.put("MailResult", ProcessMail.MAIL_MISSING_DATA);
                        isError = true;
                    }
                }
            }
            else
            {
                Logger.debug(this, "Missing mail data.");
                pDictionary.put("MailResult", ProcessMail.MAIL_MISSING_DATA);
                isError = true;
            }
        }
        catch (ServletException e)
        {
            // Template rendering failures propagate as SystemException rather than taking the
            // error connector.
            throw new SystemException(e);
        }
        catch (IOException e)
        {
            throw new SystemException(e);
        }
        catch (ServiceException e)
        {
            // A non-mail service exception rethrown by sendMail becomes an error result without a
            // MailResult entry.
            isError = true;
        }
        catch (InterruptedException e)
        {
            Logger.error(this, "send the email was interrupted.", e);
            isError = true;
        }
        catch (ExecutionException e)
        {
            // A failure while waiting for the result propagates instead of taking the error
            // connector.
            throw new SystemException(e);
        }
        finally
        {
            // reset locale and currency to original values
            currentRequest.setLocale(oldRequestLocale);
            // Restoring the currency after the locale undoes the clearing done when the locale was
            // set.
            currentRequest.setCurrencyCode(oldCurrencyCode);
            currentRequest.setTemplateDirectory(origTemplateDirectory);
        }

        // isError only changes the connector when UseErrorConnector is enabled.
        if (isError && this.useErrorConnector)
        {
            return PIPELET_ERROR;
        }

        return PIPELET_NEXT;
    }

    /**
     * Turns the String emailTo into a list of strings.
     *
     * @param anAddressString String with comma or semicolon separated email address
     * @return Iterator with one email address in each iteration; if no addresses
     *         found <code>null</code> is returned
     */
    protected Iterator<String> getAddressArrayFromAddressString(String anAddressString)
    {
        // Null and empty or delimiter-only strings both yield null so callers can skip adding
        // receivers.
        if (anAddressString == null)
        {
            return null;
        }
        StringTokenizer tok = new StringTokenizer(anAddressString, DELIMITER);

        List<String> addresses = new ArrayList<String>();
        while (tok.hasMoreTokens())
        {
            addresses.add(tok.nextToken());
        }
        if (addresses.isEmpty())
        {
            return null;
        }
        else
        {
            return addresses.iterator();
        }
    }

    private boolean sendMail(Domain domain, MailMgr mailManager, PipelineDictionary pDictionary, Mail mail, String emailTo)
                    throws InterruptedException, ExecutionException
    {
        boolean isError = false;
        // use the registered send mail service
        SendMailService sendMailService = mailManager.getSendMailService();
        // A missing service is only logged and recorded; isError stays false, so the pipelet still
        // takes the next connector.
        if (null == sendMailService)
        {
            if (null == domain)
            {
                DomainMgr dmgr = NamingMgr.getManager(DomainMgr.class);
                // The domain is resolved only for the log message.
                domain = dmgr.getSystemDomain();
            }
            Logger.debug(this, "There is no mail service implementation registerred to domain:{}", domain);
            pDictionary.put("MailResult", ProcessMail.SERVICE_MISSING);
        }
        else
        {
            Envelope<Mail, MailResult> envelope = sendMailService.sendMail(mail);

            // read result in any case
            MailResult result = null;
            // An exception is checked only when the envelope is already done; pending envelopes
            // are handled below.
            if (envelope.isDone() && envelope.getServiceException() != null)
            {
                ServiceException e = envelope.getServiceException();
                if (e instanceof MailServiceException)
                {
                    result = ((MailServiceException)e).getMailResult();
                }
                else
                {
                    // Non-mail service exceptions leave through execute's ServiceException
                    // handler.
                    throw e;
                }
            }

            // if async mode
            if (!this.cfg_waitForResult && result == null)
            {
                // don't waits for results, just return
                return isError;
            }

            // In synchronous mode this blocks until the service completes.
            if (result == null)
            {
                // synchronous or asynch is set but result available
                result = envelope.get();
            }

            // The wrapper exposes the result in the dictionary for the following pipeline nodes.
            CoreMailResultWrapper wrapper = new CoreMailResultWrapper(result);

            pDictionary.put("MailResults", wrapper);
            pDictionary.put("AggregatedResult", wrapper.getAggregatedResult());

            // aggregated result codes: 2 = sent, 4 = provider not available, 8 = not sent
            if (2 == result.getAggregatedResult())
            {
                Logger.debug(this, "Mail to '" + emailTo + "' successfully sent.");
                pDictionary.put("MailResult", ProcessMail.MAIL_SENT);
            }
            else
            {
                // Aggregated results other than 2, 4 and 8 set no MailResult and are not treated
                // as errors.
                if (8 == result.getAggregatedResult())
                {
                    Logger.debug(this, "Mail to '" + emailTo + "' could not be sent. " + ProcessMail.MAIL_NOT_SENT);
                    pDictionary.put("MailResult", ProcessMail.MAIL_NOT_SENT);
                    isError = true;
                }
                else
                {
                    if (4 == result.getAggregatedResult())
                    {
                        Logger.debug(this, "Mail to '" + emailTo + "' could not be sent. "
                                        + ProcessMail.MAIL_PROVIDER_NOT_AVAILABLE);
                        pDictionary.put("MailResult", ProcessMail.MAIL_PROVIDER_NOT_AVAILABLE);
                        isError = true;
                    }
                }
            }
        }
        return isError;
    }
}
