/*
 * Splits one CSV line into its fields and escapes a single field for writing back out, using CSV
 * quote rules. parse throws ParseException with the failing index on malformed input.
 */
import java.text.ParseException;
import java.util.ArrayList;

public class FileParser {

	public static ArrayList<String> parse(String src) throws ParseException {
		ArrayList<String> out = new ArrayList<>();
		StringBuilder strBld = new StringBuilder();
		boolean quoted = false;
		int i=0;
		// for every field
		for (int fieldNo=0; i<src.length(); fieldNo++) {
			// check start
			if (src.charAt(i) == '"') {
				quoted = true;
				i++;
			} else quoted = false;
			
			// parse field
			strBld.setLength(0);
			for (; i<src.length(); i++) {
				if (src.charAt(i) == ',' && !quoted) {i++; break;}
				if (src.charAt(i) == '"') {
					// Inside quotes a doubled quote yields one quote, so "a""b" parses to a"b.
					if (quoted && i<src.length()-1 && src.charAt(i+1) == '"') {
						i++;
						strBld.append('"');
					} else if (quoted) {
						quoted = false;
						// A closing quote must be followed by a comma or the end of the line.
						if (i<src.length()-1 && src.charAt(i+1) != ',') throw new ParseException("Comma or EOL expected on index " + (i+1), i+1);
					} else throw new ParseException("'\"' not expected on index " + i, i);
				} else if (src.charAt(i) == '\t' || src.charAt(i) == '\r' || src.charAt(i) == '\n') throw new ParseException("Invalid character on index " + i, i);
				else strBld.append(src.charAt(i));
			}
			out.add(strBld.toString());
		}
		if(quoted) throw new ParseException("End quotation mark missing", i);
		
		// split ending with "," will result in empty string
		if (i>=1) if (src.charAt(i-1) == ',') out.add(""); 
		return out;
	}
	
	public static String exportField(String in) {
		boolean inQuotes=false;
		String out="";
		for (int it=0; it<in.length(); it++) {
			// A space, comma or quote forces quoting. Quotes are doubled and tab, CR and LF are
			// dropped, so a"b becomes "a""b".
			if (in.charAt(it)==' ' || in.charAt(it)==',') inQuotes=true;
			if (in.charAt(it)=='"') {inQuotes=true; out+='"';}
			if (in.charAt(it)!='\t' && in.charAt(it)!='\r' && in.charAt(it)!='\n')
				out+=in.charAt(it);
		}
		if (inQuotes) return "\""+out+"\"";
		return out;
	}
	
}
