/* Stand-in of the host's payment API result: the applicability of a payment service, with its restrictions. */
package com.cyrinor.api.service.payment.v1.result;

import java.util.ArrayList;
import java.util.Collection;

public class ApplicabilityResult
{
    private final Collection<String> restrictions = new ArrayList<>();

    public Collection<String> getRestrictions()
    {
        return restrictions;
    }

    public void addRestriction(String restriction)
    {
        restrictions.add(restriction);
    }
}
