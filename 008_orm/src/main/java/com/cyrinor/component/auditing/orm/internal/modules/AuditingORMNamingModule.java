package com.cyrinor.component.auditing.orm.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.xcs.capi.auditing.refs.AuditProductRef;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.auditing.capi.core.target.AbstractAuditTarget;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRefProvider;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRefProviderRegistry;
import com.cyrinor.component.auditing.capi.ref.objects.AuditApplicationRef;
import com.cyrinor.component.auditing.capi.ref.objects.AuditDomainRef;
import com.cyrinor.component.auditing.capi.serialization.AuditSerializeHelper;
import com.cyrinor.component.auditing.capi.serialization.ObjectSerializer;
import com.cyrinor.component.auditing.capi.serialization.ObjectSerializerRegistry;
import com.cyrinor.component.auditing.orm.internal.ORMAuditTarget;
import com.cyrinor.component.auditing.orm.internal.bo.AuditItemBORepositoryExtensionFactory;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoMap;
import com.google.inject.multibindings.StringMapKey;

import javax.inject.Singleton;

/**
 * Registers the audit item repository of repository business objects, and the components that the ORM audit
 * target looks up: the serializers of audit data (the payload as JSON, a reference as its reference string, and
 * the type of a reference as its class name) and the providers of audit references (the domain of a persistent
 * object, an application and a product themselves). Declares the audit message producers that the parts register
 * for the ORM auditor, and the ORM audit target as the target of the audit events.
 */
public class AuditingORMNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // Adds the factory to the shared set of business object extension factories, where it sits
        // beside the factories that other modules add.
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class).addBinding().to(AuditItemBORepositoryExtensionFactory.class);
        // Declares the producer set even when nothing is added to it, so that injecting the set
        // still works with no producers.
        Multibinder.newSetBinder(binder(), AbstractPayloadAuditMessageProducer.class);
        bind(AbstractAuditTarget.class).to(ORMAuditTarget.class);
    }

    @ProvidesIntoMap
    @StringMapKey("AuditItemSerializerRegistry")
    @Singleton
    Object serializers(AuditSerializeHelper serializeHelper)
    {
        ObjectSerializerRegistry registry = new ObjectSerializerRegistry();
        // The casts fix the functional interface type of each method reference and lambda for
        // addSerializer.
        registry.addSerializer("message", AuditMessagePayload.class, (ObjectSerializer<AuditMessagePayload>)serializeHelper::serializePayload);
        // AuditObjectRef is registered twice, told apart by name: "reference" stores the reference
        // string, and "referencetype" stores the class name, such as AuditApplicationRef's.
        registry.addSerializer("reference", AuditObjectRef.class, (ObjectSerializer<AuditObjectRef<?>>)AuditObjectRef::getRefString);
        registry.addSerializer("referencetype", AuditObjectRef.class, (ObjectSerializer<AuditObjectRef<?>>)ref -> ref.getClass().getName());
        return registry;
    }

    @ProvidesIntoMap
    @StringMapKey("AuditObjectRefProviderRegistry")
    @Singleton
    Object objectRefProviders()
    {
        AuditObjectRefProviderRegistry registry = new AuditObjectRefProviderRegistry();
        // An object with no domain gets null instead of a reference.
        registry.addObjectRefProvider("domain", PersistentObject.class,
                        (AuditObjectRefProvider<PersistentObject>)o -> o.getDomain() == null ? null : new AuditDomainRef(o.getDomain()));
        // Only Application and Product have a provider under "reference" here; no other class gets
        // one.
        registry.addObjectRefProvider("reference", Application.class, (AuditObjectRefProvider<Application>)AuditApplicationRef::new);
        registry.addObjectRefProvider("reference", Product.class, (AuditObjectRefProvider<Product>)AuditProductRef::new);
        return registry;
    }
}
