/*
 * Holds a named piece of code together with its field units and method kernels. Both arrays start
 * empty rather than null, so a new object's lengths read as zero.
 */
package fenrolio.process.object;

import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.unit.ProcessUnit;

public class ProcessObject {

	public String NAME;
        
        public String CODE;
	
	public ProcessUnit[] FIELD;
	
	public FunctionCallKernel[] METHOD;
	
	public ProcessObject( String NAME , String CODE ){
		this.NAME = NAME ;
                this.CODE = CODE ;
                this.FIELD = new ProcessUnit[0];
                this.METHOD = new FunctionCallKernel[0];
	}
        
        void addField( ProcessUnit unit ){}
}
