/* Stand-in of the host server's application type: one a app ID, with the named objects that the stand-in
   server gives it (the business object extension factories among them); a named object that the type
   does not hold is the server's component of that name. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.google.inject.Binding;
import com.google.inject.Key;
import com.google.inject.name.Names;
import com.google.inject.util.Types;

import java.util.ArrayList;
import java.util.List;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import com.cyrinor.beehive.core.capi.cartridge.CartridgeMgr;

public class ApplicationTypeImpl implements ApplicationType, App
{
    private final String id;
    private final Map<String, Object> namedObjects = new ConcurrentHashMap<>();

    public ApplicationTypeImpl(String id)
    {
        this.id = id;
    }

    @Override
    public String getID()
    {
        return id;
    }

    @Override
    public String getAppID()
    {
        return id;
    }

    @Override
    public Object getNamedObject(String name)
    {
        Object named = namedObjects.get(name);
        return named != null ? named : NamingMgr.getManager(ComponentMgr.class).getComponent(name);
    }

    public void setNamedObject(String name, Object object)
    {
        namedObjects.put(name, object);
    }

    /** The Java extensions of the extension point: the set of that type that the parts' naming modules bind
        under the extension point's ID (Multibinder.newSetBinder(binder(), type, Names.named(id))); none if no
        module binds one. */
    @SuppressWarnings("unchecked")
    @Override
    public <T> List<T> getJavaExtensions(Class<T> type, String extensionPointID)
    {
        Binding<?> extensions = NamingMgr.getObjectGraph().getInjector()
                        .getExistingBinding(Key.get(Types.setOf(type), Names.named(extensionPointID)));
        return extensions == null ? new ArrayList<>() : new ArrayList<>((Set<T>)extensions.getProvider().get());
    }

    @Override
    public String toString()
    {
        return id;
    }

    /** In the stand-in every application type has every cartridge of the server. */
    @Override
    public List<String> getCartridgeNamesList()
    {
        return NamingMgr.getManager(CartridgeMgr.class).getCartridgeNames();
    }
}
