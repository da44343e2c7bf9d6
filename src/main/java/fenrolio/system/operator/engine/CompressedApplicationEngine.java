/*
 * Runs an application packaged as a jar. loadClass opens the jar's manifest, loads the class named
 * by its Main-Class attribute through a DirectClassLoader rooted at the jar itself, and stores it
 * in coreClass. requestArgs collects arguments from a dialog. execute then invokes that class's
 * static OPERATINGCALL_MAIN(String[]) or main(String[]), switching to execute_savemode when a
 * kernel is set, so that exit permission on the kernel's security manager is opened only around
 * the call. execute reads coreClass, so it depends on a prior successful loadClass.
 */
package fenrolio.system.operator.engine;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.JOptionPane;

import fenrolio.system.PinsetOperatorKernel;

public class CompressedApplicationEngine {
        
        /**
         * Main class of the last loaded jar; null after any failed loadClass, since loadClass
         * clears it first.
         */
        public Class coreClass;
        /**
         * When non-null, execute routes every call through execute_savemode, which uses this
         * kernel's security manager.
         */
        public PinsetOperatorKernel kernel;
        
        public CompressedApplicationEngine(){
        }
        
        /**
         * Passing a kernel here makes every later execute call run in save mode.
         */
        public CompressedApplicationEngine(PinsetOperatorKernel kernel){
                this.kernel = kernel;
        }
        
        public void setKernel(PinsetOperatorKernel kernel){
                this.kernel = kernel;
        }
        
        public String[] requestArgs(){
                String core_args = JOptionPane.showInputDialog( null ,
                                                                "引数/arguments:" ,
                                                                "" );
                
                String[] args;
                
                // A cancelled dialog yields null here and is treated as no arguments.
                if( core_args == null || core_args.equals( "" ) || core_args.equals( " " ) ){
                        args = new String[ 0 ];
                }
                else{
                        // split keeps leading and inner empty strings but drops trailing ones, so
                        // " a" yields {"", "a"} and "a b " yields {"a", "b"}.
                        args = core_args.split( " " );
                }
                
                return args;
        }
        
        public void execute( String[] args ){
                
                // The return keeps the plain path below from running a second time after save mode
                // has run.
                if( kernel != null ){
                        // セーブモードでの実行が必要
                        execute_savemode( args );
                        return;
                }
                
                try{
                        Method main = null;
                        
                        try{
                                // getMethod finds only public methods, inherited ones included;
                                // main is looked up only when OPERATINGCALL_MAIN is absent.
                                main = coreClass.getMethod( "OPERATINGCALL_MAIN" , new Class[] { String[].class } );
                        }catch( NoSuchMethodException nsme ){
                                try{
                                        main = coreClass.getMethod( "main" , new Class[] { String[].class } );
                                }catch( NoSuchMethodException nme ){
                                        JOptionPane.showMessageDialog( null , "メソッドコールエラー/NoSuchMethodException > main(String[])" , "!" , JOptionPane.INFORMATION_MESSAGE );
                                }
                        }
                        
                        if( main != null ){
                                try{
                                        
                                        try{
                                                // The receiver is null, so the target must be
                                                // static; the Object[] wrapper passes the whole
                                                // String[] as one parameter rather than spreading it
                                                // as varargs.
                                                main.invoke( null , new Object[] { args } );
                                        }catch( InvocationTargetException ite ){
                                                // Exceptions from inside the application are shown
                                                // in a dialog instead of propagating to the caller.
                                                JOptionPane.showMessageDialog( null , "メソッド内部エラー/InvocationTargetException > OPERATINGCALL_MAIN(String[])" , "!" , JOptionPane.INFORMATION_MESSAGE );
                                        }
                                }
                                catch( IllegalArgumentException ia ){
                                        JOptionPane.showMessageDialog( null , "引数エラー/IllegalArgumentException > OPERATINGCALL_MAIN(String[])" , "!" , JOptionPane.INFORMATION_MESSAGE );
                                }
                        }
                }
                catch( IllegalAccessException iae ){
                }
        }
        
