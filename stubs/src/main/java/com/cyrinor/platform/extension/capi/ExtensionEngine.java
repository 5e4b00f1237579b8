/* Stand-in of the host platform's extension engine: the Java extensions of an extension point are the set of
   that type that the parts' naming modules bind under the extension point's ID
   (Multibinder.newSetBinder(binder(), type, Names.named(id))); every cartridge of the server is in each
   context, so the context does not narrow them. */
package com.cyrinor.platform.extension.capi;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.google.inject.Binding;
import com.google.inject.Key;
import com.google.inject.name.Names;
import com.google.inject.util.Types;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Singleton;

@Singleton
public class ExtensionEngine
{
    @SuppressWarnings("unchecked")
    public <T> List<T> getJavaExtensions(Class<T> type, String extensionPointID, ExtensionContext context)
    {
        Binding<?> extensions = NamingMgr.getObjectGraph().getInjector()
                        .getExistingBinding(Key.get(Types.setOf(type), Names.named(extensionPointID)));
        return extensions == null ? new ArrayList<>() : new ArrayList<>((Set<T>)extensions.getProvider().get());
    }
}
