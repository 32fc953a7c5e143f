/*
 * Receives subject updates, copies the four record maps into the main controller's data structure,
 * and redraws stops on the map only when the state is DisplayStopsOnMap.
 */
import java.util.HashMap;

import javafx.scene.layout.Pane;

public class MapPane implements Observer {

	Pane actualMapPane;
	
	Controller controller;
	EditorController editorController;
	
	public MapPane(Pane pane)
	{
		actualMapPane = pane;
		
		controller = Driver.getMainLoader().getController();
		editorController = Driver.getEditorLoader().getController();
	}
	
	@Override
	public void update(HashMap<String, Stop> stops, HashMap<String, StopTime> stop_times, HashMap<String, Route> routes, HashMap<String, Trip> trips, String[] data, Subject.State state) 
	{		
		// The maps are stored before the switch so displayStopsOnMap reads this update's data;
		// every other state only stores them.
		controller.dataStructure.routes = routes;
		controller.dataStructure.stops = stops;
		controller.dataStructure.stop_times = stop_times;
		controller.dataStructure.trips = trips;
		
		switch (state)
		{
			case DisplayStopsOnMap:
				controller.displayStopsOnMap();
				break;
			default:
				break;
		}
	}
	
}
