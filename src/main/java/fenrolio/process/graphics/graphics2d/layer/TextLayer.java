package fenrolio.process.graphics.graphics2d.layer;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class TextLayer extends Graphics2DProcessLayer {
	
	FontMetrics fontMetrics;
	
	public void paint(Graphics2D g) {
		
		g.setColor(color);
		g.setFont(font);
		
		// lineReturn wraps the text within width and moves down lineHeight per line. Otherwise the
		// text is drawn as one line at (x, y).
		if(lineReturn) {
			
			/* draw string with line return */
			
			drawString(g, text, x, y, width, height);
			
		}else {
			
			/* draw string without line return */
			
			drawString(g, text, x, y);
			
		}
		
	}

	public void drawString(Graphics g, String text, int x, int y, int lineWidth, int lineHeight){
		
	    // call setColor and setFont method of defined Graphics
	    g.setColor(color);
	    g.setFont(font);
	    // getLines measures with these metrics, so it must run after this assignment.
	    fontMetrics = g.getFontMetrics();


		/* separate to array with line return */
	    
	    String[] array1 = text.split(System.getProperty("line.separator"));
	    String[][] stringArray = new String[array1.length][];
	    
	    for(int i=0;i<stringArray.length;i++){
	      
	    	stringArray[i] = getLines(array1[i], lineWidth);//line formatting
	      
	    }
	    
	    
	    /* draw string line by line */
	    
	    int y_ = y;//y coordinate
		
	    for(int i=0;i<stringArray.length;i++){

	    	for(int j=0;j<stringArray[i].length;j++){

	    		drawString(g, stringArray[i][j], x, y_);

	    		//update y coordinate
	    		y_ += lineHeight;

	    	}

	    }
		
	  }
	  
	public void drawString(Graphics g, String str, int x, int y){
		    
		    g.setFont(font);
		    g.drawString(str, x, y);
		  }
	
	/**
	 * Counts the lines first, then records where each break falls. With 10 px characters and width
	 * 25, the first break is recorded at index 2, when the running width reaches 30.
	 */
	private String[] getLines(String text, int width) {
		    
		    // get string array
		    char[] charArray = text.toCharArray();
		    
		    // get total length of string
		    @SuppressWarnings("unused")
			int totalWidth = fontMetrics.stringWidth(text);
		    
		    //-----get number of lines-----//
		    int line = 1;//number of lines
		    
		    // initialize sum of stringWidth of string
		    int sumWidth = 0;
		    for(int i=0;i<=text.length();i++){
		    	
		    	// separate to two lines if sum of width is larger than width
		    	if(width < sumWidth){
		    		    
		    		line += 1;//add extra line
		    		// The new line starts with the carried character i-1; character i is added below.
		    		sumWidth = 0 + fontMetrics.charWidth(charArray[i-1]);
		    		    
		    	}
		      
		    	//increase sum of width
		    	if(i<text.length())sumWidth += fontMetrics.charWidth(charArray[i]);
		      
		    }
		    
		    //-----separate to lines-----//
		    
		    // array of line break indices
		    int[] iArray = new int[line];
		    int j = 0;
		    
		    sumWidth = 0;
		    for(int i=0;i<=text.length();i++){
		    
		    	// separate to two lines if sum of width is larger than width
		    	if(width < sumWidth){
		    	  iArray[j]=i-1;
		          j++;
		          sumWidth = 0 + fontMetrics.charWidth(charArray[i-1]);
		    	}
		      
		    	//increase sum of width
		    	if(i<text.length())sumWidth += fontMetrics.charWidth(charArray[i]);
		      
		    }
		    
		    //-----array of strings-----//
		    String[] strArray = new String[line];
		    // With a single line, iArray[0] stays 0, so this is empty and is then overwritten
		    // below.
		    strArray[0] = text.substring(0, iArray[0]);
		    
		    for(int i=1;i<line-1;i++){
		    	strArray[i] = text.substring(iArray[i-1], iArray[i]);
		    }
		    
		    if(2<=iArray.length){
		    	strArray[line-1] = text.substring(iArray[line-2], text.length());
		    }else{
		    	// Single-line case: iArray[0] is 0, so the line is the whole text.
		    	strArray[line-1] = text.substring(iArray[0], text.length());
		    }

		    return strArray;
		    
	  	}
	
}
