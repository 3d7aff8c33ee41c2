package com.soltano.codegen;

import com.soltano.codegen.agent.AbstractAgent;
import com.soltano.dom.uiml.UIMLDocument;

import java.io.File;
import java.util.List;

/**
 * Code generation request info for a file or model.
 *
 */
public class CodegenRequest {
	private String projectName;

	private UIMLDocument	document;
	private List<String>	screenList;
	private File			originPath;
	private File			outputPath;
	private AbstractAgent	agent;
	private boolean previewMode;

	/**
	 * Create a new request.
	 */
	CodegenRequest(String projectName, UIMLDocument doc, List<String> screenList,
		File originPath, File outputPath, AbstractAgent agent, boolean isPreview) {
		// The constructor is package-private, so only this package creates requests. projectName
		// is the only field that can change afterwards.
		this.projectName = projectName;
		this.document = doc;
		this.screenList = screenList;
		this.originPath = originPath;
		this.outputPath = outputPath;
		this.agent = agent;
		this.previewMode= isPreview;
	}

	/**
	 * @return UIMLDocument that is the subject of the code generation.
	 */
	public UIMLDocument getDocument() {
		// In Codegen this can be a transformed copy, which is closed as soon as the target's
		// generateCode or preview returns.
		return document;
	}

	/**
	 * @return The location of the input model.
	 */
	public File getOriginPath() {
		return originPath;
	}

	/**
	 * @return The output path (where the generated files will be generated) for the current project
	 */
	public File getOutputPath() {
		return outputPath;
	}

	/**
	 * @return The list of selected screens to generate
	 */
	public List<String> getScreenList() {
		// This is the caller's list as passed in, not a copy.
		return screenList;
	}

	/**
	 * @return the associated Project Name
	 */
	public String getProjectName() {
		return projectName;
	}

	/**
	 * @return the current project agent
	 */
	public AbstractAgent getProjectAgent() {
		return agent;
	}

	/**
	 * Indicates whether the codegen is invoked for preview purposes
	 *
	 * @return true if codegen is invoked for preview, false if not
	 */
	public boolean isPreviewMode() {
		return previewMode;
	}

	/**
	 * Set the project name
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

}
