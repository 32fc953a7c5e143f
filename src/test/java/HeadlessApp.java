/*
 * Starts the JavaFX toolkit and the program once per JVM. Tests can then run steps on the JavaFX
 * thread, write a small four-file feed, import it and collect the alert dialogs their steps leave
 * open. The controller fields are set only by start and are shared by every test class, so start
 * must come before the other helpers.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

/** Starts the program once per test JVM through Driver.start and runs test steps on the JavaFX thread. */
final class HeadlessApp {

	/**
	 * Like Runnable but allowed to throw, so assertion failures and IO errors inside a step reach
	 * the waiting test.
	 */
	interface Step {
		void run() throws Exception;
	}

	static Controller controller;
	static EditorController editor;

	/**
	 * The controller field doubles as the started flag; Platform.startup may be called only once
	 * per JVM, so later calls return early.
	 */
	static synchronized void start() throws Exception {
		if (controller != null) {
			return;
		}
		Platform.startup(() -> {});
		// Keeps the toolkit alive when its last window closes, as when takeAlerts closes dialogs.
		Platform.setImplicitExit(false);
		fx(() -> new Driver().start(new Stage()));
		controller = Driver.getMainLoader().getController();
		editor = Driver.getEditorLoader().getController();
	}

	static void fx(Step step) throws Exception {
		CompletableFuture<Void> done = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				step.run();
				done.complete(null);
			} catch (Throwable e) {
				done.completeExceptionally(e);
			}
		});
		try {
			// Blocks the test thread for up to 20 seconds; a step that never finishes ends in a
			// TimeoutException.
			done.get(20, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Assertion failures are Errors and are rethrown as they are; any other cause is an
			// Exception.
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw (Exception) e.getCause();
		}
	}

	/** Writes a small feed of the four files into dir. */
	static List<File> writeFeed(Path dir) throws IOException {
		// R3 has no trips and S4 is in no stop time, which the search tests rely on; R2's long
		// name is quoted because it holds a comma.
		String[][] files = {
			{ "routes.txt", "route_id,agency_id,route_short_name,route_long_name,route_desc,route_type,route_url,route_color,route_text_color",
				"R1,MCTS,1,Main Street,,3,,FF0000,FFFFFF", "R2,MCTS,2,\"Lake, Drive\",,3,,00FF00,000000", "R3,MCTS,3,Unused,,3,,0000FF," },
			{ "trips.txt", "route_id,service_id,trip_id,trip_headsign,direction_id,block_id,shape_id",
				"R1,WK,T1,Downtown,0,B1,S1", "R1,WK,T2,Uptown,1,B1,S1", "R2,WK,T3,Lakefront,0,B2,S2" },
			{ "stops.txt", "stop_id,stop_name,stop_desc,stop_lat,stop_lon",
				"S1,First & Main,,43.0389,-87.9065", "S2,Second & Main,,43.04,-87.91", "S3,Lake Park,,43.06,-87.87", "S4,Orphan,,43.1,-87.9" },
			{ "stop_times.txt", "trip_id,arrival_time,departure_time,stop_id,stop_sequence,stop_headsign,pickup_type,drop_off_type",
				"T1,08:00:00,08:00:30,S1,1,,0,0", "T1,08:05:00,08:05:30,S2,2,,0,0", "T2,09:00:00,09:00:30,S2,1,,0,0",
				"T2,09:05:00,09:05:30,S1,2,,0,0", "T3,10:00:00,10:00:30,S2,1,,0,0", "T3,10:10:00,10:10:30,S3,2,,0,0" } };
		List<File> out = new ArrayList<>();
		for (String[] file : files) {
			Path path = dir.resolve(file[0]);
			Files.write(path, List.of(file).subList(1, file.length));
			out.add(path.toFile());
		}
		return out;
	}

	/** Imports the feed as File > Import does after its dialog: a new GTFSInfo, importFiles, the stops listed. */
	static void load(List<File> files) throws Exception {
		fx(() -> {
			controller.dataStructure = new GTFSInfo();
			controller.dataStructure.importFiles(files);
			controller.displayStops();
		});
	}

	/** The texts of the alerts now showing; closes them. */
	static List<String> takeAlerts() throws Exception {
		List<String> texts = new ArrayList<>();
		fx(() -> {
			for (Window window : new ArrayList<>(Window.getWindows())) {
				if (window.getScene() != null && window.getScene().getRoot().lookup(".dialog-pane") instanceof DialogPane) {
					texts.add(((DialogPane) window.getScene().getRoot().lookup(".dialog-pane")).getContentText());
					((Stage) window).close();
				}
			}
		});
		return texts;
	}
}
