/*
 * Builds the payment-instrument extension for a user business object. createExtension wraps the
 * user in a UserBOPaymentInstrumentExtensionImpl under the ID "PaymentInstrument" and fills its
 * injected members, while isApplicable limits the extension to registered users on top of the
 * base-class check.
 */
package com.cyrinor.component.orderprocess.internal.user;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.orderprocess.capi.user.UserBOPaymentInstrumentExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * This is the factory for UserBOPaymentInstrumentExtension.
 */
public class UserBOPaymentInstrumentExtensionFactory extends AbstractBusinessObjectExtensionFactory<UserBO>
{
    @Override
    public BusinessObjectExtension<UserBO> createExtension(UserBO userBO)
    {
        UserBOPaymentInstrumentExtension ext = new UserBOPaymentInstrumentExtensionImpl(
            "PaymentInstrument",
            userBO);

        // This fills the extension's @Inject fields; without it the domain manager and PO
        // factories would stay null, and the first lookup would fail.
        NamingMgr.injectMembers(ext);

        return ext;
    }

    /**
     * Returns the BusinessObject class this extension factory supports.
     *
     * @return the supported extended type, in this case always <em>UserBO.class</em>
     */
    @Override
    public Class<UserBO> getExtendedType()
    {
        return UserBO.class;
    }

    @Override
    public boolean isApplicable(BusinessObject object)
    {
        if (super.isApplicable(object))
        {
            // The cast holds because the base check has already accepted the object, so
            // unregistered users are refused here and get no extension.
            UserBO userBO = (UserBO) object;
            return userBO.isRegistered();
        }

        return false;
    }
}
