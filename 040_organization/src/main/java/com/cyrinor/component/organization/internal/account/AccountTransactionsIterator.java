/*
 * Turns an iterator over AccountTransactionBindingPO objects into one that yields the
 * AccountTransaction behind each binding. hasNext only asks the underlying iterator, so next can
 * still fail for a binding whose transaction cannot be loaded. A SystemException and a null
 * transaction are both reported as NoSuchElementException, and removal is not supported.
 */
package com.cyrinor.component.organization.internal.account;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.component.organization.capi.account.AccountTransaction;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * AccountTransactionsIterator iterates over the account transactions
 * referenced by a collection of AccountTransactionBindingPOs.
 */
public class AccountTransactionsIterator implements Iterator
{
    private Iterator accountTransactionBindingPOs;
    
    /** Constructor */
    public AccountTransactionsIterator(Collection collection)
    {
        // The collection must not be null; its iterator is taken once, here.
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
        // Raises ClassCastException if the collection holds anything other than
        // AccountTransactionBindingPO.
        AccountTransactionBindingPO atb = (AccountTransactionBindingPO)accountTransactionBindingPOs.next();
        AccountTransaction AccountTransactionPO = null;
        try
        {
            AccountTransactionPO = atb.getAccountTransactionPO();        
        }
        catch(SystemException re)
        {
            // Converting to NoSuchElementException keeps next within the Iterator contract, and
            // the message carries the caught exception's text.
            throw new NoSuchElementException("SystemException occured." + re.toString());
        }
        if (AccountTransactionPO == null)
        {
            throw new NoSuchElementException("Couldn't find account transaction referenced by the AccountTransactionPO.");
        }
        return AccountTransactionPO;
    }
    
    /**
     * @see java.util.Iterator#remove()
     * @exception java.lang.UnsupportedOperationException
     *            this operation is not supported on AccountTransactionPO
     */
    public void remove() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }
}
