/* Stand-in of the host server's credentials of a profile: the login and what guards it. The password and
   the password reminder's answer are kept only as SHA-256 digests. */
package com.cyrinor.beehive.core.capi.profile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HexFormat;

public class Credentials
{
    private String login;
    private String passwordDigest;
    private String passwordReminderDigest;
    private String securityQuestion;
    private boolean disabled;
    private Date newPasswordExpiry;
    private Date lastLoggedIn;
    private String ipRange;
    private String reminderEmail;
    private String secureCode;

    /** The SHA-256 digest of the text, in hex; null for null. */
    public static String digest(String text)
    {
        try
        {
            return text == null ? null : HexFormat.of().formatHex(
                            MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        }
        catch(NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public String getLogin()
    {
        return login;
    }

    public void setLogin(String login)
    {
        this.login = login;
    }

    public void setPassword(String password)
    {
        this.passwordDigest = digest(password);
    }

    /** The digest of the password reminder's answer. */
    public String getPasswordReminderDigest()
    {
        return passwordReminderDigest;
    }

    public void setPasswordReminder(String passwordReminder)
    {
        this.passwordReminderDigest = digest(passwordReminder);
    }

    public String getSecurityQuestion()
    {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion)
    {
        this.securityQuestion = securityQuestion;
    }

    public boolean isDisabled()
    {
        return disabled;
    }

    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
    }

    public Date getNewPasswordExpiry()
    {
        return newPasswordExpiry;
    }

    public void setNewPasswordExpiry(Date newPasswordExpiry)
    {
        this.newPasswordExpiry = newPasswordExpiry;
    }

    public Date getLastLoggedIn()
    {
        return lastLoggedIn;
    }

    public void setLastLoggedIn(Date lastLoggedIn)
    {
        this.lastLoggedIn = lastLoggedIn;
    }

    public String getIPRange()
    {
        return ipRange;
    }

    public void setIPRange(String ipRange)
    {
        this.ipRange = ipRange;
    }

    public String getReminderEmail()
    {
        return reminderEmail;
    }

    public void setReminderEmail(String reminderEmail)
    {
        this.reminderEmail = reminderEmail;
    }

    public String getSecureCode()
    {
        return secureCode;
    }

    public void setSecureCode(String secureCode)
    {
        this.secureCode = secureCode;
    }

    @Override
    public String toString()
    {
        return "Credentials(" + login + (disabled ? ", disabled" : "") + ")";
    }

    /** Whether the text is the password. */
    public boolean isPassword(String password)
    {
        return passwordDigest != null && passwordDigest.equals(digest(password));
    }
}
