/*
 * Prints JCommander usage text but leaves out commands whose first registered object's class
 * carries @Hidden. The three-argument usage override runs for each command. For a hidden command,
 * it reads the command's program name through reflection, adds that name to hiddenNames, and
 * returns without writing anything. usage() first builds the full text, then deletes lines that
 * start with a name collected so far, and prints the rest. hiddenNames is never cleared, so names
 * stay hidden on later calls.
 */
package com.ixveria.cli;

import com.beust.jcommander.JCommander;
import com.ixveria.cli.entity.SystemExitException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Class for processing @Hidden annotation.
 */
public class JCommanderHidden extends JCommander {
	
	protected static final Logger logger = Logger.getLogger(JCommanderHidden.class.getName());
	private Set<String> hiddenNames = new HashSet<String>();
	
    public JCommanderHidden() {
	super();
    }

    @Override
    public void usage() {
	StringBuilder sb = new StringBuilder();
	usage(sb);
	String result = sb.toString();
	// an empty name list would build a pattern matching every line
	if (!hiddenNames.isEmpty()) {
	    StringBuilder join = new StringBuilder();
	    for (String hiddenName : hiddenNames) {
		if (join.length() > 0) {
		    join.append('|');
		}
		join.append(Pattern.quote(hiddenName));
	    }
	    // This removes every line whose first word is exactly a hidden name.
	    String regex = "(?m)^[ \\t]*(" + join + ")([ \\t].*)?\\r?\\n";
	    result = result.replaceAll(regex, "");
	}
	getConsole().println(result);
    }

    @Override
    public void usage(String commandName, StringBuilder out, String indent) {
	try{
	    Method method = JCommander.class.getDeclaredMethod("findCommandByAlias", String.class);
	    method.setAccessible(true);
	    // JCommander's own findCommandByAlias and m_programName are private, so they are reached
	    // through reflection.
	    JCommander jCommander = (JCommander) method.invoke(this, commandName);
	    if (jCommander.getObjects() != null) { 
		// Only the object at index 0 is checked. If the command has no objects, get(0) throws, the
		// error is logged, and the command's usage is skipped.
		Hidden annotation = jCommander.getObjects().get(0).getClass().getAnnotation(Hidden.class);
		if (annotation != null) { 
		    Field m_programName = JCommander.class.getDeclaredField("m_programName");  
		    m_programName.setAccessible(true);
		    Object programName = m_programName.get(jCommander);
		    String name = programName.toString();
		    hiddenNames.add(name);
		    return;
		}  
	    }
	    super.usage(commandName, out, indent);
	} catch (SystemExitException e) { 
	    throw e;
	} catch (Throwable e) {
	    // Every Throwable except SystemExitException is only logged. After a failure the command's
	    // usage is skipped and printing continues for the others.
	    logger.error("error while printing to console" +e);
	}
    }

}
