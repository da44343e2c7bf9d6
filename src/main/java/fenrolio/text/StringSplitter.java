/*
 * Splits a string on delimiter characters and reports which delimiters were found. The
 * escapedSplit overloads split on one character but skip backslash-escaped characters, quoted
 * spans and bracketed spans, where brackets nest unless both bracket characters are the same. The
 * getSplittedWord, getSplittedCode, getSplittedBlockCode and getSplittedBlockWord overloads treat
 * every character of S as a delimiter, map it to the K entry at the same index, and return the
 * words, the codes, runs of equal codes, or the words grouped by those runs. Overloads without a
 * string argument work on TEXT, which a constructor sets and dispose clears. Each splitter scans
 * twice, first to size its array and then to fill it, so both passes must follow identical rules.
 */
package fenrolio.text;

public class StringSplitter {

//----------------------------------------------------------------
//フィールド
//----------------------------------------------------------------

	// 対象となる文字列
	String TEXT;



//----------------------------------------------------------------
//コンストラクタ
//----------------------------------------------------------------

	public StringSplitter () {



	}

	/**
	 * 対象となる文字列を指定してオブジェクトを作成する
	 *
	 * @param 対象となる文字列
	 */
	public StringSplitter ( String file ) {

		this.TEXT = file;

	}



//----------------------------------------------------------------
//メソッド
//----------------------------------------------------------------

	public void dispose () {

		this.disposeResource();

	}

	public void disposeResource () {

		this.TEXT = null;

	}



//----------------------------------------------------------------
//インターフェイス
//----------------------------------------------------------------

	/**
	 * 引数で文字を指定して文字列を分割する。クオートでくくられた文字列は分割しない。
	 *
	 * @param 区切り文字
	 * @param 括弧
	 */
	public String[] escapedSplit ( char splitter, char quote ) {

		// TEXT must hold a string here; after dispose or the no-argument constructor it is null
		// and file.length() throws NullPointerException.
		return this.escapedSplit ( this.TEXT, splitter, quote );
	}

	/**
	 * 引数で文字を指定して文字列を分割する。クオートでくくられた文字列は分割しない。
	 *
	 * @param 対象文字列
	 * @param 区切り文字
	 * @param 括弧
	 */
	public String[] escapedSplit ( String file, char splitter, char quote ) {

		// 括弧の対応チェック用変数
		boolean q_in = false;
		// e_in means the previous character was an unescaped backslash, so the current one is
		// skipped as quote, splitter or backslash; "a\,b" split on ',' stays one piece, backslash
		// included.
		boolean e_in = false;

		// 分割個数の算定{{{
		int index = 0;
		for ( int i = 0; i < file.length(); i++ ) {

			if ( e_in ) {

				e_in = false;

			} else if ( file.charAt ( i ) == '\\' ) {

				e_in = true;

			} else {

				// 強制中断
				e_in = false;

				// 括弧チェック
				if ( file.charAt ( i ) == quote ) {

					// One character both opens and closes a quote; pieces keep their quotes, so
					// a,"b,c",d split on ',' with '"' gives a, "b,c" and d.
					q_in = !q_in;
				}

				if ( !q_in ) {

					if ( file.charAt ( i ) == splitter ) {

						// index counts the delimiters that split; the array holds one more piece
						// than that.
						index++;

					}

				}

			}

		}
		//}}}

		// 分割配列準備
		String line[] = new String[index + 1];

		// 分割したい文字列を、引数として与えられた区切り文字で分割して配列に代入。{{{
		index = 0;
		int begin = 0;
		int end = 0;
		// The fill pass must replay the count pass exactly, or index would run past line or leave
		// null entries.
		q_in = false;
		e_in = false;

		for ( int i = 0; i < file.length(); i++ ) {

			if ( e_in ) {

				e_in = false;

			} else if ( file.charAt ( i ) == '\\' ) {

				e_in = true;

			} else {

				// 強制中断
				e_in = false;

				// 括弧チェック
				if ( file.charAt ( i ) == quote ) {

					q_in = !q_in;

				}

				if ( !q_in ) {

					if ( file.charAt ( i ) == splitter ) {

						end = i;

						// The piece excludes the delimiter, so two adjacent delimiters give an
						// empty string.
						line[index] = file.substring ( begin, end );

						begin = end + 1;

						index++;

					}

				}

			}

		}

		// 最後の要素
		end = file.length();
		// A trailing delimiter yields a final empty piece, and an empty file yields one empty
		// string.
		line[index] = file.substring ( begin, end );
		//}}}

		return line;

	}

