/*
 * Loads a set of GTFS text files into four maps keyed by id (routes, trips, stops, stop times) and
 * passes them to registered observers. importFiles identifies each file by its exact first line,
 * then feeds its remaining lines one at a time to the import method for that type. Each import
 * method validates one parsed line and returns "OK" or an error message ending with the source
 * line. The first failure stops that file and shows an alert. setState records a display state and
 * then calls every observer's update with the shared maps, the state and the caller's data.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;

public class GTFSInfo implements Subject {

	/**
	 * Each map stays null until importFiles reads a file of that type with a matching header,
	 * which replaces it with a fresh map before filling it.
	 */
	public HashMap<String, Route> routes;
	/**
	 * Keyed by trip_id, stop_id and the parsed stop_sequence joined with newlines, for example
	 * "T1\nS5\n3"; see importStopTimes.
	 */
	public HashMap<String, StopTime> stop_times;
	public HashMap<String, Stop> stops;
	public HashMap<String, Trip> trips;

	/**
	 * Holds the list pane and map pane attached in the constructor; notifyObservers walks it in
	 * insertion order.
	 */
	public Collection<Observer> observers = new ArrayList<>(); // list of
																// observers
	private static final String HEX_FORMAT = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$"; // Regex
																					// for
																					// defining
																					// Hex
																					// format
	private Pattern pattern; // Pattern for matching hex strings from files
								// (routes.txt)
	// Constants for header types
	public final int ROUTE_TYPE = 1;
	/**
	 * Codes passed to testHeader to choose which header text a line is compared against.
	 */
	public final int TRIP_TYPE = 2;
	public final int STOP_TIME_TYPE = 3;
	public final int STOP_TYPE = 4;

	// CONSTANTS FOR GTFS HEADERS
	public final String ROUTE_HEADER = "route_id,agency_id,route_short_name,route_long_name,route_desc,route_type,route_url,route_color,route_text_color";
	/**
	 * A header must equal these strings character for character, column order included, so a first
	 * line that adds, drops or reorders columns is not recognised.
	 */
	public final String TRIP_HEADER = "route_id,service_id,trip_id,trip_headsign,direction_id,block_id,shape_id";
	public final String STOP_TIME_HEADER = "trip_id,arrival_time,departure_time,stop_id,stop_sequence,stop_headsign,pickup_type,drop_off_type";
	public final String STOP_HEADER = "stop_id,stop_name,stop_desc,stop_lat,stop_lon";

	/**
	 * Read by observers through update; it stays DisplayStops until setState changes it.
	 */
	State state = State.DisplayStops;

	/**
	 * Field initializers run before the constructor body, so both controllers are already looked
	 * up when the constructor reads controller's panes.
	 */
	Controller controller = Driver.getMainLoader().getController();
	EditorController editorController = Driver.getEditorLoader().getController();

	/**
	 * The list pane is attached before the map pane, so notifyObservers updates them in that
	 * order.
	 */
	public GTFSInfo() {
		attach(controller.listPane);
		attach(controller.mapPane);
	}

	public ArrayList<String> getRoutesSnapshot() {
		// Each snapshot requires that the matching map has been imported; while the field is still
		// null, keySet throws NullPointerException.
		return this.getSnapshot(this.routes.keySet().iterator(), this.routes);
	}

	public ArrayList<String> getTripsSnapshot() {
		return this.getSnapshot(this.trips.keySet().iterator(), this.trips);
	}

	public ArrayList<String> getStopsSnapshot() {
		return this.getSnapshot(this.stops.keySet().iterator(), this.stops);
	}

	public ArrayList<String> getStopTimesSnapshot() {
		return this.getSnapshot(this.stop_times.keySet().iterator(), this.stop_times);
	}

	/**
	 * Returns one toString per value in the map's iteration order, which a HashMap does not fix;
	 * the iterator must come from this same map's key set so that every get finds a value.
	 */
	private ArrayList<String> getSnapshot(Iterator iterator, HashMap map) {
		ArrayList<String> items = new ArrayList<>();
		while (iterator.hasNext()) {
			items.add(map.get(iterator.next()).toString());
		}
		return items;
	}

	/**
	 * Imports the GTFS stop_times, stops, routes and trips files, showing an
	 * error alert when a file is missing or contains invalid data.
	 * 
	 * @throws FileNotFoundException
	 */
	public void importFiles(List<File> files) throws FileNotFoundException {
		// Figures out which file is which based on what the first lines contain
		long timeBefore;
		long timeAfter;
		// stop_times are read first, then stops, routes and trips; none of the import methods
		// looks up another map, so this order does not affect validation.
		System.out.println("DEBUG: Importing stop_times file.");
		// Times are taken in milliseconds and printed as whole seconds by integer division, so
		// 1999 ms prints as 1.
		timeBefore = Calendar.getInstance().getTimeInMillis();
		File routeFile = null;
		File tripsFile = null;
		File stop_timesFile = null;
		File stopsFile = null;
		String header = " ";
		String status = " ";
		// Files are sorted by exact header text, not by name, so order in the list does not
		// matter; if two files share a header, the first one wins. An empty file has an empty
		// header, so it matches no type.
		for (File f : files) {
			Scanner reader = new Scanner(f);
			// An empty file yields "" here instead of making nextLine throw
			// NoSuchElementException.
			header = reader.hasNextLine() ? reader.nextLine() : "";
			reader.close();

			boolean isRoute = testHeader(header, ROUTE_TYPE);
			boolean isTrip = testHeader(header, TRIP_TYPE);
			boolean isStopTime = testHeader(header, STOP_TIME_TYPE);
			boolean isStop = testHeader(header, STOP_TYPE);

			if (isRoute && routeFile == null) {
				routeFile = f;
			}
			if (isTrip && tripsFile == null) {
				tripsFile = f;
			}
			if (isStopTime && stop_timesFile == null) {
				stop_timesFile = f;
			}
			if (isStop && stopsFile == null) {
				stopsFile = f;
			}
		}

		// Read stop_times file to "stop_times" HashMap
		if (stop_timesFile != null) {
			// The file is reopened because the detection loop closed its scanner, and the header
			// is read and tested again before any data line.
			Scanner reader = new Scanner(stop_timesFile);
			String stop_timesHeader = reader.nextLine();
			if (this.testHeader(stop_timesHeader, STOP_TIME_TYPE)) {
				// A fresh map and collision set are created only after the header passes, so a
				// rejected file leaves whatever map was already in the field. importStopTimes
				// writes into this field, so it must be assigned first.
				stop_times = new HashMap<>();
				HashSet<String> sequenceCheck = new HashSet<>();
				while (reader.hasNextLine()) {
					// Lines are handled in file order, and the loop stops at the first non-OK
					// status. Lines stored before the bad one stay in the map, and later lines are
					// skipped.
					status = importStopTimes(reader.nextLine(), sequenceCheck);
					if (!status.equals("OK")) {
						Alert alert = new Alert(AlertType.ERROR, "Invalid data found in stop_times file:\n" + status, ButtonType.OK);
						alert.show();
						break;
					}
				}
			} else {
				Alert alert = new Alert(AlertType.ERROR, "Invalid Filetype/Header for stop_times file", ButtonType.OK);
				alert.show();
			}
			reader.close();
		} else {
			// Each missing type raises its own alert, and the other types are still imported.
			Alert alert = new Alert(AlertType.ERROR, "stop_times file not found", ButtonType.OK);
			alert.show();
		}
		timeAfter = Calendar.getInstance().getTimeInMillis();
		System.out.println("DEBUG: stop_times imported in " + ((timeAfter - timeBefore) / 1000) + " seconds.");

		System.out.println("DEBUG: Importing stops file.");
		timeBefore = Calendar.getInstance().getTimeInMillis();

		// Read stops file to "stops" HashMap
		if (stopsFile != null) {
			Scanner reader = new Scanner(stopsFile);
			String stopsHeader = reader.nextLine();
			if (this.testHeader(stopsHeader, STOP_TYPE)) {
				stops = new HashMap<>();
				while (reader.hasNextLine()) {
					// importStops rejects a stop_id already stored in this import, so a repeated
					// id ends the stops import with an alert.
					status = importStops(reader.nextLine());
					if (!status.equals("OK")) {
						Alert alert = new Alert(AlertType.ERROR, "Invalid data found in stops file:\n" + status, ButtonType.OK);
						alert.show();
						break;
					}
				}
			} else {
				Alert alert = new Alert(AlertType.ERROR, "Invalid Filetype/Header for stops file", ButtonType.OK);
				alert.show();
			}
			reader.close();
			timeAfter = Calendar.getInstance().getTimeInMillis();
			System.out.println("DEBUG: stops imported in " + ((timeAfter - timeBefore) / 1000) + " seconds.");
			System.out.println("DEBUG: Importing routes file.");
			timeBefore = Calendar.getInstance().getTimeInMillis();
		} else {
			Alert alert = new Alert(AlertType.ERROR, "stops file not found", ButtonType.OK);
			alert.show();
		}

		// Read route file to "routes" HashMap
		if (routeFile != null) {
			Scanner reader = new Scanner(routeFile);
			String routeHeader = reader.nextLine();
			if (this.testHeader(routeHeader, ROUTE_TYPE)) {
				// A repeated route_id replaces the earlier Route, because importRoutes does not
				// check for duplicates.
				routes = new HashMap<>();
				while (reader.hasNextLine()) {
					status = importRoutes(reader.nextLine());
					if (!status.equals("OK")) {
						Alert alert = new Alert(AlertType.ERROR, "Invalid data found in routes file:\n" + status, ButtonType.OK);
						alert.show();
						break;
					}
				}
			} else {
				Alert alert = new Alert(AlertType.ERROR, "Invalid Filetype/Header for routes file", ButtonType.OK);
				alert.show();
			}
			reader.close();
		} else {
			Alert alert = new Alert(AlertType.ERROR, "routes file not found", ButtonType.OK);
			alert.show();
		}
		timeAfter = Calendar.getInstance().getTimeInMillis();
		System.out.println("DEBUG: routes imported in " + ((timeAfter - timeBefore) / 1000) + " seconds.");
		System.out.println("DEBUG: Importing trips file.");
		timeBefore = Calendar.getInstance().getTimeInMillis();

		// Read trips file to "trips" HashMap
		if (tripsFile != null) {
			Scanner reader = new Scanner(tripsFile);
			String tripHeader = reader.nextLine();
			if (this.testHeader(tripHeader, TRIP_TYPE)) {
				// A repeated trip_id likewise replaces the earlier Trip.
				trips = new HashMap<>();
				while (reader.hasNext()) {
					status = importTrips(reader.nextLine());
					if (!status.equals("OK")) {
						Alert alert = new Alert(AlertType.ERROR, "Invalid data found in trips file:\n" + status, ButtonType.OK);
						alert.show();
						break;
					}
				}
			} else {
				Alert alert = new Alert(AlertType.ERROR, "Invalid Filetype/Header for trips file", ButtonType.OK);
				alert.show();
			}
			reader.close();
		} else {
			Alert alert = new Alert(AlertType.ERROR, "trips file not found", ButtonType.OK);
			alert.show();
		}
		timeAfter = Calendar.getInstance().getTimeInMillis();
		System.out.println("DEBUG: trips imported in " + ((timeAfter - timeBefore) / 1000) + " seconds.");
	}

	public boolean testHeader(String header, int type) { // Identifies which
															// GTFS file a
															// header belongs
															// to
		boolean valid = false;
		// Comparison uses exact String.equals, so a trailing space or a byte-order mark makes a
		// header fail; a type code not listed here leaves valid false.
		switch (type) {
		case ROUTE_TYPE:
			valid = header.equals(ROUTE_HEADER);
			break;
		case TRIP_TYPE:
			valid = header.equals(TRIP_HEADER);
			break;
		case STOP_TIME_TYPE:
			valid = header.equals(STOP_TIME_HEADER);
			break;
		case STOP_TYPE:
			valid = header.equals(STOP_HEADER);
			break;
		}
		return valid;
	}

	/**
	 * Columns 0, 2, 3 and 5 are required and become null when the line is too short; the optional
	 * columns default to "". On success the Route is stored and "OK" is returned.
	 */
	public String importRoutes(String currentLine) {
		ArrayList<String> values;
		try {
			values = FileParser.parse(currentLine);
		} catch (ParseException e) {
			return "Error in reading routes file\nSource: " + currentLine;
		}
		String route_id = values.size() > 0 ? values.get(0) : null;
		String agency_id = values.size() > 1 ? values.get(1) : "";
		String route_short_name = values.size() > 2 ? values.get(2) : null;
		String route_long_name = values.size() > 3 ? values.get(3) : null;
		String route_desc = values.size() > 4 ? values.get(4) : "";
		String route_type = values.size() > 5 ? values.get(5) : null;
		String route_url = values.size() > 6 ? values.get(6) : "";
		String route_color = values.size() > 7 ? values.get(7) : "";
		String route_text_color = values.size() > 8 ? values.get(8) : "";

		if (route_id == null || route_short_name == null || route_long_name == null || route_type == null) {
			return "Line does not contain enough elements to generate new Route\nSource: " + currentLine;
		}

		// Only route_id must be non-empty here; an empty agency_id, route_desc or route_url is
		// accepted.
		if (route_id.equals("")) {
			return "route_id cannot be empty\nSource: " + currentLine;
		}

		// One of the two names may be empty as long as the other is not.
		if (route_short_name.equals("") && route_long_name.equals("")) {
			return "Either route_short_name or route_long_name bust not be empty.\nSource: " + currentLine;
		}

		int route_typeInt = 0;
		try {
			route_typeInt = Integer.parseInt(route_type);
		}
		catch (NumberFormatException e) {
			return "route_type is not a number.\nSource: " + currentLine;
		}

		// route_type must parse as an integer from 0 to 7 inclusive: "3" passes, while "8" and
		// "bus" fail.
		if (route_typeInt < 0 || route_typeInt > 7) { // TODO magic numbers
			return "Invalid route_type value. Expected range 0 to 7.\nSource: " + currentLine;
		}

		// A missing route_color defaults to FFFFFF and a missing route_text_color defaults to
		// 000000 before validation.
		if (route_color.equals("")) {
			route_color = "FFFFFF";
		}

		// A "#" is prepended to fit HEX_FORMAT: "FF0000" becomes "#FF0000" and matches, and "F00"
		// matches as three digits. A value already written as "#F00" becomes "##F00" and fails.
		String hexChecker = "#" + route_color;
		pattern = Pattern.compile(HEX_FORMAT);
		Matcher matcher = pattern.matcher(hexChecker);
		if (!matcher.matches()) {
			return "route_color is not a valid hex color\nSource: " + currentLine;
		}

		if (route_text_color.equals("")) {
			route_text_color = "000000";
		}

		hexChecker = "#" + route_text_color;
		matcher = pattern.matcher(hexChecker);
		if (!matcher.matches()) {
			return "route_text_color is not a valid hex color\nSource: " + currentLine;
		}
		// The route_type string is passed on, not the parsed int.
		routes.put(route_id, new Route(route_id, agency_id, route_short_name, route_long_name, route_desc, route_type, route_url, route_color, route_text_color));
		return "OK";
	}

	/**
	 * Requires at least five columns, so every field below comes from the line. stop_id must be
	 * non-empty and new within this import, stop_name must be non-empty, and both coordinates must
	 * be numeric and in range.
	 */
	public String importStops(String currentLine) {
		ArrayList<String> values;
		try {
			values = FileParser.parse(currentLine);
		} catch (ParseException e) {
			return "Error in reading stops file\nSource: " + currentLine;
		}
		if (values.size() < 5) {
			return "Line does not contain enough elements to generate new Stop\nSource:" + currentLine;
		}
		String stop_id = values.size() > 0 ? values.get(0) : "";
		String stop_name = values.size() > 1 ? values.get(1) : "";
		String stop_desc = values.size() > 2 ? values.get(2) : "";
		String stop_lat = values.size() > 3 ? values.get(3) : "";
		String stop_lon = values.size() > 4 ? values.get(4) : "";

		if (stop_id.equals("")) {
			return "Empty stop_id in stops file\nSource:" + currentLine;
		}

		if (stops.containsKey(stop_id)) {
			return "Duplicate stop_id in stops file\nSource:" + currentLine;
		}

		if (stop_name.equals("")) {
			return "Empty stop_name in stops file\nSource:" + currentLine;
		}

		if (stop_lat.equals("") || stop_lon.equals("")) {
			return "Missing latitude/longitude in stops file\nSource:" + currentLine;
		}

		double stop_latDouble;
		double stop_lonDouble;

		try {
			// Longitude is parsed before latitude, and a failure in either gives the same message.
			// The bounds are inclusive, so 180 and -90 pass while 180.1 fails.
			stop_lonDouble = Double.parseDouble(stop_lon);
			stop_latDouble = Double.parseDouble(stop_lat);
		} catch (NumberFormatException e) {
			return "Lattitude/longitude in stops file not a double\nSource:" + currentLine;
		}
		if (stop_lonDouble < -180 || stop_lonDouble > 180) {
			return "Longitude in stops file is out of range\nSource:" + currentLine;
		}
		if (stop_latDouble < -90 || stop_latDouble > 90) {
			return "Latitude in stops file is out of range\nSource:" + currentLine;
		}
		stops.put(stop_id, new Stop(stop_id, stop_name, stop_desc, stop_latDouble, stop_lonDouble));
		return "OK";
	}

	/**
	 * sequenceCheck records the trip_id and stop_sequence pairs seen so far, so the caller must
	 * pass the same set for every line of one import. The first five columns are required;
	 * stop_headsign, pickup_type and drop_off_type default to "".
	 */
	public String importStopTimes(String currentLine, HashSet<String> sequenceCheck) {
		ArrayList<String> values;
		try {
			values = FileParser.parse(currentLine);
		} catch (ParseException e) {
			return "Error in reading stop_times file" + "\nSource: " + currentLine;
		}
		String trip_id = values.size() > 0 ? values.get(0) : null;
		String arrival_time = values.size() > 1 ? values.get(1) : null;
		String departure_time = values.size() > 2 ? values.get(2) : null;
		String stop_id = values.size() > 3 ? values.get(3) : null;
		String stop_sequence = values.size() > 4 ? values.get(4) : null;
		String stop_headsign = values.size() > 5 ? values.get(5) : "";
		String pickup_type = values.size() > 6 ? values.get(6) : "";
		String drop_off_type = values.size() > 7 ? values.get(7) : "";

		if (trip_id == null || arrival_time == null || departure_time == null || stop_id == null || stop_sequence == null) {
			return "Line does not contain enough elements to generate new stop_time.\nSource: " + currentLine;
		}

		if (trip_id.equals("")) {
			return "trip_id cannot be empty in stop_times.\nSource: " + currentLine;
		}

		// A length of 7 allows a one-digit hour as in "8:05:00"; a time that does not split into
		// three parts is reported as an invalid number.
		if (arrival_time.length() != 8 && arrival_time.length() != 7) {
			return "Invalid arrival_time found in stop_times file. 8 or 7 characters expected.\nSource:" + currentLine;
		}
		String[] times = arrival_time.split(":");
		int hours;
		int minutes;
		int seconds;
		try {
			hours = Integer.parseInt(times[0]);
			minutes = Integer.parseInt(times[1]);
			seconds = Integer.parseInt(times[2]);
			if (hours > 168 || hours < 0 || minutes > 59 || minutes < 0 || seconds > 59 || seconds < 0) { // TODO magic numbers
				return "Invalid arrival_time found in stop_times file, time out of range.\nSource:" + currentLine;
			}
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			return "Invalid arrival_time found in stop_times file, invalid number.\nSource:" + currentLine;
		}
		// For example, "25:30:00" splits into 25, 30 and 0 and gives 25*3600 + 30*60 = 91800
		// seconds. Hours past 24 are allowed, up to 168.
		int arrivalInSeconds = hours * 60 * 60 + minutes * 60 + seconds;

		if (departure_time.length() != 8 && departure_time.length() != 7) {
			return "Invalid departure_time found in stop_times file. 8 or 7 characters expected.\nSource:" + currentLine;
		}
		times = departure_time.split(":");
		int departureInSeconds;
		try {
			hours = Integer.parseInt(times[0]);
			minutes = Integer.parseInt(times[1]);
			seconds = Integer.parseInt(times[2]);
			if (hours > 168 || hours < 0 || minutes > 59 || minutes < 0 || seconds > 59 || seconds < 0) { // TODO magic numbers
				return "Invalid departure_time found in stop_times file, time out of range\nSource:" + currentLine;
			}
			departureInSeconds = hours * 60 * 60 + minutes * 60 + seconds;
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			return "Invalid departure_time found in stop_times file, invalid number\nSource:" + currentLine;
		}
		
		// Equal times pass, but an arrival of 08:05:00 (29100 s) with a departure of 08:04:30
		// (29070 s) fails.
		if (arrivalInSeconds > departureInSeconds) {
			return "Arrival time should precede departure time.\nSource:" + currentLine;
		}

		if (trip_id.equals("") || stop_id.equals("")) {
			System.out.println(currentLine + " has empty trip_id or stop_id");
			return "trip_id or stop_id cannot be empty\nSource:" + currentLine;
		}

		if (trip_id.equals(null) || stop_id.equals(null)) {
			System.out.println(currentLine + " has null trip_id or stop_id");
			return "trip_id or stop_id cannot be null\nSource:" + currentLine;
		}

		int stop_sequenceInt;
		try {
			stop_sequenceInt = Integer.parseInt(stop_sequence);
		} catch (NumberFormatException e) {
			return "stop_sequence is not a number.\nSource: " + currentLine;
		}

		// The key is trip_id plus newline plus the parsed stop_sequence, so "1" and "01" collide
		// for one trip.
		if (!sequenceCheck.add(trip_id + "\n" + stop_sequenceInt)) {
			return "stop_sequence collision found for current trip.\nSource:" + currentLine;
		}

		// Because stop_sequence is part of the key, a trip may visit the same stop twice. The
		// times are stored in their original text form.
		stop_times.put(trip_id + '\n' + stop_id + '\n' + stop_sequenceInt, new StopTime(trip_id, arrival_time, departure_time, stop_id,
				stop_sequenceInt, stop_headsign, pickup_type, drop_off_type));
		return "OK";
	}

	/**
	 * route_id, service_id and trip_id are required columns. service_id may be empty, but route_id
	 * and trip_id may not, and route_id is not looked up in the routes map.
	 */
	public String importTrips(String currentLine) {
		ArrayList<String> values;
		try {
			values = FileParser.parse(currentLine);
		} catch (ParseException e) {
			return "Error in reading trips file\nSource: " + currentLine;
		}
		String route_id = values.size() > 0 ? values.get(0) : null;
		String service_id = values.size() > 1 ? values.get(1) : null;
		String trip_id = values.size() > 2 ? values.get(2) : null;
		String trip_headsign = values.size() > 3 ? values.get(3) : "";
		String direction_id = values.size() > 4 ? values.get(4) : "";
		String block_id = values.size() > 5 ? values.get(5) : "";
		String shape_id = values.size() > 6 ? values.get(6) : "";

		if (route_id == null || service_id == null || trip_id == null) {
			return "Line does not contain enough elements to generate new Trip.\nSource: " + currentLine;
		}

		if (route_id.equals("") || trip_id.equals("")) {
			return "route_id or trip_id cannot be empty\nSource:" + currentLine;
		}

		if (route_id.equals(null) || trip_id.equals(null)) {
			return "route_id or trip_id cannot be null\nSource:" + currentLine;
		}
		trips.put(trip_id, new Trip(route_id, service_id, trip_id, trip_headsign, direction_id, block_id, shape_id));
		return "OK";
	}

	@Override
	public State getState() {
		return this.state;
	}

	@Override
	public void setState(State state, String[] data) {
		// The state is stored before notifying, so every observer receives the new state together
		// with data in the same call.
		this.state = state;
		this.notifyObservers(data);
	}

	@Override
	public void attach(Observer observer) {
		this.observers.add(observer);
	}

	@Override
	public void detach(Observer observer) {
		this.observers.remove(observer);
	}

	@Override
	public void notifyObservers(String[] data) {
		// Each observer receives the four map fields themselves rather than copies.
		for (Observer observer : this.observers) {
			observer.update(this.stops, this.stop_times, this.routes, this.trips, data, this.state);
		}
	}
}
