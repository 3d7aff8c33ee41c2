package com.soltano.codegen.uct;

import com.soltano.codegen.CodegenStatus;
import com.soltano.codegen.exceptions.UIMLConceptTreeException;
import com.soltano.codegen.prioritizer.Prioritizer;

import java.util.List;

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
            try {
                propSorter = new Prioritizer(prioritizerName, null);
            }
            catch (Exception e) {
                String msg = Messages.UCTNodeFactory_ErrCannotCreatePrioritizer;
                CodegenStatus status = new CodegenStatus(4, msg, e);
                throw new UIMLConceptTreeException(status);
            }
        }
        else {
            propSorter = uctPrioritizer;
        }
    }

    /**
     *
     * @param constantId
     * @param regionName
     * @param datatype
     * @param constantValueString
     * @param importUri
     * @param importSrc
     * @return
     */
    public ConstantNode createConstant(String constantId, String regionName, String datatype, String constantValueString, String importUri, String importSrc) {
        return new ConstantNode(constantId, regionName, datatype, constantValueString, importUri, importSrc);
    }

    /**
     *
     * @param listenerName
     * @param eventClassName
     * @param className
     * @param methodName
     * @param listenerMethods
     * @return
     */
    public EventListenerNode createEventListener(String listenerName, String eventClassName, String className, String methodName, List<ListenerMethodInfo> listenerMethods) {
        EventListenerNode listener = new EventListenerNode(listenerName, eventClassName, className, methodName);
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
     * @param partID
     * @param propertyName
     * @param propertyType
     * @return
     */
    public PropertyGetNode createPropertyGet(String nodeId, WidgetNode partID, String propertyName, String propertyType) {

        PropertyGetNode propGetNode = null;
        if (nodeId != null && propertyName != null && propertyType != null) {
            propGetNode = new PropertyGetNode(nodeId, partID, propertyName, propertyType);
        }

        return propGetNode;
    }

    /**
     *
     * @param nodeId
     * @param partID
     * @param propertyName
     * @param propertyType
     * @param propSetInd
     * @param children
     * @return
     */
    public PropertySetNode createPropertySet(String nodeId, WidgetNode partID, String propertyName, String propertyType, String propSetInd, List<UCTNode> children) {

        PropertySetNode propSetNode = null;
        propSetNode = new PropertySetNode(nodeId, partID, propertyName, children, propertyType);

        if (propSetInd != null && propSetNode != null) {
            propSetNode.setPropertySetIndicator(propSetInd);
        }
        return propSetNode;
    }

    /**
     * Creates the AST node for a UIML constant reference
     *
     * @param partId
     * @return
     */
    public ConstReferenceNode createReference(String partId) {
        return new ConstReferenceNode(partId);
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
        return new WidgetNode(uimlPartId, elementId, elementAlias, classType, partClass, propSorter);
    }
}
