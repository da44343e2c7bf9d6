/*
 * Parses the text of an array initializer into a tree, where a leaf keeps its comma-separated
 * entries as strings and an inner node keeps one child per nested block. Nested blocks arrive as
 * SYSTEM_PROCESS_SCOPECALL keys that the supplied ProcessCodeScopeConstructor resolves to buffered
 * kernels. The constructor recurses into each child. Mixing keys and plain entries at one level
 * sets an error flag rather than throwing, and hasError and getErrorMessage report that flag up
 * the tree. toString flattens the tree and toBracketString rebuilds its braces.
 */
package fenrolio.process.decode;

import java.util.StringTokenizer;

import fenrolio.process.kernel.ScopeCallKernel;
import fenrolio.text.StringSplitter;

public class ProcessCodeBlockElement{
	public String[] value=null;
	public ProcessCodeBlockElement[] child=null;
	String errorMessage="";
	boolean error=false;
	/**
	 * Splits on commas that lie outside quotes and parentheses, then strips trailing semicolons. A
	 * single element that is a scope-call key is unwrapped before the leaf-or-branch decision is
	 * made.
	 */
	public ProcessCodeBlockElement(String line,ProcessCodeScopeConstructor scopeConstructor){
		StringSplitter aStringSplitter=new StringSplitter();
		String[] aElements=aStringSplitter.escapedSplit(line,',', '"', '(', ')');
		String[] subElements;
		int aLength=aElements.length;
		subElements=this.removeSemicolon(aElements);
		if(aLength==1){
			// a single nested block: expand the contents of that scope
			if(subElements[0].startsWith("SYSTEM_PROCESS_SCOPECALL") ){
				// The lone element is replaced by the program line of the scope it names, so the
				// nested block's own comma-separated contents become this node's elements.
				ScopeCallKernel sKernel=(ScopeCallKernel)scopeConstructor.getBufferedProcessKernel(subElements[0] );
				aElements=aStringSplitter.escapedSplit(sKernel.getProcessScope().getProgramLine(),',', '"', '(', ')');
				aLength=aElements.length;
			}
			aElements=this.removeSemicolon(aElements);
		}
		// A final element holding only whitespace is dropped, and aLength shrinks with it; for
		// example, elements "1","2"," " become "1","2".
		String lastToken=aElements[aElements.length-1];
		StringTokenizer aTokenizer=new StringTokenizer(lastToken);
		if(aTokenizer.hasMoreTokens() == false ){
			aLength=aElements.length-1;
			subElements=new String[aLength];
			for(int i=0;i<aLength;i++){
				subElements[i]=aElements[i];
			}
			aElements=new String[aLength];
			for(int i=0;i<aLength;i++){
				aElements[i]=subElements[i];
			}
		}

		// The first element decides the node kind. A non-key entry among keys is flagged, but the
		// constructor still tries to build a child from it.
		if(aElements[0].startsWith("SYSTEM_PROCESS_SCOPECALL") ){
			this.child=new ProcessCodeBlockElement[aLength]; 
			this.value=null;
			for(int i=0;i<aLength;i++){
				if(aElements[i].startsWith("SYSTEM_PROCESS_SCOPECALL") == false ){
					this.error("配列初期化子の階層構造が不正です");
				}
				this.child[i]=new ProcessCodeBlockElement(aElements[i],scopeConstructor);
			}
		}else{
			// In a leaf, any stray scope-call key is flagged and stored as "" so the key text
			// never appears as a value.
			this.value=new String[aLength];
			for(int i=0;i<aLength;i++){
				if(aElements[i].startsWith("SYSTEM_PROCESS_SCOPECALL") ){
					aElements[i]="";
					this.error("配列初期化子の階層構造が不正です");
				}
				this.value[i]=aElements[i];
			}
		}
	}
	public int length(){
		if(this.hasChildren() ){
			return this.child.length;
		}else{
			return this.value.length;
		}
	}
	/**
	 * Edits the given array in place and returns that same array. An element is cut at its last
	 * ";" only when its first whitespace-separated token ends with ";", so "3;" becomes "3".
	 */
	public String[] removeSemicolon(String[] line){
		int aLength=line.length;
		StringTokenizer aTokenizer;
		String token;
		for(int i=0;i<aLength;i++){
			aTokenizer=new StringTokenizer(line[i]);
			if(aTokenizer.hasMoreTokens() ){
				token=aTokenizer.nextToken();
				if(token.endsWith(";") ){
					line[i]=line[i].substring(0,line[i].lastIndexOf(";"));
				}
			}
			aTokenizer=null;
		}
		return line;
	}
	public void error(String message){
		this.error=true;
		this.errorMessage=message;
	}
	public boolean hasError(){
		if(this.error ){
			return true;
		}else if(this.hasChildren() ){
			for(int i=0;i<this.child.length;i++){
				if(this.child[i].hasError() ){
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}
	/**
	 * Returns this node's own message first, otherwise the message of the first child that has an
	 * error, searched depth-first; null when none has an error.
	 */
	public String getErrorMessage(){
		if(this.error ){
			return this.errorMessage;
		}else if(this.hasChildren() ){
			for(int i=0;i<this.child.length;i++){
				if(this.child[i].hasError() ){
					return this.child[i].getErrorMessage();
				}
			}
			return null;
		}else{
			return null;
		}
	}
	public boolean hasChildren(){
		if(this.child==null ){
			return false;
		}else{
			return true;
		}
	}
	public ProcessCodeBlockElement[] getChildren(){
		return this.child;
	}
	public String[] getNodes(){
		String line=this.toString();
		StringSplitter aStringSplitter=new StringSplitter(line);
		return aStringSplitter.escapedSplit(',', '"', '(', ')');
	}
	/**
	 * Children are wrapped in braces and joined by commas: children holding 1,2 and 3,4 give
	 * "{1,2},{3,4}", while toString gives "1,2,3,4".
	 */
	public String toBracketString(){
		int aLength;
		String str="";
		if(this.hasChildren() ){
			aLength=this.child.length;
			for(int i=0;i<aLength-1;i++){
				str+="{"+this.child[i].toBracketString()+"}";
				str+=",";
			}
			str+="{"+this.child[aLength-1].toBracketString()+"}";
			return str;
		}else{
			aLength=this.value.length;
			for(int i=0;i<aLength-1;i++){
				str+=this.value[i];
				str+=",";
			}
			str+=this.value[aLength-1];
			return str;
		}
	}
	public String toString(){
		int aLength;
		String str="";
		if(this.hasChildren() ){
			aLength=this.child.length;
			for(int i=0;i<aLength-1;i++){
				str+=this.child[i].toString();
				str+=",";
			}
			str+=this.child[aLength-1].toString();
			return str;
		}else{
			aLength=this.value.length;
			for(int i=0;i<aLength-1;i++){
				str+=this.value[i];
				str+=",";
			}
			str+=this.value[aLength-1];
			return str;
		}
	}
}
