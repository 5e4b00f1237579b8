/* Stand-in of the host's base class of the pipelets that handle a user's basket: the basket type that the
   pipelet's configuration names (BasketType, 0 if none), and the user's abandoned basket of a type in a domain,
   the one last modified (see BasketQueryMgr). */
package com.cyrinor.beehive.bts.pipelet.orderprocess.basket;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketQueryMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.user.User;
import java.util.Iterator;

public abstract class BasketHandling extends Pipelet
{
    protected int getConfiguredBasketType()
    {
        Object type = getConfiguration().get("BasketType");
        return type == null ? 0 : Integer.parseInt(type.toString());
    }

    protected Basket getAbandonedBasket(User user, Domain domain, int basketType)
    {
        Iterator<Basket> baskets = NamingMgr.getManager(BasketQueryMgr.class).queryForBaskets(user, domain, basketType, -1, -1,
                        null, null, null, null, null, 2);
        return baskets.hasNext() ? baskets.next() : null;
    }
}
