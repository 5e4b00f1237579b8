/*
 * Turns an iterator over AccountTransactionBindingPO objects into one that yields the Account
 * behind each binding; AccountTransactionPO uses it for createAccountsIterator and isInAccounts.
 * Since hasNext only checks the underlying iterator, next may still throw NoSuchElementException
 * when loading the account raises SystemException or returns null. Removal is not supported.
 */
package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.component.organization.capi.account.Account;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * AccountsIterator is a helper class for AccountTransactionPO
 */
public class AccountsIterator implements Iterator
{
    private Iterator accountTransactionBindingPOs;
    
    /** Constructor */
    public AccountsIterator(Collection collection)
    {
        // Takes the iterator once; the collection must not be null.
        accountTransactionBindingPOs = collection.iterator();        
    }
    
    /** @see java.util.Iterator#hasNext() */
    public boolean hasNext()
    {
        return accountTransactionBindingPOs.hasNext();
    }
    
    /**
     * @see java.util.Iterator#next()
     * @exception java.util.NoSuchElementException
     *            if object has not been found
     */
    public Object next() throws NoSuchElementException
    {
        AccountTransactionBindingPO atb = (AccountTransactionBindingPO)accountTransactionBindingPOs.next();
        Account accountPO = null;
        try
        {
            accountPO = atb.getAccountPO();        
        }
        catch(SystemException re)
        {
            // The cause is kept only as text in the message, not as a chained exception.
            throw new NoSuchElementException("SystemException occured." + re.toString());
        }
        if (accountPO == null)
        {
            throw new NoSuchElementException("Couldn't find account referenced by the AccountTransactionBindingPO.");
        }
        return accountPO;
    }
    
    /**
     * @see java.util.Iterator#remove()
     * @exception java.lang.UnsupportedOperationException
     *            this operation is not supported on AccountPO
     */
    public void remove() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }
}
