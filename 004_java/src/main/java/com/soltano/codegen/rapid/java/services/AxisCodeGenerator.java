package com.soltano.codegen.rapid.java.services;

import java.util.HashMap;
import java.util.Map;

import org.apache.axis2.util.CommandLineOption;
import org.apache.axis2.util.CommandLineOptionParser;
import org.apache.axis2.wsdl.codegen.CodeGenerationEngine;
import org.apache.axis2.wsdl.codegen.CodeGenerationException;

/**
 * API to the Axis Code Generator. The API is intended to simplify consumption of Axis Code Generator configuration.
 *
 */
public class AxisCodeGenerator {

	private static final String WEB_SERVICE_PREFIX = "^https?://";
	private static final String CMD_OPT_WSDL_URL = "uri";	
	private static final String CMD_OPT_OUTPUT_LOCATION = "o";
	private static final String CMD_OPT_PACKAGE_NAME = "p";
	private static final String CMD_OPT_UNPACK_CLASSES = "u";
	private static final String CMD_OPT_SERVICE_NAME = "sn";
	private static final String CMD_OPT_PORT_NAME = "pn";
	private static final String CMD_OPT_DATA_BINDING = "d";
	
	private String wsdlURL = null;
	private String outputLocation = null;
	private String packageStructure = null;
	private boolean unpackClasses = true;
	private String serviceName = null;
	private String portName = null;
	/**
	 * Defaults are adb binding and unpacked classes.
	 */
	private String bindingType = "adb";
	
	public void setWSDLURL(String value) {
		wsdlURL = value;
	}
	
	public void setOutputLocation(String value) {
		outputLocation = value;
	}
	
	public void setPackageName(String value) {
		packageStructure = value;
	}
	
	public void setUnapackClasses(boolean value) {
		unpackClasses = value;
	}
	
	public void setServiceName(String value) {
		serviceName = value;
	}
	
	public void setSelectedPortName(String value) {
		portName = value;
	}
	
	public void setBindingType(String value) {
		bindingType = value;
	}
	
	/**
	 * The options are read from the fields at call time, so all setters must be called before
	 * this.
	 */
	public void generateAxisCode() throws CodeGenerationException {
		Map<String, CommandLineOption> optionsMap = fillOptionsMap();
		CommandLineOptionParser optionsParser = new CommandLineOptionParser(optionsMap);
		CodeGenerationEngine engine = new CodeGenerationEngine(optionsParser);
		engine.generate();
	}
	
	/**
	 * AXIS2 API Utility function that will generate a package structure based off of the WSDL's target
	 * namespace.
	 * 
	 * @param targetNameSpace
	 * @return A suggested java package from the WSDL's name space.
	 * This value may not be suitable for all target spaces so use with care.
	 */
	public static String parseTargetNameSpaceToPackage(String targetNameSpace) {
		String nameSpace = targetNameSpace.toLowerCase();
		String result = "";
		// Colons become dots before splitting, so "urn:foo:bar" ends up as "bar.foo.urn".
		String packageString = nameSpace.replaceFirst(WEB_SERVICE_PREFIX, "").replaceAll(":", ".");
		String[] namespaces = packageString.split("/");
		for(String tmpNameSpace : namespaces) {
			String currentValue = null;
			String[] brokenString = tmpNameSpace.split("\\.");
			for(int i = 0; i < brokenString.length; i++) {
				String tmpValue = brokenString[i];
				tmpValue = tmpValue.replaceAll("-", "_");
				// Empty parts from doubled dots or leading dots are skipped.
				if(tmpValue.length() == 0) {
					continue;
				}
				// A part starting with a digit gets a leading underscore, e.g. "2010" becomes
				// "_2010".
				if(tmpValue.substring(0, 1).matches("[0-9]")) {
					tmpValue = "_" + tmpValue;
				}
				if(currentValue != null) {
					currentValue = tmpValue + "." + currentValue;
				} else {
					currentValue = tmpValue;
				}
			}
			// A segment with no non-empty part, such as one from a doubled slash, adds nothing.
			if(currentValue == null) {
				continue;
			}
			if(result.equals("")) {
				result = currentValue;
			} else {
				result = result + "." + currentValue;
			}
		}
		
		if(!result.equals("")) {
			packageString = result;
		}
		return packageString;
	}
	
	private Map<String, CommandLineOption> fillOptionsMap() {
		Map<String, CommandLineOption> result = new HashMap<String, CommandLineOption>();
		
		//Source folder option
		CommandLineOption cmdOpt = new CommandLineOption("S", new String[] {"."});
		// The source folder is always "."; no setter changes it.
		result.put("S", cmdOpt);
		
		//Location of input WSDL URL
		cmdOpt = new CommandLineOption(CMD_OPT_WSDL_URL, new String[] {this.wsdlURL});
		// The URL and output location are always passed, even when null.
		result.put(CMD_OPT_WSDL_URL, cmdOpt);
		
		//Path for the output location of the generated code
		cmdOpt = new CommandLineOption(CMD_OPT_OUTPUT_LOCATION, new String[] {this.outputLocation});
		result.put(CMD_OPT_OUTPUT_LOCATION, cmdOpt);
		
		//Code generation option - Package structure to use
		if(this.packageStructure != null)
		{
			cmdOpt = new CommandLineOption(CMD_OPT_PACKAGE_NAME, new String[] {this.packageStructure});
			result.put(CMD_OPT_PACKAGE_NAME, cmdOpt);
		}
		
		//Data binding type to use
		cmdOpt = new CommandLineOption(CMD_OPT_DATA_BINDING, new String[] {this.bindingType});
		result.put(CMD_OPT_DATA_BINDING, cmdOpt);
		
		//Unpack generated code
		if(this.unpackClasses) {
			// Takes no value; the option's presence alone requests unpacked classes.
			cmdOpt = new CommandLineOption(CMD_OPT_UNPACK_CLASSES, new String[] {});
			result.put(CMD_OPT_UNPACK_CLASSES, cmdOpt);
		}
		
		//Service name to use
		if(this.serviceName != null) {
			// The service and port names are omitted from the map entirely when null.
			cmdOpt = new CommandLineOption(CMD_OPT_SERVICE_NAME, new String[] {this.serviceName});
			result.put(CMD_OPT_SERVICE_NAME, cmdOpt);
		}

		//Service port name to use
		if(this.portName != null) {
			cmdOpt = new CommandLineOption(CMD_OPT_PORT_NAME, new String[] {this.portName});
			result.put(CMD_OPT_PORT_NAME, cmdOpt);
		}
		return result;
	}
}
