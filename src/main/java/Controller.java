import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

public class Controller implements Initializable {
    @FXML ListView<String> listView;
    @FXML TextField searchField;

    public GTFSInfo dataStructure;
    private File routesFile, tripsFile, stop_timesFile, stopsFile;
    private List<File> files;
	@FXML public MenuItem exportMenuItem, findStopsOnRoute, findRoutesWithStop, showRoutesMenuItem, showTripsMenuItem, showStopsMenuItem, showStopTimesMenuItem, updateMenuItem, showStopsFromRouteOnMap;
	@FXML public ImageView imageView;

	public String currentKey = "", lockedInKey = "";
	public DataType currentType, lockedInType;

	boolean selected = false; //toggles if item was selected by user

	private EditorController editorController; //Used to pass data from selected item to editor.
	private Stage editorStage;

	private MapGenerator mapGen;
	private Image map;

	@FXML
	public Pane actualListPane, actualMapPane;
	@FXML
	public ScrollPane mapScrollPane;

	ListPane listPane;
	MapPane mapPane;

    public void displayNextTripAtStop(String stop_id, int time){
    }

    @FXML
    public void findRoutesWithStop() {
        String[] data = { searchField.getText() };
        dataStructure.setState(Subject.State.FindRoutesWithStops, data);
    }

    public void displayRoutesWithStop(String stop_id) {

        ArrayList<String> routes = new ArrayList<>();

        // Scans every stop time; routes are added once each, in the order they are first found.
        Iterator iterator = dataStructure.stop_times.keySet().iterator();

        while (iterator.hasNext()){

            StopTime stopTime = dataStructure.stop_times.get(iterator.next());

            if (stopTime.getStop_id().equals(stop_id)){

                // A stop time whose trip, or a trip whose route, is not loaded is skipped.
                Trip trip = dataStructure.trips.get(stopTime.getTrip_id());

                Route route = trip == null ? null : dataStructure.routes.get(trip.getRoute_id());
                if (route != null && !routes.contains(route.toString())) {
                    routes.add(route.toString());
                }
            }
        }

        if(routes.isEmpty()){
            Alert alert = new Alert(Alert.AlertType.ERROR, "Error: Stop does not exist or no Routes contain that Stop");
            alert.show();

        } else {

            listView.setItems(FXCollections.observableList(routes));
			viewListPane();
		}
    }

    @FXML
    public void findStopsOnRoute(){
        String[] data = { searchField.getText() } ;
        dataStructure.setState(Subject.State.FindStopsOnRoute, data);
    }

    @FXML
    public void showStopsFromRouteOnMap(){
        String[] data = { searchField.getText() } ;
        dataStructure.setState(Subject.State.DisplayStopsOnMap, data);
    }

	public ArrayList<Stop> displayStopsOnRoute(String route_id) {
        ArrayList<String> stops = new ArrayList<>();
        ArrayList<Stop> stopArrayList = new ArrayList<>();

        //get Trip with corresponding route_id, using the first Trip with a matching route_id
        Trip currentTrip;
        Iterator tIter = dataStructure.trips.keySet().iterator();
        // Calling next before the loop throws if no trips are loaded.
        currentTrip = dataStructure.trips.get(tIter.next());
        // Stops at the first trip whose route_id matches; only that trip's stops are listed.
        while(tIter.hasNext() && !currentTrip.getRoute_id().equals(route_id)){

            currentTrip = dataStructure.trips.get(tIter.next());
        }

        // Checked again because the loop also ends when the iterator runs out without a match.
        if(currentTrip.getRoute_id().equals(route_id)) {//If there was a match

        	//Get corresponding stop times to trip
            Iterator stIter = dataStructure.stop_times.keySet().iterator();
            while(stIter.hasNext()) {

                StopTime currentStopTime = dataStructure.stop_times.get(stIter.next());

                //if trip_ids match; a stop that is not loaded is skipped
                if(currentStopTime.getTrip_id().equals(currentTrip.getTrip_id()) && dataStructure.stops.containsKey(currentStopTime.getStop_id())){

                	//Find keys to stops in getStop_id() using current stopTimes
                	stops.add(dataStructure.stops.get(currentStopTime.getStop_id()).toString());
					stopArrayList.add(dataStructure.stops.get(currentStopTime.getStop_id()));

                }
            }

			listView.setItems(FXCollections.observableList(stops));
			viewListPane();
			return stopArrayList;

        }else{//If no corresponding routes were found
            Alert alert = new Alert(Alert.AlertType.ERROR, "Error: No trips with corresponding route_id were found.");
            alert.show();
            // A null return tells displayStopsOnMap that no trip matched the route.
            return null;
        }
    }

