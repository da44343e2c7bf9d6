package fenrolio.text;

/**
 * Wraps one StringBuffer. Every method except open and close needs open to be called first: before
 * open or after close the buffer is null, and calls throw NullPointerException.
 */
public class BufferedStringOperator {

//----------------------------------------------------------------
//フィールド
//----------------------------------------------------------------

	//StringBuffer
	StringBuffer buffer;



//----------------------------------------------------------------
//メソッド
//----------------------------------------------------------------

	/**
	 * バッファに指定された文字列をセットする
	 *
	 * @param 文字列
	 */
	public void open ( final String text ) {

		// Any earlier buffer is dropped, so open always starts again from text.
		this.close();

		this.buffer = new StringBuffer ( text );

	}

	/**
	 * バッファを破棄する
	 */
	public void close () {

		if ( this.buffer != null ) {

			this.buffer = null;

		}

	}

	/**
	 * バッファを文字列として返す
	 *
	 * @return 文字列
	 */
	public String toString () {

		return this.buffer.toString();

	}
	
	/**
	 * バッファの文字列を指定した区切りで分割して返す
	 *
	 * @param 区切り（正規表現）
	 * @return 分割された文字列の配列
	 */
	public String[] split ( final String spliter ) {

		// spliter is a regular expression, and String.split drops trailing empty strings.
		return this.buffer.toString().split ( spliter );

	}

	/**
	 * 第一引数で指定した文字列がBufferString内で最初に登場する位置を調べる
	 *
	 * @param 検索したい文字列
	 * @return 位置
	 */
	public int indexOf ( final String str ) {

		return this.buffer.indexOf ( str );

	}

	/**
	 * 第一引数で指定した文字列が、BufferString内で第二引数で指定した位置以降で最初に登場する位置を調べる
	 *
	 * @param 検索したい文字列
	 * @param 開始位置
	 * @return 位置
	 */
	public int indexOf ( final String str, final int startIndex ) {

		return this.buffer.indexOf ( str, startIndex );

	}

	/**
	 * 第一引数で指定した文字列がBufferString内で最後に登場する位置を調べる
	 *
	 * @param 検索したい文字列
	 * @return 位置
	 */
	public int lastIndexOf ( final String str ) {

		return this.buffer.lastIndexOf ( str );

	}

	/**
	 * 第一引数で指定した文字列が、BufferString内で第二引数で指定した位置以前で最後に登場する位置を調べる
	 *
	 * @param 検索したい文字列
	 * @param 開始位置
	 * @return 位置
	 */
	public int lastIndexOf ( final String str, final int startIndex ) {

		return this.buffer.lastIndexOf ( str, startIndex );

	}

	/**
	 * 第一引数で指定した開始位置と、第二引数に指定した終了位置で指定した範囲の文字列を削除し、第三引数で指定した文字列で置き換える
	 *
	 * @param 開始位置
	 * @param 終了位置
	 * @param 挿入する文字列
	 */
	public void replace ( int start, int end, String str ) {

		this.buffer.replace ( start, end, str );

	}

	/**
	 * 第一引数で指定した位置以降の文字列を取得する
	 *
	 * @param 開始位置
	 * @return 文字列
	 */
	public String substring ( final int beginIndex ) {

		return this.buffer.substring( beginIndex );

	}

	/**
	 * 第一引数で指定した開始位置と、第二引数に指定した終了位置で指定した範囲の文字列を取得する
	 *
	 * @param 開始位置
	 * @param 終了位置
	 * @return 文字列
	 */
	public String substring ( final int beginIndex, final int endIndex ) {

		return this.buffer.substring ( beginIndex, endIndex);

	}

	/**
	 * 第一引数で指定した位置に、文字列を挿入する
	 *
	 * @param 挿入する位置
	 * @param 挿入する文字列
	 */
	public void insert ( int offset, String str ) {

		this.buffer.insert ( offset, str );

	}

