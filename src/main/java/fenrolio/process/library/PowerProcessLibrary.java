/*
 * Builds the script source of a library named "power" as one string in the inherited library
 * field, defining exp, ln, intpow and a set of pow overloads. The script functions call one
 * another: ln refines its guess with exp; pow hands integer exponents to intpow, exponents of
 * exactly 1/2 through 1/10 to a Newton loop built on intpow, and all others to exp(arg2 *
 * ln(arg1)). Each converting and array overload ends in pow(varfloat, varfloat). A
 * SYSTEM_PROCESS_SPECIAL_PROGRAMSEPARATOR marker ends every function text except the last.
 */
package fenrolio.process.library;

public class PowerProcessLibrary extends ProcessLibrary
{
  public PowerProcessLibrary()
  {
    name = "power";
    library = "";
    // Only the texts from the varint pow wrapper onward add this separator after each line. The
    // exp, ln, intpow and first pow texts are joined with no break, so their statements are kept
    // apart only by their own semicolons and braces.
    String newLine = System.getProperty("line.separator");

    // Sums the Taylor series 1 + arg + arg^2/2! + ..., building each power and factorial from the
    // previous one instead of recomputing it.
    library += "varfloat exp( varfloat arg ){";
    library += "";

    // Saves the current digit setting and raises it for the loop. For a setting of 10 or less, the
    // second call replaces the first: 10 becomes 14 rather than 13.4, while 20 becomes 26.8.
    library += "  int digitStock = getdigit();";
    library += "  digit( digitStock * 1.34 );";
    library += "  if( digitStock <= 10 ){";
    library += "    digit( digitStock + 4 );";
    library += "  }";

    library += "";

    library += "  varfloat value = 1.0;";
    // Starting the previous value at -500 rather than at value makes the while test true on the
    // first pass.
    library += "  varfloat value_stock = -500.0;";
    library += "  varfloat powor = 1.0;";
    library += "  varfloat term;";
    library += "  varint factorial = 1;";
    library += "  varint i = 1;";
    library += "  varint fac;";
    library += "";

    // Stops once adding a term no longer changes value at the current setting. For arg = 1, value
    // runs 1, 2, 2.5, 2.667, 2.708 and so on.
    library += "  while( value != value_stock ){";
    library += "    value_stock = value;";
    library += "    powor = powor * arg;";
    library += "    factorial = factorial * i;";
    library += "    term = powor / factorial;";
    library += "    value += term;";
    library += "    i++;";
    library += "";
    library += "  }";


    // Puts back the setting saved on entry, so the caller's digit setting is unchanged after the
    // call.
    library += "  digit( digitStock );";
    library += "  value += 0;";
    library += "  return value;";

    library += "}";
    library += "";

    library += "SYSTEM_PROCESS_SPECIAL_PROGRAMSEPARATOR";
    library += "";
    //ln part
    library += "varfloat ln( varfloat arg ){";
    // An argument of exactly 1 returns 0 before the digit setting is read or changed.
    library += "  if( 1 == arg ){";
    library += "    return 0;";
    library += "  }";

    library += "  int digitStock = getdigit();";
    library += "  digit( digitStock * 1.34 );";
    library += "  if( digitStock <= 10 ){";
    library += "    digit( digitStock + 4 );";
    library += "  }";

    library += "  varfloat value;";
    library += "  varfloat value_stock;";
    library += "  if( 1 < arg ){";
    library += "    varint order = 0;";
    library += "    varfloat vf = 1.0;";
    // Counts the powers of ten needed to reach arg. For arg = 50, vf goes 1, 10, 100, so order =
    // 2.
    library += "    while( vf < arg ){";
    library += "      order += 1;";
    library += "      vf *= 10.0;";
    library += "    }";
    // Dividing by 0.434294482 (log10 of e) turns order into ln(10^order) as a starting guess:
    // order 2 gives about 4.605.
    library += "    value = order / 0.434294482;";
    library += "    value_stock = 0.0;";
    library += "    varfloat buff;";
    library += "    varfloat term;";
    library += "    while( value != value_stock ){";
    library += "      value_stock = value;";
    // This is Newton's method for exp(value) = arg, since value - (exp(value) - arg)/exp(value)
    // equals arg/exp(value) + value - 1. It repeats until value stops changing.
    library += "      value = (arg/exp( value )) + value - 1;";
    library += "    }";

    library += "  }";
    library += "  if( arg < 1 ){";

    library += "    varfloat term;";
    library += "    value_stock = 1.0;";
    library += "    value = 0.0;";
    // For arg below 1, sums 2 * (in + in^3/3 + in^5/5 + ...) with in = (arg-1)/(arg+1). For arg =
    // 0.5, in = -1/3, and the first terms -1/3 and -1/81 give about -0.69 after doubling.
    library += "    varfloat in = (arg-1.0) / (arg+1.0);";
    library += "    varint buff;";
    library += "    varint i = 0;";
    library += "    while( value != value_stock ){";
    library += "      value_stock = value;";
    library += "      buff = 2 * i + 1;";
    library += "      term = ( in^buff ) / (varfloat)buff;";
    library += "      value += term;";
    library += "      i++;";
    library += "    }";
    library += "    value = value * 2;";
    library += "  }";
    library += "  digit( digitStock );";
    library += "  value += 0;";
    library += "  return value;";
    library += "}";
    library += "";

    library += "SYSTEM_PROCESS_SPECIAL_PROGRAMSEPARATOR";
    library += "";
    //int power
    library += "varfloat intpow( varfloat arg1, varint arg2 ){";
    library += "  varfloat value;";
    // Exponents 0 and 1 return right away, before the digit setting is read.
    library += "  if( arg2 == 0 ){";
    library += "    value = 1;";
    library += "    return value;";
    library += "  }";
    library += "  if( arg2 == 1 ){";
    library += "    value = arg1;";
    library += "    return value;";
    library += "  }";

    library += "  int digitStock = getdigit();";
    // Scales the setting by 2.1 after adding abs(order(arg2)). As in exp, a saved setting of 10 or
    // less is then overwritten with that setting plus 4.
    library += "  digit( ( digitStock + abs( order( arg2 ) ) )* 2.1  );";
    library += "  boolean plus = true;";
    // A negative exponent is made positive here; the result is inverted at the end.
    library += "  if( arg2 < 0 ){";
    library += "    plus = false;";
    library += "    arg2 = -arg2;";
    library += "  }";

    library += "  if( digitStock <= 10 ){";
    library += "    digit( digitStock + 4 );";
    library += "  }";

    // Multiplies by arg1 arg2-1 more times. For intpow(2, -3), n = 2, value goes 2, 4, 8, then
    // becomes 1/8 = 0.125. An exponent of -1 skips the loop and returns 1/arg1.
    library += "  varint n = arg2-1;";
    library += "  varfloat p = arg1;";
    library += "  value = arg1;";
    library += "  for( varint i=0; i<n; i++ ){";
    library += "    value = value * p;";
    library += "  }";
    library += "  if( !plus ){";
    library += "    value = 1.0 / value;";
    library += "  }";
    library += "  digit( digitStock );";
    library += "  value += 0;";
    library += "  return value;";
    library += "}";
    library += "SYSTEM_PROCESS_SPECIAL_PROGRAMSEPARATOR";
    //power part
    library += "varfloat pow( varfloat arg1, varfloat arg2 ){";
    library += "  int digitStock = getdigit();";
    library += "  varfloat value;";
    // The same 0 and 1 shortcuts as intpow, taken before any digit change.
    library += "  if( arg2 == 0 ){";
    library += "    value = 1;";
    library += "    return value;";
    library += "  }";
    library += "  if( arg2 == 1 ){";
    library += "    value = arg1;";
    library += "    return value;";
    library += "  }";
    library += "  boolean plus = true;";
    library += "  if( arg2 < 0 ){";
    library += "    plus = false;";
    library += "    arg2 = -arg2;";
    library += "  }";

    // A zero remainder from % 1 marks a whole exponent. Because 0 and 1 already returned and arg2
    // is no longer negative, a whole exponent here is at least 2, so it never also enters the root
    // branch.
    library += "  varfloat mod = arg2 % 1;";
    library += "  boolean integerPowor = ( mod == 0 );";


    library += "  if( integerPowor ){";
    library += "    varint vi = (varint)arg2;";
    library += "    value = intpow( arg1, vi );";
    library += "  }";


    library += "  boolean root = false;";
    // Checks arg2 for an exact match with 1/i, i from 2 to 10. On a match, Newton's method solves
    // value^p = arg1 from a start of 1.0. For pow(8, 1/3): 1, then 3.333, and so on toward 2. The
    // loop has no break, but at most one i can match.
    library += "  if( arg2 < 1 ){";
    library += "    varfloat one = 1;";
    library += "    varfloat rootinv;";
    library += "    for( varint i=2; i<=10; i++ ){";
    library += "      rootinv = one / i;";
    library += "      if( arg2 == rootinv ){";
    library += "        digit( digitStock * 1.34 );";
    library += "        if( digitStock <= 10 ){";
    library += "          digit( digitStock + 4 );";
    library += "        }";

    library += "        value = 1.0;";
    library += "        varint p = i;";
    // A previous value of 2.0 against a start of 1.0 forces the first Newton pass.
    library += "        varfloat value_stock = 2.0;";
    library += "        varfloat inv = 0.5;";
    library += "        varfloat m;";
    library += "        varfloat c;";
    library += "        while( value != value_stock ){";
    library += "          value_stock = value;";
    library += "          c = intpow( value, p ) - arg1;";
    library += "          m = p * intpow( value, (p-1) );";
    library += "          value -=  c / m;";
    library += "        }";
    library += "        root = true;";
    library += "      }";
    library += "    }";
    library += "  }";
    // All other exponents use exp(arg2 * ln(arg1)). For pow(2, 1.5) that is exp(1.5 * 0.693),
    // about 2.83.
    library += "  if( !integerPowor && !root ){";
    library += "    digit( digitStock * 2.1 );";
    library += "    if( digitStock <= 10 ){";
    library += "      digit( digitStock + 4 );";
    library += "    }";
    library += "    varfloat buff = arg2 * ln( arg1 );";
    library += "    value = exp( buff );";
    library += "  }";
    // Undoes the sign flip from the start: pow(4, -0.5) takes the i = 2 root, 2, and returns 0.5.
    library += "  if( !plus ){";
    library += "    digit( digitStock * 2.1  );";
    library += "    value = 1.0 / value;";
    library += "  }";
    library += "  digit( digitStock );";
    library += "  value += 0;";
    library += "  return value;";
    library += "}";
    library += "";

    library += "SYSTEM_PROCESS_SPECIAL_PROGRAMSEPARATOR";
    library += newLine;
    //power part ( varint to varfloat )
    library += "varfloat pow( varint arg1, varfloat arg2 ){" + newLine;
    // Converts the base to varfloat and reuses pow(varfloat, varfloat); the float and int wrappers
    // below do the same.
    library += "  varfloat vfarg = (varfloat)arg1;" + newLine;
    library += "  varfloat value = pow( vfarg, arg2 );" + newLine;
    library += "  return value;" + newLine;
    library += "}" + newLine;
    library += "SYSTEM_PROCESS_SPECIAL_PROGRAMSEPARATOR";
    //power part ( float to varfloat )
    library += "varfloat pow( float arg1, varfloat arg2 ){" + newLine;
    library += "  varfloat vfarg = (varfloat)arg1;" + newLine;
    library += "  varfloat value = pow( vfarg, arg2 );" + newLine;
    library += "  return value;" + newLine;
    library += "}" + newLine;
    library += "SYSTEM_PROCESS_SPECIAL_PROGRAMSEPARATOR";
    //power part ( int to varfloat )
    library += "varfloat pow( int arg1, varfloat arg2 ){" + newLine;
    library += "  varfloat vfarg = (varfloat)arg1;" + newLine;
    library += "  varfloat value = pow( vfarg, arg2 );" + newLine;
    library += "  return value;" + newLine;
    library += "}" + newLine;
    library += "SYSTEM_PROCESS_SPECIAL_PROGRAMSEPARATOR";
    //power part ( varfloat arrays )
    library += "varfloat[] pow( varfloat arg1[], varfloat arg2[] ){" + newLine;
    // The result length comes from arg1 alone, and arg2 is read at the same indices, so arg2 must
    // have at least as many elements.
    library += "  int length = length( arg1 );" + newLine;
    library += "  varfloat value[length];" + newLine;
    library += "  for( int i=0; i<length; i++ ){" + newLine;
    library += "    value[i] = pow( arg1[i], arg2[i] );" + newLine;
    library += "  }" + newLine;
    library += "  return value;" + newLine;
    library += "}" + newLine;
    library += "SYSTEM_PROCESS_SPECIAL_PROGRAMSEPARATOR";
    //power part ( array to varfloat )
    library += "varfloat[] pow( varint arg1[], varfloat arg2[] ){" + newLine;
    library += "  int length = length( arg1 );" + newLine;
    library += "  varfloat value[length];" + newLine;
    library += "  varfloat vfarg;" + newLine;
    library += "  for( int i=0; i<length; i++ ){" + newLine;
    // Each varint element is converted before the call so that pow(varfloat, varfloat) handles it.
    // The float and int array forms below follow the same pattern.
    library += "    vfarg = (varfloat)arg1[i];" + newLine;
    library += "    value[i] = pow( vfarg, arg2[i] );" + newLine;
    library += "  }" + newLine;
    library += "  return value;" + newLine;
    library += "}" + newLine;
    library += "SYSTEM_PROCESS_SPECIAL_PROGRAMSEPARATOR";

    //power part ( array to varfloat )
    library += "varfloat[] pow( float arg1[], varfloat arg2[] ){" + newLine;
    library += "  int length = length( arg1 );" + newLine;
    library += "  varfloat value[length];" + newLine;
    library += "  varfloat vfarg;" + newLine;
    library += "  for( int i=0; i<length; i++ ){" + newLine;
    library += "    vfarg = (varfloat)arg1[i];" + newLine;
    library += "    value[i] = pow( vfarg, arg2[i] );" + newLine;
    library += "  }" + newLine;
    library += "  return value;" + newLine;
    library += "}" + newLine;
    library += "SYSTEM_PROCESS_SPECIAL_PROGRAMSEPARATOR";
    //power part ( array to varfloat )
    library += "varfloat[] pow( int arg1[], varfloat arg2[] ){" + newLine;
    library += "  int length = length( arg1 );" + newLine;
    library += "  varfloat value[length];" + newLine;
    library += "  varfloat vfarg;" + newLine;
    library += "  for( int i=0; i<length; i++ ){" + newLine;
    library += "    vfarg = (varfloat)arg1[i];" + newLine;
    library += "    value[i] = pow( vfarg, arg2[i] );" + newLine;
    library += "  }" + newLine;
    library += "  return value;" + newLine;
    library += "}" + newLine;
  }
}
