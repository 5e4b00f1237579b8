/* Stand-in of the host's template model package (EMF), built when first used. */
package com.cyrinor.beehive.emf.template;

import com.cyrinor.beehive.emf.core.CorePackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class TemplatePackageImpl extends EPackageImpl implements TemplatePackage
{
    private EClass template;

    public static synchronized TemplatePackage init()
    {
        Object registered = EPackage.Registry.INSTANCE.get(eNS_URI);
        if (registered instanceof TemplatePackage)
        {
            return (TemplatePackage)registered;
        }
        TemplatePackageImpl p = new TemplatePackageImpl();
        p.setName("template");
        p.setNsPrefix("template");
        p.setNsURI(eNS_URI);
        p.template = EcoreFactory.eINSTANCE.createEClass();
        p.template.setName("Template");
        p.template.setInstanceClass(Template.class);
        p.template.setInterface(true);
        p.template.setAbstract(true);
        p.template.getESuperTypes().add(CorePackage.eINSTANCE.getNamedElement());
        p.getEClassifiers().add(p.template);
        p.freeze();
        EPackage.Registry.INSTANCE.put(eNS_URI, p);
        return p;
    }

    @Override
    public EClass getTemplate()
    {
        return template;
    }
}
