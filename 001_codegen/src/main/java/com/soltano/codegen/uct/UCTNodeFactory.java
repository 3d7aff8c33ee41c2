package com.soltano.codegen.uct;

import com.soltano.codegen.CodegenStatus;
import com.soltano.codegen.exceptions.UIMLConceptTreeException;
import com.soltano.codegen.prioritizer.Prioritizer;

import java.util.List;

import org.eclipse.core.runtime.IStatus;

/**
 * Factory to create nodes in the UIML Concept Tree
 */

public class UCTNodeFactory {

    // Orders property lists and sorts them by priority
    private Prioritizer propSorter;

    /**
     *
     * @param prioritizerName
     * @param uctPrioritizer prioritizer to use, or null to create one from prioritizerName
     */
    public UCTNodeFactory(String prioritizerName, Prioritizer uctPrioritizer) throws UIMLConceptTreeException {
        // Create the prioritizer if not already specified
        if (uctPrioritizer == null) {
            // Any failure while building the prioritizer is rethrown as a UIMLConceptTreeException
            // with an ERROR status, and the original exception is kept as its cause.
            try {
                propSorter = new Prioritizer(prioritizerName, null);
            }
            catch (Exception e) {
                String msg = Messages.UCTNodeFactory_ErrCannotCreatePrioritizer;
                CodegenStatus status = new CodegenStatus(IStatus.ERROR, msg, e);
                throw new UIMLConceptTreeException(status);
            }
        }
        else {
            // The given prioritizer is used as is, and every widget this factory creates sorts its
            // properties with this same instance.
            propSorter = uctPrioritizer;
        }
    }

    /**
     *
     * @param id
     * @param source
     * @param value
     * @param model
     * @param mapName
     * @param mapId
     * @return
     */
    public ConstantNode createConstant(String id, String source, String value, String model, String mapName, String mapId) {
        return new ConstantNode(id, source, value, model, mapName, mapId);
    }

    /**
     *
     * @param eventClass
     * @param partName
     * @param attacher
     * @param listenerClass
     * @param listenerMethods
     * @return
     */
    public EventListenerNode createEventListener(String eventClass, String partName, String attacher, String listenerClass, List<ListenerMethodInfo> listenerMethods) {
        // The listener methods are set after construction, and the list is passed on as given.
        EventListenerNode listener = new EventListenerNode(eventClass, partName, attacher, listenerClass);
        listener.setListenerMethods(listenerMethods);
        return listener;
    }

    /**
     * Create the AST node for a UIML literal
     *
     * @param contentString
     * @return
     */
    public LiteralValueNode createLiteral(String contentString) {
        return new LiteralValueNode(contentString);
    }

    /**
     *
     * @param nodeId
     * @param target
     * @param mapsToName
     * @param propertyType
     * @return
     */
    public PropertyGetNode createPropertyGet(String nodeId, WidgetNode target, String mapsToName, String propertyType) {

        PropertyGetNode propGetNode = null;
        // This returns null, not a node, when nodeId, mapsToName or propertyType is null, so
        // callers must check the result. A null target is accepted.
        if (nodeId != null && mapsToName != null && propertyType != null) {
            propGetNode = new PropertyGetNode(nodeId, target, mapsToName, propertyType);
        }

        return propGetNode;
    }

    /**
     *
     * @param nodeId
     * @param target
     * @param mapsToName
     * @param propertyType
     * @param propSetInd
     * @param children
     * @return
     */
    public PropertySetNode createPropertySet(String nodeId, WidgetNode target, String mapsToName, String propertyType, String propSetInd, List<UCTNode> children) {

        PropertySetNode propSetNode = null;
        // Unlike createPropertyGet, no argument is checked here, so this always returns a node.
        // Note that the constructor takes children before propertyType.
        propSetNode = new PropertySetNode(nodeId, target, mapsToName, children, propertyType);

        // The indicator is set only when one is given. Otherwise the node keeps what its
        // constructor set.
        if (propSetInd != null && propSetNode != null) {
            propSetNode.setPropertySetIndicator(propSetInd);
        }
        return propSetNode;
    }

    /**
     * Creates the AST node for a UIML constant reference
     *
     * @param refName
     * @return
     */
    public ConstReferenceNode createReference(String refName) {
        return new ConstReferenceNode(refName);
    }

    /**
     * Create the AST node for a UIML part (widget)
     *
     * @param uimlPartId
     * @param elementId
     * @param elementAlias
     * @param partClass
     * @param classType
     * @return
     */
    public WidgetNode createWidget(String uimlPartId, String elementId, String elementAlias, String partClass, String classType) {
        // classType goes before partClass, in the order the WidgetNode constructor expects.
        return new WidgetNode(uimlPartId, elementId, elementAlias, classType, partClass, propSorter);
    }
}
