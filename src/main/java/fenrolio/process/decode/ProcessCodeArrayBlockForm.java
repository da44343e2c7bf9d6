/*
 * Plain holder of array-initializer data; toString and toBracketString return the stored line and
 * bracketLine unchanged.
 */
package fenrolio.process.decode;

public class ProcessCodeArrayBlockForm{
	public int dimension;
	public int[] length;
	public String line;
    public String bracketLine;
    public String[] node;

    public String toString(){
        return this.line;
    }
    public String toBracketString(){
        return this.bracketLine;
    }
}
