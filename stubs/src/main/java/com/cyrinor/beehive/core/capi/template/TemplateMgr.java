/* Stand-in of the host server's template manager. The ISML engine is not rebuilt: a template is the resource
   templates/<directory>/<name>.isml (the directory of the execution, else the request's template directory,
   else the template's language, else "default"); <iscontent type="..." charset="..."> sets the response's
   content type and encoding, <isprint value="#Expression#"> writes the value of a dictionary expression of
   the request (nothing if it has none), and everything else is written as it stands. */
package com.cyrinor.beehive.core.capi.template;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.ServletRequest;
import com.cyrinor.beehive.core.capi.request.ServletResponse;
import com.cyrinor.beehive.core.internal.template.TemplateExecutionConfig;
import com.cyrinor.standin.Expressions;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Singleton;
import javax.servlet.ServletException;

@Singleton
public class TemplateMgr
{
    private static final Pattern CONTENT = Pattern.compile("<iscontent\\s([^>]*)>\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern PRINT = Pattern.compile("<isprint\\s+value=\"#([^\"]*)#\"\\s*/?>", Pattern.CASE_INSENSITIVE);

    public void executeTemplate(TemplateIdentifier template, ServletRequest request, ServletResponse response,
                    TemplateExecutionConfig config) throws ServletException, IOException
    {
        String text = read(template, config.getTemplateDirectory() != null ? config.getTemplateDirectory()
                        : request.getRequest().getTemplateDirectory());
        Matcher content = CONTENT.matcher(text);
        if (content.find())
        {
            String type = attribute(content.group(1), "type");
            String charset = attribute(content.group(1), "charset");
            response.setContentType(type != null ? type : response.getContentType());
            response.setCharacterEncoding(charset != null ? charset : response.getCharacterEncoding());
            text = content.replaceAll("");
        }
        PipelineDictionary dict = request.getRequest().getPipelineDictionary();
        Matcher print = PRINT.matcher(text);
        StringBuilder out = new StringBuilder();
        while (print.find())
        {
            Object value;
            try
            {
                value = Expressions.evaluate(print.group(1), dict);
            }
            catch(IllegalArgumentException e)
            {
                value = null;
            }
            print.appendReplacement(out, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        print.appendTail(out);
        response.write(out.toString());
    }

    private static String read(TemplateIdentifier template, String directory) throws IOException
    {
        for (String dir : new String[] { directory, template.getLanguage(), "default" })
        {
            if (dir != null)
            {
                try (InputStream in = TemplateMgr.class.getResourceAsStream("/templates/" + dir + "/" + template.getName() + ".isml"))
                {
                    if (in != null)
                    {
                        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
            }
        }
        throw new IOException("No template " + template);
    }

    private static String attribute(String attributes, String name)
    {
        Matcher m = Pattern.compile(name + "\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(attributes);
        return m.find() ? m.group(1) : null;
    }
}
