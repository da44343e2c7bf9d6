/*
 * Registers a script function that links the two drivers given to its constructor. It takes the
 * component of one entry in the GUI driver's Mount array and sets it as the event source of one
 * engine in the 3D driver's engine3D array.
 */
package fenrolio.process.graphics.graphics3d.function;

import java.awt.Component;

import fenrolio.process.driver.GUIProcessDriver;
import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.IntegerUnit;
import fenrolio.process.unit.ProcessUnit;

public class Function_setGraphics3DEventSource extends ExternalFunctionCallKernel{
	//$DISCRIPTION EngineのイベントソースとしてGUI Mountのコンポーネントをセットする
	public Graphics3DProcessDriver driver;
	public GUIProcessDriver guiDriver;
	/**
	 * Both drivers are held for later calls; call reads guiDriver.Mount and driver.engine3D as
	 * they stand when the script calls it.
	 */
	public Function_setGraphics3DEventSource(Graphics3DProcessDriver driver,GUIProcessDriver guiDriver){
		this.driver = driver;
		this.guiDriver = guiDriver;
		argumentUnit = new ProcessUnit[2];
		argumentUnit[0] = new IntegerUnit();			//[0]:IntegerUnit		Engine 3D index
		argumentUnit[1] = new IntegerUnit();			//[1]:IntegerUnit		GUIMount index
		this.setFunctionName("SYSTEM_PROCESS_DRIVER_GRAPHICS_setGraphics3DEventSource");
		returnUnit = new IntegerUnit();
	}
	public void call(){
		int engineIndex = -1;
		int autoMountIndex = -1;
		engineIndex = (int)(argumentUnit[0].getIntegerValue());
		autoMountIndex = (int)(argumentUnit[1].getIntegerValue());
		// Argument 1 indexes guiDriver.Mount and its component field is passed on as read, so (0,
		// 2) gives engine3D[0] the component of Mount[2].
		Component component = guiDriver.Mount[autoMountIndex].component;
		driver.engine3D[engineIndex].setEventSource(component);
	}
}
