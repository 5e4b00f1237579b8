/* Stand-in of the host's resolver of a user's default address, which the host's basket pipelets ask (the parts
   bind its provider). */
package com.cyrinor.beehive.bts.pipelet.orderprocess.basket;

import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.user.User;

public interface AddressResolver
{
    Address resolve(User user);
}