	/**
	 * 引数で文字を指定して文字列を分割する。クオートでくくられた文字列、開始と終了を指定される文字列は分割しない。
	 *
	 * @param 区切り文字
	 * @param クオート
	 * @param 開始
	 * @param 終了
	 */
	public String[] escapedSplit ( char splitter, char quote, char left, char right ) {

		return this.escapedSplit ( this.TEXT, splitter, quote, left, right );
	}

	/**
	 * 引数で文字を指定して文字列を分割する。クオートでくくられた文字列、開始と終了を指定される文字列は分割しない。
	 *
	 * @param 対象文字列
	 * @param 区切り文字
	 * @param クオート
	 * @param 開始
	 * @param 終了
	 */
	public String[] escapedSplit ( String file, char splitter, char quote, char left, char right ) {

		// 括弧の対応チェック用変数
		boolean q_in = false;
		boolean e_in = false;

		boolean is_sym = false;
		int l_cnt = 0;

		// 開始と終了の文字が同じかチェック（注意が必要）
		if ( left == right ) {

			// With equal characters a single 0/1 toggle stands in for nesting depth, so "|a|b|"
			// style pairs cannot nest.
			is_sym = true;

		} else {

			is_sym = false;

		}

		// 分割個数の算定{{{
		int index = 0;
		for ( int i = 0; i < file.length(); i++ ) {

			if ( e_in ) {

				e_in = false;

			} else if ( file.charAt ( i ) == '\\' ) {

				e_in = true;

			} else {

				// 強制中断
				e_in = false;

				// クオートチェック
				if ( file.charAt ( i ) == quote ) {

					q_in = !q_in;

				}

				// 開始と終了（特別な文字）をチェック
				if ( is_sym ) {

					if ( file.charAt ( i ) == left ) {

						if ( l_cnt == 0 ) {

							l_cnt = 1;

						} else {

							l_cnt = 0;

						}

					}

				} else {

					// Distinct characters track depth: "f(a,(b,c)),d" split on ',' with '(' and
					// ')' gives "f(a,(b,c))" and "d", since the inner commas sit at depth 1 or 2.
					if ( file.charAt ( i ) == left ) {

						l_cnt++;

					}

					if ( file.charAt ( i ) == right ) {

						// A right character with no earlier left drives l_cnt below zero, and no
						// split happens until later lefts bring it back to zero.
						l_cnt--;

					}

				}

				// 括弧チェック
				if ( !q_in && ( l_cnt == 0 ) ) {

					// Bracket characters change l_cnt even inside quotes, since that step does not
					// look at q_in; a split needs both q_in false and depth zero.
					if ( file.charAt ( i ) == splitter ) {

						index++;

					}

				}

			}

		}
		//}}}

		// 分割配列準備
		String line[] = new String[index + 1];

		// 分割したい文字列を、引数として与えられた区切り文字で分割して配列に代入。{{{
		index = 0;
		int begin = 0;
		int end = 0;
		// l_cnt must be reset with the other state so the fill pass matches the count.
		l_cnt = 0;
		q_in = false;
		e_in = false;

		for ( int i = 0; i < file.length(); i++ ) {

			if ( e_in ) {

				e_in = false;

			} else if ( file.charAt ( i ) == '\\' ) {

				e_in = true;

			} else {

				// 強制中断
				e_in = false;

				// クオートチェック
				if ( file.charAt ( i ) == quote ) {

					q_in = !q_in;

				}

				// 開始と終了（特別な文字）をチェック
				if ( is_sym ) {

					if ( file.charAt ( i ) == left ) {

						if ( l_cnt == 0 ) {

							l_cnt = 1;

						} else {

							l_cnt = 0;

						}

					}

				} else {

					if ( file.charAt ( i ) == left ) {

						l_cnt++;

					}

					if ( file.charAt ( i ) == right ) {

						l_cnt--;

					}

				}

				// 括弧チェック
				if ( !q_in && ( l_cnt == 0 ) ) {

					if ( file.charAt ( i ) == splitter ) {

						end = i;

						line[index] = file.substring ( begin, end );

						begin = end + 1;

						index++;

					}

				}

			}

		}

		// 最後の要素
		end = file.length();
		line[index] = file.substring ( begin, end );
		//}}}

		return line;

	}

