/*
 * Commands reach process only when isProcessable finds the prefix followed by a listed name.
 * process strips the prefix, turns the first argument into a File and runs the checks in sequence,
 * at most one of which matches the command. Every reply is a string array, such as a boolean as
 * text, a path or a sorted name list. Changes to the disk go through request first, and reading
 * calls ask read permission directly.
 */
package fenrolio.process.driver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import fenrolio.process.ProcessEngine;
import fenrolio.process.connection.GeneralProcessConnectionInterface;

/**
 * Serves the SYSTEM_PROCESS_DRIVER_FILE_* calls of the File library: directories, files and paths.
 * A relative path is taken from the main program's directory (ProcessEngine.getResourceFile); a
 * call that the engine's security refuses ends the engine and replies "false".
 */
public class FileProcessDriver implements GeneralProcessConnectionInterface{
	/**
	 * Must be set before process is called with arguments; it supplies the resource files, the
	 * security, the main directory and exit.
	 */
	public ProcessEngine engine;

	static String PREFIX = "SYSTEM_PROCESS_DRIVER_FILE_";
	/**
	 * START and END pass isProcessable but match no branch in process, so they are answered
	 * "false".
	 */
	static String[] NAMES = {
			"START", "isDirectory", "makeDirectory", "makeFile", "removeFile", "renameFile", "copyFile",
			"getFileList", "getFileName", "getFileRelativePath", "getFileAbsolutePath", "getParentDirectory",
			"getCurrentDirectory", "getMainDirectory", "getHomeDirectory", "getRootDirectory", "END"
	};

	public void init(){
	}
	public void dispose(){
		disposeResource();
	}
	public void format(){
	}
	public boolean isProcessable( String name ){
		return name.startsWith( PREFIX ) && Arrays.asList( NAMES ).contains( name.substring( PREFIX.length() ) );
	}
	public String[] process( String name, String[] arg ){
		// Returned unchanged when a request is refused, a caught IOException occurs, or no branch
		// matches.
		String[] reply = {"false"};
		String command = name.substring( PREFIX.length() );
		// With no arguments file is null, so only the current, main, home and root directory
		// queries can be served.
		File file = (arg.length == 0) ? null : engine.getResourceFile( arg[0] );

		if( command.equals( "isDirectory" ) ){
			reply = new String[]{"" + file.isDirectory()};
		}
		if( command.equals( "makeDirectory" ) ){
			if( !request( file, false ) ){
				return reply;
			}
			reply = new String[]{"" + file.mkdirs()};
		}
		if( command.equals( "makeFile" ) ){
			if( !request( file, false ) ){
				return reply;
			}
			try{
				reply = new String[]{"" + file.createNewFile()};
			}catch( IOException e ){
			}
		}
		if( command.equals( "removeFile" ) ){
			if( !request( file, true ) ){
				return reply;
			}
			reply = new String[]{"" + file.delete()};
		}
		if( command.equals( "renameFile" ) ){
			// The new name is taken in the directory of the file, unless it is an absolute path.
			File target = new File( arg[1] );
			if( !target.isAbsolute() ){
				target = new File( file.getAbsoluteFile().getParentFile(), arg[1] );
			}
			// The source is moved away, so it needs overwrite permission too; the target needs it
			// only if it already exists.
			if( !request( file, true ) || !request( target, target.exists() ) ){
				return reply;
			}
			reply = new String[]{"" + file.renameTo( target )};
		}
		if( command.equals( "copyFile" ) ){
			File target = engine.getResourceFile( arg[1] );
			// Copying only reads the source, so it asks read permission rather than write.
			if( !engine.getSecurity().request_READ_FILE( file.getPath() ) ){
				engine.exit();
				return reply;
			}
			if( !request( target, target.exists() ) ){
				return reply;
			}
			try{
				Files.copy( file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING );
				reply = new String[]{"true"};
			}catch( IOException e ){
			}
		}
		if( command.equals( "getFileList" ) ){
			if( !engine.getSecurity().request_READ_FILE( file.getPath() ) ){
				engine.exit();
				return reply;
			}
			String[] list = file.list();
			if( list != null ){
				// File.list gives null when the path is not a readable directory, and the reply
				// then stays "false".
				Arrays.sort( list );
				reply = list;
			}
		}
		if( command.equals( "getFileName" ) ){
			reply = new String[]{file.getName()};
		}
		if( command.equals( "getFileRelativePath" ) ){
			// For example, file /m/data/a.txt taken against directory /m gives "data/a.txt".
			File directory = (arg.length < 2) ? engine.getMainProgramDirectory() : engine.getResourceFile( arg[1] );
			reply = new String[]{absolute( directory ).toPath().relativize( absolute( file ).toPath() ).toString()};
		}
		if( command.equals( "getFileAbsolutePath" ) ){
			// A relative first argument is resolved against the directory named by the second
			// argument instead of the main directory.
			if( 2 <= arg.length && !new File( arg[0] ).isAbsolute() ){
				file = new File( engine.getResourceFile( arg[1] ), arg[0] );
			}
			reply = new String[]{absolute( file ).getPath()};
		}
		if( command.equals( "getParentDirectory" ) ){
			reply = new String[]{absolute( file ).getParent()};
		}
		if( command.equals( "getCurrentDirectory" ) ){
			reply = new String[]{absolute( new File( "" ) ).getPath()};
		}
		if( command.equals( "getMainDirectory" ) ){
			reply = new String[]{absolute( engine.getMainProgramDirectory() ).getPath()};
		}
		if( command.equals( "getHomeDirectory" ) ){
			reply = new String[]{System.getProperty( "user.home" )};
		}
		if( command.equals( "getRootDirectory" ) ){
			File[] roots = File.listRoots();
			reply = new String[roots.length];
			for( int i = 0; i < roots.length; i++ ){
				reply[i] = roots[i].getPath();
			}
		}
		return reply;
	}

	/**
	 * Asks for write permission on the file, and for overwrite permission as well when the call
	 * replaces or removes what is there; a refusal ends the engine.
	 */
	boolean request( File file, boolean overwrite ){
		// Overwrite permission is asked only when write permission has already been granted.
		if( !engine.getSecurity().request_WRITE_FILE( file.getPath() )
				|| (overwrite && !engine.getSecurity().request_OVERWRITE_FILE( file.getPath() )) ){
			engine.exit();
			return false;
		}
		return true;
	}

	/**
	 * The absolute form with "." and ".." taken out.
	 */
	File absolute( File file ){
		// For example, /m/./x/../a.txt becomes /m/a.txt.
		return file.getAbsoluteFile().toPath().normalize().toFile();
	}
}
