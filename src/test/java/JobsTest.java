/*
 * Exercises the running program end to end. Each test imports the shared feed afresh through
 * HeadlessApp.load, then fires menu items and editor actions on the JavaFX thread. It checks the
 * data maps, the list view, the editor stage and the map image. Alerts raised inside a step stay
 * open until takeAlerts collects them after the step returns, so tests that expect errors compare
 * the texts at their end.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** One short test a job, through Driver.start and the controllers that it loads. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsTest {

	/**
	 * Shared by all tests, so the feed is written once; export writes into its own per-test
	 * folder.
	 */
	@TempDir
	static Path dir;
	static List<File> feed;
	static Controller controller;
	static EditorController editor;

	@BeforeAll
	static void startProgram() throws Exception {
		HeadlessApp.start();
		controller = HeadlessApp.controller;
		editor = HeadlessApp.editor;
		feed = HeadlessApp.writeFeed(dir);
	}

	/**
	 * Only this test has an order, and unordered tests run after it, so it sees the window before
	 * any feed is imported.
	 */
	@Test
	@Order(1)
	void startShowsTheMainWindowWithDataMenusDisabled() throws Exception {
		HeadlessApp.fx(() -> {
			assertEquals("Transit Application", Driver.getMainStage().getTitle());
			assertTrue(Driver.getMainStage().isShowing());
			assertFalse(Driver.getEditorStage().isShowing());
			for (var item : List.of(controller.exportMenuItem, controller.findStopsOnRoute, controller.findRoutesWithStop,
					controller.showRoutesMenuItem, controller.showTripsMenuItem, controller.showStopsMenuItem,
					controller.showStopTimesMenuItem, controller.updateMenuItem, controller.showStopsFromRouteOnMap)) {
				assertTrue(item.isDisable(), item.getId());
			}
		});
	}

	@Test
	void importFillsTheFourMapsAndListsTheStops() throws Exception {
		HeadlessApp.load(feed);
		HeadlessApp.fx(() -> {
			GTFSInfo data = controller.dataStructure;
			// Three routes, three trips, four stops and six stop times; R2's quoted long name
			// keeps its comma inside one field.
			assertEquals(List.of(3, 3, 4, 6), List.of(data.routes.size(), data.trips.size(), data.stops.size(), data.stop_times.size()));
			assertEquals("Lake, Drive", data.routes.get("R2").getRoute_long_name());
			assertEquals(data.getStopsSnapshot(), controller.listView.getItems());
		});
		// An empty file first in the list does not keep the other four from importing all six stop
		// times.
		Path empty = Files.createFile(dir.resolve("empty.txt"));
		HeadlessApp.load(List.of(empty.toFile(), feed.get(0), feed.get(1), feed.get(2), feed.get(3)));
		HeadlessApp.fx(() -> assertEquals(6, controller.dataStructure.stop_times.size()));
	}

	@Test
	void listsEachKind() throws Exception {
		HeadlessApp.load(feed);
		HeadlessApp.fx(() -> {
			controller.showRoutesMenuItem.fire();
			assertEquals(3, controller.listView.getItems().size());
			// Rows are listed as re-exported text, so a field with a comma or space comes back
			// quoted, as R2 here and S1 below.
			assertTrue(controller.listView.getItems().contains("R2,MCTS,2,\"Lake, Drive\",,3,,00FF00,000000"));
			controller.showTripsMenuItem.fire();
			assertTrue(controller.listView.getItems().contains("R1,WK,T2,Uptown,1,B1,S1"));
			controller.showStopTimesMenuItem.fire();
			assertEquals(6, controller.listView.getItems().size());
			assertTrue(controller.listView.getItems().contains("T3,10:10:00,10:10:30,S3,2,,0,0"));
			controller.showStopsMenuItem.fire();
			assertTrue(controller.listView.getItems().contains("S1,\"First & Main\",,43.0389,-87.9065"));
		});
	}

	@Test
	void findsTheRoutesThatServeAStop() throws Exception {
		HeadlessApp.load(feed);
		HeadlessApp.fx(() -> {
			// S2 is in trips T1 and T3, which belong to R1 and R2; sorting makes the check
			// independent of order.
			controller.searchField.setText("S2");
			controller.findRoutesWithStop.fire();
			assertEquals(List.of(controller.dataStructure.routes.get("R1").toString(), controller.dataStructure.routes.get("R2").toString()),
					controller.listView.getItems().sorted());
			// S4 is in no stop time, so the search raises an alert and the list keeps the two
			// routes.
			controller.searchField.setText("S4");
			controller.findRoutesWithStop.fire();
			assertEquals(2, controller.listView.getItems().size());
		});
		assertEquals(List.of("Error: Stop does not exist or no Routes contain that Stop"), HeadlessApp.takeAlerts());
	}

	@Test
	void findsTheStopsOnARoute() throws Exception {
		HeadlessApp.load(feed);
		HeadlessApp.fx(() -> {
			// Route R2 has only trip T3, which stops at S2 and S3.
			controller.searchField.setText("R2");
			controller.findStopsOnRoute.fire();
			assertEquals(List.of(controller.dataStructure.stops.get("S2").toString(), controller.dataStructure.stops.get("S3").toString()),
					controller.listView.getItems().sorted());
			// R3 has no trips, so an alert is raised and the previous two stops stay listed.
			controller.searchField.setText("R3");
			controller.findStopsOnRoute.fire();
			assertEquals(2, controller.listView.getItems().size());
		});
		assertEquals(List.of("Error: No trips with corresponding route_id were found."), HeadlessApp.takeAlerts());
	}

	/** Selects item in the list and opens the editor on it. */
	static void open(String item) {
		controller.listView.getSelectionModel().select(item);
		controller.getCurrentElement();
		controller.updateMenuItem.fire();
		assertTrue(Driver.getEditorStage().isShowing());
	}

	/** Opens the editor on item, sets field to value and presses done. */
	static void edit(String item, TextField field, String value) {
		open(item);
		field.setText(value);
		// After a successful edit, done applies the field and the editor stage is no longer
		// showing, as the stop edit below checks.
		editor.done();
	}

	@Test
	void editsOneEntryOfEachKind() throws Exception {
		HeadlessApp.load(feed);
		HeadlessApp.fx(() -> {
			GTFSInfo data = controller.dataStructure;
			// textField2 holds the second column: stop_name for a stop, arrival_time for a stop
			// time. Which field is used depends on the kind being listed.
			edit(data.stops.get("S4").toString(), editor.textField2, "Lonely");
			assertEquals("Lonely", data.stops.get("S4").getStop_name());
			assertTrue(controller.listView.getItems().contains("S4,Lonely,,43.1,-87.9"));
			assertFalse(Driver.getEditorStage().isShowing());

			controller.showRoutesMenuItem.fire();
			edit(data.routes.get("R3").toString(), editor.textField4, "Used");
			assertEquals("Used", data.routes.get("R3").getRoute_long_name());
			assertTrue(controller.listView.getItems().contains(data.routes.get("R3").toString()));

			controller.showTripsMenuItem.fire();
			edit(data.trips.get("T3").toString(), editor.textField4, "Lake");
			assertEquals("Lake", data.trips.get("T3").getTrip_headsign());

			controller.showStopTimesMenuItem.fire();
			// Stop times are keyed by trip_id, stop_id and stop_sequence joined with newlines.
			edit(data.stop_times.get("T1\nS2\n2").toString(), editor.textField2, "08:04:00");
			assertEquals("08:04:00", data.stop_times.get("T1\nS2\n2").getArrival_time());
			assertTrue(controller.listView.getItems().contains("T1,08:04:00,08:05:30,S2,2,,0,0"));

			controller.showStopsMenuItem.fire();
			Stop before = data.stops.get("S1");
			// textField4 is stop_lat here, so a word is refused with an alert and the same Stop
			// object stays in the map.
			edit(before.toString(), editor.textField4, "north");
			assertSame(before, data.stops.get("S1"));
			controller.closeEditor();
		});
		assertEquals(List.of("Error: Incorrect type of data"), HeadlessApp.takeAlerts());
	}

	@Test
	void editingARouteAfterAStopShowsAllNineRows() throws Exception {
		HeadlessApp.load(feed);
		HeadlessApp.fx(() -> {
			GTFSInfo data = controller.dataStructure;
			// A stop has five columns and a route nine, so after a stop edit the rows past the
			// fifth must show again for a route.
			edit(data.stops.get("S4").toString(), editor.textField2, "Lonely");
			controller.showRoutesMenuItem.fire();
			open(data.routes.get("R1").toString());
			for (Node row : List.of(editor.label1, editor.textField1, editor.label2, editor.textField2, editor.label3, editor.textField3,
					editor.label4, editor.textField4, editor.label5, editor.textField5, editor.label6, editor.textField6,
					editor.label7, editor.textField7, editor.label8, editor.textField8, editor.label9, editor.textField9)) {
				assertTrue(row.isVisible(), row.getId());
			}
			// The ninth field is route_text_color, the last route column.
			editor.textField9.setText("000000");
			editor.done();
			assertEquals("000000", data.routes.get("R1").getRoute_text_color());
		});
	}

	@Test
	void showsTheStopsOfARouteOnTheMap() throws Exception {
		HeadlessApp.load(feed);
		HeadlessApp.fx(() -> {
			controller.searchField.setText("R2");
			controller.showStopsFromRouteOnMap.fire();
			Image map = controller.imageView.getImage();
			// The request starts with the configured base URL and a size. R2's color 00FF00 marks
			// its stops, and S2 and S3 appear as lat,lon between pipes.
			assertTrue(map.getUrl().startsWith("http://localhost:1/staticmap?size="), map.getUrl());
			assertTrue(map.getUrl().contains("color:00FF00|"), map.getUrl());
			assertTrue(map.getUrl().contains("|43.04,-87.91|") && map.getUrl().contains("|43.06,-87.87|"), map.getUrl());
			// S1 is served only by R1, so its latitude must be absent.
			assertFalse(map.getUrl().contains("43.0389"), map.getUrl());
			assertTrue(controller.mapScrollPane.isVisible());
			assertFalse(controller.actualListPane.isVisible());

			controller.searchField.setText("R3");
			// With no trips for R3 the image is left as it was; the two alerts are sorted so the
			// check does not depend on their order.
			controller.showStopsFromRouteOnMap.fire();
			assertSame(map, controller.imageView.getImage());
		});
		assertEquals(List.of("Error: No trips with corresponding route_id were found.", "No routes were found with corresponding route_id"),
				HeadlessApp.takeAlerts().stream().sorted().toList());
	}

	@Test
	void exportsTheFourFilesIntoTheChosenFolder(@TempDir Path out) throws Exception {
		HeadlessApp.load(feed);
		HeadlessApp.fx(() -> {
			GTFSInfo data = controller.dataStructure;
			// A name with a comma must survive export and re-import through quoting.
			edit(data.stops.get("S4").toString(), editor.textField2, "Lonely, at last");
			controller.export(out.toString());
			List<File> files = List.of(out.resolve("routes.txt").toFile(), out.resolve("trips.txt").toFile(),
					out.resolve("stops.txt").toFile(), out.resolve("stop_times.txt").toFile());
			List<String> headers = List.of(data.ROUTE_HEADER, data.TRIP_HEADER, data.STOP_HEADER, data.STOP_TIME_HEADER);
			// Each written file must open with its own type's header.
			for (int i = 0; i < 4; i++) {
				assertEquals(headers.get(i), Files.readAllLines(files.get(i).toPath()).get(0));
			}
			// Importing the written files into a fresh GTFSInfo must give back the same rows;
			// snapshots are sorted because map order is not kept.
			GTFSInfo back = new GTFSInfo();
			back.importFiles(files);
			assertEquals(data.getRoutesSnapshot().stream().sorted().toList(), back.getRoutesSnapshot().stream().sorted().toList());
			assertEquals(data.getTripsSnapshot().stream().sorted().toList(), back.getTripsSnapshot().stream().sorted().toList());
			assertEquals(data.getStopTimesSnapshot().stream().sorted().toList(), back.getStopTimesSnapshot().stream().sorted().toList());
			assertEquals(data.getStopsSnapshot().stream().sorted().toList(), back.getStopsSnapshot().stream().sorted().toList());
			assertEquals("Lonely, at last", back.stops.get("S4").getStop_name());
			// The two export calls leave four alerts between them.
			controller.export(out.resolve("missing").toString());
		});
		assertEquals(4, HeadlessApp.takeAlerts().size());
	}
}