	/**
	 * 第一引数で指定した開始位置と、第二引数に指定した終了位置で指定した範囲の文字列を削除する
	 * （空文字を挿入する）
	 *
	 * @param 開始位置
	 * @param 終了位置
	 */
	public void remove ( int start, int end ) {

		this.buffer.replace ( start, end, "" );

	}

	/**
	 * 第一引数で指定した位置にある文字を取得する
	 *
	 * @param 位置
	 * @return 文字
	 */
	public char charAt(int index) {

		return this.buffer.charAt ( index );

	}

	/**
	 * 格納されている文字列の長さを返す
	 *
	 * @return 長さ
	 */
	public int length () {

		return this.buffer.length();

	}

	/**
	 * 第一引数で指定した文字列で一旦格納している文字列を上書きする
	 *
	 * @param 新しく格納する文字列
	 */
	public void setString ( String str ) {

		this.buffer.delete ( 0, this.buffer.length() );
		this.buffer.append( str );

	}

	/**
	 * 文字列に含まれる特定の単語をすべて別の単語に置き換える
	 * 単語は文字集合とする
	 *
	 * @param 置き換えられる文字列
	 * @param 置き換える文字列
	 */
	public void replaceAllString( final String targ, final String repl ) {

		// かぶっていたら終了
		if ( targ.equals ( repl ) ) return;

		// 空文字だったら終了
		if ( targ.equals( "" ) ) return;

		int index = 0;
		int head = 0;
		int tail = 0;

		int targ_len = targ.length();
		int repl_len = repl.length();

		boolean in = true;

		while ( in ) {

			head = this.buffer.indexOf ( targ, index );

			if ( head < 0 ) {

				tail = 0;

				break;

			}

			tail = head + targ_len;
			// Searching resumes after the inserted replacement, so it is never searched again and
			// a repl that contains targ cannot loop forever. Example: "abab" with "ab" to "x"
			// becomes "xab" and the next search starts at 1, giving "xx".
			index = head + repl_len;

			this.buffer.replace ( head, tail, repl );

		}

	}

	/**
	 * 文字列に含まれる特定の単語をすべて別の単語に置き換える
	 * 単語は文字集合とし、文字列要素ではない場所のみ置換する
	 *
	 * @param 置き換えられる文字列
	 * @param 置き換える文字列
	 * @param 文字要素を表す文字
	 */
	public void replaceAllString( final String targ, final String repl, final char discriminator ) {

		// かぶっていたら終了
		if ( targ.equals ( repl ) ) return;

		// 空文字だったら終了
		if ( targ.equals( "" ) ) return;

		int index = 0;
		int head = 0;
		int tail = 0;

		int targ_len = targ.length();
		int repl_len = repl.length();

		boolean in = true;

		while ( in ) {

			// 文字要素でないところの置換
			while ( true ) {

				head = this.buffer.indexOf ( targ, index );

				// When head is -1, inEscape returns false, so this loop ends and the check below
				// stops the outer loop.
				if ( inEscape ( head, discriminator ) ) {

					// 文字要素内の一致は飛ばして次を探す
					index = head + 1;

				} else {

					break;

				}

			}

			if ( head < 0 ) {

				tail = 0;

				break;

			}

			tail = head + targ_len;
			index = head + repl_len;

			// Text inserted from repl is counted by later inEscape checks, so a discriminator
			// inside repl changes which later matches are skipped.
			this.buffer.replace ( head, tail, repl );



		}

	}

	/**
	 * 文字列の指定位置の文字が文字要素の内部にあるかどうか判定する
	 *
	 * @param 判定する位置
	 * @param 文字要素を表す文字
	 */
	public boolean inEscape ( final int index, final char discriminator ) {

		boolean result = false;

		int len = this.buffer.length();

		// Counts discriminators from 0 through index inclusive; an odd count means the position is
		// inside. Example: in a"b"b with '"', the b at 2 sees one quote (inside) and the b at 4
		// sees two (outside). index must be below the length.
		for ( int i = 0; i <= index; i++ ) {

			if ( this.buffer.charAt(i) == discriminator ) {

				result = !result;

			}

		}

		return result;

	}

}
