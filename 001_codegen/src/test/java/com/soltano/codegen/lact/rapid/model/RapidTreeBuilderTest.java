/*
 * Loads .rapid test resources through RapidFactory and checks the tree that
 * RapidTreeBuilder.createRCT builds from them. It covers the order of each process's activities,
 * the connection info of invoke targets, filter and conditional expressions with their operands,
 * sort settings, the two branches of a conditional and links between processes. The static load
 * helper is also used by the visitor and UCT tests, so all of them work on the same processes.
 */
package com.soltano.codegen.lact.rapid.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.soltano.codegen.lact.rapidnodes.RCSVCnxInfoNode;
import com.soltano.codegen.lact.rapidnodes.RDBCnxInfoNode;
import com.soltano.codegen.lact.rapidnodes.RProcessCnxInfoNode;
import com.soltano.codegen.lact.rapidnodes.RUIMLParameterizedCnxInfoNode;
import com.soltano.codegen.lact.rapidnodes.RapidActivity;
import com.soltano.codegen.lact.rapidnodes.RapidConditional;
import com.soltano.codegen.lact.rapidnodes.RapidExpression;
import com.soltano.codegen.lact.rapidnodes.RapidFilter;
import com.soltano.codegen.lact.rapidnodes.RapidInput;
import com.soltano.codegen.lact.rapidnodes.RapidInvoke;
import com.soltano.codegen.lact.rapidnodes.RapidProcess;
import com.soltano.codegen.lact.rapidnodes.RapidSort;
import com.soltano.codegen.lact.rapidnodes.RapidType;
import com.soltano.rapid.RAbstractActivity;
import com.soltano.rapid.RConnection;
import com.soltano.rapid.RInput;
import com.soltano.rapid.RProcess;
import com.soltano.rapid.impl.RapidFactory;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Rapid processes (.rapid files) to the Rapid concept tree.
 */
public class RapidTreeBuilderTest {

	/**
	 * @return the processes of the test .rapid files, loaded together like a project's scripts folder
	 */
	public static List<RProcess> load(String... names) throws Exception {
		// The same byName map goes to every RapidFactory.load call, so the named files are loaded
		// as one set. The returned list keeps the order of the names.
		Map<String, RProcess> byName = new HashMap<String, RProcess>();
		List<RProcess> processes = new ArrayList<RProcess>();
		for (String name : names) {
			// Each resource is read from /rapid/<name>.rapid on the test classpath, and
			// try-with-resources closes its stream after loading.
			try (InputStream in = RapidTreeBuilderTest.class.getResourceAsStream("/rapid/" + name + ".rapid")) {
				processes.add(RapidFactory.load(in, name, byName));
			}
		}
		return processes;
	}

	/**
	 * Activities give their activity name and every other node is cast to RapidInput for its input
	 * name. Anything else would throw ClassCastException.
	 */
	private static List<String> names(List<?> nodes) {
		List<String> names = new ArrayList<String>();
		for (Object n : nodes) {
			names.add(n instanceof RapidActivity ? ((RapidActivity) n).getActivityName() : ((RapidInput) n).getInputName());
		}
		return names;
	}

	@Test
	public void activitiesComeInDependencyOrderWithTheirPortsAndConnections() throws Exception {
		RapidProcess p = new RapidTreeBuilder().createRCT(load("findOrders")).getProcessByUIMLHandle("findOrders");
		List<RapidActivity> acts = p.getActions();
		// The filter inCity takes read_out and getCity_out, so it must follow both read and
		// getCity, and sorted follows inCity.
		assertEquals(List.of("read", "getCity", "inCity", "sorted"), names(acts));

		// Invoke targets are cast to their concrete connection-info type. A CSV connection carries
		// URL, delimiter and header flag, and a UIML-parameterized one carries the parameter name.
		RCSVCnxInfoNode csv = (RCSVCnxInfoNode) ((RapidInvoke) acts.get(0)).getTarget();
		assertEquals("orders", csv.getConnectionName());
		assertEquals("orders.csv", csv.getURL());
		assertEquals(";", csv.getDelimiter());
		assertTrue(csv.getFirstRowHeaderFlag());
		assertEquals("city", ((RUIMLParameterizedCnxInfoNode) ((RapidInvoke) acts.get(1)).getTarget()).getParameterName());

		RapidFilter filter = (RapidFilter) acts.get(2);
		// Filter inputs are named after the producing activity plus _out, in port order; the
		// second one, from getCity, is typed TEXT.
		assertEquals(List.of("read_out", "getCity_out"), names(filter.getInputs()));
		assertEquals(RapidType.Type.TEXT, filter.getInputs().get(1).getType().getDataType());
		assertEquals("inCity_out", filter.getOutputs().get(0).getOutputName());
		// The left operand has both an input name and a dot path, address.city, while the right
		// operand names only an input.
		RapidExpression e = filter.getExpressions().get(0);
		assertEquals("equals", e.getOperation());
		assertEquals("read_out", e.getLeftOperand().getInputName());
		assertEquals("address.city", e.getLeftOperand().getDotPath());
		assertEquals("getCity_out", e.getRightOperand().getInputName());

		RapidSort sort = (RapidSort) acts.get(3);
		assertEquals("total", sort.getKey());
		assertEquals("DESC", sort.getDirection());
		// The last activity's output is flagged as a process output, and that sort is the single
		// entry of getDataOutputActivities.
		assertTrue(sort.getOutputs().get(0).isProcessOutput());
		assertEquals(List.of(sort), p.getDataOutputActivities());
	}

