/* Stand-in server: a pipeline read from a text file, one step a line ('#' begins a comment). The file name
   without '.pipeline' names the pipeline; a jump target is <Pipeline>-<StartNode>.
     start <Node>                 begins a start node; the steps before the first one form the default start
     set <Key> <text>             puts the text
     create <Key> <kind> [args]   puts a host-owned object (see Server.create), or with the kind 'instance <class>'
                                  the object graph's instance of the class
     eval <Key> <expression>      puts the value of a dictionary expression, e.g. ApplicationBO:Extension("DateTime"):CurrentDate
     call <expression>            evaluates the expression for what it does
     new <Key> <class> [expr...]  puts an object of the class made by its public constructor that takes the
                                  values of the dictionary expressions
     remove <Key>                 removes the entry (as the host's pipelines can)
     pipelet <class> [name=value] runs a pipelet (or a pipeline node class) with that configuration (a value
                                  may hold spaces, a name too in quotes: "Calculation Mode"=...)
     loop <Key> <expression>      runs the steps up to the line "end" for each element of the iterator (or
                                  collection) that the expression gives, the element being Key */
package com.cyrinor.standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Pipeline
{
    /** One line of a pipeline: the command and its words. */
    public static class Step
    {
        final String command;
        final String[] words;
        final String text;
        /** The steps of a loop. */
        final List<Step> body = new ArrayList<>();

        Step(String command, String[] words, String text)
        {
            this.command = command;
            this.words = words;
            this.text = text;
        }

        @Override
        public String toString()
        {
            return command + " " + text;
        }
    }

    private final String name;
    private final Map<String, List<Step>> startNodes = new LinkedHashMap<>();

    public Pipeline(String name, List<String> lines)
    {
        this.name = name;
        List<Step> current = new ArrayList<>();
        startNodes.put("", current);
        Deque<List<Step>> enclosing = new ArrayDeque<>();
        for (String raw : lines)
        {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#"))
            {
                continue;
            }
            String[] parts = line.split("\\s+", 2);
            String rest = parts.length > 1 ? parts[1].trim() : "";
            if (parts[0].equals("start"))
            {
                current = new ArrayList<>();
                startNodes.put(rest, current);
            }
            else if (parts[0].equals("end"))
            {
                current = enclosing.pop();
            }
            else
            {
                Step step = new Step(parts[0], rest.isEmpty() ? new String[0] : rest.split("\\s+"), rest);
                current.add(step);
                if (step.command.equals("loop"))
                {
                    enclosing.push(current);
                    current = step.body;
                }
            }
        }
    }

    public static Pipeline read(Path file) throws IOException
    {
        String fileName = file.getFileName().toString();
        return new Pipeline(fileName.replaceFirst("\\.pipeline$", ""), Files.readAllLines(file));
    }

    public String getName()
    {
        return name;
    }

    /** The steps of the start node; the empty name gives the default start. */
    public List<Step> getSteps(String startNode)
    {
        List<Step> steps = startNodes.get(startNode == null ? "" : startNode);
        if (steps == null)
        {
            throw new IllegalArgumentException("Pipeline " + name + " has no start node '" + startNode + "'");
        }
        return steps;
    }
}
