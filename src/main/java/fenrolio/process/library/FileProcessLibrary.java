/*
 * Builds the source of the script-level File library as one string. Each public function is a
 * one-line wrapper that forwards its arguments to a matching SYSTEM_PROCESS_DRIVER_FILE_ call,
 * covering directory checks and creation, file creation, removal, renaming and copying, listing,
 * names, paths and well-known directories. The definitions are concatenated one after another,
 * with no separators between them.
 */
package fenrolio.process.library;

public class FileProcessLibrary extends ProcessLibrary{

	/**
	 * Each wrapper either is void or returns the driver call's result unchanged.
	 * getFileRelativePath and getFilePath each come in one-argument and two-argument forms, and
	 * getFilePath forwards to the driver's getFileAbsolutePath.
	 */
	public FileProcessLibrary(){
		// name and library are fields inherited from ProcessLibrary.
		name = "File";

		// The library text is reset to empty here, so every definition below is appended to an
		// empty string.
		library = "";

		// 公開メンバ
		// ディレクトリのチェック
		library = library + "bool isDirectory( string pathOrName ){"
		+ "  return SYSTEM_PROCESS_DRIVER_FILE_isDirectory( pathOrName );"
		+ "}";

		// ディレクトリの作成
		library = library + "void makeDirectory( string pathOrName ){"
		+ "  SYSTEM_PROCESS_DRIVER_FILE_makeDirectory( pathOrName );"
		+ "}";

		// ファイルの作成
		library = library + "void makeFile( string pathOrName ){"
		+ "  SYSTEM_PROCESS_DRIVER_FILE_makeFile( pathOrName );"
		+ "}";

		// ファイルの削除
		library = library + "void removeFile( string pathOrName ){"
		+ "  SYSTEM_PROCESS_DRIVER_FILE_removeFile( pathOrName );"
		+ "}";

		// ファイルの名前変更
		library = library + "void renameFile( string pathOrName, string newName ){"
		+ "  SYSTEM_PROCESS_DRIVER_FILE_renameFile( pathOrName, newName );"
		+ "}";

		// ファイルのコピー
		library = library + "void copyFile( string inputPath, string outputPath ){"
		+ "  SYSTEM_PROCESS_DRIVER_FILE_copyFile( inputPath, outputPath );"
		+ "}";

		// ファイル一覧を取得
		library = library + "string[]  getFileList( string pathOrName ){"
		+ "  return SYSTEM_PROCESS_DRIVER_FILE_getFileList( pathOrName );"
		+ "}";

		// ファイル名を取得
		library = library + "string getFileName( string pathOrName ){"
		+ "  return SYSTEM_PROCESS_DRIVER_FILE_getFileName( pathOrName );"
		+ "}";

		// 相対パスの取得
		library = library + "string getFileRelativePath( string pathOrName ){"
		+ "  return SYSTEM_PROCESS_DRIVER_FILE_getFileRelativePath( pathOrName );"
		+ "}";

		// 相対パスの取得
		library = library + "string getFileRelativePath( string pathOrName, string directory ){"
		+ "  return SYSTEM_PROCESS_DRIVER_FILE_getFileRelativePath( pathOrName, directory );"
		+ "}";

		// 絶対パスの取得
		library = library + "string getFilePath( string pathOrName ){"
		+ "  return SYSTEM_PROCESS_DRIVER_FILE_getFileAbsolutePath( pathOrName );"
		+ "}";

		// 絶対パスの取得
		library = library + "string getFilePath( string pathOrName, string directory ){"
		+ "  return SYSTEM_PROCESS_DRIVER_FILE_getFileAbsolutePath( pathOrName, directory );"
		+ "}";

		// 親ディレクトリを取得
		library = library + "string getParentDirectory( string pathOrName ){"
		+ "  return SYSTEM_PROCESS_DRIVER_FILE_getParentDirectory( pathOrName );"
		+ "}";

		// カレント・ディレクトリを取得
		library = library + "string getCurrentDirectory(){"
		+ "  return SYSTEM_PROCESS_DRIVER_FILE_getCurrentDirectory();"
		+ "}";

		// メイン・ディレクトリを取得
		library = library + "string getMainDirectory(){"
		+ "  return SYSTEM_PROCESS_DRIVER_FILE_getMainDirectory();"
		+ "}";

		// ホーム・ディレクトリを取得
		library = library + "string getHomeDirectory(){"
		+ "  return SYSTEM_PROCESS_DRIVER_FILE_getHomeDirectory();"
		+ "}";

		// ルート・ディレクトリ一覧を取得
		library = library + "string[] getRootDirectory(){"
		+ "  return SYSTEM_PROCESS_DRIVER_FILE_getRootDirectory();"
		+ "}";

	}

}
