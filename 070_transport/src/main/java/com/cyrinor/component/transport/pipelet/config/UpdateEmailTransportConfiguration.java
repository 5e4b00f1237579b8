package com.cyrinor.component.transport.pipelet.config;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.transport.capi.config.EmailTransportProcessConfigBO;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * The Class UpdateEmailTransportConfiguration.
 */
public class UpdateEmailTransportConfiguration extends AbstractUpdateTransportConfiguration {

    /**
     * Delimiter symbol which is used between e-mail addresses in dictionary!
     */
    private static final char SEPARATOR = ';';

    /**
     * DN value
     */
    private static final String DN_EMAIL_TRANSPORT_PROCESS_CONFIG_BO = "EmailTransportProcessConfigBO";

    /**
     * DN value
     */
    private static final String DN_MAIL_FROM = "MailFrom";

    /**
     * DN value
     */
    private static final String DN_REPLY_TO = "ReplyTo";

    /**
     * DN value
     */
    private static final String DN_MAIL_TO = "MailTo";

    /**
     * DN value
     */
    private static final String DN_CC_ADDRESSES = "CCAddresses";

    /**
     * DN value
     */
    private static final String DN_BCC_ADDRESSES = "BCCAddresses";

    /**
     * DN value
     */
    private static final String DN_MAIL_SUBJECT = "MailSubject";

    /**
     * DN value
     */
    private static final String DN_MAIL_MESSAGE = "MailMessage";

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.
     * PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) {
        // get required EmailTransportProcessConfigBO form dictionary
        EmailTransportProcessConfigBO configBO = aPipelineDictionary.getRequired(DN_EMAIL_TRANSPORT_PROCESS_CONFIG_BO);

        // set parameters which are common for all transport configurations from dictionary to email transport
        // configuration
        setCommonParameters(configBO, aPipelineDictionary);

        // set email specific parameters
        setEmailParameters(configBO, aPipelineDictionary);

        // Always continues; a missing config object fails earlier in getRequired.
        return PIPELET_NEXT;
    }

    /**
     * Sets all the email specific parameters; if parameters are missing in given dictionary ignore update of the
     * attribute.
     * 
     * @param aConfig
     *            the email transport configuration
     * @param aPipelineDictionary
     *            the pipeline dictionary
     */
    protected void setEmailParameters(EmailTransportProcessConfigBO aConfig,
                                      PipelineDictionary aPipelineDictionary) {
        String mailFrom = (String)aPipelineDictionary.getOptional(DN_MAIL_FROM);
        // An empty value leaves the attribute unchanged unless null values are allowed, in which
        // case null or empty overwrites it.
        if (allowNullValues() || StringUtils.isNotEmpty(mailFrom)) {
            aConfig.setMailFromAddress(mailFrom);
        }

        String replyTo = (String)aPipelineDictionary.getOptional(DN_REPLY_TO);
        if (allowNullValues() || StringUtils.isNotEmpty(replyTo)) {
            aConfig.setReplyToAddress(replyTo);
        }

        String mailTo = (String) aPipelineDictionary.getOptional(DN_MAIL_TO);
        if (allowNullValues() || StringUtils.isNotEmpty(mailTo)) {
            // Splitting on ';' drops empty tokens, so "a@x;;b@x;" gives two addresses; whitespace
            // around an address is kept. A null input is treated as empty and gives an empty list.
            aConfig.setMailToAddress(Arrays.asList(StringUtils.split(StringUtils.defaultString(mailTo), SEPARATOR)));
        }

        String ccAddresses = (String) aPipelineDictionary.getOptional(DN_CC_ADDRESSES);
        if (allowNullValues() || StringUtils.isNotEmpty(ccAddresses)) {
            // The same splitting and null rule as the recipient list applies.
            aConfig.setCCAddresses(Arrays.asList(StringUtils.split(StringUtils.defaultString(ccAddresses), SEPARATOR)));
        }

        String bccAddresses = (String) aPipelineDictionary.getOptional(DN_BCC_ADDRESSES);
        if (allowNullValues() || StringUtils.isNotEmpty(bccAddresses)) {
            // The same splitting and null rule as the recipient list applies.
            aConfig.setBCCAddresses(Arrays.asList(StringUtils.split(StringUtils.defaultString(bccAddresses), SEPARATOR)));
        }

        String mailSubject = (String) aPipelineDictionary.getOptional(DN_MAIL_SUBJECT);
        if (allowNullValues() || StringUtils.isNotEmpty(mailSubject)) {
            aConfig.setSubject(mailSubject);
        }

        String mailMessage = (String) aPipelineDictionary.getOptional(DN_MAIL_MESSAGE);
        if (allowNullValues() || StringUtils.isNotEmpty(mailMessage)) {
            aConfig.setMessage(mailMessage);
        }
    }
}
