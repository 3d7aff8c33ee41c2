/*
 * Stands in for the Soltano designer's transformation engine, which cannot be had. It does not
 * translate part classes: the vocabularies shipped with the stand-ins share their class names.
 */
package com.soltano.transform.engine;

import com.soltano.core.vocabulary.VocabularyService;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.UIMLDocument;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Moves UIML documents to the vocabulary of another platform.
 */
public class TransformEngine {

	private IProgressMonitor monitor = new NullProgressMonitor();

	public void setMonitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}

	/**
	 * @param platformString "Platform_Variant[_Toolkit]"
	 * @return a copy of the document whose presentation base is the shipped vocabulary base
	 *         "Platform_Variant_..."
	 * @throws ModelException if no shipped vocabulary base is of that platform and variant, or the
	 *             document has no presentation
	 */
	public UIMLDocument transformCopy(UIMLDocument document, String platformString) throws ModelException {
		monitor.beginTask("", 1);
		try {
			String[] parts = platformString.split("_");
			String prefix = parts[0] + "_" + (parts.length > 1 ? parts[1] + "_" : "");
			for (String base : VocabularyService.getInstance().getBases()) {
				if (base.startsWith(prefix)) {
					UIMLDocument copy = document.copy();
					if (copy.getPresentation() == null) {
						throw new ModelException(document.getPath() + " has no presentation");
					}
					copy.getPresentation().setBase(base);
					monitor.worked(1);
					return copy;
				}
			}
			throw new ModelException("No vocabulary for the platform " + platformString);
		} finally {
			monitor.done();
		}
	}
}