	@Test
	public void conditionalsDatabasesAndInvokedProcessesOfAScriptsFolder() throws Exception {
		// All three files are loaded into one tree, so the audit invoke in checkLogin can point at
		// the very logAccess process object, checked with assertSame.
		RapidConceptTree tree = new RapidTreeBuilder().createRCT(load("checkLogin", "findOrders", "logAccess"));
		assertEquals(3, tree.getProcesses().size());
		RapidProcess p = tree.getProcessByUIMLHandle("checkLogin");
		List<RapidActivity> acts = p.getActions();
		assertEquals(List.of("users", "audit", "known"), names(acts));

		RDBCnxInfoNode db = (RDBCnxInfoNode) ((RapidInvoke) acts.get(0)).getTarget();
		assertEquals("crmSource", db.getURL());
		assertEquals("crm", db.getDatabaseName());
		assertEquals("sa", db.getUsername());
		assertEquals("secret", db.getPassword());
		assertEquals("1433", db.getDatabasePort());
		assertEquals("office", db.getDatabaseDomain());
		assertEquals("sun.jdbc.odbc.JdbcOdbcDriver", db.getDriver());
		RapidProcess logAccess = tree.getProcessByUIMLHandle("logAccess");
		assertSame(logAccess, ((RProcessCnxInfoNode) ((RapidInvoke) acts.get(1)).getTarget()).getTargetProcess());
		// a nested process lists each of its ports once
		RapidProcess note = (RapidProcess) logAccess.getActions().get(0);
		assertEquals(1, Collections.frequency(names(note.getInputs()), "who"));
		assertEquals(1, note.getOutputs().size());

		RapidConditional known = (RapidConditional) acts.get(2);
		// Both operands of the conditional read from users, so users_out is listed twice here,
		// unlike the once-only ports of the nested process above.
		assertEquals(List.of("users_out", "users_out"), names(known.getInputs()));
		assertEquals(List.of("greet"), names(known.getTruthPath().getActions()));
		// Each branch is a process of its own, with its own activities and inputs, and an input
		// can carry metadata such as user.
		assertEquals(List.of("check_out"), names(known.getTruthPath().getInputs()));
		assertEquals("user", known.getTruthPath().getInputs().get(0).getMetaData());
		assertEquals(List.of("warn"), names(known.getFalsePath().getActions()));
		RapidExpression e = known.getExpressions().get(0);
		assertEquals("greaterthan", e.getOperation());
		assertEquals("users_out", e.getLeftOperand().getInputName());
		// A literal operand keeps its text, 0, together with a data type, NUMBER.
		assertEquals("0", e.getRightOperand().getLiteralValue());
		assertEquals(RapidType.Type.NUMBER, e.getRightOperand().getDataType().getDataType());
	}

	@Test
	public void anOperandsConnectionWithoutAnOutputIsPassedOver() throws Exception {
		List<RProcess> processes = load("findOrders");
		// Raw activities are in file order, where the filter is at index 1. In the built tree it
		// is at index 2 after dependency ordering.
		RAbstractActivity filter = processes.get(0).getActivities().get(1);
		RInput city = filter.getActivityInputs().get(1);
		// Every method of this proxied connection returns null, so it has no output. Building must
		// skip it and keep the operand from the real connection, getCity_out.
		city.getConnections().add((RConnection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { RConnection.class },
				(proxy, method, args) -> null));
		RapidFilter inCity = (RapidFilter) new RapidTreeBuilder().createRCT(processes).getProcessByUIMLHandle("findOrders").getActions().get(2);
		assertEquals("getCity_out", inCity.getExpressions().get(0).getRightOperand().getInputName());
	}
}
