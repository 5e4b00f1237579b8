/* Stand-in of the host's queries over baskets: the baskets of a domain (and user) of a type, status and
   purchase currency, created and last modified in periods, as a scan over the baskets in memory. An int
   criterion of -1 and a null one match any basket; the order is 1 (latest modification first), 2 (oldest
   first) or none. */
package com.cyrinor.beehive.bts.capi.orderprocess.basket;

import com.cyrinor.beehive.bts.internal.orderprocess.BasketPO;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import javax.inject.Singleton;

@Singleton
public class BasketQueryMgr
{
    public Iterator<Basket> queryForBaskets(User user, Domain domain, int type, int status, int status2,
                    String purchaseCurrencyCode, Date createdFrom, Date createdTo, Date modifiedFrom, Date modifiedTo,
                    int order)
    {
        List<Basket> result = new ArrayList<>();
        for (Object o : NamingMgr.getInstance().lookupFactory(BasketPO.class).getAllObjects())
        {
            BasketPO basket = (BasketPO)o;
            if ((user == null || basket.getUser() != null && user.getID().equals(basket.getUser().getID()))
                            && (domain == null || domain.getUUID().equals(basket.getDomainID()))
                            && (type == -1 || basket.getType() == type) && (status == -1 || basket.getStatus() == status)
                            && (purchaseCurrencyCode == null || purchaseCurrencyCode.equals(basket.getPurchaseCurrencyCode()))
                            && within(basket.getCreationDate(), createdFrom, createdTo)
                            && within(basket.getLastModified(), modifiedFrom, modifiedTo))
            {
                result.add(basket);
            }
        }
        if (order == 1 || order == 2)
        {
            Comparator<Basket> byModification = Comparator.comparing(b -> b.getLastModified(),
                            Comparator.nullsFirst(Comparator.naturalOrder()));
            result.sort(order == 1 ? byModification.reversed() : byModification);
        }
        return result.iterator();
    }

    private static boolean within(Date date, Date from, Date to)
    {
        return (from == null || date != null && !date.before(from)) && (to == null || date != null && !date.after(to));
    }
}