	/**
	 * 引数で文字を指定して文字列を分割する。開始と終了を指定される文字列は分割しない。
	 *
	 * @param 対象文字列
	 * @param 区切り文字
	 * @param 開始
	 * @param 終了
	 */
	public String[] escapedSplit ( String file, char splitter, char left, char right ) {

		// 括弧の対応チェック用変数
		boolean q_in = false;
		boolean e_in = false;

		boolean is_sym = false;
		// Same escape and bracket rules as the quote-aware overload, but quote characters get no
		// special treatment.
		int l_cnt = 0;

		// 開始と終了の文字が同じかチェック（注意が必要）
		if ( left == right ) {

			is_sym = true;

		} else {

			is_sym = false;

		}

		// 分割個数の算定{{{
		int index = 0;
		for ( int i = 0; i < file.length(); i++ ) {

			if ( e_in ) {

				e_in = false;

			} else if ( file.charAt ( i ) == '\\' ) {

				e_in = true;

			} else {

				// 強制中断
				e_in = false;

				// 開始と終了（特別な文字）をチェック
				if ( is_sym ) {

					if ( file.charAt ( i ) == left ) {

						if ( l_cnt == 0 ) {

							l_cnt = 1;

						} else {

							l_cnt = 0;

						}

					}

				} else {

					if ( file.charAt ( i ) == left ) {

						l_cnt++;

					}

					if ( file.charAt ( i ) == right ) {

						l_cnt--;

					}

				}

				// 括弧チェック
				if ( l_cnt == 0 ) {

					// Only depth zero allows a split here.
					if ( file.charAt ( i ) == splitter ) {

						index++;

					}

				}

			}

		}
		//}}}

		// 分割配列準備
		String line[] = new String[index + 1];

		// 分割したい文字列を、引数として与えられた区切り文字で分割して配列に代入。{{{
		index = 0;
		int begin = 0;
		int end = 0;
		// Reset both counters so the fill pass replays the count pass.
		l_cnt = 0;
		e_in = false;

		for ( int i = 0; i < file.length(); i++ ) {

			if ( e_in ) {

				e_in = false;

			} else if ( file.charAt ( i ) == '\\' ) {

				e_in = true;

			} else {

				// 強制中断
				e_in = false;

				// 開始と終了（特別な文字）をチェック
				if ( is_sym ) {

					if ( file.charAt ( i ) == left ) {

						if ( l_cnt == 0 ) {

							l_cnt = 1;

						} else {

							l_cnt = 0;

						}

					}

				} else {

					if ( file.charAt ( i ) == left ) {

						l_cnt++;

					}

					if ( file.charAt ( i ) == right ) {

						l_cnt--;

					}

				}

				// 括弧チェック
				if ( l_cnt == 0 ) {

					if ( file.charAt ( i ) == splitter ) {

						end = i;

						line[index] = file.substring ( begin, end );

						begin = end + 1;

						index++;

					}

				}

			}

		}

		// 最後の要素
		end = file.length();
		// As above, a trailing delimiter or an empty file gives an empty last piece.
		line[index] = file.substring ( begin, end );
		//}}}

		return line;
	}

	/**
	 * 文字列から配列S、Kで指定された文字が登場するかどうかをイベント化する。
	 * 《注意：探索文字列の長さが1である必要があります》
	 *
	 * @param 探索文字の配列
	 * @param イベント配列
	 */
	public String[] getSplittedWord ( final char S[], final int K[] ) {

		return this.getSplittedWord ( this.TEXT, S, K );

	}

