package com.cyrinor.component.customer.orm.internal.impex;

import com.cyrinor.beehive.core.capi.impex.DTD;

/**
 * Interface DTDUsers
 * <br>
 * this class is used by INEX framework
 */
public interface DTDUsers extends DTD
{
    /** name of the &lt;users&gt; element */
    String ELEMENT_USERS = "users";
}
