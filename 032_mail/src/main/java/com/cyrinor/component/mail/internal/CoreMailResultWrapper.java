/*
 * Adapts this component's MailResult to the core mail result type by turning each address's
 * numeric result code into OK, temporary and permanent checks. Every query goes to the wrapped
 * result: per-address codes come from getResultForAddress, and the aggregate walks every address
 * it lists. The wrapped result can be replaced through setMail, and nothing is cached, so each
 * call reads the current one.
 */
package com.cyrinor.component.mail.internal;

import com.cyrinor.beehive.core.capi.mail.MailResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Wrapper for mail result to match the core api.
 */
@SuppressWarnings("deprecation")
public class CoreMailResultWrapper implements MailResult
{

    private com.cyrinor.component.mail.capi.MailResult mail;


    public CoreMailResultWrapper(com.cyrinor.component.mail.capi.MailResult mail)
    {
        super();

        setMail(mail);
    }


    public void setMail(com.cyrinor.component.mail.capi.MailResult mail)
    {
        this.mail = mail;
    }


    public com.cyrinor.component.mail.capi.MailResult getMail()
    {
        return this.mail;
    }


    public Iterator<String> getAdresses()
    {
        return mail.getAddresses();
    }


    private Collection<Integer> getResultCodes()
    {
        Collection<Integer> errors = new ArrayList<>();
        // Collects one code per listed address, in iteration order, duplicates included.
        for (Iterator<String> adresses = mail.getAddresses(); adresses.hasNext(); )
        {
            errors.add(getResultCodeForAddress(adresses.next()));
        }

        return errors;
    }


    @Override
    public int getAggregatedResult()
    {
        boolean someTemporary = false;
        boolean somePermanent = false;
        boolean someOK = false;

        Collection<Integer> errors = getResultCodes();

        // With no addresses there is nothing to aggregate, so -1 is returned.
        if (errors.isEmpty())
        {
            return -1;
        }

        // Codes are binned by hundreds: 5xx sets permanent, 4xx temporary, 2xx OK; any other code,
        // such as 3xx or -1, sets no flag.
        for (Integer myInt : errors)
        {
            if ((myInt >= 500) && (myInt < 600))
            {
                somePermanent = true;
            }
            else if ((myInt >= 400) && (myInt < 500))
            {
                someTemporary = true;
            }
            else if ((myInt >= 200) && (myInt < 300))
            {
                someOK = true;
            }

        }

        // Example: codes 250 and 451 set OK and temporary, giving 100; 451 and 550 set permanent
        // without OK, giving 400; 250 and 550 give 300 whether or not a 4xx code is present.
        if (someOK && (!somePermanent) && (!someTemporary))
        {
            return 0;
        }
        else if (someOK && someTemporary && (!somePermanent))
        {
            return 100;
        }
        else if ((!someOK) && someTemporary && (!somePermanent))
        {
            return 200;
        }
        else if (someOK && somePermanent)
        {
            return 300;
        }
        else if (somePermanent)
        {
            return 400;
        }


        // Reached only when no code fell into any of the three ranges.
        return -1;
    }


    @Override
    public int getResultCodeForAddress(String aMailAddress)
    {
        return mail.getResultForAddress(aMailAddress);
    }


    @Override
    public boolean isPermanentErrorForAddress(String aMailAddress)
    {
        int error = getResultCodeForAddress(aMailAddress);

        // A code of -1 counts as a match here, and in the temporary and OK checks as well.
        if (-1 == error)
        {
            return true;
        }

        if ((error >= 500) && (error < 600))
        {
            return true;
        }

        return false;
    }


    @Override
    public boolean isTemporaryErrorForAddress(String aMailAddress)
    {
        int error = getResultCodeForAddress(aMailAddress);

        if (-1 == error)
        {
            return true;
        }

        if ((error >= 400) && (error < 500))
        {
            return true;
        }

        return false;
    }


    @Override
    public boolean isOKForAddress(String aMailAddress)
    {
        int error = getResultCodeForAddress(aMailAddress);

        if (-1 == error)
        {
            return true;
        }

        if ((error >= 200) && (error < 300))
        {
            return true;
        }

        return false;
    }

}