	/**
	 * Same method choice as execute; exit permission is opened just before invoke and closed again
	 * in finally, however the call ends.
	 */
	public void execute_savemode( String[] args ){
		
		try{
                        Method main = null;
                        
                        try{
                                main = coreClass.getMethod( "OPERATINGCALL_MAIN" , new Class[] { String[].class } );
                        }catch( NoSuchMethodException nsme ){
                                try{
                                        main = coreClass.getMethod( "main" , new Class[] { String[].class } );
                                }catch( NoSuchMethodException nme ){
                                        JOptionPane.showMessageDialog( null , "メソッドコールエラー/NoSuchMethodException > main(String[])" , "!" , JOptionPane.INFORMATION_MESSAGE );
                                }
                        }
                        
                        if( main != null ){
                                try{
                                        
                                        try{
                                                // exitメソッドのI/O許諾
                                                
                                                kernel.pinsetOperatorSecurityManager.setExitPermission( true );
                                                
                                                // On an exception from invoke the reset to false
                                                // below is skipped; the finally clause resets it.
                                                main.invoke( null , new Object[] { args } );
                                                
                                                // exitメソッドのI/O拒否
                                                kernel.pinsetOperatorSecurityManager.setExitPermission( false );
                                        }catch( InvocationTargetException ite ){
                                                JOptionPane.showMessageDialog( null , "メソッド内部エラー/InvocationTargetException > OPERATINGCALL_MAIN(String[])" , "!" , JOptionPane.INFORMATION_MESSAGE );
                                        }
                                }
                                catch( IllegalArgumentException ia ){
                                        JOptionPane.showMessageDialog( null , "引数エラー/IllegalArgumentException > OPERATINGCALL_MAIN(String[])" , "!" , JOptionPane.INFORMATION_MESSAGE );
                                }
                                finally{
                                        // exitメソッドのI/O拒否
                                        kernel.pinsetOperatorSecurityManager.setExitPermission( false );
                                }
                        }
                }
                catch( IllegalAccessException iae ){
                }
        }
        
        /**
         * Returns the manifest's main class, or null when the path does not exist, the jar cannot
         * be opened, the manifest or its Main-Class entry is missing, or that class cannot be
         * found.
         */
        public Class loadClass( String filedata ) throws MalformedURLException{
                
                try{
                        // Clearing first makes every failure path leave coreClass null.
                        coreClass = null;
                        String STAT_UNKNOWN = "UNKNOWN";
                        
                        File   file_data     = new File( filedata );
                        String file_parent_s = STAT_UNKNOWN;
                        File   file_parent   = file_data.getParentFile();
                        String fileName      = file_data.getName();
                        
                        // A missing file skips to the return below with the null just stored.
                        if( file_data.exists() ){
                                
                                try{
                                        // On failure the raw path is kept.
                                        file_parent_s = file_data.getCanonicalPath();
                                        file_data     = new File( file_parent_s        );
                                }catch( IOException ioe ){
                                }
                                
                                // File.toURL adds a trailing slash only for directories, so a jar
                                // file gets a URL without one and URLClassLoader reads it as a jar
                                // archive.
                                URL url = file_data.toURL();
                                
                                
                                
                                DirectClassLoader loader = new DirectClassLoader( new URL[] { url } );
                                
                                // マニフェストの Main-Class を起動クラスとする
                                JarFile jar_file = new JarFile( file_data );
                                // getManifest returns null for a jar without a manifest; no class
                                // is loaded then and null is returned.
                                Manifest manifest = jar_file.getManifest();
                                if( manifest == null ){
                                        return null;
                                }
                                Attributes attributes = manifest.getMainAttributes();
                                
                                // Main-Class is a binary name such as "pkg.App", so it goes to the
                                // loader as is, with no ".class" stripping and no directory walk.
                                String main_classname = attributes.getValue( Attributes.Name.MAIN_CLASS );
                                if( main_classname == null ){
                                        return null;
                                }
                                
                                try{
                                        coreClass = loader.loadClass( main_classname );
                                }
                                catch( ClassNotFoundException cnfe ){
                                        // No retry is made; coreClass stays null.
                                        return null;
                                }
                        }
                        
                        return coreClass;
                }
                catch( java.io.IOException ioe ){
                        // Opening or reading the jar failed, for example a file that is not a zip
                        // archive; the caller sees only the null result.
                        return null;
                }
        }
        
}
