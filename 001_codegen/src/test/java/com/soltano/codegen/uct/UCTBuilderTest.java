/*
 * Builds a UIMLConceptTree from login.uiml with UCTBuilder and checks the result: only the seed
 * screen's widgets and their nesting, vocabulary mappings, properties split into prioritizer
 * lists, constant and reference values, and event listeners whose behaviours invoke Rapid
 * processes. A second test edits the built tree and checks that its lookups follow the edits.
 */
package com.soltano.codegen.uct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.soltano.codegen.lact.rapid.model.RapidConceptTree;
import com.soltano.codegen.lact.rapid.model.RapidTreeBuilder;
import com.soltano.codegen.lact.rapid.model.RapidTreeBuilderTest;
import com.soltano.codegen.prioritizer.Prioritizer;
import com.soltano.dom.uiml.UIMLDocument;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Test;

/**
 * A UIML document (login.uiml, on the vocabulary Test_UI_1.0) to the UIML concept tree.
 */
public class UCTBuilderTest {

	/**
	 * Widget nodes give their part id; any other node is cast to PropertySetNode and gives its id.
	 */
	private static List<String> ids(List<?> nodes) {
		List<String> ids = new ArrayList<String>();
		for (Object n : nodes) {
			ids.add(n instanceof WidgetNode ? ((WidgetNode) n).getPartID() : ((PropertySetNode) n).getID());
		}
		return ids;
	}

	/**
	 * Gives the first value node of the named property.
	 */
	private static UCTNode value(WidgetNode w, String property) {
		return w.getProperty(property).getValue().get(0);
	}

	/**
	 * Kept so tests can check by identity that a behaviour invokes the process object of this very
	 * tree.
	 */
	private RapidConceptTree rct;

	private UIMLConceptTree build() throws Exception {
		UIMLDocument doc = UIMLDocument.read(new File(getClass().getResource("/login.uiml").toURI()), null);
		// the builder reads the behaviours of the workbench's current project: give it those of the test
		rct = new RapidTreeBuilder().createRCT(RapidTreeBuilderTest.load("checkLogin"));
		UCTBuilder builder = new UCTBuilder();
		// The private field is set by reflection before buildUCT, which resolves event handlers to
		// the processes of this tree.
		Field field = UCTBuilder.class.getDeclaredField("rapidConceptTree");
		field.setAccessible(true);
		field.set(builder, rct);
		// List.of("login") names the seed screens, which is why help is not built.
		return builder.buildUCT(doc, List.of("login"), new NullProgressMonitor(), "Test_UI_1.0", null);
	}

	@Test
	public void buildsTheSeedScreensWidgetsPropertiesAndListeners() throws Exception {
		UIMLConceptTree uct = build();

		// widgets and nesting, for the seed screen only
		assertEquals(List.of("login"), ids(uct.getWidgets()));
		assertNull(uct.getWidget("help"));
		WidgetNode login = uct.getWidget("login");
		assertEquals(List.of("user", "ok", "logo"), ids(login.getWidgetChildren()));
		// A nested widget can also be found by id on the tree, and it points back to its screen.
		assertSame(login, uct.getWidget("ok").getParentScreen());
		assertEquals("LoginScreen", login.getPartAlias());
		assertEquals("test.Window", login.getMapsToClass());
		assertEquals("true", login.getMetaData("show at startup"));

		// properties in prioritizer order ("content" first in its list)
		Prioritizer.PrioritizedLists order = login.getOrderedProperties();
		// title is a creation property, content and visible come after the children, and tooltip
		// has no known priority, so it goes to unknown.
		assertEquals(List.of("title"), ids(order.creation));
		assertEquals(List.of("content", "visible"), ids(order.postChild));
		assertEquals(List.of("tooltip"), ids(order.unknown));
		assertEquals("setVisible", login.getProperty("visible").getMapsToName());
		assertEquals("Welcome", ((LiteralValueNode) value(login, "content")).getValue());

		// constants and references
		WidgetNode ok = uct.getWidget("ok");
		// A reference keeps the constant's name, okLabel. A constant defined in the document keeps
		// its name and its child values, and RED stays a vocabulary constant name.
		assertEquals("okLabel", ((ConstReferenceNode) value(ok, "text")).getValue());
		ConstantNode greeting = (ConstantNode) value(uct.getWidget("user"), "text");
		assertEquals("greeting", greeting.getName());
		assertEquals("Hello", greeting.getConstantChildren().get(0).getValue());
		assertEquals("RED", ((ConstantNode) value(ok, "color")).getValue());

		// the listener of the event, invoking the Rapid process named by its handler
		EventListenerNode listener = ok.getEventListener("actionPerformed");
		assertEquals("addActionListener", listener.getAttacher());
		assertEquals("test.ActionListener", listener.getListenerClass());
		assertEquals(List.of("test.ActionEvent"), listener.getListenerMethods().get(0).getParamMapsTo());
		assertEquals(1, listener.getBehaviors().size());
		BehaviorInvocation invocation = listener.getBehaviors().get(0);
		// The handler's process is the same object as in the Rapid tree given in build.
		assertSame(rct.getProcessByUIMLHandle("checkLogin"), invocation.getProcessToInvoke());
		Map<String, UCTNode> params = invocation.getParams();
		// username is a literal path, login.user, while current is a property read mapped to
		// getText.
		assertEquals("login.user", ((LiteralValueNode) params.get("username")).getValue());
		assertEquals("getText", ((PropertyGetNode) params.get("current")).getMapsToName());

		// a class the document declares itself, and an event no listener method of the vocabulary names
		assertEquals("addLogoListener", uct.getWidget("logo").getEventListener("actionPerformed").getAttacher());
		assertEquals(1, ok.getEventListener("keyPressed").getBehaviors().size());
	}

	@Test
	public void anEditedTreeAnswersWithItsCurrentWidgetsAndNames() throws Exception {
		UIMLConceptTree uct = build();
		uct.removeWidget("user");
		// Once user is removed, a lookup by its original part id finds nothing.
		assertNull(uct.getWidgetByOriginalPartID("user"));

		WidgetNode login = uct.getWidget("login");
		login.setPartAlias("Welcome");
		// The alias and the part id are joined by an underscore: Welcome and login give
		// Welcome_login.
		assertEquals("Welcome_login", login.getAliasedPartID());
	}
}