    public void displayTripsOnRoute(String route_id){
    }

    public void export(String filePath){
        //Create all the files with the given file path
        File routesFile = new File(filePath, "routes.txt");
        File tripsFile = new File(filePath, "trips.txt");
        File stopTimesFile = new File(filePath, "stop_times.txt");
        File stopsFile = new File(filePath, "stops.txt");

        ArrayList<String> output = new ArrayList<>(); //Arraylist to print to the files

        //Routes
        output.add("route_id,agency_id,route_short_name,route_long_name,route_desc,route_type,route_url,route_color,route_text_color" + "\n"); //Add the header first

        Iterator iterator = dataStructure.routes.keySet().iterator();
        while(iterator.hasNext()){
            output.add(dataStructure.routes.get(iterator.next()).toString() + "\n"); //Add all the routes
        }
        writeToFile(output, routesFile); //Write the data

        output.clear(); //clear the arraylist for reuse

        //Trips
        output.add("route_id,service_id,trip_id,trip_headsign,direction_id,block_id,shape_id" + "\n"); //Add the header

        iterator = dataStructure.trips.keySet().iterator();
        while(iterator.hasNext()){
            output.add(dataStructure.trips.get(iterator.next()).toString() + "\n"); //Add all the trips
        }
        writeToFile(output, tripsFile); //Write the data

        output.clear(); //clear the arraylist for reuse

        //StopTimes
        output.add("trip_id,arrival_time,departure_time,stop_id,stop_sequence,stop_headsign,pickup_type,drop_off_type" + "\n"); //Add the header

        iterator = dataStructure.stop_times.keySet().iterator();
        while(iterator.hasNext()){
            output.add(dataStructure.stop_times.get(iterator.next()).toString() + "\n"); //Add all the stopTimes
        }
        writeToFile(output, stopTimesFile); //Write the data

        output.clear(); //clear the arraylist for reuse

        //Stops
        output.add("stop_id,stop_name,stop_desc,stop_lat,stop_lon" + "\n"); //Add the header

        iterator = dataStructure.stops.keySet().iterator();
        while(iterator.hasNext()){
            output.add(dataStructure.stops.get(iterator.next()).toString() + "\n"); //Add the stops
        }
        writeToFile(output, stopsFile); //Write the data
    }
    
