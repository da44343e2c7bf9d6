/*
 * Finds the character encoding a source file declares in an encode tag on its opening text. The
 * source is decoded with UTF-8, UTF-16, UTF-32, Shift_JIS and EUC-JP in that order, and the first
 * decoding whose text starts with a known tag prefix is used to reread the file as tokens. The
 * encoding name is taken from those tokens, and "AUTO" is returned when no decoding shows a tag or
 * no name token is found. The URL and File overloads follow the same steps.
 */
package fenrolio.process.decode;

import java.io.File;
import java.net.URL;

import fenrolio.io.TSVVertexReader;

public class ProcessCodeEncodeDetector{
	public ProcessCodeEncodeDetector(){
	}
	public String getEncode(File jcFile){
		String encodeTag=this.loadEncodeTag(jcFile);
		// Strips semicolons from the result of loadEncodeTag, which is "AUTO" when no tag was
		// found.
		encodeTag=encodeTag.replaceAll(";","");
		return encodeTag;
	}
	public String getEncode(URL jcURL){
		String encodeTag=this.loadEncodeTag(jcURL);
		encodeTag=encodeTag.replaceAll(";","");
		return encodeTag;
	}
	/**
	 * Only the very start of the text is checked, so a tag that is not at the beginning of the
	 * file is not detected.
	 */
	public boolean detectEncodeTag(String line){
		String[] tagSet={"//encode", "//ENCODE", 
			"// encode", "// ENCODE",
			"//\tencode", "//\tENCODE",
			"encode",
			"#encode", "//encode",
			"coding",
			"#coding", "//coding",
			"encoding",
			"#encoding", "//encoding"};
		boolean hasEncodeTag=false;
		for(int i=0;i<tagSet.length;i++){
			if(line.startsWith(tagSet[i]) ){
				hasEncodeTag=true;
				break;
			}
		}
		if(hasEncodeTag){
			return true;
		}else{
			return false;
		}
	}
	public String loadEncodeTag(URL jcURL){
		String[] jcFileEncode={"UTF-8","UTF-16","UTF-32","Shift_JIS","EUC-JP"};
		String sourceCode="";
		TSVVertexReader aJcReader;

		boolean hasEncodeTag=false;
		int indexi=-1;
		// Each attempt opens, loads and closes a fresh reader; indexi remembers which decoding
		// first showed a tag.
		for(int i=0;i<jcFileEncode.length;i++){
			aJcReader=new TSVVertexReader();
			aJcReader.open(jcURL,jcFileEncode[i]);
			sourceCode=aJcReader.load();
			aJcReader.close();
			if(this.detectEncodeTag(sourceCode) ){
				hasEncodeTag=true;
				indexi=i;
				break;
			}
		}

		String rejcFileEncode="AUTO";
		if(hasEncodeTag){
			aJcReader=new TSVVertexReader();
			aJcReader.open(jcURL,jcFileEncode[indexi]);
			String[] lineBuffered=aJcReader.readString();
			aJcReader.close();
			aJcReader=null;
			// If the first token is "encode", "//encode" or "//ENCODE", the second token is the
			// name. If the second token is "encode" or "ENCODE", the third token wins. A file
			// detected through a "#coding" prefix matches neither rule, so its result stays
			// "AUTO".
			if(2 <= lineBuffered.length ){
				if( lineBuffered[0].equals("encode")  || lineBuffered[0].equals("//encode") || lineBuffered[0].equals("//ENCODE") ){
					rejcFileEncode=lineBuffered[1];
				}
			}
			if(3 <= lineBuffered.length ){
				if( lineBuffered[1].equals("encode")  || lineBuffered[1].equals("ENCODE") ){
					rejcFileEncode=lineBuffered[2];
				}
			}

			// Removes semicolons and any carriage returns or line feeds left on the token, so
			// "Shift_JIS;" followed by a line break becomes "Shift_JIS".
			rejcFileEncode=rejcFileEncode.replaceAll(";","");
			rejcFileEncode=rejcFileEncode.replaceAll("\\r\\n","");
			rejcFileEncode=rejcFileEncode.replaceAll("\\n\\r","");
			rejcFileEncode=rejcFileEncode.replaceAll("\\r","");
			rejcFileEncode=rejcFileEncode.replaceAll("\\n","");

			rejcFileEncode=rejcFileEncode.replaceAll("\r\n","");
			rejcFileEncode=rejcFileEncode.replaceAll("\n\r","");
			rejcFileEncode=rejcFileEncode.replaceAll("\r","");
			rejcFileEncode=rejcFileEncode.replaceAll("\n","");
			// The short name "EUC" is mapped to the charset name "EUC-JP"; other names are
			// returned as written.
			if(rejcFileEncode.equals("EUC") ){
				rejcFileEncode="EUC-JP";
			}
		}

		return rejcFileEncode;
	}
	/**
	 * Same steps as the URL overload, with the file opened directly.
	 */
	public String loadEncodeTag(File jcFile){
		String[] jcFileEncode={"UTF-8","UTF-16","UTF-32","Shift_JIS","EUC-JP"};
		String sourceCode="";
		TSVVertexReader aJcReader;

		boolean hasEncodeTag=false;
		int indexi=-1;
		for(int i=0;i<jcFileEncode.length;i++){
			aJcReader=new TSVVertexReader();
			aJcReader.open(jcFile,jcFileEncode[i]);
			sourceCode=aJcReader.load();
			aJcReader.close();
			if(this.detectEncodeTag(sourceCode) ){
				hasEncodeTag=true;
				indexi=i;
				break;
			}
		}

		String rejcFileEncode="AUTO";
		if(hasEncodeTag){
			aJcReader=new TSVVertexReader();
			aJcReader.open(jcFile,jcFileEncode[indexi]);
			String[] lineBuffered=aJcReader.readString();
			aJcReader.close();
			aJcReader=null;
			if(2 <= lineBuffered.length ){
				if( lineBuffered[0].equals("encode")  || lineBuffered[0].equals("//encode") || lineBuffered[0].equals("//ENCODE") ){
					rejcFileEncode=lineBuffered[1];
				}
			}
			if(3 <= lineBuffered.length ){
				if( lineBuffered[1].equals("encode")  || lineBuffered[1].equals("ENCODE") ){
					rejcFileEncode=lineBuffered[2];
				}
			}

			rejcFileEncode=rejcFileEncode.replaceAll(";","");
			rejcFileEncode=rejcFileEncode.replaceAll("\\r\\n","");
			rejcFileEncode=rejcFileEncode.replaceAll("\\n\\r","");
			rejcFileEncode=rejcFileEncode.replaceAll("\\r","");
			rejcFileEncode=rejcFileEncode.replaceAll("\\n","");

			rejcFileEncode=rejcFileEncode.replaceAll("\r\n","");
			rejcFileEncode=rejcFileEncode.replaceAll("\n\r","");
			rejcFileEncode=rejcFileEncode.replaceAll("\r","");
			rejcFileEncode=rejcFileEncode.replaceAll("\n","");
			if(rejcFileEncode.equals("EUC") ){
				rejcFileEncode="EUC-JP";
			}
		}

		return rejcFileEncode;
	}
}
