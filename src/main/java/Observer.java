/*
 * Callback receiving all four record maps, extra strings and the triggering state.
 */
import java.util.HashMap;

public interface Observer {

	void update(HashMap<String, Stop> stops, HashMap<String, StopTime> stop_times , HashMap<String, Route> routes, HashMap<String, Trip> trips, String[] data, Subject.State state);
	
}
