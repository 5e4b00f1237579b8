package com.cyrinor.component.authorization.internal.acl;

import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.name.Names;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.core.capi.security.AttributeFinder;

/**
 * Declares the named map binding of attribute finders keyed by string, so the map can be injected
 * even when no module contributes an entry.
 */
public class BcAuthorizationNamingModule extends AbstractNamingModule {

    @Override
    protected void configure() {
        TypeLiteral<String> keyType = TypeLiteral.get(String.class);
        // The anonymous subclass keeps the generic type arguments at runtime, which a plain class
        // literal would lose.
        TypeLiteral<AttributeFinder<String, String>> valueType = new TypeLiteral<AttributeFinder<String, String>>() {
        };
        MapBinder.newMapBinder(binder(), keyType, valueType, Names.named("AuthorizationAttributeFinders"));
    }
}