    //Helper method to write the given data to the given file
    private void writeToFile(ArrayList<String> output, File file){
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) { //Create a writer, closed even when writing fails

            //Write all the strings in output to the file
            for (int x = 0; x < output.size(); x++){
                writer.write(output.get(x));
            }
        }catch (IOException e){
            Alert alert = new Alert(Alert.AlertType.ERROR, "Error: Could not write " + file.getPath());
            alert.show();
        }
    }

    public void getCurrentBusLocation(String route_id, int time){
    }
    
    /**
     *Propagates potentially changed data back to corresponding hashmap
     *This method removes the old entry and creates a new one keyed by the (possibly edited) id
     *
     *@param newData Data that was updated. All fields are filled here, using values from their corresponding textFields
     */
    public void updateRoute(String[] newData) {

    	//Remove current route
    	dataStructure.routes.remove(lockedInKey); 

    	//Add new data back in the hash map keyed by its route_id
    	dataStructure.routes.put(newData[0], new Route(newData[0], newData[1], newData[2], newData[3], newData[4], 
    			newData[5], newData[6], newData[7], newData[8]));

    	closeEditor();
    	displayRoutes(); //update listView

    }
    
    /**
     *Propagates potentially changed data back to corresponding hashmap
     *This method removes the old entry and creates a new one keyed by the (possibly edited) id
     *
     *@param newData Data that was updated. All fields are filled here, using values from their corresponding textFields
     */
    public void updateStop(String[] newData) {    	
    	
    	//Remove current stop
    	Stop temporary = dataStructure.stops.remove(lockedInKey); 
    	
    	try {
    		//Add new data back in the hash map keyed by its stop_id
        	dataStructure.stops.put(newData[0], new Stop(newData[0], newData[1], newData[2], Double.parseDouble(newData[3]),
        			Double.parseDouble(newData[4])));
        	
        	closeEditor();
        	displayStops(); //update listView
    		
    	} catch(NumberFormatException e) {
    		// Restores the old entry so a failed edit leaves the map as it was before.
    		dataStructure.stops.put(lockedInKey, temporary); //putting data back into the hashmap
    		
    		Alert alert = new Alert(Alert.AlertType.ERROR, "Error: Incorrect type of data");
            alert.show();
    	}
    	
    }
    
    /**
     *Propagates potentially changed data back to corresponding hashmap
     *This method removes the old entry and creates a new one keyed by trip_id, stop_id and stop_sequence
     *
     *@param newData Data that was updated. All fields are filled here, using values from their corresponding textFields
     */
    public void updateStopTime(String[] newData) {
    	
    	//Remove current stopTime
    	StopTime temporary = dataStructure.stop_times.remove(lockedInKey); 
    	
    	//Add new data back in the hash map using the same key format as getCurrentElement
    	try {
        	// The key joins trip_id, stop_id and stop_sequence with newlines and must match the
        	// key built in getCurrentElement, or the entry can no longer be looked up for editing.
        	dataStructure.stop_times.put(newData[0] + '\n' + newData[3] + '\n' + Integer.parseInt(newData[4]),
        			new StopTime(newData[0], newData[1], newData[2], newData[3], 
        			Integer.parseInt(newData[4]), newData[5], newData[6], newData[7]));
    		
    		closeEditor();
    		displayStopTimes(); //update listView
    
    	}catch(NumberFormatException e) {
    		dataStructure.stop_times.put(lockedInKey, temporary); //putting data back into the hashmap

    		Alert alert = new Alert(Alert.AlertType.ERROR, "Error: Incorrect type of data");
            alert.show();
    	}
    	
    }
    
    /**
     *Propagates potentially changed data back to corresponding hashmap
     *This method removes the old entry and creates a new one keyed by the (possibly edited) trip_id
     *
     *@param newData Data that was updated. All fields are filled here, using values from their corresponding textFields
     */
    public void updateTrip(String[] newData) {

    	//Remove current Trip
    	dataStructure.trips.remove(lockedInKey); 
    	
    	//Add new data back in the hash map keyed by its trip_id
    	dataStructure.trips.put(newData[2], new Trip(newData[0], newData[1], newData[2], newData[3], 
    			newData[4], newData[5], newData[6]));
    	
    	closeEditor();
    	displayTrips(); //update listView
    	
    }

    @FXML
    public void importFile() throws FileNotFoundException {

        // The new dataStructure replaces the old one only once the files are read, so cancelling
        // keeps what was loaded before.
        GTFSInfo imported = new GTFSInfo(); //Create new dataStructure
			
		FileChooser chooser = new FileChooser(); //Create a JavaFX FileChooser
		chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("GTFS Files", "*.txt")); //make a filter for .txt files
        // Returns null when the dialog is cancelled, which importFiles is expected to turn into
        // the NullPointerException caught below.
        files = chooser.showOpenMultipleDialog(null); //open dialog and get the selected files

        try {
            imported.importFiles(files);
            dataStructure = imported; //Reset the dataStructure to the imported one

            //Once the files are imported then enable all the buttons
			exportMenuItem.setDisable(false);
			findStopsOnRoute.setDisable(false);
			findRoutesWithStop.setDisable(false);
			showRoutesMenuItem.setDisable(false);
			showTripsMenuItem.setDisable(false);
			showStopsMenuItem.setDisable(false);
			showStopTimesMenuItem.setDisable(false);
			showStopsFromRouteOnMap.setDisable(false);
			// Stops are shown first after an import.
			displayStops();

        } catch (NullPointerException e) {
			Alert alert = new Alert(Alert.AlertType.ERROR, "Error: File Chooser Closed");
			alert.show();
		}

    }

    @FXML
    public void exportFile(){
        
        DirectoryChooser chooser = new DirectoryChooser(); //Create a JavaFX directory chooser
        chooser.setTitle("Export"); //Set the title for the chooser

        File destination = chooser.showDialog(null); //Show the chooser and get the given directory
        if (destination != null) { //null when the chooser was closed without a selection
            export(destination.getAbsolutePath()); //Pass the absolute path in for the file paths
        }

    }

    @FXML
    public void exit(){
        Platform.exit();
        // System.exit also ends any threads that would keep the JVM running after the JavaFX exit.
        System.exit(0);
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
		// Everything that needs loaded data stays disabled until importFile succeeds.
		exportMenuItem.setDisable(true);
		findStopsOnRoute.setDisable(true);
		findRoutesWithStop.setDisable(true);
		showRoutesMenuItem.setDisable(true);
		showTripsMenuItem.setDisable(true);
		showStopsMenuItem.setDisable(true);
		showStopTimesMenuItem.setDisable(true);
		updateMenuItem.setDisable(true);
		showStopsFromRouteOnMap.setDisable(true);

		// A new Pane replaces any injected one, so MapPane and the view toggles work on this
		// instance.
		actualMapPane = new Pane();
		listPane = new ListPane(actualListPane);
		mapPane = new MapPane(actualMapPane);

		mapGen = new MapGenerator();
    }

    @FXML
    public void displayRoutes(){
    	dataStructure.setState(Subject.State.DisplayRoutes, new String[0]);

		ArrayList<String> items = dataStructure.getRoutesSnapshot(); //Pull data from main program

		listView.setItems(FXCollections.observableList(items)); //Set as values to list

        currentType = DataType.Routes; //Set the current data type

        // Clearing the flag stops update from editing an entry picked from the list that was just
        // replaced.
        selected = false; //Change selected flag since we are requesting a different data structure

        viewListPane();
    }

    @FXML
    public void displayTrips(){
    	dataStructure.setState(Subject.State.DisplayTrips, new String[0]);

		ArrayList<String> items = dataStructure.getTripsSnapshot();

		listView.setItems(FXCollections.observableList(items));

        currentType = DataType.Trips;
        
        selected = false;

        viewListPane();
    }

    @FXML
    public void displayStops(){
    	dataStructure.setState(Subject.State.DisplayStops, new String[0]);

		ArrayList<String> items = dataStructure.getStopsSnapshot();

		listView.setItems(FXCollections.observableList(items));

        currentType = DataType.Stops;
        
        selected = false;

        viewListPane();
    }

    @FXML
    public void displayStopTimes(){
    	dataStructure.setState(Subject.State.DisplayStopTimes, new String[0]);

		ArrayList<String> items = dataStructure.getStopTimesSnapshot();

		listView.setItems(FXCollections.observableList(items));

        currentType = DataType.StopTimes;

        selected = false;

        viewListPane();
    }

    @FXML
    public void getCurrentElement() {

    	//Pulling data from listView based on selection by user
    	String current = listView.getSelectionModel().getSelectedItem();

    	if(current!=null) {
    		selected = true;
			// splitCurrent stays null if parsing fails, so the switch below then throws when it
			// reads from it.
			ArrayList<String> splitCurrent = null;
			try{
				splitCurrent = FileParser.parse(current);
			} catch (ParseException e) {
				System.out.println("ERROR: getCurrentElement: line contains invalid data");
			}
			//Depending on data type, retrieve the primary key using splitCurrent
			switch (currentType) {
				case Routes:
					currentKey = splitCurrent.get(0);
					break;
				case Trips:
					// Trips are keyed by trip_id, the third column, not by the route_id in the
					// first.
					currentKey = splitCurrent.get(2);
					break;
				case Stops:
					currentKey = splitCurrent.get(0);
					break;
				case StopTimes:
					// Key built from trip_id, stop_id and stop_sequence joined by newlines, e.g.
					// trip "T1", stop "S5", sequence "03" gives "T1\nS5\n3", because parseInt
					// drops leading zeros; updateStopTime must use the same format.
					currentKey = splitCurrent.get(0) + '\n' + splitCurrent.get(3) + '\n' + Integer.parseInt(splitCurrent.get(4));
					break;
				default:
					break;
				}
			
			System.out.println(currentKey);
			
			updateMenuItem.setDisable(false);
    	}
    }
    
    @FXML
	public void update() {

		//If there is an item selected from the list, then update works
		if(selected == true){
			//Locking in the key and type to make sure editor is modifying the correct bucket/entry
			lockedInKey = currentKey;
			lockedInType = currentType;
			
			//Loading editor data
			editorStage = Driver.getEditorStage();
			editorController = Driver.getEditorLoader().getController();
			// Shows every editor row again; each kind below hides the rows it does not use.
			editorController.label1.getParent().getChildrenUnmodifiable().forEach(row -> row.setVisible(true));

			//Retrieve based on type from hashSet/Map
			switch(lockedInType) {
			//Populate each field in editor, updating the label and setting text to the given field
			case Routes:

				Route routeData = dataStructure.routes.get(lockedInKey);

				if(routeData == null){
					System.out.println("ERROR: update(): no such key");
				} else {
					editorController.label1.setText("Route ID");
					editorController.textField1.setText(routeData.getRoute_id());
					editorController.label2.setText("Agency ID");
					editorController.textField2.setText(routeData.getAgency_id());
					editorController.label3.setText("Route Short Name");
					editorController.textField3.setText(routeData.getRoute_short_name());
					editorController.label4.setText("Route Long Name");
					editorController.textField4.setText(routeData.getRoute_long_name());
					editorController.label5.setText("Route Description");
					editorController.textField5.setText(routeData.getRoute_desc());
					editorController.label6.setText("Route Type");
					editorController.textField6.setText(routeData.getRoute_type());
					editorController.label7.setText("Route URL");
					editorController.textField7.setText(routeData.getRoute_url());
					editorController.label8.setText("Route Color");
					editorController.textField8.setText(routeData.getRoute_color());
					editorController.label9.setText("Route Text Color");
					editorController.textField9.setText(routeData.getRoute_text_color());
				}
				break;

			case Trips:
				Trip tripData = dataStructure.trips.get(lockedInKey);

				if(tripData == null){
					System.out.println("ERROR: update(): no such key");
				} else {
					editorController.label1.setText("Route ID");
					editorController.textField1.setText(tripData.getRoute_id());
					editorController.label2.setText("Service ID");
					editorController.textField2.setText(tripData.getService_id());
					editorController.label3.setText("Trip ID");
					editorController.textField3.setText(tripData.getTrip_id());
					editorController.label4.setText("Trip Headsign");
					editorController.textField4.setText(tripData.getTrip_headsign());
					editorController.label5.setText("Direction ID");
					editorController.textField5.setText(tripData.getDirection_id());
					editorController.label6.setText("Block ID");
					editorController.textField6.setText(tripData.getBlock_id());
					editorController.label7.setText("Shape ID");
					editorController.textField7.setText(tripData.getShape_id());
					editorController.label8.setVisible(false);
					editorController.textField8.setVisible(false);
					editorController.label9.setVisible(false);
					editorController.textField9.setVisible(false);
				}
				break;
				
			case Stops:
				Stop stopsData = dataStructure.stops.get(lockedInKey);

				if(stopsData == null){
					System.out.println("ERROR: update(): no such key");
				} else {
					editorController.label1.setText("Stop ID");
					editorController.textField1.setText(stopsData.getStop_id());
					editorController.label2.setText("Stop Name");
					editorController.textField2.setText(stopsData.getStop_name());
					editorController.label3.setText("Stop Description");
					editorController.textField3.setText(stopsData.getStop_desc());
					editorController.label4.setText("Stop Latitude");
					editorController.textField4.setText(Double.toString(stopsData.getStop_lat()));
					editorController.label5.setText("Stop Longitude");
					editorController.textField5.setText(Double.toString(stopsData.getStop_lon()));
					editorController.label6.setVisible(false);
					editorController.textField6.setVisible(false);
					editorController.label7.setVisible(false);
					editorController.textField7.setVisible(false);
					editorController.label8.setVisible(false);
					editorController.textField8.setVisible(false);
					editorController.label9.setVisible(false);
					editorController.textField9.setVisible(false);
				}
				break;
				
			case StopTimes:

				StopTime stopTimesData = dataStructure.stop_times.get(lockedInKey);

				if(stopTimesData == null){
					System.out.println("ERROR: update(): no such key");
				} else {
					editorController.label1.setText("Trip ID");
					editorController.textField1.setText(stopTimesData.getTrip_id());
					editorController.label2.setText("Arrival Time");
					editorController.textField2.setText(stopTimesData.getArrival_time());
					editorController.label3.setText("Departure Time");
					editorController.textField3.setText(stopTimesData.getDeparture_time());
					editorController.label4.setText("Stop ID");
					editorController.textField4.setText(stopTimesData.getStop_id());
					editorController.label5.setText("Stop Sequence");
					editorController.textField5.setText(Integer.toString(stopTimesData.getStop_sequence()));
					editorController.label6.setText("Stop Headsign");
					editorController.textField6.setText(stopTimesData.getStop_headsign());
					editorController.label7.setText("Pickup Type");
					editorController.textField7.setText(stopTimesData.getPickup_type());
					editorController.label8.setText("Drop Off Type");
					editorController.textField8.setText(stopTimesData.getDrop_off_type());
					editorController.label9.setVisible(false);
					editorController.textField9.setVisible(false);
				}
				break;
			}
			
			//Update controller's current type to edit controller's current type
			editorController.currentType = lockedInType;

			// Show editor window
			editorStage.show();
		}
    }
    
    public void closeEditor() {
    	//close editor window
    	editorStage = Driver.getEditorStage();
    	editorStage.hide();
	}

	public void displayStopsOnMap(){

    	ArrayList<Stop> stops;

    	 // This also shows the stop list and switches to the list pane before the map view
    	 // replaces it.
    	 stops = displayStopsOnRoute(searchField.getText());

    	if (stops == null){

			Alert alert = new Alert(Alert.AlertType.ERROR, "No routes were found with corresponding route_id");
			alert.show();

		}else {

			// Assumes the route exists in routes, which holds whenever a trip matched it, since
			// displayStopsOnRoute already returned non-null.
			map = mapGen.buildStopsOnRouteMap(stops, dataStructure.routes.get(searchField.getText()).getRoute_color());

			imageView.setVisible(true);

			imageView.setImage(map);

			viewMapPane();

			System.out.println("Done displaying map");
		}
	}

	@FXML
	public void viewListPane(){
		actualListPane.setVisible(true);
		actualListPane.setDisable(false);
		actualMapPane.setVisible(false);
		actualMapPane.setDisable(true);
		mapScrollPane.setVisible(false);
		mapScrollPane.setDisable(true);
	}

	@FXML
	public void viewMapPane(){
		actualMapPane.setVisible(true);
		actualMapPane.setDisable(false);
		actualListPane.setVisible(false);
		actualListPane.setDisable(true);
		mapScrollPane.setVisible(true);
		mapScrollPane.setDisable(false);
	}

	public enum DataType {
		Routes,
		Trips,
		Stops,
		StopTimes
	}
}
