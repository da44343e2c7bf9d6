/*
 * Opens a small window at once that shows the latest output values, joined with tabs, in a single
 * text field that each call replaces.
 */
package fenrolio.system.kernel.process;

import java.awt.Font;
import java.awt.TextField;

import javax.swing.JFrame;

/**
 *
 * Shows output values, tab-separated, in a single text field window.
 */
public class SystemScriptProcessOutputWindow implements SystemScriptProcessOutputListener {
	public JFrame frame;
	public TextField textField;

	public SystemScriptProcessOutputWindow(){
		frame = new JFrame();
		frame.setTitle("OUTPUT");
		frame.setBounds(10,10,600,70);
		textField = new TextField();
		// JFrame.add goes to the content pane, whose default BorderLayout lets the field fill the
		// frame.
		frame.add(textField);
		textField.setFont(new Font("Dialog",Font.PLAIN,16));
		textField.setVisible(true);
		frame.setVisible(true);
	}

	/**
	 * Example: {"a","b","c"} becomes "a\tb\tc"; an empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void output(String [] values){
		String value="";
		for(int i=0;i<values.length-1;i++){
			value+=values[i]+"\t";
		}
		value+=values[values.length-1];
		textField.setText(value);
	}

	public void setVisible(boolean state){
		frame.setVisible(state);
	}

	public void dispose(){
		frame.dispose();
		frame = null;
		textField = null;
	}
}
