/*
 * Tests the script-level GUI library by running scripts through ScriptEngine. A shared helper
 * builds a window with a button, a text field, two sliders, a select field and a label, then
 * appends each test's own script. The tests read script globals back to check values. They also
 * fetch the underlying Swing components through s.gui().Mount and fire clicks, slider moves and
 * mouse events on the event dispatch thread, then check that the script's handler functions ran.
 * ScriptEngine.disposeAll runs after each test.
 */
package fenrolio.process.graphics;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import fenrolio.process.ScriptEngine;

/**
 * The GUI library, through scripts.
 */
public class GUITest {

	/**
	 * Prepends the fixed control setup, so every appended script can use the component ids w, b,
	 * t, v, s, f and l as globals.
	 */
	ScriptEngine run(String script) {
		ScriptEngine s = new ScriptEngine().run("import GUI;\n"
			+ "int w = newWindow( 50, 50, 420, 300, \"GUI\" );\n"
			+ "int b = newButton( 10, 10, 120, 30, \"Push\" );\n"
			+ "int t = newTextField( 10, 50, 200, 25, \"typed\" );\n"
			+ "int v = newVerticalSlider( 300, 10, 40, 200, 0.25 );\n"
			+ "int s = newHorizontalSlider( 10, 90, 200, 40, 5, 10, 0 );\n"
			+ "int f = newSelectField( 10, 140, 150, 25 );\n"
			+ "addSelectFieldItem( f, \"one\" );\n"
			+ "addSelectFieldItem( f, \"two\" );\n"
			+ "int l = newTextLabel( 10, 180, 200, 25, \"label\" );\n"
			+ "addComponent( b, w );\naddComponent( t, w );\naddComponent( v, w );\n"
			+ "addComponent( s, w );\naddComponent( f, w );\naddComponent( l, w );\n"
			+ script);
		// An empty error text means both the setup and the appended script ran without error, so a
		// setup failure stops the test here.
		assertEquals("", s.errors.toString());
		return s;
	}

	@After
	public void closeWindows() {
		ScriptEngine.disposeAll();
	}

	@Test
	public void buildsControlsSetsAndReadsThemBack() {
		// The select field is set to "two", which is one of the two items the setup added, and is
		// read back as that text.
		ScriptEngine s = run("string button = getComponentText( b );\n"
			+ "setComponentText( t, \"changed\" );\n"
			+ "string field = getComponentText( t );\n"
			+ "setComponentText( f, \"two\" );\n"
			+ "string item = getComponentText( f );\n"
			+ "setComponentText( l, \"new label\" );\n"
			+ "string label = getComponentText( l );\n"
			+ "int first = getComponentIntegerValue( s );\n"
			+ "setComponentIntegerValue( s, 7 );\n"
			+ "int moved = getComponentIntegerValue( s );\n"
			// v was built before the integer slider s, whose range must not rescale it.
			+ "double start = getComponentFloatValue( v );\n"
			+ "setComponentFloatValue( v, 0.75 );\n"
			+ "double set = getComponentFloatValue( v );\n"
			+ "int size[] = getComponentSize( b );\n"
			+ "repaintComponent( w );\n");
		assertEquals("Push", s.string("button"));
		assertEquals("changed", s.string("field"));
		assertEquals("two", s.string("item"));
		assertEquals("new label", s.string("label"));
		// 5 is the value passed to newHorizontalSlider in the setup.
		assertEquals(5, s.integer("first"));
		assertEquals(7, s.integer("moved"));
		assertEquals(0.25, s.decimal("start"), 1e-9);
		assertEquals(0.75, s.decimal("set"), 1e-9);
		// The size array holds the width and then the height, matching the 120 and 30 passed to
		// newButton.
		assertEquals(120, s.element("size", 0).getIntegerValue());
		assertEquals(30, s.element("size", 1).getIntegerValue());
	}

	@Test
	public void componentEventsRunTheScriptsEventFunctions() throws Exception {
		// The two onSliderMove overloads differ only in the value type: the integer slider s must
		// reach the int one and the float slider v the double one.
		ScriptEngine s = run("int clicked = -1;\n"
			+ "int clicks = 0;\n"
			+ "int steps = -1;\n"
			+ "double share = -1.0;\n"
			+ "void onButtonClick( int id ){ clicked = id; clicks = clicks + 1; }\n"
			+ "void onSliderMove( int id, int value ){ steps = value; }\n"
			+ "void onSliderMove( int id, double value ){ share = value; }\n");
		// Mount is indexed by the id the script got back from the constructor function, and yields
		// the Swing component behind it.
		final JButton button = (JButton) s.gui().Mount[(int) s.integer("b")].getComponent();
		final JSlider steps = (JSlider) s.gui().Mount[(int) s.integer("s")].getComponent();
		final JSlider share = (JSlider) s.gui().Mount[(int) s.integer("v")].getComponent();
		// The assertions below expect the script handlers to have run by the time invokeAndWait
		// returns.
		SwingUtilities.invokeAndWait(() -> {
			button.doClick();
			steps.setValue(2);
			// The test expects the raw value 5000 on the vertical slider to reach the script's
			// handler as 0.5.
			share.setValue(5000);
		});
		assertEquals(s.integer("b"), s.integer("clicked"));
		// A count of 1 shows that one doClick triggers exactly one onButtonClick call.
		assertEquals(1, s.integer("clicks"));
		assertEquals(2, s.integer("steps"));
		assertEquals(0.5, s.decimal("share"), 1e-9);
	}

	@Test
	public void mouseOverMoveAndOutRunBeforeAnyClick() throws Exception {
		ScriptEngine s = run("int over = -1;\nint moved = -1;\nint out = -1;\n"
			+ "void onMouseOver( int id, int x, int y ){ over = id; }\n"
			+ "void onMouseMove( int id, int x, int y ){ moved = x; }\n"
			+ "void onMouseOut( int id, int x, int y ){ out = id; }\n");
		final JButton button = (JButton) s.gui().Mount[(int) s.integer("b")].getComponent();
		SwingUtilities.invokeAndWait(() -> {
			// The events are dispatched in the order entered, moved, exited, each at x 7 and y 5
			// with no click count.
			for (int type : new int[] { MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_EXITED }) {
				button.dispatchEvent(new MouseEvent(button, type, 0, 0, 7, 5, 0, false));
			}
		});
		assertEquals(s.integer("b"), s.integer("over"));
		// onMouseMove stores x, so it must read 7.
		assertEquals(7, s.integer("moved"));
		assertEquals(s.integer("b"), s.integer("out"));
	}
}