	/**
	 * 文字列から配列S、Kで指定された文字が登場するかどうかをイベント化する。
	 * 《注意：探索文字列の長さが1である必要があります》
	 *
	 * @param 文字列
	 * @param 探索文字の配列
	 * @param イベント配列
	 */
	public String[] getSplittedWord ( final String file, final char S[], final int K[] ) {

		// 与える文字群を、区切りとみなしてその数を数える///{{{
		int len = 0;
		// Escaping works only when '\\' is itself in S: a matched backslash is not a delimiter and
		// sets is_esc, so the next S character found, however far off, is skipped; "a\b+c" with S
		// {'\\', '+'} stays one word.
		boolean is_esc = false;

		for ( int i = 0; i < file.length(); i++ ) {

			for ( int j = 0; j < S.length; j++ ) {

				if ( file.charAt(i) == S[j] ) {

					if ( is_esc ) {

						is_esc = false;

					} else if ( file.charAt(i) == '\\' ) {

						is_esc = true;

					} else {

						is_esc = false;

						// len counts the delimiters; there is one more word than that.
						len++;

					}

				}

			}

		}
		//}}}

		// 分割配列準備
		String word[] = new String[len + 1];

		// 与える文字群を、区切りとみなして分割する///{{{
		int lpos = -1;
		// lpos is the position of the last delimiter, or -1 before the first one, so the first
		// word starts at 0.
		len = 0;
		is_esc = false;

		for ( int i = 0; i < file.length(); i++ ) {

			for ( int j = 0; j < S.length; j++ ) {

				if ( file.charAt(i) == S[j] ) {

					if ( is_esc ) {

						is_esc = false;

					} else if ( file.charAt(i) == '\\' ) {

						is_esc = true;

					} else {

						is_esc = false;

						if ( lpos == -1 ) {

							// "a+b-c" with S {'+', '-'} gives "a", "b" and "c"; a leading
							// delimiter gives an empty first word.
							word[len] = file.substring( 0, i );

						} else {

							word[len] = file.substring ( lpos + 1, i );

						}

						lpos = i;
						len++;

					}

				}

			}

		}

		// 最後の基中に達した時の場合
		if ( lpos == -1 ) {

			word[len] = file.substring(0, file.length());

		} else {

			// The text after the last delimiter, or the whole file if none, becomes the final
			// word.
			word[len] = file.substring(lpos + 1, file.length());

		}
		//}}}

		return word;

	}

	/**
	 * 文字列から配列S、Kで指定された文字が登場するかどうかをイベント化する。
	 * 《注意：探索文字列の長さが1である必要があります》
	 *
	 * （コード）
	 *
	 * @param 探索文字の配列
	 * @param イベント配列
	 */
	public int[] getSplittedCode ( final char S[], final int K[] ) {

		return this.getSplittedCode ( this.TEXT, S, K );

	}

	/**
	 * 文字列から配列S、Kで指定された文字が登場するかどうかをイベント化する。
	 * 《注意：探索文字列の長さが1である必要があります》
	 *
	 * （コード）
	 *
	 * @param 文字列
	 * @param 探索文字の配列
	 * @param イベント配列
	 */
	public int[] getSplittedCode ( final String file, final char S[], final int K[] ) {

		// 与える文字群を、区切りとみなしてその数を数える///{{{
		int len = 0;
		// Same counting and escape rules as getSplittedWord, so code[i] is the delimiter that ends
		// word i of that method.
		boolean is_esc = false;

		for ( int i = 0; i < file.length(); i++ ) {

			for ( int j = 0; j < S.length; j++ ) {

				if ( file.charAt(i) == S[j] ) {

					if ( is_esc ) {

						is_esc = false;

					} else if ( file.charAt(i) == '\\' ) {

						is_esc = true;

					} else {

						is_esc = false;

						len++;

					}

				}

			}

		}
		//}}}

		// 分割配列準備
		int code[] = new int[len];

		// 与える文字群を、区切りとみなして分割する///{{{
		len = 0;
		is_esc = false;

		for ( int i = 0; i < file.length(); i++ ) {

			for ( int j = 0; j < S.length; j++ ) {

				if ( file.charAt(i) == S[j] ) {

					if ( is_esc ) {

						is_esc = false;

					} else if ( file.charAt(i) == '\\' ) {

						is_esc = true;

					} else {

						is_esc = false;

						// "a+b-c" with S {'+', '-'} and K {1, 2} gives [1, 2]; K must be at least
						// as long as S.
						code[len] = K[j];
						len++;

					}

				}

			}

		}
		//}}}

		return code;

	}

	/**
	 * 文字列から配列S、Kで指定された文字が登場するかどうかをイベント化する。
	 * 《注意：探索文字列の長さが1である必要があります》
	 *
	 * （ブロックコード）
	 *
	 * @param 探索文字の配列
	 * @param イベント配列
	 */
	public int[] getSplittedBlockCode ( final char S[], final int K[] ) {

		return this.getSplittedBlockCode ( this.TEXT, S, K );

	}

