/*
 * Reads a whole text source, a local file or a URL, into one String, replacing each line ending
 * with the platform's line.separator and adding one after the last line as well. Every method
 * opens its source twice, reading it line by line each time, and builds the result in a
 * StringBuffer whose starting capacity is 200 characters per counted line. Checked exceptions are
 * swallowed, so a source that cannot be opened or decoded yields the empty string rather than an
 * error. The class extends TextArea, but all its methods are static and use no TextArea state.
 */
package fenrolio.io;

import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class TextFileToStringConverter extends TextArea{
    
    // first pass counts the lines, second pass reads exactly that many
    public static String convertToString(String string){
        // Stays empty unless the second pass completes, so a missing file returns "".
        String ts = "";
        String str = System.getProperty("line.separator");
        // Starts at 1 and is zeroed only once the file opens; if opening fails the count stays 1,
        // but the second open fails the same way, so the result is still "".
        int lines = 1;
        try{
            try{
                // FileReader decodes with the platform default charset.
                FileReader fileReader = new FileReader(string);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                lines = 0;
                // readLine treats \n, \r or \r\n as a line end and still returns a last line that
                // has none, so the content "a\r\nb" counts as 2 lines.
                while(bufferedReader.readLine() != null){ 
                    lines++ ;
                }
                fileReader.close();
                fileReader = null;
                bufferedReader.close();
                bufferedReader = null;
            }catch(FileNotFoundException e){
            }
        }catch(IOException e){
        }
        try{
            try{
                FileReader fileReader = new FileReader(string);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                // The 200 characters per line only set the starting capacity, and the buffer grows
                // if lines are longer; an empty file gives 0 lines, capacity 0 and a result of "".
                StringBuffer buffer = new StringBuffer(200 * lines);
                for(int i=0; i<lines; i++){
                    // readLine drops each line end and str replaces it, so "a\r\nb" becomes "a",
                    // separator, "b", separator.
                    buffer.append(bufferedReader.readLine());
                    buffer.append(str);
                }
                ts += new String(buffer);
                bufferedReader.close();
                bufferedReader = null;                
            }catch(FileNotFoundException e){
            }
        }catch(IOException e){
        }
        return ts;
    }

    /**
     * Decodes both passes with the charset named by the second argument; an unsupported name
     * throws UnsupportedEncodingException, which the outer catch swallows, so the result is "".
     */
    public static String convertToString(String string1, String string2){
        String ts = "";
        String str = System.getProperty("line.separator");
        int lines = 1;
        try{
            try{
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(string1), string2);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                lines = 0;
                while(bufferedReader.readLine() != null){ 
                    lines++ ;
                }
                bufferedReader.close();
            }catch(FileNotFoundException e){
            }
        }catch(IOException e){
        }
        try{
            try{
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(string1), string2);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuffer buffer = new StringBuffer(200 * lines);
                for(int i=0; i<lines; i++){
                    buffer.append(bufferedReader.readLine());
                    buffer.append(str);
                }
                ts += new String(buffer);
                bufferedReader.close();
                bufferedReader = null;                
            }catch(FileNotFoundException e){
            }
        }catch(IOException e){
        }
        return ts;
    }

    /**
     * Opens a new connection for each pass, so the resource is fetched twice and decoded with the
     * platform default charset.
     */
    public static String convertToString(URL url){
        String ts = "";
        String str = System.getProperty("line.separator");
        int lines = 1;
        try{
            try{
                InputStream inputStream = url.openConnection().getInputStream();        
                BufferedReader bufferedReader = 
                    new BufferedReader(new InputStreamReader(inputStream));
                lines = 0;
                while(bufferedReader.readLine() != null){ 
                    lines++ ;
                }
                bufferedReader.close();
            }catch(FileNotFoundException e){
            }
        }catch(IOException e){
        }
        try{
            try{
                InputStream inputStream = url.openConnection().getInputStream();        
                BufferedReader bufferedReader = 
                    new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer buffer = new StringBuffer(200 * lines);
                for(int i=0; i<lines; i++){
                    buffer.append(bufferedReader.readLine());
                    buffer.append(str);
                }
                ts += new String(buffer);
                bufferedReader.close();
                bufferedReader = null;                
            }catch(FileNotFoundException e){
            }
        }catch(IOException e){
        }
        return ts;
    }

    /**
     * Like the other URL version, but decodes both passes with the named charset.
     */
    public static String convertToString(URL url, String string){
        String ts = "";
        String str = System.getProperty("line.separator");
        int lines = 1;
        try{
            try{
                BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(url.openConnection().getInputStream(), string));
                lines = 0;
                while(bufferedReader.readLine() != null){ 
                    lines++ ;
                }
                bufferedReader.close();
            }catch(FileNotFoundException e){
            }
        }catch(IOException e){
        }
        try{
            try{
                BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(url.openConnection().getInputStream(), string));
                StringBuffer buffer = new StringBuffer(200 * lines);
                for(int i=0; i<lines; i++){
                    buffer.append(bufferedReader.readLine());
                    buffer.append(str);
                }
                ts += new String(buffer);
                bufferedReader.close();
                bufferedReader = null;                
            }catch(FileNotFoundException e){
            }
        }catch(IOException e){
        }
        return ts;
    }
}
