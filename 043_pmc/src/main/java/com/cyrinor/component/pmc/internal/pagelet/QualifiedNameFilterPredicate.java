/*
 * Guava predicate that accepts a referenceable element whose qualified name equals the name given
 * to the constructor, compared exactly with String.equals.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.base.Predicate;
import com.cyrinor.beehive.emf.core.ReferenceableElement;

public class QualifiedNameFilterPredicate implements Predicate<ReferenceableElement>
{
    private String qualifiedName;
    
    /**
     * @param fullyQualifiedName
     */
    public QualifiedNameFilterPredicate(String fullyQualifiedName)
    {
        qualifiedName = fullyQualifiedName;
    }
        
    @Override
    public boolean apply(ReferenceableElement re)
    {
        return re.getQualifiedName().equals(qualifiedName);
    }
}
