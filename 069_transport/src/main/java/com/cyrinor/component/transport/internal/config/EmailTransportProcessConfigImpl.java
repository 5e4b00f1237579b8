package com.cyrinor.component.transport.internal.config;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.mail.EMailCheckProvider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.transport.capi.TransportDirection;
import com.cyrinor.component.transport.capi.config.EmailTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigTypes;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Implementation of EmailTransportProcessConfigBO interface.
 *
 */
public class EmailTransportProcessConfigImpl extends AbstractTransportProcessConfigImpl
        implements EmailTransportProcessConfigBO {

    /**
     * separator for the list entries.
     */
    public static final char LIST_SEPARATOR = ';';

    /**
     * Mail check provider. Injected via {@link NamingMgr#injectMembers(Object)}
     */
    @Inject
    private EMailCheckProvider mailCheckProvider;

    /**
     * Constructor to wrap the persistent object.
     *
     * @param anID                          businessobject id.
     * @param someContext                   businessobject context.
     * @param transportConfigurationPO      persistent object.
     */
    public EmailTransportProcessConfigImpl(final String anID,
                                           final BusinessObjectContext someContext,
                                           final TransportConfigurationPO transportConfigurationPO) {
        // The super constructor runs first, so mailCheckProvider is still null during it; nothing
        // reached from super may call isValid().
        super(anID, someContext, transportConfigurationPO);
        // Fills the @Inject fields; without this mailCheckProvider stays null and isValid() throws
        // a NullPointerException.
        NamingMgr.injectMembers(this);
    }

    @Override
    @Deprecated
    public TransportProcessConfigTypes getType() {
        return TransportProcessConfigTypes.EMAIL;
    }

    @Override
    public String getConfigType() {
        return TransportProcessConfigTypes.EMAIL.name();
    }

    /**
     * Valid only with a verified from address and at least one to address, each of which verifies;
     * CC, BCC, reply-to, subject and message are not checked.
     */
    @Override
    public boolean isValid() {
        //check mail from address
        if (!mailCheckProvider.verifyEMailAddress(getMailFromAddress())) {
            return false;
        }

        //check mailto addresses
        if (getMailToAddresses().isEmpty()) {
            return false;
        }
        for (final String to : getMailToAddresses()) {
            if (!mailCheckProvider.verifyEMailAddress(to)) {
                return false;
            }
        }

        //if all checks don't fail, return true
        return true;
    }

    /**
     * Email only sends, so the direction is always PUSH, matching isPull() returning false.
     */
    @Override
    public TransportDirection getTransportDirection() {
        return TransportDirection.PUSH;
    }

    /**
     * Gets the mail from part of the process configuration.
     *
     * @return string with from address
     */
    @Override
    public String getMailFromAddress() {
        return getPersistentObject().getString("mail.from");
    }

    /**
     * Sets the mail from part of the process configuration.
     *
     * @param aMailFrom  mail from address
     */
    public void setMailFromAddress(final String aMailFrom) {
        getPersistentObject().putString("mail.from", aMailFrom);
    }

    /**
     * Gets the mail replyto part of the process configuration.
     *
     * @return string with Reply To
     */
    public String getReplyToAddress() {
    	return getPersistentObject().getString("mail.replyto");
    }

    /**
     * Sets the mail reply to part of the process configuration.
     *
     * @param aReplyToAddress  mail reply to address
     */
    public void setReplyToAddress(final String aReplyToAddress) {
    	getPersistentObject().putString("mail.replyto", aReplyToAddress);
    }

    /**
     * gets all addresses in the to part of the mail process configuration.
     *
     * @return List of strings
     */
    public List<String> getMailToAddresses() {
        String mailToAddresses = getPersistentObject().getString("mail.to");
        if ((mailToAddresses == null) || (mailToAddresses.isEmpty())) {
            // Missing and empty values both give an empty list, never null.
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(Arrays.asList(mailToAddresses.split(",")));
    }

    /**
     * sets the mail to list for the process configuration. To is the default type, so no extra setting is needed for it.
     * The persistent object stores only strings, so the list is joined into a single string.
     * <p>
     * To separate single email addresses in this string, we use ',' as separator.
     * </p>
     *
     * @param someMailToAddresses
     */
    public void setMailToAddress(final List<String> someMailToAddresses) {
        // Joins entries with ',', e.g. [a, b, c] gives "a,b,c". A null list throws a
        // NullPointerException; an address that contains ',' is split into two entries when read
        // back.
        String mailToAddresses = null;
        for (final String nextAddress : someMailToAddresses) {
            if (mailToAddresses != null) {
                mailToAddresses = mailToAddresses.concat(",").concat(nextAddress);
            } else {
                mailToAddresses = nextAddress;
            }
        }
        // An empty list removes the attribute instead of storing an empty string, and the getter
        // then returns an empty list.
        if (mailToAddresses != null) {
            getPersistentObject().putString("mail.to", mailToAddresses);
        } else {
            getPersistentObject().removeAttribute("mail.to");
        }
    }

    /**
     * Retrieves the CC Addresses from the process configuration.
     *
     * @return list of CC addresses
     */
    public List<String> getCCAddresses() {
        // Same comma format and empty handling as getMailToAddresses().
        String ccAddresses = getPersistentObject().getString("mail.cc");
        if ((ccAddresses == null) || (ccAddresses.isEmpty())) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(Arrays.asList(ccAddresses.split(",")));
    }

    /**
     * Sets the CC Addresses for the process configuration.
     *
     * @param someCCAddresses
     */
    public void setCCAddresses(final List<String> someCCAddresses) {
        // Same join and remove-on-empty rule as setMailToAddress().
        String ccAddresses = null;
        for (final String nextAddress : someCCAddresses) {
            if (ccAddresses != null) {
                ccAddresses = ccAddresses.concat(",").concat(nextAddress);
            } else {
                ccAddresses = nextAddress;
            }
        }
        if (ccAddresses != null) {
            getPersistentObject().putString("mail.cc", ccAddresses);
        } else {
            getPersistentObject().removeAttribute("mail.cc");
        }
    }

    /**
     * Retrieves the BCC Addresses from the process configuration.
     *
     * @return list of BCC addresses
     */
    public List<String> getBCCAddresses() {
        // Same comma format and empty handling as getMailToAddresses().
        String bccAddresses = getPersistentObject().getString("mail.bcc");
        if ((bccAddresses == null) || (bccAddresses.isEmpty())) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(Arrays.asList(bccAddresses.split(",")));
    }

    /**
     * Sets the BCC Addresses for the process configuration.
     *
     * @param someBCCAddresses
     */
    public void setBCCAddresses(final List<String> someBCCAddresses) {
        // Same join and remove-on-empty rule as setMailToAddress().
        String bccAddresses = null;
        for (final String nextAddress : someBCCAddresses) {
            if (bccAddresses != null) {
                bccAddresses = bccAddresses.concat(",").concat(nextAddress);
            } else {
                bccAddresses = nextAddress;
            }
        }
        if (bccAddresses != null) {
            getPersistentObject().putString("mail.bcc", bccAddresses);
        } else {
            getPersistentObject().removeAttribute("mail.bcc");
        }
    }

    /**
     * Gets the subject part of the process configuration.
     *
     * @return string with mail subject
     */
    @Override
    public String getSubject() {
        return getPersistentObject().getString("mail.subject");
    }

    /**
     * Sets the email subject for the process configuration.
     *
     * @param aSubject
     */
    public void setSubject(final String aSubject) {
        getPersistentObject().putString("mail.subject", aSubject);
    }

    /**
     * Returns the mail message from the process configuration.
     *
     * @return mail message
     */
    @Override
    public String getMessage() {
        return getPersistentObject().getString("mail.message");
    }

    /**
     * sets the mail message for the process configuration.
     *
     * @param aMessage
     */
    public void setMessage(final String aMessage) {
        getPersistentObject().putString("mail.message", aMessage);
    }

    /**
     * Gets the BCC list as string with ; separator.
     *
     * @return BCC addresses joined by ;
     */
    @Override
    public String getBCCString() {
        // The stored value uses ',', but the string view uses ';', the same separator
        // setFromProperties() reads; for example "a,b" is shown as "a;b".
        return StringUtils.join(getBCCAddresses(), ';');
    }

    /**
     * Gets the CC list as string with ; separator.
     *
     * @return CC addresses joined by ;
     */
    @Override
    public String getCCString() {
        return StringUtils.join(getCCAddresses(), ';');
    }

    /**
     * Gets the MailTo list as string with ; separator.
     *
     * @return mail to addresses joined by ;
     */
    @Override
    public String getMailToString() {
        return StringUtils.join(getMailToAddresses(), ';');
    }

    /**
     * Blank or missing keys leave the stored value unchanged, so a blank value in the map never
     * clears a setting.
     */
    @Override
    protected void setFromProperties(final Map<String, String> someData) {
        super.setFromProperties(someData); // we can reuse some logic from superclass

        String mailFrom = someData.get("mail.from");
        if (StringUtils.isNotBlank(mailFrom)) {
            // Addresses are trimmed and lower-cased with Locale.US so the result does not depend
            // on the default locale.
            setMailFromAddress(mailFrom.trim().toLowerCase(Locale.US));
        }

        String replyTo = someData.get("mail.replyto");
        if (StringUtils.isNotBlank(replyTo)) {
            setReplyToAddress(replyTo.trim().toLowerCase(Locale.US));
        }

        String mailTo = someData.get("mail.to");
        if (StringUtils.isNotBlank(mailTo)) {
            // The input lists use ';', while storage uses ','. List entries are neither trimmed
            // nor lower-cased, unlike the from address, and StringUtils.split drops empty tokens
            // such as the one in "a;;b".
            setMailToAddress(Arrays.asList(StringUtils.split(mailTo, LIST_SEPARATOR)));
        }

        String ccAddresses = someData.get("mail.cc");
        if (StringUtils.isNotBlank(ccAddresses)) {
            setCCAddresses(Arrays.asList(StringUtils.split(ccAddresses, LIST_SEPARATOR)));
        }

        String bccAddresses = someData.get("mail.bcc");
        if (StringUtils.isNotBlank(bccAddresses)) {
            setBCCAddresses(Arrays.asList(StringUtils.split(bccAddresses, LIST_SEPARATOR)));
        }

        String subject = someData.get("mail.subject");
        if (StringUtils.isNotBlank(subject)) {
            setSubject(subject.trim());
        }

        String message = someData.get("mail.message");
        if (StringUtils.isNotBlank(message)) {
            setMessage(message.trim());
        }
    }

    /**
     * Email has no remote archive.
     */
    @Override
	protected String getRemoteArchive() {
		return null;
	}

	@Override
    public boolean isPull() {
        return false;
    }

}
