/*
 * Drives GTFSInfo's row-level import checks directly: first header matching by file type, then
 * route, stop and stop time rows one at a time, each call returning "OK" or a status message. The
 * maps are set by hand before each group of rows. A set of sequence keys is passed to every stop
 * time call, carrying state between them.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class GTFSInfoTest {

	/**
	 * Rejections are matched by prefix because a status may carry detail after its fixed message;
	 * the whole status is the failure text.
	 */
	static void assertRejected(String status, String message) {
		assertTrue(status.startsWith(message), status);
	}

	@Test
	void importRulesRejectBadRows() throws Exception {
		HeadlessApp.start();
		GTFSInfo info = new GTFSInfo();
		// A header mixing columns of different files matches none of the four types.
		for (int type = 1; type <= 4; type++) {
			assertFalse(info.testHeader("route_id,stop_id,colour", type));
		}
		assertTrue(info.testHeader(info.STOP_HEADER, info.STOP_TYPE));
		assertFalse(info.testHeader(info.STOP_HEADER, info.ROUTE_TYPE));

		info.routes = new HashMap<>();
		assertEquals("OK", info.importRoutes("R1,A,1,One,,7,,F00,"));
		assertRejected(info.importRoutes("R2,A,2,Two,,8,,,"), "Invalid route_type value");
		assertRejected(info.importRoutes("R3,A,3,Three,,-1,,,"), "Invalid route_type value");
		assertRejected(info.importRoutes("R4,A,4,Four,,3,,GG0000,"), "route_color is not a valid hex color");

		info.stops = new HashMap<>();
		assertEquals("OK", info.importStops("S1,One,,90,-180"));
		assertRejected(info.importStops("S1,Again,,1,1"), "Duplicate stop_id");
		assertRejected(info.importStops("S2,Two,,90.5,1"), "Latitude in stops file is out of range");

		info.stop_times = new HashMap<>();
		HashSet<String> sequences = new HashSet<>();
		assertEquals("OK", info.importStopTimes("T1,08:00:00,08:00:00,S1,1", sequences));
		assertRejected(info.importStopTimes("T1,08:10:01,08:10:00,S2,2", sequences), "Arrival time should precede departure time");
		// "01" collides with 1 in trip T1, so sequences are compared as numbers, while trip T2 may
		// still use 1.
		assertRejected(info.importStopTimes("T1,08:20:00,08:21:00,S3,01", sequences), "stop_sequence collision");
		assertEquals("OK", info.importStopTimes("T2,08:20:00,08:21:00,S3,1", sequences));
		assertRejected(info.importStopTimes("T2,08:30:00,08:31:00,S4,second", sequences), "stop_sequence is not a number");
		assertRejected(info.importStopTimes("T2,0830:000,08:31:00,S4,2", sequences), "Invalid arrival_time found in stop_times file, invalid number");
		assertRejected(info.importStopTimes("T2,08:30:00,08310000,S4,2", sequences), "Invalid departure_time found in stop_times file, invalid number");
	}
}
