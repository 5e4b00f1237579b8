/* Stand-in of the host's core model package (EMF), built when first used. Each class lists its supertypes
   and its own features; a class's features are those of its supertypes in order, then its own, so the
   positions match what the models built on it expect (e.g. a BaseElement has name, id, qualifiedName,
   displayName, description, documentation). */
package com.cyrinor.beehive.emf.core.impl;

import com.cyrinor.beehive.emf.core.BaseElement;
import com.cyrinor.beehive.emf.core.CorePackage;
import com.cyrinor.beehive.emf.core.DescribableElement;
import com.cyrinor.beehive.emf.core.ElementRegistry;
import com.cyrinor.beehive.emf.core.GroupableElement;
import com.cyrinor.beehive.emf.core.ICoreElement;
import com.cyrinor.beehive.emf.core.LoadableElement;
import com.cyrinor.beehive.emf.core.LocalReferenceableElement;
import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.LocationElement;
import com.cyrinor.beehive.emf.core.ModelElement;
import com.cyrinor.beehive.emf.core.NameableElement;
import com.cyrinor.beehive.emf.core.NamedElement;
import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.core.OptionalElement;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.ParameterBinding;
import com.cyrinor.beehive.emf.core.ParameterValueBinding;
import com.cyrinor.beehive.emf.core.ParameterizedElement;
import com.cyrinor.beehive.emf.core.ParametersBindingElement;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.beehive.emf.core.RegistryElement;
import com.cyrinor.beehive.emf.core.ResourceSetIdentifiable;
import com.cyrinor.beehive.emf.core.TypedElement;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class CorePackageImpl extends EPackageImpl implements CorePackage
{
    private final Map<String, EClassifier> classifiers = new HashMap<>();

    private CorePackageImpl()
    {
        super(eNS_URI, new CoreFactoryImpl());
    }

    /** The registered package; built and registered on the first call. */
    public static synchronized CorePackage init()
    {
        Object registered = EPackage.Registry.INSTANCE.get(eNS_URI);
        if (registered instanceof CorePackage)
        {
            return (CorePackage)registered;
        }
        CorePackageImpl p = new CorePackageImpl();
        p.setName("core");
        p.setNsPrefix("core");
        p.setNsURI(eNS_URI);
        p.build();
        p.freeze();
        EPackage.Registry.INSTANCE.put(eNS_URI, p);
        return p;
    }

    private EClass type(String name, Class<?> instanceClass, boolean isAbstract, String typeParameters, String... superTypes)
    {
        EClass c = EcoreFactory.eINSTANCE.createEClass();
        c.setName(name);
        c.setInstanceClass(instanceClass);
        c.setAbstract(isAbstract);
        c.setInterface(isAbstract);
        for (String t : typeParameters.isEmpty() ? new String[0] : typeParameters.split(","))
        {
            c.getETypeParameters().add(EcoreFactory.eINSTANCE.createETypeParameter());
            c.getETypeParameters().get(c.getETypeParameters().size() - 1).setName(t);
        }
        for (String s : superTypes)
        {
            c.getESuperTypes().add((EClass)classifiers.get(s));
        }
        getEClassifiers().add(c);
        classifiers.put(name, c);
        return c;
    }

    private void attribute(EClass owner, String name, EClassifier type, boolean derived)
    {
        EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
        a.setName(name);
        a.setEType(type);
        a.setDerived(derived);
        a.setTransient(derived);
        a.setVolatile(derived);
        a.setChangeable(!derived);
        owner.getEStructuralFeatures().add(a);
    }

    private EReference reference(EClass owner, String name, String type, boolean containment, boolean many)
    {
        EReference r = EcoreFactory.eINSTANCE.createEReference();
        r.setName(name);
        r.setEType(classifiers.get(type));
        r.setContainment(containment);
        r.setResolveProxies(true);
        r.setUpperBound(many ? -1 : 1);
        owner.getEStructuralFeatures().add(r);
        return r;
    }

    private void build()
    {
        EcorePackage e = EcorePackage.eINSTANCE;
        EDataType elementName = EcoreFactory.eINSTANCE.createEDataType();
        elementName.setName("ElementName");
        elementName.setInstanceClass(String.class);
        getEClassifiers().add(elementName);
        classifiers.put("ElementName", elementName);
        EDataType javaTypeName = EcoreFactory.eINSTANCE.createEDataType();
        javaTypeName.setName("JavaTypeName");
        javaTypeName.setInstanceClass(String.class);
        getEClassifiers().add(javaTypeName);
        classifiers.put("JavaTypeName", javaTypeName);

        type("ICoreElement", ICoreElement.class, true, "");
        type("ModelElement", ModelElement.class, true, "", "ICoreElement");
        attribute(type("NamedElement", NamedElement.class, true, "", "ICoreElement"), "name", elementName, false);
        attribute(type("LocalReferenceableElement", LocalReferenceableElement.class, true, "", "ICoreElement"), "id", e.getEString(), true);
        attribute(type("ReferenceableElement", ReferenceableElement.class, true, "", "NamedElement", "LocalReferenceableElement"),
                        "qualifiedName", e.getEString(), true);
        EClass localizableString = type("LocalizableString", LocalizableString.class, false, "", "ICoreElement");
        reference(localizableString, "values", "EStringToStringMapEntry", true, true)
                        .setEType(e.getEStringToStringMapEntry());
        reference(type("NameableElement", NameableElement.class, true, "", "ICoreElement"), "displayName", "LocalizableString", true, false);
        EClass describable = type("DescribableElement", DescribableElement.class, true, "", "ICoreElement");
        reference(describable, "description", "LocalizableString", true, false);
        attribute(describable, "documentation", e.getEString(), false);
        type("BaseElement", BaseElement.class, true, "", "ReferenceableElement", "NameableElement", "DescribableElement", "ModelElement");
        reference(type("GroupableElement", GroupableElement.class, true, "", "ICoreElement"), "displayGroup", "LocalizableString", true, false);
        attribute(type("TypedElement", TypedElement.class, true, "", "ICoreElement"), "type", e.getEString(), false);
        attribute(type("OptionalElement", OptionalElement.class, true, "", "ICoreElement"), "optional", e.getEBoolean(), false);
        EClass parameterized = type("ParameterizedElement", ParameterizedElement.class, true, "T", "ICoreElement");
        EClass parameter = type("Parameter", Parameter.class, false, "", "TypedElement", "OptionalElement", "ReferenceableElement",
                        "DescribableElement", "ModelElement");
        EReference parameters = reference(parameterized, "parameters", "Parameter", true, true);
        EReference owner = reference(parameter, "parameterizedElement", "ParameterizedElement", false, false);
        owner.setEOpposite(parameters);
        parameters.setEOpposite(owner);
        attribute(parameter, "position", e.getEInt(), false);
        EClass binding = type("ParameterBinding", ParameterBinding.class, false, "", "ICoreElement");
        attribute(binding, "name", elementName, false);
        EClass valueBinding = type("ParameterValueBinding", ParameterValueBinding.class, false, "T", "ParameterBinding");
        attribute(valueBinding, "value", e.getEString(), false);
        reference(type("ParametersBindingElement", ParametersBindingElement.class, true, "S,T", "ICoreElement"), "parameterBindings",
                        "ParameterValueBinding", true, true);
        attribute(type("LocationElement", LocationElement.class, true, "", "ICoreElement"), "location", e.getEString(), false);
        EClass loadable = type("LoadableElement", LoadableElement.class, true, "", "ICoreElement");
        attribute(loadable, "loaded", e.getEBoolean(), false);
        attribute(loadable, "loadingError", e.getEString(), false);
        EClass registry = type("ElementRegistry", ElementRegistry.class, true, "T", "NamedElement", "LocationElement", "ModelElement",
                        "LoadableElement");
        EClass registryElement = type("RegistryElement", RegistryElement.class, true, "T", "NamedElement");
        reference(registry, "elements", "RegistryElement", false, true);
        reference(registry, "ownedElements", "RegistryElement", true, true);
        reference(registryElement, "registry", "ElementRegistry", false, false);
        attribute(type("ResourceSetIdentifiable", ResourceSetIdentifiable.class, true, "", "ICoreElement"), "resourceSetId", e.getEString(), true);
        attribute(type("NamedElementReference", NamedElementReference.class, false, "T", "ICoreElement"), "referencedName", e.getEString(), false);
    }

    private EClass eclass(String name)
    {
        return (EClass)classifiers.get(name);
    }

    @Override
    public EClass getICoreElement()
    {
        return eclass("ICoreElement");
    }

    @Override
    public EClass getModelElement()
    {
        return eclass("ModelElement");
    }

    @Override
    public EClass getNamedElement()
    {
        return eclass("NamedElement");
    }

    @Override
    public EClass getLocalReferenceableElement()
    {
        return eclass("LocalReferenceableElement");
    }

    @Override
    public EClass getReferenceableElement()
    {
        return eclass("ReferenceableElement");
    }

    @Override
    public EClass getNameableElement()
    {
        return eclass("NameableElement");
    }

    @Override
    public EClass getDescribableElement()
    {
        return eclass("DescribableElement");
    }

    @Override
    public EClass getBaseElement()
    {
        return eclass("BaseElement");
    }

    @Override
    public EClass getGroupableElement()
    {
        return eclass("GroupableElement");
    }

    @Override
    public EClass getTypedElement()
    {
        return eclass("TypedElement");
    }

    @Override
    public EClass getOptionalElement()
    {
        return eclass("OptionalElement");
    }

    @Override
    public EClass getParameter()
    {
        return eclass("Parameter");
    }

    @Override
    public EClass getParameterizedElement()
    {
        return eclass("ParameterizedElement");
    }

    @Override
    public EClass getParameterBinding()
    {
        return eclass("ParameterBinding");
    }

    @Override
    public EClass getParameterValueBinding()
    {
        return eclass("ParameterValueBinding");
    }

    @Override
    public EClass getParametersBindingElement()
    {
        return eclass("ParametersBindingElement");
    }

    @Override
    public EClass getLocationElement()
    {
        return eclass("LocationElement");
    }

    @Override
    public EClass getLoadableElement()
    {
        return eclass("LoadableElement");
    }

    @Override
    public EClass getElementRegistry()
    {
        return eclass("ElementRegistry");
    }

    @Override
    public EClass getRegistryElement()
    {
        return eclass("RegistryElement");
    }

    @Override
    public EClass getResourceSetIdentifiable()
    {
        return eclass("ResourceSetIdentifiable");
    }

    @Override
    public EClass getLocalizableString()
    {
        return eclass("LocalizableString");
    }

    @Override
    public EClass getNamedElementReference()
    {
        return eclass("NamedElementReference");
    }

    @Override
    public EDataType getElementName()
    {
        return (EDataType)classifiers.get("ElementName");
    }

    @Override
    public EDataType getJavaTypeName()
    {
        return (EDataType)classifiers.get("JavaTypeName");
    }
}
