/* Stand-in of the host server's import element of a user's profile: names, e-mail, credentials (login and
   password, null if the import gives none), addresses and custom attributes. */
package com.cyrinor.beehive.core.internal.user.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.beehive.core.capi.profile.Credentials;

import java.util.ArrayList;
import java.util.List;

public class ElementProfile extends ElementBusinessObject
{
    private String firstName;
    private String lastName;
    private String email;
    private String password;
    private Credentials credentials;
    private final List<ElementBasicAddress> addresses = new ArrayList<>();

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    /** The credentials, made when the import gives a login. */
    public Credentials getCredentials()
    {
        return credentials;
    }

    public void setLogin(String login)
    {
        credentials = credentials != null ? credentials : new Credentials();
        credentials.setLogin(login);
    }

    /** The password that the import gives, or null. */
    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public List<ElementBasicAddress> getAddresses()
    {
        return addresses;
    }

    @Override
    public void clear()
    {
        super.clear();
        firstName = null;
        lastName = null;
        email = null;
        password = null;
        credentials = null;
        addresses.clear();
    }
}
