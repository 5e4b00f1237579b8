/* Stand-in of the host server's template base class: the options of the template execution of the current
   thread (a local, not remote, execution without its own template directory unless one is set). */
package com.cyrinor.beehive.core.internal.template;

public abstract class AbstractTemplate
{
    private static final ThreadLocal<TemplateExecutionConfig> CONFIG = ThreadLocal
                    .withInitial(() -> new TemplateExecutionConfig(false, null));

    public static TemplateExecutionConfig getTemplateExecutionConfig()
    {
        return CONFIG.get();
    }
}
