/* Stand-in of the host server's core mail: the core view of a mail of the mail component (032_mail), which
   MailProvider makes and sends. */
package com.cyrinor.beehive.core.capi.mail;

public class Mail
{
    private final com.cyrinor.component.mail.capi.Mail mail;

    public Mail(com.cyrinor.component.mail.capi.Mail mail)
    {
        this.mail = mail;
    }

    /** The mail component's mail. */
    public com.cyrinor.component.mail.capi.Mail getMail()
    {
        return mail;
    }

    public void setMailSubject(String subject)
    {
        mail.setSubject(subject);
    }

    /** The text of the mail (its plain text body). */
    public void setContentAsString(String content)
    {
        mail.setContent(content);
    }
}
