/*
 * Holds one string and replaces several patterns in it at once by splitting, recursing into the
 * pieces and joining, so text put in by one replacement is never searched again by any pattern.
 */
package fenrolio.text;

public class StringReplacer {

//----------------------------------------------------------------
//フィールド
//----------------------------------------------------------------

	// 対象となる文字列
	private String TEXT;



//----------------------------------------------------------------
//メソッド
//----------------------------------------------------------------

	/**
	 * 親ファイルより文字列を受け取り構築
	 */
	public StringReplacer ( final String file ) {

		this.TEXT = file;

	}

	/**
	 * リソースの破棄
	 */
	public void dispose () {

		this.disposeResource();

	}
	
	/**
	 * リソースの破棄
	 */
	public void disposeResource () {

		this.TEXT = null;

	}



//----------------------------------------------------------------
//インターフェイス
//----------------------------------------------------------------

	/**
	 * セッターとして動作する
	 * 《外部に対して公開する》
	 *
	 * @param 置き換える対象となる文字列
	 */
	public void setString ( final String str ) {

		this.TEXT = str;

	}

	/**
	 * ゲッターとして動作する
	 * 《外部に対して公開する》
	 *
	 * @return 置き換える対象となる文字列
	 */
	public String getString () {

		return this.TEXT;

	}

	/**
	 * 親ファイルにある各検索文字列に対して一対一で、文字列を置換する
	 * 《外部に対して公開する》
	 *
	 * @param 検索文字列の配列
	 * @param 検索文字列と置換文字列の等しい配列
	 */
	public String replace ( String str[], String cat[] ) {

		// The start index comes from cat, so str needs at least as many entries; pairs are applied
		// from the last to the first.
		int index = cat.length - 1;

		return this.replace_INTERNAL ( this.TEXT, str, cat, index );

	}

	/**
	 * 文字列に含まれる、特定の文字列を別の文字列に置換する
	 *
	 * @param 対象となる文字列
	 * @param 検索文字列の配列
	 * @param 検索文字列と置換文字列の等しい配列
	 * @param 再帰用インデックス
	 */
	public String replace_INTERNAL ( String target, String str[], String cat[], int index ) {

		// Each str entry is a regular expression for String.split; limit -1 keeps trailing empty
		// pieces, so a match at the very end still gets its replacement.
		String line[] = target.split ( str[index], -1 );

		if ( 0 == line.length ) {

			return target;

		}

		// 再帰呼び出し
		if ( 0 < index ) {

			for ( int i = 0; i < line.length; i++ ) {

				// Only the pieces between matches go to the earlier patterns, never the joining
				// text.
				line[i] = this.replace_INTERNAL ( line[i], str, cat, index - 1 );

			}

		}

		// 事後
		String con = "";

		for ( int i = 0; i < line.length - 1; i++ ) {

			// With TEXT "a-b", str {"a", "-"} and cat {"x", "+"}: splitting on "-" gives "a" and
			// "b", the recursion turns "a" into "x", and the join gives "x+b".
			con += line[i] + cat[index];

		}

		con += line[line.length - 1];

		return con;

	}

}
