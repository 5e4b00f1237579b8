/* Stand-in of the host server's persistent profile: the UUID is the user's ID; the domain is the one the
   user belongs to; login and type code are attributes; data sheet values and the address book's defaults
   are custom attributes. */
package com.cyrinor.beehive.core.internal.profile;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.profile.AddressBook;
import com.cyrinor.beehive.core.capi.profile.Credentials;
import com.cyrinor.beehive.core.capi.profile.DataSheet;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

public class BasicProfilePO extends ExtensibleObjectPO implements Profile
{
    static AttributeDescription loginAttribute;
    static AttributeDescription typeCodeAttribute;

    public BasicProfilePO(ORMObjectFactory factory, BasicProfilePOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getID()
    {
        return getUUID();
    }

    @Override
    public String getProfileID()
    {
        return getUUID();
    }

    public String getLogin()
    {
        return (String)getAttributeValue(loginAttribute);
    }

    public void setLogin(String login)
    {
        setAttributeValue(loginAttribute, login);
    }

    public int getTypeCode()
    {
        Integer typeCode = (Integer)getAttributeValue(typeCodeAttribute);
        return typeCode == null ? 0 : typeCode;
    }

    public void setTypeCode(int typeCode)
    {
        setAttributeValue(typeCodeAttribute, typeCode);
    }

    public Object getAttribute(String name)
    {
        return getObject(name, null);
    }

    public void putAttribute(String name, Object value)
    {
        putObject(name, value, null);
    }

    @Override
    public DataSheet getDataSheet()
    {
        return new DataSheet(this);
    }

    @Override
    public Credentials getCredentials()
    {
        return new Credentials(this);
    }

    @Override
    public AddressBook getAddressBook()
    {
        return new AddressBook(getUUID());
    }

    @Override
    public String toString()
    {
        return "Profile(" + (getLogin() == null ? getUUID() : getLogin()) + ")";
    }
}
