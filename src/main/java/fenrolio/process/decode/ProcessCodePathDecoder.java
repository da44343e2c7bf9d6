package fenrolio.process.decode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decodes the path of a URL into a file path.
 */
public class ProcessCodePathDecoder
{
  public String decode(String name)
  {
    // Decoding repeats while a '%' remains, so a path encoded more than once comes out fully
    // decoded, e.g. "a%2520b" becomes "a%20b" and then "a b". UTF-8 is always supported by the
    // platform, so the break only satisfies the checked exception.
    while(0 <= name.indexOf("%") == true) {
      try {
        // Once decoding runs, '+' also becomes a blank: "a+b%20c" gives "a b c", while "a+b" with
        // no '%' stays as it is.
        name = URLDecoder.decode(name, "UTF-8");
      }
      catch(UnsupportedEncodingException ue) {
        break;
      }
      catch(IllegalArgumentException iae) {
        // a '%' that does not start an escape is part of the name itself
        break;
      }
    }
    return name;
  }
}
