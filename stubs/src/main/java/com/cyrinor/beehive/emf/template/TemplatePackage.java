/* Stand-in of the host's template model package (EMF): the templates that models refer to by name. */
package com.cyrinor.beehive.emf.template;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface TemplatePackage extends EPackage
{
    String eNS_URI = "http://www.cyrinor.de/template/2010";

    TemplatePackage eINSTANCE = TemplatePackageImpl.init();

    EClass getTemplate();
}
