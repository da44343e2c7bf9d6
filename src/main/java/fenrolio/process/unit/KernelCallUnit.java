/*
 * Wraps a ProcessKernel as a unit, so running this unit's process() runs the kernel's process().
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ProcessKernel;

public class KernelCallUnit extends ProcessUnit {

	ProcessKernel callKernel;

	public KernelCallUnit(ProcessKernel callKernel, ProcessEngine processEngine) {
		this.processEngine = processEngine;
		this.callKernel = callKernel;
	}
	
	public void process(){
		callKernel.process();
	}

}
