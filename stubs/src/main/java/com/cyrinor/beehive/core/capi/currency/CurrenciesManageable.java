/* Stand-in of the host server's interface of objects whose currencies can be managed. */
package com.cyrinor.beehive.core.capi.currency;

import java.util.Collection;

public interface CurrenciesManageable
{
    void addCurrency(Currency currency);

    Collection<Currency> getCurrencies();

    Currency getDefaultCurrency();

    void removeCurrency(Currency currency) throws IllegalArgumentException;

    void setDefaultCurrency(Currency currency);
}
