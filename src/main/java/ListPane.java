/*
 * Observer that hands the shared GTFS maps to the main controller and then calls the controller
 * action chosen by the subject's state. The find states use only data[0], while the update states
 * pass the whole array; any other state only copies the maps.
 */
import java.util.HashMap;

import javafx.scene.layout.Pane;

public class ListPane implements Observer {

	Pane actualListPane;
	Controller controller;
	EditorController editorController;

	public ListPane(Pane pane) {
		this.actualListPane = pane;
		controller = Driver.getMainLoader().getController();
		editorController = Driver.getEditorLoader().getController();
	}

	@Override
	public void update(HashMap<String, Stop> stops, HashMap<String, StopTime> stopTimes, HashMap<String, Route> routes, HashMap<String, Trip> trips, String[] data,
			Subject.State state) {
		// The maps are assigned before the switch, so the controller method called below works on
		// the data just received.
		controller.dataStructure.routes = routes;
		controller.dataStructure.stops = stops;
		controller.dataStructure.stop_times = stopTimes;
		controller.dataStructure.trips = trips;

		switch (state) {
		case FindRoutesWithStops:
			controller.displayRoutesWithStop(data[0]);
			break;
		case FindStopsOnRoute:
			controller.displayStopsOnRoute(data[0]);
			break;
		case UpdateRoutes:
			controller.updateRoute(data);
				break;
		case UpdateTrips:
			controller.updateTrip(data);
				break;
		case UpdateStops:
			controller.updateStop(data);
				break;
		case UpdateStopTimes:
			controller.updateStopTime(data);
				break;
		default:
			break;
		}
	}
}
