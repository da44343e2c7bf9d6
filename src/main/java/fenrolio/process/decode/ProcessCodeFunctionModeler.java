/*
 * Splits program source into scope forms. Slot 0 holds the root program, and slots 1 to n hold the
 * n function definitions found by ProcessCodeScopeDetector, in source order. For each function,
 * the body range is located from a moving cursor, and then the argument list and name are searched
 * backwards from the body's start. Each lookup that succeeds moves the form's startIndex earlier,
 * so the range covers the whole definition. Those ranges are then deleted from the buffer, and the
 * text that remains becomes the root program.
 */
package fenrolio.process.decode;

import fenrolio.text.BufferedStringOperator;

public class ProcessCodeFunctionModeler{
	public ProcessCodeScopeForm[] getForm(String sourceCode){
        BufferedStringOperator aBufferedStringOperator=new BufferedStringOperator();
        aBufferedStringOperator.open(sourceCode);
        ProcessCodeScopeDetector aScopeDetector=new ProcessCodeScopeDetector();
        int functionScopeNum=aScopeDetector.countFunctionScope(aBufferedStringOperator);
        ProcessCodeScopeForm[] forms=new ProcessCodeScopeForm[functionScopeNum+1];
        int[] functionScopeIndex=new int[2];
        int[] scopeArgumentIndex=new int[2];
        String methodForm,functionOriginal,methodProgram,type;
        int arrayDimension;
        methodForm=null;
        int cursor=0;
		for(int i=0;i<functionScopeNum;i++){
			forms[i+1]=new ProcessCodeScopeForm();
			forms[i+1].scopeType=ProcessCodeScopeForm.FUNCTION_TYPE;
			functionScopeIndex=aScopeDetector.getFunctionScopeIndex(aBufferedStringOperator,cursor);
			forms[i+1].startIndex=functionScopeIndex[0];
			forms[i+1].endIndex=functionScopeIndex[1];
			// Searching resumes after the previous body's end, so each function is found once and
			// in order.
			cursor=functionScopeIndex[1];
			methodForm=aBufferedStringOperator.substring(functionScopeIndex[0],functionScopeIndex[1]);
			// The body text is stored without its outer braces.
			methodProgram=methodForm.substring(1,methodForm.length()-1);
			forms[i+1].program=methodProgram;
			scopeArgumentIndex=aScopeDetector.getScopeArgumentIndex(aBufferedStringOperator,functionScopeIndex[0]);
			if(scopeArgumentIndex != null ){
				functionScopeIndex=scopeArgumentIndex;
				forms[i+1].startIndex=functionScopeIndex[0];
				functionOriginal=aBufferedStringOperator.substring(functionScopeIndex[0],functionScopeIndex[1]);
				// Parentheses are removed and one space is trimmed from each end: "( int a )"
				// gives "int a", and "(void)" gives "".
				methodForm=functionOriginal.substring(1,functionOriginal.length()-1);
				if(methodForm.startsWith(" ") ){
					methodForm=methodForm.substring(1,methodForm.length());
				}
				if(methodForm.endsWith(" ") ){
					methodForm=methodForm.substring(0,methodForm.length()-1);
				}
				if(methodForm.replaceAll(" ","").replaceAll("\t","").equals("void") ){
					methodForm="";
				}
				forms[i+1].argument=methodForm;
			}
            String functionSource=null;
			// The name is searched for before the argument list when one was found, otherwise
			// directly before the body. Name and type keep their previous values when parsing
			// returns null.
			scopeArgumentIndex=aScopeDetector.getScopeNameIndex(aBufferedStringOperator,functionScopeIndex[0]);
			if(scopeArgumentIndex != null ){
				functionScopeIndex=scopeArgumentIndex;
				forms[i+1].startIndex=functionScopeIndex[0];
	        	functionSource=aBufferedStringOperator.substring(functionScopeIndex[0],functionScopeIndex[1]);
	            functionOriginal=aScopeDetector.getScopeName(functionSource);
	            type=aScopeDetector.getScopeType(functionSource);
	            arrayDimension=aScopeDetector.getScopeArrayDimension(functionSource);
	            if(functionOriginal != null ){
	            	forms[i+1].name=functionOriginal;
	            }
	            if(type != null ){
		            forms[i+1].type=type;
	            }
		        forms[i+1].dimension=arrayDimension;
			}
        }
        // cut the function definitions out of the root program, last first so earlier indices stay valid
        for(int i=functionScopeNum;1<=i;i--){
        	aBufferedStringOperator.replace(forms[i].startIndex, forms[i].endIndex , "");
        }
        forms[0]=new ProcessCodeScopeForm();
        forms[0].scopeType=ProcessCodeScopeForm.ROOT_TYPE;
        // The buffer now lacks every function definition, so only top-level code is left for the
        // root scope.
        forms[0].program=aBufferedStringOperator.toString();
        aBufferedStringOperator.close();
        aBufferedStringOperator=null;
        return forms;
	}
}