	/**
	 * 文字列から配列S、Kで指定された文字が登場するかどうかをイベント化する。
	 * 《注意：探索文字列の長さが1である必要があります》
	 *
	 * （ブロックコード）
	 *
	 * @param 文字列
	 * @param 探索文字の配列
	 * @param イベント配列
	 */
	public int[] getSplittedBlockCode ( final String file, final char S[], final int K[] ) {

		// コードを取得///{{{
		int x[] = this.getSplittedCode ( file, S, K );

		// コードが存在しない場合
		if ( x.length == 0 ) {

			// No delimiter at all gives an empty array.
			int inline[] = {};

			return inline;

		}

		int len = 0;
		int data = x[0];

		for ( int i = 0; i < x.length; i++ ) {

			if ( data != x[i] ) {

				data = x[i];
				// len counts changes between neighbouring codes, so there are len + 1 runs.
				len++;

			}

		}
		//}}}

		// 分割配列準備
		int file_code[] = new int[len + 1];

		// ブロックコードの整形///{{{
		int old_data = x[0];
		len = 0;
		file_code[0] = x[0];

		for ( int i = 0; i < x.length; i++ ) {

			if ( old_data != x[i] ) {

				// Only neighbours merge: [1, 1, 2, 1] becomes [1, 2, 1].
				file_code[len + 1] = x[i];
				old_data = x[i];

				len++;

			}

		}
		//}}}

		return file_code;

	}

	/**
	 * 文字列から配列S、Kで指定された文字が登場するかどうかをイベント化する。
	 * 《注意：探索文字列の長さが1である必要があります》
	 *
	 * （ブロック単語）
	 *
	 * @param 探索文字の配列
	 * @param イベント配列
	 */
	public String[][] getSplittedBlockWord ( final char S[], final int K[] ) {

		return this.getSplittedBlockWord ( this.TEXT, S, K );

	}

	/**
	 * 文字列から配列S、Kで指定された文字が登場するかどうかをイベント化する。
	 * 《注意：探索文字列の長さが1である必要があります》
	 *
	 * （ブロック単語）
	 *
	 * @param 文字列
	 * @param 探索文字の配列
	 * @param イベント配列
	 */
	public String[][] getSplittedBlockWord ( final String file, final char S[], final int K[] ) {

		// ブロックコードと単語群を取得///{{{
		int x[] = this.getSplittedCode ( file, S, K );

		// コードが存在しない場合
		if ( x.length == 0 ) {

			// No delimiter gives one group holding the whole string.
			String word[][] = new String[1][1];

			word[0][0] = file;

			return word;

		} else {

			// コード・ワードeventcodeはxと等しい
			String words[] = this.getSplittedWord ( file, S, K );

			//}}}

			// コードの「区切れ区切れ」と、「区切り要素数」を取得///{{{
			int len = 0;
			// words has x.length + 1 entries, because the two methods count delimiters the same
			// way.
			int data = x[0];

			// コードの「区切れ区切れ」を算出
			for ( int i = 0; i < x.length; i++ ) {

				if ( data != x[i] ) {

					data = x[i];
					len++;

				}

			}

			int code[] = new int[len + 1];
			String word[][] = new String[len + 1][];

			// 配列の0番目に最初に代入
			len = 0;
			int num = 0;
			data = x[0];
			code[0] = x[0];

			// 要素数を数えながら次へ
			for ( int i = 0; i < x.length; i++ ) {

				// The first group gets its run length plus one slots for the leading word; each
				// later group gets its run length.
				if ( data != x[i] ) {

					// 要素数が確定する
					word[len] = new String[num + 1];

					data = x[i];
					num = 0;

					len++;

				} else {

					num++;

				}

			}

			// 最後尾
			word[len] = new String[num + 1];

			//}}}

			// 要素を代入///{{{
			int old_data = x[0];
			int cnt = 0;
			len = 0;
			code[0] = x[0];

			for ( int i = 0; i < x.length; i++ ) {

				if ( old_data != x[i] ) {

					// The word before the first delimiter of a new run closes the earlier group,
					// so each group holds the words after its run's delimiters, the first also
					// holding the leading word: x [1, 1, 2] with words w0 to w3 gives [[w0, w1,
					// w2], [w3]].
					word[len][cnt] = words[i];
					old_data = x[i];

					cnt = 0;
					len++;

				} else {

					word[len][cnt] = words[i];
					cnt++;

				}

			}

			// 最後尾
			word[len][cnt] = words[words.length - 1];
			//}}}

			return word;

		}

	}

}
