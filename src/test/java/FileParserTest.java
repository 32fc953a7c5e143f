/*
 * Checks FileParser on single lines both ways: parse splits a line into fields, unquoting and
 * undoubling quotes, and throws ParseException on stray or unclosed quotes or a tab; exportField
 * quotes a field only when it holds a space, comma or quote.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;
import java.util.List;

import org.junit.jupiter.api.Test;

class FileParserTest {

	@Test
	void parseAndExportFollowTheCsvRules() throws ParseException {
		assertEquals(List.of("a, \"b\"", "c"), FileParser.parse("\"a, \"\"b\"\"\",c"));
		assertEquals(List.of("a", "b", ""), FileParser.parse("a,b,"));
		for (String bad : new String[] { "a\"b", "\"a\"b", "\"abc", "a\tb" }) {
			assertThrows(ParseException.class, () -> FileParser.parse(bad), bad);
		}
		assertEquals("\"a b\"", FileParser.exportField("a b"));
		assertEquals("\"a,b\"", FileParser.exportField("a,b"));
		assertEquals("\"say \"\"hi\"\"\"", FileParser.exportField("say \"hi\""));
		assertEquals("plain", FileParser.exportField("plain"));
	}
}
