/* Stand-in of the host server's web form definition: the form's qualified name and whether a failing
   validator stops the validation of the form. */
package com.cyrinor.beehive.core.capi.webform;

public class FormDefinition
{
    private final String qualifiedName;
    private boolean stopOnFailure;

    public FormDefinition(String qualifiedName)
    {
        this.qualifiedName = qualifiedName;
    }

    public String getQualifiedName()
    {
        return qualifiedName;
    }

    public boolean isStopOnFailure()
    {
        return stopOnFailure;
    }

    public void setStopOnFailure(boolean stopOnFailure)
    {
        this.stopOnFailure = stopOnFailure;
    }
}
