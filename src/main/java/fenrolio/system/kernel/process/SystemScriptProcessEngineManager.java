/*
 * Builds and shows a fixed-size monitor window listing the engine's model ID, model name and
 * architecture from ScriptProcessor constants, with a drive rate and a heap usage row below.
 * setDriveLabel is the update entry: it formats the given rate, refreshes the memory text from
 * Runtime and repaints. The static formatters scale by powers of 1000 and truncate to one decimal.
 * Closing the window runs disposeResource through windowClosing, which hides and disposes the
 * frame and nulls every component field.
 */
package fenrolio.system.kernel.process;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import fenrolio.process.ScriptProcessor;

/**
 *
 * This class is the user interface of engine for monitoring engine informations.
 */
public class SystemScriptProcessEngineManager implements WindowListener{
	public JFrame frame;
	public JPanel infoPanel;
	public JPanel drivePanel;
	public JLabel driveLabel;
	public JLabel memoryLabel;

	public void dispose(){
		disposeResource();
	}

/**
 * Hides before disposing, then drops all component references, so the labels can no longer be
 * updated afterwards.
 */
public void disposeResource(){
	if(frame!=null){
		frame.setVisible(false);
		frame.dispose();
	}

	frame = null;
	infoPanel = null;
	drivePanel = null;
	driveLabel = null;
	memoryLabel = null;

}

	public JFrame getFrame(){
		return frame;
	}
	public SystemScriptProcessEngineManager(){
		componentInit();
	}
	public void componentInit(){
		frame = new JFrame();
		// Besides the frame disposing itself on close, windowClosing also clears this object's
		// references.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(this);
		frame.setBounds(10, 10, 360, 210);
		// With no layout manager, each panel needs explicit bounds, given here in pixels.
		frame.getContentPane().setLayout(null);
		frame.setTitle("Engine Mnager");
		infoPanel = new JPanel();
		// Three rows of two columns hold label and value pairs, filled row by row in the order
		// added.
		infoPanel.setLayout(new GridLayout(3,2));
		infoPanel.setBounds(10,10,320,70);
		Font f = new Font("Dialog",Font.BOLD,14);
		JLabel lab2 = new JLabel("ENGINE ID :");
		lab2.setFont(f);
		infoPanel.add(lab2);
		lab2.setVisible(true);
		lab2 = new JLabel("EXAMPLESOFT "+ScriptProcessor.MODEL_ID);
		lab2.setForeground(Color.blue);
		lab2.setFont(f);
		infoPanel.add(lab2);
		lab2.setVisible(true);
		lab2 = new JLabel("MODEL NAME :");
		infoPanel.add(lab2);
		lab2.setVisible(true);
		lab2 = new JLabel(ScriptProcessor.MODEL_NAME);
		infoPanel.add(lab2);
		lab2.setVisible(true);
		lab2 = new JLabel("ARCHITECTURE :");
		infoPanel.add(lab2);
		lab2.setVisible(true);
		lab2 = new JLabel(ScriptProcessor.ARCHITECTURE_NAME);
		infoPanel.add(lab2);
		lab2.setVisible(true);
		infoPanel.setVisible(true);
		frame.getContentPane().add(infoPanel);
		drivePanel = new JPanel();
		drivePanel.setLayout(new GridLayout(2,2));
		drivePanel.setBounds(10,100,320,50);
		lab2 = new JLabel("DRIVE :");
		lab2.setFont(f);
		drivePanel.add(lab2);
		lab2.setVisible(true);
		driveLabel = new JLabel(" -");
		driveLabel.setForeground(Color.white);
		driveLabel.setFont(f);
		// The inner panel has no layout, so the value label sits at (5,0) as white text on a blue
		// background.
		JPanel driverPanel = new JPanel();
		driverPanel.setLayout(null);
		driveLabel.setBounds(5, 0, 200, 20);
		driverPanel.setBackground(Color.blue);
		driverPanel.add(driveLabel);
		drivePanel.add(driverPanel);
		driveLabel.setVisible(true);
		driverPanel.setVisible(true);
		lab2 = new JLabel("RAM :");
		lab2.setFont(f);
		drivePanel.add(lab2);
		lab2.setVisible(true);
		// Unlike driveLabel, the memory value keeps the default font.
		memoryLabel = new JLabel(" -");
		memoryLabel.setForeground(Color.white);
		driverPanel = new JPanel();
		driverPanel.setLayout(null);
		memoryLabel.setBounds(5, 0, 200, 20);
		driverPanel.setBackground(Color.blue);
		driverPanel.add(memoryLabel);
		drivePanel.add(driverPanel);
		driveLabel.setVisible(true);
		driverPanel.setVisible(true);
		infoPanel.setVisible(true);
		frame.getContentPane().add(drivePanel);
		frame.setVisible(true);
	}
	public void show(){
		frame.setVisible(true);
	}
	/**
	 * Example: 2,345,678 is over 1,000,000, so 2,345,678/100,000 = 23 tenths, shown as "2.3 MHz";
	 * 45,678 gives 456 tenths, "45.6 KHz"; 1,000 exactly stays "1000 Hz".
	 */
	public static String getDriveSpeedString(long speed){

		String value="";
		if(speed>1000000){
			value+=(float)(0.1*(int)(speed/(100000)))+" MHz";
		}
		else if(speed>1000){
			value+=(float)(0.1*(int)(speed/(100)))+" KHz";
		}
		else{
			value+=speed+" Hz";
		}
		return value;
	}

