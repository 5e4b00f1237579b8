/* Stand-in of the host's core model package (EMF): the classes of the core elements that the models of the
   cartridges (e.g. the pagelet model) build on, with their features in a fixed order, since the models'
   generated code addresses features by their position in a class and its supertypes. */
package com.cyrinor.beehive.emf.core;

import com.cyrinor.beehive.emf.core.impl.CorePackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;

public interface CorePackage extends EPackage
{
    String eNS_URI = "http://www.cyrinor.de/core/2010";

    CorePackage eINSTANCE = CorePackageImpl.init();

    EClass getICoreElement();

    EClass getModelElement();

    EClass getNamedElement();

    EClass getLocalReferenceableElement();

    EClass getReferenceableElement();

    EClass getNameableElement();

    EClass getDescribableElement();

    EClass getBaseElement();

    EClass getGroupableElement();

    EClass getTypedElement();

    EClass getOptionalElement();

    EClass getParameter();

    EClass getParameterizedElement();

    EClass getParameterBinding();

    EClass getParameterValueBinding();

    EClass getParametersBindingElement();

    EClass getLocationElement();

    EClass getLoadableElement();

    EClass getElementRegistry();

    EClass getRegistryElement();

    EClass getResourceSetIdentifiable();

    EClass getLocalizableString();

    EClass getNamedElementReference();

    EDataType getElementName();

    EDataType getJavaTypeName();
}
