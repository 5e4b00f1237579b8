/* Stand-in of the host server's TransactionListener. */
package com.cyrinor.beehive.orm.capi.transaction;

public interface TransactionListener
{
}
