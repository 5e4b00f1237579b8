/* Stand-in of the host server's validator of the user import: in the modes that create users (INITIAL, and
   IGNORE for a user that is new) the login must be acceptable and, if checked, not be taken in the import's
   domain; in the modes that update users (UPDATE, REPLACE) a login that the import gives must be acceptable.
   A new user without addresses gets an empty default address. An element's custom attributes must keep the
   types that its object holds them with. */
package com.cyrinor.beehive.core.internal.user.impex;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.internal.impex.ElementValidatorCustomAttributes;

public abstract class ElementValidatorUser extends ElementValidator
{
    private String login(ElementUser user)
    {
        return user.getProfile().getCredentials() == null ? null : user.getProfile().getCredentials().getLogin();
    }

    private boolean isAcceptableLogin(ElementUser user)
    {
        String login = login(user);
        if (login != null && !NamingMgr.getManager(UserMgr.class).isAcceptableLogin(login, controller.getCurrentDomain()))
        {
            logger.logMessage(1, "core.impex.user.InvalidLogin", new Object[] { login });
            return false;
        }
        return true;
    }

    private boolean exists(ElementUser user)
    {
        String login = login(user);
        return login != null && NamingMgr.getManager(UserMgr.class).getUserByLogin(login, controller.getCurrentDomain()) != null;
    }

    protected boolean isValidForInitialMode(ElementUser user, boolean checkLogin) throws SystemException, UserImportException
    {
        if (login(user) == null)
        {
            logger.logMessage(1, "core.impex.user.MissingLogin", new Object[] { user.getBusinessPartnerNoID() });
            return false;
        }
        if (checkLogin && exists(user))
        {
            logger.logMessage(1, "core.impex.user.LoginNotUnique", new Object[] { login(user) });
            return false;
        }
        if (user.getProfile().getAddresses().isEmpty())
        {
            createEmptyDefaultAddress(user.getProfile());
        }
        return isAcceptableLogin(user);
    }

    protected boolean isValidForIgnoreMode(ElementUser user, boolean checkLogin) throws SystemException, UserImportException
    {
        return exists(user) || isValidForInitialMode(user, checkLogin);
    }

    protected boolean isValidForUpdateMode(ElementUser user, boolean checkLogin) throws SystemException, UserImportException
    {
        return isAcceptableLogin(user);
    }

    protected boolean isValidForReplaceMode(ElementUser user, boolean checkLogin) throws SystemException, UserImportException
    {
        return isAcceptableLogin(user);
    }

    protected boolean isValidForDeleteMode(ElementUser user) throws UserImportException
    {
        return true;
    }

    /** Whether the element's custom attributes keep the types that the object (if any) holds them with. */
    protected boolean checkElementAttributes(Element element, ExtensibleObject object)
    {
        ElementValidatorCustomAttributes validator = new ElementValidatorCustomAttributes();
        validator.prepare(controller);
        return validator.isValid(element.getCustomAttributes().entrySet().iterator(), object);
    }

    /** Gives a new user's profile an empty default address. */
    protected void createEmptyDefaultAddress(ElementProfile profile) throws SystemException
    {
        ElementBasicAddress address = new ElementBasicAddress();
        address.setValue("default", "1");
        profile.getAddresses().add(address);
    }

    @Override
    public boolean finish()
    {
        return true;
    }
}