	/**
	 * Starts at -1 so the first call always draws, even for a zero rate.
	 */
	private long lastDrive = -1;
	public void setDriveLabel(long lastDrive){
		// Skips the update only when a zero rate repeats, so an idle engine does not keep
		// repainting.
		if(lastDrive==this.lastDrive&&lastDrive==0)return;
		driveLabel.setText(getDriveSpeedString(lastDrive));
		setMemoryLabel();
driveLabel.repaint();
drivePanel.repaint();
this.lastDrive = lastDrive;
	}
	public static String getMemoryUsedString(){
		// Used heap is total minus free, e.g. 123,456,789 bytes gives 1,234 tenths, shown as
		// "123.4 MB".
		long memorysiz = Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory();
		String value="";

		if(memorysiz>1000000000){

			value=(float)(0.1*(int)(memorysiz/(100000000)))+" GB";
		}
		else if(memorysiz>1000000){

			value=(float)(0.1*(int)(memorysiz/(100000)))+" MB";
		}
		else if(memorysiz>1000){

			value=(float)(0.1*(int)(memorysiz/(100)))+" KB";
		}
		else{

			value=memorysiz+" B";
		}
		return value;
	}
	/**
	 * Formats the heap limit from Runtime.maxMemory, e.g. 4,294,967,296 gives 42 tenths, shown as
	 * "4.2 GB".
	 */
	public static String getMemoryTotalString(){
		long memorysiz = Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory();
		long maxMemory=Runtime.getRuntime().maxMemory();
		String value="";

		if(maxMemory>1000000000){

			value=(float)(0.1*(int)(maxMemory/(100000000)))+" GB";
		}
		else if(memorysiz>1000000){

			value=(float)(0.1*(int)(maxMemory/(100000)))+" MB";
		}
		else if(memorysiz>1000){

			value=(float)(0.1*(int)(maxMemory/(100)))+" KB";
		}
		else{

			value=maxMemory+" B";
		}
		return value;
	}
	public void setMemoryLabel(){
		// Produces text such as "123.4 MB  /  4.2 GB", recomputed on each call.
		memoryLabel.setText(getMemoryUsedString()+"  /  "+getMemoryTotalString());
	}

	public void windowClosing(WindowEvent e) {
		this.disposeResource();
	}
	public void windowOpened(WindowEvent e) {

	}
	public void windowClosed(WindowEvent e) {

	}
	public void windowIconified(WindowEvent e) {

	}
	public void windowDeiconified(WindowEvent e) {

	}
	public void windowActivated(WindowEvent e) {

	}
	public void windowDeactivated(WindowEvent e) {

	}
}
